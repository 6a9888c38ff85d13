package com.brirolor.utility.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A text field into which the user can type only a decimal number: digits, the decimal point
 * and the extra characters given (e.g. a decimal comma). Text set by the program is not
 * checked.
 */
public class EFDecimalJField extends JTextField
{
	private char[] mAcceptedChars;

	static class Key extends KeyAdapter
	{
		private final EFDecimalJField field;

		Key(EFDecimalJField field)
		{
			this.field = field;
		}

		public void keyTyped(KeyEvent e)
		{
			char c = e.getKeyChar();
			// Control characters such as backspace, delete and enter pass, so the field can still
			// be edited. Any other character not accepted is dropped, with a beep.
			if (!Character.isISOControl(c) && !field.isAccepted(c))
			{
				e.consume();
				field.getToolkit().beep();
			}
		}
	}

	/**
	 * @param acceptedChars characters accepted besides the digits and the point; may be null
	 */
	public EFDecimalJField(char[] acceptedChars)
	{
		super();
		// null becomes an empty array, so isAccepted needs no null check.
		mAcceptedChars = (acceptedChars == null) ? new char[0] : acceptedChars;
		addKeyListener(new Key(this));
	}

	private boolean isAccepted(char c)
	{
		// Each character is checked alone, so text such as "1.2.3" can still be typed.
		if ((c >= '0' && c <= '9') || c == '.')
			return true;
		for (int i = 0; i < mAcceptedChars.length; i++)
			if (mAcceptedChars[i] == c)
				return true;
		return false;
	}
}
