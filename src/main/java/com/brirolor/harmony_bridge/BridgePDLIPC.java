/*
 * Groups job-processing calls keyed by job_id: startJob, processData, endSection, endJob and
 * cancelJob. Each returns -100 without keeping job state, so no call order is enforced among them,
 * and the version methods are empty.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class BridgePDLIPC {

    /**
     * add_break[0] is not written, and max_run_time is not read.
     */
    public int startJob(HarmonyServerHandle server_handle,
				long job_id, short add_break[], long max_run_time,
				HarmonyNBTicket ticket) {
        return -100;
    }

    public int processData(HarmonyServerHandle server_handle,
			   long job_id,
			   byte data[],
			   long length_bytes,
			   int data_type,
			   HarmonyNBTicket ticket) {
        return -100;
    }

    public int endSection(HarmonyServerHandle server_handle,
			  long job_id,
			  HarmonyNBTicket ticket) {
        return -100;
    }

    public int endJob(HarmonyServerHandle server_handle,
		      long job_id,
		      HarmonyNBTicket ticket) {
        return -100;
    }

    public int cancelJob(HarmonyServerHandle server_handle,
		                 long job_id,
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
