/*
 * Describes an event by class, action, handle and an optional data object, and also serves as the
 * filter in subscriptions. A class or action of 0 acts as a wildcard on either side of a match,
 * and the handle and data play no part in matching. The shorter constructors chain down,
 * defaulting the handle to -1 and the class and action to the wildcard.
 */
package com.brirolor.util.notify;

public class EFEvent {

	private int m_iEventClass;
	private int m_iEventAction;
	private long m_iEventHandle;
    private Object m_tData;

    public static final int EVENT_CLASS_ANY = 0;
    public static final int EVENT_ACTION_ANY = 0;

    public EFEvent( int iEventClass, int iEventAction, long iEventHandle ) {
        m_iEventClass = iEventClass;
        m_iEventAction = iEventAction;
        m_iEventHandle = iEventHandle;
        m_tData = null;
    }

    public EFEvent( 
            int iEventClass, 
            int iEventAction 
       ) 
    {
        this( iEventClass, iEventAction, -1L );
    }

    public EFEvent( int iEventClass ) {
        this( iEventClass, EVENT_ACTION_ANY );
    }

    public EFEvent() {
        this( EVENT_CLASS_ANY );
    }

    public int getEventClass() {
        return m_iEventClass;
    }

    public void setEventClass( int iEventClass ) {
        m_iEventClass = iEventClass;
    }

    public int getEventAction() {
        return m_iEventAction;
    }

    public void setEventAction( int iEventAction ) {
        m_iEventAction = iEventAction;
    }

    public long getEventHandle() {
        return m_iEventHandle;
    }

    public void setEventHandle( long iEventHandle ) {
        m_iEventHandle = iEventHandle;
    }

    public Object getEventData() {
        return m_tData;
    }

    public void setEventData( Object tData ) {
        m_tData = tData;
    }

    /**
     * The match is symmetric. For example, a filter with class 5 and action 0 matches an event
     * with class 5 and action 7, does not match one with class 6 and action 7, and a class of 0 on
     * either side matches any class.
     */
    public boolean matchesEventInfo( EFEvent tEvent ) {
        if( (                      m_iEventClass != EVENT_CLASS_ANY) && 
            (tEvent.m_iEventClass != EVENT_CLASS_ANY) && 
            (                      m_iEventClass != tEvent.m_iEventClass) )
        {
            return false;
        }

        if( (                       m_iEventAction != EVENT_ACTION_ANY) && 
            (tEvent.m_iEventAction != EVENT_ACTION_ANY) && 
            (                       m_iEventAction != tEvent.m_iEventAction) )
        {
            return false;
        }

        return true;
    }
}
