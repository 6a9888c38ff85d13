/*
 * Exception type for server notification errors; it passes the source, error code, chained
 * exception and message unchanged to EFException.
 */
package com.brirolor.util.notify;

import com.brirolor.util.misc.EFException;

public class EFServerNotifyException extends EFException {

    public EFServerNotifyException( Object       tSource,
                                             int          iErrCode,
                                             EFException  tNext,
                                             String       sMessage )
    {
        super( tSource, iErrCode, tNext, sMessage );
    }
}
