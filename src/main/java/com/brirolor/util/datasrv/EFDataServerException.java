package com.brirolor.util.datasrv;

import com.brirolor.util.misc.EFException;

/**
 * Thrown by a data server, its channels and its data handlers.
 */
public class EFDataServerException extends EFException
{
    public EFDataServerException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
