/*
 * Session contract that combines server channel access, event publishing and container behaviour
 * with connection control and UI service management. In CBSession, activateService, listUIServices
 * and disconnect require a connected server, and disconnect terminates every loaded service before
 * dropping the connection.
 */
package com.brirolor.plugins.clrmgr;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.notify.EFPublisherIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Vector;

public interface CBSessionIntf extends
    EFServerIntf, EFPublisherIntf, EFContainerIntf {

    // Connect to server

    public void connect (NLServerSpec tServer, NLUserSpec tUser)
                                        throws CBSessionException;

    /**
     * In CBSession, the code is passed to each loaded service's terminate.
     */
    public void disconnect (int iCmdCode) throws CBSessionException;

    public boolean isConnected();

    public boolean isConnectedToServer (NLServerSpec tServer);

    // Services

    public void activateService (EFPlugInSpec tSpec, boolean bShow,
				 Vector tParams)
						throws CBSessionException;

    public void closeService (EFPlugInSpec tSpec) throws CBSessionException;

    /**
     * In CBSession, this returns null when no UI plug-ins are found, and otherwise the specs whose
     * versions the server supports.
     */
    public Vector listUIServices() throws CBSessionException;

    public void activate (boolean bShow) throws CBSessionException;

    public boolean isActive();

    public boolean isServerAlive();


}
