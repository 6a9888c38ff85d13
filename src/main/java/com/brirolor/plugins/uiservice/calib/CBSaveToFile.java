/*
 * Shows a dialog that asks whether to save locally or on the server, with two radio buttons in one
 * group and the local one preselected. OK and Cancel hide and dispose the dialog and record which
 * button was pressed. Closing the window only hides it, which leaves the flag false. After the
 * dialog closes, the caller reads isOKBtnClicked and then saveToLocal for the choice.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFDialog;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

public class CBSaveToFile extends EFDialog
{
	/**
	 * Stays false unless OK is pressed.
	 */
	private boolean m_okBtnClicked = false;

	private String[] commonString = null;
	private String[] locString = null;

  	public CBSaveToFile(Frame parent, boolean modal)
	{
  		super(parent, modal);

		//{{INIT_CONTROLS
		commonString = EFStringResMgr.getLocalizedStrings(0);
		locString = CBCalibResMgr.getLocalizedStrings(8);
		
		setLayout(null);
		setVisible(false);
		setSize(374,164);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		okButton = new java.awt.Button();
		okButton.setLabel(commonString[29]);
		okButton.setBounds(184,120,72,20);
		okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		okButton.setForeground(EFPlatformUtils.getControlText());
		okButton.setBackground(EFPlatformUtils.getControlColor());
		add(okButton);
		cancelButton = new java.awt.Button();
		cancelButton.setLabel(commonString[1]);
		cancelButton.setBounds(280,120,72,20);
		cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelButton.setForeground(EFPlatformUtils.getControlText());
		cancelButton.setBackground(EFPlatformUtils.getControlColor());
		add(cancelButton);
		Group1 = new CheckboxGroup();
		localButton = new java.awt.Checkbox(locString[0], Group1, false);
		localButton.setBounds(20,24,200,14);
		localButton.setForeground(EFPlatformUtils.getControlText());
		localButton.setBackground(EFPlatformUtils.getControlColor());
		add(localButton);
		serverButton = new java.awt.Checkbox(locString[1], Group1, false);
		serverButton.setBounds(20,60,200,14);
		serverButton.setForeground(EFPlatformUtils.getControlText());
		serverButton.setBackground(EFPlatformUtils.getControlColor());
		add(serverButton);
		//}}

		localButton.setState(true);

   		super.setDefaultOK(okButton);
   		super.setDefaultCancel(cancelButton);
		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		//}}
	}

	/**
	 * Sizes were set without knowing the frame insets, which are only available once
	 * super.addNotify creates the peer. Grows the dialog by the insets and shifts each child by
	 * the left and top inset. The flag keeps a repeated addNotify from shifting everything twice.
	 */
	public void addNotify()
	{
		Dimension d = getSize();
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	//{{DECLARE_CONTROLS
	java.awt.Button okButton;
	java.awt.Button cancelButton;
	java.awt.Checkbox localButton;
	java.awt.CheckboxGroup Group1;
	java.awt.Checkbox serverButton;
	//}}
	public CBSaveToFile(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Centers on the parent before showing. For example, a parent at y=50 and 600 high gives a
	 * 164-high dialog y = 50 + (600 - 164) / 2 = 268.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
		}

		super.setVisible(visible);
	}


	/**
	 * Handles the title-bar close by hiding the dialog, without disposing it or changing the OK
	 * flag.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == myadaptee)
			myadaptee.CBSaveToFile_WindowClosing(event);
		}

		SymWindow(CBSaveToFile adaptee)
		{
			myadaptee = adaptee;
		}
		private final CBSaveToFile myadaptee;
	}

	void CBSaveToFile_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_ActionPerformed(event);
			else if (object == cancelButton)
				cancelButton_ActionPerformed(event);
		}
	}

	void okButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		m_okBtnClicked = true;

		dispose();
	}

	void cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		m_okBtnClicked = false;

		dispose();
	}

	public boolean isOKBtnClicked()
	{
		return m_okBtnClicked;
	}

	/**
	 * True means the local option is checked and false means the server option is; it still gives
	 * an answer after Cancel.
	 */
	public boolean saveToLocal()
	{
		return localButton.getState();
	}
}
