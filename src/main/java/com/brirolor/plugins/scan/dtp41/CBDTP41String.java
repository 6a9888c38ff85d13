package com.brirolor.plugins.scan.dtp41;

/**
 * Group and string index constants for the localized string tables. Each group constant indexes
 * the outer array of m_tStrings, and each STR_ constant indexes into the array of its own group.
 * An index is valid only for its group, since the same value recurs in different groups, for
 * example 0 is both STR_LABEL_INSTRUCT and STR_TITLE_MAIN. Each NUM_ constant is one more than the
 * highest index of its group and sets that group's array length, so adding a string means raising
 * the matching NUM_ constant as well.
 */
public abstract class CBDTP41String {
	//The group index.  The following list of defines are used to
	//define group of strings and the dimensions in their string
	//arrays.
	public static final int NUM_GROUPS							= 9;
	public static final int GROUP_STR_DTP41COMMON				= 0;
	public static final int GROUP_STR_DTP41MAIN					= 1;
	public static final int GROUP_STR_DTP41MEAS					= 2;
	public static final int GROUP_STR_DTP41CALIB					= 3;
	public static final int GROUP_STR_DTP41INFO					= 4;
	public static final int GROUP_STR_DTP41CALALERT				= 5;
	public static final int GROUP_STR_DTP41UTILS					= 6;
	public static final int GROUP_STR_DTP41MOTORFAILALERT			= 7;
	public static final int GROUP_STR_DTP41ERROR					= 8;

	//String offsets/indexes for common strings.
	public static final int NUM_STR_DTP41COMMON					= 22;

	public static final int STR_LABEL_INSTRUCT					= 0;
	public static final int STR_LABEL_STATUS					= 1;
	public static final int STR_LABEL_PORT						= 2;
	public static final int STR_PORT_PRINTER					= 3;
	public static final int STR_PORT_MODEM						= 4;
	public static final int STR_PORT_COM1						= 5;
	public static final int STR_PORT_COM2						= 6;
	public static final int STR_PORT_COM3						= 7;
	public static final int STR_PORT_COM4						= 8;
	public static final int STR_COLOR_CYAN						= 9;
	public static final int STR_COLOR_MAGENTA					= 10;
	public static final int STR_COLOR_YELLOW					= 11;
	public static final int STR_COLOR_BLACK						= 12;

	//Common Instruction Strings
	public static final int STR_INSTRUCT_PORTOPENFAIL			= 13;
	public static final int STR_INSTRUCT_DTP41INIT				= 14;
	public static final int STR_INSTRUCT_RETRYINIT				= 15;
	public static final int STR_STATUS_BAUDINIT					= 16;
	public static final int STR_ALERT_BAUDINITFAILED			= 17;
	public static final int STR_STATUS_DTP41INIT				= 18;
	public static final int STR_ALERT_DTP41INITFAIL				= 19;
	public static final int STR_STATUS_DTP41ERROR				= 20;
	public static final int STR_STATUS_DTP41RESPONSETIMEOUT		= 21;

	//String offsets/indexes for DTP41 Main dialog
	public static final int NUM_STR_DTP41MAIN					= 7;

	public static final int STR_TITLE_MAIN						= 0;
	public static final int STR_LABEL_PORTS						= 1;
	public static final int STR_BUTTON_START					= 2;
	public static final int STR_BUTTON_UTILS					= 3;
	public static final int STR_BUTTON_DONE						= 4;
	public static final int STR_LABEL_PATCHINFO					= 5;
	public static final int STR_INSTRUCT_MAIN					= 6;

	//String offsets/indexes for DTP41 Measurement dialog
	public static final int NUM_STR_DTP41MEAS					= 18;

	public static final int STR_TITLE_MEAS						= 0;
	public static final int STR_INSTRUCT_MEAS					= 1;
	public static final int STR_BUTTON_READSTRIP				= 2;
	public static final int STR_BUTTON_CANCELSTRIP				= 3;
	public static final int STR_BUTTON_PREVIOUS					= 4;
	public static final int STR_BUTTON_NEXT						= 5;
	public static final int STR_BUTTON_ACCEPT					= 6;
	public static final int STR_BUTTON_CANCEL					= 7;
	public static final int STR_STATUS_MEAS_MEASSUCCESS			= 8;
	public static final int STR_STATUS_MEAS_MEASFAIL			= 9;
	public static final int STR_STATUS_MEAS_INITING				= 10;
	public static final int STR_STATUS_MEAS_INITDENS			= 11;
	public static final int STR_STATUS_MEAS_SCANDENS			= 12;
	public static final int STR_STATUS_MEAS_SCANSTRIPFAIL		= 13;
	public static final int STR_STATUS_MEAS_PROCESSINGDATA		= 14;
	public static final int STR_STATUS_MEAS_CANCELLINGSCAN		= 15;
	public static final int STR_STATUS_MEAS_SCANSTRIPOK			= 16;
	public static final int STR_STATUS_MEAS_SCANCANCELLED		= 17;

