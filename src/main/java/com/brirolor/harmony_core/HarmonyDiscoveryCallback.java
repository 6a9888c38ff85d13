/*
 * Callback interface whose one method receives a HarmonyDiscoveredFiery.
 */
package com.brirolor.harmony_core;

public interface HarmonyDiscoveryCallback {
    public void notify(HarmonyDiscoveredFiery fiery);
}
