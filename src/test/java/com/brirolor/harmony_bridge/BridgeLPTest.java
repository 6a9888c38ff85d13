package com.brirolor.harmony_bridge;

import static org.junit.Assert.assertEquals;

import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonySessionHandle;

import org.junit.After;
import org.junit.Test;

public class BridgeLPTest
{
	@After
	public void tearDown()
	{
		BridgeSessionManager.removeAll();
	}

	/** Without a device no logical printer can be resolved, so the call reports it not found. */
	@Test
	public void getAttributesWithoutDeviceReportsNotFound() throws Exception
	{
		HarmonySessionHandle handle = new HarmonySessionHandle();
		handle.server_handle = BridgeLOCLTest.openBridgeSession(new SPFieryDevice[0]);
		HarmonyAttributes[] attrs = new HarmonyAttributes[1];

		assertEquals(-13, new BridgeLP().getAttributes(handle, "print print".getBytes(), attrs, null));
	}
}
