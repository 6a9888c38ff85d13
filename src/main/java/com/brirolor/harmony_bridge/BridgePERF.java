/*
 * Declares buffer, no-op and sleep calls on a server handle. All four int methods return -100 at
 * once without reading data or length_bytes, and the version methods have empty bodies.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class BridgePERF {

    public int ignoreBuffer(HarmonyServerHandle server_handle,
			                byte []data,
			                int length_bytes,
			                HarmonyNBTicket ticket) {
        return -100;
    }

    public int pushBuffer(HarmonyServerHandle server_handle,
			                byte data[],
			                int length_bytes,
			                HarmonyNBTicket ticket) {
        return -100;
    }

    public int nop(HarmonyServerHandle server_handle,
			                HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Returns -100 at once without reading length_ms, so the calling thread does not pause.
     */
    public int sleep(HarmonyServerHandle server_handle,
		             int length_ms,
		             HarmonyNBTicket ticket) {
        return -100;
    }


    public void query_api_version(HarmonyServerHandle server_handle,
				  int api_versions[],
				  int min_api_versions[],
				  HarmonyNBTicket ticket) {
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }

}
