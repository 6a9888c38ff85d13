/*
 * Callback that receives an event; EFSimplePublisher calls it on a separate update thread for each
 * subscriber.
 */
package com.brirolor.util.notify;

public interface EFSubscriberIntf {

    public void update( EFEvent tEvent );
}
