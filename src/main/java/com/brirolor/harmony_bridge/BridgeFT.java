package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_core.HarmonyServerHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

// Bridge file transfer object
public class BridgeFT {

	/**
	 * <strong>int open_session( HarmonyServerHandle* server_handle, HarmonySessionHandle* session_handle, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 * Creates a connection to a Fiery server FT object.  
	 */	
	public int openSession(com.brirolor.harmony_core.HarmonyServerHandle server_handle,
		com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		int retVal = 0;

		if (server_handle == null || session_handle == null
		|| server_handle.RQMQueryHandle == null) {
			return -1;
		}

		// If a bridge session exists for this query handle,
		// then set the session handle to this handle
		BridgeSession mSession = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if (mSession != null) {
       // The session is bound to the server handle. Later calls reach the query object through
       // session_handle.server_handle.
       session_handle.server_handle = server_handle;
		} else {
			// -12 means no bridge session is registered for this query handle, so the file
			// transfer session cannot open.
			retVal =	-12;
		}

		return retVal;
	}

	/**
	 * <strong>int close_session( HarmonySessionHandle* handle,
	 HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Drops a connection to a Fiery server FT object. 
	 */
	public int closeSession(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		int retVal = 0;

   	// A session that is already closed or was never opened gives -12, the same code the other
   	// calls use for a missing session.
   	if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}
	
		// Clearing the server handle makes every later call on this session return -12 until it is
		// opened again.
		session_handle.server_handle = null;
		session_handle.otherInfo = null;

