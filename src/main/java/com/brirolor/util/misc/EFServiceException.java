package com.brirolor.util.misc;

/**
 * Thrown by a service plug-in; codes 11400 and up.
 */
public class EFServiceException
extends EFException
{
    /**
     * Codes from 11400 up belong to this class; nothing here checks the range.
     */
    public EFServiceException( Object tSource, int iErrCode, EFException tNext, String sMessage )
    {
        super( tSource, iErrCode, tNext, sMessage );
    }
}
