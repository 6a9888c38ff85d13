/*
 * Maps English lookup keys to Japanese display text for the Spot-On dialogs, and also exposes a
 * set of menu labels as public string constants. When a Japanese locale is requested, Java's
 * ResourceBundle loading finds this class by its _ja suffix and calls getContents to build its key
 * map. The constants are read directly by name and never pass through that lookup. Many texts
 * appear in both places, so a change to one must be copied to the other by hand.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * This class is the resource bundle for the Fiery Spot-On Dialogs
 * Japanese Language Resources
 **/

public class FDStrings_ja extends ListResourceBundle {

  static final Object[][] contents = {
    { "CopyrightMsg",           "Copyright, 2002.\nNorthwind Graphics Ltd.\nAll rights reserved" },
    { "Protected",              "本プログラムは合衆国および国際著作権法により保護されています。" },
    { "US Patents:",            "US Patents:" },
    { "Fiery Spot-On",          "Spot-On" },
    { "Fiery",                  "Fiery" },
    { "Version",                "バージョン" },
    { "OK",                     "OK" },
    { "Cancel",                 "キャンセル" },
    { "Alert!",                 "警告" },
    { "Help",                   "ヘルプ" },
    { "About Spot-On...",       "Spot-Onについて..." },
    { "Close",                  "閉じる" },
    { "File",                   "ファイル" },
    { "Save",                   "保存" },
    { "Upload",                 "アップロード" },
    { "Download",               "ダウンロード" },
    { "Revert Group",           "グループ復帰" },
    { "Revert Factory Color",   "工場出荷時のカラーに復帰" },
    { "Revert To Factory...",   "##Revert To Factory..." },
    { "Select Output Profile...", "出力プロファイル選択..." },
    { "Page Setup...",          "ページ設定..." },
    { "Print",                  "印刷" },
    { "Exit",                   "終了" },
    { "Edit",                   "編集" },
    { "Undo",                   "元に戻す" },
    { "Cut",                    "切り取り" },
    { "Copy",                   "コピー" },
    { "Paste",                  "貼り付け" },
    { "Delete",                 "消去" },
    { "New Group...",           "新グループ..." },
    { "New Color...",           "新カラー..." },
    { "Close All",              "すべて閉じる" },
    { "Open Group",             "カラーグループを開く" },
    { "Close Group",            "カラーグループを閉じる" },
    { "Up",                     "上に移動" },
    { "Down",                   "下に移動" },
    { "Find...",                "検索..." },
    { "Find Again",             "再検索" },
    { "Color Search...",        "カラーサーチ..." },
    { "Preferences...",         "環境設定..." },
    { "Instrument",             "計器" },
    { "Start...",               "開始..." },
    { "Stop",                   "終了" },
    { "clear.warn",             "選択項目を消去します。よろしいですか？" },
    { "Color Names",            "カラー名" },
    { "Color Neighbor Pattern", "隣接カラーパターン" },
    { "Color Search Pattern",   "カラーサーチパターン" },
    { "Color Swatches",         "カラースウォッチ" },
    { "copy",                   "コピー" },
    { "Current Output Profile", "現出力プロファイル" },
    { "Device not found!",      "デバイスが見つかりません。" },
    { "DuplicateName.warn",     "この名前は既に存在します。他の名前を指定してください。" },
    { "editSpotColors.abbr",    "次の出力プロファイルのスポットカラーを編集：" },
    { "endSearch.abbr",         "一覧内の検索を終了しました。" },
    { "Find",                   "検索" },
    { "Find what:",             "次を検索：" },
    { "Monitor Profile",        "モニタプロファイル" },
    { "No",                     "いいえ" },
    { "Output Profile: ",       "出力プロファイル：" },
    { "Output Style",           "出力方法" },
    { "Paper Size",             "用紙サイズ" },
    { "Paper Tray",             "給紙トレイ" },
    { "Prefix",                 "接頭辞" },
    { "Print Setup",            "印刷設定" },
    { "Remind again?",          "後で再表示しますか？" },
    { "Rename Color",           "カラー名変更" },
    { "Rename.warn",            "今貼り付けようとしているカラーまたはグループには、複数の接頭辞/接尾辞情報が含まれています。" },
    { "revert.abbr",            "このグループを前回保存された内容に復帰しますか？" },
    { "revertFactory.abbr",     "工場出荷時デフォルト値に復帰" },
    { "revertFactoryColor.abbr", "選択したカラーを工場出荷時のデフォルト設定に復帰しますか？" },
    { "Save As:",               "別名保存：" },
    { "Save changes?",          "変更を保存しますか？" },
    { "Select file:",           "ファイル選択：" },
    { "Select Output Profile",  "出力プロファイルの選択" },
    { "Set Center Patch Color", "中央パッチカラー設定" },
    { "Suffix",                 "接尾辞" },
    { "Untitled",               "名称未設定" },
    { "Yes",                    "はい" },
    { "enterValues.abbr",       "中央パッチカラー用の CMYK値を入力" },
    { "Enter color numbers as:", "CMYK値入力方法：" },
    { "Percentages",            "パーセント" },
    { "Device Codes",           "デバイスコード" },
    { "Old",                    "旧" },

    { "New",                    "新" },
    { "Current Monitor Profile","現モニタプロファイル" },
    { "Browse...",              "参照..." },
    { "Monitor Compensation",   "モニタ補正" },
    { "Select Monitor Profile", "モニタプロファイルの選択" },
    { "Saturation",             "彩度" },
    { "Lightness",              "明度" },
    { "Color Spacing",          "カラー値間隔" },
    { "Colorant Levels",        "インク/トナーレベル" },
    { "Print Pattern",          "パターン印刷" },
    { "Color Directions Legend", "隣接カラー凡例" },
    { "printPattern.help",      "カラーサーチパターンを印刷" },
    { "colorantLevels.help",    "選択されたパッチのCMYK値" },
    { "gamutAlarm.help",        "プリントデバイスは指定カラーを再現できない可能性があります。" },
    { "colorSpacing.help",      "パッチ間のカラー値間隔を制御" },
    { "monitorCompensation.help", "モニタ補正：印刷カラーをモニタ用にシミュレート" },
    { "saturation.help",        "中央パッチの彩度を変更して隣接パッチを生成" },
    { "lightness.help",         "中央パッチの明度を変更して隣接パッチを生成" },
    { "Choose Instrument",      "計器を選択" },
    { "Auto",                   "自動" },
    { "Choose Port",            "ポートの選択" },
    { "Modem Port",             "モデムポート" },
    { "Printer Port",           "プリンタポート" },
    { "Port",                   "ポート" },
    { "Instrument",             "計器" },
    { "Error",                  "エラー" },
    { "Color names must be 1 to 31 characters long, and can contain only characters in this list:", "カラー名には下記のリスト内の文字のみを使用し、半角31文字以下にしてください。:" },
    { "duplicateColor.abbr",    "重複カラー名が検知され除去されました。" },
    { "iccmon.abbr",            "ICCモニタプロファイルの形式が不正です。" },
    { "notCompat.abbr",         "ファイル形式が不正です。" },
    { "serverdown.abbr",        "サーバが対応しません。" },
    { "centerpatch.abbr",       "中央パッチ：パッチをダブルクリックしカラーを直接編集" },
    { "centerthis.abbr",        "隣接パッチ：クリックして中央に移動" },
    { "distribution.abbr",      "この値を変更して隣接パッチを生成" },
    { "group.abbr",             "カラーグループ：ダブルクリックしてグループを開閉" },
    { "namedcolor1.abbr",       "名称付きカラー" },
    { "namedcolor2.abbr",       "ダブルクリックしてカラーサーチ用ダイアログボックスを開く" },
    { "variation.abbr",         "パッチ間のカラー値の間隔を制御" },
    { "kMenuCommandEditCloseAllHelp", "すべてのグループを閉じる" },
    { "kMenuCommandEditCopyHelp", "選択部分をコピーし、クリップボードに貼り付ける" },
    { "kMenuCommandEditCutHelp",  "選択部分を切り取り、クリップボードに貼り付ける" },
    { "kMenuCommandEditPasteHelp", "クリップボードの内容を貼り付ける" },
    { "kMenuEditMoveColorItemDownHelp", "カラーまたはグループを一覧内で下に移動（優先順位を下げる）" },
    { "kMenuEditMoveColorItemUpHelp", "カラーまたはグループを一覧内で上に移動（優先順位を上げる）" },
    { "kMenuFileApplyChangesHelp", "変更をサーバに保存" },
    { "kMenuFileDownloadHelp",  "ICC名称付きカラープロファイルをローカルディスクからサーバにダウンロード" },
    { "kMenuFileUploadHelp",    "ICC名称付きカラープロファイルをローカルディスクに保存" },
    { "kMenuFilePrintHelp",     "選択されたカラーをSpot-Onスウォッチ形式で印刷" }

  };

