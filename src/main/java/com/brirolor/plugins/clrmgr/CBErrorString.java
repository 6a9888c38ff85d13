package com.brirolor.plugins.clrmgr;

/** 
 * The plugin's internal table of strings, shared by all languages.
 *
 * STR_X constants index a string within its group.
 * Replace only the strings in CBError<your_language>.java
 */
public abstract class CBErrorString
{
	/** 
	 * The localized strings, indexed by group and string index
	 */
    protected static String m_tStrings[][] = null;

	/**
	 * Must equal the number of GROUP_STR constants below, because the constructor sizes the outer
	 * array with it.
	 */
	public static final int NUM_GROUPS = 5;

    public static final int GROUP_STR_COLRMGR		= 0;
    public static final int GROUP_STR_SESSION	    = 1;
    public static final int GROUP_STR_SCAN   	    = 2;
    public static final int GROUP_STR_SERVER		= 3;
    public static final int GROUP_STR_FLAMAPI	    = 4;


    //GROUP_STR_COLRMGR - errors
    public static final int NUM_STR_COLRMGR              = 6;
    public static final int STR_COLRMGR_NO_SESSION       = 0;
    public static final int STR_COLRMGR_NOT_CONNECTED    = 1;
    public static final int STR_COLRMGR_ALREADY_CONNECTED= 2;
    public static final int STR_COLRMGR_CONNECT_FAILED	 = 3;
    public static final int STR_COLRMGR_ACTIVATE_FAILED	 = 4;
    public static final int STR_COLRMGR_ACTIVATE_SERVICE_FAILED	 = 5;

    //GROUP_STR_SESSION
    public static final int NUM_STR_SESSION              = 6;
    public static final int STR_SESSION_PLUGIN_ERROR	 = 0;
    public static final int STR_SESSION_NO_SERVER        = 1;
    public static final int STR_SESSION_NOT_CONNECTED    = 2;
    public static final int STR_SESSION_ALREADY_CONNECTED= 3;
    public static final int STR_SESSION_OPERATION_VETOED = 4;
    public static final int STR_SESSION_ACTIVATE_FAILED	 = 5;

	//GROUP_STR_SCAN
	public static final int NUM_STR_SCAN				= 7;
    public static final int STR_SCAN_READFILE_FAILED	= 0;
    public static final int STR_SCAN_ERVER_SCAN_FAILED	= 1;
    public static final int STR_SCAN_MODE_NOT_SUPPORTED	= 2;
    public static final int STR_SCAN_INVALID_ARGUMENT	= 3;
    public static final int STR_SCAN_FILE_INVALID	    = 4;
    public static final int STR_SCAN_INVALID_DATASERVER	= 5;
    public static final int STR_SCAN_USER_CANCELED	    = 6;

    //GROUP_STR_SERVER
	public static final int NUM_STR_SERVER				  = 10;
    public static final int STR_SERVER_NOT_CONNECTED	  = 0;
    public static final int STR_SERVER_INVALID_PROTO	  = 1;
    public static final int STR_SERVER_INVALID_CLASS	  = 2;
    public static final int STR_SERVER_INIT_FAILED	  	  = 3;
    public static final int STR_SERVER_CONNECT_ERROR	  = 4;
    public static final int STR_SERVER_USER_CANCEL	   	  = 5;
    public static final int STR_SERVER_TIMEOUT_ERROR   	  = 6;
    public static final int STR_SERVER_READ_ERROR	  	  = 7;
    public static final int STR_SERVER_WRITE_ERROR	   	  = 8;
    public static final int STR_SERVER_SERVICE_ERROR  	  = 9;

    //GROUP_STR_FLAMAPI
    public static final int NUM_STR_FLAMAPI               = 43;
    public static final int STR_FLAMAPI_NOT_CONNECTED                    = 0;///< FLAM class error: FLAMClient not connected
    public static final int STR_FLAMAPI_NO_SESSION                       = 1;///< FLAM class error: FLAMSession not connected
    public static final int STR_FLAMAPI_INVALID_KEY                      = 2;///< key not found
    public static final int STR_FLAMAPI_NOT_FOUND                        = 3;
    public static final int STR_FLAMAPI_NOT_AVAILABLE                    = 4;///< device is not available
    public static final int STR_FLAMAPI_ACCESS_ERROR                     = 5;///< Error accessing a protected operation
    public static final int STR_FLAMAPI_PERMISSIONS_ERROR                = 6;///< Permissions error
    public static final int STR_FLAMAPI_DEVICE_ERROR                     = 7;///< Error in device operation
    public static final int STR_FLAMAPI_COMMAND_FAILED                   = 8;///< Error in a command execution
    public static final int STR_FLAMAPI_UNSUPPORTED_API                  = 9;///< Unsupported API

