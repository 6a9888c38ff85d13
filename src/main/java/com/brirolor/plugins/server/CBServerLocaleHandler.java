package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataServerException;

/**
 * Handler that gives the localized text of server keys, for a server or a channel.
 */
public abstract class CBServerLocaleHandler
{
	/**
	 * Localized text for a server key; throws on a server error.
	 */
	public abstract String localize(String sKey) throws EFDataServerException;
}
