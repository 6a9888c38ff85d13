package com.brirolor.plugins.uiservice.clredit;

/**
 * Japanese text table for the color editor. It fills the inherited m_tStrings slots, so each
 * [row][column] index must match the one the shared code reads. Slots this class does not assign
 * keep whatever CEString put there.
 */
public class CEJapanese extends CEString
{
  /**
   * All work happens in the constructor, so the table is filled before any caller can read it. The
   * array itself comes from CEString, so every index used here must stay within the sizes set
   * there.
   */
  public CEJapanese()
  {
      // Resource paths use forward slashes and no leading slash, the form that classpath lookup
      // expects. They stay the same in every language.
      m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
      // Column 0 and column 1 hold two separate images and must not be swapped.
      m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";

      // Title
      m_tStrings[1][0] = "Color Editor";

      // Colourants
      m_tStrings[2][0] = "\u30ec\u30c3\u30c9";            // Red
      // Callers look colourants up by index, not by the order of these statements. Blue sits in
      // column 9 while Cyan through Pink fill columns 2 to 8, so any reordering must keep each
      // index.
      m_tStrings[2][1] = "\u30b0\u30ea\u30fc\u30f3";      // Green
      m_tStrings[2][9] = "\u30d6\u30eb\u30fc";            // Blue
      m_tStrings[2][2] = "\u30b7\u30a2\u30f3";            // Cyan
      m_tStrings[2][3] = "\u30de\u30bc\u30f3\u30bf";      // Magenta
      m_tStrings[2][4] = "\u30a4\u30a8\u30ed\u30fc";      // Yellow
      m_tStrings[2][5] = "\u30d6\u30e9\u30c3\u30af";      // Black
      m_tStrings[2][6] = "\u30db\u30ef\u30a4\u30c8";      // White
      m_tStrings[2][7] = "\u30aa\u30ec\u30f3\u30b8";      // Orange
      m_tStrings[2][8] = "\u30d4\u30f3\u30af";            // Pink

      // Errors
      m_tStrings[3][0] = "\u7e2e\u5c3a";  // Scale
      // Columns 0 and 1 of row 3 are labels, not messages, even though they sit under the Errors
      // heading.
      m_tStrings[3][1] = "\u51fa\u529b\u6fc3\u5ea6";      // Output Density
      m_tStrings[3][2] = "\u30a8\u30e9\u30fc\uff1a\u5165\u529b\u5024\u304c\u4e0d\u6b63\u3067\u3059\u3002";
      m_tStrings[3][3] = "\u30a8\u30e9\u30fc\uff1a\u51fa\u529b\u5024\u304c\u4e0d\u6b63\u3067\u3059\u3002";
      m_tStrings[3][4] = "\u30a8\u30e9\u30fc\uff1aDmax \u5024\u304c\u4e0d\u6b63\u3067\u3059\u3002";
      // {0} and {1} are placeholders for the lower and upper bound. Any reworded translation must
      // keep both tokens, or the range will not appear in the message.
      m_tStrings[3][5] = "\u30a8\u30e9\u30fc\uff1a\u5165\u529b\u5024\u306f {0} \u304b\u3089 {1} \u307e\u3067\u306e\u5024\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002";
      m_tStrings[3][6] = "\u30a8\u30e9\u30fc\uff1a\u51fa\u529b\u5024\u306f {0} \u304b\u3089 {1} \u307e\u3067\u306e\u5024\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002";
      m_tStrings[3][7] = "\u30a8\u30e9\u30fc\uff1aDmax \u5024\u306f {0} \u304b\u3089 {1} \u307e\u3067\u306e\u5024\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002";
      // The leading and trailing spaces are part of the value, since this text is joined between
      // other strings. It is left in English here.
      m_tStrings[3][8] = " and ";

      // Panel 1 Strings
      m_tStrings[4][0] = "\u30ab\u30b9\u30bf\u30e0"; // Custom
      m_tStrings[4][1] = "\u6fc3\u5ea6(%)"; // Density(%)
      m_tStrings[4][2] = "\u6e2c\u5b9a\u5024"; // Actual
      m_tStrings[4][3] = "\u30bf\u30fc\u30b2\u30c3\u30c8";
      m_tStrings[4][4] = "\u30d7\u30ed\u30c3\u30c8\u5bfe\u8c61";
      m_tStrings[4][5] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3:";  // Calibration File:
      m_tStrings[4][6] = "\u30bf\u30fc\u30b2\u30c3\u30c8\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb:"; // Target Profile:

      
      m_tStrings[5][0] = "\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f";    // Save Edits ?
      // {0} is filled in by the caller. The placeholder has to survive any edit to this text.
      m_tStrings[5][1] = "\u73fe\u30bf\u30fc\u30b2\u30c3\u30c8\u306f{0}\u306b\u3088\u308a\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002";
      m_tStrings[5][2] = "\u73fe\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306f{0}\u306b\u3088\u308a\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002\u7570\u306a\u308b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u540d\u3092\u4ed8\u3051\u3066\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

      // Values for Density Control
      m_tStrings[6][0] = "\u5317\u7c73";      // North America
      m_tStrings[6][1] = "\u30e8\u30fc\u30ed\u30c3\u30d1"; // Europe
      m_tStrings[6][2] = "50%\u3067\u306e\u30b2\u30a4\u30f3"; // Gain @ 50%
      m_tStrings[6][3] = "40%\u3067\u306e\u30b2\u30a4\u30f3"; // Gain @ 40%
      m_tStrings[6][4] = "80%\u3067\u306e\u30b2\u30a4\u30f3"; // Gain @ 80%
      m_tStrings[6][5] = "\u6700\u5927"; // Max
      m_tStrings[6][6] = "\u6700\u5c0f"; // Min
      m_tStrings[6][7] = "\u30bf\u30fc\u30b2\u30c3\u30c8\u30c9\u30c3\u30c8\u30b2\u30a4\u30f3\uff1a"; // "Target Dot Gain: 
      m_tStrings[6][8] = "\u6e2c\u5b9a\u30c9\u30c3\u30c8\u30b2\u30a4\u30f3\uff1a"; // "Actual Dot Gain: 

      // Panel 2 Strings
      m_tStrings[7][0] = "\u30a2\u30af\u30b7\u30e7\u30f3"; // Action
      m_tStrings[7][1] = "\u524a\u9664"; // Delete
      m_tStrings[8][0] = "\u66f2\u7dda"; // Curve
      // This reuses the same English title as row 1, column 0. The two slots are independent, so
      // changing one does not change the other.
      m_tStrings[8][1] = "Color Editor"; // Colour Editor
      m_tStrings[8][2] = "\u6e2c\u5b9a\u5bfe\u30bf\u30fc\u30b2\u30c3\u30c8"; // Curve: Actual vs Target

      // Panel 3 Strings
      m_tStrings[9][0] = "\u9078\u629e"; // Selection
      m_tStrings[10][0] = "\u6bd4\u8f03\u30da\u30fc\u30b8"; // "Compare Page"
      m_tStrings[10][1] = "\u30b5\u30f3\u30d7\u30eb\u753b\u50cf\u30da\u30fc\u30b8(\u5f85\u6a5f\u30ad\u30e5\u30fc\u5185\u306eCALIB.PS)"; // (Calib Sample Image : CALIB.PS in WAITING QUEUE)
      m_tStrings[10][2] = "\u7528\u7d19\u30b5\u30a4\u30ba"; // Paper Size
      m_tStrings[10][3] = "\u5165\u529b\u30c8\u30ec\u30a4"; // Input Tray
      m_tStrings[10][4] = "\u65b9\u5411";
      m_tStrings[10][5] = "\u30b5\u30f3\u30d7\u30eb\u753b\u50cf\u30da\u30fc\u30b8";
      m_tStrings[10][6] = "(\u5f85\u6a5f\u30ad\u30e5\u30fc\u5185\u306e\u30ab\u30b9\u30bf\u30e0CALIB.PS)";
      m_tStrings[10][7] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u4f7f\u7528 : ";
      m_tStrings[10][8] = "\u30a4\u30f3\u30dd\u30fc\u30c8\u30c7\u30fc\u30bf\u306e\u8aad\u307f\u8fbc\u307f\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";

      m_tStrings[11][0] = "\u66f2\u7dda\u306e\u30a4\u30f3\u30dd\u30fc\u30c8"; // Curve Import

      m_tStrings[12][0] = "\u73fe\u5728\u306e\u70b9\u304c\u3059\u3079\u3066\u9664\u53bb\u3055\u308c\u307e\u3059\u3002"; // All current points will be removed.
      // "D-Max" stays in Latin letters here, as "Dmax" does inside the messages of row 3.
      m_tStrings[12][1] = "D-Max"; // Tooltip "D-Max"
      m_tStrings[12][2] = "\u660e\u308b\u3055"; // Tooltip "Brightness"
      m_tStrings[12][3] = "\u6e2c\u5b9a"; // Tooltip "Measure"
      m_tStrings[12][4] = "\uff80\uff70\uff79\uff9e\uff6f\uff84"; // Tooltip "Target"

      // Panel 4 Strings
      m_tStrings[13][0] = "\u30de\u30b9\u30bf\u30fc"; // Master
      m_tStrings[13][1] = "\u30de\u30b9\u30bf\u30fc\u306b\u5fa9\u5e30"; // Revert to Master
      m_tStrings[13][2] = "\u3053\u306e\u7de8\u96c6\u30e2\u30fc\u30c9\u304a\u3088\u3073\u3053\u306e\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u30ea\u30f3\u30af\u306e\u307f"; // Active Colourant and Link only
      m_tStrings[13][3] = "\u5168\u7de8\u96c6\u30e2\u30fc\u30c9\u304a\u3088\u3073\u5168\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u30ea\u30f3\u30af"; // All Colourants and All Link
      m_tStrings[13][4] = "\u30ea\u30f3\u30af\u4ed8\u3051"; // Linking
      m_tStrings[13][5] = "\u7de8\u96c6\u30e2\u30fc\u30c9"; // Edit Mode
      // The embedded \n splits this message across two lines in the dialog, so it must stay inside
      // the string.
      m_tStrings[13][6] = "\u3053\u306e\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u7528\u306e\u5168\u30ab\u30b9\u30bf\u30e0\u66f2\u7dda\u304c\u30ea\u30bb\u30c3\u30c8\u3055\u308c\u4fdd\u5b58\u3055\u308c\u307e\u3059\u3002\n\u3053\u306e\u51e6\u7406\u306f\u53d6\u308a\u6d88\u305b\u307e\u305b\u3093\u3002"; // This will reset and save all custom curves for this simulation profile.\nThis operation cannot be undone.
      m_tStrings[13][7] = "\u6ce8\u610f :\u30ea\u30f3\u30af\u30e2\u30fc\u30c9\u3067\u7de8\u96c6\u3055\u308c\u305f\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u3001\u30de\u30b9\u30bf\u30fc\u30e2\u30fc\u30c9\u3067\u306e\u7de8\u96c6\u7d50\u679c\u306f\u9069\u7528\u3055\u308c\u307e\u305b\u3093\u3002";  //Restoring the Master will remove link mode edits

      // AutoGray Strings
      m_tStrings[14][0] = "\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u8907\u5199\u6a5f\u30ac\u30e9\u30b9\u4e0a\u7aef\u306e\u7528\u7d19\u5e45\u306e\u4e2d\u592e\u306b\u7f6e\u304d\u3001\u6b21\u306bAutoGray\u30da\u30fc\u30b8\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u7528\u7d19\u5e45\u306b\u5408\u308f\u305b\u3066\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u306e\u4e0a\u306b\u7f6e\u304d\u3001\u300c\u7d9a\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"; //"Please place the gray scale strip in the center of the paper tray edge closest to the head and the AutoGray page in the JOBS virtual tray above the gray scale strip and aligned with the paper edge. When ready, click 'Continue'."
      m_tStrings[14][1] = "\u6e2c\u5b9a";  // Measuring
      m_tStrings[14][2] = "AutoGray\u5b8c\u4e86";    // AutoGray Complete
      m_tStrings[14][3] = "AutoGray\u7de8\u96c6\u70b9\u304c\u8ffd\u52a0\u3055\u308c\u307e\u3057\u305f\u3002"; // AutoGray edit points have been added.
      m_tStrings[14][4] = "\u4fee\u5fa9\u4e0d\u53ef\u80fd\u30a8\u30e9\u30fc"; //Non-correctable error
      // Column 6 pairs with the error title in column 4, and column 7 pairs with column 5. The
      // statement order does not matter, but the index pairing does.
      m_tStrings[14][6] = "[ATTN: Actual string required here]"; //Non-correctable error message
      m_tStrings[14][5] = "\u4fee\u5fa9\u53ef\u80fd\u30a8\u30e9\u30fc"; //Correctable error
      m_tStrings[14][7] = "[ATTN: Actual string required here]"; //Correctable error message

      // Warning to override the user defined edit points
      m_tStrings[14][8] = " \u30e6\u30fc\u30b6\u5b9a\u7fa9\u7de8\u96c6\u70b9";  // User Defined Edit Points
      m_tStrings[14][9] = "\u3053\u306e\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u30e6\u30fc\u30b6\u5b9a\u7fa9\u7de8\u96c6\u70b9\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002"; // This profile contains user defined edit points.
      m_tStrings[14][10] = "\u7d9a\u884c\u3059\u308b\u3068\u73fe\u5728\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u308b\u7de8\u96c6\u70b9\u306f\u3059\u3079\u3066\u524a\u9664\u3055\u308c\u307e\u3059\u3002"; //"Selecting 'Continue' will delete any existing edit points."

      // Warning to override the existing AutoGray edit points
      m_tStrings[14][11] = " AutoGray\u7de8\u96c6\u70b9"; // AutoGray Edit Points
      m_tStrings[14][12] = "\u3053\u306e\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u65e2\u306bAutoGray\u7de8\u96c6\u70b9\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002"; // This profile contains AutoGray edit points.
      m_tStrings[14][13] = "\u73fe\u7de8\u96c6\u70b9\u3092\u4f7f\u7528\u3057\u3066\u30b0\u30ec\u30fc\u30d0\u30e9\u30f3\u30b9\u3092\u8abf\u6574\u3059\u308b\u306b\u306f\u3001\u300c\u30ea\u30d5\u30a1\u30a4\u30f3\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"; // "To re-use the current edit points to adjust the gray balance, click 'Refine'."
      m_tStrings[14][14] = "\u65b0\u7de8\u96c6\u70b9\u3092\u4f7f\u7528\u3057\u3066\u30b0\u30ec\u30fc\u30d0\u30e9\u30f3\u30b9\u3092\u8abf\u6574\u3059\u308b\u306b\u306f\u3001\u300c\u65b0\u898f\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"; // "To adjust the gray balance using new edit points, click 'New'."

      // Rows 14 and 15 hold the AutoGray status and prompt texts. Callers choose among them by
      // column index, so new texts need a free column rather than a reused one.
      m_tStrings[14][15] = "\u5370\u5237\u30b8\u30e7\u30d6\u304c\u9001\u4fe1\u3055\u308c\u307e\u3057\u305f\u3002"; // "A print job has been sent" msg box

      // AutoGray2 Strings
      m_tStrings[15][0] = "AutoGray\u30da\u30fc\u30b8\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u8907\u5199\u6a5f\u30ac\u30e9\u30b9\u306e\u5de6\u4e0a\u89d2\u306b\u7f6e\u304d\u3001\u300c\u7d9a\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";   // Please place the AutoGray page face down on the upper left edge of the scanner platen and click 'Continue'.
      // This text is the same as row 14, column 0 and row 15, column 12, but it is stored three
      // times. Editing one copy does not update the others.
      m_tStrings[15][1] = "\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u8907\u5199\u6a5f\u30ac\u30e9\u30b9\u4e0a\u7aef\u306e\u7528\u7d19\u5e45\u306e\u4e2d\u592e\u306b\u7f6e\u304d\u3001\u6b21\u306bAutoGray\u30da\u30fc\u30b8\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u7528\u7d19\u5e45\u306b\u5408\u308f\u305b\u3066\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u306e\u4e0a\u306b\u7f6e\u304d\u3001\u300c\u7d9a\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";   // Please place the gray scales strip in the center of the paper tray edge closest to the head and the AutoGray page in the JOBS virtual tray above the gray scale strip and aligned with the paper edge. When ready, click 'Continue'."
      m_tStrings[15][2] = "\u30b9\u30ad\u30e3\u30f3\u30b8\u30e7\u30d6\u304c\u9001\u4fe1\u3055\u308c\u307e\u3057\u305f..."; // "A scan job has been sent" msg box
      m_tStrings[15][3] = "AutoGray\u51e6\u7406\u4e2d..."; //Processing job
      m_tStrings[15][4] = "AutoGray\u30c7\u30fc\u30bf\u4fdd\u5b58\u4e2d..."; //Receiving job
      m_tStrings[15][5] = "\u5f85\u6a5f\u4e2d..."; //Waiting for connection with server
      m_tStrings[15][6] = "\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002"; //Canceled
      m_tStrings[15][7] = "\u30ad\u30e3\u30f3\u30bb\u30eb\u4e2d..."; //Canceling
      // The trailing \n is kept so the caller's dialog text that follows starts on a new line.
      m_tStrings[15][8] = "AutoGray\u306f\u30b9\u30ad\u30e3\u30f3\u30c7\u30fc\u30bf\u4f5c\u6210\u4e2d\u306e\u305f\u3081\u3001\u30ad\u30e3\u30f3\u30bb\u30eb\u3067\u304d\u307e\u305b\u3093\u3002\n"; //AutoGray is creating scan data and cannot be canceled.
      m_tStrings[15][9] = "\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f"; // Quit?
      m_tStrings[15][10] = "\u6e96\u5099\u4e2d..."; //Preparing to download
      m_tStrings[15][11] = "AutoGray\u51e6\u7406\u304c\u6b62\u307e\u308a\u307e\u3057\u305f\u3002\u30b5\u30fc\u30d0\u304c\u4f7f\u7528\u4e2d\u306e\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002";  //"Unable to continue AutoGray, may be busy"
      // This is a third copy of the placement prompt. Keep it in step with row 14, column 0 and
      // row 15, column 1 if the wording changes.
      m_tStrings[15][12] = "\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u8907\u5199\u6a5f\u30ac\u30e9\u30b9\u4e0a\u7aef\u306e\u7528\u7d19\u5e45\u306e\u4e2d\u592e\u306b\u7f6e\u304d\u3001\u6b21\u306bAutoGray\u30da\u30fc\u30b8\u3092\u304a\u3082\u3066\u3092\u4e0b\u306b\u3057\u3066\u7528\u7d19\u5e45\u306b\u5408\u308f\u305b\u3066\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u306e\u4e0a\u306b\u7f6e\u304d\u3001\u300c\u7d9a\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";   // Please place the gray scale strip in the center of the paper tray edge closest to the head and the 	AutoGray page in the JOBS virtual tray above the gray scale strip and aligned with the paper edge. 		When ready, click 'Continue'.

  }
}
