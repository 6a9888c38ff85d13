package com.brirolor.plugins.uiservice.calib;

/**
 *
 * CBCalibKorean repository for Korean strings
 *
 */

public class CBCalibKorean extends CBCalibString {
	/**
	 * The writes below need m_tStrings to be non-null, with at least ten rows, 31 columns in row
	 * 2, eight in row 4 and six in rows 5 and 9; otherwise construction fails with an
	 * ArrayIndexOutOfBoundsException or a NullPointerException.
	 */
	public CBCalibKorean() {
		super();
		
		// The image paths are the same as in the other language classes, so only the text cells
		// change with the language.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";	//	ICON_CALIB_UP
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";	//	ICON_CALIB_DOWN
		
		m_tStrings[1][0] = "Calibrator";	//	SPLASHTXT_CALIB
		
		//	SHOWTXT_GO
		m_tStrings[2][0] = "Calibrator";			//	Title
		// Only the Korean words after the ASCII step number are escaped; the spaces between words
		// inside the literal are plain ASCII too.
		m_tStrings[2][1] = "1. \uce21\uc815 \uba54\uc18c\ub4dc \uc120\ud0dd";		//	TXT_TAB_MEASUREMETHOD
		m_tStrings[2][2] = "2. \uc778\uc1c4 \uc124\uc815\uac12 \uc810\uac80";		//	TXT_TAB_PRINTSETTINGS
		m_tStrings[2][3] = "3. \uce21\uc815 \ud398\uc774\uc9c0 \uc791\uc131";			//	TXT_TAB_CREATEMEASUREPAGE
		m_tStrings[2][4] = "4. \uce21\uc815\uac12 \uc5bb\uae30";					//	TXT_TAB_USEMEASUREMENTS
		m_tStrings[2][5] = "5. \ud398\uc774\uc9c0 \uc778\uc1c4(\uc120\ud0dd \uc0ac\ud56d)";			//	TXT_TAB_PRINTCOMPAREPAGES
		m_tStrings[2][6] = "6. \uce21\uc815\uac12 \ubcf4\uae30(\uc120\ud0dd \uc0ac\ud56d)";			//	TXT_TAB_SHOWTABLE
		m_tStrings[2][7] = "Measured:";		//	TXT_MEAS_METHOD0
		m_tStrings[2][8] = "\uc0ac\uc6a9\uc790\ubcc4:";		//	TXT_MEAS_METHOD1
		m_tStrings[2][9] = "\uba54\uc18c\ub4dc:";		//	TXT_MEAS_METHOD2
		m_tStrings[2][10] = "\uc870\uc815 \uc138\ud2b8";		//	TXT_USE_MEASURE
		m_tStrings[2][11] = "\uc6d0\ubcf8 \ud30c\uc77c";			//	TXT_USE_MEASURE_FILE
		m_tStrings[2][12] = "\uc7a5\uce58 \ubcf5\uc6d0";		//	TXT_USE_MEASURE_DEVICE
		m_tStrings[2][13] = "\ud45c\uc900";			//	TXT_PRINT_MODE0
		m_tStrings[2][14] = "\uc804\ubb38\uac00";			//	TXT_PRINT_MODE1
		m_tStrings[2][15] = "\uc81c\ub300\ub85c \uc870\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4.";	//	TXT_PRINT_COMPLETE
		// The entry ends with a colon and a newline, so any text appended to it starts on the next
		// line.
		m_tStrings[2][16] = "\uae30\ubcf8 \uc870\uc815 \ubcf5\uc6d0:\n";	//	TXT_USE_DEVICE
		m_tStrings[2][17] = "\uce21\uc815\uac12\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";	//	TXT_USE_MEASURE_LOCAL
		m_tStrings[2][18] = "\ud504\ub85c\ud30c\uc77c\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";			//	TXT_USE_MEASURE_SERVER
		m_tStrings[2][19] = "\ud30c\uc77c\ub85c \uc800\uc7a5";		//	TXT_USE_MEASURE_FILE
		m_tStrings[2][20] = "\ubaa8\ub4e0 \uc870\uc815 \uc138\ud2b8.";		//	TXT_USE_MEASURE_DEVICE_ARG
		m_tStrings[2][21] = "\ud30c\uc77c \uc800\uc7a5";		//	TXT_SAVE_FILE
		// The trailing space keeps this prefix apart from the text appended to it.
		m_tStrings[2][22] = "\ubcc0\uacbd \uc0ac\ud56d \uc801\uc6a9 ";	//	TXT_APPLY_TO
		m_tStrings[2][23] = "\uce21\uc815";		//	TXT_SEL_MEAS
		m_tStrings[2][24] = "\ub300\uc0c1";		//	TXT_SEL_PROFILE
		m_tStrings[2][25] = "\uc2dc\ubbac\ub808\uc774\uc158";		//	TXT_SEL_SIMUL
		m_tStrings[2][26] = "\uce21\uc815\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";		//	TXT_SAVE_AS_MEAS
		m_tStrings[2][27] = "\ub300\uc0c1\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";		//	TXT_SAVE_AS_PROFILE
		m_tStrings[2][28] = "\uc2dc\ubbac\ub808\uc774\uc158\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";		//	TXT_SAVE_AS_SIMUL
		// Writing columns 29 and 30 last, rather than between the others, changes nothing, since
		// each statement sets its own cell.
		m_tStrings[2][29] = "Current Calibration Set";	// TXT_USE_MEASURE_CALIB
		m_tStrings[2][30] = "Print Mode";	// TXT_LBL_PRINTMODE

		//	SHOWTXT_WARNING
		m_tStrings[3][0] = "\ubcc0\uacbd \uc0ac\ud56d\uc744 \uc800\uc7a5\ud558\uc9c0 \uc54a\uace0 \uc885\ub8cc\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";	//	Warning
		
		//	SHOWTITLE
		m_tStrings[4][0] = "\uc6d0\ubcf8 \ud30c\uc77c";		//	MEAS_METHOD0_TITLE
		m_tStrings[4][1] = "\uce21\uc815 \ub370\uc774\ud130\uac00 \uc77d\ud600\uc84c\uc2b5\ub2c8\ub2e4.";	//	MEAS_METHOD0_SUCCESS	
		m_tStrings[4][2] = "\uc2a4\uce94";		//	MEAS_METHOD1_TITLE			
		m_tStrings[4][3] = "\uce21\uc815 \ud504\ub85c\uc138\uc2a4 \uc644\ub8cc.";	//	MEAS_METHOD1_SUCCESS
		m_tStrings[4][4] = "\ube44\uad50 \ud398\uc774\uc9c0";	//	COMPARE_PAGE_TITLE	
		m_tStrings[4][5] = "\uce21\uc815\uac12 \ud45c";	//	MEAS_TABLE_TITLE
		m_tStrings[4][6] = "\uce21\uc815\uac12 \ub300 \ub300\uc0c1";	// TITLE_NAME_REFERENCE	
		m_tStrings[4][7] = "You have selected a calibration set that is not associated with any output profile.";	// INVALID_MEAS_NOPROFILE

		//	TXT_FORCE_TOOLTIP
		m_tStrings[5][0] = "\uc6a9\uc9c0 \ud06c\uae30";	// TXT_FORCE_PAGESIZE
		m_tStrings[5][1] = "\uc6a9\uc9c0\ud568";	// TXT_FORCE_INPUTTRAY
		m_tStrings[5][2] = "\uc6a9\uc9c0 \uc885\ub958";	// TXT_FORCE_PAGETYPE
		m_tStrings[5][3] = "\ubd84\uc0b0\ub41c \ud328\uce58";	// TXT_FORCE_SPLBATCHSHEETS
		m_tStrings[5][4] = "\uc778\uc1c4 \uc635\uc158";	// TXT_FORCE_OUTPUTRENDERMODE
		m_tStrings[5][5] = "\uce21\uc815 \uc635\uc158";	// TXT_FORCE_INPUTRENDERMODE
		
	    m_tStrings[6][0] = "\uce21\uc815\uac12 \ubcf4\uae30";	//	TEXT_MENU_SHOWMEASUREMENTS

	    m_tStrings[7][0] = "\ubcf5\uc0ac";	// TXT_MEAS_METHOD0_COPY
	    // As in the other classes, row 8 holds two entries and rows 6 and 7 hold one each.
	    m_tStrings[8][0] = "\ubd80\ubd84 \uce21\uc815\uac12\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";	// TXT_MEAS_SAVE_AS_LOCAL
	    m_tStrings[8][1] = "\uc11c\ubc84\uc5d0\uc11c \ud504\ub85c\ud30c\uc77c\uc744 \ub2e4\ub978 \uc774\ub984\uc73c\ub85c \uc800\uc7a5";	// TXT_MEAS_SAVE_AS_SERVER
	    
		m_tStrings[9][0] = "Your current selections have caused the following items to conflict with each other.";	// CONFLICT_WARNING_LINE1
	    // The embedded newline splits the OK and Cancel instructions onto two lines.
	    m_tStrings[9][1] = "To automatically resolve the conflicts as shown in the table below, click OK.\nTo return to the previous selection, click Cancel.";	// CONFLICT_WARNING_LINE2
	    m_tStrings[9][2] = "Item";	// CONFLICT_COL_ITEM
	    m_tStrings[9][3] = "Current selection";	// CONFLICT_COL_CURRENT
	    m_tStrings[9][4] = "New selection";	// CONFLICT_COL_NEW
	    m_tStrings[9][5] = "Conflict";	// CONFLICT_COL_RESULTS	    
	}
}
