/*
 * Drives the DTP41 scan plug-in through its dialogs when no usable serial port is chosen, and
 * checks that measuring returns null after the port failure has been shown. Each test gets a fresh
 * ScanTestSupport, which loads the plug-in and supplies the old measurement data and the options.
 * The print options and the start button are arranged before measure is called, because measure
 * does not return while its dialogs are open. A daemon watcher thread reads the measure dialog's
 * status text and then presses Cancel. After that the stored port preference and the captured
 * status are compared with the expected localized message.
 */
package com.brirolor.plugins.scan.dtp41;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFSigniture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.MessageFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb). The port picked names no port of the machine, so
 * jSerialComm cannot open it.
 */
public class CBScanDTP41Test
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
	public void measureReportsThePortFailureAndCancelReturnsNull() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_XR_DTP41");
		assertTrue(tPlugIn instanceof CBScanDTP41);
		EFDataContainer tOld = m_support.getMeasData();
		// A one-element array lets the anonymous watcher hand the status text back to the test
		// thread; it stays null until the dialog shows a non-empty text.
		final String[] tStatus = new String[1];

		ScanTestSupport.acceptPrintOptions();
		// NO_PORT goes along with the start press, and the test later expects the same name back
		// as the DTP41DLG_PORT preference.
		ScanTestSupport.pressWhenShown(CBDTP41MainDlg.class,
			CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41MAIN)[CBDTP41String.STR_BUTTON_START],
			ScanTestSupport.NO_PORT);
		Thread tWatcher = new Thread() {
			public void run()
			{
				// wait for the measure dialog to report the port failure, then cancel it
				for (int ii = 0; ii < 300 && tStatus[0] == null; ii++)
				{
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
						if (tWindows[jj].isShowing() && tWindows[jj] instanceof CBDTP41MeasDlg)
						{
							CBBeveledTextPanel tText = findText(tWindows[jj]);
							if (tText != null && tText.m_sText.length() > 0)
								tStatus[0] = tText.m_sText;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
				ScanTestSupport.pressWhenShown(CBDTP41MeasDlg.class,
					CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41MEAS)[CBDTP41String.STR_BUTTON_CANCEL]);
			}
		};
		// Daemon, so a watcher that is still waiting does not keep the JVM alive after the test.
		tWatcher.setDaemon(true);
		tWatcher.start();

		assertNull(tPlugIn.measure(tOld, m_support.measOptions("INSTR_XR_DTP41", tOld)));
		String sPort = (String)m_support.m_container.getPref(EFSigniture.DTP41DLG_PORT);
		assertEquals(ScanTestSupport.NO_PORT, sPort);
		String sPattern = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41COMMON)[CBDTP41String.STR_INSTRUCT_PORTOPENFAIL];
		// The expected text is the PORTOPENFAIL pattern formatted with the stored port name as its
		// only argument.
		assertEquals(new MessageFormat(sPattern).format(new Object[] { sPort }), tStatus[0]);
	}

	/**
	 * Searches the component tree depth-first and returns the first CBBeveledTextPanel it meets,
	 * or null when there is none.
	 */
	private static CBBeveledTextPanel findText(Container tParent)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			if (tChildren[ii] instanceof CBBeveledTextPanel)
				return (CBBeveledTextPanel)tChildren[ii];
			if (tChildren[ii] instanceof Container)
			{
				CBBeveledTextPanel tText = findText((Container)tChildren[ii]);
				if (tText != null)
					return tText;
			}
		}
		return null;
	}
}
