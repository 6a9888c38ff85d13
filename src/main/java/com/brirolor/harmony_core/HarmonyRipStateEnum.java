/*
 * Declares the same three rip state codes as HarmonyRipState, as interface constants.
 */
package com.brirolor.harmony_core;

public interface HarmonyRipStateEnum
{
    public static final int HARMONY_RIP_STATE_DISCONNECTED = 0x0;
    public static final int HARMONY_RIP_STATE_OFFLINE = 0x1;
    public static final int HARMONY_RIP_STATE_ONLINE = 0x2;
}
