package com.brirolor.util.compmgr;

import com.brirolor.util.misc.EFException;

/**
 * Thrown by the component manager when no plug-in matches a spec or one cannot be loaded (codes 10000 to 10099).
 */
public class EFComponentMgrException extends EFException
{
    /**
     * tNext chains a further exception and may be null, as the component manager passes it.
     */
    public EFComponentMgrException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }
}
