package com.brirolor.harmony_bridge.sjis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EIJISConvertorTest
{
	/** A Shift-JIS string with ASCII, kana, kanji of all four tables and half-width kana converts to Unicode. */
	@Test
	public void convertsKnownString()
	{
		byte[] sjis = { 0x41, 0x31, 0x20, (byte) 0x93, (byte) 0xFA, (byte) 0x96, 0x7B, (byte) 0x8C, (byte) 0xEA,
			(byte) 0x82, (byte) 0xCC, (byte) 0x83, 0x65, (byte) 0x83, 0x4C, (byte) 0x83, 0x58, (byte) 0x83, 0x67,
			(byte) 0x81, 0x41, (byte) 0xB6, (byte) 0xC5, (byte) 0x81, 0x49, (byte) 0x9A, (byte) 0xA4,
			(byte) 0xE0, (byte) 0xA4, (byte) 0xE3, 0x40, (byte) 0xEA, (byte) 0xA4 };
		// Written with Unicode escapes, so the result doesn't depend on the encoding of this
		// source file.
		String unicode = "A1 \u65e5\u672c\u8a9e\u306e\u30c6\u30ad\u30b9\u30c8\u3001\uff76\uff85\uff01\u5716\u7228\u7d02\u7199";

		// The second argument is the number of bytes to convert; here the whole array.
		assertEquals(unicode, EIJISConvertor.SJISToUnicode(sjis, sjis.length));
	}
}
