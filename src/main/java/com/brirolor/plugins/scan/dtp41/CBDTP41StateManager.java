package com.brirolor.plugins.scan.dtp41;

import java.util.Vector;

/**
 * Runs a dialog's state machine in its own thread: user actions and device events are queued
 * in arrival order and handed one by one to the current state, whose doNextStep returns the
 * next state. Holding the manager's lock keeps inputs from being handled, so a dialog installs
 * its first state (which may already send commands) inside synchronized (manager).
 */
public class CBDTP41StateManager extends Thread
{
	private CBDTP41DlgState	m_tCurState = null;
	private Vector			m_tInputs = new Vector();

	public CBDTP41StateManager()
	{
		// A daemon thread, so a manager still waiting does not keep the JVM alive.
		setDaemon(true);
	}

	public synchronized void setCurrentState(CBDTP41DlgState tState)
	{
		m_tCurState = tState;
		// Wakes run when inputs were queued before any state was installed.
		notifyAll();
	}

	public synchronized void handleDeviceEvent(CBDTP41Event tEvent)
	{
		m_tInputs.addElement(tEvent);
		notifyAll();
	}

	/** 1 cancels; the dialogs define their other actions. */
	public synchronized void handleUserAction(int iAction)
	{
		m_tInputs.addElement(Integer.valueOf(iAction));
		notifyAll();
	}

	public void run()
	{
		synchronized (this) {
			while (true) {
				try {
					// Inputs that arrive before the first state is installed wait in the queue
					// instead of being dropped.
					while (m_tCurState == null || m_tInputs.isEmpty())
						wait();
				}
				catch (InterruptedException e) {
					// An interrupt ends the thread; inputs still queued are never handled.
					return;
				}
				CBDTP41DlgState tState = m_tCurState;
				// Inputs are handled first in, first out.
				tState.setInput(m_tInputs.remove(0));
				// The step runs with the lock held, so threads calling handleUserAction or
				// handleDeviceEvent wait until it returns. A state that calls setCurrentState
				// during its step takes precedence over the value it returns.
				CBDTP41DlgState tNextState = tState.doNextStep();
				tState.setInput(null);
				// a state may have installed another one itself
				if (m_tCurState == tState)
					m_tCurState = tNextState;
			}
		}
	}
}
