package com.brirolor.harmony_bridge;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
 * this class provides a timer facility. the user must make a new instance of
 * this class, calling the constructor and passing the number of milliseconds
 * of the timer. The newly inctated class starts the timer immediately. To stop
 * the timer, call the stop() method on the instance.
 */

public class BridgeTimer extends BridgeComponent implements Runnable, BridgeTimerIntf {
    private int m_interval = 0;

    private Vector m_listenerList = null;
    private BridgeEventQueue m_evtQueue = null;
    /**
     * The internal thread
     */
    public Thread t;
    private boolean stop = false;

    /**
     * The thread starts inside the constructor, so the first tick can arrive before the caller has
     * added any listener.
     */
    public BridgeTimer(int i) {
        m_interval = i;
        m_listenerList=new Vector();
        m_evtQueue = this.getBridgeEventQueue();
        m_evtQueue.enableEvents();
        t = new Thread(this);
        t.start();
    }

    /**
     * use this method to stop the timer. Returns after the internal thread has
     * exited.
     *
     */
    public void stop() {
        // Setting the flag also stops a tick from being posted after the current sleep ends; the
        // join can wait up to one interval.
        stop = true;
        if (m_evtQueue != null)
            m_evtQueue.disableEvents();
        try {
            t.join();
        } catch (InterruptedException ie) {
        }
    }

    /**
     * run loop of the internal thread
     *
     */
    public void run() {
        while (!stop) {
            try {
                // An interrupt only ends the sleep early; the loop then posts a tick unless stop
                // was set.
                Thread.sleep(m_interval);
            }
            catch (InterruptedException ie) {
                System.out.println("BridgeTimer:Exception: " + ie.toString());
            }
            if (!stop){
	            BridgeTimerEvent evt = new BridgeTimerEvent(this);
	            m_evtQueue.postEvent(evt);
            }
        }
    }

    /**
     * process one event posted onto the event queue of this timer. calls the
     * update() method of this class.
     *
     * @param evt the event to process.
     */
    public void processEvent(EventObject evt) {
        // Events passed here must be BridgeTimerEvent or the cast throws ClassCastException.
        update((BridgeTimerEvent) evt);
    }

    /**
     * Add a listener, that must implement BridgeTimerListenerIntf, to this timer.
     *
     * @param ls the listener.
     */
    public void addTimerListener(BridgeTimerListenerIntf ls) {
        synchronized (m_listenerList) {
            m_listenerList.addElement(ls);
        }
    }

    /**
     * Remove a listener, that must implement BridgeTimerListenerIntf, to this timer.
     *
     * @param ls the listener.
     */
    public void removeTimerListener(BridgeTimerListenerIntf ls) {
        synchronized (m_listenerList) {
            m_listenerList.removeElement(ls);
        }
    }

    /**
     * calls the OnTimerUpdate() method of the listeners, passing the event.
     *
     * @param timerEvt the event.
     */
    public void update(BridgeTimerEvent timerEvt) {
        // Listeners are called while holding the list lock, so a listener that adds or removes a
        // listener from another thread blocks that thread until update returns.
        synchronized (m_listenerList) {
            Enumeration e = m_listenerList.elements();
            while (m_listenerList != null && e.hasMoreElements()) {
                BridgeTimerListenerIntf ls = (BridgeTimerListenerIntf) e.nextElement();
                ls.OnTimerUpdate(timerEvt);
            }
        }
    }
}
