package com.brirolor.plugins.uiservice.glbset;

public class GLSimpChinese extends GLString
{
    /**
     * Simplified Chinese table; GLResMgr also uses it for Chinese locales that are not
     * traditional.
     */
    public GLSimpChinese()
    {
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // Image background
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // Image background

	// Name of PlugIn
        m_tStrings[1][0] = "Color Setup";            // Name

        m_tStrings[2][0] = "Color Setup";            // PlugIn_Title
        m_tStrings[2][1] = "RGB\u6e90\u7b80\u6863";      //  "RGB Source Profile";
        m_tStrings[2][2] = "CMYK\u6a21\u62df\u7b80\u6863";      //  "CMYK Simulation Profile";

        m_tStrings[2][3] = "\u8f93\u51fa\u7b80\u6863";      //  "Output Profile";

        m_tStrings[2][4] = "\u6210\u50cf\u7c7b\u578b";      // "Rendering Style";
        m_tStrings[2][5] = "RGB\u5206\u9694";      //  "RGB Separation";

	// This slot begins with a leading space, unlike its neighbours.
	m_tStrings[2][6] = " \u7eaf\u9ed1\u8272\u6587\u672c\u53ca\u56fe\u5f62";	//  "Pure Black Text and Graphics";

        m_tStrings[2][7] = "\u9ed1\u767d\u6253\u5370";      //  "Black Overprint";   

        m_tStrings[2][8] = "\u7d22\u5f15\u8868";      //  "Index Table";

        m_tStrings[2][9] = "\u9ad8\u4fdd\u771f\u7b80\u6863";      //  "Hi-Fi Profile";

        m_tStrings[2][10] = "\u4f7f\u7528\u7b80\u6863";      //  "Use Profile";
        m_tStrings[2][11] = "GCR\u63a7\u5236";      //  "GCR Control";
        m_tStrings[2][12] = "\u7f51\u7edc\u6253\u5370\u9009\u9879";      //  "Web Printing Options";

        m_tStrings[2][13] = "RGB";      //  "RGB";
        m_tStrings[2][14] = "CMYK";      //  "CMYK";
        m_tStrings[2][15] = "\u5355\u8272";      //  "Spot";
        m_tStrings[2][16] = "\u9ed1\u8272";      //  "Black";
        m_tStrings[2][17] = "\u7d22\u5f15";      //  "Index";
        m_tStrings[2][18] = "\u9ad8\u4fdd\u771f";      //  "Hi-Fi";
        m_tStrings[2][19] = "\u6a21\u62df";      //  "Simulation";
        m_tStrings[2][20] = "\u8f93\u51fa";      //  "Output";
        m_tStrings[2][21] = "\u5b8c\u6574";      //  "Full";    
        m_tStrings[2][22] = "\u5feb\u6377";      //  "Quick";  
        m_tStrings[2][23] = "\u6307\u5b9a";      //  "Specified";
        // Slot 24 keeps the ink, paper and screen order of the English text, separated by slashes.
        m_tStrings[2][24] = "\u81ea\u52a8\u9009\u62e9\u55b7\u58a8/\u7eb8\u5f20/\u5c4f\u5e55";      //  "Auto by Ink/Media/Screen";

        m_tStrings[2][25] = "\u8f93\u51fa\u7b80\u6863";      //  "Output Profile";
        m_tStrings[2][26] = "\u6a21\u62df\u7b80\u6863";      //  "Simulation Profile";
        m_tStrings[2][27] = "\u5b9a\u4e49\u8868";      //  "Define Table";
        m_tStrings[2][28] = "\u8bbe\u7f6e...";      //  "Setup...";
        m_tStrings[2][29] = "\u5de5\u5382\u9ed8\u8ba4";      // "Factory Default";

        m_tStrings[2][30] = "\u5176\u4ed6\u683c\u5f0f";      // "Other Formats";
        m_tStrings[2][31] = "EPS";      // "EPS";
        m_tStrings[2][32] = "\u8fd9\u4e9b\u9009\u9879\u5c06\u7528\u4f5c\u672c\u6253\u5370\u673a\u7684\u9ed8\u8ba4\u9009\u9879\u3002";      // "These options will be used as the default for this printer.";
        m_tStrings[2][33] = "CMYK\u6a21\u62df\u65b9\u6cd5";      // "CMYK Simulation Method";
        m_tStrings[2][34] = "\u65e0";      // "NONE";

        m_tStrings[2][35] = "\u5355\u8272\u6cd5\u5339\u914d";      // "Spot Color Matching";

        m_tStrings[2][36] = "\u5f53\u524d\u8bbe\u5b9a\u5df2\u7ecf\u5e94\u7528\u3002";      // "Current settings have been applied.";
   
        m_tStrings[2][37] = "\u7eb8\u5f20\u6a21\u62df";      // "Paper Simulation";
        m_tStrings[2][38] = "\u6253\u5370\u7b80\u6863";      // "Press Profile";
        m_tStrings[2][39] = "\u6821\u6b63\u673a\u7b80\u6863";      // "Proofer Profile";
   }
}
