/*
 * Callback interface whose notify method receives a HarmonyAttrEvent.
 */
package com.brirolor.harmony_core;

public interface HarmonyAttrCallback {

    public void notify(HarmonyAttrEvent event);
}
