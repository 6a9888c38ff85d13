/*
 * Base of the language tables: one static array of string groups, indexed by the GROUP_ constants
 * and, within a group, by that group's item constants. Its constructor allocates each group at the
 * size of the matching NUM_ constant, and a subclass constructor then fills the slots. Because the
 * table is static, constructing any subclass replaces it for every caller, and getLocalizedStrings
 * returns null until one has been constructed.
 */
package com.brirolor.plugins.chooser;

//===========================================================
//
//  CHString
//
//  Defines indices to the main groups that gather English declarations.
//
//===========================================================
public abstract class CHString
{
    // main language groups:

    public final static int NUM_GROUPS = 5;

    /**
     * Group numbers index the outer array and must stay below NUM_GROUPS, which is 5.
     */
    public final static int GROUP_IMG_PLUGINS       = 0;
    public final static int GROUP_STR_PLUGINS       = 1;
    public final static int GROUP_STR_CHOOSERDLG    = 2;
    public final static int GROUP_STR_CHSERVER      = 3;
    public final static int GROUP_STR_SRVSETTINGSDLG    = 4;


    // group of images:

    public final static int NUM_IMG_PLUGINS = 1;

    public final static int RESID_IMG_IMAGE1 = 0;


    // group of plug-in strings:

    public final static int NUM_STR_PLUGINS = 1;

    public final static int RESID_STR_DESCRIPTION = 0;


    // group of chooser dialog strings:

    public final static int NUM_STR_CHOOSERDLG = 5;

    public final static int STR_AVAILABLE_SERVERS   = 0;
    public final static int STR_MODIFY              = 1;
    public final static int STR_SELECT              = 2;
    public final static int STR_CHOOSE_PRINTER      = 3;
    public final static int STR_REMOVE_SERVER       = 4;

    // group of communication type strings:
    public final static int NUM_STR_CHSERVER    = 4;

    public final static int STR_LOCAL   = 0;
    public final static int STR_TCPIP   = 1;
    public final static int STR_IPX     = 2;
    public final static int STR_PIPE    = 3;


    // group of server settings dialog strings:

    public final static int NUM_STR_SRVSETTINGSDLG = 13;

    /**
     * Positions within group 4; NUM_STR_SRVSETTINGSDLG must stay one more than the largest of
     * them, 12.
     */
    public final static int STR_NICKNAME    = 0;
    public final static int STR_PROTOCAL    = 1;
    public final static int STR_SERVERNAME  = 2;
    public final static int STR_NEWDEVICE   = 3;
    public final static int STR_IPXADDRESS  = 4;

    public final static int STR_MODIFY_SERVERSETTINGS   = 5;

    public final static int STR_COMMTYPE    = 6;
    public final static int STR_DEVICES     = 7;

    public final static int STR_ADDSERVER       = 8;

    public final static int STR_PROTOCAL_LOCAL  = 9;
    public final static int STR_PROTOCAL_TCPIP  = 10;
    public final static int STR_PROTOCAL_IPX    = 11;
    public final static int STR_PROTOCAL_PIPE   = 12;

    /**
     * Shared by all instances; a subclass writes into it after this constructor has allocated the
     * groups.
     */
    protected static String m_tStrings[][] = null ;

    public CHString()
    {
        m_tStrings = new String[NUM_GROUPS][];
        m_tStrings [ GROUP_IMG_PLUGINS ] = new String [ NUM_IMG_PLUGINS ];
        m_tStrings [ GROUP_STR_PLUGINS ] = new String [ NUM_STR_PLUGINS ];
        m_tStrings [ GROUP_STR_CHOOSERDLG ] = new String [ NUM_STR_CHOOSERDLG ];
        m_tStrings [ GROUP_STR_CHSERVER ] = new String [ NUM_STR_CHSERVER ];
        m_tStrings [ GROUP_STR_SRVSETTINGSDLG ] = new String [ NUM_STR_SRVSETTINGSDLG ];
    }

    /**
     * Returns the live group array rather than a copy, so a caller's writes change the table; a
     * group number at or above the table length gives null.
     */
    public static String[] getLocalizedStrings(int iGroup)
    {
        if ( (m_tStrings==null)
            || (iGroup >= m_tStrings.length) ) return null;

        return m_tStrings[iGroup];
    }

} // End of class CHString.
