package com.brirolor.plugins.server;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.security.NLUserSpec;

/**
 * A server plug-in: connects to one print server and opens service channels on it.
 */
public interface CBServerIntf extends EFServerIntf
{
	public void connect(NLServerSpec tSpec, NLUserSpec tUser) throws CBServerException;

	public void disconnect() throws CBServerException;

	public boolean isConnected();

	/**
	 * True only for an open connection to the server that tSpec names.
	 */
	public boolean isConnectedToServer(NLServerSpec tSpec);

	/**
	 * In CBSimpleServer this just reports the connected flag.
	 */
	public boolean isServerAlive();
}
