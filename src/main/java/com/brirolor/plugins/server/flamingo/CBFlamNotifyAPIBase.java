package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;

import java.util.Vector;

/**
 * Base of the notify APIs (real and stub): a queue of received events that getEvent waits on,
 * and the set of server event classes registered for delivery.
 */
public abstract class CBFlamNotifyAPIBase implements CBFlamNotifyAPIIntf
{
	/** How long getEvent waits for an event before it returns null */
	public static final long EVENT_WAIT_MS = 1000;

	private Vector m_tEvents = new Vector();
	private Vector m_tRegistered = new Vector();

	public abstract void openService(HarmonyServerHandle tServerHandle, String sServerAddr)
						throws CBFlamingoAPIException;

	public abstract void closeService() throws CBFlamingoAPIException;

	/**
	 * Waits up to EVENT_WAIT_MS for the next event of a registered class.
	 */
	public synchronized Vector getEvent() throws CBFlamingoAPIException
	{
		// Waits only once. An early wakeup or an interrupt ends the wait, and the method then
		// returns null if the queue is still empty.
		if (m_tEvents.isEmpty())
		{
			try { wait(EVENT_WAIT_MS); }
			catch (InterruptedException e) { }
		}
		if (m_tEvents.isEmpty())
			return null;
		// Events come out in the order they were queued.
		Vector tEvent = (Vector) m_tEvents.firstElement();
		m_tEvents.removeElementAt(0);
		return tEvent;
	}

	public synchronized void registerEvent(int iEventClass) throws CBFlamingoAPIException
	{
		// Each class is registered at most once, so one deRegisterEvent removes it.
		if (!isRegistered(iEventClass))
			m_tRegistered.addElement(new Integer(iEventClass));
	}

	public synchronized void deRegisterEvent(int iEventClass) throws CBFlamingoAPIException
	{
		m_tRegistered.removeElement(new Integer(iEventClass));
	}

	protected synchronized boolean isRegistered(int iEventClass)
	{
		return m_tRegistered.contains(new Integer(iEventClass));
	}

	/**
	 * Queues an event for getEvent; events of classes nobody registered are dropped.
	 */
	protected synchronized void queueEvent(Vector tEvent)
	{
		int iEventClass = ((Integer) tEvent.elementAt(0)).intValue();
		// Registration is checked when an event is queued. Deregistering later leaves events
		// already queued in place.
		if (!isRegistered(iEventClass))
			return;
		m_tEvents.addElement(tEvent);
		// Wakes a getEvent that is waiting.
		notifyAll();
	}

	/**
	 * Builds an event in the getEvent layout.
	 */
	protected static Vector makeEvent(int iEventClass, int iAction, long iHandle, String sDevice, Vector tItems)
	{
		Vector tEvent = new Vector();
		tEvent.addElement(new Integer(iEventClass));
		tEvent.addElement(new Integer(iAction));
		tEvent.addElement(new Long(iHandle));
		// The device is always the fourth element, and the message items follow it.
		tEvent.addElement("DEVICE=" + sDevice);
		if (tItems != null)
		{
			for (int ii = 0; ii < tItems.size(); ii++)
				tEvent.addElement(tItems.elementAt(ii));
		}
		return tEvent;
	}
}
