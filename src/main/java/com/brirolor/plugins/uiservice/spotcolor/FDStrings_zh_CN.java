/*
 * Supplies the user interface text for the zh_CN locale as a ListResourceBundle. The contents
 * table maps keys, mostly the English label itself, to Unicode-escaped translations; one key maps
 * to a Dimension instead of a String. ResourceBundle reads the table through getContents on the
 * first lookup and serves later lookups from its own map. The kMenu constants repeat the text of
 * the menu entries as plain static strings, so callers can use either a constant or a bundle
 * lookup. The two copies are kept in step only by hand.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _zh_CN suffix on the base name, so renaming the
 * class or moving its package breaks that lookup for this locale.
 */
public class FDStrings_zh_CN extends ListResourceBundle
{
    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle calls this once and
     * loads each pair into its own map, so later changes to the array's rows are not seen by a
     * bundle that is already loaded. Every key and value must be non-null, or that load throws
     * NullPointerException.
     */
    public Object[][] getContents() {return contents; }

    /**
     * Holds the same text as the About entry in contents. As a compile-time constant, its value is
     * inlined into classes that read it when they are compiled, so a change here reaches them only
     * after they are recompiled. It never changes what the bundle returns.
     */
    public static final String kMenuCommandHelpAbout =        "\u5173\u4e8eSpot-On...";
    /**
     * Matches the "Close" entry, while kMenuCommandEditCloseAll and kMenuEditCloseColorCategory
     * below match "Close All" and "Close Group", which are three distinct keys.
     */
    public static final String kMenuCommandFileClose =        "\u5173\u95ed";

    /**
     * Each File-menu constant mirrors one contents entry keyed by the English label:
     * kMenuFileApplyChanges pairs with "Save", kMenuFileRevert with "Revert Group" and
     * kMenuFileRevertColors with "Revert Factory Color". Edit both copies together.
     */
    public static final String kMenuFile = "\u6587\u4ef6" ;
    public static final String kMenuFileApplyChanges = "\u4fdd\u5b58" ;
    public static final String kMenuFileUpload = "\u4e0a\u4f20" ;
    public static final String kMenuFileDownload = "\u4e0b\u8f7d" ;
    public static final String kMenuFileRevert = "\u8fd8\u539f\u7ec4" ;
    public static final String kMenuFileRevertColors = "\u8fd8\u539f\u51fa\u5382\u989c\u8272" ;
    /**
     * The trailing ellipsis is part of both the text and the matching key "Revert To Factory...",
     * so a lookup without it finds a different key or none.
     */
    public static final String kMenuFileRevertToFactory ="\u8fd8\u539f\u81f3\u51fa\u5382..." ;
    public static final String kMenuFileSelectOutputProfile = "\u9009\u62e9\u8f93\u51fa\u7b80\u6863..." ;
    public static final String kMenuFilePageSetup = "\u9875\u9762\u8bbe\u7f6e..." ;
    public static final String kMenuFilePrint =        "\u6253\u5370" ;
    public static final String kMenuFileExit = "\u9000\u51fa" ;

