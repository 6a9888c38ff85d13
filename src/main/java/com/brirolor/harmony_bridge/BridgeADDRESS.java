/*
 * Address book and alias entry points that do no work: each int method returns -100 without
 * reading its arguments or writing any output array, and both version methods are empty.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi.sAddressBook;

public class BridgeADDRESS {
	public BridgeADDRESS() {
	}

	/**
	 * _ptr is never filled, so callers must check for -100 before reading it.
	 */
	public int sGetAddrBook(HarmonyServerHandle _server_handle, byte[] name, sAddressBook[] _ptr, HarmonyNBTicket ticket) {
		int _val;

		// Unsupported operation.
		_val = -100;

		return _val;
	}


	public int clearAddrBook(HarmonyServerHandle _server_handle, byte[] _address_pool_ref, HarmonyNBTicket ticket) {
		int _val;

		// Unsupported operation.
		_val = -100;

		return _val;
	}


	public int sAddAlias(HarmonyServerHandle _server_handle, byte[] _name, byte[] _value, HarmonyNBTicket ticket) {
		int _val;

		// Unsupported operation.
		_val = -100;

		return _val;
	}


	public int sDeleteAlias(HarmonyServerHandle _server_handle, byte[] _name, byte[] _value, HarmonyNBTicket ticket) {
		int _val;

		// Unsupported operation.
		_val = -100;

		return _val;
	}


	/**
	 * _returned_type and _returned_value keep whatever the caller passed in.
	 */
	public int sResolveAlias(HarmonyServerHandle _server_handle, byte[] _alias, byte[] _returned_type,
			byte[][] _returned_value, HarmonyNBTicket ticket) {
		int _val;

		// Unsupported operation.
		_val = -100;

		return _val;
	}


	public void client_api_version(int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}


	public void query_api_version(HarmonyServerHandle _server_handle, int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}
}
