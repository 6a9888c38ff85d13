/*
 * Callbacks a host gives the network layer: event handler, status output, language choice, thread
 * group.
 */
package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.rnm.Rnm_Events;

public interface NLBridge
{
	public Rnm_Events getRnm_EventHandler();

	public void showStatus(String statusMessage);

	public String getLanguageString();

	public ThreadGroup getMainThreadGroup();
}
