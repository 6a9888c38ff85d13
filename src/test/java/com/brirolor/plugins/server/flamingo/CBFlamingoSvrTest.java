/*
 * Tests CBFlamingoSvr connected to the $$Stub server: opening channels, listing methods, fetching
 * data, and turning server events into CBScanInfo. Tests connect as they need to, and tearDown
 * disconnects only if the server is still connected. The session test checks that each FCAL
 * channel opened here shares the server's publisher, also after a disconnect and reconnect, and
 * that the method list keeps its size. The event test feeds status codes through
 * makeEventCommandResults and never connects.
 */
package com.brirolor.plugins.server.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerEvent;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.security.NLUserSpec;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class CBFlamingoSvrTest
{
	private CBFlamingoSvr m_tServer = new CBFlamingoSvr();

	@After
	public void tearDown() throws Exception
	{
		// Guarded because the event test never connects, while the other tests may end still
		// connected.
		if (m_tServer.isConnected())
			m_tServer.disconnect();
	}

	private void connect() throws Exception
	{
		m_tServer.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", 3, ""));
	}

	@Test
	public void sessionAsTheColorManagerRunsIt() throws Exception
	{
		connect();
		EFChannelIntf tSyst = m_tServer.openChannel("SYST");
		EFServerProperty tVersions = tSyst.getProperties(new EFServerProperty("P_SYST_SYVR"));
		// The versions property holds a Vector of EFServerProperty whose values are EFDataSpec;
		// the first of them is expected to name FCAL.1.00.
		EFDataSpec tFirst = (EFDataSpec)((EFServerProperty)((Vector)tVersions.getValue()).firstElement()).getValue();
		assertEquals("FCAL.1.00", tFirst.getServerKey());
		tSyst.closeChannel();

		EFChannelIntf tCalib = m_tServer.openChannel("FCAL");
		assertSame(m_tServer.getPublisher(), ((CBServerChannel)tCalib).getPublisher());
		EFDataSpec tListSpec = new EFDataSpec("????", 301);
		// Listing with localization switched on; localize is then expected to return the checked
		// method key unchanged.
		tListSpec.setLocalize(true);
		Vector tMethods = tCalib.getList(tListSpec);
		// Element 5 of the list is expected to be INSTR_XR_DTP32 with data class 301.
		EFDataSpec tMethod = (EFDataSpec)tMethods.elementAt(5);
		assertEquals("INSTR_XR_DTP32", tMethod.getServerKey());
		assertEquals(301, tMethod.getDataClass());
		assertEquals("INSTR_XR_DTP32", tCalib.localize("INSTR_XR_DTP32"));

		m_tServer.disconnect();
		connect();
		assertTrue(m_tServer.isConnected());
		EFChannelIntf tAgain = m_tServer.openChannel("FCAL");
		// After reconnecting, the same list spec must give as many methods as before.
		assertEquals(tMethods.size(), tAgain.getList(tListSpec).size());
		assertSame(m_tServer.getPublisher(), ((CBServerChannel)tAgain).getPublisher());
	}

	@Test
	public void measurementDataOfAnUnknownDataName() throws Exception
	{
		connect();
		EFChannelIntf tCalib = m_tServer.openChannel("FCAL");
		try {
			// The outer error 11006 wraps the root exception 21003, so both levels are checked.
			tCalib.getData(new EFDataSpec("????", 300, "DATANAME.MEAS.%NONE", null));
			fail("no data for an unknown data name");
		} catch (EFDataServerException e) {
			assertEquals(11006, e.getErrorCode());
			assertEquals(21003, e.getRootException().getErrorCode());
		}
	}

	@Test
	public void scanStatusEventsBecomeScanInfoStates() throws Exception
	{
		// Each pair maps a COLORSTATUSCODE to the expected scan status. For example, -22 gives 3,
		// 0 gives 0, and -29 gives -1.
		int[][] tCodes = { {-20, 1}, {-21, 2}, {-22, 3}, {-23, 4}, {0, 0}, {-27, 5}, {-28, 6}, {-29, -1} };
		for (int ii = 0; ii < tCodes.length; ii++)
		{
			Vector tItems = new Vector();
			tItems.addElement(new CBFlamingoKey("COLORSTATUSCODE", String.valueOf(tCodes[ii][0])));
			tItems.addElement(new CBFlamingoKey("SCANHANDLE", "3"));
			tItems.addElement(new CBFlamingoKey("ACALERRORCODE", "12"));
			tItems.addElement(new CBFlamingoKey("MESSAGE", "ACAL_ERR_PAPER"));
			// Each pass sends the same handle, error code and message items, so only the status
			// varies between the cases.
			CBScanInfo tInfo = (CBScanInfo)m_tServer.makeEventCommandResults(new CBServerEvent(1070, 7, 10, "$$Stub"), tItems);
			assertEquals(tCodes[ii][1], tInfo.getScanStatus());
			assertEquals(3, tInfo.getScanHandle());
			assertEquals(12, tInfo.getErrCode());
			assertEquals("ACAL_ERR_PAPER", tInfo.getErrMsgKey());
		}
	}
}
