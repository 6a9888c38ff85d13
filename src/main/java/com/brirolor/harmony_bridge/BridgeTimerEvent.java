package com.brirolor.harmony_bridge;

import java.util.EventObject;

/**
 * Class BridgeTimerEvent
 *
 */
public class BridgeTimerEvent extends EventObject {

    /**
     * A timer event
     */
    public static final int TIMER_EVENT = 2000;
    /**
     * the class ID of the event
     */
    public int m_id;

    /**
     * Constructor
     *
     * @param source the timer that fired the event
     * @param evtId the event id
     */
    public BridgeTimerEvent(BridgeTimer source, int evtId) {
        super(source);
        m_id = evtId;
    }

    /**
     * Constructor
     *
     * @param source the timer that fired the event
     */
    public BridgeTimerEvent(BridgeTimer source) {
        // Every tick posted by the timer uses TIMER_EVENT as its id.
        this(source, TIMER_EVENT);
    }

    /**
     * get the event id
     *
     * @return the id of the event
     */
    public int getId() {
        return m_id;
    }

}
