/*
 * Connects a shell window to servers through a color-manager plugin. For each server slot it picks
 * a server from the command-line arguments, a one-time probe of the local host, or a chooser
 * plugin. It then logs on, activates that server, lists its services and launches a service when
 * one is clicked. Slot data (server specs, user specs, current index) live in the SHServerSet
 * base, and each change to a slot or to the current index reloads the service list and redraws the
 * frame. User actions and server-down events go through a two-state object whose methods return
 * the next state for the document to store. The constructor must finish first: it fixes the
 * locale, loads the string tables, looks for an optional profiler program, loads the plugin and
 * subscribes to its events.
 */
package com.brirolor.appls.shellapp;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.brirolor.appls.logon.LGLogonPanelParent;
import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.plugins.chooser.CHChooserException;
import com.brirolor.plugins.chooser.CHChooserIntf;
import com.brirolor.plugins.clrmgr.CBColorMgrException;
import com.brirolor.plugins.clrmgr.CBColorMgrIntf;
import com.brirolor.plugins.clrmgr.CBComponentMgr;
import com.brirolor.plugins.clrmgr.CBVersionInfo;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.misc.FLDebugPreference;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Serves as the logon panel's parent and as a subscriber to the color manager's events; every
 * server operation goes through m_ClrMgr, which only the constructor sets.
 */
public class SHDocument extends SHServerSet implements LGLogonPanelParent, EFSubscriberIntf
{
	/**
	 * Each method returns the state the document should hold next; the callers below store it in
	 * m_ServerState.
	 */
	interface ShellDocState
	{
		ShellDocState ClickKey(SHDocument aDoc);
		ShellDocState TerminateServer(SHDocument aDoc, NLServerSpec aServer);
		ShellDocState SelectServer(int aIndex, SHArguments aArg, SHDocument aDoc);
	}

	class ServerActivatedState implements ShellDocState
	{
		ServerActivatedState()
		{
		}

		/**
		 * Logs out the current server only if the user confirms. After its slot is cleared, the
		 * first valid slot that activates becomes current; if none does, the document drops to the
		 * not-activated state with index -1.
		 */
		public ShellDocState ClickKey(SHDocument aDoc)
		{
			int curServer = aDoc.getCurServerIdx();
			NLServerSpec curSpec = aDoc.getServer(curServer);
			if( ! aDoc.showLogoutDialog(curSpec) )
				return this;
			aDoc.resetServer(curServer);
			if( aDoc.activateNextServer() )
				return this;
			aDoc.setCurServerIdx(-1);
			return new ServerNotActivatedState();
		}

		/**
		 * A failed logout leaves everything unchanged. Only when the terminated server is the
		 * current one does the document look for another server; a non-current slot is just
		 * cleared.
		 */
		public ShellDocState TerminateServer(SHDocument aDoc, NLServerSpec aServer)
		{
			if( ! aDoc.logout(aServer) )
				return this;

			int curServer = aDoc.getCurServerIdx();
			if( aServer.equals(aDoc.getServer(curServer)) )
			{
				aDoc.resetServer(curServer);
				if( aDoc.activateNextServer() )
					return this;
				aDoc.setCurServerIdx(-1);
				return new ServerNotActivatedState();
			}
			else
			{
				aDoc.resetServer(aDoc.getServerIdx(aServer));
				return this;
			}
		}

		public ShellDocState SelectServer(int aIndex, SHArguments aArg, SHDocument aDoc)
		{
			NLServerSpec spec = aDoc.getServer(aIndex);
			// This is an identity comparison, so reselecting the very spec object that is current
			// does nothing.
			if( aDoc.getCurServerSpec() == spec )
				return this;
			if( ! spec.isValid() ) {
				// The old index is restored before the slot is cleared, because connectToNewServer
				// has already made aIndex current; with aIndex no longer current, resetServer does
				// not drop the current index to -1.
				int OldServer = aDoc.getCurServerIdx();
				if( !connectToNewServer(aIndex, aArg) ) {
					aDoc.setCurServerIdx(OldServer);
					aDoc.resetServer(aIndex);
				} else
				{
					aDoc.setCurServerIdx(aIndex);
				}
			} else if( aDoc.activate(aIndex) ) {
				aDoc.setCurServerIdx(aIndex);
				aDoc.m_Frame.requestFocus();
			} else
				aDoc.UpdateAllViews();
			return this;
		}
	}

