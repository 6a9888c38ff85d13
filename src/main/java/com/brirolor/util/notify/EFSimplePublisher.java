/*
 * Keeps a list of subscriptions, each pairing one event filter with a list of subscribers. notify
 * walks a copy of that list and, for every subscription whose filter matches the event, starts one
 * update thread per subscriber, so delivery happens asynchronously. Those threads register in a
 * second list held by the publisher and use their place in it to order their starts. Removing the
 * last subscriber of a subscription through the publisher also drops the subscription.
 */
package com.brirolor.util.notify;

import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Enumeration;
import java.util.Vector;

public class EFSimplePublisher implements EFPublisherIntf {

    /**
     * Holds EFSubscription objects, and several may carry equal filters because add never merges
     * them.
     */
    private Vector m_tSubscriptions;

	/**
	 * A non-static inner class, so updateAll can pass the enclosing publisher to each update
	 * thread.
	 */
	public class EFSubscription {
        private EFEvent m_tEvtFilter;

        public EFSubscription( EFEvent          tEvtFilter,
                               EFSubscriberIntf tSubscriber ) 
        {
            m_tEvtFilter   = tEvtFilter;

            // The instance initializer for m_tSubscribers runs before this constructor body, so
            // the list already exists here.
            addSubscriber( tSubscriber );
        }

        private Vector m_tSubscribers;
        { m_tSubscribers = new Vector(); }

        public EFEvent getEventFilter() {
            return m_tEvtFilter;
        }

        public int numSubscribers() {
            return m_tSubscribers.size();
        }

        public boolean isSubscribedBy( EFSubscriberIntf tSubscriber ) {
            // Vector.indexOf compares with equals, so subscribers that are equal count as one.
            int iIndex = m_tSubscribers.indexOf( tSubscriber );
            return (iIndex != -1);
        }

        public void addSubscriber( EFSubscriberIntf tSubscriber ) {
            if( isSubscribedBy( tSubscriber ) == false ) {
                m_tSubscribers.addElement( tSubscriber );
            }
        }

        public EFSubscriberIntf getSubscriberAt( int iIndex ) {
            // An index at or past the end gives null instead of an exception.
            if( iIndex >= m_tSubscribers.size() ) {
                return null;
            }

            return (EFSubscriberIntf)m_tSubscribers.elementAt( iIndex );
        }

        public void removeSubscriber( EFSubscriberIntf tSubscriber ) {
            int iIndex = m_tSubscribers.indexOf( tSubscriber );
            if( iIndex != -1 ) {
                m_tSubscribers.removeElementAt( iIndex );
            }
        }

        /**
         * Starts one thread per subscriber and returns without waiting for any update; each thread
         * starts itself in its constructor, so the object need not be kept.
         */
        public synchronized void updateAll( EFEvent tEvent )
        {
            for( int ii=0; ii<numSubscribers(); ii++ ) {
    	        EFSubscriberIntf tTarget = getSubscriberAt( ii );
		      	if( tTarget != null ) {
                    new EFSubscriberUpdateThread( EFSimplePublisher.this, tTarget, tEvent );
		        }
            }
        }
	}

	public EFSimplePublisher() {
        m_tSubscriptions = new Vector();
    }

    public void add( EFSubscriberIntf tSubscriber, EFEvent tEvtFilter ) 
                     throws EFPublisherException
    {
        String DEBUG_METHOD = "add";

        EFSubscription tSubscription = new EFSubscription( tEvtFilter, tSubscriber );
        if( tSubscription == null ) {
            throwNoMemeoryException( "TBD - EFSimplePublisher.add() failed!",
                                     DEBUG_METHOD
                                   );
        }

        // Each call appends a new subscription. A subscriber added twice under matching filters
        // therefore receives each event twice, on two threads.
        m_tSubscriptions.addElement( tSubscription );
    }

    public void remove( EFSubscriberIntf tSubscriber, EFEvent tEvtFilter ) {
        Enumeration tEnum = m_tSubscriptions.elements();
        while( tEnum.hasMoreElements() ) {
        	EFSubscription tSubscription = (EFSubscription)tEnum.nextElement();
            // Filters are compared by wildcard matching, not by equality, so a filter of class 0
            // removes the subscriber from the first subscription that holds it, whatever that
            // subscription's class is.
            if( tSubscription.getEventFilter().matchesEventInfo( tEvtFilter ) ) {
                if( tSubscription.isSubscribedBy( tSubscriber ) ) {
                    removeSubscriber( tSubscription, tSubscriber );
                    // Stopping right after the removal keeps the enumeration from running on over
                    // a Vector that has just changed.
                    break; // success
                }
            }
        }
    }

