/*
 * Callback interface whose notify method receives a HarmonyAccountingEvent.
 */
package com.brirolor.harmony_core;

public interface HarmonyAccountingCallback {

    public void notify(HarmonyAccountingEvent event);
}
