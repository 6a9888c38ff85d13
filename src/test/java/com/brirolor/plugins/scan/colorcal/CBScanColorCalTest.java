/*
 * Drives the color calibration scan plug-in through a ScanTestSupport harness. The cases are a
 * measurement that declines the scanner calibration, a Cancel at the calibration question, and a
 * cancel while the scan runs. Each test gets a fresh harness in setUp that is closed in tearDown.
 * Button presses are queued before measure is called, because measure shows its dialogs during the
 * call.
 */
package com.brirolor.plugins.scan.colorcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.awt.EFYesNoCancelDlg;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFStringResMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). The stub server's scan takes about 10 s.
 */
public class CBScanColorCalTest
{
	private ScanTestSupport m_support;
	/**
	 * Group 0 of the common localized strings; the tests pick button labels from it by index for
	 * pressWhenShown.
	 */
	private String[] m_common = EFStringResMgr.getLocalizedStrings(0);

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
	public void measureWithoutScannerCalibrationScansTheColorCalPage() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_CPR_CC1");
		EFDataContainer tOld = m_support.getMeasData();

		// The presses are set up before measure, since measure does not return until its dialogs
		// have been answered.
		ScanTestSupport.acceptPrintOptions();
		// "No" to the scanner calibration, then "Continue" on the page placement
		ScanTestSupport.pressWhenShown(EFYesNoCancelDlg.class, m_common[21]);
		ScanTestSupport.pressWhenShown(CBColorCalDlg.class, m_common[29]);
		EFDataContainer tNew = tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_CC1", tOld));

		assertNotNull(tNew);
		// The new container is named by the harness's DATA_NAME.
		assertEquals(ScanTestSupport.DATA_NAME, tNew.getDataSpec().getServerKey());
	}

	@Test
	public void cancelAtTheCalibrationQuestionScansNothing() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_CPR_CC1");
		EFDataContainer tOld = m_support.getMeasData();

		// Pressing the label at index 1 at the calibration question makes measure return null, so
		// no scan result comes back.
		ScanTestSupport.pressWhenShown(EFYesNoCancelDlg.class, m_common[1]);
		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_CC1", tOld)));
	}

	/**
	 * Cancel while the scan runs, as the status dialog's Cancel does: the scan's wait and the
	 * cancel's wait both end on the stub's final "cancelled" event.
	 */
	@Test
	public void cancelDuringTheScanReleasesBothWaits() throws Exception
	{
		CBScanOptions tOption = new CBScanOptions(m_support.measOptions("INSTR_CPR_CC1", m_support.getMeasData()));
		// The timeout is well above the stub's scan time, so only the cancel can end the scan
		// early.
		tOption.setScanTimeout(60000);
		final CBColorCalAction tAction = new CBColorCalAction(m_support.m_frame, m_support.m_server,
															  m_support.m_channel, tOption);
		// doAction runs on its own daemon thread because it blocks until the scan ends; its
		// exceptions are dropped and the asserts below check the outcome.
		Thread tScan = new Thread() {
			public void run()
			{
				try { tAction.doAction(); } catch (Exception e) {}
			}
		};
		tScan.setDaemon(true);
		tScan.start();
		// cancel once the stub reports the scan in process
		for (int ii = 0; ii < 100; ii++)
		{
			synchronized (tAction)
			{
				// Polled up to 100 times at 100 ms, about 10 s; if the status never reaches
				// in-process, the test cancels anyway.
				if (tAction.getScanInfo() != null
					&& tAction.getScanInfo().getScanStatus() == CBServerDefs.EVENT_SCANSTATUS_IN_PROCESS)
					break;
			}
			Thread.sleep(100);
		}

		long tStart = System.currentTimeMillis();
		// cancelAction must return true, and its time is measured to show that it ended on the
		// event rather than by running out CANCEL_TIMEOUT.
		assertTrue(tAction.cancelAction());
		long tTook = System.currentTimeMillis() - tStart;
		// The scan thread gets one second to finish after the cancel; isAlive below checks that it
		// did.
		tScan.join(1000);
		// Cleanup comes after the join, once the scan thread has stopped using the action.
		tAction.exitCleanup(0);

		assertFalse(tScan.isAlive());
		assertTrue("cancel gave up after " + tTook + " ms", tTook < CBColorCalAction.CANCEL_TIMEOUT);
		assertEquals(CBServerDefs.EVENT_SCANSTATUS_CANCELLED, tAction.getScanInfo().getScanStatus());
	}
}
