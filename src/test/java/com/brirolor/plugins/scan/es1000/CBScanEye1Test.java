/*
 * Checks that measuring with the Eye1 plug-in when no instrument answers throws a CBScanException
 * and shows a not-found message. A daemon thread acts as the user: it clicks Measure in the option
 * dialog, and once a JDialog holding a JOptionPane shows, it records the pane's message and clicks
 * OK. Meanwhile the test thread calls measure, which must fail with the expected error code. The
 * recorded message is then compared with the Eye1NotFound.abbr resource. findPane and press walk
 * the AWT component tree recursively to find the pane and the buttons.
 */
package com.brirolor.plugins.scan.es1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.datasrv.EFDataContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb) and the native stand-in ES1000_Library on
 * java.library.path, which has no instrument attached.
 */
public class CBScanEye1Test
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
	public void measureWithoutADeviceReportsItNotFound() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_GR_EFIEYE1");
		assertTrue(tPlugIn instanceof CBScanEye1);
		EFDataContainer tOld = m_support.getMeasData();
		// Written by the user thread and read once measure has thrown; the polling loop also stops
		// as soon as it is set.
		final Object[] tMessage = new Object[1];
		final EFIResourceManager tCommon =
			EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");

		Thread tUser = new Thread() {
			public void run()
			{
				// Measure in the page dialog, then read and close the error the process shows
				for (int ii = 0; ii < 600 && tMessage[0] == null; ii++)
				{
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
					{
						if (!tWindows[jj].isShowing())
							continue;
						if (tWindows[jj] instanceof CBEye1MeasOptionJDlg)
							press(tWindows[jj], tCommon.getString("Measure"));
						else if (tWindows[jj] instanceof JDialog)
						{
							JOptionPane tPane = findPane(tWindows[jj]);
							if (tPane != null)
							{
								// The message is read before OK is pressed, so it is taken while
								// the pane still shows.
								tMessage[0] = tPane.getMessage();
								press(tWindows[jj], tCommon.getString("OK"));
							}
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		tUser.setDaemon(true);
		tUser.start();

		try
		{
			tPlugIn.measure(tOld, m_support.measOptions("INSTR_GR_EFIEYE1", tOld));
			fail("measured without a device");
		}
		catch (CBScanException e)
		{
			// The exact error code is part of the check; the message comparison below runs only
			// when this catch was reached.
			assertEquals(20406, e.getErrorCode());
		}
		assertEquals(EFIResDispatcher.getResourceManager("com.brirolor.resources.es1000.CBEye1Resources")
			.getString("Eye1NotFound.abbr"), tMessage[0]);
	}

	/**
	 * Depth-first search of the component tree; it returns the first JOptionPane found, or null.
	 */
	private static JOptionPane findPane(Container tParent)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			if (tChildren[ii] instanceof JOptionPane)
				return (JOptionPane)tChildren[ii];
			if (tChildren[ii] instanceof Container)
			{
				JOptionPane tPane = findPane((Container)tChildren[ii]);
				if (tPane != null)
					return tPane;
			}
		}
		return null;
	}

	/** Clicks the button labelled sLabel on the event thread, as a user would. */
	private static boolean press(Container tParent, String sLabel)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			// A button matches only when its text equals sLabel exactly and it is enabled. A
			// disabled match is skipped and the search goes on into later children.
			if (tChildren[ii] instanceof AbstractButton && sLabel.equals(((AbstractButton)tChildren[ii]).getText())
				&& tChildren[ii].isEnabled())
			{
				final AbstractButton tButton = (AbstractButton)tChildren[ii];
				// invokeAndWait runs doClick on the event thread and waits until the click has
				// been handled; any exception from it makes press return false.
				try { SwingUtilities.invokeAndWait(new Runnable() { public void run() { tButton.doClick(); } }); }
				catch (Exception e) { return false; }
				return true;
			}
			// Recursion stops at the first successful click, so each call presses at most one
			// button.
			if (tChildren[ii] instanceof Container && press((Container)tChildren[ii], sLabel))
				return true;
		}
		return false;
	}
}
