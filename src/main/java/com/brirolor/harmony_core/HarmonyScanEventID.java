/*
 * Integer codes for scan event kinds, 0 through 6, with INVALID at 4 rather than at 0 as in the
 * alert and scope-type codes, plus the repeated size limits. HarmonyScanEventIDEnum holds
 * identical values.
 */
package com.brirolor.harmony_core;

public class HarmonyScanEventID {
    public static final int HARMONY_EVENT_SCAN_CANCELED = 2;
    public static final int HARMONY_EVENT_SCAN_CREATED = 0;
    public static final int HARMONY_EVENT_SCAN_DELETED = 1;
    public static final int HARMONY_EVENT_SCAN_FAILED = 3;
    public static final int HARMONY_EVENT_SCAN_INITIATED = 5;
    public static final int HARMONY_EVENT_SCAN_INVALID = 4;
    public static final int HARMONY_EVENT_SCAN_TIMEOUT = 6;
    public static final int MAX_CTIME_LEN = 32;
    public static final int MAX_FILENAME_LEN = 32;
    public static final int MAX_SCAN_ATTR_KEY_LEN = 16;
    public static final int MAX_SCAN_ATTR_VAL_LEN = 80;
    public static final int MAX_USERNAME_LEN = 32;
}
