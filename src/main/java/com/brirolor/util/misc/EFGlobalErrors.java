package com.brirolor.util.misc;

import java.util.Locale;

public class EFGlobalErrors {
    private static EFCodedStringTable m_Table		= null;
    private static EFResourceMgrIntf  m_ResMgr;

    /** no error */
	public static final int E_NO_ERROR	                        = 0;
    /** System out of memory */
	public static final int E_NO_MEMORY                         = 1;

    /**
     * E_NO_MEMORY shares the value 1 with E_GLOBAL1_RESERVED_BEGIN, and the first table row maps
     * that value to group 0, index 1.
     */
    public static final int E_GLOBAL1_RESERVED_BEGIN            = 1;
    public static final int E_GLOBAL1_RESERVED_END              = 9999;

    /**
     * Each subsystem owns a block of 100 codes, with a gap of 100 between blocks, for example
     * 10000 to 10099 and then 10200 to 10299. New codes are made as BEGIN plus an offset and must
     * stay at or below the matching END.
     */
    public static final int E_COMPMGR_BEGIN                     = 10000;
    public static final int E_COMPMGR_END                       = 10099;
    public static final int E_PLUGIN_BEGIN                      = 10200;
    public static final int E_PLUGIN_END                        = 10299;
    public static final int E_DATACONV_BEGIN                    = 10400;
    public static final int E_DATACONV_END                      = 10499;
    public static final int E_DATAFILE_BEGIN                    = 10600;
    public static final int E_DATAFILE_END                      = 10699;
    public static final int E_DATAPART_BEGIN                    = 10800;
    public static final int E_DATAPART_END                      = 10899;
    public static final int E_DATASRV_BEGIN                     = 11000;
    public static final int E_DATASRV_END                       = 11099;
    public static final int E_CONTAINER_BEGIN                   = 11200;
    public static final int E_CONTAINER_END                     = 11299;
    public static final int E_SERVICE_BEGIN                     = 11400;
    public static final int E_SERVICE_END                       = 11499;
    public static final int E_PUBLISHER_BEGIN                   = 11600;
    public static final int E_PUBLISHER_END                     = 11699;
    public static final int E_SRVNOTIFY_BEGIN			        = 11800;
    public static final int E_SRVNOTIFY_END				        = 11899;

    /**
     * Codes from 12000 to 19999 are reserved for further global blocks. Codes from 20000 to 39999
     * are left to applications and have no rows in this table, so getErrorString gives them the
     * fallback message.
     */
    public static final int E_GLOBAL2_RESERVED_BEGIN            = 12000;
    public static final int E_GLOBAL2_RESERVED_END              = 19999;

    public static final int E_APP_RESERVED_BEGIN                = 20000;
    public static final int E_APP_RESERVED_END                  = 39999;

    // ComponentManager internal error codes
    /** Invalid component ID */
	public static final int E_COMPMGR_INVALID_SPEC				= E_COMPMGR_BEGIN + 0;
    /** Unable to find factory for component */
	public static final int E_COMPMGR_NOT_FOUND					= E_COMPMGR_BEGIN + 1;
    /** Factory could not create component */
	public static final int E_COMPMGR_LOAD_FAILED				= E_COMPMGR_BEGIN + 2;

    // PluginService internal error codes
	public static final int E_PLUGIN_NOT_FOUND					= E_PLUGIN_BEGIN + 0;
	/**
	 * Within a block the offsets run 0, 1, 2 and so on. Each constant also needs a row in
	 * ERRCODE_TABLE that gives its string group and index, or else it resolves to the fallback
	 * message.
	 */
	public static final int E_PLUGIN_OPERATION_VETOED			= E_PLUGIN_BEGIN + 1;

    // DataConverter internal error codes;
	/** Data to be converted not provided */
    public static final int E_DATACONV_MISSING_DATA				= E_DATACONV_BEGIN + 0;
	/** Conversion spec not provided */
    public static final int E_DATACONV_MISSING_SPEC				= E_DATACONV_BEGIN + 1;
    /** The data parameter is not of a type supported by the converter */
    public static final int E_DATACONV_INVALID_DATA_TYPE      	= E_DATACONV_BEGIN + 2;
	/** The data was not converted */
	public static final int E_DATACONV_FAILED	                = E_DATACONV_BEGIN + 3;

