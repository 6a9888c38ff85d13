/*
 * Keeps an ordered Vector of subscribers and passes each published event to those whose
 * matchesEventClass accepts it. Subscribers can be dropped directly or by the ticket they hold.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;

import java.util.Enumeration;
import java.util.Vector;

/**
	A simple implementation for publisher interface
 */

public class BridgePublisher implements BridgePublisherIntf 
{	
	private Vector m_tSubscriberList = new Vector();
		
	public void add( BridgeSubscriber s ) 
	{
		m_tSubscriberList.addElement( s );
	}

	public void remove ( BridgeSubscriber s )
	{
		m_tSubscriberList.removeElement ( s);
	}

    public boolean removeSubscriber( HarmonyNBTicket tick )
	{	
		boolean found = false;
		// Walks from the end so that removing the match at i only shifts entries already visited.
		// Every subscriber holding the ticket is removed, and false is returned when none holds
		// it.
		for ( int i = m_tSubscriberList.size() - 1; i >= 0; i-- )
		{
			BridgeSubscriber bs = (BridgeSubscriber) m_tSubscriberList.elementAt( i );
			if ( bs.findTicket ( tick ) == true )
			{
				remove ( bs );
				found = true;
			}
		}
		return found;
	}

	public void update( BridgeEvent event ) 
	{
        Enumeration e = m_tSubscriberList.elements();
        while ( e.hasMoreElements())
		{
			BridgeSubscriber bs = ( BridgeSubscriber )e.nextElement();
			if ( bs.matchesEventClass(event) == true )
			{
				bs.update ( event );
			}
		}
	}
}
