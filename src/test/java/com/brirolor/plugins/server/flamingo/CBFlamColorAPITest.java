/*
 * Checks the property calls of CBFlamColorAPI against a PrintServer started locally with an admin
 * password. start connects the shared handle once per test. open builds a fresh API with a locale
 * stub and opens the CSET service with the given password, so sessions can be closed and reopened
 * on the same handle. Values written in one session must be readable in the next. An unknown key
 * and a wrong password must each be refused with its own error code.
 */
package com.brirolor.plugins.server.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;

import printserver.PrintServer;

/**
 * The real-mode colour API against the print server stand-in, started on port 8021 with the
 * device "print" and the admin password "secret".
 */
public class CBFlamColorAPITest
{
	private PrintServer server;
	private HarmonyINIT init = new HarmonyINIT();
	private HarmonyServerHandle handle = new HarmonyServerHandle();

	@Before
	public void start() throws Exception
	{
		server = new PrintServer(Arrays.asList("print"), "secret");
		server.start();
		assertEquals(0, init.connectToNonStandardServer("127.0.0.1".getBytes(), "ADMIN".getBytes(), "secret".getBytes(),
				"trpc".getBytes(), -1, -1, 30, handle, null));
	}

	@After
	public void stop()
	{
		init.disconnectFromServer(handle, null);
		server.stop();
	}

	private CBFlamColorAPI open(String sPassword) throws CBFlamingoAPIException
	{
		CBFlamColorAPI tAPI = new CBFlamColorAPI(new CBFlamLocaleAPIStub(), null);
		tAPI.openService(handle, "print", "CSET", "en", "ADMIN", "admin", sPassword);
		return tAPI;
	}

	@Test
	public void propertiesWrittenComeBackInANewSession() throws Exception
	{
		CBFlamColorAPI tAPI = open("secret");
		tAPI.setProperty("SYSTEM.SETTINGS.CURRENT.DEFAULTCRD", "ABSOLUTE");
		// the group's associations are "title=profile" entries of one key, written one by one
		Vector tAssoc = new Vector();
		// Only $$Title001 is passed here, yet the next session expects entries for both $$Title001
		// and $$Title002 with this profile.
		tAssoc.addElement(new CBFlamingoKey("$$Title001", "%ICC0005"));
		tAPI.setICCProfileGroupProperties(new CBFlamingoKey("OUTPUT", null), tAssoc);
		tAPI.closeService();

		tAPI = open("secret");
		assertEquals("ABSOLUTE", tAPI.getProperty("SYSTEM.SETTINGS.CURRENT.DEFAULTCRD"));
		// The association entries come back as "title=profile" strings, which contains matches
		// exactly.
		Vector tEntries = tAPI.getProperties("SYSTEM.ARCH.APP.ICCM.OUTPUT.ASSOC");
		assertTrue(tEntries.toString(), tEntries.contains("$$Title001=%ICC0005"));
		assertTrue(tEntries.toString(), tEntries.contains("$$Title002=%ICC0005"));
		tAPI.closeService();
	}

	@Test
	public void unknownKeyAndWrongPasswordAreRefused() throws Exception
	{
		CBFlamColorAPI tAPI = open("secret");
		try {
			tAPI.getProperty("SYSTEM.NO.SUCH.KEY");
			fail();
		} catch (CBFlamingoAPIException e) {
			assertEquals(21208, e.getErrorCode());
		}
		tAPI.closeService();
		try {
			// The handle itself was connected with the right password; only opening the service
			// with "guess" is expected to fail.
			open("guess");
			fail();
		} catch (CBFlamingoAPIException e) {
			assertEquals(21207, e.getErrorCode());
		}
	}
}
