package com.brirolor.util.notify;

/**
 * Contract for turning server notifications on or off for each event class and asking whether a
 * class is registered.
 */
public interface EFServerNotificationIntf {

    public void register( int iEventClass, boolean bEnable )
                    throws EFServerNotifyException;

    public boolean isRegistered( int iEventClass );
}
