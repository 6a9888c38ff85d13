/*
 * Enters a curve by hand in the CCDOT4 plug-in's dialog and checks what measure stores. A daemon
 * thread polls for the dialog while measure waits on the test thread. On the event thread, it
 * fills the editable fields, fires their focus-lost handling and clicks Accept. Field kk gets kk *
 * 5, and the test expects 21 spline points that hold those values as fractions: field 10's 50
 * becomes 0.5 and field 20's 100 becomes 1.0.
 */
package com.brirolor.plugins.scan.ccdot4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.util.datasrv.EFDataContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb).
 */
public class CBCCDot4Test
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

	/** Collects the editable text fields, and the buttons that tDlg listens to, in tree order. */
	private static void collect(Container tParent, CBCCDot4JDialog tDlg, Vector tFields, Vector tButtons)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			// JTextField and JButton are themselves Containers, so matching them first keeps the
			// recursion below from going into them.
			if (tChildren[ii] instanceof JTextField && ((JTextField)tChildren[ii]).isEditable())
				tFields.addElement(tChildren[ii]);
			else if (tChildren[ii] instanceof JButton
					 && Arrays.asList(((JButton)tChildren[ii]).getActionListeners()).contains(tDlg))
				tButtons.addElement(tChildren[ii]);
			else if (tChildren[ii] instanceof Container)
				collect((Container)tChildren[ii], tDlg, tFields, tButtons);
		}
	}

	@Test
	public void enteredCurveIsSavedOnTheServerInFractions() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_GR_CCDOT4");
		assertTrue(tPlugIn instanceof CBCCDot4);
		EFDataContainer tOld = m_support.getMeasData();
		// the options CBSTDCalibDoc gives a CTP plate: special option 0 is the read-only flag
		CBPrintOptions tOption = new CBPrintOptions(1);
		Vector tSpecial = new Vector();
		tSpecial.addElement(Boolean.FALSE);
		tOption.setSpecialOptions(tSpecial);

		Thread tUser = new Thread() {
			public void run()
			{
				// 300 polls, 100 ms apart, give the dialog about 30 seconds to show.
				for (int ii = 0; ii < 300; ii++)
				{
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
						if (tWindows[jj].isShowing() && tWindows[jj] instanceof CBCCDot4JDialog)
						{
							final CBCCDot4JDialog tDlg = (CBCCDot4JDialog)tWindows[jj];
							try {
								// invokeAndWait runs the edits and the click on the Swing event
								// thread and holds this thread until they are done.
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run()
									{
										Vector tFields = new Vector();
										Vector tButtons = new Vector();
										collect(tDlg.getContentPane(), tDlg, tFields, tButtons);
										for (int kk = 0; kk < tFields.size(); kk++)
											((JTextField)tFields.elementAt(kk)).setText(String.valueOf(kk * 5));
										// leaving a field validates them all and enables Accept
										JTextField tLast = (JTextField)tFields.elementAt(10);
										// The listeners are called directly because setText moves
										// no focus, so no focus-lost event would arrive otherwise.
										FocusListener[] tListeners = tLast.getFocusListeners();
										for (int kk = 0; kk < tListeners.length; kk++)
											tListeners[kk].focusLost(new FocusEvent(tLast, FocusEvent.FOCUS_LOST));
										// the first button is Accept, the second Cancel
										((JButton)tButtons.elementAt(0)).doClick();
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Returns after the first matching dialog, whether or not the edits
							// succeeded, so only one dialog is handled.
							return;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		// A daemon thread does not keep the VM running if the dialog never shows.
		tUser.setDaemon(true);
		tUser.start();

		EFDataContainer tNew = tPlugIn.measure(tOld, tOption);

		CBServerSpline tSpline = ((CBMeasSplineDataPart)tNew.findDataPart("MSPL")).getSplineSetAt(0).getSplineAt(0);
		assertEquals(21, tSpline.getNumPoints());
		assertEquals(0.5, tSpline.getPointAt(10).getValueY(), 1e-6);
		assertEquals(1.0, tSpline.getPointAt(20).getValueY(), 1e-6);
	}
}