    public void remove( EFSubscriberIntf tSubscriber )
    {
        for( int ii=0; ii<m_tSubscriptions.size(); ii++ ) {
        	EFSubscription tSubscription = 
                (EFSubscription)m_tSubscriptions.elementAt( ii );
            if( tSubscription.isSubscribedBy( tSubscriber ) ) {
                removeSubscriber( tSubscription, tSubscriber );
                // Note that we need to check the same index again because a
                // subsription has been removed--same as go back by one...
                ii--;
            }
        }
    }

    public void notify( EFEvent tEvent )
    {
        // A copy, so that a subscriber removed meanwhile does not make the next one be skipped.
        Enumeration tEnum = ((Vector)m_tSubscriptions.clone()).elements();
        while( tEnum.hasMoreElements() ) {
        	EFSubscription tSubscription = (EFSubscription)tEnum.nextElement();
            if( tSubscription.getEventFilter().matchesEventInfo( tEvent ) ) {
                tSubscription.updateAll( tEvent );
            }
        }
    }

    /**
     * Dropping a subscription once it is empty keeps notify and hasSubscribers from seeing filters
     * that no subscriber holds any more.
     */
    protected void removeSubscriber( EFSubscription tSubscription, 
                                              EFSubscriberIntf tSubscriber )
    {
        tSubscription.removeSubscriber( tSubscriber );

        // remove empty subscription groups
        if( tSubscription.numSubscribers() < 1 ) {
            m_tSubscriptions.removeElement( tSubscription );
        }
    }

    /**
     * Returns the filter of the first subscription that has no subscribers, removing that
     * subscription if asked, or null if there is none. It returns right after any removal, so the
     * enumeration never goes on over the changed list.
     */
    protected EFEvent findEmptySubscriptionID( boolean bRemove ) {
        Enumeration tEnum = m_tSubscriptions.elements();
        while( tEnum.hasMoreElements() ) {
          	EFSubscription tSubscription = (EFSubscription)tEnum.nextElement();

          	if( tSubscription.numSubscribers() >= 1 ) {
              	continue;
          	}

          	EFEvent tEvtFilter = tSubscription.getEventFilter();
         	if( bRemove ) {
             	m_tSubscriptions.removeElement( tSubscription );
          	}

          	return tEvtFilter;
       	}

       	return null;
    }

    /**
     * Uses wildcard matching, so a filter of class 0 and action 0 returns true whenever any
     * subscription exists.
     */
    protected boolean hasSubscribers( EFEvent tEventFilter ) {
        Enumeration tEnum = m_tSubscriptions.elements();
        while( tEnum.hasMoreElements() ) {
            EFSubscription tSubscription = (EFSubscription)tEnum.nextElement();
            if( tSubscription.getEventFilter().matchesEventInfo( tEventFilter ) ) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Passes the message to dbgMsg, then throws with E_PUBLISHER_NOT_FOUND; E_NO_MEMORY below
     * follows the same pattern.
     */
    protected void throwPublisherNotFoundException( String sMsg, 
                                                               String sMethod ) 
                                                   throws EFPublisherException 
    {
        dbgMsg( sMsg, sMethod );
        throw new EFPublisherException( this,
                                                   EFGlobalErrors.E_PUBLISHER_NOT_FOUND,
                                                   null,
                                                   sMsg );
    }

    protected void throwNoMemeoryException( String sMsg, 
                                                       String sMethod )
                                            throws EFPublisherException
    {
        dbgMsg( sMsg, sMethod );
        throw new EFPublisherException( this,
                                                   EFGlobalErrors.E_NO_MEMORY,
                                                   null,
                                                   sMsg );
    }

    //----------------------------------------
    // DEBUG REGION

    private static final String DEBUG_CLASS = "EFSimplePublisher";
    private static final boolean DBGMSG_ENABLED = false;

    private void dbgMsg( String sMsg, String sMethod )
    {
        if( !DBGMSG_ENABLED ) { return; }
    }

    // END DEBUG REGION
    //----------------------------------------

    private Vector m_tThreads;
    { m_tThreads = new Vector(); };

    /**
     * m_tThreads lists the live update threads in the order they were created. add and remove lock
     * the publisher, while indexOf and getThread rely on Vector's own per-call locking.
     */
    public synchronized void addThread( EFSubscriberUpdateThread thread )
    {
        m_tThreads.addElement( thread );
    }

    public synchronized void removeThread( EFSubscriberUpdateThread thread )
    {
        m_tThreads.removeElement( thread );
    }

    public int indexOf( EFSubscriberUpdateThread thread )
    {
        return m_tThreads.indexOf( thread );
    }

    public EFSubscriberUpdateThread getThread( int i )
    {
        // Both bounds are checked because the list can shrink between a thread's indexOf and this
        // call as other threads finish and remove themselves.
        if( i < 0 || i >= m_tThreads.size() ) {
            return null;
        }

        return (EFSubscriberUpdateThread)m_tThreads.elementAt( i );
    }
}
