/*
 * Stub file system callbacks keyed by a server handle and an int file handle. Every method ignores
 * all of its arguments, and none writes an out array such as _eof, _position, _file_handle, _size
 * or _count, so those keep the caller's contents. The void methods return without doing anything.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * File system operations; none of them are supported and the ones with a
 * result return -100.
 */
public class BridgeADOBE {
	public BridgeADOBE() {
	}

	/**
	 * Nothing is cleared; the method returns immediately.
	 */
	public void ASFileSysClearOutstandingMReadsProc(HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
	}


	public int ASFileSysCloseProc(HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public void ASFileSysDisposePathNameProc(HarmonyServerHandle _server_handle, byte[] _path_name, HarmonyNBTicket ticket) {
	}


	public int ASFileSysFlushProc(HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysFlushVolumeProc(HarmonyServerHandle _server_handle, byte[] _volume_name, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * _eof[0] is not set, so its value after the call is meaningless.
	 */
	public int ASFileSysGetEofProc(HarmonyServerHandle _server_handle, int _file_handle, long[] _eof,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * The result is the code -100 widened to long, not flags read from any file.
	 */
	public long ASFileSysGetFileFlags (HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
		long _val;

		_val = -100;

		return _val;
	}
	
	
	public int ASFileSysGetNameProc(HarmonyServerHandle _server_handle, byte[] _name, byte[] _path, int _path_len,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysGetPosProc(HarmonyServerHandle _server_handle, int _file_handle, long[] _position,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * Like the flags call, this returns -100 as a long instead of a status value.
	 */
	public long ASFileSysGetStatusProc(HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
		long _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysGetStorageFreeSpaceProc(HarmonyServerHandle _server_handle, byte[] _path_name, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysIsSameFileProc(HarmonyServerHandle _server_handle, int _file_handle, byte[] _filtdat,
			byte[] _user_data, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * _file_handle[0] is never assigned, so no file is opened, and any handle a caller then passes
	 * to the other methods also gets -100.
	 */
	public int ASFileSysOpenProc(HarmonyServerHandle _server_handle, byte[] _path, int _mode, int[] _file_handle,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * No bytes are copied into _buffer, and _size and _count stay unchanged.
	 */
	public int ASFileSysReadProc(HarmonyServerHandle _server_handle, byte[] _buffer, int[] _size, int _file_handle,
			int _length, int[] _count, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysRemoveProc(HarmonyServerHandle _server_handle, byte[] _path, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysRenameProc(HarmonyServerHandle _server_handle, int[] _old_file, byte[] _old_name,
			byte[] _new_name, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysSetEofProc(HarmonyServerHandle _server_handle, int _file_handle, long _eof,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysSetPosProc(HarmonyServerHandle _server_handle, int _file_handle, long _pos,
			HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	/**
	 * _buffer is not read and _count[0] is not written, so no data is stored.
	 */
	public int ASFileSysWriteProc(HarmonyServerHandle _server_handle, byte[] _buffer, int _file_handle, int _length,
			int _transaction, int[] _count, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}


	public int ASFileSysYieldProc(HarmonyServerHandle _server_handle, int _file_handle, HarmonyNBTicket ticket) {
		int _val;

		_val = -100;

		return _val;
	}
	

	/**
	 * Empty; _major and _minor are not written, here or in query_api_version below.
	 */
	public void client_api_version(int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}


	public void query_api_version(HarmonyServerHandle _server_handle, int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}
}
