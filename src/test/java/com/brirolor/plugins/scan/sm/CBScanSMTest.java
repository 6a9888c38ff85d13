/*
 * Checks that the spectral instrument plug-in, finding no port it can open, shows the serial-init
 * failure and returns null once cancelled. The connect dialog is confirmed with entry 1 of group 0
 * of the plug-in's strings. CBScanMTTest.cancelOnStatus then watches the CBSMDialog status on its
 * own thread and cancels once the status matches the expected message.
 */
package com.brirolor.plugins.scan.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.plugins.scan.mt.CBScanMTTest;
import com.brirolor.util.datasrv.EFDataContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). No instrument driver is there, so no port opens.
 */
public class CBScanSMTest
{
	private ScanTestSupport m_support;

	@Before
	public void setUp() throws Exception
	{
		m_support = new ScanTestSupport();
	}

	@After
	public void tearDown() throws Exception
	{
		m_support.close();
	}

	@Test
	public void measureReportsThePortFailureAndCancelKeepsTheOldData() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_EFI_SPEC");
		assertTrue(tPlugIn instanceof CBScanSM);
		EFDataContainer tOld = m_support.getMeasData();
		String sPortFailed = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_ERR)[CBSMString.ERR_INIT_SERIAL_FAIL];
		// Filled by the watcher thread with the first line of the dialog's status display, as last
		// read.
		String[] tStatus = new String[1];

		ScanTestSupport.pressWhenShown(CBSMConnectDlg.class, CBSMResMgr.getLocalizedStrings(0)[1]);
		CBScanMTTest.cancelOnStatus(CBSMDialog.class, sPortFailed, tStatus);

		// A null result means the cancel left no new data; the status check confirms that the
		// serial failure was shown first.
		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_EFI_SPEC", tOld)));
		assertEquals(sPortFailed, tStatus[0]);
	}
}
