package com.brirolor.plugins.server.flamingo;

import com.brirolor.util.misc.EFException;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Helpers shared by the Flamingo APIs: "key=value" parts, trpc status to API error mapping and
 * the common API errors.
 */
public class CBFlamAPIUtils
{
	/**
	 * A constant false, so dbgMsg never prints.
	 */
	private static final boolean DBGMSG_ENABLED = false;

	/**
	 * Rows of { COLR status, API error code }. Statuses not listed give 21011 (unknown server
	 * error).
	 */
	public static final int[][] ERRMAP_COLR =
	{
		{ -1,   21011 },	// failed
		{ -2,   21201 },	// parameter error
		{ -3,   21202 },	// directory error
		{ -4,   21203 },	// misc error
		{ -5,   21204 },	// no memory
		{ -6,   21205 },	// access error
		{ -7,   21206 },	// object error
		{ -8,   21207 },	// password error
		{ -9,   21208 },	// invalid class (unknown key)
		{ -10,  21209 },	// invalid handle
		{ -11,  21210 },	// invalid id
		{ -12,  21211 },	// invalid profile
		{ -13,  21212 },	// in use
		{ -14,  21213 },	// job not found
		{ -20,  21214 },	// scan waiting
		{ -21,  21215 },	// scan in process
		{ -22,  21216 },	// calibration processing
		{ -23,  21217 },	// saving calibration data
		{ -26,  21218 },	// cannot cancel
		{ -27,  21219 },	// scan cancelling
		{ -28,  21220 },	// scan cancelled
		{ -29,  21221 },	// scan error
		{ -30,  21222 },	// internal error
		{ -31,  21223 },	// unsupported
		{ -100, 21009 },	// call not supported by the server
	};

	/**
	 * The part before the first '=', or the whole text when there is none.
	 */
	public static String extractKeyPart1(String sKey)
	{
		if (sKey == null)
			return null;
		int iPos = sKey.indexOf('=');
		// Splits at the first '=' only: "a=b=c" gives "a", and "abc" gives "abc".
		return (iPos < 0) ? sKey : sKey.substring(0, iPos);
	}

	/**
	 * The part after the first '=', or null when there is none.
	 */
	public static String extractKeyPart2(String sKey)
	{
		if (sKey == null)
			return null;
		int iPos = sKey.indexOf('=');
		// "a=b=c" gives "b=c"; "abc" gives null.
		return (iPos < 0) ? null : sKey.substring(iPos + 1);
	}

	public static void dbgMsg(String sMsg, String sClass, String sMethod)
	{
		if (!DBGMSG_ENABLED)
			return;
		System.out.println("   <" + sClass + "." + sMethod + "()> " + sMsg);
	}

	/**
	 * Throws the API error that tErrMap gives for iResult, unless iResult is iOK.
	 */
	public static void checkStatus(Object tSource, int iResult, int iOK, int[][] tErrMap, String sService,
									String sMsg, String sClass, String sMethod)
						throws CBFlamingoAPIException
	{
		// The success status comes from the caller, so each service can use its own.
		if (iResult == iOK)
			return;
		// Used when the status is not in the map.
		int iErrCode = 21011;
		// Linear search over the rows, e.g. -9 in ERRMAP_COLR gives 21208.
		for (int ii = 0; ii < tErrMap.length; ii++)
		{
			if (tErrMap[ii][0] == iResult)
			{
				iErrCode = tErrMap[ii][1];
				break;
			}
		}
		// The text holds the service, the call and the raw status, e.g. "...: X returned -9", so
		// the status stays visible after mapping.
		String sText = sService + ": " + sMsg + " returned " + iResult;
		dbgMsg(sText, sClass, sMethod);
		throw new CBFlamingoAPIException(tSource, iErrCode, null, sText);
	}

	public static void throwServerNotAvailException(Object tSource, EFException tNext, String sMsg)
						throws CBFlamingoAPIException
	{
		throw new CBFlamingoAPIException(tSource, 21004, tNext, sMsg);
	}

	public static void throwInvalidKeyException(Object tSource, EFException tNext, String sMsg)
						throws CBFlamingoAPIException
	{
		throw new CBFlamingoAPIException(tSource, 21002, tNext, sMsg);
	}

	public static void handleIOException(Object tSource, IOException e, String sClass, String sMethod)
						throws CBFlamingoAPIException
	{
		dbgMsg(e.toString(), sClass, sMethod);
		// The IOException is not chained; only its text goes into the 21000 error.
		throw new CBFlamingoAPIException(tSource, 21000, null, e.toString());
	}

	public static void handleUnknownHostException(Object tSource, UnknownHostException e, String sClass, String sMethod)
						throws CBFlamingoAPIException
	{
		dbgMsg(e.toString(), sClass, sMethod);
		// An unknown host maps to 21004, the same code as throwServerNotAvailException.
		throw new CBFlamingoAPIException(tSource, 21004, null, e.toString());
	}
}
