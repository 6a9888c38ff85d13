package com.brirolor.plugins.scan.colorcal;

/**
 * Simple Scanning Plugin's localized string definitions
 */
public abstract class CBColorCalString
{

    /**
     * Group string indexes
     */
    public static final int NUM_GROUPS                      = 5;
    /**
     * Group indexes must stay 0..NUM_GROUPS-1, because they index the outer array directly.
     */
    public static final int GROUP_STR_COLORCAL_ERRORS       = 0;        
    public static final int GROUP_STR_COLORCAL_DLOG         = 1 ;
    public static final int GROUP_STR_COLORCAL_CALIB        = 2;
    public static final int GROUP_STR_COLORCAL_SETUP        = 3;
    public static final int GROUP_STR_COLORCAL_CALIBRATED   = 4;

    /**
     * Errors in error dialog
     */
    public static final int NUM_STR_COLORCAL_ERRORS         = 1;
    /**
     * Each index within a group must stay below that group's NUM_STR_* count, or a subclass
     * assignment throws ArrayIndexOutOfBoundsException.
     */
    public static final int ERR_COLORCAL_SCANNING           = 0;        

    /**
     * Strings in Color Calibrate Dialog
     */
    public static final int NUM_STR_COLORCAL_DLOG           = 12;
    public static final int STR_COLORCAL_TITLE              = 0;
    public static final int STR_COLORCAL_INSTR              = 1;
    public static final int STR_COLORCAL_SUBMITTED          = 2;
    public static final int STR_COLORCAL_PROCESSING         = 3;
    public static final int STR_COLORCAL_SAVING             = 4;
    public static final int STR_COLORCAL_WAITING            = 5;
    public static final int STR_COLORCAL_CANCELLED          = 6;
    public static final int STR_COLORCAL_CANCELLING         = 7;
    public static final int STR_COLORCAL_CANT_CANCEL        = 8;
    public static final int STR_COLORCAL_PROMPT_EXIT        = 9;
    public static final int STR_COLORCAL_STARTING           = 10;
    public static final int STR_COLORCAL_TIMEOUT            = 11;

    /**
     * Strings in Color Calibrate Prompt
     */
    public static final int NUM_STR_COLORCAL_CALIB          = 3;
    /**
     * Shares slot numbering with the dialog group: TITLE is 0, INSTR is 1, PROMPT is 2, which fits
     * NUM_STR_COLORCAL_CALIB = 3.
     */
    public static final int STR_COLORCAL_PROMPT             = 2;

    /**
     * Strings in Color Calibrate Setup Dialog
     */
    public static final int NUM_STR_COLORCAL_SETUP          = 2;

    /**
     * Strings in Color Calibrate End Dialog
     */
    public static final int NUM_STR_COLORCAL_CALIBRATED     = 2;

    /**
     * The actual strings store here
     */
    protected static String m_tStrings[][]                  = null;

    /**
     * Replaces the static table on every construction, so strings filled in by an earlier language
     * instance are discarded. Rows are allocated here and left null until a subclass constructor
     * fills them.
     */
    public CBColorCalString()
    {
        // Rows are sized per group rather than uniformly: 1, 12, 3, 2 and 2 entries.
        m_tStrings                          = new String[NUM_GROUPS][];

        // allocate error strings
        m_tStrings[GROUP_STR_COLORCAL_ERRORS]
                                            = new String[NUM_STR_COLORCAL_ERRORS];
        // allocate dialog strings
        m_tStrings[GROUP_STR_COLORCAL_DLOG] = new String[NUM_STR_COLORCAL_DLOG];
        // allocate color calibration strings
        m_tStrings[GROUP_STR_COLORCAL_CALIB]= new String[NUM_STR_COLORCAL_CALIB];
        // allocate color calibration setup strings
        m_tStrings[GROUP_STR_COLORCAL_SETUP]= new String[NUM_STR_COLORCAL_SETUP];
        // allocate color calibration finished strings
        m_tStrings[GROUP_STR_COLORCAL_CALIBRATED]= new String[NUM_STR_COLORCAL_CALIBRATED];
    }

    /**
     * Return localized strings for the specified group or null
     */
    public static String[] getLocalizedStrings(int iGroup)
    {
        // A negative group index is not checked and would throw. Before any language class is
        // constructed, this returns null.
        if (m_tStrings != null && iGroup < m_tStrings.length)
            return m_tStrings[iGroup];

        return null;
    }
}
