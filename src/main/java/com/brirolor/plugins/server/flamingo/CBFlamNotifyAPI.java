package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyColorEvent;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi_color.HarmonyCOLORAPI;
import com.brirolor.util.misc.EFUTF8Util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Notify API of a real server: receives the color events of HarmonyCOLORAPI.COLR_getEvents.
 * The message of an event holds newline separated tokens: the event class, the action, the
 * device and then "key=value" items (numbers may be written in hex as 0x...).
 */
public class CBFlamNotifyAPI extends CBFlamNotifyAPIBase implements HarmonyColorCallback
{
	private HarmonyCOLORAPI m_tColorAPI = new HarmonyCOLORAPI();
	private HarmonyNBTicket m_tTicket = null;

	private static final String DEBUG_CLASS = "CBFlamNotifyAPI";

	public void openService(HarmonyServerHandle tServerHandle, String sServerAddr)
					throws CBFlamingoAPIException
	{
		m_tTicket = new HarmonyNBTicket();
		// This object is the callback. The ticket is kept so that closeService can cancel
		// delivery.
		int iResult = m_tColorAPI.COLR_getEvents(tServerHandle, this, m_tTicket);
		CBFlamAPIUtils.checkStatus(this, iResult, 0, CBFlamAPIUtils.ERRMAP_COLR, "COLR", "COLR_getEvents", DEBUG_CLASS, "openService");
	}

	public void closeService() throws CBFlamingoAPIException
	{
		if (m_tTicket != null)
		{
			m_tTicket.cancel();
			// Cleared so that a second closeService does nothing.
			m_tTicket = null;
		}
	}

	/**
	 * Called by the trpc event dispatcher for each color event.
	 */
	public void notify(HarmonyColorEvent tEvent)
	{
		// Events without a message are dropped.
		if (tEvent == null || tEvent.message == null)
			return;
		Vector tParsed = parseMessage(EFUTF8Util.UTF8ToString(tEvent.message), tEvent.handle);
		if (tParsed != null)
			queueEvent(tParsed);
	}

	/**
	 * Turns an event message into the getEvent layout; null when it holds no class and action.
	 */
	static Vector parseMessage(String sMessage, long iHandle)
	{
		// NUL is a separator too, so a NUL ending the message does not end up in the last token.
		StringTokenizer tTokens = new StringTokenizer(sMessage, "\n\0");
		try
		{
			// Integer.decode takes decimal, "0x" hex and leading-zero octal. A missing class or
			// action token throws and the message is dropped below.
			int iClass = Integer.decode(tTokens.nextToken().trim()).intValue();
			int iAction = Integer.decode(tTokens.nextToken().trim()).intValue();
			// The device is optional and is empty when absent.
			String sDevice = tTokens.hasMoreTokens() ? tTokens.nextToken().trim() : "";
			Vector tItems = new Vector();
			while (tTokens.hasMoreTokens())
			{
				String sItem = tTokens.nextToken().trim();
				if (sItem.length() > 0)
					tItems.addElement(sItem);
			}
			// Uses the second key part of the device token when there is one, else the whole
			// token.
			return makeEvent(iClass, iAction, iHandle, CBFlamAPIUtils.extractKeyPart2(sDevice) != null ?
								CBFlamAPIUtils.extractKeyPart2(sDevice) : sDevice, tItems);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
