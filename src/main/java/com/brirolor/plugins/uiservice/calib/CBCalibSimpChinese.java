/*
 * Simplified Chinese string table. Constructing it first runs the CBCalibString constructor, which
 * allocates a fresh static table, and then fills every slot of every group. Afterwards all lookups
 * through CBCalibString.getLocalizedStrings return these values. CBCalibResMgr constructs it for
 * Chinese locales whose country is not TW. The text is written as Unicode escapes, which keeps the
 * source file ASCII-only.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibSimpChinese extends CBCalibString
{

   /**
    * The implicit super() call replaces the static table before any line here runs, so these
    * assignments always land in a fresh table.
    */
   public CBCalibSimpChinese()
   {
      // Slash-separated image resource paths, identical to those in the Spanish table.
      CBCalibString.m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE0]
                                      = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
      CBCalibString.m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE1]
                                      = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";

      // The description and main title hold the same Latin text as in the Spanish table.
      CBCalibString.m_tStrings[GROUP_STR_PLUGINS][RESID_STR_DESCRIPTION]
                      = "Calibrator";

      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_TITLE]
                      = "Calibrator";

      // Literal indices 1 to 6 are the slots of STR_MEAS_METHOD_1 to STR_MEAS_METHOD_6; these
      // lines do not use the names, so renumbering the constants in CBCalibString would put text
      // in different slots.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][1]  = "1. \u9009\u62e9\u6d4b\u91cf\u65b9\u6cd5";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][2]  = "2. \u68c0\u67e5\u6253\u5370\u8bbe\u5b9a";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][3]  = "3. \u751f\u6210\u6d4b\u91cf\u9875\u9762";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][4]  = "4. \u53d6\u5f97\u6d4b\u91cf";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][5]  = "5. \u6253\u5370\u9875\u9762(\u53ef\u9009)";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][6]  = "6. \u67e5\u770b\u6d4b\u91cf(\u53ef\u9009)";
      // Indices 7, 8 and 9 are STR_CALIBRATED, STR_BYUSER and STR_METHOD; each value ends in a
      // colon.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][7] = "\u6d4b\u91cf\u7684:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][8] = "\u7528\u6237:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][9] = "\u65b9\u6cd5:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][10] = "\u6821\u51c6\u88c5\u7f6e";            // STR_CALIBRATION_SET
    // Index 30 is STR_PRINT_MODE, the last slot of the 31-entry group; every line writes by index,
    // so setting it out of order changes nothing.
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][30] = "\u6253\u5370\u6a21\u5f0f";
      // Indices 11 to 14 are STR_FROMFILE, STR_RESTOREDEVICE, STR_STANDARD and STR_EXPERT.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][11] = "\u4ece\u6587\u4ef6";      
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][12] = "\u6062\u590d\u8bbe\u5907";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][13] = "\u6807\u51c6";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][14] = "\u4e13\u5bb6";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][15] = "\u6821\u51c6\u6210\u529f\u5b8c\u6210\u3002";
      // STR_RESTORE_DEFAULT ends in a line break, as it does in the Spanish table.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][16] =
    "\u60a8\u5373\u5c06\u6062\u590d\u9ed8\u8ba4\u6821\u51c6:\n";
      // Indices 17 to 19 are STR_SAVEASMEA, STR_SAVEASPROFILE and STR_SAVE2FILE.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][17] =
    "\u4fdd\u5b58\u4e3a\u6d4b\u91cf";
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][18] =
    "\u4fdd\u5b58\u4e3a\u7b80\u6863";
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][19] =
    "\u4fdd\u5b58\u81f3\u6587\u4ef6";    
      // Indices 20 to 29 run from STR_ALL_CALIBSETS to STR_CURRENT_SET, filling the rest of the
      // group.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][20] = "\u6240\u6709\u6821\u51c6\u88c5\u7f6e\u3002";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][21] = "\u6587\u4ef6\u4fdd\u5b58";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][22] = "\u66f4\u6539\u751f\u6548";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][23] = "\u6d4b\u91cf";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][24] = "\u76ee\u6807";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][25] = "\u6a21\u62df";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][26] = "\u4fdd\u5b58\u4e3a\u6d4b\u91cf";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][27] = "\u4fdd\u5b58\u4e3a\u76ee\u6807";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][28] = "\u4fdd\u5b58\u4e3a\u6a21\u62df";
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][29] = "\u5f53\u524d\u6821\u51c6\u88c5\u7f6e";    

      // Sole slot of the one-entry GROUP_STR_CBSTDCALIB row.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIB][STR_DONTSAVE_EXIT]
         = "\u60a8\u662f\u5426\u8981\u9000\u51fa\u800c\u4e0d\u4fdd\u5b58\u66f4\u6539\uff1f";      //STR_DONTSAVE_EXIT

      // All eight slots of GROUP_STR_CBSTDCALIBDOC, indices 0 to 7, are filled, ending with
      // WARN_CALIB_ASSOC below.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_FROMFILE_TITLE]
         = "\u4ece\u6587\u4ef6";                          //STR_FROMFILE_TITLE
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_READ_MEAS]
         = "\u6210\u529f\u9605\u8bfb\u6d4b\u91cf\u6570\u636e\u3002"; //STR_READ_MEAS
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_SCAN]
         = "\u626b\u63cf";                                //STR_SCAN
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_SCAN_FINISHED]
         = "\u6d4b\u91cf\u8fc7\u7a0b\u6210\u529f\u3002"; //STR_SCAN_FINISHED
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_COMP_PAGES]
         = "\u6bd4\u8f83\u9875\u9762";               //STR_COMP_PAGES
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_MEAS_TABLE] 
    = "\u6d4b\u91cf\u5217\u8868";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_MEAS_VS_TARGET]
    = "\u6d4b\u91cf\u4e0e\u76ee\u6807\u76f8\u6bd4\u8f83";

      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][WARN_CALIB_ASSOC]
    = "\u60a8\u5df2\u9009\u62e9\u4e0e\u4efb\u4f55\u8f93\u51fa\u7b80\u6863\u65e0\u5173\u7684\u6821\u51c6\u88c5\u7f6e\u3002";


      // All six print dialog slots, STR_PAPERSIZE through STR_GET_MEASURE_OPT, are filled.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_PAPERSIZE]
    = "\u7eb8\u5f20\u5c3a\u5bf8";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_INPUTTRAY]
    = "\u8f93\u5165\u7eb8\u76d8";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_PAGETYPE]
    = "\u9875\u9762\u7c7b\u578b";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_SCATTERED_PATCHES] 
   = "\u5206\u6563\u8272\u5757"; 
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_GET_PRINT_OPT]  
   = "\u6253\u5370\u9009\u9879"; 
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_GET_MEASURE_OPT] // STR_GET_MEASURE_OPT
    = "\u6d4b\u91cf\u9009\u9879";

   CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBVIEWMEAS][VIEWMEAS_TITLE]
       = "\u67e5\u770b\u6d4b\u91cf";                          //VIEWMEAS_TITLE


      CBCalibString.m_tStrings[GROUP_STR_CBSAVEAS][STR_COPY]
                     = "\u590d\u5236";                             //STR_COPY


   // Both slots of the two-entry GROUP_STR_CBSAVE2FILE row.
   CBCalibString.m_tStrings[GROUP_STR_CBSAVE2FILE][STR_SAVEASLOCALMEAS]  
       = "\u4fdd\u5b58\u4e3a\u672c\u5730\u6d4b\u91cf";
      CBCalibString.m_tStrings[GROUP_STR_CBSAVE2FILE][STR_SAVEMEASONSERVER] 
    = "\u4fdd\u5b58\u4e3a\u670d\u52a1\u5668\u7b80\u6863";

      // Six conflict dialog strings fill GROUP_STR_UICONFLICT indices 0 to 5.
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CAUSE_CONFLICT]
    = "\u5f53\u524d\u9009\u62e9\u5bfc\u81f4\u4e0b\u5217\u9879\u76ee\u76f8\u4e92\u51b2\u7a81\u3002";
    // The embedded \n splits this value into two lines, as in the Spanish text.
    CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_RESOLVE_INFO]
    = "\u8981\u81ea\u52a8\u89e3\u51b3\u5982\u4ee5\u4e0b\u8868\u683c\u6240\u5217\u7684\u51b2\u7a81\uff0c\u5355\u51fb\u786e\u5b9a\u3002\n\u8981\u8fd4\u56de\u4e4b\u524d\u7684\u9009\u62e9\uff0c\u5355\u51fb\u53d6\u6d88\u3002";
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_ITEM]
    = "\u9879\u76ee";                        
    CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CURRENT_SELECTION]
    = "\u5f53\u524d\u9009\u62e9";
    CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_NEW_SELECTION]
    = "\u65b0\u7684\u9009\u62e9";
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CONFLICT]
    = "\u51b2\u7a81";            
   }
}
