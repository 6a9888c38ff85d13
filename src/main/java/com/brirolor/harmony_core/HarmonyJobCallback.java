/*
 * Single-method callback: notify receives each HarmonyJobEvent handed to an implementation.
 */
package com.brirolor.harmony_core;

public interface HarmonyJobCallback {
    public void notify(HarmonyJobEvent event);
}
