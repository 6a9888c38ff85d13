/*
 * Fills the shared static table with simplified Chinese text when constructed, using the slot
 * layout fixed by the base constructor; the newest language object built decides what all static
 * getters return.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDSChineseString extends PPDStringResource 
{
	public PPDSChineseString()
	{ 
		// Piece 0 ends with a space and quote and piece 1 starts with a quote and space, so a null
		// option, which generateConflictMessage turns into one space, shows up as a quoted blank
		// between them.
		m_StringArray[STR_CONFLICT][ 0 ] = "\u00c4\u00fa\u00d5\u00fd\u00d4\u00da\u00ca\u00d4\u00cd\u00bc\u00bd\u00ab \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" \u00c9\u00e8\u00d6\u00c3\u00ce\u00aa \"";
		m_StringArray[STR_CONFLICT][ 
		2 ] = "\"\u00a3\u00ac\u00d5\u00e2\u00d6\u00d6\u00d7\u00f6\u00b7\u00a8\u00d3\u00eb\u00c6\u00e4\u00cb\u00fc\u00cb\u00f9\u00d1\u00a1\u00cf\u00ee\u00ca\u00c7\u00b2\u00bb\u00bc\u00e6\u00c8\u00dd\u00b5\u00c4\u00a1\u00a3\u00cf\u00c2\u00c3\u00e6\u00c1\u00d0\u00b3\u00f6\u00c1\u00cb\u00d5\u00e2\u00d0\u00a9\u00d1\u00a1\u00cf\u00ee\u00a1\u00a3";

		// Piece 3 embeds the escape sequences of misc slots 2 and 1, so those button labels must
		// be kept in step with it.
		m_StringArray[STR_CONFLICT][ 
		3 ] = "\u00c8\u00e7\u00d2\u00aa\u00bd\u00e2\u00be\u00f6\u00cf\u00c2\u00c3\u00e6\u00cb\u00f9\u00ca\u00be\u00b5\u00c4\u00b3\u00e5\u00cd\u00bb\u00a3\u00ac\u00b5\u00a5\u00bb\u00f7\u00a1\u00b0\u00bd\u00e2\u00be\u00f6\u00a1\u00b1\u00a1\u00a3\u00c8\u00e7\u00d2\u00aa\u00b7\u00b5\u00bb\u00d8\u00b5\u00bd\u00cf\u00c8\u00c7\u00b0\u00b5\u00c4\u00d1\u00a1\u00d4\u00f1\u00a3\u00ac\u00b5\u00a5\u00bb\u00f7\u00a1\u00b0\u00c8\u00a1\u00cf\u00fb\u00a1\u00b1\u00a1\u00a3";


		m_StringArray[STR_IDC_MISC][ 0 ] = "\u00c8\u00b7\u00b6\u00a8";
		m_StringArray[STR_IDC_MISC][ 1 ] = "\u00c8\u00a1\u00cf\u00fb";
		m_StringArray[STR_IDC_MISC][ 2 ] = "\u00bd\u00e2\u00be\u00f6";

		m_StringArray[STR_IDC_MISC][ 3 ] = "\u00d2\u00bb\u00b0\u00e3";
		m_StringArray[STR_IDC_MISC][ 4 ] = "\u00b3\u00e5\u00cd\u00bb";

		m_StringArray[STR_IDC_JOB][ 0 ] = "\u00d7\u00f7\u00d2\u00b5";
		m_StringArray[STR_IDC_JOB][ 1 ] = "\u00b7\u00dd\u00ca\u00fd";
		m_StringArray[STR_IDC_JOB][ 2 ] = "\u00b7\u00b6\u00ce\u00a7";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "\u00d7\u00d4\u00b6\u00a8\u00d2\u00e5\u00d2\u00b3\u00c3\u00e6\u00b4\u00f3\u00d0\u00a1\u00a3\u00ba";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "\u00b5\u00a5\u00ce\u00bb";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "\u00bf\u00ed\u00b6\u00c8";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "\u00b8\u00df\u00b6\u00c8";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "\u00d7\u00d4\u00b6\u00a8\u00d2\u00e5";

	}
}
