package com.brirolor.harmony_core;

/**
 * Device diagnostics identifiers as interface constants.
 */
public interface HarmonyDeviceDiagnosticEnum {
    /**
     * Same values as HarmonyDeviceDiagnostic; any edit must be mirrored there.
     */
    int HARMONY_DEV_DIAG_SCAN2PRINT = 0;
    int HARMONY_DEV_DIAG_SINGLEPASS = 1;
    int HARMONY_DEV_DIAG_MULTIPASS = 2;
    int HARMONY_DEV_DIAG_CABLECHECK = 3;
}
