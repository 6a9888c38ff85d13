package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Base of the color APIs (real and stub): holds the locale and notify APIs of the connection,
 * which the color calls use to localize keys and to post events.
 */
public abstract class CBFlamColorAPIBase implements CBFlamColorAPIIntf
{
	private CBFlamLocaleAPIIntf m_tLocaleAPI;
	private CBFlamNotifyAPIIntf m_tNotifyAPI;

	/**
	 * Both APIs are kept as given; the color calls localize keys through the locale API and post
	 * their events through the notify API.
	 */
	public CBFlamColorAPIBase(CBFlamLocaleAPIIntf tLocaleAPI, CBFlamNotifyAPIIntf tNotifyAPI)
	{
		m_tLocaleAPI = tLocaleAPI;
		m_tNotifyAPI = tNotifyAPI;
	}

	public CBFlamLocaleAPIIntf getLocaleAPI()
	{
		return m_tLocaleAPI;
	}

	public CBFlamNotifyAPIIntf getNotifyAPI()
	{
		return m_tNotifyAPI;
	}

	/**
	 * Opens the color service sService on device sDevice for the given user.
	 */
	public abstract void openService(HarmonyServerHandle tServerHandle, String sDevice, String sService,
									String sLocale, String sUserLevel, String sUser, String sPassword)
						throws CBFlamingoAPIException;

	/**
	 * Closes the service opened by openService.
	 */
	public abstract void closeService() throws CBFlamingoAPIException;
}
