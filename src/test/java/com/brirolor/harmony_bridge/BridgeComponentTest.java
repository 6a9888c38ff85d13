package com.brirolor.harmony_bridge;

import java.util.EventObject;

import org.junit.Test;

public class BridgeComponentTest
{
	/** A plain component takes a dispatched event without failing; only subclasses act on it. */
	@Test
	public void dispatchEventOnPlainComponentReturns()
	{
		BridgeComponent c = new BridgeComponent();
		c.dispatchEvent(new EventObject(c));
	}
}
