package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Locale API of the "$$Stub" server: the stub's keys are their own display text.
 */
public class CBFlamLocaleAPIStub extends CBFlamLocaleAPIBase
{
	private boolean m_bOpen = false;

	public void openService(HarmonyServerHandle tServerHandle, String sDevice, String sLocale)
					throws CBFlamingoAPIException
	{
		// The arguments are ignored; only the open state is kept.
		m_bOpen = true;
	}

	public void closeService() throws CBFlamingoAPIException
	{
		m_bOpen = false;
	}

	public String getLocalizedValue(String sKey) throws CBFlamingoAPIException
	{
		// Same 21001 as the real API, so callers see the same behavior against the stub.
		if (!m_bOpen)
			throw new CBFlamingoAPIException(this, 21001, null, "");
		return sKey;
	}
}
