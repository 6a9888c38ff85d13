/*
 * Restricts an AWT text field to integer input, optionally capped by digit count and value range.
 * A key listener filters each keystroke. A press is consumed when the key is outside the allowed
 * set or the current text no longer parses. A release rolls rejected text back to the last
 * accepted snapshot held in m_String. isInputValid and getValue check the final text against the
 * range, and getValue refocuses and reselects the field before throwing when it fails.
 */
package com.brirolor.awt;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class EINumberField extends TextField
{
	/**
	 * Last accepted text, restored when an edit is rejected; setText updates it so text set in
	 * code is not rolled back on the next key release.
	 */
	private String m_String = "";
	private int    m_Low, m_High;
	private int    m_Length;
	private boolean m_bBound;

	/**
	 * A default constructor - no bound checking
	 */
	public EINumberField()
	{
		m_bBound = false;

		SymKey aSymKey = new SymKey(this);
		addKeyListener(aSymKey);
	}


	/**
	 * Another constructor - the maximum number of digits allowed and the lower
	 * and upper bounds for the values
	 */
	public EINumberField(int aLength, int aLow, int aHigh)
	{
		this();
		
		m_bBound = true;
		m_Length = aLength;
		// Swapped bounds are normalised, so (10, 1) gives the range 1..10.
		m_Low    = Math.min(aLow, aHigh);
		m_High   = Math.max(aLow, aHigh);

		setColumns(2);
	}


	public void setText(String aStr)
	{
		m_String = aStr;
		super.setText(aStr);
	}


	/**
	 * Call this method if you want to check if the current input is valid
	 */
	public boolean isInputValid()
	{
		String tmp = super.getText().trim();

		// Blank text fails here, though isAllowedInput accepts it so the user can clear the field
		// while typing.
		if (tmp.length() == 0)
			return false;

		int  value = 0;
		boolean bGood = true;
		
		try
		{
			value = Integer.parseInt(tmp);
		}
		catch (NumberFormatException e)
		{
			bGood = false;
		}

		if  (! bGood ||
			  (m_bBound &&
			   !isValueInRange(value)) )
			return false;

		return true;
	}


	private boolean isValueInRange(int aValue)
	{
		return aValue >= m_Low &&
			   aValue <= m_High;
	}


	private boolean isAllowedInput()
	{
		String tmp = super.getText().trim();
		int    len = tmp.length();
		
		if (len == 0)
			return true;

		// Length counts the trimmed text including a minus sign, so with m_Length 2, "-5" passes
		// and "-10" fails.
		if (m_bBound &&
			len > m_Length)
			return false;
		
		try
		{
			// Only parsing is checked while typing, so a partial value such as "1" is accepted for
			// the range 10..99.
			Integer.parseInt(tmp);
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		
		return true;
	}


	/**
	 * Make sure you call this method to get the value from the control. If the
	 * value is not valid an exception is thrown 
	 */
	public String getValue() throws EINumberFieldException
	{
		if (! isInputValid())
		{
			requestFocus();
			selectAll();

			String str;
			
			if (m_bBound)
				str = new StringBuffer("Please enter a value between ").append(m_Low).append(" and ").append(m_High).append(" !").toString();
			else
				str = "Invalid input!";
			
			throw new EINumberFieldException(this, str);
		}
		
		return super.getText().trim();
	}


	void EINumberField_KeyPressed(KeyEvent event)
	{
		int key = event.getKeyCode();
		
		// 189 is the minus key code on the main keyboard of some platforms
		if (  ( key >= 32 &&
			  (  ( key < 48 ||
				   key > 57)   &&
				 ( key < KeyEvent.VK_NUMPAD0 ||
				   key > KeyEvent.VK_NUMPAD9) &&
				 key != KeyEvent.VK_MINUS &&
				 key != KeyEvent.VK_SUBTRACT &&
				 key != 189 &&
				 key != KeyEvent.VK_BACK_SPACE &&
				 key != KeyEvent.VK_DELETE &&
				 key != KeyEvent.VK_HOME &&
				 key != KeyEvent.VK_END &&
				 key != KeyEvent.VK_UP &&
				 key != KeyEvent.VK_DOWN &&
				 key != KeyEvent.VK_LEFT &&
				 key != KeyEvent.VK_RIGHT) ) ||
			 ! isAllowedInput() )
		{
			event.consume();
			return;
		}

		// Snapshot taken before the keystroke changes the text.
		m_String = super.getText();
	}


	void EINumberField_KeyReleased(KeyEvent event)
	{
		int key = event.getKeyCode();
		String str = super.getText();

		if (  ( key >= 32 &&
			  (  ( key < 48 ||
				   key > 57)   &&
				 ( key < KeyEvent.VK_NUMPAD0 ||
				   key > KeyEvent.VK_NUMPAD9) &&
				 key != KeyEvent.VK_MINUS &&
				 key != KeyEvent.VK_SUBTRACT &&
				 key != 189 &&
				 key != KeyEvent.VK_BACK_SPACE &&
				 key != KeyEvent.VK_DELETE &&
				 key != KeyEvent.VK_HOME &&
				 key != KeyEvent.VK_END &&
				 key != KeyEvent.VK_UP &&
				 key != KeyEvent.VK_DOWN &&
				 key != KeyEvent.VK_LEFT &&
				 key != KeyEvent.VK_RIGHT) ) ||
			 ! isAllowedInput() )
		{
			if (! m_String.equals(str))
			{
				// Moves the caret back one position from where it stood after the rejected
				// keystroke.
				int tmp = getSelectionStart()-1;
				super.setText(m_String);
				select(tmp, tmp);
			}
		}
		else
		{
			// Accepted text becomes the new rollback snapshot.
			m_String = str;
		}
	}


	static class SymKey extends KeyAdapter
	{
		public void keyReleased(KeyEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EINumberField_KeyReleased(event);
		}
		
		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EINumberField_KeyPressed(event);
		}
		
		SymKey(EINumberField adaptee)
		{
			owner = adaptee;
		}
		
		private final EINumberField owner;
	}
}
