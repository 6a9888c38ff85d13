package com.brirolor.plugins.scan.colorcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brirolor.awt.EFYesNoCancelDlg;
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
public class CBScanColorCalTest
{
	private ScanTestSupport m_support;
	/**
	 * Of the common strings, 21 and 29 are pressed as "No" and "Continue" below, and 1 as the
	 * cancel.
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

		ScanTestSupport.acceptPrintOptions();
		// "No" to the scanner calibration, then "Continue" on the page placement
		ScanTestSupport.pressWhenShown(EFYesNoCancelDlg.class, m_common[21]);
		ScanTestSupport.pressWhenShown(CBColorCalDlg.class, m_common[29]);
		EFDataContainer tNew = tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_CC1", tOld));

		assertNotNull(tNew);
		assertEquals(ScanTestSupport.DATA_NAME, tNew.getDataSpec().getServerKey());
	}

	@Test
	public void cancelAtTheCalibrationQuestionScansNothing() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_CPR_CC1");
		EFDataContainer tOld = m_support.getMeasData();

		// There is no print options presser here, so the test ends only if Cancel at the question
		// stops measure before that dialog would show.
		ScanTestSupport.pressWhenShown(EFYesNoCancelDlg.class, m_common[1]);
		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_CPR_CC1", tOld)));
	}
}
