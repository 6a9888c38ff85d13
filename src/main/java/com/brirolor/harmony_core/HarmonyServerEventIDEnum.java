/*
 * The same four event codes as HarmonyServerEventID, as interface constants that an implementing
 * class can use without a qualifier.
 */
package com.brirolor.harmony_core;

public interface HarmonyServerEventIDEnum {
    public final static int HARMONY_EVENT_SERVER_INFO_CHANGE = 0 ;
    public final static int HARMONY_EVENT_RIP_DISCONNECTED = 1 ;
    public final static int HARMONY_EVENT_RIP_OFFLINE = 2 ;
    public final static int HARMONY_EVENT_RIP_ONLINE = 3 ;
}

// end of HarmonyServerEventIDEnum.java
