/*
 * Prints each debug message as one line on standard output.
 */
package com.brirolor.util.misc;

/**
 * Debug messages on standard output.
 */
public class EFDebugUtils
{
    public static void dbgMsg( String sMsg )
    {
        System.out.println( sMsg );
    }

    public static void dbgMsg( String sMsg, String sClass, String sMethod )
    {
        // For example, class Foo and method run print "[$Foo:run] msg".
        System.out.println( "[$" + sClass + ":" + sMethod + "] " + sMsg );
    }
}
