/*
 * Checks that EFOKCancelDlg counts OK as pressed only when updateData accepts the data, that
 * Cancel clears it, and that Enter and Escape in a text field act as OK and Cancel. A small
 * subclass with one text field accepts only non-empty text. Buttons are pressed by dispatching
 * action events and keys are handed straight to the field's key listeners.
 */
package com.brirolor.awt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb).
 */
public class EFOKCancelDlgTest
{
	/**
	 * Accepts OK only while its field holds text.
	 */
	static class NameDlg extends EFOKCancelDlg
	{
		/**
		 * Package-visible so the tests can type into it directly.
		 */
		TextField m_name = new TextField();

		NameDlg(Frame aParent)
		{
			super(aParent, "OK", "Cancel");
			setSize(300, 120);
			m_name.setBounds(20, 20, 200, 22);
			add(m_name);
		}

		/**
		 * Ignores bSave and returns false for empty text, which is why the first OK click does not
		 * count.
		 */
		public boolean updateData(boolean bSave)
		{
			return m_name.getText().length() > 0;
		}
	}

	private Frame m_frame;

	@Before
	public void setUp()
	{
		m_frame = new Frame();
	}

	@After
	public void tearDown()
	{
		m_frame.dispose();
	}

	@Test
	public void okCountsOnlyWhenTheDataIsAcceptedAndCancelNever()
	{
		NameDlg dlg = new NameDlg(m_frame);
		click(dlg.m_OK);
		assertFalse(dlg.isOKPressed());

		dlg.m_name.setText("Server 1");
		click(dlg.m_OK);
		assertTrue(dlg.isOKPressed());

		// After an accepted OK, Cancel sets isOKPressed back to false.
		click(dlg.m_Cancel);
		assertFalse(dlg.isOKPressed());
	}

	@Test
	public void enterAndEscapeInAFieldPressOKAndCancel()
	{
		NameDlg dlg = new NameDlg(m_frame);
		dlg.m_name.setText("Server 1");

		// With text present, Enter counts as OK; Escape then clears it as Cancel does.
		key(dlg.m_name, KeyEvent.VK_ENTER);
		assertTrue(dlg.isOKPressed());

		key(dlg.m_name, KeyEvent.VK_ESCAPE);
		assertFalse(dlg.isOKPressed());
	}

	private static void click(Button button)
	{
		// dispatchEvent hands the event to the button on this thread, so the dialog's state can be
		// checked right after the call.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
	}

	private static void key(TextField field, int code)
	{
		// A key press with no modifiers and an undefined key character, given to keyPressed of
		// every listener in turn.
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		KeyListener[] listeners = field.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyPressed(event);
	}
}