  // Methods
  public Object [][] getContents() {
    // Returns the shared static array itself, not a copy, so a caller that writes into it changes
    // the table for every later reader of this array. ListResourceBundle calls this when it first
    // needs a lookup and keeps its own key map built from the rows.
    return contents;
  }

  // Resource Strings
  public final static String kMenuCommandHelpAbout = "Spot-Onについて...";
  /**
   * These fields are compile-time String constants, so javac copies their values into any class
   * that reads them. Changing a value here takes effect in such a class only after that class is
   * recompiled as well. The fields are not connected to the contents table, and editing one does
   * not update the other.
   */
  public final static String kMenuCommandFileClose = "閉じる";
  public final static String kMenuFile = "ファイル";
  public final static String kMenuFileApplyChanges = "保存";
  public final static String kMenuFileUpload = "アップロード";
  public final static String kMenuFileDownload = "ダウンロード";
  public final static String kMenuFileRevert = "グループ復帰";
  public final static String kMenuFileRevertColors = "工場出荷時のカラーに復帰";
  /**
   * Holds the same text as the table value under the key "Revert To Factory...", and it is kept
   * word for word in step with it.
   */
  public final static String kMenuFileRevertToFactory = "##Revert To Factory...";
  public final static String kMenuFileSelectOutputProfile = "出力プロファイル選択...";
  public final static String kMenuFilePageSetup = "ページ設定...";
  public final static String kMenuFilePrint = "印刷";
  public final static String kMenuFileExit = "終了";
  public final static String kMenuEdit = "編集";
    /**
     * The deeper indentation has no effect. These five edit commands mirror the table keys "Undo",
     * "Cut", "Copy", "Paste" and "Delete", in that order.
     */
    public final static String kMenuCommandEditUndo = "元に戻す";
    public final static String kMenuCommandEditCut = "切り取り";
    public final static String kMenuCommandEditCopy = "コピー";
    public final static String kMenuCommandEditPaste = "貼り付け";
    /**
     * The clear command shares its text with the table key "Delete", not with "clear.warn", which
     * holds a confirmation question rather than a label.
     */
    public final static String kMenuCommandEditClear = "消去";
  /**
   * The trailing ellipsis in this label and the next one matches the table keys "New Group..." and
   * "New Color...".
   */
  public final static String kMenuEditNewGroup = "新グループ...";
  public final static String kMenuEditNewColor = "新カラー...";
  public final static String kMenuCommandEditCloseAll = "すべて閉じる";
  /**
   * The Japanese text for these two names the color group explicitly, while the matching table
   * keys are the shorter "Open Group" and "Close Group".
   */
  public final static String kMenuEditOpenColorCategory = "カラーグループを開く";
  public final static String kMenuEditCloseColorCategory = "カラーグループを閉じる";
  public final static String kMenuEditMoveColorItemUp = "上に移動";
  public final static String kMenuEditMoveColorItemDown = "下に移動";
  /**
   * The ellipsis separates this label from the table key "Find", which has no ellipsis and is used
   * for the search dialog's title text.
   */
  public final static String kMenuEditFind = "検索...";
  public final static String kMenuEditFindAgain = "再検索";
  public final static String kMenuEditColorSearch = "カラーサーチ...";
  public final static String kMenuEditPreferences = "環境設定...";
  /**
   * The menu title matches the "Instrument" table key. That key appears twice in the table, and
   * both rows hold the same value.
   */
  public final static String kMenuInstrument = "計器";
  public final static String kMenuInstrumentStart = "開始...";
  /**
   * This has the same text as kMenuFileExit, and the table keys "Stop" and "Exit" also share it,
   * so the displayed text alone cannot tell the two commands apart.
   */
  public final static String kMenuInstrumentStop = "終了";
};