    /**
     * Several Edit-menu constants pair with keys that differ from their names:
     * kMenuCommandEditClear matches "Delete", and the move-item constants match "Up" and "Down".
     */
    public static final String kMenuEdit = "\u7f16\u8f91" ;
    public static final String kMenuCommandEditUndo =      "\u64a4\u9500";
    /**
     * Help text for a command sits in contents under the constant's name plus "Help", such as
     * "kMenuCommandEditCutHelp". Only ten such keys exist here, so asking for another, such as
     * "kMenuCommandEditUndoHelp", throws MissingResourceException unless a parent bundle holds it.
     */
    public static final String kMenuCommandEditCut =       "\u526a\u5207";
    public static final String kMenuCommandEditCopy =      "\u590d\u5236";
    public static final String kMenuCommandEditPaste =     "\u7c98\u8d34";
    public static final String kMenuCommandEditClear =     "\u5220\u9664";
	/**
	 * The New... entries keep the ellipsis in both the constant text and the key, as do Find...,
	 * Color Search... and Preferences... further down.
	 */
	public static final String kMenuEditNewGroup = "\u65b0\u5efa\u7ec4..." ;
	public static final String kMenuEditNewSubstituteGroup = "\u65b0\u5efa\u66ff\u6362\u7ec4..." ;
	public static final String kMenuEditNewColor = "\u65b0\u5efa\u989c\u8272..." ;
	public static final String kMenuEditNewSubstituteColor = "\u65b0\u5efa\u66ff\u6362\u989c\u8272..." ;
	public static final String kMenuCommandEditCloseAll =      "\u5173\u95ed\u5168\u90e8";
	public static final String kMenuEditOpenColorCategory = "\u6253\u5f00\u7ec4" ;
	public static final String kMenuEditCloseColorCategory = "\u5173\u95ed\u7ec4" ;
	public static final String kMenuEditMoveColorItemUp = "\u4e0a" ;
	public static final String kMenuEditMoveColorItemDown = "\u4e0b" ;
    /**
     * Pairs with "Find...", which is a separate key from "Find" used for the dialog title, so the
     * two can be translated independently.
     */
    public static final String kMenuEditFind = "\u641c\u7d22..." ;
	public static final String kMenuEditFindAgain = "\u518d\u6b21\u641c\u7d22" ;
	public static final String kMenuEditColorSearch = "\u989c\u8272\u641c\u7d22..." ;
	public static final String kMenuEditPreferences = "\u559c\u597d\u8bbe\u5b9a..." ;
    /**
     * The Instrument constants pair with "Instrument", "Start..." and "Stop". The "Instrument" key
     * appears twice in contents with identical text.
     */
    public static final String kMenuInstrument =                     "\u4eea\u5668" ;
    public static final String kMenuInstrumentStart =            "\u542f\u52a8...";
    public static final String kMenuInstrumentStop =              "\u505c\u6b62";


