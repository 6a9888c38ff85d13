package com.brirolor.harmony_bridge;

// Bridge Global Object
public class BridgeGLOBOBJ {

	/**
	 * <strong>int open_session( HarmonyServerHandle* server_handle, HarmonySessionHandle* session_handle, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 * Creates a connection to a Fiery server global object.  
	 */	
	public int openSession(com.brirolor.harmony_core.HarmonyServerHandle server_handle,
		com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		// Every operation of the global object returns -100, so no session can be opened and the
		// list and delete calls never reach a server.
		return -100;
	}

	/**
	 * <strong>int close_session( HarmonySessionHandle* handle, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Drops a connection to a Fiery server global object. 
	 */
	public int closeSession(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		// Closing returns -100 as well, which matches open never succeeding.
		return -100;
	}

	/**
	 * <strong>int GetObjList( HarmonySessionHandle* handle, GlobObjPath* path, GlobObjList** objList, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	returns a HarmonyServer (ft) style directory list of the filter/preset files in path. 
	 */
	public int GetObjList(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
    	com.brirolor.harmony_efi.GlobObjPath globobj_path, com.brirolor.harmony_efi.GlobObjList globobj_list[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		// The output array is never filled, so callers must check the result before reading
		// globobj_list[0].
		return -100;
	}


	/**
	 * <strong>int GetGlobObjSubPathTitles( HarmonySessionHandle* handle, byte* path, GlobObjPath** objPath, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	get a listing of the paths and titles underneath the pathroot. 
	 */
	public int GetGlobObjSubPathTitles(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] path, com.brirolor.harmony_efi.GlobObjPath globobj_path[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		// globobj_path[0] is never set, and the result is always -100.
		return -100;
	}


	/**
	 * <strong>int DelSelectedElements( HarmonySessionHandle* handle, GlobObjList* objList, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	deletes the specified elements. 
	 */
	public int DelSelectedElements(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		com.brirolor.harmony_efi.GlobObjList globobj_list,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		// Nothing is deleted, and the call always returns -100.
		return -100;
	}


	/**
	 * <strong>void query_api_version( HarmonyServerHandle* server_handle, int32* major_version, int32* minor_version, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Gets the current supported major and minor version number. 
	 */
	public void query_api_version(com.brirolor.harmony_core.HarmonyServerHandle server_handle,
		int major_version[], int minor_version[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	}


	/**
	 * <strong>int client_api_version( int32 major_version, int32 minor_version, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Passes the client supported major and minor version number to the server. 
	 */
	public void client_api_version(int major_version[], int minor_version[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	}
}
