/*
 * Shared, language-neutral shape of the calibrator's localized string table: a static array of
 * groups, each group an array of strings addressed by the index constants declared here. The
 * constructor allocates empty rows sized by the NUM_ constants; a language subclass's constructor
 * then fills them, and getLocalizedStrings hands out rows to callers. Because the table is static,
 * each new subclass instance replaces it for every caller.
 */
package com.brirolor.plugins.uiservice.calib;

public abstract class CBCalibString 
{

  /**
   * Must be one more than the highest group index, 9; the constructor allocates exactly this many
   * rows.
   */
  public static final int NUM_GROUPS = 10;	// Number of groups of resources

  // Group index
  public static final int GROUP_IMG_PLUGINS                   = 0;
  /**
   * Each group index picks a row of m_tStrings, and the constants listed under that group pick a
   * slot within the row.
   */
  public static final int GROUP_STR_PLUGINS                   = 1;
  public static final int GROUP_STR_MAINFRAME                 = 2;
  public static final int GROUP_STR_CBSTDCALIB                = 3;
  public static final int GROUP_STR_CBSTDCALIBDOC             = 4;
  public static final int GROUP_STR_CBSTDCALIBPRINTDLG        = 5; 
  public static final int GROUP_STR_CBSTDCALIBVIEWMEAS        = 6; 
  public static final int GROUP_STR_CBSAVEAS                  = 7;
  public static final int GROUP_STR_CBSAVE2FILE               = 8;
  public static final int GROUP_STR_UICONFLICT                = 9;
    
  // Group GROUP_IMG_PLUGINS definitions
  public static final int NUM_IMG_PLUGINS                    = 2;
  /**
   * Slots 0 and 1 of the image group hold resource paths rather than display text.
   */
  public static final int RESID_IMG_IMAGE0                   = 0;
  public static final int RESID_IMG_IMAGE1                   = 1;

  // Group GROUP_STR_PLUGINS definitions
  public static final int NUM_STR_PLUGINS                    = 1;
  /**
   * RESID_STR_DESCRIPTION is the only slot of its group, since NUM_STR_PLUGINS is 1.
   */
  public static final int RESID_STR_DESCRIPTION              = 0;

  // Group GROUP_STR_MAINFRAME definitions
  public static final int NUM_STR_MAINFRAME                  = 31;

  public static final int STR_MAINFRAME_TITLE				           = 0;
  public static final int STR_MEAS_METHOD_1				               = 1;
  public static final int STR_MEAS_METHOD_2				               = 2;
  public static final int STR_MEAS_METHOD_3				               = 3;
  public static final int STR_MEAS_METHOD_4				   	             = 4;
  public static final int STR_MEAS_METHOD_5				   	             = 5;
  public static final int STR_MEAS_METHOD_6				   	             = 6;
  public static final int STR_CALIBRATED				                   = 7;
  public static final int STR_BYUSER				                       = 8;
  public static final int STR_METHOD				                       = 9;
  public static final int STR_CALIBRATION_SET				             = 10;
  public static final int STR_FROMFILE				                     = 11;
  public static final int STR_RESTOREDEVICE				                 = 12;
  public static final int STR_STANDARD				                     = 13;
  public static final int STR_EXPERT				                       = 14;
  public static final int STR_CALIB_SUCCESS				               = 15;
  public static final int STR_RESTORE_DEFAULT				             = 16;
  public static final int STR_SAVEASMEA				                     = 17;
  public static final int STR_SAVEASPROFILE				                 = 18;
  public static final int STR_SAVE2FILE				                     = 19;
  public static final int STR_ALL_CALIBSETS				                 = 20;
  public static final int STR_FILESAVE				                     = 21;
  public static final int STR_APPLY_CHANGES_FOR				             = 22;
  public static final int STR_MEASUREMENT				                   = 23;
  public static final int STR_GOAL				                         = 24;
  public static final int STR_SIMULATION				                   = 25;
  public static final int STR_SAVEASMEAS				                   = 26;
  public static final int STR_SAVEASGOAL				                   = 27;
  public static final int STR_SAVEASSIMU				                   = 28;
  public static final int STR_CURRENT_SET                           = 29;
  /**
   * STR_PRINT_MODE is the highest main frame index, which is why NUM_STR_MAINFRAME is 31; a new
   * index here needs that count raised, or the row is too short for it.
   */
  public static final int STR_PRINT_MODE                            = 30;

  // Group GROUP_STR_CBSTDCALIB definitions
  public static final int NUM_STR_CBSTDCALIB                 = 1;

  /**
   * Each one-slot group, this one and the view and save-as groups below, uses index 0 only.
   */
  public static final int STR_DONTSAVE_EXIT                  = 0;

  // Group GROUP_STR_CBSTDCALIBDOC definitions
  public static final int NUM_STR_CBSTDCALIBDOC              = 8;

