package com.brirolor.harmony_core;

/**
 * Notification manager of one server handle. It is opened by NOTE_initialize when the handle
 * connects and closed by NOTE_close when it disconnects; the handle's event_dispatcher runs
 * while it is open. The server's event channel (NotMgrEvent records) is not carried by the
 * trpc calls and is not opened here.
 */
public class NotMgr
{
	private boolean m_open;
	String m_hostname;
	HarmonyServerHandle m_handle;

	public synchronized void NOTE_initialize(String hostname, HarmonyServerHandle handle)
	{
		m_hostname = hostname;
		m_handle = handle;
		m_open = true;
	}

	public synchronized void NOTE_close()
	{
		m_open = false;
		notifyAll();
	}

	/** Waits until NOTE_close. */
	synchronized void NOTE_wait_closed()
	{
		while (m_open) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
