/*
 * Supplies the Korean table. Constructing it overwrites the static string array that every
 * PPDStringResource getter reads, using the same slot indexes as the other language classes, so
 * code that picks a label by index works unchanged.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDKoreanString extends PPDStringResource
{

	public PPDKoreanString() 
	{ 
		// The quote characters are part of the pieces, at the start of pieces 0, 1 and 2 and
		// inside piece 1; generateConflictMessage only inserts the option and choice between
		// pieces, so quote placement in the output comes from these strings alone.
		m_StringArray[STR_CONFLICT][ 0 ] = "\"\u00b8\u00a6 \u00bc\u00b3\u00c1\u00a4\u00c7\u00cf\u00b7\u00c1\u00b4\u00c2 \u00c1\u00df";
		m_StringArray[STR_CONFLICT][ 1 ] = "\"\u00b8\u00a6 \"\u00b7\u00ce";
		m_StringArray[STR_CONFLICT][ 2 ] = "\"\u00b4\u00c2 \u00bc\u00b1\u00c5\u00c3\u00b5\u00c8 \u00b4\u00d9\u00b8\u00a5 \u00bf\u00c9\u00bc\u00c7\u00b0\u00fa \u00c8\u00a3\u00c8\u00af\u00b5\u00c7\u00c1\u00f6 \u00be\u00ca\u00bd\u00c0\u00b4\u00cf\u00b4\u00d9. \u00b4\u00d9\u00c0\u00bd\u00c0\u00ba \u00c0\u00cc \u00bf\u00c9\u00bc\u00c7\u00c0\u00c7 \u00b8\u00f1\u00b7\u00cf\u00c0\u00d4\u00b4\u00cf\u00b4\u00d9.";
		// Piece 3 contains the same escape sequences as misc slots 1 and 2, so a change to either
		// label belongs in both places.
		m_StringArray[STR_CONFLICT][ 
		3 ] = "\u00b4\u00d9\u00c0\u00bd\u00b0\u00fa \u00b0\u00b0\u00c0\u00ba \u00c3\u00e6\u00b5\u00b9\u00c0\u00bb \u00c7\u00d8\u00b0\u00e1\u00c7\u00cf\u00b7\u00c1\u00b8\u00e9 \u00c7\u00d8\u00b0\u00e1\u00c0\u00bb \u00b4\u00a9\u00b8\u00a3\u00bd\u00ca\u00bd\u00c3\u00bf\u00c0.\u00c0\u00cc\u00c0\u00fc \u00bc\u00b1\u00c5\u00c3 \u00bb\u00e7\u00c7\u00d7\u00c0\u00b8\u00b7\u00ce \u00b5\u00b9\u00be\u00c6\u00b0\u00a1\u00b7\u00c1\u00b8\u00e9 \u00c3\u00eb\u00bc\u00d2\u00b8\u00a6 \u00b4\u00a9\u00b8\u00a3\u00bd\u00ca\u00bd\u00c3\u00bf\u00c0.";

		// Misc slot 0 is localized here instead of the literal OK used by the Latin-script and
		// Japanese tables, so callers should take the button text from this array.
		m_StringArray[STR_IDC_MISC][ 0 ] = "\u00c8\u00ae\u00c0\u00ce";
		m_StringArray[STR_IDC_MISC][ 1 ] = "\u00c3\u00eb\u00bc\u00d2";
		m_StringArray[STR_IDC_MISC][ 2 ] = "\u00c7\u00d8\u00b0\u00e1";

		m_StringArray[STR_IDC_MISC][ 3 ] = "\u00c0\u00cf\u00b9\u00dd";
		m_StringArray[STR_IDC_MISC][ 4 ] = "\u00c3\u00e6\u00b5\u00b9";

		m_StringArray[STR_IDC_JOB][ 0 ] = "\u00c0\u00db\u00be\u00f7";
		m_StringArray[STR_IDC_JOB][ 1 ] = "\u00ba\u00b9\u00bb\u00e7\u00ba\u00bb";
		m_StringArray[STR_IDC_JOB][ 2 ] = "\u00b9\u00fc\u00c0\u00a7";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "\u00bb\u00e7\u00bf\u00eb\u00c0\u00da \u00c1\u00a4\u00c0\u00c7 \u00c6\u00e4\u00c0\u00cc\u00c1\u00f6 \u00c5\u00a9\u00b1\u00e2:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "\u00b4\u00dc\u00c0\u00a7";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "\u00b3\u00ca\u00ba\u00f1";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "\u00b3\u00f4\u00c0\u00cc";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "\u00bb\u00e7\u00bf\u00eb\u00c0\u00da \u00c1\u00a4\u00c0\u00c7";

	}

}
