package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;

import java.util.Vector;

/**
 * Notify API of the "$$Stub" server: the stub color API posts its events here (profile changes,
 * property changes, scan status), and getEvent hands them to the event listener.
 */
public class CBFlamNotifyAPIStub extends CBFlamNotifyAPIBase
{
	private String m_sDevice = "$$Stub";
	private long m_iHandle = 0;

	public void openService(HarmonyServerHandle tServerHandle, String sServerAddr)
					throws CBFlamingoAPIException
	{
		// The server address becomes the device name of every posted event.
		m_sDevice = sServerAddr;
	}

	public void closeService() throws CBFlamingoAPIException
	{
	}

	/**
	 * Posts an event of server class iEventClass with "key=value" items, after iDelay
	 * milliseconds when iDelay is positive.
	 */
	public void postEvent(int iEventClass, int iAction, Vector tItems, int iDelay)
					throws CBFlamingoAPIException
	{
		// Handles count up from 1 for each stub instance.
		final Vector tEvent = makeEvent(iEventClass, iAction, ++m_iHandle, m_sDevice, tItems);
		if (iDelay <= 0)
		{
			queueEvent(tEvent);
			return;
		}
		// A final copy is needed so the anonymous thread can read the delay.
		final long iWait = iDelay;
		Thread tPoster = new Thread()
		{
			public void run()
			{
				try { Thread.sleep(iWait); }
				catch (InterruptedException e) { }
				queueEvent(tEvent);
			}
		};
		// Daemon thread, so a pending delayed event does not keep the JVM alive.
		tPoster.setDaemon(true);
		tPoster.start();
	}
}