    //Datafile error codes
	/** Can't associate with the file - invalid file format spec */
    public static final int E_DATAFILE_INVALID_SPEC				= E_DATAFILE_BEGIN + 0;
	/** Can't create datafile of this class */
    public static final int E_DATAFILE_INVALID_CLASS			= E_DATAFILE_BEGIN + 1;
	/** No file was found to read from */
    public static final int E_DATAFILE_NOT_FOUND				= E_DATAFILE_BEGIN + 2;
	/** Error while reading from the file */
    public static final int E_DATAFILE_READ_ERROR				= E_DATAFILE_BEGIN + 3;
	/** Error while writing to the file */
    public static final int E_DATAFILE_WRITE_ERROR				= E_DATAFILE_BEGIN + 4;
	/** Having of file is still reading/writing operation */
	public static final int E_DATAFILE_PERMISSIONS_ERROR		= E_DATAFILE_BEGIN + 5;
	/** The type of data supplied is not supported by the target file format */
	public static final int E_DATAFILE_INVALID_DATA_TYPE		= E_DATAFILE_BEGIN + 6;
    /** The data in the target file appears to be corrupted */
	public static final int E_DATAFILE_BAD_FILE_DATA			= E_DATAFILE_BEGIN + 7;
    /** The end of the data set has been reached */
	public static final int E_DATAFILE_END_OF_DATA				= E_DATAFILE_BEGIN + 8;
    /** The operation was canceled by the user */
	public static final int E_DATAFILE_USER_CANCEL				= E_DATAFILE_BEGIN + 9;

    //DataPart error codes
    /** Missing parent specification */
    public static final int E_DATAPART_MISSING_DATA				= E_DATAPART_BEGIN + 0;
    /** Spline point not existing */
    public static final int E_DATAPART_NO_SPLINEPOINT           = E_DATAPART_BEGIN + 1;

    //DataService error codes
	/** Invalid ID */
	public static final int E_DATASRV_INVALID_SPEC				= E_DATASRV_BEGIN + 0;
	public static final int E_DATASRV_NOT_FOUND					= E_DATASRV_BEGIN + 1;
	public static final int E_DATASRV_NOT_AVAILABLE				= E_DATASRV_BEGIN + 2;
	/** Cannot access the DataService */
	public static final int E_DATASRV_ACCESS_ERROR				= E_DATASRV_BEGIN + 3;
	/** Don't have anymore permissions to access the DataService */
    public static final int E_DATASRV_PERMISSIONS_ERROR			= E_DATASRV_BEGIN + 4;
	/** Invalid command was sent to the DataService */
	public static final int E_DATASRV_INVALID_COMMAND			= E_DATASRV_BEGIN + 5;
    /** Couldn't carry out the command sent to the DataService */
	public static final int E_DATASRV_COMMAND_FAILED			= E_DATASRV_BEGIN + 6;
	public static final int E_DATASRV_INVALID_DATA_TYPE			= E_DATASRV_BEGIN + 7;
    /** The parameter(s) were incorrectly specified for the command issued to the DataService */
	public static final int E_DATASRV_INVALID_CMD_PARAMS   		= E_DATASRV_BEGIN + 8;
    /** The data to send to or recieved from the DataService is corrupted or invalid */
	public static final int E_DATASRV_BAD_SERVER_DATA      		= E_DATASRV_BEGIN + 9;
    /** The operation requested of the DataService is not allowed */
	public static final int E_DATASRV_OPERATION_NOT_ALLOWED		= E_DATASRV_BEGIN + 10;
    /** The DataService doesn't support the command it was sent */
	public static final int E_DATASRV_UNSUPPORTED_DATA_COMMAND	= E_DATASRV_BEGIN + 11;
    /** Can't access the DataService, it is not currently connected */
	public static final int E_DATASRV_NOT_CONNECTED    	   		= E_DATASRV_BEGIN + 12;
    /** The DataService can't provide a value localized for the default locale */
	public static final int E_DATASRV_NO_LOCALIZED_VALUE   		= E_DATASRV_BEGIN + 13;
    /** The DataService is already in use */
	public static final int E_DATASRV_SERVICE_INUSE       		= E_DATASRV_BEGIN + 14;
    /** No file is associated with the services */
    public static final int E_DATASRV_NO_ACSSOCIATED_OUTPUTFILE = E_DATASRV_BEGIN + 15;

    //Container error codes
	/** Part is not found in container */
    public static final int E_CONTAINER_PART_NOTFOUND		    = E_CONTAINER_BEGIN + 0;

    //Service error codes
    /** Request was rejected by a listener */
	public static final int E_SERVICE_OPERATION_VETOED		    = E_SERVICE_BEGIN + 0;
    /** Generic internal service error */
	public static final int E_SERVICE_INTERNAL_ERROR		    = E_SERVICE_BEGIN + 1;
    /** Service could not be activated */
	public static final int E_SERVICE_ACTIVATE_FAILED		    = E_SERVICE_BEGIN + 2;

    //Publisher error codes
	public static final int E_PUBLISHER_INVALID_SUBSCRIBER	    = E_PUBLISHER_BEGIN + 0;
	public static final int E_PUBLISHER_NOT_FOUND			    = E_PUBLISHER_BEGIN + 1;

    //ServiceNotifier
    public static final int E_SRVNOTIFY_CONNECT_ERROR		    = E_SRVNOTIFY_BEGIN + 0;
    public static final int E_SRVNOTIFY_ACCESS_ERROR		    = E_SRVNOTIFY_BEGIN + 1;
    public static final int E_SRVNOTIFY_INVALID_EVENT		    = E_SRVNOTIFY_BEGIN + 2;


