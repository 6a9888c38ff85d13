/*
 * Single-method listener interface through which a HarmonyScanEvent is passed to its implementer.
 */
package com.brirolor.harmony_core;

public interface HarmonyScanCallback {
    void notify(HarmonyScanEvent harmonyScanEvent);
}
