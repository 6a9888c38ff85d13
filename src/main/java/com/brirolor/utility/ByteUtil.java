package com.brirolor.utility;

/**
 * Conversions between the server's C strings and Java strings.
 */
public class ByteUtil
{
	/**
	 * The string held in aBytes up to its first NUL byte, or all of it when there is none; null
	 * for null.
	 */
	public static String BytesToString(byte[] aBytes)
	{
		if (aBytes == null)
			return null;
		int len = 0;
		while (len < aBytes.length && aBytes[len] != 0)
			len++;
		// Decodes with the platform default charset, so bytes above 127 may read differently on
		// different systems.
		return new String(aBytes, 0, len);
	}
}
