/*
 * Drives the auto-calibration scan plug-in through its dialogs. Daemon threads from
 * ScanTestSupport press buttons in the print options dialog and in the placement dialog while
 * measure runs on the test thread. Pressing label 29 lets the scan go ahead and measure return the
 * reread data, while pressing label 1 is expected to make measure return null.
 */
package com.brirolor.plugins.scan.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFStringResMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). The stub server's scan takes about 10 s.
 */
public class CBScanAutoCalTest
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
	public void measureScansThroughTheServerAndRereadsTheData() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_CPR_AC1");
		assertTrue(tPlugIn instanceof CBScanAutoCal);
		EFDataContainer tOld = m_support.getMeasData();

		// The pressers are started before measure because they poll for the dialogs that measure
		// opens, for up to 30 seconds each.
		ScanTestSupport.acceptPrintOptions();
		ScanTestSupport.pressWhenShown(CBAutoCalDlg.class, EFStringResMgr.getLocalizedStrings(0)[29]);
		EFDataContainer tNew = tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_AC1", tOld));

		assertNotNull(tNew);
		// The returned data carries the server key of the set that was measured.
		assertEquals(ScanTestSupport.DATA_NAME, tNew.getDataSpec().getServerKey());
		assertNotNull(tNew.findDataPart("MSIN"));
	}

	@Test
	public void cancellingThePlacementDialogScansNothing() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_CPR_AC1");
		EFDataContainer tOld = m_support.getMeasData();

		ScanTestSupport.acceptPrintOptions();
		ScanTestSupport.pressWhenShown(CBAutoCalDlg.class, EFStringResMgr.getLocalizedStrings(0)[1]);
		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_AC1", tOld)));
	}
}
