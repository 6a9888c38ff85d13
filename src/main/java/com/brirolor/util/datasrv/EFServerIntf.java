package com.brirolor.util.datasrv;

import com.brirolor.util.notify.EFPublisherIntf;

/**
 * A data server: publishes its events to subscribers and opens channels for its services.
 */
public interface EFServerIntf extends EFPublisherIntf
{
    /**
     * Opens one channel for each call.
     */
    public EFChannelIntf openChannel(String sServiceName) throws EFDataServerException;

    public EFServerSpec getServerSpec() throws EFDataServerException;
}
