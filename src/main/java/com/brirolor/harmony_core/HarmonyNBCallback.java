package com.brirolor.harmony_core;

/**
* Interface to allow the notification function to bind with Java function.
*
*/

public interface HarmonyNBCallback {
	
	/**
	 * Called at the completion of a non-blocking function to notify callback functions which might have been registered to the ticket.
	 * 
	 * @param data
	 *            User supplied data for notification
	 */
	public void notify(Object data);
}
