package com.brirolor.plugins.server.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printserver.PrintServer;

/**
 * The server's events in real mode: the print server stand-in, started on port 8021, sends them
 * on the event channel of a handle that HarmonyINIT connected, as the server plug-in connects it.
 */
public class CBFlamNotifyAPITest
{
	private PrintServer m_tServer;
	private HarmonyINIT m_tInit = new HarmonyINIT();
	private HarmonyServerHandle m_tHandle = new HarmonyServerHandle();

	@Before
	public void connect() throws Exception
	{
		m_tServer = new PrintServer(Arrays.asList("print"), "");
		m_tServer.start();
		// Every test needs the handle connected. The connect must return 0, and it leaves the
		// handle's event dispatcher thread running.
		assertEquals(0, m_tInit.connectToNonStandardServer("localhost".getBytes(), "admin".getBytes(), "".getBytes(),
				"trpc".getBytes(), -1, -1, -1, m_tHandle, null));
	}

	@After
	public void stop()
	{
		// In disconnectEndsTheEventDispatcher the handle is already disconnected, so for that test
		// this is a second disconnect.
		m_tInit.disconnectFromServer(m_tHandle, null);
		// The server stops only after the client has let go of it.
		m_tServer.stop();
	}

	@Test
	public void aPropertyThatOneToolSetsReachesTheColorWatcher() throws Exception
	{
		CBFlamNotifyAPI tNotify = new CBFlamNotifyAPI();
		tNotify.openService(m_tHandle, "localhost");
		// Registers for the event class that the first element of the received event must carry.
		tNotify.registerEvent(0x10007);
		CBFlamColorAPI tColor = new CBFlamColorAPI(new CBFlamLocaleAPIStub(), tNotify);
		tColor.openService(m_tHandle, "print", "ICCM", "en_US", "admin", "admin", "");

		// COLR_getEvents registers the watcher on a thread of its own: set the property until
		// its event comes back
		Vector tEvent = null;
		// Up to 60 tries. getEvent gives null while no event has come, and each try sets the
		// property again so that a late watcher still sees one.
		for (int ii = 0; tEvent == null && ii < 60; ii++) {
			tColor.setProperty("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA", "TRUE");
			tEvent = tNotify.getEvent();
		}
		assertNotNull(tEvent);
		// Element 0 is the registered event class, and element 4 is the "name=value" text of the
		// property that was set.
		assertEquals(new Integer(0x10007), tEvent.elementAt(0));
		assertEquals(new Integer(6), tEvent.elementAt(1));
		assertEquals("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA=TRUE", tEvent.elementAt(4));
		assertEquals("TRUE", tColor.getProperty("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA"));
		tColor.closeService();
		tNotify.closeService();
	}

	@Test
	public void disconnectEndsTheEventDispatcher() throws Exception
	{
		// Read before disconnecting, since the test then needs this same thread to end.
		Thread tDispatcher = m_tHandle.do_dispatch_events;
		assertTrue(tDispatcher.isAlive());
		m_tInit.disconnectFromServer(m_tHandle, null);
		// Waits at most 30 s, so a dispatcher that never ends fails the next assertion instead of
		// hanging the run.
		tDispatcher.join(30000);
		assertFalse(tDispatcher.isAlive());
	}
}
