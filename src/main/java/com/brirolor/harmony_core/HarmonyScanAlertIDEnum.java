/*
 * The same scan alert codes and size limits as HarmonyScanAlertID, declared as interface
 * constants, so they are implicitly public static final and are inherited by any class
 * implementing the interface.
 */
package com.brirolor.harmony_core;

public interface HarmonyScanAlertIDEnum {
    public static final int HARMONY_SCAN_ALERT_ADF_ERROR = 6;
    public static final int HARMONY_SCAN_ALERT_ADF_JAM = 1;
    public static final int HARMONY_SCAN_ALERT_ADF_RELOAD_ORIGINALS = 7;
    public static final int HARMONY_SCAN_ALERT_CLEAR_ALL = 5;
    public static final int HARMONY_SCAN_ALERT_DISK_FULL = 4;
    public static final int HARMONY_SCAN_ALERT_EVENT_ADF_FEEDER_EMPTY = 3;
    public static final int HARMONY_SCAN_ALERT_EVENT_ADF_OPEN = 2;
    public static final int HARMONY_SCAN_ALERT_INVALID = 0;
    public static final int MAX_CTIME_LEN = 32;
    public static final int MAX_FILENAME_LEN = 32;
    public static final int MAX_SCAN_ATTR_KEY_LEN = 16;
    public static final int MAX_SCAN_ATTR_VAL_LEN = 80;
    public static final int MAX_USERNAME_LEN = 32;
}
