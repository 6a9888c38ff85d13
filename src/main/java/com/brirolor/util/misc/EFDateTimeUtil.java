package com.brirolor.util.misc;

import java.text.DateFormat;

/**
 * Date and time formats in the locale of EFStringResMgr.
 */
public class EFDateTimeUtil
{
    /**
     * Short date and time, e.g. "3/14/05 2:30 PM" in English.
     */
    public static DateFormat getDateFormat()
    {
        // A new DateFormat on each call, since a DateFormat must not be shared between threads.
        return DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT,
                                               EFStringResMgr.getDefaultLocale() );
    }
}
