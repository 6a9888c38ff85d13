package com.brirolor.util.compmgr;

import com.brirolor.util.misc.EFException;

/**
 * Thrown by a plug-in that cannot be initialized or terminated (codes 10200 to 10299).
 */
public class EFPlugInException extends EFException
{
    /**
     * tNext chains a further exception and may be null.
     */
    public EFPlugInException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
