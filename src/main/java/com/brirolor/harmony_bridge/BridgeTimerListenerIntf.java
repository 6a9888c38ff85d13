package com.brirolor.harmony_bridge;

/**
 * Class BridgeTimerListenerIntf
 *
 */
public interface BridgeTimerListenerIntf {

    /**
     * called to interact with the App Code upon the expiration of the timer
     *
     * @param  evt the Bridge timer event
     */
    public abstract void OnTimerUpdate(BridgeTimerEvent evt);

}