	/**
	 * With no current server, the logon key and terminations are ignored; only a successful new
	 * connection moves to the activated state.
	 */
	class ServerNotActivatedState implements ShellDocState
	{
		public ShellDocState ClickKey(SHDocument aDoc)
		{
			return this;
		}

		public ShellDocState TerminateServer(SHDocument aDoc, NLServerSpec aServer)
		{
			return this;
		}

		public ShellDocState SelectServer(int aIndex, SHArguments aArg, SHDocument aDoc)
		{
			if( ! connectToNewServer(aIndex, aArg) ) {
				// The index is cleared before the slot is reset, which undoes the
				// connectToNewServer step that made aIndex current.
				aDoc.setCurServerIdx(-1);
				aDoc.resetServer(aIndex);
				return this;
			}
			aDoc.setCurServerIdx(aIndex);
			return new ServerActivatedState();
		}
	}

	/**
	 * Passed to the plugin's initialize; it gives the plugin the shell frame as its window and
	 * ignores closing notices.
	 */
	class MySimpleCtnr extends EFSimpleContainer
	{
		public Frame getFrame()
		{
			return m_Frame;
		}

		public void closing(EFPlugInIntf tPlugIn) {}
	}

	/**
	 * Replaced only by the results of the state methods in terminateServer, LogonKeyPressed and
	 * onClickedServer.
	 */
	private ShellDocState m_ServerState = new ServerNotActivatedState();

	private SHMainFrame m_Frame;
	private SHServerStatusDlg m_serverStatus;

	private Vector m_Services;

	private CBColorMgrIntf m_ClrMgr;
	private CBComponentMgr m_ComponentMgr;
	private Locale m_Locale;
	private SHArguments m_arg;
	/**
	 * A File built from this resolves against the process's working directory.
	 */
	private String profilerAppWin = "../Profiler/EFI Color Profiler.exe";	// path relative to the ShellApp
	private String m_sProfilerApp;
	/**
	 * Handed to the profiler as its only environment entry, and only on non-Mac systems.
	 */
	private String m_sProfilerEnv = "PATH==%PATH%;..\\Profiler\\";
	/**
	 * Stays true until choose has probed the local host once; logout sets it back when it leaves
	 * single-device mode.
	 */
	private boolean m_FirstTime = true;
	private String m_OSName;
	private String[] commonString = null;
	private String[] errorString = null;
	private String[] locString = null;
	/**
	 * Set false on the three older Windows releases or when the local probe fails; while true, the
	 * chooser runs as a device chooser.
	 */
	private boolean m_LocalServer = true;
	/**
	 * Set when the local probe finds exactly one device; while it and m_LocalServer are both true,
	 * connectToNewServer refuses any further connection.
	 */
	private boolean m_ConnectedToSingleDevice = false;

	/**
	 * Throws EFComponentMgrException when the loaded plugin is not a color manager; plugin-loading
	 * failures pass through as EFPlugInException.
	 */
	public SHDocument(SHMainFrame aFrm, String[] args) throws EFPlugInException, EFComponentMgrException
	{
		EFPlugInIntf intf;

		// set locale before instantiating the dialogs
		m_OSName = new String(System.getProperty("os.name"));
		if( m_OSName.equalsIgnoreCase("Windows 95") ||
			m_OSName.equalsIgnoreCase("Windows 98") ||
			m_OSName.equalsIgnoreCase("Windows ME") ) {

			m_LocalServer = false;
		}

		m_arg = new SHArguments(args);
		m_Locale = m_arg.getLocale();

		// Locale precedence is the command line, then the debug preference, then the JVM default;
		// the chosen language is written back into the arguments only when the command line gave
		// none.
		if( m_Locale == null )
		{
			FLDebugPreference debRef = new FLDebugPreference();
			m_Locale = debRef.getDebugLocale();
			if( m_Locale == null )
			{
				m_Locale = Locale.getDefault();
			}

			// update command line arguments
			m_arg.setServerLanguage(m_Locale.getLanguage());
		}

		// set error manager locale this class's instantiation can be tricky
		// please pay attention to the order of instantiations

		EFGlobalErrors.initialize(m_Locale);

		// global EF Error Messages
		new EFStringResMgr(m_Locale);

		// Shell Error and Warning Messages
		new SHResMgr(m_Locale);
		// These tables are read by fixed positions throughout, so they are fetched only after the
		// resource managers above exist.
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);
		locString =  SHResMgr.getLocalizedStrings(1);

