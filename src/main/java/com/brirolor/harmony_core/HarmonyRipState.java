/*
 * Names the three rip states as int codes: 0 disconnected, 1 offline, 2 online.
 */
package com.brirolor.harmony_core;

public class HarmonyRipState
{
    public static final int HARMONY_RIP_STATE_DISCONNECTED = 0x0;
    public static final int HARMONY_RIP_STATE_OFFLINE = 0x1;
    public static final int HARMONY_RIP_STATE_ONLINE = 0x2;
}
