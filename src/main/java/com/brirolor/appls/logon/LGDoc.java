/*
 * Drives one logon or logout against a server. The constructor builds a single built-in user from
 * the passed-in spec and, unless logging out, runs LGAction inside an LGStatusJDlg to connect,
 * choose a device and ask the server which users need a password. LGAction writes its results
 * directly into this object's fields (server_handle, init, m_authClient, m_needPassword and the
 * server spec's device), and the constructor reads its outcome only after the dialog's show call
 * returns. doLogonLogout then checks the password through the auth client and hands the real logon
 * or logout to the LGLogonPanelParent. close disconnects, and is also run from a background thread
 * when the connection is cancelled.
 */
package com.brirolor.appls.logon;

import com.brirolor.awt.EFCancelableAction;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.harmony10.HarmonyAUTH;
import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Vector;

public class LGDoc {
	private HarmonyServerHandle server_handle;
	private HarmonyINIT init;
	private HarmonyAUTH m_authClient;
	private NLUserSpec m_userSpec;
	/**
	 * m_users and m_needPassword are parallel arrays: entry i of m_needPassword says whether user
	 * i must give a password.
	 */
	private NLUserSpec[] m_users;
	private boolean[] m_needPassword;

	private Frame	m_frame;
	private boolean m_logout;
	private NLServerSpec m_serverSpec;
	private LGLogonPanelParent m_parent;
	private String[] commonString = null;
	private String[] errorString = null;
	/**
	 * locString is row 0 of LGResMgr, where index 7 is the invalid-password message and index 8
	 * the connecting pattern.
	 */
	private String[] locString = null;

