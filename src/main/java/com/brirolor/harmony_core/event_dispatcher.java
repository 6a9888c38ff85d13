package com.brirolor.harmony_core;

import java.util.Vector;

/**
 * Keeps the event watchers of one server handle (the getEvents calls of JOBM, DEV, SERVER,
 * ACCT and COLR register here). It is a daemon thread that lives while the handle's NotMgr is
 * open, and ends when the handle disconnects.
 */
public class event_dispatcher extends Thread
{
	private final NotMgr m_con;

	/** Job watchers, each an Object[] { Boolean initial, HarmonyJobCallback }. */
	final Vector job_watchers = new Vector();
	final Vector dev_watchers = new Vector();
	final Vector server_watchers = new Vector();
	final Vector colr_watchers = new Vector();
	/** Accounting watchers, each an Object[] { HarmonySessionHandle, HarmonyAccountingCallback }. */
	final Vector acct_watchers = new Vector();

	public event_dispatcher(HarmonyServerHandle handle)
	{
		super("event_dispatcher_thread");
		m_con = handle.con;
		setDaemon(true);
	}

	public void run()
	{
		if (m_con != null) {
			m_con.NOTE_wait_closed();
		}
	}

	public synchronized void register_job_watcher(boolean initial, HarmonyJobCallback callback)
	{
		job_watchers.addElement(new Object[] { Boolean.valueOf(initial), callback });
	}

	public synchronized void unregister_job_watcher(boolean initial, HarmonyJobCallback callback)
	{
		for (int i = 0; i < job_watchers.size(); i++) {
			Object[] w = (Object[]) job_watchers.elementAt(i);
			if (w[1] == callback && ((Boolean) w[0]).booleanValue() == initial) {
				job_watchers.removeElementAt(i);
				return;
			}
		}
	}

	public void register_dev_watcher(HarmonyDeviceCallback callback)
	{
		dev_watchers.addElement(callback);
	}

	public void unregister_dev_watcher(HarmonyDeviceCallback callback)
	{
		dev_watchers.removeElement(callback);
	}

	public void register_server_watcher(HarmonyServerCallback callback)
	{
		server_watchers.addElement(callback);
	}

	public void unregister_server_watcher(HarmonyServerCallback callback)
	{
		server_watchers.removeElement(callback);
	}

	public void register_colr_watcher(HarmonyColorCallback callback)
	{
		colr_watchers.addElement(callback);
	}

	public void unregister_colr_watcher(HarmonyColorCallback callback)
	{
		colr_watchers.removeElement(callback);
	}

	public synchronized void register_acct_watcher(HarmonySessionHandle session, HarmonyAccountingCallback callback)
	{
		acct_watchers.addElement(new Object[] { session, callback });
	}

	public synchronized void unregister_acct_watcher(HarmonyAccountingCallback callback)
	{
		for (int i = 0; i < acct_watchers.size(); i++) {
			if (((Object[]) acct_watchers.elementAt(i))[1] == callback) {
				acct_watchers.removeElementAt(i);
				return;
			}
		}
	}
}
