/*
 * Fills the CHString table with the simplified Chinese strings for the chooser. Row 0 holds an
 * image resource path, row 1 a name, row 2 page titles and button labels, row 3 protocol names and
 * row 4 labels for the server list and its settings. The last four entries of row 4 are copied
 * from row 3. super() must run first, because it provides m_tStrings.
 */
package com.brirolor.plugins.chooser;

/**
 * <B>Strings that are displayed in Chinese</B>
 */
public class CHSimpChinese extends CHString {
    public CHSimpChinese() {
        super ();
        m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
        m_tStrings[1][0] = "Calibrator";

        // Page title
        // Buttons
        m_tStrings[2][0] = "\u53ef\u7528\u670d\u52a1\u5668";
        m_tStrings[2][1] = "\u4fee\u6539";
        m_tStrings[2][2] = "\u9009\u62e9";
        m_tStrings[2][3] = "\u9009\u62e9\u6253\u5370\u673a\u8bbe\u5907";
        m_tStrings[2][4] = "\u4ece\u670d\u52a1\u5668\u5217\u8868\u79fb\u9664:";

        // Protocols
        m_tStrings[3][0] = "\u672c\u5730";
        // These three protocol names stay in Latin script in this table.
        m_tStrings[3][1] = "TCP/IP";
        m_tStrings[3][2] = "IPX";
        m_tStrings[3][3] = "PIPE";

        // Columns in the available servers list
        m_tStrings[4][0] = "\u522b\u79f0";
        m_tStrings[4][1] = "\u534f\u8bae";
        m_tStrings[4][2] = "\u670d\u52a1\u5668\u540d\u79f0";
        m_tStrings[4][3] = "\u65b0\u8bbe\u5907";
        m_tStrings[4][4] = "IPX\u5730\u5740";
        m_tStrings[4][5] = "\u4fee\u6539\u670d\u52a1\u5668\u8bbe\u5b9a";
        m_tStrings[4][6] = "\u901a\u4fe1\u7c7b\u578b";
        m_tStrings[4][7] = "\u8bbe\u5907";
        m_tStrings[4][8] = "\u6dfb\u52a0\u670d\u52a1\u5668";

        // Protocols
        m_tStrings[4][9] = m_tStrings[3][0];
        m_tStrings[4][10] = m_tStrings[3][1];
        m_tStrings[4][11] = m_tStrings[3][2];
        m_tStrings[4][12] = m_tStrings[3][3];
    }
}
