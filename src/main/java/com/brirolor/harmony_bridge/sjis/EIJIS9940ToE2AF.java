package com.brirolor.harmony_bridge.sjis;

/**
 * Shift-JIS codes 0x9940 to 0xE2AF and their Unicode chars, {sjis, unicode} sorted by sjis.
 */
public class EIJIS9940ToE2AF
{
	/**
	 * Made once at class load; codes the JDK does not map are absent.
	 */
	public static char[][] m_table = EIJISTable.make(0x9940, 0xE2AF);
}
