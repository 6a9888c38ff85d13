package com.brirolor.harmony_bridge;

/**
	Interface for publisher
 */

public interface BridgePublisherIntf 
{	
	/** 
	adds a subscriber to Subscriber list
	@param s A subscriber
	*/
	void add( BridgeSubscriber s );
	/** 
	removes a subscriber from Subscriber list
	@param s A subscriber
	*/
	void remove( BridgeSubscriber s );
	/**
		sends an event to all subscribers
		@param event A BridgeEvent
	 */
	void update(BridgeEvent event);

}
