package com.brirolor.plugins.clrmgr;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.notify.EFPublisherIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Vector;

/**
 * The color manager: keeps one session for each server it is connected to, activates the servers
 * and their UI services, and publishes the servers' events (class 3000) to its subscribers.
 */
public interface CBColorMgrIntf extends
    EFPlugInIntf, EFContainerIntf, EFPublisherIntf {

    /**
     * Connecting to a server that is already connected throws 20002.
     */
    public void connect (NLServerSpec tServer, NLUserSpec tUser)
                                        throws CBColorMgrException;

    /**
     * The command code is passed on to the session's disconnect.
     */
    public void disconnect (NLServerSpec tServer, int iCmdCode)
                                        throws CBColorMgrException;

    /**
     * In CBColorMgr: 20000 when there is no session for the server, 20004 when the session fails
     * to activate.
     */
    public void activate (NLServerSpec tServer, boolean bShow)
                                        throws CBColorMgrException;

    /**
     * tParams goes to the session as given. A failure throws 20005 with the session error chained.
     */
    public void activateService (NLServerSpec tServer, EFPlugInSpec tSpec,
                                 boolean bShow, Vector tParams)
                                        throws CBColorMgrException;

    /**
     * The specs of the UI services the server supports; empty when there are none.
     */
    public Vector listServices (NLServerSpec tServer)
                                        throws CBColorMgrException;

    /**
     * The CBVersionInfo warnings gathered while listing the services.
     */
    public Vector getVersionInfo (NLServerSpec tServer)
                                        throws CBColorMgrException;

    /**
     * Never throws. False when there is no session for the server.
     */
    public boolean isConnected (NLServerSpec tServer);

    /**
     * Never throws. False when there is no session for the server.
     */
    public boolean isServerActive (NLServerSpec tServer);

    /**
     * Never throws. False when there is no session for the server.
     */
    public boolean isServerAlive (NLServerSpec tServer);
}
