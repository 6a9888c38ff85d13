/*
 * Integer constants for three device states, numbered 0 to 2, held as plain static fields.
 */
package com.brirolor.harmony_core;

/**
 *HarmonyDeviceState
 * HARMONY_DEVICE_STATE_DISCONNECTED		= 0
 */
public class HarmonyDeviceState {
    public final static int HARMONY_DEVICE_STATE_DISCONNECTED = 0;
    public final static int HARMONY_DEVICE_STATE_OFFLINE =1;
    public final static int HARMONY_DEVICE_STATE_ONLINE=2;
 
}
