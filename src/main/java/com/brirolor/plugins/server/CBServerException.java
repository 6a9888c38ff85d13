package com.brirolor.plugins.server;

import com.brirolor.plugins.clrmgr.CBException;
import com.brirolor.util.misc.EFException;

/**
 * Error of a server plug-in (codes 20600 and up, e.g. 20604 connect error).
 */
public class CBServerException extends CBException
{
	public CBServerException(Object tSource, int iErrCode, EFException tNext, String sMessage)
	{
		// All arguments pass unchanged to CBException; this class adds no state.
		super(tSource, iErrCode, tNext, sMessage);
	}
}