		// locate the color profiler application
		File profilerExcutable = null;
		boolean bProfilerExist = false;

		// Any OS name without "Mac" is treated as Windows-style.
		if( m_OSName.indexOf("Mac") == -1)
		{
			// probe for the windows color profiler executable first
			profilerExcutable = new File(profilerAppWin);
			if( profilerExcutable.exists() == true )
			{
				bProfilerExist = true;
				m_sProfilerApp = profilerAppWin;
			}
		}
		else
		{
			// probe for the Mac color profiler application by its creator signature
			String signature = "JKs1";	// ApplSignatureStr = 'JKs1';

			MRJOSType creator = new MRJOSType(signature);
			File f = null;

			// A failed lookup leaves f null; m_sProfilerApp then stays null, which the non-server
			// app methods read as "no profiler".
			try {
				 f = MRJFileUtils.findApplication(creator);
			} catch (FileNotFoundException exception) {
			}

			if( f != null )
			{
				bProfilerExist = true;
				m_sProfilerApp = f.toString();
				System.out.println(m_sProfilerApp);
			}
		}

		m_Frame = aFrm;
		m_Services = new Vector();

		// load color manager plugin
		m_ComponentMgr = new CBComponentMgr(m_Locale);
		// Any other plugin type aborts construction with error 10200.
		intf = m_ComponentMgr.loadPlugIn(new EFPlugInSpec("CLRM", "CLRM"));
		if (intf instanceof CBColorMgrIntf)
			m_ClrMgr = (CBColorMgrIntf) intf;
		else
			throw new EFComponentMgrException(this, 10200,
											  null, "Error loading Color Manager.");

		SHDocument.MySimpleCtnr ctnr = new SHDocument.MySimpleCtnr();
		m_ClrMgr.initialize(ctnr,null,null);

