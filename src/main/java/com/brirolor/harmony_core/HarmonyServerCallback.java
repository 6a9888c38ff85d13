/*
 * Single-method listener interface through which a HarmonyServerEvent is passed to its
 * implementer.
 */
package com.brirolor.harmony_core;

public interface HarmonyServerCallback {
    void notify(HarmonyServerEvent harmonyServerEvent);
}
