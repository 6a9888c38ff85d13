package com.brirolor.harmony_core;

import java.util.Vector;

/**
 * Keeps the event watchers of one server handle (the getEvents calls of JOBM, DEV, SERVER,
 * ACCT and COLR register here). It is a daemon thread that reads the events of the handle's
 * NotMgr and hands each to the watchers of its kind, and ends when the handle disconnects.
 */
public class event_dispatcher extends Thread
{
	private final NotMgr m_con;
	private final HarmonyServerHandle m_handle;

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
		m_handle = handle;
		// A daemon thread does not keep the JVM running.
		setDaemon(true);
	}

	public void run()
	{
		// A handle without a NotMgr gets no events, and the thread ends at once.
		if (m_con == null) {
			return;
		}
		NotMgrEvent[] event = new NotMgrEvent[1];
		// Ends on the first negative result (manager closed or channel lost). A result of 0 with
		// no event just waits again.
		while (m_con.NOTE_get_event(event) >= 0) {
			if (event[0] != null) {
				try {
					dispatch(event[0]);
				} catch (RuntimeException e) {
					System.err.println("event " + event[0].msg_type + "/" + event[0].event_id + " not delivered : " + e);
				}
			}
		}
	}

	/** Decodes the event of a record and calls each watcher of its kind. */
	void dispatch(NotMgrEvent e)
	{
		HarmonyServerHandle h = m_handle;
		int v = h.trpc_version;
		boolean zt = h.zero_terminator;
		// a copy of the watchers, so that a watcher may register or unregister while it is called
		Object[] watchers;
		switch (e.msg_type) {
		case NotMgr.NOTE_JOB:
			HarmonyJobEvent job = new HarmonyJobEvent();
			job.trpc_CLIENT_decode_struct_HarmonyJobEvent_from_output(job, zt, v, e.buf, 0, 0, 4, h, 0);
			// The snapshot is taken per event: a watcher added during the calls first gets the
			// next event.
			watchers = job_watchers.toArray();
			for (int i = 0; i < watchers.length; i++) {
				((HarmonyJobCallback) ((Object[]) watchers[i])[1]).notify(job);
			}
			break;
		case NotMgr.NOTE_ACCT:
			HarmonyAccountingEvent acct = new HarmonyAccountingEvent();
			acct.trpc_CLIENT_decode_struct_HarmonyAccountingEvent_from_output(acct, zt, v, e.buf, 0, 0, 4, h, 0);
			watchers = acct_watchers.toArray();
			for (int i = 0; i < watchers.length; i++) {
				((HarmonyAccountingCallback) ((Object[]) watchers[i])[1]).notify(acct);
			}
			break;
		case NotMgr.NOTE_DEV:
			HarmonyDeviceEvent dev = new HarmonyDeviceEvent();
			dev.trpc_CLIENT_decode_struct_HarmonyDeviceEvent_from_output(dev, zt, v, e.buf, 0, 0, 4, h, 0);
			watchers = dev_watchers.toArray();
			for (int i = 0; i < watchers.length; i++) {
				((HarmonyDeviceCallback) watchers[i]).notify(dev);
			}
			break;
		case NotMgr.NOTE_SERVER:
			HarmonyServerEvent server = new HarmonyServerEvent();
			server.trpc_CLIENT_decode_struct_HarmonyServerEvent_from_output(server, zt, v, e.buf, 0, 0, 4, h, 0);
			watchers = server_watchers.toArray();
			for (int i = 0; i < watchers.length; i++) {
				((HarmonyServerCallback) watchers[i]).notify(server);
			}
			break;
		case NotMgr.NOTE_COLR:
			HarmonyColorEvent colr = new HarmonyColorEvent();
			colr.trpc_CLIENT_decode_struct_HarmonyColorEvent_from_output(colr, zt, v, e.buf, 0, 0, 4, h, 0);
			watchers = colr_watchers.toArray();
			for (int i = 0; i < watchers.length; i++) {
				((HarmonyColorCallback) watchers[i]).notify(colr);
			}
			// Any other msg_type is ignored.
			break;
		}
	}

	/**
	 * Only the job and accounting lists are changed under this lock, since they are scanned by
	 * index.
	 */
	public synchronized void register_job_watcher(boolean initial, HarmonyJobCallback callback)
	{
		job_watchers.addElement(new Object[] { Boolean.valueOf(initial), callback });
	}

	/**
	 * Removes only the first entry with this very callback and the same initial flag; a callback
	 * registered twice needs two calls.
	 */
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

	/**
	 * The same callback may be added twice. removeElement takes out only the first equal entry.
	 */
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

	/**
	 * Removes the first entry with this very callback, whatever its session.
	 */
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
