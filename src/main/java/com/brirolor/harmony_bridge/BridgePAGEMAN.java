/*
 * Declares calls for attaching data to a ticket and reading it back; both return -100, and the
 * version methods are empty.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class BridgePAGEMAN {

    public int AttachDataToTicket(HarmonyServerHandle server_handle,
				  int ment_type,
				  int job,
				  int session,
				  byte data[],
				  byte data_to_attach[],
				  long length_bytes,
				  HarmonyNBTicket ticket) {
        return -100;
    }

     /**
      * data_to_get[0] and length_bytes[0] are left unchanged, so nothing stored by
      * AttachDataToTicket is returned here.
      */
     public int GetDataFromTicket(HarmonyServerHandle server_handle,
				  int ment_type,
				  int job,
				  int session,
				  byte data[],
				  byte data_to_get[][],
				  long length_bytes[],
				  HarmonyNBTicket ticket) {
        return -100;
    }

    public void query_api_version(HarmonyServerHandle server_handle,
				  int api_versions[],
				  int min_api_versions[],
				  HarmonyNBTicket ticket) {
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket){
    }
}
