package com.brirolor.util.misc;

/**
 * Stores preferences by signature.
 */
public interface EFPrefManagerIntf
{
    /**
     * sig is the key under which setPref stored the object.
     */
    public Object getPref( String sig );
    public void setPref( String sig, Object obj );
}
