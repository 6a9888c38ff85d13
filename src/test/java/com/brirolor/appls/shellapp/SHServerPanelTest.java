/*
 * Checks that clicking the tab of slot 2, which the command line fills with server, device and
 * user, connects that slot without opening a chooser. A window listener added to the whole toolkit
 * watches for a chooser window opening, records it in a field and cancels it so the test cannot
 * hang. The click is handed straight to the panel's mouse listeners. Closing the document writes
 * the color manager's preference file, so that file is deleted afterwards if it did not exist
 * before.
 */
package com.brirolor.appls.shellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirolor.plugins.clrmgr.CBColorMgr;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Needs a display. A click on the tab of a slot that the command line names connects that slot to
 * its server, as the first show does for slot 0, without the chooser.
 */
public class SHServerPanelTest
{
	/**
	 * Set by the window listener; the test asserts it stays false.
	 */
	private boolean m_chooserShown = false;

	@Test
	public void clickOnASlotNamedOnTheCommandLineConnectsIt() throws Exception
	{
		// a chooser that opens is cancelled, so that the test ends
		AWTEventListener canceller = new AWTEventListener() {
			public void eventDispatched(AWTEvent event)
			{
				Window w = ((WindowEvent) event).getWindow();
				// Acts only on the opening of a window whose class is in the chooser package;
				// every other window event is ignored.
				if (event.getID() != WindowEvent.WINDOW_OPENED || !w.getClass().getName().startsWith("com.brirolor.plugins.chooser."))
					return;
				m_chooserShown = true;
				try {
					// The chooser's Cancel button is private; pressing it with an action event
					// closes the chooser through its own handling, and if any step fails the
					// window is disposed instead.
					Field f = w.getClass().getDeclaredField("Cancel");
					f.setAccessible(true);
					Button cancel = (Button) f.get(w);
					cancel.dispatchEvent(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, ""));
				} catch (Exception e) {
					w.dispose();
				}
			}
		};
		File prefs = new File(CBColorMgr.PREF_FILE);
		boolean bHadPrefs = prefs.exists();
		SHMainFrame frame = new SHMainFrame(new String[] { "-server2=$$Stub", "-device2=$$Stub", "-user2=admin" });
		// Added with the window mask only, so every event it gets is a WindowEvent and the cast at
		// the top of eventDispatched holds.
		Toolkit.getDefaultToolkit().addAWTEventListener(canceller, AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			SHDocument doc = (SHDocument) get(frame, "m_Doc");
			SHServerPanel panel = (SHServerPanel) get(frame, "m_ServerPanel");
			// as after the first show
			panel.setEnabled(true);

			// The click point, five eighths across and 5 pixels down, is taken to lie on slot 2's
			// tab; for a width of 800 that is x = 500, so a change to the tab layout can move it
			// onto another slot.
			int x = panel.getSize().width * 5 / 8;
			MouseEvent click = new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 5, 1, false);
			MouseListener[] listeners = panel.getMouseListeners();
			for (int i = 0; i < listeners.length; i++)
				listeners[i].mouseClicked(click);

			assertFalse(m_chooserShown);
			// Slot 2 being current with device "$$Stub" shows it was connected from the
			// command-line values.
			assertEquals(2, doc.getCurServerIdx());
			assertEquals("$$Stub", doc.getServer(2).getDevice());
			doc.close();
		}
		finally
		{
			// The listener is global to the toolkit, so it is removed in finally to keep it off
			// the windows of later tests.
			Toolkit.getDefaultToolkit().removeAWTEventListener(canceller);
			frame.dispose();
			if (!bHadPrefs)
				prefs.delete();
		}
	}

	/**
	 * Looks the field up on the object's own class only, so a field declared in a superclass is
	 * not found.
	 */
	private static Object get(Object aObj, String aName) throws Exception
	{
		Field f = aObj.getClass().getDeclaredField(aName);
		f.setAccessible(true);
		return f.get(aObj);
	}
}
