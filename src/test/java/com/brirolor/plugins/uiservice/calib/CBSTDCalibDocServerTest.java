/*
 * Drives the calibrator's document against a locally started PrintServer over a real session.
 * setUp starts the server before the session connects to it and builds the document on that
 * session, and tearDown undoes this in reverse, stopping the server last. The first test saves
 * edited measurement data through an "FCAL" channel and follows it through apply, revert and
 * remove. The second issues a "CMScan" command and blocks on ScanWatcher, which the session feeds
 * with scan events, until the scan ends.
 */
package com.brirolor.plugins.uiservice.calib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.common.ICSetGrpPanel;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printserver.PrintServer;

/**
 * Needs a display. The calibrator's document on the print server stand-in (port 8021): a
 * calibration set's measurement is saved, applied, and read back; a later save is reverted to
 * the applied one, and the second set keeps its own data; the server's own measuring reads the
 * page and tells its end with a scan event.
 */
public class CBSTDCalibDocServerTest
{
	/**
	 * An empty closing, so a plug-in closing has no effect on this container.
	 */
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private PrintServer m_server;
	private CBSession m_session;
	private CBSTDCalibDoc m_doc;
	private Frame m_frame = new Frame();

	@Before
	public void setUp() throws Exception
	{
		// The name "print" served here is the one the session connects to at 127.0.0.1.
		m_server = new PrintServer(Arrays.asList("print"), "", new File("/usr/share/color/icc/ghostscript"));
		m_server.start();
		CBColorMgr mgr = new CBColorMgr();
		mgr.initialize(new Container(), null, null);
		m_session = new CBSession(mgr);
		m_session.connect(new NLServerSpec("127.0.0.1", "print"), new NLUserSpec("admin", 3, ""));
		// The same session is passed for two parameters of the document.
		m_doc = new CBSTDCalibDoc(null, m_session, m_session);
	}

	/**
	 * The finally block stops the server and disposes the frame even when cleanup or disconnect
	 * throws. The null check covers a setUp that failed before the document existed.
	 */
	@After
	public void tearDown() throws Exception
	{
		try {
			if (m_doc != null)
				m_doc.exitCleanup(0);
			m_session.disconnect(0);
		} finally {
			m_server.stop();
			m_frame.dispose();
		}
	}

	/** the density of the first set's last point */
	private static double lastValue(EFDataContainer aData)
	{
		CBMeasSplineDataPart tPart = (CBMeasSplineDataPart) aData.findDataPart("MSPL");
		int iLast = tPart.getSplineSetAt(0).getSplineAt(0).getNumPoints() - 1;
		return tPart.getSplineSetAt(0).getSplineAt(0).getPointAt(iLast).getValueY();
	}

	/**
	 * Writes, in place, the y of the same point lastValue reads; the container must be sent again
	 * with setData for the change to reach the server.
	 */
	private static void setLastValue(EFDataContainer aData, double aValue)
	{
		CBMeasSplineDataPart tPart = (CBMeasSplineDataPart) aData.findDataPart("MSPL");
		int iLast = tPart.getSplineSetAt(0).getSplineAt(0).getNumPoints() - 1;
		tPart.getSplineSetAt(0).getSplineAt(0).getPointAt(iLast).setValueY(aValue);
	}

	@Test
	public void measurementIsAppliedReadBackAndReverted() throws Exception
	{
		// The calibration set is the one the set-group panel picks by default from the document's
		// setting groups.
		CBSettingGroupComboSpec combo = new ICSetGrpPanel(m_frame, m_doc.getSettingsGroups()).getSettings();
		EFChannelIntf channel = m_session.openChannel("FCAL");
		// factory holds the data before any edit, which removeCalib must bring back at the end.
		EFDataContainer data = m_doc.getMeasData(combo, true);
		double factory = lastValue(data);

		setLastValue(data, 1.25);
		channel.setData(data);
		// Saving through the channel and then applying makes 1.25 the applied value.
		m_doc.apply(combo);
		assertEquals(1.25, lastValue(m_doc.getMeasData(combo, true)), 1e-6);

		// A second save without apply is visible at once as 0.5, and revertCalib returns to the
		// applied 1.25, not to the factory data.
		setLastValue(data, 0.5);
		channel.setData(data);
		assertEquals(0.5, lastValue(m_doc.getMeasData(combo, true)), 1e-6);
		m_doc.revertCalib(combo);
		assertEquals(1.25, lastValue(m_doc.getMeasData(combo, true)), 1e-6);

		m_doc.removeCalib(combo);
		assertEquals(factory, lastValue(m_doc.getMeasData(combo, true)), 1e-6);
		// Without this check, the comparison with factory could not tell the factory data from the
		// applied edit if both were 1.25.
		assertNotEquals(1.25, factory, 1e-6);
	}

