package com.brirolor.plugins.clrmgr;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSimplePublisher;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The color manager plug-in ("CLRM"). It holds one CBSession for each connected server, loads
 * plug-ins through a component manager of its own, keeps the preferences of all sessions (saved
 * in PREF_FILE when it terminates) and passes the servers' events on to its own subscribers.
 *
 * Error codes: 20000 no session for the server, 20001 not connected, 20002 already connected,
 * 20003 connect failed, 20004 activate failed, 20005 activating a service failed. A session error
 * with code 1 is passed on as it is.
 */
public class CBColorMgr extends
    EFSimpleContainer implements CBColorMgrIntf, EFSubscriberIntf {

    /**
     * Preferences file, in the platform's preferences folder or else the working directory.
     */
    public static final String
	PREF_FILE = "clrmgr.pref";

    private EFPlugInSpec
	m_tSpec;

    private CBComponentMgr
	m_tComponentMgr;

    private EFSimplePublisher
	m_tPublisher;

    // the server of each session, at the same index as the session
    private Vector
	m_tServers,
	m_tSessions;

    /**
     * Key to value for getPref and setPref. loadPrefs replaces the whole table.
     */
    private Hashtable
	m_tPrefs;

    /**
     * Null until initialize runs.
     */
    private ThreadGroup
	m_tThreadGroup;


    /**
     * The component manager is created only in initialize, so listPlugIns and loadPlugIn need
     * initialize to have run first.
     */
    public CBColorMgr () {
	m_tPublisher = new EFSimplePublisher();
	m_tServers = new Vector();
	m_tSessions = new Vector();
	m_tPrefs = new Hashtable();
    }


    public String getVersion() {
	return ("1.000");
    }


    public void bindSpec (EFPlugInSpec tSpec) {
	setSpec (tSpec);
    }


    public void setSpec (EFPlugInSpec tSpec) {
	m_tSpec = tSpec;
    }


    public EFPlugInSpec getSpec() {
	return (m_tSpec);
    }


    /**
     * The container becomes the parent, which gives the frame, user and status line. The thread
     * group of the calling thread is kept as the main thread group.
     */
    public void initialize (EFContainerIntf tContainer, EFServerIntf tServer,
			    EFChannelIntf tChannel) throws EFPlugInException {
	setParent (tContainer);
	m_tThreadGroup = Thread.currentThread().getThreadGroup();

	try {
	    m_tComponentMgr = new CBComponentMgr (EFStringResMgr.getDefaultLocale());
	}
	catch (EFComponentMgrException e) {
	    throw new EFPlugInException (this, e.getErrorCode(), e, "");
	}
	// Reached only when the component manager was built. If that fails, the preferences are not
	// loaded.
	loadPrefs();
    }


    /**
     * Disconnects every session left, with the given command code, and saves the preferences. A
     * session that fails to disconnect is dropped all the same.
     */
    public void terminate (int iCmdCode) throws EFPlugInException {
	// Ends because every pass removes the entry at index 0: either disconnect removes it or the
	// catch does.
	while (m_tSessions.size() > 0) {
	    NLServerSpec tServer = (NLServerSpec) m_tServers.elementAt (0);
	    try {
		disconnect (tServer, iCmdCode);
	    }
	    catch (CBColorMgrException e) {
		removeSession (tServer);
	    }
	}
	// Saved after every session is gone, so it holds what the sessions set up to the end.
	savePrefs();
    }


    // Servers

    /**
     * A new session is kept only when its connect succeeds; a failed connect leaves no session.
     */
    public void connect (NLServerSpec tServer, NLUserSpec tUser)
						throws CBColorMgrException {
	// 20002 only when the session found is still connected. A disconnected one left for this
	// server is dropped just below.
	if (isConnected (tServer)) {
	    throwColorMgrException (20002, null, "");
	}
	removeSession (tServer);

	CBSession tSession = new CBSession (this);
	try {
	    tSession.connect (tServer, tUser);
	}
	catch (CBSessionException e) {
	    // release what the session got before it failed
	    if (tSession.isConnected()) {
		try {
		    // Code 1 is used for this cleanup. Its own failure is ignored so that 20003 carries
		    // the connect error.
		    tSession.disconnect (1);
		}
		catch (CBSessionException e1) {
		}
	    }
	    throwColorMgrException (20003, e, "");
	}
	// Only a session whose connect returned gets here, so the two vectors never hold a failed
	// session.
	addSession (tServer, tSession);

	// pass the server's network events on to our subscribers
	try {
	    // A failed subscription leaves the session connected, but its events are not passed on.
	    tSession.add (this, new EFEvent (CBServerDefs.EVENT_CLASS_INTERNAL, EFEvent.EVENT_ACTION_ANY));
	}
	catch (EFPublisherException e) {
	}
    }


    /**
     * The session is dropped only when it disconnects; if one of its services refuses to close,
     * the session stays.
     */
    public void disconnect (NLServerSpec tServer, int iCmdCode)
						throws CBColorMgrException {
	CBSession tSession = getSession (tServer);
	try {
	    tSession.disconnect (iCmdCode);
	}
	catch (CBSessionException e) {
	    int iReason = e.getErrorCode();
	    // Code 1 passes through unchanged. Every other session code becomes 20001, with the
	    // session error chained.
	    iReason = (iReason == 1) ? iReason : 20001;
	    throwColorMgrException (iReason, e, "");
	}
	// Reached only when the session's disconnect returned.
	removeSession (tServer);
    }


    public void activate (NLServerSpec tServer, boolean bShow)
						throws CBColorMgrException {
	CBSession tSession = getSession (tServer);
	try {
	    tSession.activate (bShow);
	}
	catch (CBSessionException e) {
	    throwColorMgrException (20004, e, "");
	}
    }


    /**
     * The session's error stays in the chain, so callers can look for the service's own code.
     */
    public void activateService (NLServerSpec tServer, EFPlugInSpec tSpec,
				 boolean bShow, Vector tParams)
						throws CBColorMgrException {
	CBSession tSession = getSession (tServer);
	try {
	    tSession.activateService (tSpec, bShow, tParams);
	}
	catch (CBSessionException e) {
	    throwColorMgrException (20005, e, "");
	}
    }


    public Vector listServices (NLServerSpec tServer)
						throws CBColorMgrException {
	CBSession tSession = getSession (tServer);
	Vector tServices = null;
	try {
	    tServices = tSession.listUIServices();
	}
	catch (CBSessionException e) {
	    int iReason = e.getErrorCode();
	    iReason = (iReason == 1) ? iReason : 20001;
	    throwColorMgrException (iReason, e, "");
	}
	// A null from the session is returned as an empty vector, never as null.
	return ((tServices == null) ? new Vector() : tServices);
    }


    public Vector getVersionInfo (NLServerSpec tServer)
						throws CBColorMgrException {
	return (getSession (tServer).getVersionInfo());
    }


    /**
     * Never throws: false for a null server, an unknown server or a session that is not connected.
     */
    public boolean isConnected (NLServerSpec tServer) {
	CBSession tSession = findSession (tServer);
	return (tSession != null && tSession.isConnected());
    }


    public boolean isServerActive (NLServerSpec tServer) {
	CBSession tSession = findSession (tServer);
	return (tSession != null && tSession.isActive());
    }


    public boolean isServerAlive (NLServerSpec tServer) {
	CBSession tSession = findSession (tServer);
	return (tSession != null && tSession.isServerAlive());
    }


    // Container

    public ThreadGroup getMainThreadGroup() {
	return (m_tThreadGroup);
    }


    public void closing (EFPlugInIntf tPlugIn) {
    }


    public Object getPref (String sig) {
	return (m_tPrefs.get (sig));
    }


    /**
     * A null value removes the preference.
     */
    public void setPref (String sig, Object obj) {
	if (obj == null) {
	    m_tPrefs.remove (sig);
	}
	else {
	    m_tPrefs.put (sig, obj);
	}
    }


    public Vector listPlugIns (EFPlugInSpec tFilter)
						throws EFComponentMgrException {
	return (m_tComponentMgr.listPlugIns (tFilter));
    }


    public EFPlugInIntf loadPlugIn (EFPlugInSpec tFilter)
						throws EFComponentMgrException {
	return (m_tComponentMgr.loadPlugIn (tFilter));
    }


    // Publisher

    public void add (EFSubscriberIntf tSubscriber, EFEvent tEvtFilter)
						throws EFPublisherException {
	m_tPublisher.add (tSubscriber, tEvtFilter);
    }


    public void remove (EFSubscriberIntf tSubscriber, EFEvent tEvtFilter) {
	m_tPublisher.remove (tSubscriber, tEvtFilter);
    }


    public void remove (EFSubscriberIntf tSubscriber) {
	m_tPublisher.remove (tSubscriber);
    }


    public void notify (EFEvent tEvent) {
	m_tPublisher.notify (tEvent);
    }


    /**
     * An event of a session's server, passed on to our subscribers.
     */
    public void update (EFEvent tEvent) {
	// Events of every session go to the same subscribers as events given to notify.
	m_tPublisher.notify (tEvent);
    }


    // Sessions

    private synchronized CBSession findSession (NLServerSpec tServer) {
	if (tServer == null) {
	    return (null);
	}
	for (int ii = 0; ii < m_tServers.size(); ii++) {
	    if (tServer.equals ((NLServerSpec) m_tServers.elementAt (ii))) {
		return ((CBSession) m_tSessions.elementAt (ii));
	    }
	}
	return (null);
    }


    private CBSession getSession (NLServerSpec tServer)
						throws CBColorMgrException {
	CBSession tSession = findSession (tServer);
	if (tSession == null) {
	    throwColorMgrException (20000, null, "");
	}
	return (tSession);
    }


    /**
     * Both vectors grow in one lock, so index i in each always refers to the same server.
     */
    private synchronized void addSession (NLServerSpec tServer,
					  CBSession tSession) {
	m_tServers.addElement (tServer);
	m_tSessions.addElement (tSession);
    }


    /**
     * Removes only the first matching pair. An unknown server leaves both vectors as they are.
     */
    private synchronized void removeSession (NLServerSpec tServer) {
	for (int ii = 0; ii < m_tServers.size(); ii++) {
	    if (tServer.equals ((NLServerSpec) m_tServers.elementAt (ii))) {
		m_tServers.removeElementAt (ii);
		m_tSessions.removeElementAt (ii);
		return;
	    }
	}
    }


    // Preferences

    private File getPrefFile() {
	String sFolder = EFPlatformUtils.getPreferencesFolder();
	// With no preferences folder, the file is relative to the working directory.
	return ((sFolder == null) ?
		new File (PREF_FILE) : new File (sFolder, PREF_FILE));
    }


    /**
     * A missing or unreadable file leaves the preferences empty.
     */
    private void loadPrefs() {
	File tFile = getPrefFile();
	if (!tFile.exists()) {
	    return;
	}
	try {
	    ObjectInputStream tIn =
		new ObjectInputStream (new FileInputStream (tFile));
	    try {
		// Any failure, including content that is not a Hashtable, resets the preferences to an
		// empty table. The stream is closed either way.
		m_tPrefs = (Hashtable) tIn.readObject();
	    }
	    finally {
		tIn.close();
	    }
	}
	catch (Exception e) {
	    m_tPrefs = new Hashtable();
	}
    }


    /**
     * Only values that can be serialized are saved; a write error loses this run's changes.
     */
    private void savePrefs() {
	// Values are copied out so that one value that cannot be serialized does not fail the whole
	// write.
	Hashtable tSaved = new Hashtable();
	Enumeration tKeys = m_tPrefs.keys();
	while (tKeys.hasMoreElements()) {
	    Object tKey = tKeys.nextElement();
	    Object tValue = m_tPrefs.get (tKey);
	    if (tValue instanceof Serializable) {
		tSaved.put (tKey, tValue);
	    }
	}
	try {
	    ObjectOutputStream tOut =
		new ObjectOutputStream (new FileOutputStream (getPrefFile()));
	    try {
		tOut.writeObject (tSaved);
	    }
	    finally {
		tOut.close();
	    }
	}
	catch (Exception e) {
	}
    }


    /**
     * Always throws, so code after a call runs only when there was no error. getSession returns
     * only a session it found.
     */
    private void throwColorMgrException (int iErrCode, EFException e,
					 String sMsg)
						throws CBColorMgrException {
	throw new CBColorMgrException (this, iErrCode, e, sMsg);
    }
}
