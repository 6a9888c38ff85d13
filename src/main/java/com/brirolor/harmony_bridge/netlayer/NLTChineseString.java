/*
 * Loads the shared static string table of NLStringResource with another language's set of 20
 * network-layer error messages and 3 status lines. The inherited constructor creates new rows
 * first, and this constructor then writes each slot. The table is static, so building this object
 * changes what getNetlayerErrString and getHomePageString return for all callers, and the subclass
 * constructed last decides the language in use.
 */
package com.brirolor.harmony_bridge.netlayer;

/**
 *  Traditional Chinese string resource class
 */
public class NLTChineseString extends NLStringResource
{
    
    /**
     * Relies on the implicit super() call having allocated m_StringArray; writing before that, or
     * beyond indexes 19 and 2, would throw.
     */
    public NLTChineseString()
    {
        // Error messages
        m_StringArray[0][0] = "\u00a8S\u00a6\u00b3\u00bf\u00f9\u00bb~\u00a1C";
        // Row 0 is STR_NETLAYERERR, so each column index here is the error id that
        // getNetlayerErrString(id) maps to this message.
        m_StringArray[0][1] = "\u00a4@\u00af\u00eb\u00ba\u00f4\u00b8\u00f4\u00bf\u00f9\u00bb~\u00a1C";
        m_StringArray[0][2] = "\u00b1K\u00bdX\u00b3Q\u00a9\u00da\u00b5\u00b4\u00a1C";
        m_StringArray[0][3] = "\u00a8S\u00a6\u00b3\u00a5i\u00a5\u00ce\u00aa\u00ba\u00a6\u00f8\u00aaA\u00be\u00b9\u00a1C";
        m_StringArray[0][4] = "\u00bf\u00e9\u00a5X\u00b8\u00cb\u00b8m\u00a6\u00a3\u00bdu\u00a9\u00ce\u00c3\u00f6\u00b3\u00ac\u00a1C\u00bd\u00d0\u00c0\u00cb\u00acd\u00aa\u00ac\u00baA\u00a4\u00ce\u00ba\u00f4\u00b8\u00f4\u00a1A\u00b5M\u00ab\u00e1\u00a6A\u00b8\u00d5\u00a4@\u00a6\u00b8\u00a1C";
        // Holds the same escaped text as entry 4, so error ids 4 and 5 display identically.
        m_StringArray[0][5] = "\u00bf\u00e9\u00a5X\u00b8\u00cb\u00b8m\u00a6\u00a3\u00bdu\u00a9\u00ce\u00c3\u00f6\u00b3\u00ac\u00a1C\u00bd\u00d0\u00c0\u00cb\u00acd\u00aa\u00ac\u00baA\u00a4\u00ce\u00ba\u00f4\u00b8\u00f4\u00a1A\u00b5M\u00ab\u00e1\u00a6A\u00b8\u00d5\u00a4@\u00a6\u00b8\u00a1C";
        m_StringArray[0][6] = "\u00ba\u00f4\u00b8\u00f4\u00b5\u00a5\u00af\u00c5\u00b3n\u00c5\u00e9\u00aa\u00ba\u00aa\u00a9\u00a5\u00bb\u00bf\u00f9\u00bb~";
        m_StringArray[0][7] = "\u00a8\u00cf\u00a5\u00ce\u00aa\u00cc\u00a8\u00fa\u00ae\u00f8\u00a5\u00e6\u00a9\u00f6\u00a1C";
        m_StringArray[0][8] = "\u00b1z\u00a4w\u00b8g\u00b6}\u00b1\u00d2\u00a4F\u00a4@\u00ad\u00d3\u00b3s\u00bdu\u00a1C";
        m_StringArray[0][9] = "\u00ba\u00f4\u00b8\u00f4\u00b3s\u00bdu\u00aa\u00ba Socket \u00b7l\u00c3a\u00a1C";
        m_StringArray[0][10] = "\u00b3s\u00b1\u00b5\u00aa\u00ba\u00a6\u00f8\u00aaA\u00be\u00b9\u00a4\u00a3\u00acO Fiery\u00a1C";
        m_StringArray[0][11] = "\u00a4\u00d3\u00a6h\u00b1\u00b5\u00c0Y ID\u00a1C";
        m_StringArray[0][12] = "\u00b0O\u00be\u00d0\u00c5\u00e9\u00b0t\u00b8m\u00bf\u00f9\u00bb~";
        m_StringArray[0][13] = "\u00b6\u00c7\u00bf\u00e9\u00ae\u00c9\u00b5o\u00a5\u00cd\u00b8\u00ea\u00ae\u00c6\u00b7\u00b8\u00acy\u00a1C";
        m_StringArray[0][14] = "\u00b0\u00d1\u00bc\u00c6\u00bf\u00f9\u00bb~\u00a1C";
        m_StringArray[0][15] = "\u00b6}\u00b1\u00d2\u00ba\u00f4\u00b8\u00f4 socket \u00bf\u00f9\u00bb~\u00a1C\u00bd\u00d0\u00c0\u00cb\u00acd\u00aa\u00ac\u00baA\u00a4\u00ce\u00ba\u00f4\u00b8\u00f4\u00a1A\u00b5M\u00ab\u00e1\u00a6A\u00b8\u00d5\u00a4@\u00a6\u00b8\u00a1C";
        m_StringArray[0][16] = "\u00c5\u00aa\u00a8\u00fa\u00ba\u00f4\u00b8\u00f4\u00ae\u00c9\u00b5o\u00a5\u00cd\u00bf\u00f9\u00bb~\u00a1C";
        m_StringArray[0][17] = "\u00bcg\u00a4J\u00ba\u00f4\u00b8\u00f4\u00ae\u00c9\u00b5o\u00a5\u00cd\u00bf\u00f9\u00bb~\u00a1C";
        m_StringArray[0][18] = "\u00a7\u00e4\u00a4\u00a3\u00a8\u00ec\u00a6\u00f8\u00aaA\u00be\u00b9\u00a1C\u00bd\u00d0\u00c0\u00cb\u00acd\u00aa\u00ac\u00baA\u00a4\u00ce\u00ba\u00f4\u00b8\u00f4\u00a1A\u00b5M\u00ab\u00e1\u00a6A\u00b8\u00d5\u00a4@\u00a6\u00b8\u00a1C";
        // Index 19 completes the 20-entry error row that getNetlayerStringLen reports.
        m_StringArray[0][19] = "\u00c3\u00f6\u00b3\u00ac Socket \u00ae\u00c9\u00b5o\u00a5\u00cd\u00bf\u00f9\u00bb~\u00a1C";
        
        // Internet labels
        m_StringArray[1][0] = "\u00a5\u00bf\u00a6b\u00b6\u00c7\u00b0e %s \u00a6\u00ec\u00a4\u00b8\u00b2\u00d5\u00a8\u00ec %s...";
        // Used by GetResponseBuffer, which formats it first with the received byte count and then
        // with GetServerName().
        m_StringArray[1][1] = "\u00a4w\u00b1\u00b5\u00a6\u00ac %s \u00a6\u00ec\u00a4\u00b8\u00b2\u00d5\u00a6\u00db %s";
        m_StringArray[1][2] = "\u00a4\u00c0\u00aaR\u00a4\u00a4... %s% \u00a4w\u00a7\u00b9\u00a6\u00a8\u00a1C";
    }
    
} // End NLTChineseString class
