package com.brirolor.appls.shellapp;

public class SHJapanese extends SHString
 {
  public SHJapanese()
   {
    SHString.m_tStrings[0][0] = "ColorWise Pro Tools";
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    SHString.m_tStrings[1][1] = "\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "All rights reserved.";
    // Unlike the other subclasses, this value has no trailing space.
    SHString.m_tStrings[1][4] = "\u30B5\u30FC\u30D3\u30B9";
    // Here {1} comes before {0} in the text. The markers are numbered, so values keep their
    // numbers while the word order changes.
    SHString.m_tStrings[1][5] = "\u73FE\u5728\u300C{1}\u300D\u304C\u30B5\u30FC\u30D3\u30B9{0} \u3092\u4F7F\u7528\u3057\u3066\u3044\u307E\u3059\u3002";
    SHString.m_tStrings[1][6] = "\u30B5\u30FC\u30D3\u30B9{0}\u306F\u4F7F\u7528\u4E2D\u3067\u3059\u3002";
    // The \n escapes make three lines, and the + split falls right after the second line break, so
    // joining adds no characters.
    SHString.m_tStrings[1][7] = "\u30B5\u30FC\u30D0{0}\u304C ColorWise Pro Tools\u306B\u5FDC\u7B54\u3057\u307E\u305B\u3093\u3002\n\u30B5\u30FC\u30D0\u304C\u30C0\u30A6\u30F3\u307E\u305F\u306F\u30B8\u30E7\u30D6\u51E6\u7406\u4E2D\u306E\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059\u3002\n"+"\u3053\u306E\u30BB\u30C3\u30B7\u30E7\u30F3\u3067\u672A\u4FDD\u5B58\u306E\u60C5\u5831\u306F\u6D88\u53BB\u3055\u308C\u307E\u3059\u3002\u7D9A\u3051\u307E\u3059\u304B\uFF1F";
    // This slot also ends without a space, unlike the same slot in the other subclasses.
    SHString.m_tStrings[1][8] = "\u66F4\u65B0\u304C\u5FC5\u8981\u3067\u3059\uFF1A";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright \u00A9 2002\nSample Vendor Ltd.\nAll rights reserved.";
    SHString.m_tStrings[2][2] = "U.S. Patent # {0}";
    // The six escaped pieces are joined at compile time into one paragraph with no separators, so
    // a split may fall anywhere in the text.
    SHString.m_tStrings[2][3] = "\u8B66\u544A\uFF1A\u672C\u30B3\u30F3\u30D4\u30E5\u30FC\u30BF\u30D7\u30ED\u30B0\u30E9\u30E0\u306F\u8457\u4F5C\u6A29\u6CD5\u304A"+"\u3088\u3073\u56FD\u969B\u6761\u7D04\u306B\u3088\u308A\u4FDD\u8B77\u3055\u308C\u3066\u3044\u307E\u3059\u3002\u672C\u30D7\u30ED\u30B0"+"\u30E9\u30E0\u306E\u5168\u4F53\u307E\u305F\u306F\u4E00\u90E8\u3092\u7121\u8A31\u53EF\u3067\u8907\u88FD\u307E\u305F\u306F\u914D"+"\u5E03\u3059\u308B\u3053\u3068\u306F\u7981\u3058\u3089\u308C\u3066\u304A\u308A\u3001\u9055\u53CD\u8005\u306F\u6C11\u6CD5\u304A\u3088\u3073"+"\u5211\u6CD5\u4E0A\u306E\u53B3\u7F70\u304C\u8AB2\u305B\u3089\u308C\u308B\u304A\u305D\u308C\u304C\u3042\u308A\u3001\u6CD5\u306E"+"\u5BB9\u8A8D\u3059\u308B\u6700\u9AD8\u5211\u304C\u8D77\u8A34\u6C42\u5211\u3055\u308C\u307E\u3059\u3002";
    // State
    SHString.m_tStrings[3][0] = "\u30B5\u30FC\u30D0";
    SHString.m_tStrings[3][1] = "\u72B6\u6CC1";
    SHString.m_tStrings[3][2] = "\u30B5\u30FC\u30D0\u72B6\u6CC1";
    SHString.m_tStrings[3][3] = "\u30B5\u30FC\u30D0\u304C\u5FDC\u7B54\u3057\u307E\u305B\u3093\u3002\u30C0\u30A6\u30F3\u4E2D\u307E"+"\u305F\u306F\u30B8\u30E7\u30D6\u51E6\u7406\u4E2D\u306E\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059\u3002";
    SHString.m_tStrings[3][4] = "\u7D42\u4E86";
    SHString.m_tStrings[3][5] = "\u5FDC\u7B54\u3057\u307E\u305B\u3093";
    // {0} opens this value, whereas the Western-language versions place it mid-sentence.
    SHString.m_tStrings[3][6] = "{0} \u3068\u306E\u63A5\u7D9A\u304C\u5207\u308C\u307E\u3057\u305F\u3002";
   }

 } // end class SHJapanese
