/*
 * Declares service registry calls for registering, unregistering, looking up and counting services
 * by name, credential and transport. Each of the six int methods returns -100 without touching its
 * arguments, and the two version methods are empty.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServiceObj;

public class BridgePMAP {
    /**
     * service_handle[0] is left as the caller set it, so no service object is produced.
     */
    public int registerService(HarmonyServerHandle server_handle,
				   byte service_name [],
				   byte service_credential [],
				   int transport_id,
				   HarmonyServiceObj service_handle[],
                                   HarmonyNBTicket ticket) {
        return -100;
    }

    public int unregisterService(HarmonyServerHandle server_handle,
				     HarmonyServiceObj service_handle,
				     HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Lookup writes nothing to service_handle, so a null or stale entry there stays as it was.
     */
    public int lookupService(HarmonyServerHandle server_handle,
				 byte service_name [],
				 int transport_id,
				 byte service_credential [],
				 HarmonyServiceObj service_handle[],
				 HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Neither service_handle[0] nor count[0] is written.
     */
    public int lookupAllService(HarmonyServerHandle server_handle,
    				byte service_name [],
    				byte service_credential [],
				int transport_id,
    				HarmonyServiceObj service_handle[][],
                                int count[],
                                HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * count[0] keeps its earlier value; numInstance below behaves the same way.
     */
    public int numService(HarmonyServerHandle server_handle,
			      byte service_name [],
			      int transport_type,
			      int count[],
			      HarmonyNBTicket ticket) {
        return -100;
    }

    public int numInstance(HarmonyServerHandle server_handle,
			       byte service_name [],
			       byte service_credential [],
			       int transport_type,
			       int count[],
			       HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Both version arrays come back exactly as passed in.
     */
    public void query_api_version(HarmonyServerHandle server_handle,
				  int api_versions[],
				  int min_api_versions[],
				  HarmonyNBTicket ticket) {
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }
}
