/*
 * Single-method listener interface through which a HarmonyScanAlert is passed to its implementer.
 */
package com.brirolor.harmony_core;

public interface HarmonyScanAlertCallback {
    void notify(HarmonyScanAlert harmonyScanAlert);
}
