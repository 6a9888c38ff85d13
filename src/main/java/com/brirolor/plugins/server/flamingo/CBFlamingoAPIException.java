package com.brirolor.plugins.server.flamingo;

import com.brirolor.plugins.clrmgr.CBException;
import com.brirolor.util.misc.EFException;

/**
 * Error raised by the Flamingo API (codes 21000 and up).
 */
public class CBFlamingoAPIException extends CBException
{
	public CBFlamingoAPIException(Object tSource, int iErrCode, EFException tNext, String sMessage)
	{
		// tNext chains an underlying error. Codes used here: 21001 service not open, 21010 invalid
		// data list.
		super(tSource, iErrCode, tNext, sMessage);
	}
}
