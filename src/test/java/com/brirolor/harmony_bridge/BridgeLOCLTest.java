/*
 * Tests that a bridge locale session opened for "zh_TW" picks the device PPD whose language is
 * "Traditional Chinese". A helper builds a server handle whose RQM query talks over a socket that
 * never answers, wraps it in a bridge session holding the given devices, and registers that
 * session with the static BridgeSessionManager; BridgeLPTest reuses the helper. Because the
 * registry is static, the tear-down empties it after each test.
 */
package com.brirolor.harmony_bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FierySocket;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class BridgeLOCLTest
{
	/** A connection that accepts writes and fails every read, as a server that does not answer. */
	static class SilentSocket extends FierySocket
	{
		/**
		 * Opening, closing, writing and notification checks do nothing, so a session can be built
		 * with no network behind it.
		 */
		public void Open(boolean async) {}
		public void Close() {}
		/**
		 * Every read throws code 1016, so any code that waits for an answer fails at once instead
		 * of blocking.
		 */
		public void Read(FieryBuffer buffer) throws FieryServerException { throw new FieryServerException(1016); }
		public void Write(FieryBuffer buffer, boolean sendFragHeader) {}
		public void WriteWithResponse(FieryBuffer buffer, boolean sendFragHeader, SP_Rnm_Command rnmCmd) {}
		public void CheckAsyncNotification() {}
		public String GetServerName() { return "fiery"; }
		public String GetDeviceName() { return "print"; }
	}

	/** Registers a bridge session holding the given devices and returns its server handle. */
	static HarmonyServerHandle openBridgeSession(SPFieryDevice[] devices) throws FieryServerException
	{
		HarmonyServerHandle server = new HarmonyServerHandle();
		SPRQMQuery query = new SPRQMQuery(null, new SilentSocket(), "PrintQ");
		// The query is stored on the server handle as well, so code that reaches it through the
		// handle finds the same object.
		server.RQMQueryHandle = query;
		BridgeSession session = new BridgeSession(server, query, null);
		Vector list = new Vector();
		for (int i = 0; i < devices.length; i++)
			list.addElement(devices[i]);
		// The devices go into the session in array order; an empty array gives a session with no
		// devices, as BridgeLPTest uses.
		session.setDeviceList(list);
		// The session stays registered until tearDown calls removeAll; without that it would carry
		// over into the next test.
		BridgeSessionManager.addSession(session);
		return server;
	}

	@After
	public void tearDown()
	{
		BridgeSessionManager.removeAll();
	}

	/** A traditional Chinese session finds the device's PPD whose language is "Traditional Chinese". */
	@Test
	public void openSessionTraditionalChineseUsesTraditionalPPD() throws Exception
	{
		final PPDManager ppd = new PPDManager("", null);
		SPFieryDevice device = new SPFieryDevice() {
			// The device returns the PPD only for the locale name "Traditional Chinese" and null
			// for any other, so the test depends on openSession mapping "zh_TW" to exactly that
			// name.
			public PPDManager GetPPDInfo(String locale) {
				return "Traditional Chinese".equals(locale) ? ppd : null;
			}
		};
		HarmonyServerHandle server = openBridgeSession(new SPFieryDevice[] { device });
		HarmonySessionHandle handle = new HarmonySessionHandle();

		// 0 is the expected return of openSession; the locale is passed as the bytes of "zh_TW".
		assertEquals(0, new BridgeLOCL().openSession(server, 0, "zh_TW".getBytes(), null, handle, null));
		assertNotNull(device.getLocaleDict());
	}
}
