/*
 * Shows a modal dialog with one picture button per built-in user from the LGDoc, a password field,
 * and OK and Cancel buttons, then logs on or out through m_doc.doLogonLogout. The constructor lays
 * out the controls by absolute position, waits for the button images to load, and calls
 * updateData(false) to sync the controls with m_userSpec. A picture button changes m_userSpec's
 * access level. OK copies the password into m_userSpec and stores the doLogonLogout outcome in
 * m_result, which getResult returns after the dialog closes. setVisible(true) may log on at once
 * without ever showing the dialog.
 */
package com.brirolor.appls.logon;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LGLogonPanel extends EFDialog
{
	/**
	 * m_OK_ActionPerformed stores doLogonLogout's int return in m_result and compares it with
	 * these codes, so they must use the same values.
	 */
	public static final int LOGON_SUCCEED			= 1;
	public static final int USER_CANCEL				= 2;
	public static final int FAILED2CONNECT			= 3;
	public static final int INVALID_PASSWORD		= 4;
	
	/**
	 * This spec is what doLogonLogout receives; setVisible can swap in the document's pass-in spec
	 * object in its place.
	 */
	private NLUserSpec			m_userSpec;
	private int					m_result;
	/**
	 * Index ii pairs with index ii of m_doc.getBuildInUsers(); updateData and user_ActionPerformed
	 * depend on that pairing.
	 */
	private EIPictureButton[]	m_buttons;
	private TextField			m_Password;
	private Button				m_OK;
	private Button				m_Cancel;
	private Label				m_PasswordLabel;
	
	/**
	 * OK and Cancel are matched by identity, and any other source is treated as a picture button.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_OK)
				m_OK_ActionPerformed(event);
			else if (object == m_Cancel)
				m_Cancel_ActionPerformed(event);
			else
				user_ActionPerformed(event);
		}
	}

	/**
	 * Closing the window counts as Cancel, so getResult then reports USER_CANCEL.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final LGLogonPanel panel;

		public void windowClosing(WindowEvent event) 
		{
			Object object = event.getSource();
			if (object == panel)
				panel.m_Cancel_ActionPerformed(null);
		}

		SymWindow(LGLogonPanel panel) 
		{
			this.panel = panel;
		}
	} //SymWindow

	/**
	 * Indexed with LGString constants; commonString entry 1 labels Cancel and entry 26 is the
	 * fallback user name.
	 */
	private String[] locString = null;
	private String[] commonString = null;
	private LGDoc m_doc;

	public LGLogonPanel(LGDoc aDoc)
	{
		super(aDoc.getFrame(), true);
		locString = LGResMgr.getLocalizedStrings(LGString.GROUP_STR_LOGONPANEL);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		m_doc = aDoc;
		String userName = System.getProperty("user.name");
		// A missing or empty user.name property falls back to a localized common string.
		if (userName == null || userName.equals(""))
			userName = commonString[26];
		m_userSpec = new NLUserSpec(userName, 3, "");
		NLUserSpec[] users = m_doc.getBuildInUsers();
		// Example with 3 users: max(442, 182+78+234) = 494, so leftSpace = (494-397)/2 = 48; with
		// 2 users the sum is 416, so the 442 floor applies. 397 is the span from leftSpace to
		// Cancel's right edge (317+80).
		int windowWidth = Math.max(442, 182+78+users.length*78);
		int leftSpace = (windowWidth-397)/2;
		
		setTitle(locString[LGString.STR_LOGIN_PASSWORD] + aDoc.getServerName());
		setLayout(null);
		// yPos shifts the whole layout up by 20; the size set here excludes insets, which
		// addNotify adds later.
		int yPos = 20;
		setSize(windowWidth, 133-yPos);
		setResizable(false);

		m_PasswordLabel = new Label(locString[LGString.STR_PASSWORD], Label.RIGHT);
		add(m_PasswordLabel);
		m_PasswordLabel.setBounds(leftSpace-20, 102-yPos, 100, 15);
		m_PasswordLabel.setBackground(EFPlatformUtils.getControlColor());
		m_PasswordLabel.setForeground(EFPlatformUtils.getControlText());

		m_Password = new TextField(13);
		m_Password.setBackground(EFPlatformUtils.getTextBackColor());
		m_Password.setForeground(EFPlatformUtils.getTextColor());
		m_Password.setBounds(leftSpace+88, 98-yPos, 118, 22);
		add(m_Password);
		
		m_OK = new Button(locString[LGString.STR_LOGIN]);
		m_OK.setBackground(EFPlatformUtils.getControlColor());
		m_OK.setForeground(EFPlatformUtils.getControlText());
		add(m_OK);
		m_OK.setBounds(leftSpace+213, 98-yPos, 90, 23);
		
		m_Cancel = new Button(commonString[1]);
		m_Cancel.setBackground(EFPlatformUtils.getControlColor());
		m_Cancel.setForeground(EFPlatformUtils.getControlText());
		add(m_Cancel);
		m_Cancel.setBounds(leftSpace+317, 98-yPos, 80, 23);

		SymAction lSymAction = new SymAction();
		m_OK.addActionListener(lSymAction);
		m_Cancel.addActionListener(lSymAction);
		
		m_buttons = new EIPictureButton[users.length];
		MediaTracker tracker = new MediaTracker(this);
		int imWidth = 129;
		int imHeight = 54;
		// This centres the row, which is n*136-7 wide; with 3 users at width 494, leftPos =
		// (494-401)/2 = 46.
		int leftPos = (windowWidth - (users.length*(imWidth+7)-7))/2;
		for (int ii = 0; ii < users.length; ii ++)
		{
			int level = users[ii].getAccessLevel();
			Image imUp = getImage(level, true);
			Image imDown = getImage(level, false);
			// Each image gets its own tracker id, and waitForAll blocks until all of them finish;
			// an interrupt is swallowed and construction goes on.
			tracker.addImage(imUp, ii*2);
			tracker.addImage(imDown, ii*2+1);
			String name = getDispName(level);
			
			m_buttons[ii] = new EIPictureButton(imUp, imDown, imUp, null, name, imWidth, imHeight, imWidth, imHeight);
			m_buttons[ii].setState(false);
			m_buttons[ii].setStrPosUp(5, 15);
			m_buttons[ii].setStrPosDn(5, 15);
			m_buttons[ii].setStrPosCenter(false, false);
			m_buttons[ii].setForeground(EFPlatformUtils.getControlText());
			add(m_buttons[ii]);
			m_buttons[ii].setBounds(leftPos+ii*(imWidth+7), 36-yPos, imWidth, imHeight);
			m_buttons[ii].addActionListener(lSymAction);

			// After the loop m_userSpec holds the last user's level; with no users it keeps the 3
			// set above.
			m_userSpec.setAccessLevel(level);
		}
		m_Password.setEchoChar('*');
		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException ie) {}
		
		// Result
		m_result = INVALID_PASSWORD;
	
		// Called explicitly, after every component has been added, because addNotify shifts only
		// the components present at that moment.
		addNotify();
		setBackground(EFPlatformUtils.getControlColor());
		// Runs after addNotify so the button states, the password field and the focus request
		// apply to the finished layout.
		updateData(false);
		super.setDefaultOK(m_OK);
		super.setDefaultCancel(m_Cancel);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		// Enter in the password field submits the logon directly, unless the dialog has already
		// pressed the OK button for it.
		this.m_Password.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				int keyCode = e.getKeyCode();
				if (!e.isConsumed() && (keyCode == java.awt.event.KeyEvent.VK_ENTER ||
					keyCode == java.awt.event.KeyEvent.VK_ACCEPT)) {
					m_OK_ActionPerformed(null);
				}
			}
		});
	}
	
	/**
	 * ADMIN and OPERATOR get their own images, and any other level gets the guest pair; bUp
	 * selects the _u file over the _a file.
	 */
	private Image getImage(int aLevel, boolean bUp)
	{
		switch (aLevel)
		{
			case NLUserSpec.ACCESS_ADMIN:
				return bUp ? m_doc.getImage("images/admin_u.jpg") : m_doc.getImage("images/admin_a.jpg");
			case NLUserSpec.ACCESS_OPERATOR:
				return bUp ? m_doc.getImage("images/oper_u.jpg") : m_doc.getImage("images/oper_a.jpg");
			default:
				return bUp ? m_doc.getImage("images/guest_u.jpg") : m_doc.getImage("images/guest_a.jpg");
		}
	}
	
	/**
	 * Uses the same level mapping as getImage, so any unknown level shows the guest label.
	 */
	private String getDispName(int aLevel)
	{
		switch (aLevel)
		{
			case NLUserSpec.ACCESS_ADMIN:
				return locString[LGString.STR_ADMIN];
			case NLUserSpec.ACCESS_OPERATOR:
				return locString[LGString.STR_OPERATOR];
			default:
				return locString[LGString.STR_GUEST];
		}
	}
	
	/**
	 * false pushes m_userSpec into the controls and true pulls the password text back into it. If
	 * several users share the current level, each one is highlighted and the last one decides
	 * whether the password row shows.
	 */
	public void updateData(boolean bSave)
	{
		if (!bSave)
		{
			NLUserSpec[] users = m_doc.getBuildInUsers();
			for (int ii = 0; ii < m_buttons.length; ii ++)
			{
				// Reads users by the m_buttons index, so getBuildInUsers must return the same list
				// it returned at construction.
				int level = users[ii].getAccessLevel();
				if (m_userSpec.getAccessLevel() == level)
				{
					m_buttons[ii].updateButton(2);
					m_Password.setText(m_userSpec.getPassword());
					m_Password.setVisible(!m_doc.isLogout() && m_doc.needPassword(ii));
					m_PasswordLabel.setVisible(!m_doc.isLogout() && m_doc.needPassword(ii));
				}
				else
					m_buttons[ii].updateButton(0);
			}
			// In logout mode the OK button reads Logout, and the password row stays hidden.
			m_OK.setLabel(m_doc.isLogout() ? locString[LGString.STR_LOGOUT] : locString[LGString.STR_LOGIN]);
			if (m_Password.isVisible())
				m_Password.requestFocus();
		}
		else	// bSave
			m_userSpec.setPassword(m_Password.getText());
	}
	
	public int getResult()
	{
		return m_result;
	}
	
	public NLUserSpec getUserSpec()
	{
		return m_userSpec;
	}
	
	public void setAccessLevel(int aAccessLevel)
	{
		m_userSpec.setAccessLevel(aAccessLevel);
		updateData(false);
	}
	
	/**
	 * In logout mode the chosen level stays unchanged, but the buttons are still refreshed.
	 */
	void user_ActionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		for (int ii = 0; ii < m_buttons.length; ii ++)
			if (object == m_buttons[ii])
			{
				if (!m_doc.isLogout())
				{
					NLUserSpec[] users = m_doc.getBuildInUsers();
					m_userSpec.setAccessLevel(users[ii].getAccessLevel());
				}
				updateData(false);
				break;
			}
	}

	/**
	 * Also called with a null event from the Enter key handler and from setVisible. Only
	 * INVALID_PASSWORD keeps the dialog open; any other result hides and disposes it.
	 */
	void m_OK_ActionPerformed(java.awt.event.ActionEvent event)
	{
		com.brirolor.awt.EFWaitCursor cur = new com.brirolor.awt.EFWaitCursor(this);
		
		updateData(true);
		try
		{
			m_result = m_doc.doLogonLogout(getUserSpec());
		}
		catch (java.io.IOException e)
		{
			m_result = FAILED2CONNECT;
		}
		finally
		{
			// The finally restores the cursor even when doLogonLogout throws an unchecked
			// exception.
			cur.restore();
		}
		
		if (m_result == INVALID_PASSWORD)
		{
			if (m_Password.isVisible())
				m_Password.requestFocus();
		}
		else
		{
			this.setVisible(false);
			this.dispose();
		}
	}
	
	void m_Cancel_ActionPerformed(java.awt.event.ActionEvent event)
	{
		m_result = USER_CANCEL;
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * The size is read before the peer exists, so the insets known after super.addNotify can be
	 * added to it.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = this.getSize();

		super.addNotify();

		// Components are adjusted only once.
		if( fComponentsAdjusted )
			return;

		// Adjust the size of the window to account for any changes in
		// size due to native peers, insets, etc.
		this.setSize(getInsets().left + getInsets().right + d.width, 
		getInsets().top + getInsets().bottom + d.height);

		// Adjust components for insets.
		Component components[] = this.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
	}
	/**
	 * The constructor's explicit addNotify sets this flag, so a later addNotify when the dialog is
	 * shown does not add the insets a second time.
	 */
	boolean fComponentsAdjusted = false;

 	/**
 	 * When no password is needed, or a valid pass-in spec exists, and the document is not logging
 	 * out, OK is pressed at once. A LOGON_SUCCEED or FAILED2CONNECT result returns without showing
 	 * the dialog; any other result falls through to centring and showing it.
 	 */
 	public void setVisible(boolean aBool)
 	{
		if (aBool)
		{
			NLUserSpec userSpec = m_doc.getPassinUserSpec();
			if ((m_doc.isNoPasswordNeeded() || (userSpec != null && userSpec.isValid()))
				&& !m_doc.isLogout())
			{
				// The pass-in object itself becomes m_userSpec, so updateData(true) writes the
				// password into that object.
				if (userSpec != null && userSpec.isValid())
					m_userSpec = userSpec;
				else
				{
					m_userSpec.setAccessLevel(3);
					m_userSpec.setPassword("");
				}
				updateData(false);
				m_OK_ActionPerformed(null);
				if (m_result == LOGON_SUCCEED || m_result == FAILED2CONNECT)
					return;
			}
			
			// Center the dialog within the screen.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dialogSize = this.getSize();
			// Example: a 1920x1080 screen and a 494x140 dialog give the location (713, 470).
			this.setLocation((screenSize.width-dialogSize.width)/2, (screenSize.height-dialogSize.height)/2);
		}
  		super.setVisible(aBool);
 	}
}
