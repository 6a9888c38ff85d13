/*
 * The same three device-state values, 0 to 2, declared as interface constants and therefore
 * implicitly public static final.
 */
package com.brirolor.harmony_core;

/**
 * HarmonyDeviceStateEnum
 *HARMONY_DEVICE_STATE_DISCONNECTED
 */
public interface  HarmonyDeviceStateEnum {
        final int HARMONY_DEVICE_STATE_DISCONNECTED = 0;
        final int HARMONY_DEVICE_STATE_OFFLINE = 1;
        final int HARMONY_DEVICE_STATE_ONLINE = 2;
}
