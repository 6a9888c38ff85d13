package com.brirolor.util.misc;

/**
 * Cloneable with a public clone, so a copy can be made through the interface.
 */
public interface EFCloneable
extends Cloneable
{
    /**
     * Object.clone is protected; this makes it callable through the interface.
     */
    public Object clone();
}
