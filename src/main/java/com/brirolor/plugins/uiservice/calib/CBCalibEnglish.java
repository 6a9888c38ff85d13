/*
 * Supplies the English variant of the calibrator's text table: the constructor writes each label,
 * button caption and message into the m_tStrings array inherited from CBCalibString. Rows group
 * related texts, for example row 2 for the step list and save actions, row 5 for print settings
 * and row 9 for the conflict dialog, and each column picks one string within its row. Nothing is
 * read back here, so adding a text means writing the same row and column in every language class.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibEnglish extends CBCalibString {
    public CBCalibEnglish() {
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";
	m_tStrings[1][0] = "Calibrator";

	m_tStrings[2][0] = "Calibrator";
	// The step numbers are part of the text itself, so reordering the steps means editing these
	// strings.
	m_tStrings[2][1] = "1. Select Measurement Method";
	m_tStrings[2][2] = "2. Check Print Settings";
	m_tStrings[2][3] = "3. Generate Measurement Page";
	m_tStrings[2][4] = "4. Get Measurements";
	m_tStrings[2][5] = "5. Print Pages (optional)";
	m_tStrings[2][6] = "6. View Measurements (optional)";
	m_tStrings[2][7] = "Measured:";
	m_tStrings[2][8] = "By User:";
	m_tStrings[2][9] = "Method:";
	m_tStrings[2][10] = "Calibration Set";
	// Slot 30 sits out of numeric order, which has no effect on the result.
	m_tStrings[2][30] = "Print Mode";
	m_tStrings[2][11] = "From File";
	m_tStrings[2][12] = "Restore Device";
	m_tStrings[2][13] = "Standard";
	m_tStrings[2][14] = "Expert";
	m_tStrings[2][15] = "Calibration successfully completed.";
	m_tStrings[2][16] = "You are about to restore the default calibration for:\n";
	m_tStrings[2][17] = "Save As Measurements";
	m_tStrings[2][18] = "Save As Profile";
	m_tStrings[2][19] = "Save to File";
	m_tStrings[2][20] = "all Calibration Sets.";
	m_tStrings[2][21] = "File Save";
	// The trailing space is kept in the value, separating it from any text joined after it.
	m_tStrings[2][22] = "Apply changes for ";
	m_tStrings[2][23] = "Measurement";
	m_tStrings[2][24] = "Target";
	m_tStrings[2][25] = "Simulation";
	m_tStrings[2][26] = "Save As Measurement";
	m_tStrings[2][27] = "Save As Target";
	m_tStrings[2][28] = "Save As Simulation";
	m_tStrings[2][29] = "Current Calibration Set";

	m_tStrings[3][0] = "Are you sure you want to exit without saving changes?";

	m_tStrings[4][0] = "From File";
	m_tStrings[4][1] = "Measurement data was successfully read.";
	m_tStrings[4][2] = "Scan";
	m_tStrings[4][3] = "The measurement process was successful.";
	m_tStrings[4][4] = "Comparison Pages";
	m_tStrings[4][5] = "Measurements Table";
	m_tStrings[4][6] = "Measurements vs. Target";
	m_tStrings[4][7] = "You have selected a calibration set that is not associated with any output profile.";

	m_tStrings[5][0] = "Paper Size";
	m_tStrings[5][1] = "Input Tray";
	m_tStrings[5][2] = "Page Type";
	m_tStrings[5][3] = "Scattered Patches";
	m_tStrings[5][4] = "Print Options";
	m_tStrings[5][5] = "Measurement Options";

	m_tStrings[6][0] = "View Measurements";

	m_tStrings[7][0] = "Copy";

	m_tStrings[8][0] = "Save as local measurements";
	m_tStrings[8][1] = "Save as profile on server";

	m_tStrings[9][0] = "Your current selections have caused the following items to conflict with each other.";
	// The \n inside the first literal splits the message into two lines.
	m_tStrings[9][1] = "To automatically resolve the conflicts as shown in the table below, click OK.\n" +
				"To return to the previous selection, click Cancel.";
	m_tStrings[9][2] = "Item";
	m_tStrings[9][3] = "Current selection";
	m_tStrings[9][4] = "New selection";
	m_tStrings[9][5] = "Conflict";
    }
}