	// error code, string group, string index within the group
	private static final int[][] ERRCODE_TABLE =
    {
        { E_GLOBAL1_RESERVED_BEGIN,              0, 1 },

        { E_COMPMGR_INVALID_SPEC,                1, 0 },
        { E_COMPMGR_NOT_FOUND, 		             1, 1 },
        { E_COMPMGR_LOAD_FAILED, 		         1, 2 },

        { E_PLUGIN_NOT_FOUND,                    2, 0 },
        { E_PLUGIN_OPERATION_VETOED,             2, 1 },

        { E_DATACONV_MISSING_DATA,				 3, 0 },
		{ E_DATACONV_MISSING_SPEC,				 3, 1 },
        { E_DATACONV_INVALID_DATA_TYPE,          3, 2 },
        { E_DATACONV_FAILED,					 3, 3 },

        { E_DATAFILE_INVALID_SPEC,               4, 0 },
        { E_DATAFILE_INVALID_CLASS,				 4, 1 },
        { E_DATAFILE_NOT_FOUND, 				 4, 2 },
        { E_DATAFILE_READ_ERROR, 				 4, 3 },
        { E_DATAFILE_WRITE_ERROR, 				 4, 4 },
        { E_DATAFILE_PERMISSIONS_ERROR,  		 4, 5 },
        { E_DATAFILE_INVALID_DATA_TYPE,			 4, 6 },
        { E_DATAFILE_BAD_FILE_DATA,				 4, 7 },
        { E_DATAFILE_END_OF_DATA, 				 4, 8 },
        { E_DATAFILE_USER_CANCEL,				 4, 9 },

		{ E_DATAPART_MISSING_DATA,				 5, 0 },
		{ E_DATAPART_NO_SPLINEPOINT,			 5, 1 },

        { E_DATASRV_INVALID_SPEC,                6, 0 },
        { E_DATASRV_NOT_FOUND, 					 6, 1 },
        { E_DATASRV_NOT_AVAILABLE, 				 6, 2 },
        { E_DATASRV_ACCESS_ERROR,  				 6, 3 },
        { E_DATASRV_PERMISSIONS_ERROR,  		 6, 4 },
        { E_DATASRV_INVALID_COMMAND,             6, 5 },
        { E_DATASRV_COMMAND_FAILED,              6, 6 },
        { E_DATASRV_INVALID_DATA_TYPE,			 6, 7 },
		{ E_DATASRV_INVALID_CMD_PARAMS,			 6, 8 },
		{ E_DATASRV_BAD_SERVER_DATA,			 6, 9 },
		{ E_DATASRV_OPERATION_NOT_ALLOWED,		 6, 10 },
		{ E_DATASRV_UNSUPPORTED_DATA_COMMAND,	 6, 11 },
		{ E_DATASRV_NOT_CONNECTED,  		     6, 12 },
		{ E_DATASRV_NO_LOCALIZED_VALUE,          6, 13 },

		{ E_CONTAINER_PART_NOTFOUND,             7, 0 },

		{ E_SERVICE_OPERATION_VETOED,            8, 0 },
		{ E_SERVICE_INTERNAL_ERROR,              8, 1 },
        { E_SERVICE_ACTIVATE_FAILED,             8, 2 },

        { E_PUBLISHER_INVALID_SUBSCRIBER,        9, 0 },
		{ E_PUBLISHER_NOT_FOUND,                 9, 1 },

		{ E_SRVNOTIFY_CONNECT_ERROR,            10, 0 },
		{ E_SRVNOTIFY_ACCESS_ERROR,             10, 1 },
		{ E_SRVNOTIFY_INVALID_EVENT,            10, 2 }
    };


	/**
	 * Replaces both the resource manager and the coded table for the given locale. It may be
	 * called again later to switch locale, and later lookups then use the new table.
	 */
	public static void initialize(Locale tLocale)
	{
        m_ResMgr = new EFGlobalErrorResMgr(tLocale);
        m_Table = new EFCodedStringTable(ERRCODE_TABLE, m_ResMgr);
	}

    /**
     * Lazily initializes with English if initialize was never called, so callers need not set up a
     * locale first. The check and the assignment are not synchronized, so two first callers may
     * each build a table; the last one written wins.
     */
    public static String getErrorString(int iCode)
	{
	    if (m_Table == null)
			initialize(Locale.ENGLISH);

		// A code with no row in ERRCODE_TABLE yields null here, and the message at group 0, index
		// 0 of the resource manager is returned instead. E_DATASRV_SERVICE_INUSE and
		// E_DATASRV_NO_ACSSOCIATED_OUTPUTFILE have constants but no table rows, so they take this
		// fallback path.
		String sErrMsg = m_Table.getCodedString(iCode);
        if (sErrMsg == null)
            sErrMsg = m_ResMgr.getString(0, 0);
		return sErrMsg;
	}
}