	//String offsets/indexes for DTPCalibration dialog
	public static final int NUM_STR_DTP41CALIB					= 13;

	public static final int STR_TITLE_CALIB						= 0;
	public static final int STR_INSTRUCT_CALIB					= 1;
	public static final int STR_BUTTON_CALIBDONE				= 2;
	public static final int STR_BUTTON_CALIBCANCEL				= 3;
	public static final int STR_BUTTON_READREF					= 4;
	public static final int STR_BUTTON_CANCELREF				= 5;
	public static final int STR_STATUS_CALREADREF				= 6;
	public static final int STR_STATUS_CALCANCELREF				= 7;
	public static final int STR_ALERT_CALREFFAIL				= 8;
	public static final int STR_STATUS_CALMOTOR					= 9;
	public static final int STR_STATUS_CALCANCELMOTOR			= 10;
	public static final int STR_STATUS_CALIBOK					= 11;
	public static final int STR_ALERT_CALMOTORFAIL				= 12;

	//String offsets/indexes for DTP41 Info dialog
	public static final int NUM_STR_DTP41INFO					= 8;

	public static final int STR_TITLE_INFO						= 0;
	public static final int STR_LABEL_SWVERS					= 1;
	public static final int STR_LABEL_BOOTVERS					= 2;
	public static final int STR_LABEL_INSERNUM					= 3;
	public static final int STR_LABEL_ROSERNUM					= 4;
	public static final int STR_LABEL_WHSERNUM					= 5;
	public static final int STR_LABEL_CSSERNUM					= 6;
	public static final int STR_LABEL_OESERNUM					= 7;

	//String offsets/indexes for DTP41 Calibration needed dialog
	public static final int NUM_STR_DTP41CALALERT				= 4;

	public static final int STR_TITLE_CALALERT					= 0;
	public static final int STR_BUTTON_CALIBNOW					= 1;
	public static final int STR_BUTTON_CALALERTCANCEL			= 2;
	public static final int STR_INSTRUCT_CALALERT				= 3;

	//String offsets/indexes for DTP41 Utilities dialog
	public static final int NUM_STR_DTP41UTILS					= 5;

	public static final int STR_TITLE_UTILS						= 0;
	public static final int STR_BUTTON_UTILSCALIB				= 1;
	public static final int STR_BUTTON_UTILINFO					= 2;
	public static final int STR_BUTTON_UTILSCANCEL				= 3;
	public static final int STR_INSTRUCT_UTILS					= 4;

	//String offsets/indexes for DTP41 Motor failure dialog
	public static final int NUM_STR_DTP41MOTORFAILALERT			= 4;

	public static final int STR_TITLE_MOTORFAIL					= 0;
	public static final int STR_BUTTON_MFAILOK					= 1;
	public static final int STR_BUTTON_MFAILCANCEL				= 2;
	public static final int STR_ALERT_MOTORFAIL					= 3;

	//String offsets/indexes for DTP41 error messages
	public static final int NUM_STR_DTP41ERROR						= 39;

