/*
 * Localizes server keys through a HarmonyL10N session. openService opens the session for a device
 * and locale with UTF-8 text and keeps its handle, getLocalizedValue reads strings through that
 * handle, and closeService ends the session. The handle is the only state the calls share, so
 * openService must come first.
 */
package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi_color.HarmonyL10N;
import com.brirolor.util.misc.EFUTF8Util;

/**
 * Locale API of a real server, over a HarmonyL10N session.
 */
public class CBFlamLocaleAPI extends CBFlamLocaleAPIBase
{
	private HarmonyL10N m_tL10N = new HarmonyL10N();
	private HarmonySessionHandle m_tSessionHandle = null;

	private static final String DEBUG_CLASS = "CBFlamLocaleAPI";

	public void openService(HarmonyServerHandle tServerHandle, String sDevice, String sLocale)
					throws CBFlamingoAPIException
	{
		HarmonySessionHandle tHandle = new HarmonySessionHandle();
		int iResult = m_tL10N.openSession(tServerHandle, sDevice.getBytes(), sLocale.getBytes(), "UTF-8".getBytes(), tHandle, null);
		CBFlamAPIUtils.checkStatus(this, iResult, 0, CBFlamAPIUtils.ERRMAP_COLR, "L10N", "L10N_openSession", DEBUG_CLASS, "openService");
		// The handle is stored only after checkStatus returns, so a failed open leaves the API
		// closed.
		m_tSessionHandle = tHandle;
	}

	public void closeService() throws CBFlamingoAPIException
	{
		if (m_tSessionHandle != null)
		{
			m_tL10N.closeSession(m_tSessionHandle, null);
			// Clearing the handle makes a second close do nothing, and getLocalizedValue raises
			// 21001 until the API is reopened.
			m_tSessionHandle = null;
		}
	}

	/**
	 * Returns null when the server has no text for the key.
	 */
	public String getLocalizedValue(String sKey) throws CBFlamingoAPIException
	{
		if (m_tSessionHandle == null)
			throw new CBFlamingoAPIException(this, 21001, null, "");
		byte[][] tValue = new byte[1][];
		int iResult = m_tL10N.getString(m_tSessionHandle, sKey.getBytes(), tValue, null);
		if (iResult != 0 || tValue[0] == null)
			return null;
		return EFUTF8Util.UTF8ToString(tValue[0]).trim();
	}
}
