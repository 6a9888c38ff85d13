/*
 * Checks that pressing Enter in the logon panel's password field runs exactly one logon through
 * the panel's parent and leaves the panel reporting success. An anonymous parent counts logon
 * calls in a field that the test method reads. The panel is built over a document for the "$$Stub"
 * server. Its private password field is reached by reflection, and a built key press is handed
 * straight to that field's key listeners rather than through the event queue.
 */
package com.brirolor.appls.logon;

import static org.junit.Assert.assertEquals;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.awt.Image;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;

/**
 * Needs a display. The password dialog of the in-process stub server, as the shell shows it.
 */
public class LGLogonPanelTest
{
	/**
	 * Counts calls to the parent's logon; the test expects exactly 1, so two listeners that each
	 * log on would show as 2.
	 */
	private int m_logons = 0;

	@Test
	public void enterInThePasswordFieldLogsOnOnce() throws Exception
	{
		// Accepts every logon and logout, gives a 1x1 image for any path so no image file is
		// needed, and reports English as its locale.
		LGLogonPanelParent parent = new LGLogonPanelParent() {
			public boolean logon(NLServerSpec aServer, NLUserSpec aUserSpec) { m_logons++; return true; }
			public boolean logout(NLServerSpec aServer) { return true; }
			public Image getImage(String aPath) { return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB); }
			public Locale getLocale() { return Locale.ENGLISH; }
		};
		Frame frame = new Frame();
		try
		{
			LGLogonPanel panel = new LGLogonPanel(new LGDoc(frame, parent, new NLServerSpec("$$Stub", "$$Stub"), null, false));
			// The password field is private and is found by its name, so renaming it breaks the
			// test.
			Field f = LGLogonPanel.class.getDeclaredField("m_Password");
			f.setAccessible(true);
			TextField password = (TextField) f.get(panel);
			password.setText("pw");

			// the key goes to each of the field's listeners, as AWT hands it on
			KeyEvent event = new KeyEvent(password, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
			// Calling keyPressed on each listener directly runs on this thread, so the count can
			// be checked right after the loop.
			KeyListener[] listeners = password.getKeyListeners();
			for (int i = 0; i < listeners.length; i++)
				listeners[i].keyPressed(event);

			assertEquals(1, m_logons);
			assertEquals(LGLogonPanel.LOGON_SUCCEED, panel.getResult());
		}
		finally
		{
			// Disposing in finally frees the frame's native resources even when an assertion
			// fails.
			frame.dispose();
		}
	}
}
