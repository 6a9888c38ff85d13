package com.brirolor.harmony_bridge.sjis;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Vector;

/**
 * Builds the double-byte part of the Shift-JIS to Unicode tables of EIJISConvertor from the
 * JDK's Shift_JIS charset: pairs {SJIS code, Unicode char}, sorted by SJIS code, for every
 * code of a range that the charset maps to one character.
 */
class EIJISTable
{
	static char[][] make(int first, int last)
	{
		// REPORT makes bad or unmapped codes throw, so no replacement char ever enters the table.
		CharsetDecoder decoder = Charset.forName("Shift_JIS").newDecoder()
			.onMalformedInput(CodingErrorAction.REPORT)
			.onUnmappableCharacter(CodingErrorAction.REPORT);
		Vector pairs = new Vector();
		byte[] code = new byte[2];
		for (int lead = first >> 8; lead <= (last >> 8); lead++)
		{
			// Trail bytes run from 0x40 to 0xFC, with 0x7F skipped just below.
			for (int trail = 0x40; trail <= 0xFC; trail++)
			{
				int sjis = (lead << 8) + trail;
				// first and last can cut into a row; e.g. 0xE2B0 starts the E2 row at trail 0xB0.
				if (trail == 0x7F || sjis < first || sjis > last)
					continue;
				code[0] = (byte)lead;
				code[1] = (byte)trail;
				try
				{
					CharBuffer out = decoder.decode(ByteBuffer.wrap(code));
					// Only codes that decode to exactly one char are kept.
					if (out.length() == 1)
						pairs.addElement(new char[] { (char)sjis, out.charAt(0) });
				}
				catch (CharacterCodingException e)
				{
					// not a character of the charset
				}
			}
		}
		char[][] table = new char[pairs.size()][];
		pairs.copyInto(table);
		return table;
	}
}
