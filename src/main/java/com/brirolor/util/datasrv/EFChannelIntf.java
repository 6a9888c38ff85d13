package com.brirolor.util.datasrv;

import java.util.Vector;

/**
 * A channel opened on a data server for one service. Data, lists, properties and commands all
 * go through it; closeChannel releases it.
 */
public interface EFChannelIntf extends EFDataServerIntf, EFLocalizationServerIntf
{
    public long getHandle();

    /**
     * Pairs with openChannel on EFServerIntf.
     */
    public void closeChannel() throws EFDataServerException;

    public EFServerSpec getServerSpec() throws EFDataServerException;

    /**
     * Returns a Vector of EFDataSpec, one for each data item that matches tSpec.
     */
    public Vector getList(EFDataSpec tSpec) throws EFDataServerException;

    public void deleteData(EFDataSpec tSpec) throws EFDataServerException;

    public void renameData(EFDataSpec tOldSpec, EFDataSpec tNewSpec) throws EFDataServerException;

    /**
     * Compare getProperties, which returns every value held under a key rather than one.
     */
    public void setProperty(EFServerProperty tProperty) throws EFDataServerException;

    /**
     * The returned property's value is a Vector of EFServerProperty, one for each value the
     * server holds under the key.
     */
    public EFServerProperty getProperties(EFServerProperty tProperty) throws EFDataServerException;
}
