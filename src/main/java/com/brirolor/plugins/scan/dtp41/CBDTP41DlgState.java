package com.brirolor.plugins.scan.dtp41;

/**
 * One state of a dialog's state machine. The state manager hands each state one input at a
 * time (a user action or a device event) and calls doNextStep, which returns the state that
 * handles the next input (itself to stay).
 */
abstract class CBDTP41DlgState
{
	private CBDTP41StateManager	m_tStateMgr;
	private Object				m_tInput = null;	// Integer user action or CBDTP41Event

	public CBDTP41DlgState(CBDTP41StateManager tMgr)
	{
		m_tStateMgr = tMgr;
	}

	protected CBDTP41StateManager getStateMgr()
	{
		return m_tStateMgr;
	}

	/** Called by the state manager with the input of the next step. */
	void setInput(Object tInput)
	{
		// The manager sets this before doNextStep and clears it afterwards, so the accessors below
		// see an input only during a step.
		m_tInput = tInput;
	}

	/** User action 1 is cancel in every dialog. */
	protected boolean hasUserCancelled()
	{
		return getLastUserAction() == 1;
	}

	protected boolean hasUserAction()
	{
		return m_tInput instanceof Integer;
	}

	/** The user action of this step, 0 if the step is a device event. */
	protected int getLastUserAction()
	{
		// A device-event step reads as action 0, so hasUserCancelled is false for it.
		return hasUserAction() ? ((Integer)m_tInput).intValue() : 0;
	}

	protected boolean hasDeviceEvent()
	{
		return m_tInput instanceof CBDTP41Event;
	}

	/** The device event of this step, null if the step is a user action. */
	protected CBDTP41Event getLastDeviceEvent()
	{
		return hasDeviceEvent() ? (CBDTP41Event)m_tInput : null;
	}

	/**
	 * Runs while the manager's lock is held. Return this to stay in the state, or another state to
	 * move on.
	 */
	public abstract CBDTP41DlgState doNextStep();

	protected abstract boolean checkCommandError(CBDTP41Event tEvt);
}