  /**
   * Indices run 0 to 7, matching NUM_STR_CBSTDCALIBDOC of 8.
   */
  public static final int STR_FROMFILE_TITLE                 = 0;
  public static final int STR_READ_MEAS                      = 1;
  public static final int STR_SCAN                           = 2;
  public static final int STR_SCAN_FINISHED                  = 3;
  public static final int STR_COMP_PAGES					             = 4;
  public static final int STR_MEAS_TABLE 					           = 5;
  public static final int STR_MEAS_VS_TARGET				           = 6;
  public static final int WARN_CALIB_ASSOC                   = 7;

  // Group GROUP_STR_CBSTDCALIBPRINTDLG definitions
  public static final int NUM_STR_CBSTDCALIBPRINTDLG         = 6; 

  /**
   * Indices run 0 to 5, matching NUM_STR_CBSTDCALIBPRINTDLG of 6.
   */
  public static final int STR_PAPERSIZE                      = 0;
  public static final int STR_INPUTTRAY                      = 1;
  public static final int STR_PAGETYPE                       = 2;
  public static final int STR_SCATTERED_PATCHES              = 3;
  public static final int STR_GET_PRINT_OPT                  = 4;
  public static final int STR_GET_MEASURE_OPT                = 5;
   
  // Group GROUP_STR_CBSTDCALIBVIEWMEAS definitions
  public static final int NUM_STR_CBSTDCALIBVIEWMEAS         = 1;

  public static final int VIEWMEAS_TITLE                     = 0;

  // Group GROUP_STR_CBSAVEAS definitions
  public static final int NUM_STR_CBSAVEAS                   = 1;

  public static final int STR_COPY                           = 0;

  // Group GROUP_STR_CBSAVE2FILE definitions
  public static final int NUM_STR_CBSAVE2FILE                = 2;

  /**
   * Two slots, matching NUM_STR_CBSAVE2FILE of 2.
   */
  public static final int STR_SAVEASLOCALMEAS                = 0;
  public static final int STR_SAVEMEASONSERVER               = 1;

  // Group GROUP_STR_UICONFLICT definitions
  public static final int NUM_STR_UICONFLICT                 = 6;

  /**
   * Indices 0 to 5, matching NUM_STR_UICONFLICT of 6.
   */
  public static final int STR_CAUSE_CONFLICT                 = 0;
  public static final int STR_RESOLVE_INFO                   = 1;
  public static final int STR_ITEM                           = 2;
  public static final int STR_CURRENT_SELECTION              = 3;
  public static final int STR_NEW_SELECTION                  = 4;
  public static final int STR_CONFLICT                       = 5; 
  
  /**
   * Null until the first subclass is constructed; the static field in CBCalibResMgr builds the
   * English table when that class loads.
   */
  protected static String [][] m_tStrings = null;

  /**
   * Runs implicitly at the start of each language subclass constructor, before its assignments.
   */
  public CBCalibString()
   {
      int i;
      // Rows are created with null entries, so a slot a subclass leaves unfilled reads as null.
      m_tStrings = new String [NUM_GROUPS][];

      // Gives every row NUM_IMG_PLUGINS (2) slots; rows 1 to 9 are replaced just below, so only
      // GROUP_IMG_PLUGINS keeps this size.
      for (i = 0; i < NUM_GROUPS; i++)
         m_tStrings[i] = new String [NUM_IMG_PLUGINS];

      m_tStrings[GROUP_STR_PLUGINS] = new String [NUM_STR_PLUGINS];

      m_tStrings[GROUP_STR_MAINFRAME] = new String [NUM_STR_MAINFRAME];

      m_tStrings[GROUP_STR_CBSTDCALIB] = new String [NUM_STR_CBSTDCALIB];

      m_tStrings[GROUP_STR_CBSTDCALIBDOC] = new String [NUM_STR_CBSTDCALIBDOC];

      m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG] = new String [NUM_STR_CBSTDCALIBPRINTDLG];

      m_tStrings[GROUP_STR_CBSTDCALIBVIEWMEAS] = new String [NUM_STR_CBSTDCALIBVIEWMEAS];

      m_tStrings[GROUP_STR_CBSAVEAS] = new String [NUM_STR_CBSAVEAS];

      m_tStrings[GROUP_STR_CBSAVE2FILE] = new String [NUM_STR_CBSAVE2FILE];

      m_tStrings[GROUP_STR_UICONFLICT] = new String [NUM_STR_UICONFLICT];
   }


   public static String [] getLocalizedStrings(int iGroup)
   {
     // An index of 10 or more returns null, as does a call before any table exists; a negative
     // index is not checked and throws ArrayIndexOutOfBoundsException.
     if ( m_tStrings == null || iGroup >= m_tStrings.length )
     {
        return null;
     }

     // Returns the live row itself, so writes into it change what every later caller sees.
     return m_tStrings[iGroup];
   }


}
