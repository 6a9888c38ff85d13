package com.brirolor.util.compmgr;

import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;

/**
 * Base of the plug-ins: keeps the spec and what initialize was given. Subclasses give the
 * version and bindSpec, and override terminate when they have something to release.
 */
public abstract class EFSimplePlugIn implements EFPlugInIntf
{
    private EFPlugInSpec m_tSpec;

    private EFContainerIntf m_tContainer;

    private EFServerIntf m_tServer;

    private EFChannelIntf m_tChannel;

    public void setSpec(EFPlugInSpec tSpec)
    {
        m_tSpec = tSpec;
    }

    public EFPlugInSpec getSpec()
    {
        return m_tSpec;
    }

    /**
     * Only stores the arguments; a subclass that overrides this must call it, or the getters
     * return null.
     */
    public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel)
        throws EFPlugInException
    {
        m_tContainer = tContainer;
        m_tServer = tServer;
        m_tChannel = tChannel;
    }

    /**
     * Does nothing and keeps the stored container, server and channel.
     */
    public void terminate(int iCmdCode) throws EFPlugInException
    {
    }

    public EFContainerIntf getContainer()
    {
        return m_tContainer;
    }

    public EFServerIntf getServer()
    {
        return m_tServer;
    }

    public EFChannelIntf getChannel()
    {
        return m_tChannel;
    }
}
