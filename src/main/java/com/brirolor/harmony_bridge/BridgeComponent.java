package com.brirolor.harmony_bridge;

import java.util.EventObject;

public class BridgeComponent {
    /**
     * This is public and may be replaced or cleared directly, bypassing the methods below.
     */
    public BridgeEventQueue eventQueue;

    /**
     * Builds a queue on first use and returns the same queue on later calls.
     */
    public BridgeEventQueue getBridgeEventQueue() {
        if (eventQueue == null) {
            eventQueue = new BridgeEventQueue();
        }
        return eventQueue;
    }

    /**
     * Does nothing with the event; subclasses override this to handle the events dispatched to them.
     */
    public void processEvent(EventObject event) {
    }

    /**
     * Dispatches an event object by handing it to processEvent.
     * @param o Object to be dispatched
     */
    public void dispatchEvent(EventObject o) {
        processEvent(o);
    }

    /**
     * Removes previously added event queue.
     */
    public void deleteBridgeEventQueue() {
        // A later getBridgeEventQueue call creates a new queue. Earlier references held by callers
        // still point to the old one.
        eventQueue = null;
    }
}
