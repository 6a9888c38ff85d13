/*
 * Handles ticket operations. Only cancel acts: it removes the ticket's subscription from the event
 * publisher of the session found through the ticket's server handle. The other int methods return
 * -100.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class BridgeNB {

    public int cancel(HarmonyNBTicket ticket) {
        int retVal = 0;

        if (ticket.server_handle==null) {
            return -12;
        }

        SPRQMQuery rqmQuery = (SPRQMQuery)ticket.server_handle.RQMQueryHandle;
	    BridgeSession bs = BridgeSessionManager.findSession(rqmQuery);
        // A missing session gives -12, the same code as a missing server handle; -1 means
        // removeSubscriber returned false.
        if(bs!=null) {
		    if (!bs.getEventPublisher().removeSubscriber(ticket))
			    retVal = -1;
		} else {
		    retVal = -12;
		}
		return retVal;
    }

    public int block(HarmonyNBTicket ticket) {
        return -100;
    }

    public int checkTicket(HarmonyNBTicket ticket,
			   float progress[],
			   int status[],
			   int result[]) {
        return -100;
    }

    public int registerCallback(HarmonyNBTicket ticket,
				Object context,
				HarmonyNBCallback callback) {
        return -100;
    }

    public int registerProgressCallback(HarmonyNBTicket ticket,
					       float percentage, int which_CB, Object context, HarmonyNBCallback callback) {
        return -100;
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }
}
