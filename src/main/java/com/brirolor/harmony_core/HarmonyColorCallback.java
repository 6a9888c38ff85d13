/*
 * Callback interface whose notify method receives a HarmonyColorEvent.
 */
package com.brirolor.harmony_core;

public interface HarmonyColorCallback {
  public void notify(HarmonyColorEvent event);
}
