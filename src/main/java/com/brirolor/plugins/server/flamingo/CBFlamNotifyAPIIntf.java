package com.brirolor.plugins.server.flamingo;

import java.util.Vector;

/**
 * The notify service of the Flamingo API. getEvent waits for the next server event and returns
 * it as [Integer class, Integer action, Long handle, "DEVICE=name", "key=value", ...], or null
 * when none came in time.
 */
public interface CBFlamNotifyAPIIntf
{
	/**
	 * Null only means nothing arrived within the wait; later calls may still return events.
	 */
	public Vector getEvent() throws CBFlamingoAPIException;

	public void registerEvent(int iEventClass) throws CBFlamingoAPIException;

	public void deRegisterEvent(int iEventClass) throws CBFlamingoAPIException;
}
