/*
 * Plain int codes 0 to 3 for device diagnostics, the same values as HarmonyDeviceDiagnosticEnum
 * holds.
 */
package com.brirolor.harmony_core;

/**
 * Device diagnostics identifiers.
 */
public class HarmonyDeviceDiagnostic {
    public static final int HARMONY_DEV_DIAG_SCAN2PRINT = 0;
    public static final int HARMONY_DEV_DIAG_SINGLEPASS = 1;
    public static final int HARMONY_DEV_DIAG_MULTIPASS = 2;
    public static final int HARMONY_DEV_DIAG_CABLECHECK = 3;
}
