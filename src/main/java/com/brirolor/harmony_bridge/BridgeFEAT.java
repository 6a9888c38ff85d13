package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Feature lists are not supported by the legacy (rqm) servers: getFeatureList returns -100 and
 * leaves its outputs alone.
 */
public class BridgeFEAT {
    /**
     * Callers must test for -100 before reading features, values or num_features.
     */
    public int getFeatureList(HarmonyServerHandle server_handle, byte[][][] features, byte[][][] values, int[] num_features, HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * api_major and api_minor are not written, so callers must pre-fill defaults.
     */
    public void query_api_version(final HarmonyServerHandle server_handle, final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported
    }

    // not supported in java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }
}
