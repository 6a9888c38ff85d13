package com.brirolor.util.misc;

/**
 * Adds no fields or methods of its own; the m_tStrings array and its dimensions come from
 * EFString. Any index used here must fit inside the array EFString allocates, or construction
 * fails with ArrayIndexOutOfBoundsException. In row 1 the highest index used is 62.
 */
public class EFTradChinese extends EFString
{
    /**
     * Runs after the EFString constructor has finished, so m_tStrings already exists when these
     * assignments execute. Each line replaces a single slot, and the order matters only where one
     * slot is copied from another.
     */
    public EFTradChinese()
    {
        // Dialog Buttons
        m_tStrings[0][0]    = "\u78ba\u5b9a";
        m_tStrings[0][1]    = "\u53d6\u6d88";
        m_tStrings[0][2]    = "\u8b66\u544a";
        m_tStrings[0][3]    = "\u5957\u7528";
        m_tStrings[0][4]    = "\u5b8c\u6210";
        m_tStrings[0][5]    = "\u932f\u8aa4";
        m_tStrings[0][6]    = "\u7d50\u675f";
        m_tStrings[0][7]    = "\u8cc7\u8a0a";
        m_tStrings[0][8]    = "\u5217\u5370";
        // General Indication
        m_tStrings[0][9]    = "\u7121";        // 0 == None, or Not Available
        m_tStrings[0][10]   = "\u5132\u5b58";        // 0 == Save
        // Unlike its one-word neighbours in row 0, this slot holds a whole sentence.
        m_tStrings[0][11]   = "\u4f7f\u7528\u8005\u5df2\u53d6\u6d88\u6b64\u4e00\u52d5\u4f5c";
        m_tStrings[0][12]   = "\u6e2c\u8a66\u5217\u5370";
        m_tStrings[0][13]   = "\u532f\u5165";
        m_tStrings[0][14]   = "\u8f38\u5165";
        m_tStrings[0][15]   = "\u8f38\u51fa";
        m_tStrings[0][16]   = "\u65b0\u589e";
        m_tStrings[0][17]   = "\u79fb\u9664";
        m_tStrings[0][18]   = "\u53e6\u5b58\u65b0\u6a94";        // 0 == Save As...
        m_tStrings[0][19]   = "\u5c1a\u7121\u6b64\u9805\u529f\u80fd\u3002";
        // Yes/No
        m_tStrings[0][20]   = "\u662f";
        m_tStrings[0][21]   = "\u5426";
        // Slots 33 and 34 receive the identical literal, so either index yields the same text.
        m_tStrings[0][22]   = "\u6a94\u540d";
        m_tStrings[0][23]   = "\u540d\u7a31";
        m_tStrings[0][24]   = "\u4fee\u6539\u7684";
        m_tStrings[0][25]   = "\u9078\u64c7\u8a2d\u5b9a\u6a94";        // 0 == Select Profile
        m_tStrings[0][26]   = "\u4e0d\u8a73\u7684";
        m_tStrings[0][27]   = "\u8aaa\u660e";        // 0 == Description
        // Alerts
        m_tStrings[0][28]   = "\u885d\u7a81";        // 0 == Conflict
        m_tStrings[0][29]   = "\u7e7c\u7e8c";        // 0 == Continue
        m_tStrings[0][30]   = "\u7e7c\u7e8c\uff1f";        // 0 == Continue?
        m_tStrings[0][31]   = "\u9810\u8a2d";        // 0 == Default
        m_tStrings[0][33]   = "\u5168\u57df\u8a2d\u5b9a\u503c";        // 0 == Universal Default
        m_tStrings[0][34]   = "\u5168\u57df\u8a2d\u5b9a\u503c";
        // Index 32 is written after 33 and 34. This is harmless because every assignment targets a
        // distinct slot. The literal ends in an ASCII ellipsis rather than an escape.
        m_tStrings[0][32]   = "\u5728\u9a45\u52d5\u7a0b\u5f0f\u4e2d\u540d\u7a31\u70ba...";        // 0 == Driven by ...
        m_tStrings[0][35]   = "\u91cf\u6e2c";        // 0 == Measurement
        m_tStrings[0][36]   = "\u8272\u9ede\u589e\u76ca";        // 0 == Dot Gain
        // Slot 37 is a bare ASCII ellipsis and is the same in any language.
        m_tStrings[0][37]   = "...";
        // The neighbouring file-dialog labels in row 2 end with this same escape.
        m_tStrings[0][38]   = "\uff1a";        // 0 use full size colon for Chinese
        m_tStrings[0][39]   = "\u5132\u5b58\u70ba\u6a94\u6848...";        // 0 == Save to file
        m_tStrings[0][40]   =  "\u6aa2\u8996";
        m_tStrings[0][41]   = "\u8907\u88fd";
        // Makes slot 50 refer to the same String as slot 41. It must stay after the assignment to
        // slot 41. If it were moved above that line, slot 50 would copy whatever slot 41 held
        // before, which is the value inherited from EFString.
        m_tStrings[0][50] = m_tStrings[0][41];        // 0 == Copy
        // Unlike most of its row, this entry ends in a question rather than a statement.
        m_tStrings[0][42]   = "\u4ee5\u4e0b\u6a94\u6848\u5df2\u7d93\u5b58\u5728\u3002 \u4f60\u8981\u53d6\u4ee3\u5b83\u55ce\uff1f";
        m_tStrings[0][43]   = "\u8a73\u7d30\u8cc7\u6599";        // 0 == Details
        // Printer Target notify
        m_tStrings[0][44]   = "\u5217\u5370\u5de5\u4f5c\u5df2\u9001\u51fa\u3002";        // 0 == Print Job Submitted
        // Slots 45 to 49 are plain ASCII English, not escapes. Slot 49 is separate from slot 35,
        // even though both are marked as measurement text.
        m_tStrings[0][45]   = "AutoGray";
        m_tStrings[0][46]   = "Proceed";
        m_tStrings[0][47]   = "Refine";
        m_tStrings[0][48]   = "New";
        m_tStrings[0][49]   = "Measurement";

        // Row 1 starts here. Its entries are full sentences, and several of them begin with an
        // ASCII ellipsis marker followed by a space.
        m_tStrings[1][0]    = "\u5b58\u53d6\u4f3a\u670d\u5668\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][1]    = "\u532f\u5165\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][2]    = "\u5f9e\u4f3a\u670d\u5668\u8f09\u5165\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4\u3002";        // 0 == Error loading from server
        m_tStrings[1][3]    = "\u932f\u8aa4... \u5f9e\u4f3a\u670d\u5668\u8b80\u53d6\u7684\u8cc7\u6599\u4e0d\u6b63\u78ba\u3002 \u7121\u6cd5\u7e7c\u7e8c\u6b64\u9805\u4f5c\u696d\u3002";        // 0 == Loaded data not valid
        m_tStrings[1][4]    = "\u8f09\u5165\u88dd\u7f6e\u5c6c\u6027\u6642\u767c\u751f\u932f\u8aa4\u3002";        // 0 == Error getting properties
        m_tStrings[1][5]    = "\u932f\u8aa4... \u8f38\u5165\u6709\u6548\u6a94\u540d\u3002";
        m_tStrings[1][6]    = "\u932f\u8aa4... \u7121\u6cd5\u5132\u5b58\u70ba\u6b64\u4e00\u6a94\u6848\u3002  \u8f38\u5165\u4e00\u500b\u65b0\u6a94\u540d\u3002";
        m_tStrings[1][7]    = "\u932f\u8aa4... \u66f2\u7dda\u8cc7\u6599\u907a\u5931\u3002 \u7121\u6cd5\u7de8\u8f2f\u6b64\u8a2d\u5b9a\u6a94";
        m_tStrings[1][8]    = "\u932f\u8aa4...  \u6700\u5927\u5bc6\u5ea6\u8cc7\u6599\u907a\u5931\u3002";
        m_tStrings[1][9]    = "\u932f\u8aa4...  \u6a94\u6848\u627e\u4e0d\u5230\u3002";
        m_tStrings[1][10]   = "\u5b58\u53d6\u6a94\u6848\u6642\u767c\u751f\u932f\u8aa4\u3002 \u7121\u6cd5\u7e7c\u7e8c\u6b64\u9805\u4f5c\u696d\u3002";        // 0 == Error saving or loading files
        // The message ends in a colon-style character, which leaves room for text to follow it
        // when displayed.
        m_tStrings[1][11]   = "\u932f\u8aa4... \u4ee5\u4e0b\u6a94\u6848\u5df2\u7d93\u5b58\u5728\u4f3a\u670d\u5668\u4e2d\uff1a" ;
        m_tStrings[1][12]   = "\u932f\u8aa4... \u4e0b\u8f09\u524d\u91cd\u65b0\u540d\u540d\u6b64\u6a94\u6848\u3002";
        m_tStrings[1][13]   = "\u932f\u8aa4... \u4e0d\u652f\u63f4\u6b64\u4e00\u8a2d\u5b9a\u6a94\u985e\u578b\u3002";
        m_tStrings[1][14]   = "\u932f\u8aa4...  \u4f3a\u670d\u5668\u7121\u6cd5\u78ba\u8a8d\u4e0b\u8f09\u6210\u529f\u3002";
        m_tStrings[1][15]   = "\u8b80\u53d6\u8a2d\u5b9a\u6a94\u6a94\u6848\u8cc7\u8a0a\u6642\u767c\u751f\u932f\u8aa4\u3002";        // 0 == Error getting profile file info
        // The plain ASCII word inside the escaped text stays readable in any locale. The existing
        // comment is split across two lines.
        m_tStrings[1][16]   = "\u8b80\u53d6\u8a2d\u5b9a\u6a94\u8cc7\u8a0a\u6642\u767c\u751f\u932f\u8aa4\u3002 \u8acb\u6aa2\u67e5\u9019\u662f\u5426 ColorSync \u7684\u8a2d\u5b9a\u6a94\u3002";        // 0 == Error getting profile info.  Is this a ColorSync
                                      // 0 profile ?
        m_tStrings[1][17]   = "\u8b80\u53d6\u8a2d\u5b9a\u6a94\u6a19\u7c64\u8868\u6642\u767c\u751f\u932f\u8aa4\u3002";        // 0 == Error getting profile tag table
        m_tStrings[1][18]   = "\u8b80\u53d6\u8a2d\u5b9a\u6a94\u6642\u767c\u751f\u932f\u8aa4\u3002";        // 0 == Error getting profile
        // Row 1 jumps from 18 to 22, so slots 19, 20 and 21 keep the values set by EFString.
        m_tStrings[1][22]   = "\u932f\u8aa4... \u4e0d\u5141\u8a31\u5728\u6b64\u4f3a\u670d\u5668\u4e0a\u8a2d\u5b9a\u9810\u8a2d\u8a2d\u5b9a\u6a94\u3002";
        m_tStrings[1][23]   = "\u932f\u8aa4... \u4f3a\u670d\u5668\u4e0a\u5fc5\u9808\u6709\u9810\u8a2d\u7684 RGB \u4f86\u6e90\u8a2d\u5b9a\u6a94\u3002";
        m_tStrings[1][24]   = "\u932f\u8aa4... \u4f3a\u670d\u5668\u4e0a\u5fc5\u9808\u6709\u9810\u8a2d\u7684\u8f38\u51fa\u8a2d\u5b9a\u6a94\u3002";
        // Color Editor
        m_tStrings[1][25]   = "\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u521d\u59cb\u5316\u6642\u767c\u751f\u932f\u8aa4\u3002 \u518d\u5617\u8a66\u555f\u52d5\u4e00\u6b21\u3002";
        m_tStrings[1][26]   = "\u8f09\u5165\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][27]   = "\u555f\u52d5\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][28]   = "\u8f09\u5165\u91cf\u6e2c\u503c\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][29]   = "\u5217\u5370\u91cf\u6e2c\u9801\u6642\u767c\u751f\u932f\u8aa4\u3002  \u6aa2\u67e5\u4f60\u7684\u5217\u5370\u88dd\u7f6e\u3002";
        m_tStrings[1][30]   = "\u8f09\u5165\u91cf\u6e2c\u65b9\u6cd5\u6a21\u7d44\u6642\u767c\u751f\u932f\u8aa4\u3002";
        // This entry starts with an ASCII English word, while the rest of the message is escaped.
        m_tStrings[1][31]   = "Error... \u91cf\u6e2c\u503c\u8cc7\u6599\u7121\u6548\u3002 \u9a57\u8b49\u5217\u5370\u7684\u91cf\u6e2c\u9801\u8207\u91cf\u6e2c\u503c\uff0c\u7136\u5f8c\u518d\u8a66\u4e00\u6b21\u3002";
        m_tStrings[1][32]   = "\u53d6\u5f97\u5217\u5370\u9078\u9805\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][33]   = "\u5957\u7528\u6821\u6b63\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][34]   = "\u79fb\u9664\u6821\u6b63\u6642\u767c\u751f\u932f\u8aa4\u3002";
        // Slots 35 and 36 differ only in one escaped verb before the same ASCII application name.
        m_tStrings[1][35]   = "\u95dc\u9589 ColorWise Pro Tools \u61c9\u7528\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][36]   = "\u555f\u52d5 ColorWise Pro Tools \u61c9\u7528\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][37]   = "\u932f\u8aa4... \u8f38\u51fa\u88dd\u7f6e\u5fd9\u788c\u4e2d\u3001\u5df2\u95dc\u9589\uff0c\u6216\u662f\u5177\u6709\u4e0d\u76f8\u5bb9\u7684\u7cfb\u7d71\u7248\u672c\u3002  \u6aa2\u67e5\u72c0\u614b\u548c\u7db2\u8def\uff0c\u7136\u5f8c\u518d\u8a66\u4e00\u6b21\u3002";
        m_tStrings[1][38]   = "\u932f\u8aa4... \u5df2\u7d93\u9023\u7dda\u5230\u4e0b\u5217\u4f3a\u670d\u5668\uff1a";
        // Network selector
        m_tStrings[1][39]   = "\u8f09\u5165\u7db2\u8def\u9078\u64c7\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][40]   = "\u7db2\u8def\u9078\u64c7\u7a0b\u5f0f\u4e2d\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][41]   = "\u7db2\u8def\u9078\u64c7\u7a0b\u5f0f\u521d\u59cb\u5316\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][42]   = "\u8f09\u5165 ColorWise Pro Tools \u5143\u4ef6\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][43]   = "ColorWise Pro Tools \u5143\u4ef6\u4e2d\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][44]   = "\u932f\u8aa4...  \u66f2\u7dda\u5c3a\u66f2\u7dda\u4e0a\u6c92\u6709\u9ede\u3002";
        m_tStrings[1][45]   = "\u6a94\u6848\u4e2d\u672a\u5305\u542b\u6709\u6548\u7684\u532f\u5165\u8cc7\u6599\u3002";
        m_tStrings[1][46]   = "\u932f\u8aa4... \u5728\u5efa\u7acb\u6821\u6b63\u96c6\u8207\u8f38\u51fa\u8a2d\u5b9a\u6a94\u95dc\u806f\u4e4b\u524d\u7121\u6cd5\u63cf\u7e6a\u76ee\u6a19\u3002";
        // Slot 47 is English-only ASCII text, with no escapes.
        m_tStrings[1][47]   = "The page can not print until the Calibration Set is associated with an Output Profile.";
        // The \" sequences put literal double quotes around the file name inside the Java string.
        m_tStrings[1][48]   = "\u932f\u8aa4... \u6a94\u6848 \"CALIB.PS\" \u5728\u4f3a\u670d\u5668\u4e0a\u627e\u4e0d\u5230\u3002";
        m_tStrings[1][49]   = "\u932f\u8aa4... \u532f\u5165\u7684\u8cc7\u6599\u8207\u76ee\u524d\u6240\u9078\u6a21\u5f0f\u4e0d\u7b26\u3002";
        m_tStrings[1][50]   = "\u932f\u8aa4... \u4e0b\u5217\u670d\u52d9\u7121\u6cd5\u4f7f\u7528 ";
        m_tStrings[1][51]   = "\u4f3a\u670d\u5668\u53ef\u80fd\u5df2\u4e2d\u65b7\u6216\u670d\u52d9\u6b63\u5728\u4f7f\u7528\u4e2d\u3002";
        m_tStrings[1][52]   = "\u5beb\u5165\u6a94\u6848\u6642\u767c\u751f\u932f\u8aa4\u3002";
        // CW Measurement editor
        m_tStrings[1][53]   = "\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u521d\u59cb\u5316\u4f9b\u6aa2\u8996\u91cf\u6e2c\u503c\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][54]   = "\u8f09\u5165\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u6aa2\u8996\u91cf\u6e2c\u503c\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][55]   = "\u57f7\u884c\u8272\u5f69\u7de8\u8f2f\u7a0b\u5f0f\u6aa2\u8996\u91cf\u6e2c\u503c\u6642\u767c\u751f\u932f\u8aa4\u3002";
        // Slot 56 names the same file as slot 48, again quoted with escaped double quotes.
        m_tStrings[1][56]   = "\u932f\u8aa4... \"CALIB.PS\" \u5728\u5408\u670d\u5668\u4e0a\u627e\u4e0d\u5230\u3002";
        m_tStrings[1][57]   = "\u5217\u5370\u6bd4\u5c0d\u9801\u6642\u767c\u751f\u932f\u8aa4\u3002";
        m_tStrings[1][58]   = "\u8a66\u5716\u522a\u9664\u91cf\u6e2c\u503c\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4\u3002";
        // Slots 59 to 62 close row 1. Their different alignment has no effect on the values.
        m_tStrings[1][59]       = "\u932f\u8aa4.. \u6307\u5b9a\u7684\u76ee\u9304\u4e0d\u5b58\u5728\u3002";
        m_tStrings[1][60]       =  "\u8a2d\u5b9a\u6a94\u6b63\u5728\u4f7f\u7528\u4e2d\u3002 \u4f5c\u696d\u5931\u6557\u3002";
        m_tStrings[1][61]       = "\u6a94\u6848\u672a\u5305\u542b\u6240\u9078\u53d6\u91cf\u6e2c\u65b9\u6cd5\u7684\u6709\u6548\u8cc7\u6599\u3002";
        // Contains \n line breaks and four numbered placeholders in braces. It reads as a
        // MessageFormat-style pattern, so a single quote added here would change how such a
        // formatter parses it.
        m_tStrings[1][62] = "Unresolvable UI Constrain:\n{0}={1}\n{2}={3}";

        // File Dialogs
        m_tStrings[2][0]    = "\u9078\u64c7\u76ee\u9304";
        m_tStrings[2][1]    = "\u76ee\u9304\uff1a";
        m_tStrings[2][2]    = "\u78c1\u789f\u6a5f\uff1a";
    }
}
