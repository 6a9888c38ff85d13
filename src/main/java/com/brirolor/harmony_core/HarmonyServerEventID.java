/*
 * Integer codes for server event kinds: a server info change and three rip states, numbered 0 to
 * 3.
 */
package com.brirolor.harmony_core;

public class HarmonyServerEventID {
    public final static int HARMONY_EVENT_SERVER_INFO_CHANGE = 0 ;
    public final static int HARMONY_EVENT_RIP_DISCONNECTED = 1 ;
    public final static int HARMONY_EVENT_RIP_OFFLINE = 2 ;
    public final static int HARMONY_EVENT_RIP_ONLINE = 3 ;
}

// end of HarmonyServerEventID.java
