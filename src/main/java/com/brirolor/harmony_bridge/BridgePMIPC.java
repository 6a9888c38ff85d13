/*
 * Declares the PMIPC calls as no-op methods. The two version calls return without filling the
 * major and minor arrays, and the four message calls return a fixed -100 whatever handle, ticket
 * or data they are given.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
    Stub class for the API "PMIPC"
**/
public class BridgePMIPC
{
    public void            query_api_version         (HarmonyServerHandle fiery, int[] major, int[] minor, HarmonyNBTicket ticket){}
    public void            client_api_version        (int[] major, int[] minor, HarmonyNBTicket ticket){}
    public int             ripCollectMessageReceived (HarmonyServerHandle fiery, long msgHandle, int msgStatus, HarmonyNBTicket ticket)
        {return -100;}
    public int             ripCollectSendMessage     (HarmonyServerHandle fiery, long msgHandle, long pageId, short[] colorant, long[] colorName, short[] usage, long timeout, HarmonyNBTicket ticket)
        {return -100;}
    public int             ripBEMessageReceived      (HarmonyServerHandle fiery, long msgHandle, int msgStatus, HarmonyNBTicket ticket)
        {return -100;}
    /**
     * def, colorant, colorName, usage and page are never written here, so any values a caller
     * reads from them afterwards are the ones it passed in.
     */
    public int             ripBESendMessage          (HarmonyServerHandle fiery, long msgHandle, byte def[], long ppdFileHandle, long ppdTimeout, short[] colorant, long[] colorName, short[] usage, long messageTimeout, short page[], long messageId, HarmonyNBTicket ticket)
        {return -100;}

}
