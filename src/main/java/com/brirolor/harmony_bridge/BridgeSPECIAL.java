/*
 * Exposes a debug entry point that returns -100 regardless of input, and a client version call
 * that leaves its arrays unchanged.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class BridgeSPECIAL {
	    	
	public int harmony_server_debug(HarmonyServerHandle server_handle, 
			int[] debugOptionId, HarmonyNBTicket ticket) {
		return -100;
	}
	  
	
	// clients api version
		public void client_api_version ( int[] client_major, int[] client_minor, HarmonyNBTicket ticket) {
			return;
		}
}