	/**
	 * The error indexes run from 0 to 38 with no gaps, matching NUM_STR_DTP41ERROR of 39.
	 */
	public static final int STR_DTP41_NO_ERROR						= 0;	// ACK (Internal)
	public static final int STR_DTP41_MEASUREMENT_STATUS			= 1;	// Measuring / printing strip. (Internal)
	public static final int STR_DTP41_CALIBRATION_STATUS			= 2;	// Alignment / calibration in progress.
	public static final int STR_DTP41_KEYPRESSED_STATUS 			= 3;	// Key press is holding up a command.
	public static final int STR_DTP41_DEFAULTS_LOADED_STATUS 		= 4;	// Default checksum load code.
	public static final int STR_DTP41_BAD_COMMAND					= 5;	// Command ID does not exist.
	public static final int STR_DTP41_BAD_PARAMETERS 				= 6;	// All parameters must be < 4 ASCII digits.
	public static final int STR_DTP41_PRM_RANGE_ERROR 				= 7;	// Parameters must be 'Y', 'N', or a number. (None)
	public static final int STR_DTP41_BUSY							= 8;	// Measuring / printing required strip type. (None)
	public static final int STR_DTP41_USER_ABORT_ERROR				= 9;	// Strip measurement aborted.
	public static final int STR_DTP41_MEASUREMENT_RERROR			= 10;	// Generalized measurement error.
	public static final int STR_DTP41_TIMEOUT						= 11;	// Paper path jam error.
	public static final int STR_DTP41_BAD_STRIP						= 12;	// Incorrect strip type error. (None)
	public static final int STR_DTP41_BAD_COLOR 					= 13;	// Measurement of color imprecise error.
	public static final int STR_DTP41_BAD_STEP 						= 14;	// Measurement of step imprecise.
	public static final int STR_DTP41_BAD_PASS 						= 15;	// Too many patches are bad on a pass.
	public static final int STR_DTP41_BAD_PATCHES					= 16;	// Too many patches are bad on a strip.
	public static final int STR_DTP41_BAD_BAD_READING				= 17;	// Paper path jamming during measurement.
	public static final int STR_DTP41_NEEDS_CAL_ERROR 				= 18;	// Internal flag signalling calibration needed.
	public static final int STR_DTP41_CAL_FAILURE_ERROR 			= 19;	// Calibration sequence produces no results.
	public static final int STR_DTP41_INSTRUMENT_RERROR 			= 20;	// Error measuring instrument performance with reference strip.
	public static final int STR_DTP41_LAMP_ERROR 					= 21;	// Scanner lamp out of acceptance.
	public static final int STR_DTP41_FILTER_ERROR 					= 22;	// Internal green filter out of acceptance.
	public static final int STR_DTP41_FILTER_MOTOR_ERROR			= 23;	// Filter motor failure.
	public static final int STR_DTP41_DRIVE_MOTEOR_ERROR			= 24;	// Paper moving motor failure. (None)
	public static final int STR_DTP41_KEYPAD_ERROR 					= 25;	// Keypad error.
	public static final int STR_DTP41_DISPLAY_ERROR 				= 26;	// Display error.
	public static final int STR_DTP41_MEMORY_ERROR					= 27;	// System memory error on response failure. (None)
	public static final int STR_DTP41_ADC_ERROR						= 28;	// Internal ADC failure.
	public static final int STR_DTP41_PROCESSOR_ERROR 				= 29;	// Processor error. (None)
	public static final int STR_DTP41_BATTERY_ERROR 				= 30;	// Battery failure error.
	public static final int STR_DTP41_BATTERY_LOW_ERROR 			= 31;	// Battery low error. (None)
	public static final int STR_DTP41_INPUT_POWER_ERROR 			= 32;	// Input voltage failure. Check power.
	public static final int STR_DTP41_TEMPERATURE_ERROR				= 33;	// Temperature out of two degree range.
	public static final int STR_DTP41_BATTERY_ABSENT_ERROR 			= 34;
	public static final int STR_DTP41_TRAN_LAMP_ERROR 				= 35;	// Transmission lamp error. (None)
	public static final int STR_DTP41_INVALID_COMMAND_ERROR			= 36;	// This should never be generated.  (None)
	public static final int STR_DTP41_RESPONSETIMEOUT				= 37;	// Time-out waiting on scanner response to command, time-out time varies with task. (None)
	public static final int STR_DTP41_BADRESPONSE					= 38;	// The scanner response was incorrect.  (None)

	/**
	 * Static and shared by all instances. Each constructor call replaces it with new empty arrays,
	 * which drops any strings already loaded.
	 */
	protected static String m_tStrings[][] = null;
	
    public CBDTP41String() {
        // Every group array starts with all entries null; filling them happens outside this class.
        m_tStrings  = new String[NUM_GROUPS][];
        {
			m_tStrings[GROUP_STR_DTP41COMMON]				= new String[NUM_STR_DTP41COMMON];
			m_tStrings[GROUP_STR_DTP41MAIN]					= new String[NUM_STR_DTP41MAIN];
			m_tStrings[GROUP_STR_DTP41MEAS]					= new String[NUM_STR_DTP41MEAS];
			m_tStrings[GROUP_STR_DTP41CALIB]				= new String[NUM_STR_DTP41CALIB];
			m_tStrings[GROUP_STR_DTP41INFO]					= new String[NUM_STR_DTP41INFO];
			m_tStrings[GROUP_STR_DTP41CALALERT]				= new String[NUM_STR_DTP41CALALERT];
			m_tStrings[GROUP_STR_DTP41UTILS]				= new String[NUM_STR_DTP41UTILS];
			m_tStrings[GROUP_STR_DTP41MOTORFAILALERT]		= new String[NUM_STR_DTP41MOTORFAILALERT];
			m_tStrings[GROUP_STR_DTP41ERROR]				= new String[NUM_STR_DTP41ERROR];
        }
    }


/*
 *	Name		:	getLocalizedStrings
 *	Synopsis	:	Returns the localized strings for the specified group number.
 *
 *	Return		:	The appropriate string array, or null if the strings are not set up
 *					or the group number is beyond the last group.
 */
	public static String[] getLocalizedStrings(int iGroup) {
		//Make sure the strings match what you're looking up with.
		if(m_tStrings != null && iGroup < m_tStrings.length)
			return(m_tStrings[iGroup]);
		else
			return(null);
	}

}