	/** Tells the scan status of each scan event; done once the scan's last event came. */
	static class ScanWatcher implements EFSubscriberIntf
	{
		/**
		 * Starts at 1, the status the scan command returns, so waitForEnd blocks until an event
		 * reports another status.
		 */
		int m_status = 1;

		/**
		 * Only event class 1070 carrying a CBScanInfo changes the status; notifyAll wakes a
		 * waiting waitForEnd.
		 */
		public synchronized void update(EFEvent aEvent)
		{
			if (aEvent.getEventClass() == 1070 && aEvent.getEventData() instanceof CBScanInfo)
			{
				m_status = ((CBScanInfo) aEvent.getEventData()).getScanStatus();
				notifyAll();
			}
		}

		/**
		 * Waits while the status is from 1 to 4, for at most 60 seconds. wait(1000) rechecks each
		 * second, so the deadline holds even without a notify. Any status outside 1 to 4 ends the
		 * wait, and so does the timeout; either way the last status is returned.
		 */
		synchronized int waitForEnd() throws InterruptedException
		{
			for (long end = System.currentTimeMillis() + 60000; m_status > 0 && m_status < 5 && System.currentTimeMillis() < end; )
				wait(1000);
			return m_status;
		}
	}

	@Test
	public void serverMeasuringReadsThePageAtItsPatchTints() throws Exception
	{
		CBSettingGroupComboSpec combo = new ICSetGrpPanel(m_frame, m_doc.getSettingsGroups()).getSettings();
		EFChannelIntf channel = m_session.openChannel("FCAL");
		EFDataContainer before = m_doc.getMeasData(combo, true);
		ScanWatcher watcher = new ScanWatcher();
		// The watcher subscribes before the scan starts, so an early end event is not lost.
		m_session.add(watcher, new EFEvent(1070));

		// AutoCal on its short page: 4 strips of 21 patches
		CBPrintOptions print = new CBPrintOptions();
		print.setDataSpec(new EFDataSpec("AutoCal", 301, "INSTR_CPR_AC1", null));
		Vector paper = new Vector();
		paper.addElement(new EFDataSpec("", 106, "CPR_AC1_SHORTNORM", null));
		print.setPaperOptions(paper);
		Vector special = new Vector();
		// The special options carry the data spec of the calibration set, read before the scan.
		special.addElement(before.getDataSpec());
		print.setSpecialOptions(special);
		CBScanOptions scan = new CBScanOptions(print);
		scan.setScanDPI("400");
		// The command returns at once with status 1; the end comes later as an event, which must
		// report 0.
		CBScanInfo info = (CBScanInfo) channel.doCommand("CMScan", scan);
		assertEquals(1, info.getScanStatus());
		assertEquals(0, watcher.waitForEnd());
		m_session.remove(watcher);

		CBMeasSplineDataPart readings = (CBMeasSplineDataPart) m_doc.getMeasData(combo, true).findDataPart("MSPL");
		assertEquals(4, readings.getSplineSetAt(0).getNumSplines());
		assertEquals(21, readings.getSplineSetAt(0).getSplineAt(0).getNumPoints());
		// The read with true already holds the scan's readings, while the read with false still
		// gives the last value from before the scan.
		assertEquals(lastValue(before), lastValue(m_doc.getMeasData(combo, false)), 1e-6);
	}
}
