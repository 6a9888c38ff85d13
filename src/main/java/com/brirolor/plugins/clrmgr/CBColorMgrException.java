/*
 * Color manager errors; CBException.getErrorString looks up their text in CBErrorResMgr group 0 at
 * index code minus 20000.
 */
package com.brirolor.plugins.clrmgr;

import com.brirolor.util.misc.EFException;

/**
 * Color manager error, codes 20000 to 20005.
 */
public class CBColorMgrException extends CBException
{
    public CBColorMgrException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
