package com.brirolor.harmony_bridge;

/**
 * An event that the publisher hands to its subscribers: the event class (0 job, 1 accounting,
 * 2 device, 3 attribute, 4 server) and the Harmony event of that class.
 */
public class BridgeEvent {
	protected int m_iEventClass;
	/**
	 * Its type is not checked against eventClass, and eventClass is stored as given, even outside
	 * 0 to 4.
	 */
	protected Object m_harmonyEvent;

	public BridgeEvent(int eventClass, Object harmonyEvent) {
		m_iEventClass = eventClass;
		m_harmonyEvent = harmonyEvent;
	}

	public int getEventClass() {
		return m_iEventClass;
	}

	public Object getHarmonyEvent() {
		return m_harmonyEvent;
	}
}
