package com.brirolor.awt;

import java.awt.Insets;

/**
 * This is the implementation of a class encapsulating code that can be canceled using a
 * the EFStatusDlg
 *
 */
public class EFCancelableAction implements EFCancelableActionIntf
{
	private EFStatusDlg m_Dlg = null;

	public EFCancelableAction()
	{
		// The no-argument form leaves the dialog null, so setMessage does nothing until
		// setStatusDlg supplies one.
		this(null);
	}

	public EFCancelableAction(EFStatusDlg aDlg)
	{
		m_Dlg = aDlg;
	}

	/**
	 * This method should be overridden by the subclasses.
	 */
	public void doAction() throws Exception
	{
	}

	/**
	 * This method can be overridden.
	 */
	public boolean cancelAction() throws Exception
	{
		// Returning true by default lets a cancel request go through unless a subclass refuses it.
		return true;
	}

	/**
	 * This notifies the action that there was an exception at the time.
	 *
	 * This is an opportunity for the caller to do some cleanup work.
	 */
	public void onException(boolean isDoAction, Exception e)
	{
	}

	public EFStatusDlg getStatusDlg()
	{
		return m_Dlg;
	}

	public void setStatusDlg(EFStatusDlg aDlg)
	{
		m_Dlg = aDlg;
	}

	public void setMessage(String aMsg)
	{
		if (m_Dlg != null)
			m_Dlg.setMessage(aMsg);
	}

	/**
	 * Makes the status dialog tall enough for a message of aHeight pixels above its buttons.
	 */
	public void setMessageHeight(int aHeight)
	{
		if (m_Dlg != null)
		{
			Insets insets = m_Dlg.getInsets();
			m_Dlg.setSize(m_Dlg.getSize().width, insets.top + insets.bottom + m_Dlg.m_bottomHeight + aHeight);
		}
	}
}
