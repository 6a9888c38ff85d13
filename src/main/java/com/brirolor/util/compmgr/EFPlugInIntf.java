package com.brirolor.util.compmgr;

import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;

/**
 * A plug-in component. The component manager creates it, binds it to the spec it was
 * registered under, then the caller initializes it with its container, server and channel
 * (any of which may be null) and terminates it when done.
 */
public interface EFPlugInIntf
{
    public String getVersion();

    /**
     * Called by the component manager right after creating the plug-in.
     */
    public void bindSpec(EFPlugInSpec tSpec);

    public void setSpec(EFPlugInSpec tSpec);

    public EFPlugInSpec getSpec();

    /**
     * Any of the three arguments may be null.
     */
    public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel)
        throws EFPlugInException;

    /**
     * Called when the caller is done with the plug-in, after initialize.
     */
    public void terminate(int iCmdCode) throws EFPlugInException;
}
