package com.brirolor.util.datasrv;

/**
 * A data file of some format that reads into, or writes from, a data container.
 */
public interface EFDataFileIntf
{
    public String getFileType();

    public EFDataContainer readDataFile() throws EFDataFileException;

    public void writeDataFile(EFDataContainer tData) throws EFDataFileException;
}
