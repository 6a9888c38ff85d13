/*
 * Int identifiers for the kinds of device events, held in HarmonyDeviceEvent.ID and written as a
 * 4-byte int32 after that event's other encoded fields. The codes form one unbroken run from 0 to
 * 52, with a negative sentinel below it and a bound just above it. Because HarmonyDeviceEvent.ID
 * starts at 0, an event that was never assigned or decoded reads as HARMONY_EVENT_DEVICE_OK. The
 * numbers themselves go into the encoding, so renumbering a constant changes the bytes an encoded
 * event carries.
 */
package com.brirolor.harmony_core;

/**
 *  Defines the different types of device events that can occur.
 */
public class HarmonyDeviceEventID {
    /**
     * Set to -1, outside the run 0 to 52, so it cannot be mistaken for any real event code.
     */
    public static final int HARMONY_EVENT_DEVICE_UNKNOWN_EVENT = -1;
    /**
     * Zero matches the default of HarmonyDeviceEvent.ID, so a freshly built event reports OK until
     * its ID is set or decoded.
     */
    public static final int	HARMONY_EVENT_DEVICE_OK = 0;
    public static final int HARMONY_EVENT_DEVICE_POWER = 1;
    public static final int	HARMONY_EVENT_DEVICE_DOOR = 2;
    public static final int	HARMONY_EVENT_DEVICE_INPUT_TRAY_MISSING = 3;
    public static final int	HARMONY_EVENT_DEVICE_INPUT_TRAY_LOW = 4;
    public static final int	HARMONY_EVENT_DEVICE_INPUT_TRAY_EMPTY = 5;
    public static final int	HARMONY_EVENT_DEVICE_OUTPUT_TRAY_MISSING = 6;
    public static final int	HARMONY_EVENT_DEVICE_OUTPUT_TRAY_ALMOST_FULL = 7;
    public static final int	HARMONY_EVENT_DEVICE_OUTPUT_TRAY_FULL = 8;
    public static final int	HARMONY_EVENT_DEVICE_MARKER_SUPPLY_MISSING = 9;
    public static final int	HARMONY_EVENT_DEVICE_MARKER_SUPPLY_LOW = 10;
    public static final int	HARMONY_EVENT_DEVICE_MARKER_SUPPLY_EMPTY = 11;
    public static final int	HARMONY_EVENT_DEVICE_BUSY = 12;
    public static final int	HARMONY_EVENT_DEVICE_OFF = 13;
    public static final int	HARMONY_EVENT_DEVICE_DISCONNECTED = 14;
    public static final int	HARMONY_EVENT_DEVICE_OFFLINE = 15;
    public static final int	HARMONY_EVENT_DEVICE_ONLINE = 16;
    public static final int	HARMONY_EVENT_DEVICE_STANDBY = 17;
    public static final int	HARMONY_EVENT_DEVICE_WARMUP = 18;
    public static final int	HARMONY_EVENT_DEVICE_ATTENTION = 19;
    public static final int	HARMONY_EVENT_DEVICE_LOAD_PAPER = 20;
    public static final int	HARMONY_EVENT_DEVICE_LOAD_SPECIFIC_PAPER = 21;
    public static final int	HARMONY_EVENT_DEVICE_LOAD_MANUAL_PAPER = 22;
    public static final int	HARMONY_EVENT_DEVICE_FUSER_OIL = 23;
    public static final int	HARMONY_EVENT_DEVICE_NO_TONER = 24;
    public static final int	HARMONY_EVENT_DEVICE_LOW_TONER = 25;
    public static final int	HARMONY_EVENT_DEVICE_WASTE_TONER_FULL = 26;
    public static final int	HARMONY_EVENT_DEVICE_WASTE_TONER_ALMOST_FULL = 27;
    public static final int	HARMONY_EVENT_DEVICE_NO_SPECIFIC_TONER = 28;
    public static final int	HARMONY_EVENT_DEVICE_JAM = 29;
    public static final int	HARMONY_EVENT_DEVICE_REMOVE_MANUAL = 30;
    public static final int	HARMONY_EVENT_DEVICE_SERVICE_CABLE = 31;
    public static final int	HARMONY_EVENT_DEVICE_SET_SIZE = 32;
    public static final int	HARMONY_EVENT_DEVICE_CARD = 33;
    public static final int	HARMONY_EVENT_DEVICE_KEY = 34;
    public static final int	HARMONY_EVENT_DEVICE_FINISHER_ERROR = 35;
    public static final int	HARMONY_EVENT_DEVICE_STAPLER_ERROR = 36;
    public static final int	HARMONY_EVENT_DEVICE_UNKNOWN_ERROR = 37;
    public static final int	HARMONY_EVENT_DEVICE_IDLE = 38;
    public static final int	HARMONY_EVENT_DEVICE_PRINTING = 39;
    public static final int	HARMONY_EVENT_DEVICE_SCANNING = 40;
    public static final int	HARMONY_EVENT_DEVICE_PLEASE_REBOOT = 41;
    public static final int	HARMONY_EVENT_DEVICE_CALL_FOR_SERVICE = 42;
    public static final int	HARMONY_EVENT_DEVICE_ERROR_PLEASE_RESET = 43;
    public static final int	HARMONY_EVENT_DEVICE_ERROR_PLEASE_WAIT = 44;
    public static final int	HARMONY_EVENT_DEVICE_SET_DEVELOPER_UNIT = 45;
    public static final int	HARMONY_EVENT_DEVICE_FINISHER_FULL = 46;
    public static final int	HARMONY_EVENT_DEVICE_STAPLER_JAM = 47;
    public static final int	HARMONY_EVENT_DEVICE_STAPLER_EMPTY = 48;
    public static final int	HARMONY_EVENT_DEVICE_HOLE_PUNCH_FULL = 49;
    public static final int	HARMONY_EVENT_DEVICE_TIME_FOR_PERIODIC_MAINTENANCE = 50;
    public static final int	HARMONY_EVENT_DEVICE_STATUS_MESSAGE = 51;
    /**
     * This is the highest real identifier, 52. A new code added after it would take 53 and clash
     * with HARMONY_EVENT_DEVICE_MAX unless that bound moves up too.
     */
    public static final int	HARMONY_EVENT_DEVICE_ERROR_MESSAGE = 52;
    /**
     * Equals 53, the count of codes from 0 through 52, so it serves as an exclusive upper bound: a
     * code c lies in the run when 0 <= c < 53, and UNKNOWN_EVENT at -1 falls outside it.
     */
    public static final int	HARMONY_EVENT_DEVICE_MAX = 53;
}
