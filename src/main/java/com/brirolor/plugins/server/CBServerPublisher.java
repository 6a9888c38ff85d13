/*
 * Passes subscriptions on to the base publisher and keeps the server notifier registered for each
 * event class that has subscribers. add registers the filter's class on every call; both remove
 * methods then run releaseUnused, which unregisters each tracked class left without subscribers.
 */
package com.brirolor.plugins.server;

import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFServerNotificationIntf;
import com.brirolor.util.notify.EFServerNotifyException;
import com.brirolor.util.notify.EFSimplePublisher;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.util.Vector;

/**
 * Publisher of the server's events: asks the server notifier for an event class while somebody
 * subscribes to it, and releases the class when the last subscriber is gone.
 */
public class CBServerPublisher extends EFSimplePublisher
{
	private EFServerNotificationIntf m_tNotifier;
	/**
	 * Integer event classes registered with the notifier, each held once.
	 */
	private Vector m_tClasses = new Vector();

	public CBServerPublisher(EFServerNotificationIntf tNotifier)
	{
		super();
		m_tNotifier = tNotifier;
	}

	public void add(EFSubscriberIntf tSubscriber, EFEvent tEvtFilter) throws EFPublisherException
	{
		super.add(tSubscriber, tEvtFilter);
		Integer tClass = new Integer(tEvtFilter.getEventClass());
		if (!m_tClasses.contains(tClass))
			m_tClasses.addElement(tClass);
		try {
			m_tNotifier.register(tEvtFilter.getEventClass(), true);
		} catch (EFServerNotifyException e) {
			throw new EFPublisherException(this, EFGlobalErrors.E_PUBLISHER_NOT_FOUND, e, "");
		}
	}

	public void remove(EFSubscriberIntf tSubscriber, EFEvent tEvtFilter)
	{
		super.remove(tSubscriber, tEvtFilter);
		releaseUnused();
	}

	public void remove(EFSubscriberIntf tSubscriber)
	{
		super.remove(tSubscriber);
		releaseUnused();
	}

	private void releaseUnused()
	{
		// Walks backward so removeElementAt only shifts elements already visited.
		for (int ii = m_tClasses.size() - 1; ii >= 0; ii--)
		{
			int iClass = ((Integer) m_tClasses.elementAt(ii)).intValue();
			// A filter built from the class alone asks the base publisher whether any subscriber
			// of that class remains.
			if (hasSubscribers(new EFEvent(iClass)))
				continue;
			m_tClasses.removeElementAt(ii);
			// A failed unregister is ignored; the class is already gone from the list.
			try {
				m_tNotifier.register(iClass, false);
			} catch (EFServerNotifyException e) {
			}
		}
	}
}