      return retVal;
	}

	/**
	 * <strong>int dir_list( HarmonySessionHandle * handle, const byte * dir_path, HarmonyDirList ** dir_list, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Returns a directory listing. 
	 */
	public int dirList(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] dirpath, com.brirolor.harmony_core.HarmonyDirList dirList[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
		
		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}

		if (dirpath == null || dirList == null) {
			return -1;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
		if (mSPRQMQuery == null) {
			return -12;
		}

		// get the list of system drives
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		// Without a bridge session for the query handle the result is -12, as in openSession.
		if (mSession == null) {
			return -12;
		}
		Vector <BridgeDriveInfo> drivesinfo = (Vector <BridgeDriveInfo>)mSession.getSystemDrives();

		// Vector to store the query results
		Vector <String> responseRaw = new Vector<String>();

		// vailidate the path
		String path = validPath(dirpath, drivesinfo);
		// if the path is invalid, then return an error
		if (path == null) {
			retVal = -51;
			return retVal;
		}
		System.out.println("path: " + path);

		try {
			// If the path is just "/" list all the available disk volumes
			if (path.equals("/")) {

				int num_elements = drivesinfo.size();
	    		dirList[0] = new com.brirolor.harmony_core.HarmonyDirList();
	    		dirList[0].elements = new byte[num_elements][];
	    		dirList[0].attributes = new int[num_elements];
	    		dirList[0].mtime = new long[num_elements];
	    		dirList[0].fsize = new long[num_elements];
	    		dirList[0].num_elements = num_elements;

				String drivename;
		    	for (int j = 0; j < num_elements; j++) {
					BridgeDriveInfo driveinfo = drivesinfo.elementAt(j);
					drivename = driveinfo.getDrivename();
					dirList[0].elements[j] = drivename.getBytes();
					// The volume bits come from the drive name prefix: cdrom 0x10, floppy 0x20,
					// zip 0x80, harddisk 0x100. Any other name gets no bit.
					if (drivename.startsWith("cdrom")) {
		    			dirList[0].attributes[j] |= 0x10;
		    		} else if (drivename.startsWith("zip")) {
		    			dirList[0].attributes[j] |= 0x80;
		    		} else if (drivename.startsWith("harddisk")) {
		    			dirList[0].attributes[j] |= 0x100;
		    		} else if (drivename.startsWith("floppy")) {
		    			dirList[0].attributes[j] |= 0x20;
		    		} else {
		    			dirList[0].attributes[j] |= 0;
		    		}
				}
				retVal = 0;
				return retVal;
			}
			// Query the server for the directory contents
			retVal = mSPRQMQuery.GetDirectoryInfo(path, responseRaw);

			// The fallback below runs only when the direct listing fails. A drive root or "/" has
			// no parent to fall back on, so those paths fail at once with -5.
			if (retVal != 0) {
				// If path is the home directory, then return an error
				if (homeDir(dirpath, drivesinfo)) {
					retVal = -5;
					return -5;
				}

				// Trim the path to get the base path
				int trim_index = path.lastIndexOf("/");
				String remain_path = path.substring(trim_index);
				System.out.println("remain_path: " + remain_path + "path: " + path);
				path = path.substring(0, trim_index);

				// Upper path
				trim_index = path.lastIndexOf("/");
				String last_dir_name = path.substring(trim_index+1, path.length());
				System.out.println("last_dir_name: " + last_dir_name);

				path = path.substring(0, trim_index);
				path = path + remain_path;
				System.out.println("path: " + path);

				// The query failed; list the parent directory and make sure that
				// the requested directory is present there.
				retVal = mSPRQMQuery.GetDirectoryInfo(path, responseRaw);
				// If the parent listing holds an entry whose name field matches the last directory
				// name, the results are cleared. The directory is then reported as an empty
				// listing with status 0 instead of an error.
				if (retVal == 0) {
					// Search the Vector to find the directory
					for (int index_find = 0; index_find < responseRaw.size(); index_find++) {
						retVal = -5;
						String response = responseRaw.elementAt(index_find);
						String token;
						StringTokenizer st = new StringTokenizer(response, "\t");
						while (st.hasMoreTokens()) {
							token = st.nextToken();
							if (st.nextToken().trim().equals(last_dir_name.trim())) {
								// Access granted
								retVal = 0;
								// Clear the vector
								responseRaw.removeAllElements();
							}
						}
					}

				}
			}

			// Convert the query results to directory list objects
			if (retVal == 0) {
				int num_elements = responseRaw.size();
	    		dirList[0] = new com.brirolor.harmony_core.HarmonyDirList();
	    		dirList[0].elements = new byte[num_elements][];
	    		dirList[0].attributes = new int[num_elements];
	    		dirList[0].mtime = new long[num_elements];
	    		dirList[0].fsize = new long[num_elements];
	    		dirList[0].num_elements = num_elements;

				for (int i = 0; i < responseRaw.size(); i++) {
					String response = responseRaw.elementAt(i);
					String token;
					StringTokenizer st = new StringTokenizer(response, "\t");
					while (st.hasMoreTokens()) {
						token = st.nextToken();
	    			if (token.equals("0")) {
						dirList[0].attributes[i] |= 1;
						dirList[0].attributes[i] |= 2;
						dirList[0].attributes[i] |= 4;
	    			}
	    			if (token.equals("1")) {
						dirList[0].attributes[i] |= 1;
						dirList[0].attributes[i] |= 2;
					}
					dirList[0].elements[i] = st.nextToken().getBytes();
					dirList[0].fsize[i] = Long.parseLong(st.nextToken());
					dirList[0].mtime[i] = Long.parseLong(st.nextToken());
					}
				}
			}

		} catch (FieryServerException f) {
			// Server failures arrive as exceptions and are turned into result codes. A caller only
			// ever sees an int status.
			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
		}
			
		return retVal;
	}


	/**
	 * <strong>int get_dir_list_size( HarmonySessionHandle* handle, const byte* dir_path, ubyte* dir_size, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Get the size of a directory listing. 
	 */
	public int getDirListSize(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] dirpath, int[] dirSize,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}
	
		if (dirpath == null || dirSize == null) {
			return -1;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
       	if (mSPRQMQuery == null) {
			return -12;
		}

		// get the list of system drives
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		Vector <BridgeDriveInfo> drivesinfo = (Vector <BridgeDriveInfo>)mSession.getSystemDrives();

		// Vector to store the query results
		Vector <String> responseRaw = new Vector<String>();

		// if valid path
		String path = validPath(dirpath, drivesinfo);
		// Unlike dirList, the root "/" is refused here with -51, because the drive list is never
		// counted as a directory size.
		if (path == null || path.equals("/")) {
			retVal = -51;
			return retVal;
		}

		try {
			retVal = mSPRQMQuery.GetDirectoryInfo(path, responseRaw);
			if (retVal == 0) {
				// The size is the number of entries the server returned, not a byte count.
				dirSize[0] = responseRaw.size();
			}
		} catch (FieryServerException f) {
			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
		}
	
		return retVal;
	}


	/**
	 * <strong>int get_partial_dir_list( HarmonySessionHandle* handle, const byte* dir_path, int start_index, 	ubyte entry_count, HarmonyDirList** directory_list, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Get a partial directory listing from a specific index. 
	 */
	public int getPartialDirList(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] dirpath, int start_index, int entry_count, com.brirolor.harmony_core.HarmonyDirList dirList[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}

		if (dirpath == null || dirList == null) {
			return -1;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
       	if (mSPRQMQuery == null) {
			return -12;
		}

		// get the list of system drives
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		Vector <BridgeDriveInfo> drivesinfo = (Vector <BridgeDriveInfo>)mSession.getSystemDrives();

		// Vector to store the query results
		Vector <String> responseRaw = new Vector<String>();

		// if valid path
		String path = validPath(dirpath, drivesinfo);
		if (path == null) {
			retVal = -51;
			return retVal;
		}

		try {
			retVal = mSPRQMQuery.GetDirectoryInfo(path, responseRaw);
			if (retVal == 0) {
				// The output arrays hold at most entry_count entries. They are smaller when the
				// server returns fewer.
				int entry_count_casted = entry_count;
				int remaining_entries = Math.max(0, responseRaw.size() - start_index);
				if (remaining_entries > entry_count_casted) {
					entry_count_casted = entry_count_casted;
				} else {
					entry_count_casted = remaining_entries;
				}

				dirList[0] = new com.brirolor.harmony_core.HarmonyDirList();
				dirList[0].elements = new byte[entry_count_casted][];
				dirList[0].attributes = new int[entry_count_casted];
				dirList[0].mtime = new long[entry_count_casted];
				dirList[0].fsize = new long[entry_count_casted];
				dirList[0].num_elements = entry_count_casted;

				for (int i = 0; i < entry_count_casted; i++) {
					String response = responseRaw.elementAt(start_index + i);
					String token;
					StringTokenizer st = new StringTokenizer(response, "\t");
					while (st.hasMoreTokens()) {
						token = st.nextToken();
						if (token.equals("0")) {
			    			dirList[0].attributes[i] |= 1;
			    			dirList[0].attributes[i] |= 2;
		    				dirList[0].attributes[i] |= 4;
						}
						if (token.equals("1")) {
							dirList[0].attributes[i] |= 1;
		    				dirList[0].attributes[i] |= 2;
						}
						dirList[0].elements[i] = st.nextToken().getBytes();
						dirList[0].fsize[i] = Long.parseLong(st.nextToken());
						dirList[0].mtime[i] = Long.parseLong(st.nextToken());
					}
				}
			}
		} catch (FieryServerException f) {
			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
		}
	
		return retVal;
	}


	// Helper functions
	private boolean homeDir(byte[] path, Vector <BridgeDriveInfo> drivesinfo) {
		String pathStr = new String(path);

		if (pathStr.equals("/")) {
			return true;
		}
		
		String drivename;
		for (int i = 0; i < drivesinfo.size(); i++) {
			BridgeDriveInfo driveinfo = drivesinfo.elementAt(i);
			drivename = driveinfo.getDrivename();
			if (pathStr.startsWith(drivename)) {
				if (pathStr.equals(drivename) || pathStr.equals(drivename+"/")) {
					return true;
				}
				return false;
			}
			if (pathStr.startsWith("/"+drivename)) {
				if (pathStr.equals("/"+drivename) || pathStr.equals("/"+drivename+"/")) {
					return true;
				}
				return false;
			}
		}
		
		return false;
	}


	/**
	 * Turns a client path into the server's tab-separated directory query. Returns null when there
	 * is no drive list, when the path has a ".." segment, or when the path starts with no known
	 * drive name.
	 */
	private String validPath(byte[] path, Vector <BridgeDriveInfo> drivesinfo) {
		// Convert the byte[] to a string
		String pathStr = new String(path);

		if (drivesinfo == null) {
			return null;
		}

		if (hasParentSegment(pathStr)) {
			return null;
		}

		if (pathStr.equals("/")) {
			return pathStr;
		}

		int index;
	    for (index = 0; index < drivesinfo.size(); index++) {
			BridgeDriveInfo driveinfo = drivesinfo.elementAt(index);
			String drivename = driveinfo.getDrivename();

			// The slash is appended before matching, so "harddisk" matches as "harddisk/". It is
			// added once, because after that the path already ends in "/".
			if (!pathStr.endsWith("/")) {
				pathStr += "/";
			}

			// iterate the list of available drives to see if any of them matchup with the provided path
			if (pathStr.startsWith(drivename) || pathStr.startsWith("/" + drivename)) {
			    break;
			}
	    }

		// If the path didn't start with any known drive names, then it is invalid
		if (index >= drivesinfo.size()) {
			return null;
		}

		// make a validated path
		BridgeDriveInfo driveinfo = drivesinfo.elementAt(index);
		String diskletter = String.valueOf(driveinfo.getDriveId());

		String drivename = driveinfo.getDrivename();
		int trim_index = drivename.length();
		// A leading slash shifts the drive name by one character. The extra increment then skips
		// the separator after the name.
		if (pathStr.startsWith("/" + drivename)) {
			trim_index = drivename.length() + 1;
		}

		if (trim_index < pathStr.length()) {
			trim_index++;
		}

		// Example for drive "harddisk": "/harddisk/jobs" becomes "/harddisk/jobs/". trim_index
		// goes 8, then 9, then 10, leaving "jobs/", and the query is "<id>\t/jobs/\t*\t". A bare
		// "harddisk" leaves nothing and queries "<id>\t/\t*\t".
		String showoffpath = pathStr.substring(trim_index);
		if (showoffpath.length() > 0) {
			pathStr = diskletter + "\t/"+ showoffpath + "\t*\t";
		} else {
			pathStr = diskletter + "\t/\t*\t";			
		}
		
		// Return a validated path
		return pathStr;
	}

	
	public int getFileLength64(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
			byte[] filepath, long[] fileSize,
			com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
		// The 64-bit length call is not served by this bridge and always returns -100.
		return -100;
	}

	/**
	 * <strong>int get_file_length( HarmonySessionHandle * handle, const byte * file_path, size_t * file_line, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	 Returns the file length. 
	 */
	public int getFileLength(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, int fileSize[],
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}
	
		if (fileSize == null) {
			return -1;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
		if (mSPRQMQuery == null) {
			return -12;
		}
 
 		// Check if the file path is a preview image file created by the bridge
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		// The preview name is a virtual file held by the bridge session. A match is
		// case-insensitive and is served from the server's preview call, never from the file
		// system.
		String previewFile = mSession.getPreviewName();
		String fpStr = new String(filepath);
		if (previewFile != null && previewFile.equalsIgnoreCase(fpStr)) {
			// Build the preview
			byte[] thumbnailHeader = mSession.getThumbnailHeader();
			Vector <Object> responseRaw = new Vector<Object>();
			String previewName = mSession.getPreviewPage();
			int imgSize = mSession.getImgSize();
			String jobID = mSession.getImgJobID();
        try {
    			// size 0 is the job preview page, sizes 1 and 2 the screen view page
    			if (imgSize == 0) {
      			retVal = mSPRQMQuery.GetJobPreviewPage(jobID, previewName, responseRaw);
    			} else if (imgSize == 1 ||
    					imgSize == 2) {
        			retVal = mSPRQMQuery.GetScreenViewPage(jobID, previewName, responseRaw);
    			}
    			if (retVal == 0) {
    				Integer x = (Integer)responseRaw.elementAt(0);
    				// The reported length counts the locally held thumbnail header plus the page
    				// size the server returned as the first result element. This matches the bytes
    				// getFile writes.
    				fileSize[0] = thumbnailHeader.length + x.intValue();
    			}
    		} catch (FieryServerException f) {
    			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
    		}
			return retVal;
		}

		// vailidate the file path
		String filename = validFileName(filepath, mSession.getSystemDrives());

	    System.out.println("remoteFile: " + filename);
		// if the pathname is invalid, then return an error
		if (filename == null) {
			retVal = -5;
			return retVal;
		}

        try {
  			retVal = mSPRQMQuery.GetThisFileLength(filename, fileSize);
        } catch (FieryServerException f) {
    			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
    		}

		return retVal;
	}


	/**
	 * Maps a client file path onto a server file name, and returns null for ".." segments or a
	 * trailing "/". The fixed prefixes are checked before any drive name, so they take priority.
	 */
	private String validFileName(byte[] filepath, Vector <BridgeDriveInfo> drivesinfo) {
		String filename = null;
		
		// Convert the byte[] to a string
		String pathName = new String(filepath);
		if (hasParentSegment(pathName)) {
			return null;
		}
		String hp2UserDir = "/harmony-user";
		String rootHP2UserDir = "/not-scsi0";
		String mapStr = "/map";

		int mapLen = mapStr.length();
		int hp2Len = hp2UserDir.length();
		int rootHP2Len = rootHP2UserDir.length();
		
		// Example: "/harmony-user/a.ps" becomes "/scsi0/tmp/a.ps", and "/not-scsi0/x" becomes
		// "/scsi0/x".
		if (pathName.startsWith(hp2UserDir)) {
			String scsi0tmpStr = "/scsi0/tmp";
			String remainder = pathName.substring(hp2Len);
			filename = scsi0tmpStr + remainder;
		} else if (pathName.startsWith(rootHP2UserDir)) {
			String rootDirStr = "/scsi0";
			filename = rootDirStr + pathName.substring(rootHP2Len);
		} else if (pathName.startsWith(mapStr)) {
			String rootDirStr;
			// Only names ending in upper-case ".SPL" go to the spool directory. For example,
			// "/map/j.SPL" becomes "/scsi0/spool/lpq5/j.SPL", and any other "/map" name is rooted
			// at "/scsi0".
			if (pathName.endsWith(".SPL")) {
				rootDirStr = "/scsi0/spool/lpq5";				
			} else {
				rootDirStr = "/scsi0";				
			}
			filename = rootDirStr + pathName.substring(mapLen);
		} else {
			// loop through all of the drives to get the correct drive letter
		    for (int i = 0; i < drivesinfo.size(); i++) {
				BridgeDriveInfo driveinfo = drivesinfo.elementAt(i);
				String drivename = driveinfo.getDrivename();
				// iterate the list of available drives to see if any of them matchup with the provided drive letter
				if (pathName.startsWith(drivename) || pathName.startsWith("/"+drivename)) {
					String diskletter = driveinfo.getDriveLetter();

					int trim_index = drivename.length();
					if (pathName.startsWith("/"+drivename)) {
						trim_index++;
					}

					// construct the file name
					filename = diskletter + pathName.substring(trim_index);
				}
			}
		}

		// A path ending in "/" is not a file
		if (pathName.endsWith("/")) {
			filename = null;
		}
	
		// Return a validated file name
		return filename;
	}


	/**
	 * Splits on both "/" and "\" and trims each segment. This way " .. " and "a\..\b" are also
	 * treated as parent references.
	 */
	private static boolean hasParentSegment(String pathStr) {
		for (String segment : pathStr.split("[/\\\\]")) {
			if (segment.trim().equals("..")) {
				return true;
			}
		}
		return false;
	}


	/**
	 * <strong>int put_file( HarmonySessionHandle* handle, const byte* host_path, const byte* file_location, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Sends a host file to a specific server location. 
	 */
	public int putFile(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] hostfile, byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}
	
		if (filepath == null || hostfile == null) {
			return -1;
		}

		HarmonyServerHandle server_handle = session_handle.server_handle;
		if (server_handle == null) {
			return -12;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)server_handle.RQMQueryHandle;

		// get the list of system drives
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		Vector <BridgeDriveInfo> drivesinfo = (Vector <BridgeDriveInfo>)mSession.getSystemDrives();

		// vailidate the file path
		String filename = validFileName(filepath, drivesinfo);
		// if the pathname is invalid, then return an error
		if (filename == null) {
			retVal = -51;
			return retVal;
		}
		
		File filePtr; 
		// The host path is trimmed before use, and the same trimmed string is passed to the upload
		// below.
		filePtr = new File(new String(hostfile).trim());
		// If file doesn't exist
		if (!filePtr.exists()) {
      		retVal = -51;
	  		return retVal;
		}
        // If can't read the file
		if (!filePtr.canRead()) {
      		retVal = -2;
	  		return retVal;
		}

		try {
			if (filename != null && mSPRQMQuery != null) {
	    		// The non-blocking ticket is passed through to the upload, unlike the other calls
	    		// in this class.
	    		retVal = mSPRQMQuery.PutThisFile(filename, new String(hostfile).trim(), nb_ticket); 
      		} else {
	       		retVal = -5;
			}
       	} catch (FieryServerException f) {
			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
       	}
	
		return retVal;
	}


	/**
	 * <strong>int get_file( HarmonySessionHandle* handle, const byte* file_location, const byte* dest_file, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Gets a file from the server to the Harmony client.
	 */
	public int getFile(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, byte[] hostfile,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}

		if (filepath == null || hostfile == null) {
			return -1;
		}

		// get the SPRQMQuery object
		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
       	if (mSPRQMQuery == null) {
			return -12;
		}

		// Check if the file path is a preview image file created by the bridge
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		// Both names are trimmed, so padded byte arrays from the caller still match the preview
		// name.
		String previewFile = new String(filepath).trim();
		String hostFile = new String(hostfile).trim();
		String previewImageName = mSession.getPreviewName();
		if (previewImageName != null && previewImageName.trim().equalsIgnoreCase(previewFile.trim())) {
			// Build the preview
			byte[] thHeader = mSession.getThumbnailHeader();
			String previewName = mSession.getPreviewPage();
			int imgSize = mSession.getImgSize();
			String jobID = mSession.getImgJobID();
			FileOutputStream mImage = null;
			try {
    			    mImage = new FileOutputStream(hostFile);
			    // The thumbnail header is written first, and the server then streams the page into
			    // the same file after it. The total size matches getFileLength.
			    mImage.write(thHeader);
			    try {
			    	// size 0 is the job preview page, sizes 1 and 2 the screen view page
			    	if (imgSize == 0) {
					   	retVal = mSPRQMQuery.GetJobPreviewPage(jobID, previewName, mImage);
    					} else if (imgSize == 1 ||
    					        imgSize == 2) {
	        				retVal = mSPRQMQuery.GetScreenViewPage(jobID, previewName, mImage);
			    	}
			        mImage.close();
    			    } catch (FieryServerException f) {
    				retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
	    		    }
   			}
			catch (IOException e) {
				// Failing to create or write the local file gives -2, and server errors are mapped
				// separately.
				retVal = -2;
			}
			return retVal;
		}
		else {
		    // vailidate the file path
		    String pathname = validFileName(filepath, mSession.getSystemDrives());
		    System.out.println("remoteFile: " + pathname);

		    // if the pathname is invalid, then return an error
		    if (pathname == null) {
			    retVal = -51;
		    } else {
	            try {
	  			// The server file is copied straight to the trimmed host path. Local I/O failures
	  			// give -2.
	  			retVal = mSPRQMQuery.GetThisFile(pathname, hostFile);
	            } catch (FieryServerException f) {
	    			retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
	    		} catch (IOException e) {
	    			System.out.println("IOException: " + e.toString());
					retVal = -2;
	    		}
		    }
		}

		return retVal;
	}


	/**
	 * <strong>int read( HarmonySessionHandle* handle, const byte* file_location, byte* buffer, off_t offset, ssize_t* number, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Reads from a specific server location. 
	 */
	public int read(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, byte[] buffer, int offset,
		int number[], com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		SPRQMQuery mSPRQMQuery;
		int retVal = 0;

		if (session_handle == null || session_handle.server_handle == null) {
			return -12;
		}

		mSPRQMQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
       	if (mSPRQMQuery == null) {
			return -12;
		}

		// A negative offset or requested count is refused with -38 before anything is read.
		if (offset < 0 || number[0] < 0) {
			return -38;
		}

		if (number[0] != buffer.length) {
			// The requested count is always replaced by the buffer length, so the buffer size
			// alone sets how much is asked for.
			number[0] = buffer.length;
		}

		// Check if the file path is a preview image file created by the bridge
		BridgeSession mSession = BridgeSessionManager.findSession(mSPRQMQuery);
		if (mSession == null) {
			return -12;
		}
		String previewFile = new String(filepath);
		String previewImageName = mSession.getPreviewName();


		if (previewImageName != null && previewImageName.trim().equalsIgnoreCase(previewFile.trim())) {
			// Build the preview
			byte[] thHeader = mSession.getThumbnailHeader();
	  		byte[] previewData = mSession.getThumbnailData();
	  		byte[] newBuffer;
			// The virtual preview file is rebuilt in memory as header followed by thumbnail data.
			// Offsets index into that combined array.
			newBuffer = new byte[thHeader.length + previewData.length];
			System.arraycopy(thHeader, 0, newBuffer, 0, thHeader.length);
			System.arraycopy(previewData, 0, newBuffer, thHeader.length, previewData.length);

			// Do not copy past the end of the preview data
			int newSize = number[0];
			// Example: with a 1000-byte combined preview, offset 900 and count 4096, only 100
			// bytes are copied.
			if (newSize > newBuffer.length - offset) {
				newSize = newBuffer.length - offset; 
			}

			// Copy the preview data into the buffer
			if (offset < newBuffer.length) {
				System.arraycopy(newBuffer, offset, buffer, 0, newSize);
			}
			number[0] = Math.max(newSize, 0);
		} else {
			// vailidate the file path
			String filename = validFileName(filepath, mSession.getSystemDrives());
			// if the pathname is invalid, then return an error
			if (filename == null) {
				retVal = -5;
			} else {
	      try {
	        // For a real file the server fills the buffer and updates number[0] with its own
	        // count.
	        retVal = mSPRQMQuery.GetThisFileBuf(filename, buffer, offset, number);
	      } catch (FieryServerException f) {
	        retVal = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(f.GetErrorCode());
	      }
			}
		}

		return retVal;
	}


	/**
	 * <strong>int open( HarmonySessionHandle* handle, const byte* host_path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Opens the 4Bridge connection to READ a Fiery server file.  This method is ignored for Java. 
	 */
	public int open(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
		int retVal = 0;

		// Unsupported operations here return -100. The local retVal is never used.
		return -100;
	}


	/**
	 * <strong>int close( HarmonySessionHandle* handle, const byte* host_file, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Close the 4Bridge connection to READ a Fiery server file. This method is ignored for Java. 
	 */
	public int close(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
		int retVal = 0;
		return -100;
	}


	/**
	 * <strong>int write( HarmonySessionHandle* handle, const byte* file_location, const byte* buffer, off_t offset, ssize_t number, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Writes specific information to a specific server location.  This method is ignored for Java. 
	 */
	public int write(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] buffer, byte[] filepath, int offset,
		int number, com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		return -100;
	}


	/**
	 * <strong>int copy( HarmonySessionHandle* handle, const byte* source, const byte* destination, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Copies a directory/file from the server to another location on the server. 
	 */
	public int copy(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, byte[] destpath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		return -100;
	}


	/**
	 * <strong>int move( HarmonySessionHandle* handle, const byte* source, const byte* destination, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Moves a directory/file from one server location to another. 
	 */
	public int move(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, byte[] destpath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		return -100;
	}


	/**
	 * <strong>int delete( HarmonySessionHandle* handle, const byte* path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Deletes a directory/file from a specific server location. 
	 */
	public int delete(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {
	
		return -100;
	}


	/**
	 * <strong>int file_exists( HarmonySessionHandle* handle, const byte* path, int* exists, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Checks if a file exists on the server. 
	 */
	public int fileExists(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath, boolean[] exists,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		return -100;
	}


	/**
	 * <strong>int mkdir( HarmonySessionHandle* handle, const byte* dir_path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Creates a directory on the server. 
	 */	
	public int mkdir(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] dirpath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		return -100;
	}


	/**
	 * <strong>int rmrfdir( HarmonySessionHandle* handle, const byte* dir_path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Deletes the contents of a directory on the server. 
	 */
	public int rmrfdir(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] dirpath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		return -100;
	}


	/**
	 * <strong>int mktmpdir( HarmonySessionHandle* handle, byte** tmp_path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Creates the temporary directory on the server. 
	 */
	public int mktmpdir(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[][] tmppath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		return -100;
	}


	/**
	 * <strong>int lock_file( HarmonySessionHandle* handle, const byte* path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Locks a directory/file on a specific server location. 
	 */
	public int lockFile(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

		return -100;
	}


	/**
	 * <strong>int unlock_file( HarmonySessionHandle* handle, const byte* path, HarmonyNBTicket* nb_ticket )</strong><br><br>
	 *	Unlocks a directory/file on a specific server location. 
	 */
	public int unlockFile(com.brirolor.harmony_core.HarmonySessionHandle session_handle,
		byte[] filepath,
		com.brirolor.harmony_core.HarmonyNBTicket nb_ticket) {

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
