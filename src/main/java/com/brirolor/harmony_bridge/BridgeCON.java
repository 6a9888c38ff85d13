package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class BridgeCON {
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
