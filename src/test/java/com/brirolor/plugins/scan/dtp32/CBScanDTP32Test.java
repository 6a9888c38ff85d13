/*
 * Runs the DTP32 scan plug-in's measure with a port that cannot be opened. It checks that the
 * dialog reports the port failure and that the following Cancel makes measure return null. It also
 * checks that the Simplified Chinese strings include the needs-calibration status. A watcher
 * thread reads the dialog's status text while measure blocks the test thread, then presses Cancel.
 */
package com.brirolor.plugins.scan.dtp32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Component;
import java.awt.Window;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). The port picked names no port of the machine, so
 * jSerialComm cannot open it.
 */
public class CBScanDTP32Test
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
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_XR_DTP32");
		assertTrue(tPlugIn instanceof CBScanDTP32);
		EFDataContainer tOld = m_support.getMeasData();
		// Index 1 is the label pressed along with NO_PORT, and index 13 is the status expected
		// after the port failure.
		final String[] tLoc = CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32);
		// A one-element array, so the watcher thread can store the status that the test thread
		// asserts afterwards.
		final String[] tStatus = new String[1];

		ScanTestSupport.acceptPrintOptions();
		ScanTestSupport.pressWhenShown(CBDTP32Dialog.class, tLoc[1], ScanTestSupport.NO_PORT);
		Thread tWatcher = new Thread() {
			public void run()
			{
				// wait for the dialog to report the port failure, then cancel it
				for (int ii = 0; ii < 300 && !tLoc[13].equals(tStatus[0]); ii++)
				{
					// Each pass looks through all windows, up to 300 times at 100 ms (about 30 s),
					// and takes the status text from any showing DTP32 dialog.
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
						if (tWindows[jj].isShowing() && tWindows[jj] instanceof CBDTP32Dialog)
						{
							Component[] tChildren = ((CBDTP32Dialog)tWindows[jj]).getComponents();
							for (int kk = 0; kk < tChildren.length; kk++)
								if (tChildren[kk] instanceof CBDTP32Status)
									tStatus[0] = ((CBDTP32Status)tChildren[kk]).m_sStatus;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
				// Cancel is pressed even if the status never appeared, so measure still returns
				// and the assertion below reports the failure.
				ScanTestSupport.pressWhenShown(CBDTP32Dialog.class, EFStringResMgr.getLocalizedStrings(0)[1]);
			}
		};
		tWatcher.setDaemon(true);
		tWatcher.start();

		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_XR_DTP32", tOld)));
		assertEquals(tLoc[13], tStatus[0]);
	}

	/** the status the dialog shows when the instrument reports that it needs calibration */
	@Test
	public void simplifiedChineseHasTheNeedsCalibrationStatus()
	{
		// The constructor is called only to switch the static string table to Simplified Chinese;
		// the finally block switches it back to English for later tests.
		new CBDTP32ResMgr(Locale.SIMPLIFIED_CHINESE);
		try
		{
			assertNotNull(CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32)[24]);
		}
		finally
		{
			new CBDTP32ResMgr(Locale.ENGLISH);
		}
	}
}
