package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;

/**
 * This class has one method; it writes neither version array.
 */
public class BridgeCOMMON {
    // not supported in java
    public void client_api_version(final int[] api_major, final int[] api_minor, HarmonyNBTicket ticket) {
        // not supported by java
    }
}
