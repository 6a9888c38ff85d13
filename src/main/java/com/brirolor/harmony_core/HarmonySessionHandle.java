/*
 * Bundles a server handle, an int secure_handle and an otherInfo Vector.
 */
package com.brirolor.harmony_core;

import java.util.Vector;

public class HarmonySessionHandle {
	public HarmonyServerHandle server_handle;
	public int secure_handle;
	public Vector otherInfo;
}
