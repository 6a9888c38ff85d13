package com.brirolor.util.datasrv;

import com.brirolor.util.misc.EFException;

/**
 * Thrown when a data part is missing or holds bad data.
 */
public class EFDataPartException extends EFException
{
    public EFDataPartException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
