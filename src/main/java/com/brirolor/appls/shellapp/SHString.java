package com.brirolor.appls.shellapp;

/**
 *  
 *  Abstract base class that defines the basic structure for the GUI component
 *  string translation classes.
 */
public abstract class SHString 
{
    /**
     * Number of groups that translatable strings is divided into
     */
    public static final int NUM_GROUPS = 4;
    
    // Group indices
    /**
     *    translatable strings for the shell application panel 
     */
    public static final int GROUP_STR_SHAPPLET = 0;
    
    /**
     *   translatable strings for the shell app main frame 
     */
    public static final int GROUP_STR_SHMAINFRAME = 1;
    
    /**
     *   translatable strings for the about box 
     */
    public static final int GROUP_STR_SHABOUTBOX = 2;
    
    /**
     *   translatable strings for the server status box 
     */
    public static final int GROUP_STR_SERVERSTATUS = 3;
    

    /**
     *  Number of translatable strings in the applet group
     */
    public static final int NUM_STR_SHAPPLET = 1;
    /**
     *    color manager application name 
     */
    public static final int STR_COLORMANAGER = 0;

    // Indices of translatable strings in SHMainFrameGroup
    public static final int NUM_STR_SHMAINFRAME = 9;
    /**
     *    title
     */
    public static final int STR_TITLE = 0;

    /**
     *    about
     */
    public static final int STR_ABOUT = 1;

    /**
     *    copyright
     */
    public static final int STR_COPYRIGHT = 2;

    /**
     *    all rights reserved
     */
    public static final int STR_ALLRIGHTRESERVED = 3;

    /**
     *    the service (with a trailing space)
     */
    public static final int STR_THE_SERVICE = 4;

    /**
     *    is in use by
     */
    public static final int STR_IS_IN_USE_BY = 5;

    /**
     *    is in use
     */
    public static final int STR_IS_IN_USE = 6;

    /**
     *   Server down info message indicating you are about to lose data
     */
    public static final int STR_LOSE_DATA = 7;

    /**
     *    update
     */
    public static final int STR_INCR_VR = 8;
	
    // Indices of the about box
	public static final int NUM_STR_SHABOUTBOX = 4;
	
    // String ID.  Subtitle above the copyright string
    public static final int STR_ABOUT_SUBTITLE = 0;

    // String ID.  Copyright
    public static final int STR_ABOUT_COPYRIGHT = 1;

    // String ID.  Text for US patents logo (#s are inserted)
    public static final int STR_ABOUT_USPATENTS = 2;

	// String ID.  Legal notice
    public static final int STR_ABOUT_LEGAL = 3;

	// Indices of the ServerStatusBox
	public static final int NUM_STR_SERVERSTATUS = 7;
	
    // String ID.  Label for the Server Column
    public static final int STR_SERVER = 0;

    // String ID.  Label for the Server Status
    public static final int STR_STATUS = 1;

    // String ID.  Title
    public static final int STR_SERVERSTATUS = 2;

    // String ID.  Server Not Responding Info
    public static final int STR_SERVER_DOWN_INFO = 3;

    // String ID.  Terminate
    public static final int STR_TERMINATE  = 4;

    // String ID.  Server Not Responding
    public static final int STR_NOT_RESPONDING  = 5;

	
    /**
     *  stores the string arrays of all groups 
     */
    protected static String[][] m_tStrings = null;
    
    /**
     *  constructs the string table with the correct number of elements per group 
     */
    public SHString() 
    {
        // Each subclass constructor replaces the shared static table, so the most recently
        // constructed language wins for every caller.
        m_tStrings = new String[NUM_GROUPS][];
        // The group sizes must match the NUM_STR constants; a translation writing an index at or
        // past them throws ArrayIndexOutOfBoundsException.
        m_tStrings[GROUP_STR_SHAPPLET] = new String[NUM_STR_SHAPPLET];
        m_tStrings[GROUP_STR_SHMAINFRAME] = new String[NUM_STR_SHMAINFRAME];
        m_tStrings[GROUP_STR_SHABOUTBOX] = new String[NUM_STR_SHABOUTBOX];
        m_tStrings[GROUP_STR_SERVERSTATUS] = new String[NUM_STR_SERVERSTATUS];
    }
    
    /**
     * @return The string array for the group identified by aGroupID,
     *  or null if there is no table or <code>aGroupID</code> is past the last group.
     */
    public static String[] getLocalizedStrings(int aGroupID)
    {
        // A negative group ID is not checked and throws; before any subclass is constructed this
        // returns null.
        if (m_tStrings != null && aGroupID < m_tStrings.length)
            return m_tStrings[aGroupID];
        return null;
    }
    
    
    
}
