/*
 * Fills row 0 of the string table m_tStrings, inherited from CBDTP32String, with localized dialog,
 * status and error text plus port and color names. All of this happens once, at construction, and
 * nothing is computed.
 */
package com.brirolor.plugins.scan.dtp32;

/**
 * Supplies its text only through the inherited table and adds no fields or methods of its own.
 */
public class CBDTP32SimpChinese extends CBDTP32String
{
    /**
     * The superclass must already have allocated m_tStrings with room for row 0, indices 0 to 24,
     * or these assignments throw.
     */
    public CBDTP32SimpChinese()
    {
        //
        // Dialog/Error Strings
        //

        m_tStrings[0][0]    =
            "X-Rite DTP32 \u6d4b\u91cf";
        m_tStrings[0][1]    =
            "\u5f00\u59cb";
        m_tStrings[0][2]    =
            "\u7aef\u53e3";

        m_tStrings[0][3]    =
            "\u9009\u62e9\u663e\u50cf\u5bc6\u5ea6\u8ba1\u7aef\u53e3\uff0c\u7136\u540e\u6309\u4e0b\u201c\u5f00\u59cb\u201d\u6765\u5f00\u59cb\u626b\u63cf\u3002";
        m_tStrings[0][4]    =
            "\u6253\u5370\u673a\u7aef\u53e3";
        m_tStrings[0][5]    =
            "\u8c03\u5236\u89e3\u8c03\u5668\u7aef\u53e3";
        // Port names stay plain ASCII, the same in any language.
        m_tStrings[0][6]    =
            "COM1";
        m_tStrings[0][7]    =
            "COM2";
        m_tStrings[0][8]    =
            "COM3";
        m_tStrings[0][9]    =
            "COM4";
        m_tStrings[0][10]    =
            "\u63a5\u53d7";

        m_tStrings[0][11]    =
            "\u6d4b\u91cf\u8fc7\u7a0b\u6210\u529f\u5b8c\u6210\u3002";
        m_tStrings[0][12]    =
            "\u6d4b\u91cf\u8fc7\u7a0b\u5931\u8d25\u3002";

        m_tStrings[0][13]   =
            "\u4e32\u884c\u7aef\u53e3\u521d\u59cb\u5316\u5931\u8d25\u3002";
        // {0} is a positional placeholder left for the caller to fill in.
        m_tStrings[0][14]   =
            "\u6b63\u5728\u521d\u59cb\u5316{0}...";
        m_tStrings[0][15]   =
            "\u5bf9{0}\u6761\u7684\u626b\u63cf\u5931\u8d25\u3002";
        m_tStrings[0][16]   =
            "\u72b6\u6001"; // status
        m_tStrings[0][17]   =
            "\u6b63\u5728\u4e3a{0}\u6761\u521d\u59cb\u5316\u663e\u50cf\u5bc6\u5ea6\u8ba1..."; // initializing the densitometer for strip {0}
        // Takes two placeholders, so the caller must supply both values, {0} first and then {1}.
        m_tStrings[0][18]   =
            "\u5c06\u8272\u6761\u57fa\u51c6\u7ebf\u8bbe\u7f6e\u4e3a{0}\uff0c\u5e76\u63d2\u5165{1}\u6761";    // set color strip base line to {0} and insert strip {1}
        m_tStrings[0][19]   =
            "\u6b63\u5728\u5904\u7406{0}\u6761\u7684\u6570\u636e...";   // processing the data of strip {0}

        // color names
        m_tStrings[0][20]   =
            "\u9752\u8272"; // cyan
        m_tStrings[0][21]   =
            "\u54c1\u7ea2\u8272";   // magenta
        m_tStrings[0][22]   =
            "\u9ec4\u8272"; // yellow
        m_tStrings[0][23]   =
            "\u9ed1\u8272"; // black
        m_tStrings[0][24]   =
            "The instrument needs calibration.";
    }
}
