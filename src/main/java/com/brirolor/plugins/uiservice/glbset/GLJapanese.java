package com.brirolor.plugins.uiservice.glbset;

/**
 * Japanese string table, filled into the m_tStrings array inherited from GLString; GLResMgr picks
 * it when the locale language is Japanese.
 */
public class GLJapanese extends GLString
{
    public GLJapanese()
    {
        // Group 0 holds image resource paths rather than text, so every language class repeats the
        // same two paths.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // Image background
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // Image background

	// Name of PlugIn
        m_tStrings[1][0] = "Color Setup";            // Name

        // The title stays in English here while the group 2 labels below are translated.
        m_tStrings[2][0] = "Color Setup";            // PlugIn_Title
        // Group 2 slot numbers act as keys shared by every language class, so a given index must
        // carry the same meaning in each table.
        m_tStrings[2][1] = "RGB \u30bd\u30fc\u30b9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "RGB Source Profile";
        m_tStrings[2][2] = "CMYK\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "CMYK Simulation Profile";

        m_tStrings[2][3] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "Output Profile";

        m_tStrings[2][4] = "\u30ab\u30e9\u30fc\u306e\u8868\u73fe";      // "Rendering Style";
        m_tStrings[2][5] = "RGB\u8272\u5206\u89e3";      //  "RGB Separation";

        m_tStrings[2][6] = "\u30c6\u30ad\u30b9\u30c8\u3068\u753b\u50cf\u306b\u7d14\u30d6\u30e9\u30c3\u30af\u4f7f\u7528";      //  "Pure Black Text and Graphics";

        // These strings use Java unicode escapes so the source file compiles the same way whatever
        // the editor or compiler encoding.
        m_tStrings[2][7] = "\u30d6\u30e9\u30c3\u30af\u30aa\u30fc\u30d0\u30fc\u30d7\u30ea\u30f3\u30c8";      //  "Black Overprint";   

        m_tStrings[2][8] = "\u30a4\u30f3\u30c7\u30c3\u30af\u30b9\u30c6\u30fc\u30d6\u30eb";      //  "Index Table";

        m_tStrings[2][9] = "Hi-Fi\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "Hi-Fi Profile";

        m_tStrings[2][10] = "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u4f7f\u7528";      //  "Use Profile";
        m_tStrings[2][11] = "GCR\u30b3\u30f3\u30c8\u30ed\u30fc\u30eb";      //  "GCR Control";
        m_tStrings[2][12] = "Web\u30d7\u30ea\u30f3\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3";      //  "Web Printing Options";

        m_tStrings[2][13] = "RGB";      //  "RGB";
        m_tStrings[2][14] = "CMYK";      //  "CMYK";
        m_tStrings[2][15] = "\u30b9\u30dd\u30c3\u30c8";      //  "Spot";
        m_tStrings[2][16] = "\u30d6\u30e9\u30c3\u30af";      //  "Black";
        m_tStrings[2][17] = "\u30a4\u30f3\u30c7\u30c3\u30af\u30b9";      //  "Index";
        m_tStrings[2][18] = "Hi-Fi";      //  "Hi-Fi";
        m_tStrings[2][19] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3";      //  "Simulation";
        m_tStrings[2][20] = "\u51fa\u529b";      //  "Output";
        m_tStrings[2][21] = "\u30d5\u30eb";      //  "Full";    
        m_tStrings[2][22] = "\u30af\u30a4\u30c3\u30af";      //  "Quick";  
        m_tStrings[2][23] = "\u6307\u5b9a";      //  "Specified";
        m_tStrings[2][24] = "\u30a4\u30f3\u30af/\u7528\u7d19/\u30b9\u30af\u30ea\u30fc\u30f3\u306b\u3088\u308a\u81ea\u52d5\u9078\u629e";      //  "Auto by Ink/Media/Screen";

        // Slot 25 holds the same text as slot 3, but both are filled because callers may read
        // either index.
        m_tStrings[2][25] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "Output Profile";
        m_tStrings[2][26] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      //  "Simulation Profile";
        m_tStrings[2][27] = "\u30c6\u30fc\u30d6\u30eb\u5b9a\u7fa9";      //  "Define Table";
        m_tStrings[2][28] = "\u8a2d\u5b9a...";      //  "Setup...";
        m_tStrings[2][29] = "\u5de5\u5834\u51fa\u8377\u5024";      // "Factory Default";

        m_tStrings[2][30] = "\u4ed6\u306e\u30d5\u30a9\u30fc\u30de\u30c3\u30c8";      // "Other Formats";
        m_tStrings[2][31] = "EPS";      // "EPS";
        // Full-sentence messages share the same group as short labels, so the index alone tells a
        // caller which kind of text it gets.
        m_tStrings[2][32] = "\u3053\u3053\u3067\u306e\u8a2d\u5b9a\u5024\u304c\u3053\u306e\u30d7\u30ea\u30f3\u30bf\u306e\u30c7\u30d5\u30a9\u30eb\u30c8\u5024\u306b\u306a\u308a\u307e\u3059\u3002";      // "These options will be used as the default for this printer.";

        m_tStrings[2][33] = "CMYK\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u65b9\u6cd5";      // "CMYK Simulation Method";
        m_tStrings[2][34] = "\u306a\u3057";      // "NONE";

        m_tStrings[2][35] = "\u30b9\u30dd\u30c3\u30c8\u30ab\u30e9\u30fc\u30de\u30c3\u30c1\u30f3\u30b0";      // "Spot Color Matching";

        m_tStrings[2][36] = "\u73fe\u5728\u306e\u8a2d\u5b9a\u304c\u9069\u7528\u3055\u308c\u307e\u3057\u305f\u3002";      // "Current settings have been applied.";
   
        m_tStrings[2][37] = "\u7528\u7d19\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3";      // "Paper Simulation";
        m_tStrings[2][38] = "\u30d7\u30ec\u30b9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      // "Press Profile";
        // Slot 39 is the last one filled, so any slot added here needs a matching entry in every
        // other language class.
        m_tStrings[2][39] = "\u6821\u6b63\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";      // "Proofer Profile";
    }
}
