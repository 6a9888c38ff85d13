package com.brirolor.plugins.server;

import com.brirolor.util.notify.EFEvent;

/**
 * An event of the print server, with the device it came from.
 */
public class CBServerEvent extends EFEvent
{
	private String m_sDevice;

	public CBServerEvent(int iEventClass, int iEventAction, long iEventHandle, String sDevice)
	{
		// Class, action and handle go to EFEvent; only the device is kept here.
		super(iEventClass, iEventAction, iEventHandle);
		m_sDevice = sDevice;
	}
}
