/*
 * Offers int-returning calls that take a server or session handle, byte-array names, paths and
 * values, and an HarmonyNBTicket. Every int method returns the constant -100 without reading any
 * argument or writing into any array or handle passed in. The two void version methods have empty
 * bodies. The class has no fields, so no state links openSession, the key and value calls and
 * closeSession, and no call order is enforced.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class BridgeCLDF {
    /**
     * Returns -100 even when server_handle or the byte arrays are null, since none is
     * dereferenced. session_handle_ptr is not populated, so it refers to no session after the
     * call.
     */
    public int openSession(
        HarmonyServerHandle server_handle, byte[] name, byte[] path, byte[] user_name, byte[] pw, 
        byte[] sys_model, int log_enabled, HarmonySessionHandle session_handle_ptr, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int saveSettings(HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int closeSession(HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int getCurrentKey(HarmonySessionHandle session_handle, byte[] path, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int setCurrentKey(HarmonySessionHandle session_handle, byte[] path, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * ret_value is neither read nor assigned, so its entries keep whatever the caller stored
     * before the call.
     */
    public int getDefaultValue(HarmonySessionHandle session_handle, byte[][] ret_value, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int setDefaultValue(HarmonySessionHandle session_handle, byte[] value, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int setNextKey(HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int getNextValue(HarmonySessionHandle session_handle, byte[][] ret_value, HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Combines no state from setCurrentKey and getDefaultValue: path is not stored and ret_value
     * is left as passed.
     */
    public int setCurrentKey_getDefaultValue(HarmonySessionHandle session_handle, byte[] path, byte[][] ret_value, HarmonyNBTicket ticket)
    {
        return -100;
    }

    public int setCurrentKey_setDefaultValue(HarmonySessionHandle session_handle, byte[] path, byte[] value, HarmonyNBTicket ticket)
    {
        return -100;
    }

    // not suported by Java API
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket)
    {
        // not implemented in Java
    }

    /**
     * Leaves api_major and api_minor unchanged, so a caller that reads them afterwards sees its
     * own initial values.
     */
    public void query_api_version(
        final HarmonyServerHandle server_handle, final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket)
    {
        // not supported
    }
}
