/*
 * Offers three int-returning calls that take name and path byte arrays, optional attributes and a
 * discovery callback, with array arguments for results. Each call returns the constant -100,
 * invokes no callback and writes no result or count array. The class keeps no fields, so the calls
 * are independent.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDiscoveredFiery;
import com.brirolor.harmony_core.HarmonyDiscoveredFieryEx;
import com.brirolor.harmony_core.HarmonyDiscoveryCallback;
import com.brirolor.harmony_core.HarmonyDiscoveryExCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class BridgeDISCOV {
    // not supported by java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }

    /**
     * param_count and length are not compared with the arrays, and out_param_count keeps the
     * caller's value.
     */
    public int getFieryList(
        int param_count, int length, byte[] fiery_name, byte[] fiery_path, HarmonyAttributes attr, HarmonyDiscoveryExCallback callback_method, 
        HarmonyDiscoveredFieryEx[][] fiery_list, int[] out_param_count, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int getFieryListEx(
        int length, HarmonyDiscoveredFiery[][] fiery_list, int[] fiery_list_size, byte[] fiery_name, 
        byte[] fiery_path, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * callback_method is never called, so nothing reaches it through this method.
     */
    public int getFieryListExCallback(
        int length, byte[] fiery_name, byte[] fiery_path, HarmonyDiscoveryCallback callback_method, HarmonyNBTicket ticket)
    {
        return -100;
    }
}
