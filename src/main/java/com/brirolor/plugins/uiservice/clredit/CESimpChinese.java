/*
 * Builds one language's table of user-interface text by filling the two-dimensional array
 * m_tStrings, inherited from CEString, with fixed values in the constructor. Each row groups the
 * text for one area of the color editor: image paths, title, channel names, value-range errors,
 * save prompts, dot-gain labels and the AutoGray scan dialogs. Most non-ASCII text is written as
 * Unicode escapes, so the source file stays plain ASCII. Other code reads an entry by its row and
 * column, so a value must stay in the same cell when its text changes.
 */
package com.brirolor.plugins.uiservice.clredit;

/**
 * Adds no fields or methods of its own; all of its behavior is the constructor writing into the
 * inherited table.
 */
public class CESimpChinese extends CEString
{
    /**
     * Each assignment writes a different cell, so the order of the statements has no effect. For
     * example, row 2 slot 9 is set between slots 1 and 2, and row 14 slot 5 after slot 6. The
     * highest indices used are row 15, row 14 column 15 and row 15 column 12. The inherited array
     * must therefore have at least 16 rows, with row 14 at least 16 long and row 15 at least 13
     * long. Otherwise construction fails with an ArrayIndexOutOfBoundsException.
     */
    public CESimpChinese()
    {
        // The two paths in row 0 are resource paths in package form, not display text. They are
        // the same for any language, and renaming or moving the image files means changing these
        // values.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";
        // The title stays in English here and is stored a second time in row 8 slot 1. Changing
        // the title means editing both cells.
        m_tStrings[1][0] = "Color Editor";
        // Row 2 fills slots 0 through 9, but not in the order the colors are listed. The Blue
        // entry sits at slot 9, not slot 2, so a caller must use the slot number, not the position
        // in this list.
        m_tStrings[2][0] = "\u7ea2\u8272";   // Red
        m_tStrings[2][1] = "\u7eff\u8272";   // Green
        m_tStrings[2][9] = "\u84dd\u8272";   // Blue
        m_tStrings[2][2] = "\u9752\u8272";   // Cyan
        m_tStrings[2][3] = "\u6d0b\u7ea2";   // Magenta
        m_tStrings[2][4] = "\u9ec4\u8272";   // Yellow
        m_tStrings[2][5] = "\u9ed1\u8272";   // Black
        m_tStrings[2][6] = "\u767d\u8272";   // White
        m_tStrings[2][7] = "\u6a59\u8272";   // Orange
        m_tStrings[2][8] = "\u7c89\u7ea2";   // Pink
        m_tStrings[3][0] = "\u6807\u5ea6";             // Scale
        m_tStrings[3][1] = "\u8f93\u51fa\u6d53\u5ea6";            // OutputDens
        // These three error texts keep a shared prefix, written once per entry. The Dmax variant
        // embeds the Latin letters Dmax inside the escaped text.
        m_tStrings[3][2] = "\u9519\u8bef...\u65e0\u6548\u8f93\u5165\u503c\u3002";       // BadInput
        m_tStrings[3][3] = "\u9519\u8bef...\u65e0\u6548\u8f93\u51fa\u503c\u3002";       // BadOutput
        m_tStrings[3][4] = "\u9519\u8bef...\u65e0\u6548Dmax\u503c\u3002";           // BadDmax
        // The range messages hold the markers {0} and {1} inside the sentence, so the code that
        // shows them has to fill in the lower and upper bound. The markers sit where this
        // language's word order needs them, which is why each sentence is one whole entry.
        m_tStrings[3][5] = "\u8f93\u5165\u503c\u5fc5\u987b\u4ecb\u4e8e{0}\u548c{1}\u4e4b\u95f4\u3002";                // InputRange  
        m_tStrings[3][6] = "\u8f93\u51fa\u503c\u5fc5\u987b\u4ecb\u4e8e{0}\u548c{1}\u4e4b\u95f4\u3002";                // OutputRange
        m_tStrings[3][7] = "Dmax\u503c\u5fc5\u987b\u4ecb\u4e8e{0}\u548c{1}\u4e4b\u95f4\u3002";                 // DmaxRange
        // The leading space lets this short joining word be placed straight after a value without
        // a separator being added.
        m_tStrings[3][8] = " \u548c";
        m_tStrings[4][0] = "\u81ea\u5b9a\u4e49";                    // Custom
        m_tStrings[4][1] = "%\u6d53\u5ea6";                  // percent
        m_tStrings[4][2] = "\u6d4b\u91cf";                   // Measured
        m_tStrings[4][3] = "\u76ee\u6807";                   // Target
        m_tStrings[4][4] = "\u7ed8\u56fe\u6839\u636e";                   // drawingBasedOn
        m_tStrings[4][5] = "\u6821\u51c6\u88c5\u7f6e:";               // CalibrationMedia
        m_tStrings[4][6] = "\u76ee\u6807\u7b80\u6863:";                  // targetProf
        m_tStrings[5][0] = "\u662f\u5426\u4fdd\u5b58\u66f4\u6539?";                   // QuerySaveChanges
        // Both entries carry a single {0} marker for one inserted value.
        m_tStrings[5][1] = "\u5f53\u524d\u76ee\u6807\u5df2\u7ecf\u7531{0}\u4fee\u6539\u3002";                 // TargetStringBase
        m_tStrings[5][2] = "\u5f53\u524d\u7b80\u6863\u5df2\u7ecf\u7531{0}\u4fee\u6539\u3002\u4ee5\u4e0d\u540c\u7684\u7b80\u6863\u540d\u79f0\u4fdd\u5b58\u60a8\u7684\u66f4\u6539\u3002";                 // CurrentDocString
        m_tStrings[6][0] = "\u5317\u7f8e";                    // NORTH-AMERICAN
        m_tStrings[6][1] = "\u6b27\u6d32";                    // EUROPEAN
        // The percentages 50, 40 and 80 are written into the text itself. Changing a region's
        // expansion value means editing these literals, not a number elsewhere.
        m_tStrings[6][2] = "\u6269\u5927\u503c50%";                        // ExpansionNAm
        m_tStrings[6][3] = "\u6269\u5927\u503c40%";                        // ExpansionEurope
        m_tStrings[6][4] = "\u6269\u5927\u503c80%";                        // ExpansionJapan
        m_tStrings[6][5] = "\u6700\u9ad8";                  // Highest
        m_tStrings[6][6] = "\u6700\u4f4e";                  // Lowest
        m_tStrings[6][7] = "\u76ee\u6807\u7f51\u70b9\u6269\u5927\u503c:";             // targetDotGain
        m_tStrings[6][8] = "\u6d4b\u91cf\u7684\u7f51\u70b9\u6269\u5927\u503c:";             // measuredDotGain
        m_tStrings[7][0] = "\u64cd\u4f5c";                      // Action
        m_tStrings[7][1] = "\u5220\u9664";                      // Delete
        m_tStrings[8][0] = "\u66f2\u7ebf";                            // Curve
        m_tStrings[8][1] = "Color Editor";                        // plug-in Title
        m_tStrings[8][2] = "\u6d4b\u91cf\u4e0e\u76ee\u6807\u76f8\u6bd4\u8f83";            // MeasuredSlashTarget
        m_tStrings[9][0] = "\u9009\u62e9";                   // CHOOSE
        m_tStrings[10][0] = "\u6bd4\u8f83\u9875\u9762";               // PageDropDown
        // This entry is exactly the text of slot 5 followed by slot 6, including the ASCII name
        // CALIB.PS. Changing one form means changing the other to keep them in step.
        m_tStrings[10][1] = "\u6837\u672c\u56fe\u50cf\u9875\u9762(\u7528\u6237\u4e0b\u8f7d\u7684CALIB.PS\u5728\u7b49\u5f85\u961f\u5217)";
        m_tStrings[10][2] = "\u7eb8\u5f20\u5c3a\u5bf8";
        m_tStrings[10][3] = "\u8f93\u5165\u7eb8\u76d8";
        m_tStrings[10][4] = "\u65b9\u5411";
        m_tStrings[10][5] = "\u6837\u672c\u56fe\u50cf\u9875\u9762";
        m_tStrings[10][6] = "(\u7528\u6237\u4e0b\u8f7d\u7684CALIB.PS\u5728\u7b49\u5f85\u961f\u5217)";
        m_tStrings[10][7] = "\u4f7f\u7528\u8f93\u51fa\u7b80\u6863:";            // SELECT OUPUT PROFILE
        m_tStrings[10][8] = "\u6210\u529f\u9605\u8bfb\u5bfc\u5165\u6570\u636e\u3002";                     // SUCCESSFULLY_READ_IMPORTED_DATA
        m_tStrings[11][0] = "\u5bfc\u5165\u66f2\u7ebf";                 // Import Curve
        m_tStrings[12][0] = "\u8fd9\u5c06\u5220\u9664\u6240\u6709\u7684\u5f53\u524d\u70b9\u3002";   // DeleteAllPointsExceptMinMax
        m_tStrings[12][1] = "D-Max";
        m_tStrings[12][2] = "\u4eae\u5ea6";
        m_tStrings[12][3] = "\u6d4b\u91cf";
        m_tStrings[12][4] = "\u76ee\u6807";
        m_tStrings[13][0] = "\u4e3b\u63a7";
        m_tStrings[13][1] = "\u6062\u590d\u81f3\u4e3b\u63a7";
        m_tStrings[13][2] = "\u4ec5\u9002\u7528\u4e8e\u8fd9\u4e00\u7f16\u8f91\u6a21\u5f0f\u53ca\u8fd9\u4e00\u7b80\u6863\u94fe\u63a5";
        m_tStrings[13][3] = "\u9002\u7528\u4e8e\u6240\u6709\u7f16\u8f91\u6a21\u5f0f\u53ca\u6240\u6709\u7b80\u6863\u94fe\u63a5";
        m_tStrings[13][4] = "\u94fe\u63a5\u5230";
        m_tStrings[13][5] = "\u7f16\u8f91\u6a21\u5f0f";
        // The embedded \n splits the warning onto two lines when it is shown by a component that
        // honors line breaks.
        m_tStrings[13][6] = "\u8fd9\u5c06\u91cd\u65b0\u8bbe\u5b9a\u5e76\u4fdd\u5b58\u7528\u4e8e\u8fd9\u4e00\u6a21\u62df\u7b80\u6863\u7684\u6240\u6709\u81ea\u5b9a\u4e49\u66f2\u7ebf\u3002\n\u8fd9\u4e00\u64cd\u4f5c\u65e0\u6cd5\u8fd8\u539f\u3002";
        m_tStrings[13][7] = "\u5907\u6ce8\uff1a\u5728\u4e3b\u63a7\u6a21\u5f0f\u7f16\u8f91\u4e0d\u5f71\u54cd\u73b0\u6709\u94fe\u63a5\u7684\u7f16\u8f91\u3002";

        // This text is identical to row 15 slot 1, including the trailing space. A change to
        // either instruction has to be copied to the other cell.
        m_tStrings[14][0] = "\u5c06\u7070\u5ea6\u8272\u5e26\u9762\u671d\u4e0b\uff0c\u4f7f\u5176\u6cbfAutoGray\u9875\u9876\u7aef\u8fb9\u7f18\u5c45\u4e2d\u3002\u7136\u540e\uff0c\u5c06AutoGray\u9875\u6b63\u9762\u671d\u4e0b\uff0c\u5728\u626b\u63cf\u5668\u7a3f\u53f0\u73bb\u7483\u5de6\u4e0a\u89d2\u76d6\u4f4f\u7070\u5ea6\u8272\u5e26\u3002\u6309\u7ee7\u7eed\u3002 ";         // ddAGCurveSetupDir
        m_tStrings[14][1] = "\u6d4b\u91cf";                         // ddMeasureButton
        m_tStrings[14][2] = "AutoGray\u5b8c\u6210";             // ddAutoGrayCompleteTitle
        m_tStrings[14][3] = "AutoGray\u7f16\u8f91\u70b9\u5df2\u7ecf\u6dfb\u52a0\u3002";  // ddAutoGrayCompleteMessage
        m_tStrings[14][4] = "\u65e0\u6cd5\u6062\u590d\u9519\u8bef";                    // ddNoRecoverTitle
        m_tStrings[14][6] = "[\u6ce8\u610f: \u6b64\u5904\u9700\u8981\u5b9e\u9645\u7684\u5b57\u7b26\u4e32]";
        m_tStrings[14][5] = "\u53ef\u6062\u590d\u9519\u8bef";                // ddPartialRecoverTitle
        m_tStrings[14][7] = "[\u6ce8\u610f: \u6b64\u5904\u9700\u8981\u5b9e\u9645\u7684\u5b57\u7b26\u4e32]";           // ddPartialRecoverMessage
        // The leading spaces in this entry and in slot 11 let each label follow a number directly
        // when the two are joined.
        m_tStrings[14][8] = " \u7528\u6237\u70b9";                  // DD String for User Points
        m_tStrings[14][9] = "\u672c\u7b80\u6863\u5305\u62ec\u7528\u6237\u5b9a\u4e49\u7684\u7f16\u8f91\u70b9\u3002";    // ddUserPointsExistTitle
        // Slots 10, 13 and 14 each contain \n, which breaks their messages into two lines. Slots
        // 13 and 14 also wrap a word in escaped double quotes.
        m_tStrings[14][10] = "\u5229\u7528AutoGray\u5904\u7406\u5c06\u79fb\u9664\n\u6240\u6709\u5f53\u524d\u7f16\u8f91\u70b9\u3002";           // ddToAutoGrayMessage
        m_tStrings[14][11] = " AutoGray\u70b9";              // AG String for User Points
        m_tStrings[14][12] = "\u672c\u7b80\u6863\u5df2\u7ecf\u5305\u62ecAutoGray\u7f16\u8f91\u70b9\u3002";           // ddAutoGrayPointsExistTitle
        m_tStrings[14][13] = "\"\u7ec6\u5316\"\u5c06\u91cd\u65b0\u4f7f\u7528\u5f53\u524d\u7684\u7f16\u8f91\u70b9\n\u4ee5\u83b7\u5f97\u66f4\u7cbe\u786e\u7684\u7070\u5e73\u8861\u3002";      // ddReuseAutoGrayMessage
        m_tStrings[14][14] = "\"\u65b0\u5efa\"\u5c06\u79fb\u9664\u5f53\u524d\u7684\u7f16\u8f91\u70b9\uff0c\n\u5e76\u5904\u7406\u65b0\u7684\u7f16\u8f91\u70b9\u3002";         // ddFromScratchMessage
        m_tStrings[14][15] = "\u6253\u5370\u4f5c\u4e1a\u5df2\u7ecf\u63d0\u4ea4\u3002";             // ddJobSubmitted

        m_tStrings[15][0] = "\u5c06AutoGray\u9875\u6b63\u9762\u671d\u4e0b\uff0c\u653e\u5728\u590d\u5370\u673a\u7a3f\u53f0\u73bb\u7483\u5de6\u4e0a\u89d2\u3002\u6309\u7ee7\u7eed\u3002";             // ddDlgScanInputPrompt
        // This is the second copy of the placement instruction that also appears at row 14 slot 0.
        m_tStrings[15][1] = "\u5c06\u7070\u5ea6\u8272\u5e26\u9762\u671d\u4e0b\uff0c\u4f7f\u5176\u6cbfAutoGray\u9875\u9876\u7aef\u8fb9\u7f18\u5c45\u4e2d\u3002\u7136\u540e\uff0c\u5c06AutoGray\u9875\u6b63\u9762\u671d\u4e0b\uff0c\u5728\u626b\u63cf\u5668\u7a3f\u53f0\u73bb\u7483\u5de6\u4e0a\u89d2\u76d6\u4f4f\u7070\u5ea6\u8272\u5e26\u3002\u6309\u7ee7\u7eed\u3002 ";     // ddDlgWaitForInputPrompt
        m_tStrings[15][2] = "\u626b\u63cf\u4f5c\u4e1a\u5df2\u7ecf\u63d0\u4ea4...";                   // ddDlgScanJobSubmitted
        m_tStrings[15][3] = "AutoGray\u6b63\u5728\u5904\u7406...";                     // ddDlgAutoGray
        m_tStrings[15][4] = "\u6b63\u5728\u4fdd\u5b58AutoGray\u6570\u636e...";                       // ddDlgCreated
        m_tStrings[15][5] = "\u7b49\u5f85...";                  // ddDlgWaitingTitle
        m_tStrings[15][6] = "\u5df2\u7ecf\u53d6\u6d88";
        m_tStrings[15][7] = "\u6b63\u5728\u53d6\u6d88...";
        // This text ends with a trailing \n, so a line break follows it if it is joined to other
        // text.
        m_tStrings[15][8] = "AutoGray\u6b63\u5728\u5236\u4f5c\u626b\u63cf\u6570\u636e\uff0c\u56e0\u6b64\u65e0\u6cd5\u53d6\u6d88\u3002\n";
        m_tStrings[15][9] = "\u60a8\u662f\u5426\u9000\u51fa\uff1f";
        m_tStrings[15][10] = "\u6b63\u5728\u542f\u52a8...";
        m_tStrings[15][11] = "AutoGray\u8fc7\u7a0b\u5df2\u88ab\u963b\u585e\u3002\u5176\u539f\u56e0\u53ef\u80fd\u662f\u670d\u52a1\u5668\u7e41\u5fd9\u3002";
        // Row 15 stops at slot 12, and this is the last cell the constructor writes.
        m_tStrings[15][12] = "\u5c06\u7070\u5ea6\u8272\u5e26\u653e\u5728AutoGray\u9875\u4e0a\uff0c\u6cbf\u9876\u7aef\u8fb9\u7f18\u5c45\u4e2d\u3002\u7136\u540e\uff0c\u5c06AutoGray\u9875\u53ca\u7070\u5ea6\u8272\u5e26\u7ffb\u8fc7\u6765\uff0c\u653e\u5728\u590d\u5370\u673a\u7a3f\u53f0\u73bb\u7483\u4e0a\uff0c\u6cbf\u7a3f\u53f0\u73bb\u7483\u5de6\u4fa7\u8fb9\u7f18\u5c45\u4e2d\u3002\u6309\u7ee7\u7eed\u3002";
    }
}
