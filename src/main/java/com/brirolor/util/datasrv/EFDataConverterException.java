package com.brirolor.util.datasrv;

import com.brirolor.util.misc.EFException;

/**
 * Thrown when data cannot be converted to or from a data container.
 */
public class EFDataConverterException extends EFException
{
    public EFDataConverterException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
