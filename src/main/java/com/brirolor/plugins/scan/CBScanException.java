/*
 * Exception type for scanner plug-in failures; it adds no state of its own and passes the source,
 * error code, chained exception and message straight to the base color-manager exception.
 */
package com.brirolor.plugins.scan;

//*****************************************************************************************************
//* Class CBScanException.
//*
public class CBScanException extends com.brirolor.plugins.clrmgr.CBException
//*****************************************************************************************************
{
	//*************************************************************************************************
	//*
	public CBScanException(Object tSource, int iErrCode, com.brirolor.util.misc.EFException tNext,
										String sMessage)
	//*************************************************************************************************
	{
		super(tSource, iErrCode, tNext, sMessage);
	}
}
