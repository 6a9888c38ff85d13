/*
 * Exposes int-returning calls on Harmony server and session handles, among them a get and a set of
 * SpotColorInfoStruct. Every int method returns the constant -100 without reading or writing its
 * arguments, and the void version methods have empty bodies. With no fields, no state ties
 * openSession to later calls.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_ctp.SpotColorInfoStruct;

public class BridgeCTP {
    // not exposed in java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }

    public int closeSession(
        HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * create_if_not_exist creates nothing, and path is not assigned.
     */
    public int getViewerDataPath(
        HarmonySessionHandle session_handle, byte[] name, boolean create_if_not_exist, byte[][] path, HarmonyNBTicket ticket)
    {
        return -100;
    }
    
    /**
     * command is not run and flags is not interpreted.
     */
    public int launchViewer(
        HarmonySessionHandle session_handle, byte[] command, int flags, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * session_handle_ptr is left as passed, so it names no session afterwards.
     */
    public int openSession(
        HarmonyServerHandle server_handle, HarmonySessionHandle session_handle_ptr, HarmonyNBTicket ticket) {
        return -100;
    }

    public void query_api_version(HarmonyServerHandle server_handle, final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported
    }

    /**
     * info is not filled, so its elements keep what the caller stored.
     */
    public int getSpotColorInfo(
        HarmonySessionHandle session_handle, byte[] spot_color_name, SpotColorInfoStruct[] info, HarmonyNBTicket ticket) 
    {
        return -100;
    }

    /**
     * info is not read or stored, so getSpotColorInfo does not reflect it.
     */
    public int setSpotColorInfo(
        HarmonySessionHandle session_handle, byte[] spot_color_name, SpotColorInfoStruct info, HarmonyNBTicket ticket)
    {
        return -100;
    }
}
