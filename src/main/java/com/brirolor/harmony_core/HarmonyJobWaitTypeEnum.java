/*
 * Same three wait codes as HarmonyJobWaitType, as interface constants that implementing classes
 * can use unqualified.
 */
package com.brirolor.harmony_core;

public interface HarmonyJobWaitTypeEnum {
	public static final   int HARMONY_WAITING_TO_RIP =(int) 0;
	public static final   int HARMONY_WAITING_TO_PRINT =(int) 1;
	public static final   int HARMONY_WAITING_TO_FAX =(int) 2;
}
