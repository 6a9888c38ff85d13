/*
 * Integer codes for kinds of job event, HARMONY_JOBEVENTTYPE_INITIAL at 0 through
 * HARMONY_JOBEVENTTYPE_REDIRECT_END at 9, with the same values as HarmonyJobEventTypeEnum, which
 * also repeats MAX_JOBID_LEN as 64. As plain int constants, they give no type checking against
 * other ints.
 */
package com.brirolor.harmony_core;

public class HarmonyJobEventType {
    public static final int MAX_JOBID_LEN = 64;
    public static final int HARMONY_JOBEVENTTYPE_INITIAL = 0;
    public static final int HARMONY_JOBEVENTTYPE_NEW_JOB = 1;
    public static final int HARMONY_JOBEVENTTYPE_DELETED = 2;
    public static final int HARMONY_JOBEVENTTYPE_CHANGED = 3;
    public static final int HARMONY_JOBEVENTTYPE_RIP_PROGRESS = 4;
    public static final int HARMONY_JOBEVENTTYPE_PAGE_PRINTED = 5;
    public static final int HARMONY_JOBEVENTTYPE_COALESCED_CHANGE = 6;
    public static final int HARMONY_JOBEVENTTYPE_RIP_PROGRESS_RASTER = 7;
    public static final int HARMONY_JOBEVENTTYPE_REDIRECT_START = 8;
    public static final int HARMONY_JOBEVENTTYPE_REDIRECT_END = 9;
}
