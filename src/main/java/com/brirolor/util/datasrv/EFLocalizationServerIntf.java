package com.brirolor.util.datasrv;

/**
 * Turns a server key into the text of the current locale.
 */
public interface EFLocalizationServerIntf
{
    /**
     * Throws when no text exists for the current locale.
     */
    public String localize(String sKey) throws EFDataServerException;
}
