/*
 * Integer codes for job actions, from HARMONY_JOBACTION_RIP at 0 to HARMONY_JOBACTION_RESUME at
 * 10, with the same values as HarmonyJobActionEnum, which also repeats MAX_JOBID_LEN as 64. As
 * plain int constants, nothing here rejects a value outside 0 to 10.
 */
package com.brirolor.harmony_core;

public class HarmonyJobAction {
    public static final int MAX_JOBID_LEN = 64;
    public static final int HARMONY_JOBACTION_RIP = 0;
    public static final int HARMONY_JOBACTION_PRINT = 1;
    public static final int HARMONY_JOBACTION_DELETE = 2;
    public static final int HARMONY_JOBACTION_DUPLICATE = 3;
    public static final int HARMONY_JOBACTION_SAVE_RASTER = 4;
    public static final int HARMONY_JOBACTION_REMOVE_RASTER = 5;
    public static final int HARMONY_JOBACTION_CANCEL_PROCESSING = 6;
    public static final int HARMONY_JOBACTION_HOLD = 7;
    public static final int HARMONY_JOBACTION_UNHOLD = 8;
    public static final int HARMONY_JOBACTION_PRINT_AND_HOLD = 9;
    public static final int HARMONY_JOBACTION_RESUME = 10;
}
