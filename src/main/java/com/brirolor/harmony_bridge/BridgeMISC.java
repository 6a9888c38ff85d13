/*
 * Offers miscellaneous entry points whose bodies are empty, so each call returns at once and
 * leaves its arrays, including str and jml_date, unchanged.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;

public class BridgeMISC {

    public void harmony_unload() {
    }

    public void avoid_broken_winsock_select() {
    }

    public void harmony_intTimeToString(long time, byte[][] str) {
    }

    public void harmony_stringTimeToString(byte[] str, boolean IncludeMilliseconds, byte[][] jml_date) {
    }

    public void client_api_version(int []api_versions, int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }

}
