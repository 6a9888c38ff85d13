package com.brirolor.harmony_bridge.sjis;

/**
 * Shift-JIS codes 0x8F40 to 0x98FC and their Unicode chars, {sjis, unicode} sorted by sjis.
 */
public class EIJIS8F40To98FC
{
	/**
	 * Built when the class is loaded; codes without a single Unicode char are left out.
	 */
	public static char[][] m_table = EIJISTable.make(0x8F40, 0x98FC);
}
