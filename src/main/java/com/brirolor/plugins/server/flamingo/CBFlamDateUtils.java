package com.brirolor.plugins.server.flamingo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them: "yyyyMMddHHmmss" followed by the zone offset, e.g.
 * "19980605163900-0800".
 */
public class CBFlamDateUtils
{
	private static final String FORMAT_DATE = "yyyyMMddHHmmss";
	private static final String FORMAT_ZONE = "Z";

	/**
	 * @param bWithZone	append the local zone offset
	 */
	public static String makeDateString(Date tDate, boolean bWithZone)
	{
		// Z writes the offset of the JVM's default zone, e.g. "-0800".
		SimpleDateFormat tFormat = new SimpleDateFormat(bWithZone ? FORMAT_DATE + FORMAT_ZONE : FORMAT_DATE);
		return tFormat.format(tDate);
	}

	/**
	 * Reads a server date, with or without zone offset; null when it is not one.
	 */
	public static Date makeDateClass(String sDate)
	{
		if (sDate == null)
			return null;
		try {
			// The zoned form is tried first. SimpleDateFormat.parse need not consume the whole
			// text, so the plain pattern would also accept a zoned string and drop its offset.
			return new SimpleDateFormat(FORMAT_DATE + FORMAT_ZONE).parse(sDate.trim());
		} catch (ParseException e) {
		}
		try {
			return new SimpleDateFormat(FORMAT_DATE).parse(sDate.trim());
		} catch (ParseException e) {
		}
		return null;
	}
}
