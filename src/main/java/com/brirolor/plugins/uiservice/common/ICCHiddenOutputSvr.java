package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;

/**
 * Base of the documents that use the ICC profile groups without showing them in a profile
 * table (the color setup).
 */
public abstract class ICCHiddenOutputSvr extends ICCServer
{
	/**
	 * Only passes the server, channel and signature on to ICCServer.
	 */
	public ICCHiddenOutputSvr(EFServerIntf aServer, EFChannelIntf aChannel, String aChannelSig)
		throws EFDataServerException
	{
		super(aServer, aChannel, aChannelSig);
	}
}
