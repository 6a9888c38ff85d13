package com.brirolor.harmony_bridge.sjis;

/**
 * Shift-JIS codes 0x8140 to 0x8EFC and their Unicode chars, {sjis, unicode} sorted by sjis.
 */
public class EIJIS8140To8EFC
{
	/**
	 * Filled once when the class is loaded; codes the JDK charset cannot map are absent.
	 */
	public static char[][] m_table = EIJISTable.make(0x8140, 0x8EFC);
}
