package com.brirolor.harmony_bridge;

/**
 * Class BridgeTimerIntf
 *
 */
public interface BridgeTimerIntf {

    /**
     *  The Add method
     *
     * @param tl the listener to add
     */
    public abstract void addTimerListener(BridgeTimerListenerIntf tl);
    /**
     *  The Remove method
     *
     * @param tl the listener to remove
     */
    public abstract void removeTimerListener(BridgeTimerListenerIntf tl);
    /**
     *  The Update method
     *
     * @param evt the timer event
     */
    public abstract void update(BridgeTimerEvent evt);

}
