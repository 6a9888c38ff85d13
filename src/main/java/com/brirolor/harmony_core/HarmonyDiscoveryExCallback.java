/*
 * Callback interface whose one method receives a HarmonyDiscoveredFieryEx.
 */
package com.brirolor.harmony_core;

public interface HarmonyDiscoveryExCallback {
    public void notify(HarmonyDiscoveredFieryEx fiery);
}
