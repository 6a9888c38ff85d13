package com.brirolor.util.misc;

/**
 * Called when the platform's About menu item is chosen; lTime is when the request came.
 */
public interface EFAboutHandlerIntf
{
    /**
     * Called on the platform's About request.
     */
    public void doAbout( long lTime );
}
