package com.brirolor.util.misc;

/**
 * Receives the events of an EFMouseMeasDevice.
 */
public interface EFMouseMeasListenerIntf
{
    /**
     * Gets start and stop reports as well as readings, so check getType first.
     */
    public void update( EFMouseMeasEvent e );
}
