package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Base of the locale APIs (real and stub).
 */
public abstract class CBFlamLocaleAPIBase implements CBFlamLocaleAPIIntf
{
	/**
	 * Opens the locale service of sDevice in locale sLocale.
	 */
	public abstract void openService(HarmonyServerHandle tServerHandle, String sDevice, String sLocale)
						throws CBFlamingoAPIException;

	public abstract void closeService() throws CBFlamingoAPIException;
}
