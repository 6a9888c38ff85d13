/*
 * Fills the two-dimensional table m_tStrings, inherited from CEString, with the English text of
 * the Color Editor. Each row holds one group of related labels and messages, and each column holds
 * one entry in that group. All the work happens in the constructor. The superclass constructor
 * runs first, so the table must already be allocated there with enough columns in every row, or an
 * assignment here throws. An entry has no key other than its row and column, so each slot must
 * hold the same kind of text as the matching slot in the other language classes.
 */
package com.brirolor.plugins.uiservice.clredit;

/**
 * This class is a bean containing all the English Strings used throughout
 * the Color Editor UI.
 *
 *
 */

public class CEEnglish extends CEString
{

	/**
	 * Sets only the slots listed below; any other slot keeps whatever value the superclass left in
	 * it.
	 */
	public CEEnglish()
	{

        // Row 0 holds two image resource paths rather than display text, so these values are the
        // same in every language.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";

        // The same title appears again at row 8, column 1.
        m_tStrings[1][0] = "Color Editor";

        m_tStrings[2][0] = "Red";
        m_tStrings[2][1] = "Green";
        // Blue is the third primary but sits in column 9, because columns 2 to 8 hold the other
        // colors. The color names fill columns 0 to 9 with no gap, and a translation must put Blue
        // at 9 as well.
        m_tStrings[2][9] = "Blue";
        m_tStrings[2][2] = "Cyan";
        m_tStrings[2][3] = "Magenta";
        m_tStrings[2][4] = "Yellow";
        m_tStrings[2][5] = "Black";
        m_tStrings[2][6] = "White";
        m_tStrings[2][7] = "Orange";
        m_tStrings[2][8] = "Pink";

        m_tStrings[3][0] = "Scale";
        m_tStrings[3][1] = "Output Density";
        m_tStrings[3][2] = "Error... invalid input value.";
        m_tStrings[3][3] = "Error... invalid output value.";
        m_tStrings[3][4] = "Error... invalid Dmax value.";
        // {0} and {1} are placeholders for the lower and upper bound of the range. A translation
        // must keep both of them so that the same arguments fill it.
        m_tStrings[3][5] = "Input value must be between {0} and {1}.";
        m_tStrings[3][6] = "Output value must be between {0} and {1}.";
        m_tStrings[3][7] = "Dmax value must be between {0} and {1}.";
        // The spaces on both sides are part of the value, so it can sit between two other strings
        // without any added padding.
        m_tStrings[3][8] = " and ";

        m_tStrings[4][0] = "Custom";
        m_tStrings[4][1] = "% Density";
        m_tStrings[4][2] = "Measurements";
        m_tStrings[4][3] = "Target";
	    m_tStrings[4][4] = "Plot Against";
        m_tStrings[4][5] = "Calibration Set:";
        m_tStrings[4][6] = "Target Profile:";

        m_tStrings[5][0] = "Save changes?";
        m_tStrings[5][1] = "The current target has been modified by {0}.";
        m_tStrings[5][2] = "The current profile has been modified by {0}. Save your changes with a different profile name.";

        m_tStrings[6][0] = "North American";
        m_tStrings[6][1] = "European";

        m_tStrings[6][2] = "Gain at 50 %";
        m_tStrings[6][3] = "Gain at 40 %";
        m_tStrings[6][4] = "Gain at 80 %";
        // The trailing space in MAX and MIN is part of the value and leaves a gap before the text
        // that follows it.
        m_tStrings[6][5] = "MAX ";
        m_tStrings[6][6] = "MIN ";
        m_tStrings[6][7] = "Target dot gain:";
        m_tStrings[6][8] = "Measured dot gain:";
        m_tStrings[7][0] = "Actions";
        m_tStrings[7][1] = "Delete";

        m_tStrings[8][0] = "Curves";
        m_tStrings[8][1] = "Color Editor";
        m_tStrings[8][2] = "Measurements vs. Target";

        m_tStrings[9][0] = "Select";
        m_tStrings[10][0] = "Comparison Page";
        m_tStrings[10][1] = "Sample Image Page (User-downloaded CALIB.PS in Hold Queue)";
        m_tStrings[10][2] = "Paper Size";
        m_tStrings[10][3] = "Input Tray";
        m_tStrings[10][4] = "Orientation";
        m_tStrings[10][5] = "Sample Image Page";
        m_tStrings[10][6] = "(User-downloaded CALIB.PS in Hold Queue)";
        m_tStrings[10][7] = "Use Output Profile:";
        m_tStrings[10][8] = "Import data was successfully read.";

        m_tStrings[11][0] = "Import Curve";

        // Row 12 mixes a warning with short axis and column labels; Meas and Targ are abbreviated
        // forms of the row 4 labels.
        m_tStrings[12][0] = "This will remove all of your current points.";
        m_tStrings[12][1] = "D-Max";
        m_tStrings[12][2] = "Brightness";
        m_tStrings[12][3] = "Meas";
        m_tStrings[12][4] = "Targ";

        m_tStrings[13][0] = "Master";
        m_tStrings[13][1] = "Revert to Master";
        m_tStrings[13][2] = "For this Edit Mode with this Profile Link only";
        m_tStrings[13][3] = "For all Edit Modes and all Profile Links";
        m_tStrings[13][4] = "Link with";
        m_tStrings[13][5] = "Edit Mode";
        // The \n splits the message into two lines wherever it is shown, and translations keep the
        // same break.
        m_tStrings[13][6] = "This will reset and save all your custom curves for this simulation profile.\nThis action can not be reversed.";
        m_tStrings[13][7] = "Note: Edits in Master mode do not affect existing linked edits.";

//Begin AutoGray Strings
        m_tStrings[14][0] = "Place grayscale strip face down so that it will be centered along the top edge of the AutoGray page. Then, place AutoGray page face down over the grayscale strip, at the upper left hand corner of the scanner glass. Press Continue.";
        // Row 14 holds the AutoGray dialog text. Its column 0, set above, has the same wording as
        // row 15, column 1.
        m_tStrings[14][1] = "Measure";
        m_tStrings[14][2] = "AutoGray Complete";
        m_tStrings[14][3] = "AutoGray edit points have been added.";
        m_tStrings[14][4] = "Non Recoverable Error";
        m_tStrings[14][6] = "[ATTN: Actual string required here]";
        m_tStrings[14][5] = "Recoverable Error";
        m_tStrings[14][7] = "[ATTN: Actual string required here]";
        // The leading space in User Points and AutoGray Points is part of the value, so text
        // placed before it needs no separator.
        m_tStrings[14][8] = " User Points";
        m_tStrings[14][9] = "This profile contains user-defined edit points.";
        m_tStrings[14][10] = "Proceeding with AutoGray will remove\nall current edit points.";
        m_tStrings[14][11] = " AutoGray Points";
        m_tStrings[14][12] = "This profile already contains AutoGray edit points.";
        // The escaped quotes show Refine and New in quotation marks in the displayed text. The \n
        // breaks each of these messages after its first clause.
        m_tStrings[14][13] = "\"Refine\" will recycle current edit points\nfor more accurate gray balance.";
        m_tStrings[14][14] = "\"New\" will remove current edit points\nand proceed with new edit points.";
        m_tStrings[14][15] = "Print job has been submitted";

        // Row 15 holds the instructions and status text for an AutoGray run. Columns 0, 1 and 12
        // are placement instructions that differ in where the page and strip go on the glass.
        m_tStrings[15][0] = "Place the AutoGray page face down at upper left hand corner of copier glass. Press Continue.";
        m_tStrings[15][1] = "Place grayscale strip face down so that it will be centered along the top edge of the AutoGray page. Then, place AutoGray page face down over the grayscale strip, at the upper left hand corner of the scanner glass. Press Continue.";
        m_tStrings[15][2] = "Scan job submitted...";
        m_tStrings[15][3] = "AutoGray processing...";
        m_tStrings[15][4] = "Saving AutoGray data...";
        m_tStrings[15][5] = "Waiting...";
        m_tStrings[15][6] = "Canceled";
        m_tStrings[15][7] = "Cancelling...";
        // The value ends in \n, so any text appended to it starts on a new line.
        m_tStrings[15][8] = "The AutoGray is creating scan data and can not be cancelled at this moment.\n";
        m_tStrings[15][9] = "Do you want to exit?";
        m_tStrings[15][10] = "Starting...";
        m_tStrings[15][11] = "The AutoGray process has stalled. This may be because the server is busy.";
        m_tStrings[15][12] = "Place grayscale strip over the AutoGray page, centered along the top edge. Then, turn over the AutoGray page and the grayscale strip, and place them on the copier glass, centered along the left edge of the glass. Press Continue.";
//End AutoGray Strings
    }
}
