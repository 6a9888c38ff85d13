package com.brirolor.plugins.server.flamingo;

import com.brirolor.plugins.server.CBServerLocaleHandler;
import com.brirolor.util.datasrv.EFDataServerException;

/**
 * Locale handler of the Flamingo server and its channels: the server's locale API localizes.
 */
public class CBFlamLocaleHandler extends CBServerLocaleHandler
{
	private CBFlamingoSvr m_tServer;

	public CBFlamLocaleHandler(CBFlamingoSvr tServer)
	{
		m_tServer = tServer;
	}

	public String localize(String sKey) throws EFDataServerException
	{
		// All channels localize through the server's one locale API; its exceptions pass through
		// unchanged.
		return m_tServer.localize(sKey);
	}
}
