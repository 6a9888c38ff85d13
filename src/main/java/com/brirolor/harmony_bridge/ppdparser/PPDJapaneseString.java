/*
 * Puts the Japanese text, written as Unicode escapes, into the shared static table. It relies on
 * the base constructor having allocated each group, and like the other language classes it
 * replaces the table for all callers when constructed.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDJapaneseString extends PPDStringResource
{

	public PPDJapaneseString() 
	{ 
		m_StringArray[STR_CONFLICT][ 0 ] = "\u300c \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" \u300d\u3067\u306e\u300c \"";
		m_StringArray[STR_CONFLICT][ 
		2 ] = "\", \u300d\u9078\u629e\u306f\u4eca\u9078\u629e\u3055\u308c\u3066\u3044\u308b\u30aa\u30d7\u30b7\u30e7\u30f3 (\u4e0b\u8a18) \u3068\u76f8\u5bb9\u308c\u307e\u305b\u3093\u3002";
		// Piece 3 contains the exact escape sequences of misc slots 1 and 2, so changing either
		// button label needs the same change here.
		m_StringArray[STR_CONFLICT][
		3 ] = "\u4e0b\u8a18\u306e\u89e3\u6c7a\u7b56\u3092\u3068\u308b\u5834\u5408\u306f\u300c\u89e3\u6d88\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u9078\u629e\u3092\u53d6\u308a\u6d88\u3059\u5834\u5408\u306f\u300c\u30ad\u30e3\u30f3\u30bb\u30eb\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

		// Slot 0 keeps the literal OK, as the Latin-script tables do, while slots 1 to 4 carry
		// localized text.
		m_StringArray[STR_IDC_MISC][ 0 ] = "OK";
		m_StringArray[STR_IDC_MISC][ 1 ] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		m_StringArray[STR_IDC_MISC][ 2 ] = "\u89e3\u6d88";

		m_StringArray[STR_IDC_MISC][ 3 ] = "\u4e00\u822c";
		m_StringArray[STR_IDC_MISC][ 4 ] = "\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";

		m_StringArray[STR_IDC_JOB][ 0 ] = "\u30b8\u30e7\u30d6";
		m_StringArray[STR_IDC_JOB][ 1 ] = "\u90e8\u6570";
		m_StringArray[STR_IDC_JOB][ 2 ] = "\u7bc4\u56f2";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "\u30ab\u30b9\u30bf\u30e0\u7528\u7d19\u30b5\u30a4\u30ba:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "\u9ad8\u3055";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "\u5e45";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "\u9ad8\u3055";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "\u30ab\u30b9\u30bf\u30e0";
		m_StringArray[STR_IDC_PAGE][ 5 ] = "\u30a4\u30f3\u30c1";
		m_StringArray[STR_IDC_PAGE][ 6 ] = "\u30bb\u30f3\u30c1";
		m_StringArray[STR_IDC_PAGE][ 7 ] = "\u30dd\u30a4\u30f3\u30c8";
		m_StringArray[STR_IDC_PAGE][ 8 ] = "\u30df\u30ea";

	}
}