	public LGDoc(Frame aFrame, LGLogonPanelParent parent, NLServerSpec aServerSpec, NLUserSpec aUserSpec, boolean aLogout) throws UnknownHostException, IOException, LGException {
		m_frame		= aFrame;
		m_parent    = parent;
		m_serverSpec    = aServerSpec;
		m_userSpec      = aUserSpec;
		m_logout	= aLogout;
		// The LGResMgr instance is not kept; it is created with the parent's locale before
		// LGResMgr.getLocalizedStrings is called.
		new LGResMgr(parent.getLocale());
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);
		locString = LGResMgr.getLocalizedStrings(0);
		// The array holds exactly one built-in user, which starts as admin with an empty password.
		m_users		= new NLUserSpec[1];
		m_users[0]	= new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, "");

		// A valid spec supplies access level and password; the name becomes guest or operator for
		// those levels and stays admin for any other level.
		if (m_userSpec != null && m_userSpec.isValid()) {
			int accessLevel = m_userSpec.getAccessLevel();
			m_users[0].setAccessLevel(accessLevel);
			m_users[0].setPassword(m_userSpec.getPassword());
			if (accessLevel == NLUserSpec.ACCESS_GUEST)
				m_users[0].setName("guest");
			else if (accessLevel == NLUserSpec.ACCESS_OPERATOR)
				m_users[0].setName("operator");
		}

		// Starts all false and stays so on logout, since no connection is made and nothing loads
		// the server's answers.
		m_needPassword = new boolean[m_users.length];

		// if we're logging out, quit here. We don't need to connect
		// to the server just to disconnect.
		if (!aLogout) {
			
			// Show a progress dialog, and server connection will happen inside doAction() method 
			LGAction theAction = new LGAction(this);	// Class defined at the bottom of this file.
			
			// setAssociatedDlg must come before startAction, because doAction writes its status
			// message through the associated dialog.
			LGStatusJDlg statusDlg = new LGStatusJDlg(m_frame, theAction, commonString[7], commonString[1]);
			theAction.setAssociatedDlg(statusDlg);
			statusDlg.setLocationRelativeTo(null);
			statusDlg.startAction();
			statusDlg.show();

			if (!statusDlg.isOKPressed()) {
				// User cancelled the connection to server
				throw new LGException(LGException.USER_CALCEL);
			}

			// Host, I/O and user-cancel failures are rethrown as they are; any other failure from
			// doAction is reported as an IOException.
			Exception exp = theAction.getException();
			if (exp != null) {
				if (exp instanceof UnknownHostException)
					throw (UnknownHostException) exp;
				else if (exp instanceof IOException)
					throw (IOException) exp;
				else if (exp instanceof LGException && 
					((LGException) exp).getErrorCode() == LGException.USER_CALCEL)
					throw (LGException) exp;
				else
					throw new IOException(exp.toString());
			}
		}
	}

	/**
	 * Synchronized because the cancel thread can call it while the connection is in progress;
	 * clearing init makes a second call do nothing.
	 */
	public synchronized void close() throws IOException {
		if (init != null) {
			init.disconnectFromServer(server_handle, null);
			init = null;
		}
	}

	public Frame getFrame() {
		return m_frame;
	}

	public NLUserSpec[] getBuildInUsers() {
		return m_users;
	}
	
	public NLUserSpec getPassinUserSpec() {
		return m_userSpec;
	}

	/**
	 * aIndex must be below m_users.length, which is 1 here.
	 */
	public boolean needPassword(int aIndex) {
		return m_needPassword[aIndex];
	}
	
	/**
	 * Also true in the logout case, where the array is never loaded and every entry is false.
	 */
	public boolean isNoPasswordNeeded() {
		for (int ii = 0; ii < m_needPassword.length; ii++) {
			if (m_needPassword[ii])
				return false;
		} 
		return true;
	}

	public boolean isLogout() {
		return m_logout;
	}
	
	public String getServerName() {
		return m_serverSpec.getName();
	}

	/**
	 * Prefixes the package resource path, so "x.gif" is requested as
	 * "com/brirolor/appls/logon/x.gif".
	 */
	public Image getImage(String aImg) {
		return m_parent.getImage(new StringBuffer("com/brirolor/appls/logon/").append(aImg).toString());
	}

	/**
	 * Returns 4 after showing the invalid-password box, 1 when the parent's logon or logout
	 * succeeds and 3 when it fails; logout skips the password check.
	 */
	public int doLogonLogout(NLUserSpec aSpec) throws IOException {
		
		if (!m_logout) {
			int result = verifyPassword(aSpec.getPassword(), aSpec.getAccessLevel());		
			if (result != 0) {
				// invalid password
				MessageBox(commonString[5], locString[7], commonString[0], null, null);
				return 4;
			}

			if (m_parent.logon(m_serverSpec, aSpec))  {
				return 1;
			} else {
				return 3;
			}
			
		} else {
			if (m_parent.logout(m_serverSpec))  {
				return 1;
			} else {
				return 3;
			}
		}
	}

	/**
	 * Builds the box with platform control colours, centres it on screen and returns the button
	 * the user picked.
	 */
	public int MessageBox(String aTitle, String aMsg, String Yes, String No, String Cancel) {
		EIMessageBox box = new EIMessageBox(m_frame, aTitle, aMsg, Yes, No, Cancel);
		box.setBackground(EFPlatformUtils.getControlColor());
		box.setForeground(EFPlatformUtils.getControlText());
		box.setVisibleAtScreenCenter();
		return box.getResult();
	}

	/**
	 * Takes the first built-in user with the requested access level: if that user needs no
	 * password, 0 is returned without asking the server, otherwise that user's name is checked.
	 * With no level match the name stays "guest". Without an auth client the result is 0.
	 */
	private int verifyPassword(String aPass, int aAccessLevel) throws IOException {
		String userName = "guest";
		for (int ii=0; ii < m_users.length; ii++) {
			if (aAccessLevel != m_users[ii].getAccessLevel())
				continue;
			if (!m_needPassword[ii])
				return 0;
			userName = m_users[ii].getName();
			break;
		}

		if (m_authClient != null) {
			return m_authClient.verifyPassword(server_handle, userName.getBytes(), aPass.getBytes(), null);
		} else {
			return 0;
		}
	}

	/**
	 * Sends every user name in one needPassword call, with num carrying the count and temp
	 * receiving one flag per user; the flags are then copied into a new array of the same length.
	 */
	private boolean[] loadNeedPassword(NLUserSpec[] aSpecs) throws IOException {
		byte[][] userNames = new byte[aSpecs.length][0];
		for (int ii = 0; ii <  aSpecs.length; ii++)
			userNames[ii] = aSpecs[ii].getName().getBytes();

		int num[] = new int[1];
		num[0] = aSpecs.length;
		boolean temp[] = new boolean[aSpecs.length];

		m_authClient.needPassword(server_handle, userNames, temp, num, null);

		boolean[] result = new boolean[temp.length];

		for (int ii = 0; ii < result.length; ii++) 
			result[ii] = temp[ii];

		return result;
	}

	// Show a status dialog during this action
	public static class LGAction extends EFCancelableAction {

		private final LGDoc          doc;
		private LGStatusJDlg mDialog;	// Keep handle to Dialog being shown while executing action
		private Exception   m_exception;
		private String m_msg;

		// Thread for cancel the connection to server
		static class CloseThread extends Thread {
			private final LGAction action;

			public void run() {
				try {
					action.doc.close();
				}
				catch (IOException ioe) {
				}
			}

			CloseThread(LGAction action) {
				this.action = action;
			}
		}

		public LGAction(LGDoc doc)
		{
			this.doc = doc;
			m_exception = null;

			// The pattern is filled with the server name, e.g. "Connecting to {0}..." with server
			// "srv1" gives "Connecting to srv1...".
			String pattern = doc.locString[8];
			MessageFormat fmt = new MessageFormat(pattern);
			String args[] = new String[1];
			args[0] = doc.m_serverSpec.getName();
			m_msg = fmt.format(args);
		}

		// Sets the dialog in which this Action is executed.
		public void setAssociatedDlg(LGStatusJDlg dlg)
		{
			mDialog = dlg;
		}

		public Dialog getAssociatedDlg()
		{
			return mDialog;
		}

		/**
		 * Needs setAssociatedDlg called first, since the first step writes to mDialog. Any
		 * exception thrown here reaches onException and is later rethrown by the LGDoc
		 * constructor.
		 */
		public void doAction() throws Exception {

			// Show dialog and display status message before doing action
			mDialog.setMessage(m_msg);
			
			String addr = doc.m_serverSpec.getAddress();
			String device = doc.m_serverSpec.getDevice();

			// Only connect unless both address and device are "$$Stub"
			if (!addr.equals("$$Stub") || !device.equals("$$Stub"))

			{
				doc.server_handle = new HarmonyServerHandle();
				doc.init = new HarmonyINIT();

				// A non-zero return means the connection failed.
				int r = doc.init.connectToNonStandardServer(addr.getBytes(), null, null,
															"trpc".getBytes(), -1, -1, -1,
															doc.server_handle, null);

				if (r != 0)
					throw new IOException("Error connecting to server");

				boolean validDevice = false;
				HarmonyDEV dev = new HarmonyDEV();
				byte[][][] prettyNames = new byte[1][][];
				int[] num_names = new int[1];

				// The return code stays in r and is checked only after device selection.
				r = dev.getPrettyDeviceNameList(doc.server_handle, prettyNames, num_names, null);

				// Keeps the devices whose attributes report "is color device?" as "yes", plus
				// every device whose attributes cannot be read.
				Vector colorDevices = new Vector();
				for (int i=0;i<num_names[0];i++) {

					HarmonyAttributes[] attrs = new HarmonyAttributes[1];
					int result = dev.getDeviceAttributes(doc.server_handle, i, attrs, null);
					if ( result == 0 ) {
						for (int j=0;j<attrs.length;j++) {
							// keys and values are parallel arrays, so index k pairs each key with
							// its value.
							for (int k=0;k<attrs[j].keys.length;k++) {
								String key = new String(attrs[j].keys[k]);
								String value = new String(attrs[j].values[k]);
								System.out.println("Key= "+key+" Value = "+value);
								if(key.equals("is color device?") && value.equals("yes"))
									colorDevices.addElement(new String(prettyNames[0][i]));
							}
						}
					} else {
						// Attributes unavailable: accept the device anyway
						System.out.println("DEV_getDeviceAttributes unsupported");
						colorDevices.addElement(new String(prettyNames[0][i]));
					}
				}

				int numOfDevices = colorDevices.size();
				String[] tDeviceNames = new String[numOfDevices];
				for (int i=0;i<numOfDevices;i++)
					tDeviceNames[i] = (String) colorDevices.elementAt(i);

				// Verify if prev saved device name is one of available devices ...
				for (int ii=0; ii<numOfDevices; ii++) {
					if (device.equals(tDeviceNames[ii])) {
						validDevice = true;
						break;
					}
				}

				if (!validDevice) {
					// A single candidate is taken without asking; otherwise the user is shown the
					// list.
					if (numOfDevices != 1) {
						// Prompt user to pick one and wait for the choice
						mDialog.showDeviceOptions(tDeviceNames);
						// Polls every 500 ms; -1 means no button has been clicked yet.
						while (mDialog.getButtonClicked() == -1) {
							try { Thread.sleep(500L); } catch (Exception x) { } 
						}
						if (!mDialog.isOKPressed())  // Cancel Button Clicked.
							throw new LGException(LGException.USER_CALCEL);

						device = mDialog.getChosenDevice();
					}
					else
					{
						device = tDeviceNames[0];
					}

					System.out.println("Device: "+device);

					// Update Server Spec with this new device name
					doc.m_serverSpec.setDevice(device);
				}

				if (r != 0) {
					throw new IOException("Error connecting to server");
				}

				// Must exist before loadNeedPassword, which calls it.
				doc.m_authClient = new HarmonyAUTH();

				doc.m_needPassword = doc.loadNeedPassword(doc.m_users);

			} else {

				// With the single built-in user only index 0 is set, so needPassword reports true;
				// verifyPassword still returns 0 because this path creates no auth client.
				if (doc.m_needPassword.length == 1)
					doc.m_needPassword[0] = true;

				if (doc.m_needPassword.length > 1)
					doc.m_needPassword[1] = true;

				if (doc.m_needPassword.length > 2)
					doc.m_needPassword[2] = true;
			}
		} // doAction

		/**
		 * Disconnects on a daemon thread, so the JVM is not held open by it, and returns true
		 * without waiting for close to finish.
		 */
		public boolean cancelAction() throws Exception {
			CloseThread cancel = new CloseThread(this);
			cancel.setDaemon(true);
			cancel.start();
			
			return true;
		}

		/**
		 * Only failures from doAction are stored; the LGDoc constructor reads them through
		 * getException after the dialog closes.
		 */
		public void onException(boolean isDoAction, Exception e)
		{
			if (isDoAction)
				m_exception = e;
		}
		
		public Exception getException()
		{
			return m_exception;
		}
	} // class Action

}
