package com.brirolor.harmony_bridge.sjis;

/**
 * Shift-JIS codes 0xE2B0 to 0xEAA4 and their Unicode chars, {sjis, unicode} sorted by sjis.
 */
public class EIJISE2B0ToEAA4
{
	/**
	 * Filled at class load; codes without a mapping are not in the table.
	 */
	public static char[][] m_table = EIJISTable.make(0xE2B0, 0xEAA4);
}
