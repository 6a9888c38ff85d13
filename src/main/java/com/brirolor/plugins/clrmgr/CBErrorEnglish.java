/*
 * Fills the inherited m_tStrings table with English texts, one row per error group and one slot
 * per error within it. CBException.getErrorString turns a code into a row and a slot by
 * subtracting the highest group base not above it (20000, 20200, 20400, 20600 or 21000), and reads
 * the row through CBErrorResMgr. A slot left null, or a slot index past the row's end, makes it
 * return the global text instead.
 */
package com.brirolor.plugins.clrmgr;

/**
 *  A class that defines the ColrMgr Plugin strings in the english locale.
 */
public class CBErrorEnglish extends CBErrorString
{
    /**
     * The assignments run after the base constructor, so each replaces whatever the base put in
     * that slot; a slot not named here keeps the base's value.
     */
    public CBErrorEnglish()
	{   
        // Every row and index used below has to exist once this returns: a missing row throws
        // NullPointerException, and an index past a row's length throws
        // ArrayIndexOutOfBoundsException.
        super();
		// Texts for the six conditions CBColorMgr reports as codes 20000 to 20005: no session, not
		// connected, already connected, connect failed, activate failed and service activation
		// failed. getErrorString reaches each one only if its constant equals its code minus
		// 20000, for example 20002 to slot 2.
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_NO_SESSION] =            	"There is no session with this server.";
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_NOT_CONNECTED] =      	"The server is not connected.";
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_ALREADY_CONNECTED] = 	"The server is already connected.";
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_CONNECT_FAILED] = 		"Could not connect to the server.";
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_ACTIVATE_FAILED] = 		"Could not activate the server.";
		m_tStrings[GROUP_STR_COLRMGR][STR_COLRMGR_ACTIVATE_SERVICE_FAILED] = "Could not open the service.";

		// Session group, base 20200. A session error with code 1, which CBColorMgr passes on
		// unchanged, lies below every base, so no base matches and getErrorString returns the
		// global text rather than one of these.
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_PLUGIN_ERROR] = 			"The plug-in could not be loaded.";
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_NO_SERVER] =    			"There is no server for this session.";
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_NOT_CONNECTED] =      	"The session is not connected to the server.";
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_ALREADY_CONNECTED] = 		"The session is already connected to the server.";
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_OPERATION_VETOED] = 		"The service refused the operation.";
		m_tStrings[GROUP_STR_SESSION][STR_SESSION_ACTIVATE_FAILED] = 		"The services could not be shown or hidden.";

		// Scan group, base 20400: code 20403 gives slot 3. The user-cancel text here and the one
		// in the server group are separate slots, so changing one leaves the other as it is.
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_READFILE_FAILED] = 				"The measurement file could not be read.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_ERVER_SCAN_FAILED] =     		"The server could not scan the page.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_MODE_NOT_SUPPORTED] =      		"The instrument does not support this mode.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_INVALID_ARGUMENT] = 			"Invalid argument.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_FILE_INVALID] = 				"The measurement file is not valid.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_INVALID_DATASERVER] = 			"There is no data server.";
		m_tStrings[GROUP_STR_SCAN][STR_SCAN_USER_CANCELED] =     			"Canceled by the user.";

		// Server group, base 20600. Its not-connected text is a slot of its own, apart from the
		// color manager's and the FLAMAPI group's, since each group is read only for codes in its
		// own range.
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_NOT_CONNECTED] = 			"The server is not connected.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_INVALID_PROTO] =      		"The network protocol is not supported.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_INVALID_CLASS] = 			"The server plug-in is not valid.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_INIT_FAILED] = 				"The server could not be initialized.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_CONNECT_ERROR] = 			"Could not connect to the server.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_USER_CANCEL] =     			"Canceled by the user.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_TIMEOUT_ERROR] =      		"The server did not answer in time.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_READ_ERROR] = 				"Error while reading from the server.";
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_WRITE_ERROR] = 				"Error while writing to the server.";	
		m_tStrings[GROUP_STR_SERVER][STR_SERVER_SERVICE_ERROR] =     		"The server service failed.";

		// FLAMAPI group, base 21000. This is the last base, so every code from 21000 up lands in
		// this row: 21030 reads slot 30, and a code whose slot lies past the row's length gets the
		// global text.
		m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_NOT_CONNECTED]=            "Not connected to the color server.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_NO_SESSION]=               "No session with the color server.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_INVALID_KEY]=              "Key not found.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_NOT_FOUND]=                "Not found.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_NOT_AVAILABLE]=            "The device is not available.";  
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_ACCESS_ERROR]=             "Access to a protected operation failed.";   
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_PERMISSIONS_ERROR]=        "Permission denied.";   
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_DEVICE_ERROR]=             "Device operation failed.";                  
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COMMAND_FAILED]=           "The command failed.";             
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_UNSUPPORTED_API]=          "Unsupported call.";            
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_INTERNAL_ERROR]=           "Internal error.";             
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_SERVER_UNKNOWN_ERROR]=     "Unknown server error.";       

        // The COLR texts and, below, the L10N texts share the FLAMAPI row, so all their constants
        // must be distinct slots within it; two names with the same value would leave only the
        // later text.
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_PARAMERR]=            "Invalid parameter.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_DIRERR]=              "Directory error.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_MISCERR]=             "Color server error.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_NOMEMERR]=            "Out of memory.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_ACCESSERR]=           "Access denied.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_OBJECTERR]=           "Invalid object.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_PASSWORDERR]=         "Wrong password.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_INVALID_CLASS]=       "Invalid data class.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_INVALID_HANDLE]=      "Invalid handle.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_INVALID_ID]=          "Invalid target or argument id.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_INVALID_PROFILE]=     "Error in the profile library.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_IN_USE]=              "The resource is already in use.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_JOB_NOTFOUND]=        "Colorimetry job not found.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SCAN_WAITING]=        "The scan is waiting.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SCAN_IN_PROCESS]=     "A scan is already in process.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_COLR_ACAL_PROCESSING]="Calibration is processing.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SAVING_ACAL_DATA]=    "Saving calibration data.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_CANT_CANCEL]=         "The operation cannot be canceled.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SCAN_CANCELLING]=     "The scan is stopping.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SCAN_CANCELLED]=      "The scan has been canceled.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_SCANERR]=             "Scan error.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_INTERNAL_ERROR]=      "Internal color server error.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_COLR_UNSUPPORTED]=         "Not supported by the color server.";

        // Localization service errors. They are still in the FLAMAPI row, so each is read for code
        // 21000 plus its slot.
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_PARAMERR]=            "Invalid localization parameter.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_NOMEMERR]=            "Out of memory while localizing.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_INVALID_HANDLE]=      "Invalid localization handle.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_UNKNOWN_KEY]=         "The string key was not found.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_INVALID_LOCALE]=      "The locale is not valid.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_INVALID_ENCODING]=    "The encoding is not supported.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_INTERNAL_ERROR]=      "Internal localization error.";
        m_tStrings[GROUP_STR_FLAMAPI][STR_FLAMAPI_L10N_UNSUPPORTED]=         "Not supported by the localization service.";
	}
}