    public static final int STR_FLAMAPI_INTERNAL_ERROR                   = 10;
    public static final int STR_FLAMAPI_SERVER_UNKNOWN_ERROR             = 11;

    public static final int STR_FLAMAPI_COLR_PARAMERR                    = 12;
    public static final int STR_FLAMAPI_COLR_DIRERR                      = 13;
    public static final int STR_FLAMAPI_COLR_MISCERR                     = 14;
    public static final int STR_FLAMAPI_COLR_NOMEMERR                    = 15;
    public static final int STR_FLAMAPI_COLR_ACCESSERR                   = 16;
    public static final int STR_FLAMAPI_COLR_OBJECTERR                   = 17;
    public static final int STR_FLAMAPI_COLR_PASSWORDERR                 = 18;

    public static final int STR_FLAMAPI_COLR_INVALID_CLASS               = 19;
    public static final int STR_FLAMAPI_COLR_INVALID_HANDLE              = 20;
    public static final int STR_FLAMAPI_COLR_INVALID_ID                  = 21; ///< Invalid target/argument id
    public static final int STR_FLAMAPI_COLR_INVALID_PROFILE             = 22; ///< Error in profile library
    public static final int STR_FLAMAPI_COLR_IN_USE                      = 23; ///< Resource already in use

    public static final int STR_FLAMAPI_COLR_JOB_NOTFOUND                = 24; ///< Colorimetry job id not found
    public static final int STR_FLAMAPI_COLR_SCAN_WAITING                = 25; ///< Scan waiting for sync
    public static final int STR_FLAMAPI_COLR_SCAN_IN_PROCESS             = 26; ///< Scan already in process
    public static final int STR_FLAMAPI_COLR_COLR_ACAL_PROCESSING        = 27; ///< Calibration processing
    public static final int STR_FLAMAPI_COLR_SAVING_ACAL_DATA            = 28; ///< Saving calibration data

    public static final int STR_FLAMAPI_COLR_CANT_CANCEL                 = 29; ///< Operation cannot be cancelled
    public static final int STR_FLAMAPI_COLR_SCAN_CANCELLING             = 30; ///< Scan about to stop
    public static final int STR_FLAMAPI_COLR_SCAN_CANCELLED              = 31; ///< Scan has been cancelled
    public static final int STR_FLAMAPI_COLR_SCANERR                     = 32; ///< Generic error for scan implementations
    public static final int STR_FLAMAPI_COLR_INTERNAL_ERROR              = 33; ///< Internal error
    public static final int STR_FLAMAPI_COLR_UNSUPPORTED                 = 34; ///< Unsupported by the current instance

    public static final int STR_FLAMAPI_L10N_PARAMERR                    = 35; ///< Invalid parameter
    public static final int STR_FLAMAPI_L10N_NOMEMERR                    = 36; ///< Memory can't be allocated
    public static final int STR_FLAMAPI_L10N_INVALID_HANDLE              = 37; ///< The provided handle is invalid
    public static final int STR_FLAMAPI_L10N_UNKNOWN_KEY                 = 38; ///< The string key could be not found
    public static final int STR_FLAMAPI_L10N_INVALID_LOCALE              = 39; ///< The locale is invalid
    public static final int STR_FLAMAPI_L10N_INVALID_ENCODING            = 40; ///< The encoding is not supported
    public static final int STR_FLAMAPI_L10N_INTERNAL_ERROR              = 41; ///< Internal error
    public static final int STR_FLAMAPI_L10N_UNSUPPORTED                 = 42; ///< Unsupported by the current instance


    /**
     * The table is static and is reallocated on every construction, so the most recently built
     * language subclass decides the strings for all readers. Strings fetched from an earlier table
     * keep their old values.
     */
    public CBErrorString()
    {
        m_tStrings = new String[NUM_GROUPS][];
        m_tStrings[GROUP_STR_COLRMGR]  = new String[NUM_STR_COLRMGR];
        m_tStrings[GROUP_STR_SESSION]  = new String[NUM_STR_SESSION];
        m_tStrings[GROUP_STR_SCAN]     = new String[NUM_STR_SCAN];
        m_tStrings[GROUP_STR_SERVER]   = new String[NUM_STR_SERVER];
        m_tStrings[GROUP_STR_FLAMAPI]  = new String[NUM_STR_FLAMAPI];
    }

    // ----------------------------------------------------------
    // getLocalizedStrings
    // ----------------------------------------------------------
    public static String[] getLocalizedStrings(int iGroup)
        { return ( ( m_tStrings != null) && (iGroup < m_tStrings.length) )?
						m_tStrings[iGroup] : null ; }

}