		// register for network event notifications from the color manager
		EFEvent tEvtFilter = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL, EFEvent.EVENT_ACTION_ANY);
		// If subscribing fails, the exception is dropped, update is never called and server-down
		// events go unnoticed.
		try {
			m_ClrMgr.add(this, tEvtFilter);	// on self

		} catch(EFPublisherException e) {
			// Could not attach
		}
	}

	/**
	 * Falls back to the loopback address when the host name cannot be resolved.
	 */
	public String getLocalHost() {
		String LocalHost = "127.0.0.1";

		try {
			LocalHost = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
		}

		return LocalHost;
	}

	public Locale getLocale()
	{
		return m_Locale;
	}

	public SHArguments getArguments()
	{
		return m_arg;
	}

	/**
	 * Any index outside the list, including -1, gives null instead of an exception.
	 */
	public EFPlugInSpec getService(int aIndex)
	{
		if (aIndex >= 0 && aIndex < m_Services.size())
			return (EFPlugInSpec) m_Services.elementAt(aIndex);
		return null;
	}

	public int getNumOfServices()
	{
		return m_Services.size();
	}

	/**
	 * Each change of the current index rebuilds the service list from the new current spec, which
	 * becomes empty when that spec is null or invalid.
	 */
	public void setCurServerIdx(int aIndex)
	{
		super.setCurServerIdx(aIndex);

		NLServerSpec spec = getCurServerSpec();
		m_Services = getServices(spec);
		UpdateAllViews();
	}

	/**
	 * The service list is replaced only when the changed slot is current, but the views redraw
	 * every time.
	 */
	public void setServer(int aIndex, NLServerSpec aSpec) {
		super.setServer(aIndex, aSpec);
		if (aIndex == super.getCurServerIdx())
		{
			m_Services = getServices(aSpec);
		}
		UpdateAllViews();
	}

	/**
	 * Clears a slot by storing blank server and user specs; if that slot was current, the current
	 * index becomes -1.
	 */
	public void resetServer(int aIndex)
	{
		NLServerSpec spec = new NLServerSpec();
		setServer(aIndex, spec);

		NLUserSpec user = new NLUserSpec();
		super.setUser(aIndex, user);

		if (aIndex == super.getCurServerIdx()) {
			setCurServerIdx(-1);
		}
	}

	/**
	 * Never asks the color manager about a null or invalid spec, and a listing error also yields
	 * an empty vector.
	 */
	private Vector getServices(NLServerSpec aSpec)
	{
		Vector vec = new Vector();
		if (aSpec != null && aSpec.isValid())
		{
			try {
				vec = m_ClrMgr.listServices(aSpec);
			} catch (CBColorMgrException e) {
			}
		}
		return vec;
	}

	public void UpdateAllViews()
	{
		m_Frame.UpdateAllViews();
	}

	/**
	 * Makes aIndex the only active server. For example, with three slots and aIndex 2, slots 0 and
	 * 1 are deactivated if they are valid and active (a failure shows a dialog but does not stop
	 * the loop), then slot 2 is activated. If the loop reaches aIndex while it is already active,
	 * the method returns true at once. It returns false for an empty or invalid slot or when
	 * activation throws.
	 */
	public boolean activate(int aIndex)
	{
		int ii = 0;
		NLServerSpec spec;
		EFErrorDlg dlg;

		for (ii = 0; ii < getNumOfServers(); ii++)
		{
			spec = getServer(ii);
			if (ii == aIndex && m_ClrMgr.isServerActive(spec))
				return true;

			if (ii != aIndex && spec.isValid() && m_ClrMgr.isServerActive(spec))
			{
				try {
					m_ClrMgr.activate(spec, false);
				} catch (CBColorMgrException e) {
					dlg = new EFErrorDlg(m_Frame, commonString[5],
											errorString[35],
											EFErrorMgr.format(e));
					dlg.setVisible(true);
				}
			}
		}

		spec = getServer(aIndex);
		if (spec != null && spec.isValid())
		{
			try {
				m_ClrMgr.activate(spec, true);
				return true;
			} catch (CBColorMgrException e) {
				dlg = new EFErrorDlg(m_Frame, commonString[5],
											errorString[36],
											EFErrorMgr.format(e));
				dlg.setVisible(true);
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	public Image getImage(String aStr)
	{
		return m_Frame.getImage(aStr);
	}

	public boolean logon(NLServerSpec aSrvspec, NLUserSpec aUserSpec)
	{
		try {
			m_ClrMgr.connect(aSrvspec, aUserSpec);
		} catch (CBColorMgrException e) {
			e.printStackTrace();
			// Error code 20002 selects string 38 instead of 37; the server name follows on a new
			// line.
			int msgID = (e.getErrorCode() == 20002) ? 38 :
														37;
			m_Frame.MessageBox(commonString[5],
								new StringBuffer(String.valueOf(errorString[msgID])).append("\n").append(aSrvspec.getName()).toString(),
								true);
			return false;
		}
		return true;
	}

	/**
	 * A null or invalid spec counts as a successful logout. The disconnect command is 0 while the
	 * server still answers and 1 otherwise.
	 */
	public boolean logout(NLServerSpec aSpec)
	{
		if (aSpec != null && aSpec.isValid())
		{
			int CmdCode = (m_ClrMgr.isServerAlive(aSpec)) ? 0 :
														1;
			try {
				m_ClrMgr.disconnect(aSpec, CmdCode);
			} catch (CBColorMgrException e) {
				// Returning here leaves the single-device flags set, so the lock on new
				// connections stays in place.
				return false;
			}

			// leaving single device mode, so the next connect probes the local server again
			if( m_LocalServer == true && m_ConnectedToSingleDevice == true )
			{
				m_ConnectedToSingleDevice = false;
				m_FirstTime = true;
			}

			return true;
		}
		return true;
	}

	public void onClickedService(final int aIndex)
	{
		// The wait cursor is restored in finally, even after the early return below.
		final EFWaitCursor cur = new EFWaitCursor(m_Frame);
		try {
			try {
				m_ClrMgr.activateService(getCurServerSpec(), getService(aIndex), true, null);

			} catch (CBColorMgrException cmErr ) {
					EFPlugInSpec spec = getService(aIndex);
					// Walks the chain of exceptions. The first one with code 11014 shows the
					// service description, plus that exception's message as a user name when it
					// has one (locString[5] with two arguments, otherwise locString[6] with one),
					// and then returns without the generic dialog.
					for (EFException exp = cmErr; exp != null;
							exp = exp.getNextException())
					{
						if (exp.getErrorCode() == 11014)
						{

							String userName = exp.getMessage();
							String msg;
							if (userName != null)
							{
								MessageFormat fmt = new MessageFormat(locString[5]);
								String[] args = new String[2];
								args[0] = spec.getDescription();
								args[1] = userName;
								msg = fmt.format(args);
							}
							else
							{
								MessageFormat fmt = new MessageFormat(locString[6]);
								String[] args = new String[1];
								args[0] = spec.getDescription();
								msg = fmt.format(args);
							}
							m_Frame.MessageBox(commonString[5], msg, true);
							return;
						}
					}
					// Application Specific Error Dialog
					EFErrorDlg dlg = new EFErrorDlg(m_Frame, commonString[5],
										errorString[36],
										EFErrorMgr.format(cmErr));
					dlg.setVisible(true);

			} catch (Throwable t) {
				m_Frame.MessageBox(commonString[5], errorString[36], true);

			}

		} finally {
			cur.restore();
		}
	}

	/**
	 * Logs out servers one at a time: resetServer drops the current index to -1, then
	 * activateNextServer makes the next valid slot current, so the loop ends once no slot
	 * activates. A failed logout returns false before the plugin is terminated.
	 */
	public boolean close()
	{
		int index;
		while ((index = getCurServerIdx()) != -1) {
			if( ! logout(getServer(index)) )
				return false;
			resetServer(index);
			activateNextServer();
		}

		try {
			m_ClrMgr.terminate(1);
		} catch (EFPlugInException e) {
		}

		return true;
	}

	private void showServerDownDialog(String server)
	{
		// The pattern is entry 6 of the SHResMgr table 3, with the server address in place {0}.
		String pattern = (SHResMgr.getLocalizedStrings(3))[6];
		MessageFormat fmt = new MessageFormat(pattern);
		String msg = fmt.format(new String[] { server });

		// create option pane and dialog
		JOptionPane pane = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE,
										   JOptionPane.DEFAULT_OPTION,
										   null,
										   new String[] {"OK"});
		Dialog dlg = pane.createDialog(m_Frame, "ColorWise Pro Tools");
		dlg.setResizable(false);

		// set background to make it look nicer
		EFSwingUtils.setDefaultBackground(dlg);

		// show the dialog
		dlg.show();
	}

	/**
	 * The lock serializes update calls with one another.
	 */
	public synchronized void update(EFEvent tEvent)
	{
		{
			// only network events are handled
			if( tEvent == null ||
					tEvent.getEventClass() != CBServerDefs.EVENT_CLASS_INTERNAL ) {
				return;
			}

			// Built on the first internal event of any action, before the action is checked.
			if( m_serverStatus == null )
				m_serverStatus = new SHServerStatusDlg(m_Frame, this, m_ClrMgr);

			switch( tEvent.getEventAction() ) {
			case CBServerDefs.EVENT_ACTION_SERVER_DOWN:
				Toolkit.getDefaultToolkit().beep();

				// Show server down error dialog
				if( tEvent.getEventData() instanceof String )
				{
					final String server = (String) tEvent.getEventData();

					// The warning is deferred to the Swing event thread, while terminateServer
					// runs at once on the thread that delivered the event, so the state may change
					// before the user sees the warning.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							showServerDownDialog(server);
						}
					});

					// mark the server that went down as terminated
					terminateServer(server);
				}
				break;
			}
		}
	}

	/**
	 * Matches on address; only the first matching slot is terminated, and no match does nothing.
	 */
	public void terminateServer(String serverAddr)
	{
		for(int i = 0; i < getNumOfServers(); i++) {
			NLServerSpec spec = getServer(i);
			if( spec.getAddress().equals(serverAddr) ) {
				terminateServer(spec);
				return;
			}
		}
	}

	public void terminateServer(NLServerSpec aServer)
	{
		EFWaitCursor cur = new EFWaitCursor(m_Frame);
		try {
			m_ServerState = m_ServerState.TerminateServer(this,aServer);
		} finally {
			cur.restore();
		}
	}

	public void LogonKeyPressed()
	{
		EFWaitCursor cur = new EFWaitCursor(m_Frame);
		try {
			m_ServerState = m_ServerState.ClickKey(this);
		} finally {
			cur.restore();
		}
	}

	public boolean onClickedServer(int aIndex, SHArguments aArg)
	{
		EFWaitCursor cur = new EFWaitCursor(m_Frame);
		try {
			m_ServerState = m_ServerState.SelectServer(aIndex, aArg, this);
			// True means the document ended in the activated state, which also holds when a new
			// connection failed but the earlier server stayed current.
			return (m_ServerState instanceof ServerActivatedState);
		} finally {
			cur.restore();
		}
	}

	/**
	 * Scans from slot 0, so the lowest valid slot that activates becomes current; activate
	 * deactivates the others along the way.
	 */
	public boolean activateNextServer() {
		for(int ii = 0; ii < getNumOfServers(); ii++) {
			if( getServer(ii).isValid() && activate(ii) ) {
				setCurServerIdx(ii);
				return true;
			}
		}
		return false;
	}

	private boolean connectToNewServer(int aIndex, SHArguments aArg)
	{
		// running single user mode, don't allow user to set up another device
		if( m_ConnectedToSingleDevice == true && m_LocalServer == true )
				return false;

		try {
			// The slot becomes current before choosing, so setServer below also refreshes the
			// service list; callers restore or clear the index when this returns false.
			setCurServerIdx(aIndex);
			NLServerSpec srvspec = null;
			if (aArg != null)
			{
				// A command-line spec is tried first; choose returns it unchanged when it is
				// valid.
				srvspec = aArg.getServerSpec(aIndex);
			}
			while (true)
			{
				NLServerSpec choosenSpec = choose(aIndex, srvspec);
				if (choosenSpec == null)
					return false;
				// An already-connected spec is rejected with string 38 and the spec's signature,
				// and the loop asks again.
				if (m_ClrMgr.isConnected(choosenSpec) == false)
				{
					srvspec = choosenSpec;
					break;
				}
				m_Frame.MessageBox(commonString[2],
								   new StringBuffer(String.valueOf(errorString[38])).append("\n").append(choosenSpec.getSignatureString()).toString(),
								   true);
				// the next round asks the user, even when the command line named the server
				srvspec = null;
			}
			setServer(aIndex, srvspec);
			NLUserSpec userspec = null;
			if (aArg != null)
			{
				userspec = aArg.getUserSpec(aIndex);
			}

			// The command-line user spec is offered as the default; null means the logon was
			// cancelled, and the caller resets the slot.
			userspec = showLogonDialog(srvspec, userspec);
			if (userspec == null)
			{
				return false;
			}
			else
			{
				super.setUser(aIndex, userspec);
				if (activate(aIndex))
				{
					getServices(srvspec);
					// Each version record adds text through getVersionMessage; the message box
					// appears only if some text was produced.
					Vector tVector = m_ClrMgr.getVersionInfo(srvspec);
					String vMessage = "";
					for (Enumeration enumeration = tVector.elements(); enumeration.hasMoreElements();)
					{
						CBVersionInfo info = (CBVersionInfo) enumeration.nextElement();
						vMessage = new StringBuffer(vMessage).append(getVersionMessage(info)).toString();
					}
					if (!vMessage.equals(""))
					{
						m_Frame.MessageBox(commonString[2], vMessage, true);
					}
					return true;
				}
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Tries a valid given spec first, then the one-time local probe, then the chooser plugin.
	 * Returns null when the chooser yields nothing valid or when loading fails, after an error
	 * dialog with string 39, 40 or 41.
	 */
	private NLServerSpec choose(int aIndex, NLServerSpec aServerSpec)
	{
		if( aServerSpec != null && aServerSpec.isValid() )
			return aServerSpec;

		try {
			EFPlugInIntf intf = m_ComponentMgr.loadPlugIn(
						new EFPlugInSpec("VER1", "CHSR"));
			if (!(intf instanceof CHChooserIntf))
				return null;

			CHChooserIntf chooser = (CHChooserIntf) intf;
			chooser.initialize(m_ClrMgr, null, null);

			// On the first invocation with a local server, probe the local server
			// for its devices before falling back to the chooser
			if( m_FirstTime == true && m_LocalServer == true )
			{
				m_FirstTime = false;

				HarmonyServerHandle server_handle = new HarmonyServerHandle();
				HarmonyINIT init = new HarmonyINIT();
				int r = init.connectToNonStandardServer(getLocalHost().getBytes(), "admin".getBytes(),
														"".getBytes(), "trpc".getBytes(), -1, -1, -1,
														server_handle, null);

				// if we fail to connect, there is no local server to use
				if( r != 0 )
					m_LocalServer = false;

				// if there is exactly one device, make it our current device for this
				// invocation of ShellApp
				if( m_LocalServer == true )
				{
					HarmonyDEV dev = new HarmonyDEV();
					byte[][][] names = new byte[1][][];
					int[] num_names = new int[1];
					dev.getPrettyDeviceNameList(server_handle, names, num_names, null);

					// The device call fills names[0], so its length is the device count. With
					// exactly one device, a spec for it on the local address is returned; with
					// zero or several, the probe connection is closed and the chooser is used.
					int num_devices = names[0].length;
					if( num_devices == 1 )	// use the one and only device
					{
						String device = new String(names[0][0]);

						// show device name instead of "This Machine"
						m_ConnectedToSingleDevice = true;
						return new NLServerSpec("", device, 2,
											getLocalHost(), "", 8, m_Locale.getLanguage());
					}
					else {
						init.disconnectFromServer(server_handle, null);
					}
				}

				server_handle = null;
				init = null;
			}

			chooser.setAsDeviceChooser(m_LocalServer);
			NLServerSpec spec = chooser.choose(aIndex);
			// The chooser is terminated after every choice made here.
			chooser.terminate(0);
			if( spec != null && spec.isValid() )
				return spec;
		} catch (EFPlugInException e) {
			EFErrorDlg dlg = new EFErrorDlg(m_Frame, commonString[5],
											errorString[39],
											EFErrorMgr.format(e));
			dlg.setVisible(true);
		} catch (CHChooserException e) {
			EFErrorDlg dlg = new EFErrorDlg(m_Frame, commonString[5],
											errorString[40],
											EFErrorMgr.format(e));
			dlg.setVisible(true);
		} catch (EFComponentMgrException e) {
			EFErrorDlg dlg = new EFErrorDlg(m_Frame, commonString[5],
											errorString[41],
											EFErrorMgr.format(e));
			dlg.setVisible(true);
		}
		return null;
	}

	private NLUserSpec showLogonDialog(NLServerSpec aServerSpec, NLUserSpec aUserSpec)
	{
		return m_Frame.showLogonDialog(aServerSpec, aUserSpec);
	}

	private boolean showLogoutDialog(NLServerSpec aSpec)
	{
		return m_Frame.showLogoutDialog(aSpec);
	}

	private String getVersionMessage(CBVersionInfo info)
	{
		// Only code 0 produces text: locString[8], the service name and a newline.
		switch (info.getCode())
		{
		case 0:
			return new StringBuffer(String.valueOf(locString[8])).append(info.getServiceName()).append("\n").toString();
		default:
			return null;
		}
	}

	/**
	 * Returns 1 when a profiler was found at construction, else 0; the getters below return
	 * one-entry arrays in the first case and null in the second, so their sizes match this count.
	 */
	public int getNumOfNonServerApps() {
		if( m_sProfilerApp != null )
			return 1;
		else
			// color profiler only for now
			return 0;
	}

	public String[] getNonServerApps() {
		String apps[] = null;
		if( m_sProfilerApp != null )
		{
			apps = new String[1];
			apps[0] = m_sProfilerApp;
		}
		return apps;
	}

	public Image[][] getNonServerAppIcons() {
		Image icons[][] = null;
		if( m_sProfilerApp != null )
		{
			icons = new Image[1][2];
			// Entry 0 is the up image and entry 1 the down image.
			icons[0][0] =  getImage("com/brirolor/appls/shellapp/images/profiler_up.jpg");
			icons[0][1] = getImage("com/brirolor/appls/shellapp/images/profiler_down.jpg");
		}
		return icons;
	}

	public String[][] getNonServerAppsParam() {
		String params[][] = null;
		if( m_sProfilerApp != null )
		{
			params = new String[1][1];
			params[0][0] = m_sProfilerApp;
		}
		return params;
	}

	public String[][] getNonServerAppsEnv() {
		String environments[][] = null;
		if( m_sProfilerApp != null )
		{
			// On Mac the single entry stays null; elsewhere it holds the one PATH setting.
			environments = new String[1][];

			if( m_OSName.indexOf("Mac") == -1)
			{
				environments[0] = new String[1];
				environments[0][0] = m_sProfilerEnv;
			}
		}
		return environments;
	}

	public String[] getNonServerAppsDescs() {
		String params[] = null;
		if( m_sProfilerApp != null )
		{
			params = new String[1];
			params[0] = "Profiler";
		}
		return params;
	}
}
