package com.brirolor.plugins.uiservice.calib;

/**
 *
 * CBCalibJapanese repository for Japanese strings
 *
 */

public class CBCalibJapanese extends CBCalibString {
	/**
	 * The writes below need m_tStrings to be non-null, with at least ten rows, 31 columns in row
	 * 2, eight in row 4 and six in rows 5 and 9; otherwise construction fails with an
	 * ArrayIndexOutOfBoundsException or a NullPointerException.
	 */
	public CBCalibJapanese() {
		super();
		
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";	//	ICON_CALIB_UP
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";	//	ICON_CALIB_DOWN
		
		m_tStrings[1][0] = "Calibrator";	//	SPLASHTXT_CALIB
		
		//	SHOWTXT_GO
		m_tStrings[2][0] = "Calibrator";			//	Title
		// Only the text after the ASCII step number is escaped; the number and its period stay
		// readable, and the whole literal still compiles to one ordinary String.
		m_tStrings[2][1] = "1. \u6e2c\u5b9a\u65b9\u6cd5\u3092\u9078\u629e";		//	TXT_TAB_MEASUREMETHOD
		m_tStrings[2][2] = "2. \u30d7\u30ea\u30f3\u30c8\u8a2d\u5b9a\u3092\u78ba\u8a8d";		//	TXT_TAB_PRINTSETTINGS
		m_tStrings[2][3] = "3. \u6e2c\u5b9a\u30da\u30fc\u30b8\u3092\u751f\u6210";			//	TXT_TAB_CREATEMEASUREPAGE
		m_tStrings[2][4] = "4. \u6e2c\u5b9a\u5024\u3092\u53d6\u5f97";					//	TXT_TAB_USEMEASUREMENTS
		m_tStrings[2][5] = "5. \u30da\u30fc\u30b8\u3092\u5370\u5237(\u30aa\u30d7\u30b7\u30e7\u30f3)";			//	TXT_TAB_PRINTCOMPAREPAGES
		m_tStrings[2][6] = "6. \u6e2c\u5b9a\u5024\u3092\u8868\u793a(\u30aa\u30d7\u30b7\u30e7\u30f3)";			//	TXT_TAB_SHOWTABLE
		m_tStrings[2][7] = "\u6e2c\u5b9a\u65e5\u6642:";		//	TXT_MEAS_METHOD0
		m_tStrings[2][8] = "\u62c5\u5f53\u8005:";		//	TXT_MEAS_METHOD1
		m_tStrings[2][9] = "\u65b9\u6cd5:";		//	TXT_MEAS_METHOD2
		m_tStrings[2][10] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8";		//	TXT_USE_MEASURE
		// Column 30 is written before column 11; the order does no harm because each statement
		// sets its own cell.
		m_tStrings[2][30] = "\u5370\u5237\u30e2\u30fc\u30c9";	// TXT_LBL_PRINTMODE
		m_tStrings[2][11] = "\u30d5\u30a1\u30a4\u30eb\u304b\u3089";			//	TXT_USE_MEASURE_FILE
		m_tStrings[2][12] = "\u30c7\u30d0\u30a4\u30b9\u5fa9\u5e30";		//	TXT_USE_MEASURE_DEVICE
		m_tStrings[2][13] = "\u6a19\u6e96";			//	TXT_PRINT_MODE0
		m_tStrings[2][14] = "\u30a8\u30ad\u30b9\u30d1\u30fc\u30c8";			//	TXT_PRINT_MODE1
		m_tStrings[2][15] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";	//	TXT_PRINT_COMPLETE
		// Unlike the Italian and Korean entries in this cell, this one ends in a space and a colon
		// with no newline, so text appended to it continues on the same line.
		m_tStrings[2][16] = "\u6b21\u306e\u30c7\u30d5\u30a9\u30eb\u30c8\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u3092\u51fa\u8377\u6642\u306e\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u306b\u5fa9\u5e30\u3057\u307e\u3059 :";	//	TXT_USE_DEVICE
		m_tStrings[2][17] = "\u6e2c\u5b9a\u5024\u3068\u3057\u3066\u4fdd\u5b58";	//	TXT_USE_MEASURE_LOCAL
		m_tStrings[2][18] = "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3068\u3057\u3066\u4fdd\u5b58";		//	TXT_USE_MEASURE_SERVER
		m_tStrings[2][19] = "\u30d5\u30a1\u30a4\u30eb\u306b\u4fdd\u5b58";		//	TXT_USE_MEASURE_FILE
		m_tStrings[2][20] = "\u5168\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8";		//	TXT_USE_MEASURE_DEVICE_ARG
		m_tStrings[2][21] = "\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58";		//	TXT_SAVE_FILE
		// The trailing space keeps this prefix apart from the text appended to it.
		m_tStrings[2][22] = "\u5909\u66f4\u9069\u7528\u5bfe\u8c61 ";	//	TXT_APPLY_TO
		m_tStrings[2][23] = "\u6e2c\u5b9a";		//	TXT_SEL_MEAS
		m_tStrings[2][24] = "\u30bf\u30fc\u30b2\u30c3\u30c8";		//	TXT_SEL_PROFILE
		m_tStrings[2][25] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3";		//	TXT_SEL_SIMUL
		m_tStrings[2][26] = "\u6e2c\u5b9a\u5024\u3068\u3057\u3066\u4fdd\u5b58";		//	TXT_SAVE_AS_MEAS
		m_tStrings[2][27] = "\u30bf\u30fc\u30b2\u30c3\u30c8\u5024\u3068\u3057\u3066\u4fdd\u5b58";		//	TXT_SAVE_AS_PROFILE
		m_tStrings[2][28] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u5024\u3068\u3057\u3066\u4fdd\u5b58";		//	TXT_SAVE_AS_SIMUL
		m_tStrings[2][29] = "\u73fe\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8";		//	TXT_USE_MEASURE_CALIB

		//	SHOWTXT_WARNING
		m_tStrings[3][0] = "\u5909\u66f4\u3092\u4fdd\u5b58\u305b\u305a\u306b\u7d42\u4e86\u3057\u307e\u3059\u3002\u5b9c\u3057\u3044\u3067\u3059\u304b\uff1f";	//	Warning
		
		//	SHOWTITLE
		m_tStrings[4][0] = "\u30d5\u30a1\u30a4\u30eb\u304b\u3089";		//	MEAS_METHOD0_TITLE
		m_tStrings[4][1] = "\u6e2c\u5b9a\u5024\u306e\u8aad\u307f\u8fbc\u307f\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";	//	MEAS_METHOD0_SUCCESS	
		m_tStrings[4][2] = "\u30b9\u30ad\u30e3\u30f3";		//	MEAS_METHOD1_TITLE			
		m_tStrings[4][3] = "\u6e2c\u5b9a\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002";	//	MEAS_METHOD1_SUCCESS
		m_tStrings[4][4] = "\u6bd4\u8f03\u30da\u30fc\u30b8";	//	COMPARE_PAGE_TITLE	
		m_tStrings[4][5] = "\u6e2c\u5b9a\u8868";	//	MEAS_TABLE_TITLE
		m_tStrings[4][6] = "\u6e2c\u5b9a\u5bfe\u30bf\u30fc\u30b2\u30c3\u30c8";	// TITLE_NAME_REFERENCE
		m_tStrings[4][7] = "\u6307\u5b9a\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8\u306f\u3069\u306e\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306b\u3082\u95a2\u9023\u3065\u3051\u3089\u308c\u3066\u3044\u307e\u305b\u3093\u3002";	// INVALID_MEAS_NOPROFILE

		//	TXT_FORCE_TOOLTIP
		m_tStrings[5][0] = "\u7528\u7d19\u30b5\u30a4\u30ba";	// TXT_FORCE_PAGESIZE
		m_tStrings[5][1] = "\u5165\u529b\u30c8\u30ec\u30a4";	// TXT_FORCE_INPUTTRAY
		m_tStrings[5][2] = "\u30da\u30fc\u30b8\u306e\u7a2e\u985e";	// TXT_FORCE_PAGETYPE
		m_tStrings[5][3] = "\u30e9\u30f3\u30c0\u30e0\u30d1\u30c3\u30c1";	// TXT_FORCE_SPLBATCHSHEETS
		m_tStrings[5][4] = "\u30d7\u30ea\u30f3\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3";	// TXT_FORCE_OUTPUTRENDERMODE
		m_tStrings[5][5] = "\u6e2c\u5b9a\u30aa\u30d7\u30b7\u30e7\u30f3";	// TXT_FORCE_INPUTRENDERMODE
		
	    m_tStrings[6][0] = "\u6e2c\u5b9a\u5024\u306e\u8868\u793a";	//	TEXT_MENU_SHOWMEASUREMENTS

	    // As in the other language classes, rows 6 and 7 each hold a single entry in column 0, and
	    // row 8 holds two.
	    m_tStrings[7][0] = "\u30b3\u30d4\u30fc";	// TXT_MEAS_METHOD0_COPY
		m_tStrings[8][0] = "\u30ed\u30fc\u30ab\u30eb\u6e2c\u5b9a\u5024\u3068\u3057\u3066\u4fdd\u5b58";	// TXT_MEAS_SAVE_AS_LOCAL
		m_tStrings[8][1] = "\u30b5\u30fc\u30d0\u306b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3068\u3057\u3066\u4fdd\u5b58";	// TXT_MEAS_SAVE_AS_SERVER		

		m_tStrings[9][0] = "\u73fe\u5728\u306e\u9078\u629e\u306b\u3088\u308a\u3001\u6b21\u306e\u9805\u76ee\u304c\u7af6\u5408\u3057\u307e\u3059\u3002";	// CONFLICT_WARNING_LINE1
	    m_tStrings[9][1] = "\u300cOK\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u4e0b\u8a18\u306e\u65b0\u8a2d\u5b9a\u306b\u3088\u308a\u7af6\u5408\u304c\u89e3\u6d88\u3055\u308c\u307e\u3059\u3002\n\u300c\u30ad\u30e3\u30f3\u30bb\u30eb\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u4ee5\u524d\u306e\u8a2d\u5b9a\u306b\u623b\u308a\u307e\u3059\u3002";	// CONFLICT_WARNING_LINE2
	    m_tStrings[9][2] = "\u9805\u76ee";	// CONFLICT_COL_ITEM
	    m_tStrings[9][3] = "\u73fe\u5728\u306e\u8a2d\u5b9a";	// CONFLICT_COL_CURRENT
	    m_tStrings[9][4] = "\u65b0\u8a2d\u5b9a";	// CONFLICT_COL_NEW
	    m_tStrings[9][5] = "\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";	// CONFLICT_COL_RESULTS
	}
}
