/*
 * Pairs one callback object with the event class number it wants, and keeps the nonblocking
 * tickets issued for it. update casts the callback to the interface that matches the event's own
 * class and forwards the wrapped core event. The cast follows the event rather than m_iEventClass,
 * so checking matchesEventClass first keeps the event and the callback type in step.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyAccountingCallback;
import com.brirolor.harmony_core.HarmonyAccountingEvent;
import com.brirolor.harmony_core.HarmonyAttrCallback;
import com.brirolor.harmony_core.HarmonyAttrEvent;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyDeviceEvent;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyJobEvent;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerCallback;
import com.brirolor.harmony_core.HarmonyServerEvent;

import java.util.Enumeration;
import java.util.Vector;

public class BridgeSubscriber {

	/**
	 * Class number compared in matchesEventClass; update handles 0 to 4 (job, accounting, device,
	 * attribute, server).
	 */
	protected int m_iEventClass;
	protected Object m_callBack;

	//store the ticket with the subscriber
	protected Vector nbtickets;

	/**
	 * callBack must implement the interface for EventClass, or the cast in update throws
	 * ClassCastException.
	 */
	public BridgeSubscriber(int EventClass, Object callBack) {
		m_iEventClass = EventClass;
		m_callBack = callBack;
            	nbtickets = new Vector();
	}

	public void addTicket(HarmonyNBTicket ticket) {
		nbtickets.addElement(ticket);
	}

	public boolean findTicket(HarmonyNBTicket ticket) {

		boolean returnTicket = false;
		HarmonyNBTicket refTicket = null;

		// Tickets are compared with ==, so only the same object matches, and the loop stops at the
		// first hit; an empty list gives false.
		for (Enumeration e = nbtickets.elements(); returnTicket == false && e.hasMoreElements();){
    			refTicket = (HarmonyNBTicket)e.nextElement();
            		if (refTicket == ticket)
			    returnTicket = true;
    		}
		return returnTicket;
	}

	public void update(BridgeEvent event) {
		// Any class number outside 0 to 4 matches no case and the event is dropped without notice.
		switch(event.getEventClass()) {
		case 0: // job
			((HarmonyJobCallback)m_callBack).notify((HarmonyJobEvent)event.getHarmonyEvent());
			break;
		case 1: // accounting
			((HarmonyAccountingCallback)m_callBack).notify((HarmonyAccountingEvent)event.getHarmonyEvent());
			break;
		case 2: // device
			((HarmonyDeviceCallback)m_callBack).notify((HarmonyDeviceEvent)event.getHarmonyEvent());
			break;
		case 3: // attribute
			((HarmonyAttrCallback)m_callBack).notify((HarmonyAttrEvent)event.getHarmonyEvent());
			break;
		case 4: // server
			((HarmonyServerCallback)m_callBack).notify((HarmonyServerEvent)event.getHarmonyEvent());
			break;
		}
	}

	/**
	 * For example, a subscriber built with class 2 matches only device events.
	 */
	public boolean matchesEventClass(BridgeEvent event) {
		boolean match = false;
		if(event.getEventClass() == m_iEventClass) {
			match = true;
		}
		return match;
	}
}