    /**
     * Keys are matched exactly and case-sensitively, so "Copy" and "copy" are separate entries,
     * and "Output Profile: " needs its trailing space. "Instrument" and "Revert Factory Color"
     * each appear twice with identical text, and the later pair replaces the earlier in the loaded
     * map, so lookups are unchanged. "ProfileSelectorDlg.size" holds a 320 by 200 Dimension
     * readable through getObject; getString on it throws ClassCastException. "namedcolor1.abbr"
     * ends with an apostrophe and "namedcolor2.abbr" starts with one, so a name placed between
     * them appears quoted.
     */
    static final Object[][] contents =
    {
      {"CopyrightMsg",  "\u7248\u67432004\u3002\nSample Print Systems Ltd.\n\u7248\u6743\u6240\u6709"},
      {"Protected", "\u672c\u7a0b\u5e8f\u53d7\u7f8e\u56fd\u53ca\u56fd\u9645\u7248\u6743\u6cd5\u4fdd\u62a4\u3002"},
      {"US Patents:", "\u7f8e\u56fd\u4e13\u5229:"},
      {"Fiery Spot-On", "Spot-On" },
      {"Fiery", "Fiery"},
      {"Version",  "\u7248\u672c"},
      {"OK",  "\u786e\u5b9a"},
      {"Cancel", "\u53d6\u6d88"},
      {"Alert!", "\u8b66\u544a\uff01"},
      {"Help", "\u5e2e\u52a9" },
      {"About Spot-On...", "\u5173\u4e8eSpot-On..." },
      {"Close", "\u5173\u95ed"},
      {"File", "\u6587\u4ef6"},
      {"Save", "\u4fdd\u5b58"},
      {"Upload", "\u4e0a\u4f20"},
      {"Download", "\u4e0b\u8f7d"},
      {"Revert Group", "\u8fd8\u539f\u7ec4"},
      {"Revert Factory Color", "\u8fd8\u539f\u51fa\u5382\u989c\u8272"},
      {"Revert To Factory...", "\u8fd8\u539f\u81f3\u51fa\u5382..." },
      {"Select Output Profile...", "\u9009\u62e9\u8f93\u51fa\u7b80\u6863..."},
      {"Page Setup...", "\u9875\u9762\u8bbe\u7f6e..." },
      {"Print", "\u6253\u5370"},
      {"Exit", "\u9000\u51fa"},
      {"Edit", "\u7f16\u8f91"},
      {"Undo", "\u64a4\u9500"},
      {"Cut", "\u526a\u5207"},
      {"Copy", "\u590d\u5236"},
      {"Paste", "\u7c98\u8d34"},
      {"Delete", "\u5220\u9664"},
	  {"New Group...", "\u65b0\u5efa\u7ec4..." },
	  {"New Color...", "\u65b0\u5efa\u989c\u8272..." },
	  {"New Substitute Group...", "\u65b0\u5efa\u66ff\u6362\u7ec4..." },
	  {"New Substitute Color...", "\u65b0\u5efa\u66ff\u6362\u989c\u8272..." },
	  {"Close All", "\u5173\u95ed\u5168\u90e8"},
	  {"Open Group", "\u6253\u5f00\u7ec4" },
	  {"Close Group", "\u5173\u95ed\u7ec4" },
	  {"Up", "\u4e0a" },
	  {"Down", "\u4e0b" },
      {"Find...", "\u641c\u7d22..." },
      {"Find Again", "\u518d\u6b21\u641c\u7d22" },
      {"Color Search...", "\u989c\u8272\u641c\u7d22..." },
      {"Preferences...", "\u559c\u597d\u8bbe\u5b9a..." },
      {"Instrument", "\u4eea\u5668"},
      {"Start...", "\u542f\u52a8..."},
      {"Stop", "\u505c\u6b62"},

      // Strings for dialogs
      {"clear.warn", "\u60a8\u662f\u5426\u786e\u4fe1\u8981\u6e05\u9664\u5df2\u9009\u9879\u76ee?"},
      {"Color Names", "\u989c\u8272\u540d\u79f0"},
      {"Color Neighbor Pattern", "\u989c\u8272\u4e34\u8fd1\u6a21\u5f0f"},
      {"Color Search Pattern", "\u989c\u8272\u641c\u7d22\u6a21\u5f0f"},
      {"Color Swatches", "\u8272\u677f"},
      {"copy", "\u590d\u5236"},
      {"Current Output Profile", "\u5f53\u524d\u8f93\u51fa\u7b80\u6863"},
      {"Device not found!", "\u8bbe\u5907\u672a\u627e\u5230!"},
      {"DuplicateName.warn", "\u60a8\u6307\u5b9a\u7684\u540d\u79f0\u5df2\u7ecf\u5b58\u5728\u3002\u8bf7\u6307\u5b9a\u53e6\u4e00\u540d\u79f0\u3002"},
      {"editSpotColors.abbr", "\u4e3a\u8fd9\u4e00\u8f93\u51fa\u7b80\u6863\u7f16\u8f91\u5355\u8272:"},
      {"endSearch.abbr", "Spot-On\u5df2\u7ecf\u5b8c\u6210\u641c\u7d22\u5217\u8868\u3002"},
      {"Find", "\u641c\u7d22"},
      {"Find what:", "\u641c\u7d22\u5185\u5bb9:"},
      {"Monitor Profile", "\u76d1\u89c6\u5668\u7b80\u6863"},
      {"No", "\u65e0"},
      {"Output Profile: ", "\u8f93\u51fa\u7b80\u6863:"},
      {"Output Style", "\u8f93\u51fa\u6837\u5f0f"},
      {"Paper Size",  "\u7eb8\u5f20\u5c3a\u5bf8"},
      {"Paper Tray",  "\u7eb8\u76d8"},
      {"Prefix", "\u524d\u7f00"},
      {"Print Setup", "\u6253\u5370\u8bbe\u7f6e"},
      {"Remind again?", "\u518d\u6b21\u63d0\u9192?"},
      {"Rename Color",  "\u91cd\u65b0\u547d\u540d\u989c\u8272"},
      {"Rename.warn", "\u60a8\u62df\u7c98\u8d34\u7684\u989c\u8272\uff0f\u7ec4\u5177\u6709\u591a\u524d\u7f00\u53ca\uff0f\u6216\u540e\u7f00\u4fe1\u606f\u3002"},
      {"revert.abbr", "\u5c06\u672c\u7ec4\u8fd8\u539f\u5230\u6700\u540e\u5df2\u4fdd\u5b58\u72b6\u6001?"},
      {"revertFactory.abbr", "\u8fd8\u539f\u81f3\u51fa\u5382\u9ed8\u8ba4\u72b6\u6001"},
      {"revertFactoryColor.abbr", "\u5c06\u5df2\u9009\u989c\u8272\u8fd8\u539f\u81f3\u51fa\u5382\u9ed8\u8ba4\u8bbe\u5b9a?"},
      {"Save As:", "\u4fdd\u5b58\u4e3a:"},
      {"Save changes?", "\u662f\u5426\u4fdd\u5b58\u66f4\u6539?" },
      {"Select file:", "\u9009\u62e9\u6587\u4ef6:"},
      {"Select Output Profile", "\u9009\u62e9\u8f93\u51fa\u7b80\u6863"},
      {"Set Center Patch Color", "\u8bbe\u5b9a\u4e2d\u5fc3\u8272\u5757\u989c\u8272"},
      {"Suffix", "\u540e\u7f00"},
      {"Untitled", "\u65e0\u6b64\u6743\u9650"},
      {"Yes", "\u662f"},

      // Strings for dialogs with fields

      {"enterValues.abbr", "\u8f93\u5165\u4e2d\u5fc3\u8272\u5757\u989c\u8272\u6240\u9700\u503c\u3002"},
      {"Enter color numbers as:", "\u8f93\u5165CMYK\u503c:"},
      {"Percentages", "\u767e\u5206\u6bd4"},
      {"Device Codes", "\u8bbe\u5907\u4ee3\u7801"},

      {"Old", "\u65e7"},
      {"New", "\u65b0"},

      {"Current Monitor Profile", "\u5f53\u524d\u76d1\u89c6\u5668\u7b80\u6863"},
      {"Browse...", "\u6d4f\u89c8..."},
      {"Monitor Compensation", "\u76d1\u89c6\u5668\u6821\u6b63"},
      {"Select Monitor Profile", "\u9009\u62e9\u76d1\u89c6\u5668\u7b80\u6863"},
      {"Saturation",  "\u6d53\u5ea6"},
      {"Lightness",  "\u4eae\u5ea6"},

      {"Color Spacing",  "\u989c\u8272\u95f4\u8ddd"},
      {"Colorant Levels",  "\u8272\u6599\u91cf\u5ea6"},
      {"Print Pattern",  "\u6253\u5370\u6a21\u5f0f"},
      {"Revert Factory Color",  "\u8fd8\u539f\u51fa\u5382\u989c\u8272"},

      {"Color Directions Legend", "\u989c\u8272\u8bf4\u660e\u56fe\u4f8b"},

      {"printPattern.help", "\u6253\u5370\u989c\u8272\u641c\u7d22\u6a21\u5f0f"},
      {"colorantLevels.help", "\u6240\u9009\u8272\u5757\u7684CMYK\u6210\u4efd"},
      {"gamutAlarm.help", "\u6253\u5370\u8bbe\u5907\u53ef\u80fd\u65e0\u6cd5\u5370\u5236\u60a8\u6b63\u641c\u7d22\u7684\u989c\u8272\u3002"},
      {"colorSpacing.help", "\u5728\u989c\u8272\u8272\u5757\u4e2d\u63a7\u5236\u53d8\u5316\u91cf\u3002"},
      {"monitorCompensation.help", "\u76d1\u89c6\u5668\u6821\u6b63:\u5728\u76d1\u89c6\u5668\u6a21\u62df\u6253\u5370\u7684\u8272\u5757"},
      {"saturation.help", "\u751f\u6210\u4e34\u8fd1\u8272\u5757\uff0c\u4f5c\u4e3a\u4e2d\u5fc3\u8272\u5757\u7684\u6d53\u5ea6\u53d8\u5316"},
      {"lightness.help", "\u751f\u6210\u4e34\u8fd1\u8272\u5757\uff0c\u4f5c\u4e3a\u4e2d\u5fc3\u8272\u5757\u7684\u4eae\u5ea6\u53d8\u5316"},

      {"Choose Instrument", "\u9009\u62e9\u4eea\u5668"},
      {"Auto", "\u81ea\u52a8"},
      {"Choose Port", "\u9009\u62e9\u7aef\u53e3"},
      {"Modem Port", "\u8c03\u5236\u89e3\u8c03\u5668\u7aef\u53e3"},
      {"Printer Port", "\u6253\u5370\u673a\u7aef\u53e3"},
      {"Port", "\u7aef\u53e3"},
      {"Instrument", "\u4eea\u5668"},

      {"Error", "\u9519\u8bef"},
      {"Color names must be 1 to 31 characters long, and can contain only characters in this list:", "\u989c\u8272\u540d\u79f0\u5fc5\u987b\u57281\u81f331\u5b57\u7b26\u4e4b\u95f4\uff0c\u4e14\u53ea\u80fd\u5305\u542b\u672c\u8868\u7684\u5b57\u7b26:"},
      {"duplicateColor.abbr", "\u590d\u5236\u7684\u989c\u8272\u540d\u79f0\u88ab\u68c0\u6d4b\u5e76\u79fb\u9664!"},
      {"iccmon.abbr", "ICC\u76d1\u89c6\u5668\u7b80\u6863\u7684\u683c\u5f0f\u9519\u8bef!"},
      {"notCompat.abbr", "\u6587\u4ef6\u683c\u5f0f\u4e0d\u517c\u5bb9!"},
      {"serverdown.abbr", "\u670d\u52a1\u5668\u53d1\u751f\u6545\u969c!"},

      // tooltips
      {"centerpatch.abbr", "\u4e2d\u5fc3\u8272\u5757:\u53cc\u51fb\u8272\u5757\u4ee5\u76f4\u63a5\u7f16\u8f91\u989c\u8272"},
      {"centerthis.abbr", "\u4e34\u8fd1\u8272\u5757:\u5355\u51fb\u4ee5\u79fb\u81f3\u4e2d\u5fc3"},
      {"distribution.abbr", "\u901a\u8fc7\u8fd9\u4e00\u6539\u53d8\u751f\u6210\u4e34\u8fd1\u8272\u5757"},
      {"group.abbr", "\u989c\u8272\u7ec4:\u53cc\u51fb\u4ee5\u5173\u95ed/\u5c55\u5f00"},
      {"namedcolor1.abbr", "\u547d\u540d\u7684\u989c\u8272'"},
      {"namedcolor2.abbr", "'\u53cc\u51fb\u4ee5\u6253\u5f00\u989c\u8272\u641c\u7d22\u5bf9\u8bdd\u6846\u3002"},
      {"variation.abbr", "\u5728\u989c\u8272\u8272\u5757\u63a7\u5236\u53d8\u5316\u91cf"},


      // Menu help strings

     {"kMenuCommandEditCloseAllHelp", "\u5173\u95ed\u6240\u6709\u7ec4\u3002"},
     {"kMenuCommandEditCopyHelp", "\u62f7\u8d1d\u9009\u62e9\u5e76\u5c06\u5176\u653e\u5728\u526a\u8d34\u677f\u3002"},
     {"kMenuCommandEditCutHelp","\u526a\u8d34\u9009\u62e9\u5e76\u5c06\u5176\u653e\u5728\u526a\u8d34\u677f\u3002"},
     {"kMenuCommandEditPasteHelp","\u7c98\u8d34\u526a\u8d34\u677f\u5185\u5bb9\u3002"},
     {"kMenuEditMoveColorItemDownHelp","\u5728\u5217\u8868\u4e2d\u5c06\u67d0\u9879\u76ee\u4e0b\u79fb(\u964d\u4f4e\u4f18\u5148\u7ea7)\u3002"},
     {"kMenuEditMoveColorItemUpHelp","\u5728\u5217\u8868\u4e2d\u5c06\u67d0\u9879\u76ee\u4e0a\u79fb(\u63d0\u9ad8\u4f18\u5148\u7ea7)\u3002"},
     {"kMenuFileApplyChangesHelp","\u5c06\u66f4\u6539\u5b58\u5165\u670d\u52a1\u5668\u3002"},
     {"kMenuFileDownloadHelp","\u4ece\u672c\u5730\u78c1\u76d8\u4e0b\u8f7dICC\u540d\u79f0\u989c\u8272\u7b80\u6863\u5b58\u5165\u670d\u52a1\u5668\u3002"},
     {"kMenuFileUploadHelp","\u5c06ICC\u540d\u79f0\u989c\u8272\u7b80\u6863\u5b58\u5165\u672c\u5730\u78c1\u76d8\u3002"},
     {"kMenuFilePrintHelp","\u5728Spot-On\u8272\u677f\u683c\u5f0f\u6253\u5370\u6240\u9009\u9879\u76ee\u3002"},

     {"C", "C"},
	 {"M", "M"},
     {"Y", "Y"},
	 {"K", "K"},

	 {"ProfileSelectorDlg.size", new Dimension(320, 200)},
};
}
