package com.brirolor.util.datasrv;

import java.util.Vector;

/**
 * Converts between a flat list of values and a data container.
 */
public interface EFDataConverterIntf
{
    /**
     * iDataClass selects what kind of container to build from the list.
     */
    public EFDataContainer importData(int iDataClass, Vector tDataList) throws EFDataConverterException;

    public Vector exportData(EFDataContainer tData) throws EFDataConverterException;
}
