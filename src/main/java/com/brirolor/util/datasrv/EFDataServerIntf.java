/*
 * Declares the data calls a document makes: fetch a container by spec, store one and get a spec
 * back, run a named command, and read or check a property.
 */
package com.brirolor.util.datasrv;

import java.util.Vector;

/**
 * The data calls of a server, as a document sees them.
 */
public interface EFDataServerIntf
{
    public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException;

    public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException;

    public Object doCommand(String sCommand, Object tParams) throws EFDataServerException;

    public EFServerProperty getProperty(EFServerProperty tProperty) throws EFDataServerException;

    public boolean isValidProperty(EFServerProperty tProperty) throws EFDataServerException;
}
