package com.brirolor.harmony_core;

/**
 * Callback interface for device events.
 */
public interface HarmonyDeviceCallback {
    /**
     * Receives each device event; the event's ID field holds one of the HARMONY_EVENT_DEVICE
     * values.
     */
    void notify(HarmonyDeviceEvent event);
}
