/*
 * Starts a PrintServer before each test and stops it after, then logs on through HarmonyINIT over
 * the loopback address. A good logon returns 0 and fills the handle's socket and a trpc_version of
 * 12. A refused one leaves its handle's socket null. Disconnecting returns 0 and clears the socket
 * again.
 */
package com.brirolor.harmony10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brirolor.harmony_core.HarmonyServerHandle;

import printserver.PrintServer;

/**
 * Logs on to the print server stand-in, started on port 8021 with the admin password "secret":
 * the right password connects, a wrong one is denied with -2.
 */
public class HarmonyINITTest
{
	private PrintServer server;

	@Before
	public void start() throws Exception
	{
		server = new PrintServer(Arrays.asList("print"), "secret");
		server.start();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	@Test
	public void logOnChecksPassword()
	{
		HarmonyINIT init = new HarmonyINIT();
		HarmonyServerHandle handle = new HarmonyServerHandle();
		// Host, user, password and protocol go in as byte arrays; -1, -1, 30 and null are the same
		// in both calls, so only the password differs.
		assertEquals(0, init.connectToNonStandardServer("127.0.0.1".getBytes(), "admin".getBytes(), "secret".getBytes(),
				"trpc".getBytes(), -1, -1, 30, handle, null));
		assertNotNull(handle.m_socket);
		assertEquals(12, handle.trpc_version);

		HarmonyServerHandle denied = new HarmonyServerHandle();
		assertEquals(-2, init.connectToNonStandardServer("127.0.0.1".getBytes(), "admin".getBytes(), "guess".getBytes(),
				"trpc".getBytes(), -1, -1, 30, denied, null));
		// Each logon fills its own handle, so the refused attempt leaves the connected handle
		// untouched for the disconnect below.
		assertNull(denied.m_socket);

		assertEquals(0, init.disconnectFromServer(handle, null));
		assertNull(handle.m_socket);
	}
}
