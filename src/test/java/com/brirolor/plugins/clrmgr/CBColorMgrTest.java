/*
 * Connects to an address where nothing listens and expects the call to fail with error 20003. It
 * also checks that no session is left behind, so a later listServices on the same spec fails with
 * 20000.
 */
package com.brirolor.plugins.clrmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;

import org.junit.Test;

public class CBColorMgrTest
{
	/**
	 * Supplies the closing hook, which does nothing here, so the manager can be initialized with a
	 * bare container.
	 */
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	@Test
	public void logonToAddressWithoutServerFails() throws Exception
	{
		CBColorMgr mgr = new CBColorMgr();
		mgr.initialize(new Container(), null, null);
		// no server listens on the standard port of this machine
		NLServerSpec spec = new NLServerSpec("localhost", "device");

		try {
			mgr.connect(spec, new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));
			fail("connected to no server");
		} catch (CBColorMgrException e) {
			assertEquals(20003, e.getErrorCode());
		}

		// Both checks use the same spec, showing that the failed connect recorded nothing for it.
		assertFalse(mgr.isConnected(spec));
		try {
			mgr.listServices(spec);
			fail("a session was left");
		} catch (CBColorMgrException e) {
			assertEquals(20000, e.getErrorCode());
		}
	}
}
