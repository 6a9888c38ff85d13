/*
 * Fills the inherited two-dimensional table m_tStrings with one locale's calibration text,
 * addressed as row then item. Rows follow a fixed layout: row 0 holds image resource paths, the
 * later rows hold display text, and some entries are still English literals.
 */
package com.brirolor.plugins.uiservice.calib;

/*****************************************************************************
* String localization for Traditional Chinese.
*
*/ 

public class CBCalibTradChinese extends CBCalibString
{
    /**
     * The implicit super() call runs first, so CBCalibString must already have allocated
     * m_tStrings with enough slots: at least 31 items in row 2, 8 in row 4 and 6 in rows 5 and 9,
     * or these assignments throw ArrayIndexOutOfBoundsException.
     */
    public CBCalibTradChinese()
    {
        // Row 0 holds classpath-relative image paths rather than display text; the two differ only
        // in their _u and _d suffix, so they are kept as a pair.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";

        m_tStrings[1][0] = "Calibrator";

        m_tStrings[2][0] = "Calibrator";
        // Items 1 to 6 carry their own numeric prefixes in the literal, so the step order is fixed
        // here rather than computed, and renumbering means editing each string.
        m_tStrings[2][1] = "1. \u9078\u53d6\u6e2c\u91cf\u65b9\u5f0f";
        m_tStrings[2][2] = "2. \u6aa2\u67e5\u5217\u5370\u8a2d\u5b9a";
        m_tStrings[2][3] = "3. \u7522\u751f\u6e2c\u91cf\u9801";
        m_tStrings[2][4] = "4. \u53d6\u5f97\u6e2c\u91cf\u503c";
        m_tStrings[2][5] = "5. \u5217\u5370\u9801 (\u9078\u64c7\u6027)";
        m_tStrings[2][6] = "6. \u6aa2\u8996\u6e2c\u91cf\u503c (\u9078\u64c7\u6027)";
        m_tStrings[2][7] = "Measured:";
        // Trailing characters are part of the stored value: the full-width colons here, the
        // newline ending item 16 and the space ending item 22 stay when these entries are edited.
        m_tStrings[2][8] = "\u4f9d\u4f7f\u7528\u8005\uff1a";
        m_tStrings[2][9] = "\u65b9\u5f0f\uff1a";
        m_tStrings[2][10] = "\u6821\u6e96\u8a2d\u5b9a";
        m_tStrings[2][11] = "\u81ea\u6a94\u6848";
        m_tStrings[2][12] = "\u9084\u539f\u88dd\u7f6e";
        m_tStrings[2][13] = "\u6a19\u6e96";
        m_tStrings[2][14] = "\u5c08\u696d";
        m_tStrings[2][15] = "\u6821\u6e96\u9806\u5229\u5b8c\u6210\u3002";
        m_tStrings[2][16] = "\u60a8\u8981\u9084\u539f\u9810\u8a2d\u6821\u6e96\uff1a\n";
        m_tStrings[2][17] = "\u53e6\u5b58\u6e2c\u91cf\u503c";
        m_tStrings[2][18] = "\u53e6\u5b58\u8a2d\u5b9a\u6a94";
        m_tStrings[2][19] = "\u5132\u5b58\u81f3\u6a94\u6848";
        m_tStrings[2][20] = "\u6240\u6709\u6821\u6e96\u8a2d\u5b9a\u3002";
        m_tStrings[2][21] = "\u5132\u5b58\u6a94\u6848";
        m_tStrings[2][22] = "\u5957\u7528\u8b8a\u66f4 ";
        m_tStrings[2][23] = "\u6e2c\u91cf\u503c";
        m_tStrings[2][24] = "\u76ee\u6a19";
        m_tStrings[2][25] = "\u6a21\u64ec";
        m_tStrings[2][26] = "\u53e6\u5b58\u6e2c\u91cf\u503c";
        m_tStrings[2][27] = "\u53e6\u5b58\u76ee\u6a19";
        m_tStrings[2][28] = "\u53e6\u5b58\u6a21\u64ec";
		// Items 29 and 30, like [1][0], [2][0], [2][7], [4][7] and all of row 9, remain English
		// literals in this table.
		m_tStrings[2][29] = "Current Calibration Set";
		m_tStrings[2][30] = "Print Mode";

    
        // Row 3 holds one entry; CBSTDCalib requests group 3 from CBCalibResMgr and uses item 0 of
        // it as its close-confirmation prompt.
        m_tStrings[3][0] = "\u78ba\u5b9a\u7d50\u675f\u524d\u4e0d\u5132\u5b58\u6240\u505a\u7684\u8b8a\u66f4\uff1f"; 
    
        m_tStrings[4][0] = "\u81ea\u6a94\u6848";
        m_tStrings[4][1] = "\u6210\u529f\u8b80\u53d6\u6e2c\u91cf\u8cc7\u6599\u3002";
        m_tStrings[4][2] = "\u6383\u63cf"; 
        m_tStrings[4][3] = "\u6e2c\u91cf\u904e\u7a0b\u6210\u529f\u3002"; 
        m_tStrings[4][4] = "\u6bd4\u8f03\u9801";
        m_tStrings[4][5] = "\u6e2c\u91cf\u8868";
        m_tStrings[4][6] = "\u6e2c\u91cf\u8207\u76ee\u6a19";
		m_tStrings[4][7] = "You have selected a calibration set that is not associated with any output profile.";

    
        m_tStrings[5][0] = "\u7d19\u5f35\u5927\u5c0f";
        m_tStrings[5][1] = "\u8f38\u5165\u5323";
        m_tStrings[5][2] = "\u9801\u9762\u985e\u578b";
        m_tStrings[5][3] = "\u5206\u6563\u7684\u90e8\u5206";
        m_tStrings[5][4] = "\u5217\u5370\u9078\u9805";
        m_tStrings[5][5] = "\u6e2c\u91cf\u9078\u9805"; 
    
        m_tStrings[6][0] = "\u6aa2\u8996\u6e2c\u91cf\u503c"; 
    
        m_tStrings[7][0] = "\u8907\u88fd";
    
        m_tStrings[8][0] = "\u53e6\u5b58\u672c\u7aef\u6e2c\u91cf\u503c";
        m_tStrings[8][1] = "\u5728\u4f3a\u670d\u5668\u4e0a\u53e6\u5b58\u8a2d\u5b9a\u6a94";

		// Row 9 fills items 0 to 5; item 1 embeds a newline so its two instructions appear on
		// separate lines.
		m_tStrings[9][0] = "Your current selections have caused the following items to conflict with each other.";
		m_tStrings[9][1] = "To automatically resolve the conflicts as shown in the table below, click OK.\nTo return to the previous selection, click Cancel.";
		m_tStrings[9][2] = "Item";
		m_tStrings[9][3] = "Current selection";
		m_tStrings[9][4] = "New selection";
		m_tStrings[9][5] = "Conflict";

    }
}
