/*
 * Carries server details; BridgeSERVER.getInfo copies version, name, locale, serial number and
 * timezone, reading disk and memory from the document instead.
 */
package com.brirolor.harmony_bridge;

public class BridgeServerInfo {
	
	// all fields are Strings
	public String version;
	public String name;
	public String locale;
	public String serial_number;
	public String timezone;
	public String totalDiskSpace;
	public String freeDiskSpace;
	
	public String totalMemSpace;
	public String freeMemSpace;
}
