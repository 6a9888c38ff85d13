package com.brirolor.plugins.server.flamingo;

/**
 * The locale service of the Flamingo API: server keys to localized text.
 */
public interface CBFlamLocaleAPIIntf
{
	/**
	 * The service must be open; otherwise this throws 21001.
	 */
	public String getLocalizedValue(String sKey) throws CBFlamingoAPIException;
}
