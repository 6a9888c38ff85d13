package com.brirolor.awt;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;

/**
 * EFMsgDlg is a dialog that displays messages
 * It is only to display messages, and in that capacity, there are no 
 * controls to transfer data to and from.  It should not be used in 
 * situations where user input is required.
 * 
 *
 */

public class EFMsgDlg extends EFOKCancelDlg
{
	public EFMsgDlg(Frame parent, String aTitle, 
					String aOK, String aCancel) 
	{
		super(parent, aOK, aCancel);
		// The dialog height is fixed here, and setMessage centres the text within what is left
		// after the insets and the button area.
		setSize(WIDTH, 118);
		setVisible(false);
		add(m_Msg);
		m_Msg.setLocation(6, 24);
		// The label needs a default width and height before any message is set, or it would not
		// show.
		setDefaultLabelSize();
		super.setTitle(aTitle);
	}

	public static int WIDTH = 256;

	/**
	 * setDefaultLabelSize -	Sets the message label to its default
	 *								size: the dialog width less the
	 *								margins, one line high.
	 */
	private void setDefaultLabelSize()
	{
		m_Msg.setSize(WIDTH - 12, 20);
	}

	public void setLabelSize(int width, int height)
	{
		m_Msg.setSize(width, height);
	}

	public void setMessage(String aMessage)
	{
		try
		{
			m_Msg.setText(aMessage);
		}
		catch (java.beans.PropertyVetoException e) {}
		// Sizing needs the font metrics; if none are available yet, the label keeps its earlier
		// bounds.
		FontMetrics fm = m_Msg.getFontMetrics(m_Msg.getFont());
		if (fm == null)
			return;
		int numLines = m_Msg.getNumberOfLines();
		int lineHeight = fm.getHeight();
		int labelHeight = numLines * lineHeight;
		// Example: a dialog 118 high with insets 24 top and 4 bottom and a button strip of 30
		// leaves 60, so two lines of 15 are placed 15 below the top inset.
		int totalHeight = getSize().height - getInsets().top - getInsets().bottom - m_bottomHeight;
		m_Msg.setBounds(getInsets().left + 6,
								  getInsets().top + (totalHeight - labelHeight) / 2,
								  WIDTH - 12, labelHeight);
	}

	EFNewlineWrapLabel m_Msg = new EFNewlineWrapLabel("", Label.CENTER);

	public boolean updateData(boolean bSaveAndValidate)
	{
		return true;
	}





}
