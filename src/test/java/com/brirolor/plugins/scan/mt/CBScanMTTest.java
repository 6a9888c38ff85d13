package com.brirolor.plugins.scan.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). The port picked names no port of the machine, so
 * jSerialComm cannot open it.
 */
public class CBScanMTTest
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

	/**
	 * Watches the status of the showing measure dialog of class tDlgClass, keeping its last first
	 * line in tStatus[0]; once that is sExpected (or after 30 s) cancels the dialog. The spectral
	 * mouse test uses it too.
	 */
	public static void cancelOnStatus(final Class tDlgClass, final String sExpected, final String[] tStatus)
	{
		Thread tWatcher = new Thread() {
			public void run()
			{
				// wait for the measure dialog to report the port failure, then cancel it
				for (int ii = 0; ii < 300 && !sExpected.equals(tStatus[0]); ii++)
				{
					// Only a showing window of tDlgClass is read, so other dialogs left open
					// cannot feed the status.
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
						if (tWindows[jj].isShowing() && tDlgClass.isInstance(tWindows[jj]))
						{
							CBMTLCDScreen tLCD = findLCD(tWindows[jj]);
							// Only the first LCD line is kept. An LCD with no lines leaves the
							// previous value in place.
							if (tLCD != null && tLCD.m_lines.length > 0)
								tStatus[0] = tLCD.m_lines[0];
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
				// Cancel is pressed even when sExpected never appeared, so measure() returns and
				// the caller's assertion shows the last status seen.
				ScanTestSupport.pressWhenShown(tDlgClass, EFStringResMgr.getLocalizedStrings(0)[1]);
			}
		};
		// As a daemon, the watcher cannot keep the JVM alive after a failed test.
		tWatcher.setDaemon(true);
		tWatcher.start();
	}

	@Test
	public void measureReportsThePortFailureAndCancelKeepsTheOldData() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_MGI_MOUSE");
		assertTrue(tPlugIn instanceof CBScanMT);
		EFDataContainer tOld = m_support.getMeasData();
		String sPortFailed = CBMTResMgr.getLocalizedStrings(CBMTString.GROUP_STR_ERR)[CBMTString.ERR_INIT_SERIAL_FAIL];
		String[] tStatus = new String[1];

		// The connect dialog is given NO_PORT and must be answered before measure(), so that the
		// serial open fails inside it.
		ScanTestSupport.pressWhenShown(CBMTConnectDlg.class, CBMTResMgr.getLocalizedStrings(0)[1], ScanTestSupport.NO_PORT);
		cancelOnStatus(CBMTDialog.class, sPortFailed, tStatus);

		// A cancelled measurement returns null.
		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_MGI_MOUSE", tOld)));
		assertEquals(sPortFailed, tStatus[0]);
	}

	@Test
	public void sampleDarkerThanTheCalibrationGivesTheClampDensity() throws Exception
	{
		// steps of density 0.0 to 1.9 at counts 100 to 2000; 1000000 extrapolates below zero
		CBMTSerialPortComm tPort = new CBMTSerialPortComm();
		// The calibration table is private, so reflection fills it directly instead of calibrating
		// on an instrument.
		Field tField = CBMTSerialPortComm.class.getDeclaredField("m_RD200Stuff");
		tField.setAccessible(true);
		CBMTSerialPortComm.RD200STUFF tCal = (CBMTSerialPortComm.RD200STUFF)tField.get(tPort);
		tCal.CalDate = 1;
		// Step jj has density 0.1·jj at raw count 100·(jj+1) on all three channels. For example,
		// step 5 is density 0.5 at count 600.
		for (int jj = 0; jj < 20; jj++)
		{
			tCal.KnownDen[jj] = 0.1 * jj;
			tCal.Raw[jj] = new int[] { 100 * (jj + 1), 100 * (jj + 1), 100 * (jj + 1) };
		}
		double[] tDen = { -1, -1, -1 };

		// A null result with tDen[0] moved from -1 to 4.0 means the far-out count is answered with
		// the clamp density, not an extrapolated one.
		assertNull(tPort.RD200CalcDensity(new int[] { 1000000, 1000000, 1000000 }, tDen));
		assertEquals(4.0, tDen[0], 0.0);
	}

	private static CBMTLCDScreen findLCD(Container tParent)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			if (tChildren[ii] instanceof CBMTLCDScreen)
				return (CBMTLCDScreen)tChildren[ii];
			if (tChildren[ii] instanceof Container)
			{
				CBMTLCDScreen tLCD = findLCD((Container)tChildren[ii]);
				if (tLCD != null)
					return tLCD;
			}
		}
		return null;
	}
}
