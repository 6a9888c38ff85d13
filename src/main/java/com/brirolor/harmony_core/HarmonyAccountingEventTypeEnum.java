/*
 * The same three accounting event codes as HarmonyAccountingEventType, as constants an
 * implementing class inherits.
 */
package com.brirolor.harmony_core;

public interface HarmonyAccountingEventTypeEnum {

    public static final int HARMONY_ACCTEVENTTYPE_NEW_ENTRY = 0;
    public static final int HARMONY_ACCTEVENTTYPE_JOBLOG_CLEARED = 1;
    public static final int HARMONY_ACCTEVENTTYPE_JOBLOG_ROLLED = 2;
}
