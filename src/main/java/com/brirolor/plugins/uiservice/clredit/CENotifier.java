package com.brirolor.plugins.uiservice.clredit;

import java.util.Vector;

/**
 * Keeps a list of CEListeners and hands each notice to all of them, in the order they were added.
 */
public class CENotifier
{
    private Vector m_Listeners = new Vector();

    public synchronized void addListener(CEListener aListener)
    {
        // Null and an already added listener are ignored, so each listener gets a notice once.
        if (aListener != null && !m_Listeners.contains(aListener))
            m_Listeners.addElement(aListener);
    }

    public synchronized void removeListener(CEListener aListener)
    {
        m_Listeners.removeElement(aListener);
    }

    public synchronized void removeAllListener()
    {
        m_Listeners.removeAllElements();
    }

    public void notify(Object aObj)
    {
        // A copy, so a listener may add or remove listeners while it is being notified.
        Vector listeners;
        synchronized (this)
        {
            listeners = (Vector) m_Listeners.clone();
        }
        // Listeners run outside the lock; one removed meanwhile still gets this notice, as the
        // copy was taken first.
        for (int ii = 0; ii < listeners.size(); ii++)
            ((CEListener) listeners.elementAt(ii)).notify(aObj);
    }
}
