package com.brirolor.util.datasrv;

import com.brirolor.util.misc.EFException;

/**
 * Thrown while reading or writing a data file.
 */
public class EFDataFileException extends EFException
{
    public EFDataFileException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
