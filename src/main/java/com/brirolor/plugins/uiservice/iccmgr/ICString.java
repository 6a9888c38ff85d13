/*
 * Holds the plugin's localized text and image paths as one table, one row per group, each row
 * indexed by the slot constants of that group. The constructor allocates every row, and a language
 * subclass then fills the slots. The table is a static field, so each construction replaces what
 * getLocalizedStrings returns for every caller; before the first construction the lookup yields
 * null.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public abstract class ICString
{
	//   IC group.
    public static final int NUM_GROUPS = 22;	
    /**
     * Group ids index the outer array and run contiguously from 0, group 0 holding image paths and
     * the rest display strings; a new group needs a constant here, a larger NUM_GROUPS and a row
     * allocated in the constructor.
     */
    public static final int GROUP_IMG_PLUGINS					= 0;
    public static final int GROUP_STR_PLUGINS					= 1;
    public static final int GROUP_STR_BOTTOMPANE				= 2;
    public static final int GROUP_STR_BUTTONPANE				= 3;
    public static final int GROUP_STR_GROBALSETTING				= 4;
    public static final int GROUP_STR_LOCALFILE					= 5;
    public static final int GROUP_STR_LOCALFILEPANE				= 6;
    public static final int GROUP_STR_MAINFRAME					= 7;
    public static final int GROUP_STR_MODIFYSETTINGDLG			= 8;
    public static final int GROUP_STR_ICOUTPUTFILE				= 9;
    public static final int GROUP_STR_ICOUTPUTPROFMODEL			= 10;
    public static final int GROUP_STR_ICOUTPUTSETTINGDLG		= 11;
    public static final int GROUP_STR_ICSIMFILE					= 12;
    public static final int GROUP_STR_SIMPROFMODEL				= 13;
    public static final int GROUP_STR_SIMSETTINGDLG				= 14;
    public static final int GROUP_STR_ICSOURCEFILE				= 15;
    public static final int GROUP_STR_SOURCESETTINGDLG			= 16;
    public static final int GROUP_STR_SRCPROFMODEL				= 17;   
    public static final int GROUP_STR_SERVERPANE				= 18;
    public static final int GROUP_STR_PROF_DESC					= 19;
    public static final int GROUP_STR_BROWSE_DIR				= 20;   
    public static final int GROUP_STR_HELP_DLG				= 21;

    //image plugins group
    public static final int NUM_IMG_PLUGINS						= 2;
    public static final int RESID_IMG_IMAGE0					= 0;
    public static final int RESID_IMG_IMAGE1					= 1;

    //string plugins group
    public static final int NUM_STR_PLUGINS						= 1;
    public static final int RESID_STR_DESCRIPTION				= 0;

	//bottom pane
	public static final int NUM_STR_BOTTOMPANE					= 4;

	/**
	 * Slot constants restart at 0 in every group, so the same number names different strings in
	 * different rows.
	 */
	public static final int STR_DEVICECLASS		 				= 0;
	public static final int STR_CREATIONDATE			 		= 1;
	public static final int STR_LASTMODIFIED	 		 		= 2;
	public static final int STR_COPYRIGHT		 				= 3;
	//button pane
	public static final int NUM_STR_BUTTONPANE					= 5;

	public static final int STR_SAVEPROFILE						= 0;
	public static final int STR_DOWNLOADFINISHED	  	 		= 1;
	public static final int STR_UPLOADFINISHED	 		 		= 2;
	public static final int STR_INVALID_ICCFILE		 			= 3;
	public static final int STR_ICC_EXT_WARNING		 			= 4;
	//global setting
	public static final int NUM_STR_GROBALSETTING				= 5;

	public static final int STR_CMYKSIM	 						= 0;
	public static final int STR_RGBSIM 	 						= 1;
	public static final int STR_RGBSIM_TITLE					= 2;
	public static final int STR_SEP_RGB_CMYKSIMPROF				= 3;
	public static final int STR_QUESTION	 					= 4;
	//local file
	public static final int NUM_STR_LOCALFILE					= 8;

	/**
	 * Eight labels in slots 0 to 7, matching NUM_STR_LOCALFILE.
	 */
	public static final int STR_SCANNER					= 0;
	public static final int STR_MONITOR					= 1;
	public static final int STR_PRINTER					= 2;
	public static final int STR_LINK					= 3;
	public static final int STR_COLORSPACE				= 4;
	public static final int STR_NAMEDCOLOR				= 5;
	public static final int STR_ABSTRACT				= 6;
	public static final int STR_ICLOCALFILE				= 7;
	//local file pane
	public static final int NUM_STR_LOCALFILEPANE				= 4;

	public static final int STR_NAME_DATE						= 0;
	public static final int STR_ALL								= 1;
	public static final int STR_BROWSE							= 2;
	public static final int STR_LOOKIN							= 3;
	//main frame
	public static final int NUM_STR_MAINFRAME					= 3;

	public static final int STR_MYCOMPUTER			 			= 0;
	public static final int STR_MYFIERY		 					= 1;
	public static final int STR_PROFILEMGR	 					= 2;
	//Modify Setting Dialog
	public static final int NUM_STR_MODIFYSETTINGDLG			= 3;

	public static final int STR_PROFILE_DESC	 				= 0;
	public static final int STR_VISIBLE		 					= 1;
	public static final int STR_SETTINGS_CONFLICT	 			= 2;
	//ICOutputFile
	public static final int NUM_STR_ICOUTPUTFILE				= 1;

	public static final int STR_ICOUTPUTFILE	 				= 0;
	//ICOutputProfModel
	public static final int NUM_STR_ICOUTPUTPROFMODEL			= 3;

	public static final int STR_OUTPUT_PROFILE		 			= 0;
	/**
	 * Calibration set is slot 1 and print mode slot 2; subclasses must index by these constants,
	 * not by the order of their own assignments.
	 */
	public static final int STR_CALIBSET			 			= 1;
	public static final int STR_PRINTMODE 			 			= 2;
	//ICOutputSettingDlg
	public static final int NUM_STR_ICOUTPUTSETTINGDLG			= 3;

	/**
	 * As in the output-profile model group, the calibration-set slot comes before the print-mode
	 * slot.
	 */
	public static final int STR_OUTPUTPROFILESETTINGS			= 0;
	public static final int STR_OUTPUT_USE_CALIBSET				= 1;
	public static final int STR_OUTPUT_USE_PRINTMODE			= 2;
	//ICSimFile
	public static final int NUM_STR_ICSIMFILE					= 1;

	public static final int STR_ICSIMFILE	 					= 0;
	//SimProfModel
	public static final int NUM_STR_SIMPROFMODEL				= 4;

	public static final int STR_SIM_PROFILE			 			= 0;
	public static final int STR_PAPERSIM			 			= 1;
	public static final int STR_ON			 					= 2;
	public static final int STR_OFF		 						= 3;
	//SimSettingDlg
	public static final int NUM_STR_SIMSETTINGDLG		  		= 6;

	public static final int STR_DEFAULTFOR			 			= 0;
	public static final int STR_RGBINPUT		 				= 1;
	public static final int STR_CMYKINPUT	 			 		= 2;
	public static final int STR_BOTH		 					= 3;
	public static final int STR_SIMPAPERCOLOR	 		 		= 4;
	/**
	 * The last of the six slots sized by NUM_STR_SIMSETTINGDLG; the Spanish table reaches it as
	 * STR_SIMPAPERCOLOR+1.
	 */
	public static final int STR_SIMPROFSETTINGS			 		= 5;
	//IC Source file
	public static final int NUM_STR_ICSOURCEFILE		  		= 1;

	public static final int STR_ICSOURCEFILE	 				= 0;
	//SourceSettingDlg
	public static final int NUM_STR_SOURCESETTINGDLG			= 1;

	/**
	 * The only slot of its group; ICSourceSettingDlg reads it for its window title.
	 */
	public static final int STR_SOURCEPROFSETTINGS				= 0;
	//SrcProfModel
	public static final int NUM_STR_SRCPROFMODEL				= 1;

	public static final int STR_SOURCEPROFILES					= 0;
	//serverpane
	public static final int NUM_STR_SERVERPANE					= 8;

	public static final int STR_DELETE			 				= 0;
	public static final int STR_EDIT		 					= 1;
	public static final int STR_PROFILESETTINGS		 			= 2;
	public static final int STR_DELETEPROFILE		 			= 3;
	public static final int STR_EDITICCFILE		 				= 4;
	public static final int STR_MEDIA_DEFINED_PROFILE	 		= 5;
	//prof desc
	public static final int NUM_STR_PROF_DESC					= 2;

    public static final int STR_ENTER_NEW_FILEDESC				= 0;
    public static final int STR_CHOOSE_NEW_DESC        			= 1;
    //browse dir
	public static final int NUM_STR_BROWSE_DIR					= 1;

	public static final int STR_ENTER_DIRNAME	 				= 0;

	//help dialog
	public static final int NUM_STR_HELP_DLG					= 12;

	/**
	 * Twelve slots, matching the constants 0 to 11 of this group.
	 */
	public static final int STR_PURE_BLACK	 					= 0;
    public static final int STR_SOURCE_PROFILE      	     	= 1;
    public static final int STR_SIMULATION_PROFILE			    = 2;
	public static final int STR_OUTPUT_PRIFILE			 		= 3;
	public static final int STR_SPORT_COLORMATCHING			    = 4;
	public static final int STR_RENDERING						= 5;
	public static final int STR_RGB_SEPARATION			        = 6;
	public static final int STR_SPOT							= 7;
	public static final int STR_CMYK							= 8;
	public static final int STR_RGB							    = 9;
	public static final int STR_BLACK							= 10;
	public static final int STR_COLOR_SETTINGS					= 11;

    /**
     * Shared by all instances and all subclasses: a jagged String array whose rows this class
     * allocates and whose entries the subclass constructor fills afterwards.
     */
    protected static String[][] m_tStrings = null;
    
	public ICString() 
	{
        // Allocates a fresh outer array each time, dropping any table an earlier instance built,
        // including its filled text.
        m_tStrings = new String[NUM_GROUPS][];
        
        // Each row starts all-null; entries a subclass does not assign stay null in the arrays
        // callers receive.
        m_tStrings[GROUP_IMG_PLUGINS] = new String[NUM_IMG_PLUGINS];
        m_tStrings[GROUP_STR_PLUGINS] = new String[NUM_STR_PLUGINS];
        m_tStrings[GROUP_STR_BOTTOMPANE] = new String[NUM_STR_BOTTOMPANE];
        m_tStrings[GROUP_STR_BUTTONPANE] = new String[NUM_STR_BUTTONPANE];
        m_tStrings[GROUP_STR_GROBALSETTING] = new String[NUM_STR_GROBALSETTING];
        m_tStrings[GROUP_STR_LOCALFILE] = new String[NUM_STR_LOCALFILE];
        m_tStrings[GROUP_STR_LOCALFILEPANE] = new String[NUM_STR_LOCALFILEPANE];
        m_tStrings[GROUP_STR_MAINFRAME] = new String[NUM_STR_MAINFRAME];
        m_tStrings[GROUP_STR_MODIFYSETTINGDLG] = new String[NUM_STR_MODIFYSETTINGDLG];
        m_tStrings[GROUP_STR_ICOUTPUTFILE] = new String[NUM_STR_ICOUTPUTFILE];
        m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL] = new String[NUM_STR_ICOUTPUTPROFMODEL];
        m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG] = new String[NUM_STR_ICOUTPUTSETTINGDLG];
        m_tStrings[GROUP_STR_ICSIMFILE] = new String[NUM_STR_ICSIMFILE];
        m_tStrings[GROUP_STR_SIMPROFMODEL] = new String[NUM_STR_SIMPROFMODEL];
        m_tStrings[GROUP_STR_SIMSETTINGDLG] = new String[NUM_STR_SIMSETTINGDLG];
        m_tStrings[GROUP_STR_ICSOURCEFILE] = new String[6];
        m_tStrings[GROUP_STR_SOURCESETTINGDLG] = new String[NUM_STR_SOURCESETTINGDLG];
        m_tStrings[GROUP_STR_SRCPROFMODEL] = new String[NUM_STR_SRCPROFMODEL];
        m_tStrings[GROUP_STR_SERVERPANE] = new String[NUM_STR_SERVERPANE];
        m_tStrings[GROUP_STR_PROF_DESC] = new String[NUM_STR_PROF_DESC];
        m_tStrings[GROUP_STR_BROWSE_DIR] = new String[NUM_STR_BROWSE_DIR];
        m_tStrings[GROUP_STR_HELP_DLG] = new String[NUM_STR_HELP_DLG];      

    } 
	

    /**
     * Returns the group's row itself rather than a copy, so changes made through it reach every
     * caller, and entries not filled by the subclass come back as null.
     */
    public static String[] getLocalizedStrings( int iGroup )
    {
    	// The null check covers a call before any subclass has been constructed; the length check
    	// turns a group id of NUM_GROUPS or more into null, so group 16 yields the one-slot
    	// source-setting row while group 22 yields null.
    	if ( (m_tStrings != null) && (iGroup < m_tStrings.length) )
    	{
    		return(m_tStrings[iGroup]);
    	}
    	else
    	{
    		return(null);
    	}
    }   
}
