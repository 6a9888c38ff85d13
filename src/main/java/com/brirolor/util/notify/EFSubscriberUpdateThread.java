/*
 * Delivers one event to one subscriber on a daemon thread of minimum priority that registers with
 * the publisher and starts itself in its constructor. Before it calls update, it waits until the
 * thread just ahead of it in the publisher's list has marked itself active, so the threads begin
 * roughly in the order they were created, though their updates may overlap. When update returns,
 * the thread unregisters itself.
 */
package com.brirolor.util.notify;

public class EFSubscriberUpdateThread extends Thread {

    EFSubscriberIntf m_tSubscriber;
    EFEvent            m_tEvent;
    EFSimplePublisher  m_tPublisher;

    /**
     * Volatile because the thread behind this one reads it from its own polling loop.
     */
    private volatile boolean m_bActive;
    { m_bActive = false; }

    public EFSubscriberUpdateThread( EFSimplePublisher  tPublisher, 
                                     EFSubscriberIntf   tSubscriber,
                                     EFEvent            tEvent )
    {
        m_tPublisher   = tPublisher;
        m_tSubscriber  = tSubscriber;
        m_tEvent       = tEvent;
 
        setDaemon(true);
        setPriority( MIN_PRIORITY );
        // The thread has to be registered before start(), or run would find index -1 and return
        // without delivering.
        tPublisher.addThread( this );
        start();
    }

    public boolean isActive() {
        return m_bActive;
    }

    public void run() {
        int index = m_tPublisher.indexOf( this );
        if( index < 0 ) {
            return;
        }

        if( index >= 1 ) {
        	EFSubscriberUpdateThread prev = 
					m_tPublisher.getThread( index - 1 );

            // wait on previous thread to become active
            while( prev != null && prev != this && !prev.isActive() ) {
                try{ Thread.sleep( 100 ); } catch( Throwable t ) { /* noop */ }
            }
        }

        m_bActive = true;

        // Actually launch the event update, then cleanup resources and exit.
        m_tSubscriber.update( m_tEvent );
        m_tPublisher.removeThread( this );
    }
}
