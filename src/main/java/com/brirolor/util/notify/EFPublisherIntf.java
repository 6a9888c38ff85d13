/*
 * Contract for a publisher: subscribers register with an event filter, are removed per filter or
 * entirely, and notify hands an event to those that match.
 */
package com.brirolor.util.notify;

public interface EFPublisherIntf {

    public void add( EFSubscriberIntf tSubscriber, 
                     EFEvent          tEvtFilter 
                   ) throws EFPublisherException;

    public void remove( EFSubscriberIntf tSubscriber, 
                        EFEvent          tEvtFilter 
                      );

    public void remove( EFSubscriberIntf tSubscriber
                      );

    public void notify( EFEvent tEvent );
}
