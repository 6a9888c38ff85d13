/*
 * Drives ICSetGrpPanel, built over the calibrator setting groups of the stub server's FCAL
 * channel, through a conflicting choice. The test sets a starting combination with setSettings and
 * finds the panel's AWT Choice controls by walking the component tree. It then fires the media
 * choice's item listener on a separate thread, so the test thread stays free to find and confirm
 * the conflict dialog. It joins that thread before reading the resolved settings. setUp connects
 * the server; tearDown disposes the frame and then disconnects.
 */
package com.brirolor.plugins.uiservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoSvr;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display. The stub server forbids $$INK_2 with $$MEDIA_1: choosing $$MEDIA_1 while
 * $$INK_2 is set shows the conflict and, on OK, moves $$INK to an item that is allowed.
 */
public class ICSetGrpPanelTest
{
	private CBFlamingoSvr m_server = new CBFlamingoSvr();
	private Frame m_frame = new Frame();

	@Before
	public void setUp() throws Exception
	{
		m_server.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", 3, ""));
	}

	@After
	public void tearDown() throws Exception
	{
		m_frame.dispose();
		m_server.disconnect();
	}

	/**
	 * Collects every Choice under aCtnr, depth first in component order; a Choice itself is not
	 * searched further.
	 */
	private static void findChoices(Container aCtnr, Vector aResult)
	{
		Component[] comps = aCtnr.getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof Choice)
				aResult.addElement(comps[i]);
			else if (comps[i] instanceof Container)
				findChoices((Container)comps[i], aResult);
		}
	}

	/**
	 * Server key of the chosen item for the setting with heading aHeading; index 1 of that
	 * setting's array holds the chosen item, as the assignments in the test show.
	 */
	private static String item(CBSettingGroupComboSpec aSpec, String aHeading)
	{
		return aSpec.getSettingFromHeading(aHeading)[1].getServerKey();
	}

	@Test
	public void conflictingChoiceIsResolvedOnOK() throws Exception
	{
		EFChannelIntf channel = m_server.openChannel("FCAL");
		ICSetGrpPropMgr mgr = new ICSetGrpPropMgr(m_server, channel, null, ICSetGrpPropMgr.CALIBRATOR);
		final ICSetGrpPanel panel = new ICSetGrpPanel(m_frame, mgr);
		CBSettingGroupComboSpec start = new CBSettingGroupComboSpec(panel.getSettings());
		// Index 1 of each setting array is overwritten in place, so start itself carries these
		// items into setSettings.
		start.getSettingFromHeading("$$INK")[1] = mgr.getSetGrp(0).getItem(1);
		start.getSettingFromHeading("$$MEDIA")[1] = mgr.getSetGrp(1).getItem(1);
		panel.setSettings(start);
		assertEquals("$$INK_2", item(panel.getSettings(), "$$INK"));

		panel.setSize(233, 100);
		panel.doLayout();
		Vector choices = new Vector();
		findChoices(panel, choices);
		// The second Choice found is taken as the media control, which depends on the order the
		// panel adds its components.
		final Choice media = (Choice)choices.elementAt(1);
		media.select("$$MEDIA_1");
		// Runs the listener on its own thread so that, if showing the conflict dialog blocks, the
		// test thread can still find and confirm it.
		Thread change = new Thread() {
			public void run()
			{
				media.getItemListeners()[0].itemStateChanged(
					new ItemEvent(media, ItemEvent.ITEM_STATE_CHANGED, "$$MEDIA_1", ItemEvent.SELECTED));
			}
		};
		change.start();
		ICConflictDlg dlg = null;
		// Polls up to 600 times at 50 ms, about 30 seconds, for a showing conflict dialog;
		// assertNotNull fails if none appears.
		for (int i = 0; i < 600 && dlg == null; i++)
		{
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof ICConflictDlg && windows[j].isShowing())
					dlg = (ICConflictDlg)windows[j];
			Thread.sleep(50);
		}
		assertNotNull(dlg);
		// Confirms the dialog directly; join then waits up to 30 seconds for the listener thread
		// to finish before the settings are read.
		dlg.mOK_ActionPerformed(null);
		change.join(30000);

		CBSettingGroupComboSpec settings = panel.getSettings();
		assertEquals("$$MEDIA_1", item(settings, "$$MEDIA"));
		assertEquals("$$INK_1", item(settings, "$$INK"));
	}
}
