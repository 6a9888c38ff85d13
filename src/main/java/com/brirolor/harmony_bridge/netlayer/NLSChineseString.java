/*
 * Fills the shared static string table of NLStringResource with one language's network-layer
 * texts: row 0 holds 20 error messages and row 1 holds 3 status lines. The implicit base
 * constructor runs first, allocates both rows, and only then does this constructor write every
 * slot. Because m_StringArray is static and the base constructor assigns a new table, creating
 * this object replaces the strings for every reader. Until another subclass is constructed,
 * getNetlayerErrString and getHomePageString return these texts.
 */
package com.brirolor.harmony_bridge.netlayer;

/**
 *  Simplified Chinese string resource class
 */
public class NLSChineseString extends NLStringResource
{
    
    /**
     * Depends on super() having already created rows of 20 and 3 entries; an index past 19 in row
     * 0 or past 2 in row 1 would throw ArrayIndexOutOfBoundsException.
     */
    public NLSChineseString()
    {
        // Error messages
        m_StringArray[0][0] = "\u00ce\u00de\u00b4\u00ed\u00ce\u00f3\u00a1\u00a3";
        // Row 0 is STR_NETLAYERERR, read by getNetlayerErrString(id), so the column index of each
        // assignment is the error id whose message it sets.
        m_StringArray[0][1] = "\u00d2\u00bb\u00b0\u00e3\u00cd\u00f8\u00c2\u00e7\u00b4\u00ed\u00ce\u00f3\u00a1\u00a3";
        m_StringArray[0][2] = "\u00bf\u00da\u00c1\u00ee\u00b1\u00bb\u00be\u00dc\u00be\u00f8\u00a1\u00a3";
        m_StringArray[0][3] = "\u00b7\u00fe\u00ce\u00f1\u00c6\u00f7\u00b2\u00bb\u00bf\u00c9\u00d3\u00c3\u00a1\u00a3";
        // Entries 4 and 5 get the same escaped text, so error ids 4 and 5 show identical messages.
        m_StringArray[0][4] = "\u00ca\u00e4\u00b3\u00f6\u00c9\u00e8\u00b1\u00b8\u00d5\u00fd\u00c3\u00a6\u00bb\u00f2\u00d2\u00d1\u00b1\u00bb\u00b9\u00d8\u00b5\u00f4\u00a1\u00a3\u00bc\u00ec\u00b2\u00e9\u00d7\u00b4\u00cc\u00ac\u00ba\u00cd\u00cd\u00f8\u00c2\u00e7\u00a3\u00ac\u00c8\u00bb\u00ba\u00f3\u00d6\u00d8\u00ca\u00d4\u00a1\u00a3";
        m_StringArray[0][5] = "\u00ca\u00e4\u00b3\u00f6\u00c9\u00e8\u00b1\u00b8\u00d5\u00fd\u00c3\u00a6\u00bb\u00f2\u00d2\u00d1\u00b1\u00bb\u00b9\u00d8\u00b5\u00f4\u00a1\u00a3\u00bc\u00ec\u00b2\u00e9\u00d7\u00b4\u00cc\u00ac\u00ba\u00cd\u00cd\u00f8\u00c2\u00e7\u00a3\u00ac\u00c8\u00bb\u00ba\u00f3\u00d6\u00d8\u00ca\u00d4\u00a1\u00a3";
        m_StringArray[0][6] = "\u00cd\u00f8\u00c2\u00e7\u00b2\u00e3\u00c8\u00ed\u00bc\u00fe\u00b0\u00e6\u00b1\u00be\u00b2\u00bb\u00d5\u00fd\u00c8\u00b7\u00a1\u00a3";
        m_StringArray[0][7] = "\u00d3\u00c3\u00bb\u00a7\u00d2\u00d1\u00c8\u00a1\u00cf\u00fb\u00ca\u00c2\u00ce\u00f1\u00b4\u00a6\u00c0\u00ed\u00a1\u00a3";
        m_StringArray[0][8] = "\u00c4\u00fa\u00d2\u00d1\u00d3\u00d0\u00c1\u00cb\u00d2\u00bb\u00b8\u00f6\u00b4\u00f2\u00bf\u00aa\u00b5\u00c4\u00c1\u00ac\u00bd\u00d3\u00a1\u00a3";
        m_StringArray[0][9] = "\u00cd\u00f8\u00c2\u00e7\u00c1\u00ac\u00bd\u00d3\u00b5\u00c4\u00cc\u00d7\u00bd\u00d3\u00ce\u00de\u00d0\u00a7\u00a1\u00a3";
        m_StringArray[0][10] = "\u00cb\u00f9\u00c1\u00ac\u00bd\u00d3\u00b5\u00c4\u00b7\u00fe\u00ce\u00f1\u00c6\u00f7\u00b2\u00bb\u00ca\u00c7 Fiery\u00a1\u00a3";
        m_StringArray[0][11] = "\u00cc\u00d7\u00bd\u00d3 ID \u00cc\u00ab\u00b6\u00e0\u00a1\u00a3";
        m_StringArray[0][12] = "\u00c4\u00da\u00b4\u00e6\u00b7\u00d6\u00c5\u00e4\u00b4\u00ed\u00ce\u00f3";
        m_StringArray[0][13] = "\u00ca\u00c2\u00ce\u00f1\u00b4\u00a6\u00c0\u00ed\u00ca\u00b1\u00ca\u00fd\u00be\u00dd\u00d2\u00e7\u00b3\u00f6\u00a1\u00a3";
        m_StringArray[0][14] = "\u00b2\u00ce\u00ca\u00fd\u00b4\u00ed\u00ce\u00f3\u00a1\u00a3";
        m_StringArray[0][15] = "\u00b4\u00f2\u00bf\u00aa\u00cd\u00f8\u00c2\u00e7\u00cc\u00d7\u00bd\u00d3\u00b4\u00ed\u00ce\u00f3\u00a1\u00a3\u00bc\u00ec\u00b2\u00e9\u00d7\u00b4\u00cc\u00ac\u00ba\u00cd\u00cd\u00f8\u00c2\u00e7\u00a3\u00ac\u00c8\u00bb\u00ba\u00f3\u00d6\u00d8\u00ca\u00d4\u00a1\u00a3";
        m_StringArray[0][16] = "\u00b4\u00d3\u00cd\u00f8\u00c2\u00e7\u00d6\u00d0\u00b6\u00c1\u00c8\u00a1\u00ca\u00b1\u00b3\u00f6\u00b4\u00ed\u00a1\u00a3";
        m_StringArray[0][17] = "\u00cf\u00f2\u00cd\u00f8\u00c2\u00e7\u00d6\u00d0\u00d0\u00b4\u00c8\u00eb\u00ca\u00b1\u00b3\u00f6\u00b4\u00ed\u00a1\u00a3";
        m_StringArray[0][18] = "\u00d5\u00d2\u00b2\u00bb\u00b5\u00bd\u00b7\u00fe\u00ce\u00f1\u00c6\u00f7\u00a1\u00a3\u00bc\u00ec\u00b2\u00e9\u00d7\u00b4\u00cc\u00ac\u00ba\u00cd\u00cd\u00f8\u00c2\u00e7\u00a3\u00ac\u00c8\u00bb\u00ba\u00f3\u00d6\u00d8\u00ca\u00d4\u00a1\u00a3";
        // Index 19 fills the last slot of the 20-entry row, which is why getNetlayerStringLen
        // returns 20.
        m_StringArray[0][19] = "\u00b9\u00d8\u00b1\u00d5\u00cc\u00d7\u00bd\u00d3\u00ca\u00b1\u00b3\u00f6\u00b4\u00ed\u00a1\u00a3";
        
        // Internet labels
        m_StringArray[1][0] = "\u00b0\u00d1 %s \u00d7\u00d6\u00bd\u00da\u00b7\u00a2\u00cb\u00cd\u00b5\u00bd %s...";
        // GetResponseBuffer formats this entry twice, first with buf.GetCurrentLength() as text
        // and then with GetServerName(), so its two %s markers take the received byte count and
        // then the server name.
        m_StringArray[1][1] = "\u00bd\u00d3\u00ca\u00d5\u00b5\u00bd %s \u00d7\u00d6\u00bd\u00da\u00a3\u00ac\u00c0\u00b4\u00d7\u00d4 %s";
        m_StringArray[1][2] = "\u00d5\u00fd\u00d4\u00da\u00b7\u00d6\u00ce\u00f6... \u00cd\u00ea\u00b3\u00c9\u00c1\u00cb %s%\u00a1\u00a3";
    }
    
} // End NLSChineseString class
