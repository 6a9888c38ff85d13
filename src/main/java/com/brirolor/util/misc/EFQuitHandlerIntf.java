package com.brirolor.util.misc;

/**
 * Called when the platform asks the program to quit; lTime is when the request came.
 */
public interface EFQuitHandlerIntf
{
    /**
     * Handlers are registered through EFPlatformUtils.registerQuitHandler.
     */
    public void doQuit( long lTime );
}
