package com.brirolor.plugins.uiservice.common;

/**
 * Waits for the server to report a new profile of a given description.
 */
public interface ProfileCreationObserver
{
	/**
	 * The description being waited for; onNotification follows once such a profile appears.
	 */
	public String getInterestedProfileDesc();

	public void onNotification();
}
