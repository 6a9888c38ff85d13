package com.brirolor.harmony_bridge;

import java.util.EventObject;
import java.util.Vector;

/**
 * Delivers posted events on a thread of its own, in the order posted: each event goes to the
 * dispatchEvent method of its source, which must be a BridgeComponent. Events posted while the
 * queue is disabled are dropped; disabling also ends the thread once the pending events are out.
 */
public class BridgeEventQueue implements Runnable {
	private Vector m_events = new Vector();
	private boolean m_enabled = false;
	private Thread m_thread = null;

	public synchronized void enableEvents() {
		if (m_enabled)
			return;
		m_enabled = true;
		// A thread still draining after disableEvents is reused, because it sees m_enabled again
		// before it ends.
		if (m_thread != null)
			return;
		m_thread = new Thread(this, "BridgeEventQueue");
		m_thread.setDaemon(true);
		m_thread.start();
	}

	public synchronized void disableEvents() {
		m_enabled = false;
		notifyAll();
	}

	public synchronized void postEvent(EventObject e) {
		if (!m_enabled)
			return;
		m_events.addElement(e);
		notifyAll();
	}

	public void run() {
		while (true) {
			EventObject e;
			synchronized (this) {
				while (m_enabled && m_events.isEmpty()) {
					try {
						// Interrupts are ignored; only a new event or disabling ends the wait.
						wait();
					} catch (InterruptedException ie) {
					}
				}
				if (m_events.isEmpty()) {
					// Cleared under the lock, so a later enableEvents starts a new thread.
					m_thread = null;
					return;
				}
				// The event is taken under the lock but dispatched outside it, so a dispatch can
				// post more events without blocking.
				e = (EventObject) m_events.elementAt(0);
				m_events.removeElementAt(0);
			}
			((BridgeComponent) e.getSource()).dispatchEvent(e);
		}
	}
}
