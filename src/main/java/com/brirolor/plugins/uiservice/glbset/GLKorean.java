package com.brirolor.plugins.uiservice.glbset;

/**
 * Korean string table, picked by GLResMgr when the locale language is Korean; its text is English
 * with a "K" prefix, not Korean script.
 */
public class GLKorean extends GLString
{
    public GLKorean()
    {
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // Image background
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // Image background

	// Name of PlugIn
        m_tStrings[1][0] = "GlobalSettings";            // Name

        m_tStrings[2][0] = "KGlobal Settings";            // PlugIn_Title
        m_tStrings[2][1] = "KRGB Source Profile";      //  "RGB Source Profile";
        m_tStrings[2][2] = "KSimulation Profile";      //  "CMYK Simulation Profile";

        m_tStrings[2][3] = "KOutput Profile";      //  "Output Profile";

        m_tStrings[2][4] = "KRendering Style";      // "Rendering Style";
        m_tStrings[2][5] = "KRGB Separation";      //  "RGB Separation";

	// This slot carries a leading space and an "F" prefix instead of the "K" used by its
	// neighbours.
	m_tStrings[2][6] = " FPure Black Text and Graphics";	//  "Pure Black Text and Graphics";

        m_tStrings[2][7] = "KBlack Overprint";      //  "Black Overprint";   

        m_tStrings[2][8] = "KIndex Table";      //  "Index Table";

        m_tStrings[2][9] = "KHi-Fi Profile";      //  "Hi-Fi Profile";

        m_tStrings[2][10] = "KUse Profile";      //  "Use Profile";
        m_tStrings[2][11] = "KGCR Control";      //  "GCR Control";
        m_tStrings[2][12] = "KWeb Printing Options";      //  "Web Printing Options";

        m_tStrings[2][13] = "KRGB";      //  "RGB";
        m_tStrings[2][14] = "KCMYK";      //  "CMYK";
        m_tStrings[2][15] = "KSpot";      //  "Spot";
        m_tStrings[2][16] = "KBlack";      //  "Black";
        m_tStrings[2][17] = "KIndex";      //  "Index";
        m_tStrings[2][18] = "KHi-Fi";      //  "Hi-Fi";
        m_tStrings[2][19] = "KSimulation";      //  "Simulation";
        m_tStrings[2][20] = "KOutput";      //  "Output";
        m_tStrings[2][21] = "KFull";      //  "Full";    
        m_tStrings[2][22] = "KQuick";      //  "Quick";  
        m_tStrings[2][23] = "KSpecified";      //  "Specified";
        m_tStrings[2][24] = "KAuto by Ink/Media/Screen";      //  "Auto by Ink/Media/Screen";

        m_tStrings[2][25] = "KOutput Profile";      //  "Output Profile";
        m_tStrings[2][26] = "KSimulation Profile";      //  "Simulation Profile";
        m_tStrings[2][27] = "KDefine Table";      //  "Define Table";
        m_tStrings[2][28] = "KSetup...";      //  "Setup...";
        m_tStrings[2][29] = "KFactory Default";      // "Factory Default";

        m_tStrings[2][30] = "KOther Formats";      // "Other Formats";
        m_tStrings[2][31] = "KEPS";      // "EPS";
        m_tStrings[2][32] = "KThese options will be used as the default for this printer.";      // "These options will be used as the default for this printer.";
        m_tStrings[2][33] = "KCMYK Simulation Method";      // "CMYK Simulation Method";
        m_tStrings[2][34] = "KNONE";      // "NONE";

        m_tStrings[2][35] = "KSpot Color Matching";      // "Spot Color Matching";

        // From slot 36 onward the text has no "K" prefix, so these labels are identical to the
        // English wording.
        m_tStrings[2][36] = "Current settings have been applied.";      // "Current settings have been applied.";
   
        m_tStrings[2][37] = "Paper Simulation";      // "Paper Simulation";
        m_tStrings[2][38] = "Press Profile";      // "Press Profile";
        m_tStrings[2][39] = "Proofer Profile";      // "Proofer Profile";
    }
}
