/*
 * Holds one client session under the color manager, wrapping a single server object that connect
 * creates through CBServerFactory. After connecting, it reads the server's service list from the
 * "SYST" channel property "P_SYST_SYVR" and keeps it for version checks. UI service plug-ins are
 * loaded through the color manager, initialized with this session as their container and
 * publisher, and tracked so that activate and disconnect can reach them. Channel, subscriber and
 * preference calls go to the server, and preference keys are prefixed with the server signature.
 * Most calls need connect to have succeeded first; disconnect ends every service, then drops the
 * server.
 */
package com.brirolor.plugins.clrmgr;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBServerException;
import com.brirolor.plugins.server.CBServerFactory;
import com.brirolor.plugins.server.CBServerIntf;
import com.brirolor.plugins.uiservice.CBUIServiceIntf;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.datasrv.EFServerSpec;
import com.brirolor.util.misc.EFDebugUtils;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Enumeration;
import java.util.Vector;

public class CBSession extends
    EFSimpleContainer implements CBSessionIntf {

    /**
     * Parent container, and the source of plug-in loading and preference storage.
     */
    private CBColorMgr
	m_tColorMgr;

    /**
     * Null until connect creates it and again after a successful disconnect; each caller either
     * tests for null or goes through verifyDataServer or validateServer.
     */
    private CBServerIntf
	m_tServer;

    /**
     * Set only after the server connect succeeds.
     */
    NLUserSpec
        m_tUser;

    private boolean
	m_bActive;

    /**
     * m_tServices holds the loaded UI services in load order; m_tServiceVersions holds EFDataSpec
     * entries whose server keys combine a service signature and version; m_tSessionServiceSpecs
     * caches the result of listUIServices.
     */
    private Vector
	m_tServices,
	m_tFeatures,
	m_tServiceVersions,
	m_tSessionServiceSpecs;

    /**
     * CBVersionInfo entries added by checkServiceServerVersion whenever a warning is due; it only
     * grows and is exposed through getVersionInfo.
     */
    private Vector
	m_tVrMsg;

    private static final String
	DEBUG_CLASS = "CBSession";

    private static final boolean
	DBGMSG_ENABLED = false;


    public CBSession (CBColorMgr tColorMgr) {
	m_tColorMgr = tColorMgr;

	// register this session with the color mgr
	super.setParent (m_tColorMgr);

	// m_tServices must exist from the start because closing, activate and findService iterate it
	// with no null check, while m_tServiceVersions stays null until connect fills it.
	m_tServices = new Vector ();
	m_tServiceVersions = null;
	m_tSessionServiceSpecs = null;

	m_bActive = false;
	m_tServer = null;

	m_tVrMsg = new Vector();
    }


    public NLUserSpec getUserSpec() {
        return(m_tUser);
    }


    /**
     * Matches the service by identity, not by spec; disconnect calls this while m_tServer is still
     * set, which the subscriber branch needs.
     */
    public void closing (EFPlugInIntf tPlugIn) {
	if (tPlugIn instanceof CBUIServiceIntf) {
	    // unregister UI service
	    for (int ii=0; ii < m_tServices.size(); ii++) {
		CBUIServiceIntf tService = (CBUIServiceIntf)
		    m_tServices.elementAt (ii);
		if (tService == tPlugIn) {
		    m_tServices.removeElementAt (ii);
		}
	    }
	}
	if (tPlugIn instanceof EFSubscriberIntf) {
	    // unregister subscriber from the server
	    m_tServer.remove ((EFSubscriberIntf)tPlugIn);
	}
    }


    /**
     * Stored key is the server signature, a dot, then sig, so signature "S1" and sig "zoom" read
     * "S1.zoom". Without a connected server, getServerSpec throws and the method returns null.
     */
    public Object getPref (String sig) {
	try {
	    EFServerSpec
		spec;

	    spec = getServerSpec();
	    return ((spec == null) ?
		null : m_tColorMgr.getPref (apendServerSig (sig, spec)));
	}
	catch (EFDataServerException e) {
	    EFDebugUtils.dbgMsg ( "EFDataServerException");
	    return (null);
	}
    }


    /**
     * Uses the same signature-prefixed key as getPref, and does nothing when no server is
     * connected.
     */
    public void setPref (String sig, Object obj) {
	try {
	    EFServerSpec
		spec;

	    spec = getServerSpec();
	    if (spec != null) {
		m_tColorMgr.setPref (apendServerSig (sig, spec), obj);
	    }
	}
	catch (EFDataServerException e) {
	    EFDebugUtils.dbgMsg ( "EFDataServerException");
	}
    }


    public EFChannelIntf openChannel (String sServiceName)
						throws EFDataServerException {
	final String
	    sMethod = "openChannel";

	// Throws a data server exception before the delegate call if the server is missing or
	// disconnected.
	verifyDataServer();
	EFChannelIntf tChannel = m_tServer.openChannel (sServiceName);
	return (tChannel);
    }


    public EFServerSpec getServerSpec()
					throws EFDataServerException {
	verifyDataServer();
	return (m_tServer.getServerSpec());
    }


    public void add (EFSubscriberIntf tSubscriber, EFEvent tEvtFilter)
						throws EFPublisherException {
	// show error only when subscribers are added
	if (m_tServer == null) {
	    // throwPublisherException always throws, so the delegate call below never runs with a null
	    // server, unlike remove and notify, which return quietly.
	    throwPublisherException (EFGlobalErrors.E_PUBLISHER_NOT_FOUND);
	}
	m_tServer.add (tSubscriber, tEvtFilter);
    }


    public void remove (EFSubscriberIntf tSubscriber, EFEvent tEvtFilter) {
	if (m_tServer == null) return;
	m_tServer.remove (tSubscriber, tEvtFilter);
    }


    public void remove (EFSubscriberIntf tSubscriber) {
	if (m_tServer == null) return;
	m_tServer.remove (tSubscriber);
    }


    public void notify (EFEvent tEvent) {
	if (m_tServer == null) return;
	m_tServer.notify (tEvent);
    }


    public void activate (boolean bShow) throws CBSessionException {
	final String
	    sMethod = "activate";

	// The flag is stored before any service is told, so isActive reflects the request even if a
	// service fails below.
	m_bActive = bShow;
	Enumeration tEnum = m_tServices.elements();
	while (tEnum.hasMoreElements()) {
	    CBUIServiceIntf tService = (CBUIServiceIntf)
		tEnum.nextElement();
	    try {
		// Each service gets null parameters here; the first failure stops the loop with code
		// 20205, leaving later services unchanged.
		tService.activate (m_bActive, null);
	    }
	    catch (EFServiceException e) {
		dumpException("failed in CBUIServiceIntf.activate()", e,
			      sMethod);
		throwSessionException (20205, e, "");
	    }
	}
    }


    public boolean isActive() {
	return (m_bActive);
    }


    public void connect (NLServerSpec tServer, NLUserSpec tUser)
						throws CBSessionException {
	final String
	    sMethod = "connect";

	// create a new server object
	if (m_tServer == null) {
	    // An existing server object is reused, so the factory runs only on the first connect or
	    // after a disconnect.
	    CBServerFactory tFactory =
		new CBServerFactory (m_tColorMgr, tServer, tUser);

	    try {
		m_tServer = tFactory.newServer ();
	    }
	    catch (CBServerException e) {
		dumpException ("failed in CBServerFactory.newServer()", e,
			       sMethod);
		throwSessionException (20201, e, "");
	    }
	}
	// A second connect on a live server is refused with code 20203.
	if (m_tServer.isConnected()) {
	    // already connected
	    throwSessionException (20203, null, "");
	}

	// connect to the server
	try {
	    m_tServer.connect (tServer, tUser); 
        }
	catch (CBServerException e) {
	    dumpException ("failed in CBServerIntf.connect()", e, sMethod);
	    int iReason = e.getErrorCode();
	    // Code 1 passes through unchanged and any other code becomes 20202; disconnect and
	    // activateService use the same mapping.
	    iReason = (iReason == 1) ? iReason : 20202;
	    throwSessionException (iReason, e, "");
	}

        // remember the user spec
        m_tUser = tUser;

	// cache remote services information

	EFServerProperty tProps = null;
	try {
	    // The user is already recorded at this point, so a failure reading SYST leaves the session
	    // connected, with the user set but no version list.
	    EFChannelIntf tChannel = m_tServer.openChannel ("SYST");
	    tProps = tChannel.getProperties
		(new EFServerProperty ("P_SYST_SYVR"));
	    tChannel.closeChannel();
	}
	catch (EFDataServerException e) {
	    throw new CBSessionException
                (this, EFGlobalErrors.E_DATASRV_ACCESS_ERROR, 
			e, "Cannot access service \"SYST\""); 
	}

	// The property value is a Vector of EFServerProperty, each holding an EFDataSpec; the list is
	// rebuilt on every connect.
	Vector tSeviceVersionProps = (Vector) tProps.getValue();
	m_tServiceVersions = new Vector();

	Enumeration tEnum = tSeviceVersionProps.elements();
	while (tEnum.hasMoreElements()) {
	    EFServerProperty tProp = (EFServerProperty) tEnum.nextElement();
	    EFDataSpec tSpec = (EFDataSpec) tProp.getValue();

	    m_tServiceVersions.addElement (tSpec);
	}
    }


    public void disconnect (int tCmdCode) throws CBSessionException {
	final String
	    sMethod = "disconnect";

	// Throws 20201 with no server object and 20202 when it is not connected.
	validateServer();

	// close all UIServices
	while (m_tServices.size() > 0) {
	    // Always takes element 0 because closing removes the terminated service; if terminate
	    // throws, the method exits with that service and the server still in place.
	    CBUIServiceIntf tService = (CBUIServiceIntf)
		m_tServices.elementAt (0);

	    try {
		tService.terminate (tCmdCode);
		closing (tService); // so it is unregistered
	    }
	    catch (EFPlugInException e) {
		dumpException ("failed in CBUIServiceIntf.terminate()",
			       e, sMethod);
		int iReason = e.getErrorCode();
		iReason = (iReason == 1) ? iReason : 20204;
		throwSessionException (iReason, e, "");
	    }
	}

	// disconnect from the server
	try {
	    m_tServer.disconnect();
	}
	catch (CBServerException e) {
	    dumpException ("failed in CBServerIntf.disconnect()", e, sMethod);
	    int iReason = e.getErrorCode();
	    iReason = (iReason == 1) ? iReason : 20202;
	    throwSessionException (iReason, e, "");
	}
	// Cleared only after the server disconnects, so the next connect builds a fresh server through
	// the factory.
	m_tServer = null;
    }


    public boolean isConnected() {
	if (m_tServer == null) {
	    return (false);
	}
	return (m_tServer.isConnected());
    }


    public boolean isConnectedToServer (NLServerSpec tServer) {
	if (m_tServer == null) {
	    return (false);
	}
	return (m_tServer.isConnectedToServer (tServer));
    }


    public boolean isServerAlive() {
	return ((m_tServer == null) ? false : m_tServer.isServerAlive());
    }


    public synchronized void activateService (EFPlugInSpec tSpec,
	    boolean bShow, Vector tParams) throws CBSessionException {
	final String
	    sMethod = "activateService";

	validateServer();

	boolean bFirstTime = false;

	CBUIServiceIntf tService;
	// Found by name only, so a spec with the same name but another group reuses the loaded
	// service.
	if ((tService = findService (tSpec)) == null) {
	    // service not loaded yet
	    bFirstTime = true;

	    try {
		tService = (CBUIServiceIntf) m_tColorMgr.loadPlugIn (tSpec);
	    }
	    catch (EFComponentMgrException e) {
		dumpException ("failed in CBColorMgr.loadPlugIn()", e,
			       sMethod);
		int iReason = e.getErrorCode();
		iReason = (iReason == 1) ? iReason : 20200;
		throwSessionException (iReason, e, "");
	    }

	    // inititalize the service, passing it the server (as a publisher)
	    try {
		// Failures here always give code 1, and the plug-in is not added to m_tServices.
		tService.initialize (this, this, null);
	    }
	    catch (EFPlugInException e) {
		dumpException ("failed in CBUIServiceIntf.initialize()",
			       e, sMethod);
		throwSessionException (1, e, "");
	    }

	    // keep track of UI service
	    m_tServices.addElement (tService);
	}

	// activate the service
	try {
	    tService.activate (bShow, tParams);
	}
	catch (EFServiceException e) {
	    // cleanup if we were opening the service now
	    if (bFirstTime) {
		// Only a service loaded in this call is terminated and dropped, with termination errors
		// ignored; an already-loaded service that fails to activate stays listed.
		try {
		    tService.terminate (1);
		    m_tServices.removeElement (tService);
		}
		catch (EFPlugInException e1) {
		}
	    }
	    dumpException ("failed in CBUIServiceIntf.activate()", e,
			   sMethod);
	    throwSessionException (20204, e, "");
	}
    }


    public void closeService (EFPlugInSpec tSpec)  throws CBSessionException {
    }


    // this method does not return services who do not support the services
    // version exported by the server

    public Vector listUIServices() throws CBSessionException {
	// Built once per session and then returned as the same Vector without checking the server
	// again; a null result is not cached, so a later call tries again.
	if (m_tSessionServiceSpecs == null) {

	    final String
		sMethod = "listUIServices";

	    validateServer();

	    // list all UI plugins
	    EFPlugInSpec tFilter = new EFPlugInSpec ("*", "SVCU");
	    Vector tUIServicePlugIns = null;
	    try {
		tUIServicePlugIns = m_tColorMgr.listPlugIns (tFilter);
	    }
	    catch (EFComponentMgrException e) {
		// A listing failure is only logged and then treated as having no plug-ins, which returns
		// null.
		dumpException ("failed in CBColorMgr.listPlugIns()", e,
			       sMethod);
	    }

	    // check if there are any UI plugins available
	    if (tUIServicePlugIns == null || tUIServicePlugIns.size() < 1) {
		return (null);
	    }

	    // check for supported versions
	    Vector tSessionServiceSpecs = new Vector();

	    Enumeration tEnum = tUIServicePlugIns.elements();
	    while (tEnum.hasMoreElements()) {
		EFPlugInSpec tSpec = (EFPlugInSpec) tEnum.nextElement();

		CBUIServiceIntf tService;
		try {
		    tService = (CBUIServiceIntf)
			m_tColorMgr.loadPlugIn (tSpec);
		}
		catch (EFComponentMgrException e) {
		    dumpException ("failed in CBColorMgr.loadPlugIn()", e,
				   sMethod);
		    // A load error with code 1 aborts the whole listing; any other error skips just that
		    // plug-in.
		    if (e.getErrorCode() == 1) {
			throwSessionException (e.getErrorCode(), e, "");
		    }
		    continue;
		}

		EFPlugInSpec tPISpec = tService.getSpec();

		// Services loaded here only for their spec and version are not added to m_tServices.
		if (checkServiceServerVersion ( tService)) { 
		    tSessionServiceSpecs.addElement (tPISpec); 
		}
	    }
	    m_tSessionServiceSpecs = tSessionServiceSpecs;
	}
	return (m_tSessionServiceSpecs);
    }


    /**
     * Matches on both name and group; any session failure, such as not being connected, counts as
     * unavailable.
     */
    public boolean isServiceAvailable (EFPlugInSpec tSpec)  {
	try {
	   Vector tServices = listUIServices();
	   if (tServices == null) {
	       return (false);
	   }
	    
	   for (int ii=0; ii < tServices.size(); ii++) {
	       EFPlugInSpec tServiceSpec = (EFPlugInSpec)
		   tServices.elementAt(ii);
		    
	       if (!(tSpec.getName().equals (tServiceSpec.getName()))) {
		   continue;
	       }
	       if (!(tSpec.getGroup().equals (tServiceSpec.getGroup()))) {
		   continue;
	       }
	       return (true);
	   }
	   return (false);
        }
	catch (CBSessionException e) {
	    return (false);
	}
    }


    /**
     * Needs connect to have filled m_tServiceVersions. The first server key starting with the
     * service's "PKSN" signature decides the result, and the version is the text after the
     * signature plus one separator character: signature "ABC" and key "ABC.2.1" give "2.1". With
     * client "1.5", CBVersionInfo finds major "1" below "2", so it records a warning and returns
     * false. With no matching key, or no "PKSN" property, it also returns false.
     */
    private boolean checkServiceServerVersion (CBUIServiceIntf tUIService)
							throws CBSessionException {
		        
	EFPlugInSpec tUIServiceSpec = tUIService.getSpec();
	String sUIServiceSig = tUIServiceSpec.getProperty ("PKSN");
	if (sUIServiceSig == null) {
	    return (false);
	}
		    
	Enumeration tEnum = m_tServiceVersions.elements();
	while (tEnum.hasMoreElements()) {
	    EFDataSpec tServiceSpec = (EFDataSpec)
		tEnum.nextElement();

	    String sSvrServiceSig = tServiceSpec.getServerKey();
	    if (sSvrServiceSig.startsWith (sUIServiceSig)) {
		String sVersion = sSvrServiceSig.substring
		    (sUIServiceSig.length() + 1, sSvrServiceSig.length());

		String cVersion = tUIService.getVersion();

		// record version mismatches for a later warning
		CBVersionInfo vInfo = new CBVersionInfo(sUIServiceSig, 
							cVersion, 
							sVersion);

		if(vInfo.shouldWarn())
		    m_tVrMsg.addElement(vInfo);

		if(vInfo.shouldShow())
		    return (true);

		return(false);
	    }
	}
	return (false);
    }


    /**
     * Compares names only and returns the first match.
     */
    private CBUIServiceIntf findService (EFPlugInSpec tSpec) {
	for (int ii = 0; ii < m_tServices.size(); ii++) {
	    EFPlugInIntf tService = (EFPlugInIntf)
		m_tServices.elementAt (ii);
	    if (tSpec.getName().equals (tService.getSpec().getName())) {
		return ((CBUIServiceIntf) tService);
	    }
	}
	return (null);
    }


    /**
     * Same checks as validateServer, but it raises data server errors for the EFServerIntf
     * methods.
     */
    private void verifyDataServer() throws EFDataServerException {
	if (m_tServer == null) {
	    throwDataServerException (EFGlobalErrors.E_DATASRV_NOT_AVAILABLE,
				      null, "");
	}
	if (!(m_tServer.isConnected()) ) {
	    throwDataServerException (EFGlobalErrors.E_DATASRV_NOT_CONNECTED, null, "");
	}
    }


    private void validateServer() throws CBSessionException {
	if (m_tServer == null) {
	    throwSessionException (20201, null, "");
	}
	if (!(m_tServer.isConnected()) ) {
	    throwSessionException (20202, null, "");
	}
    }


    /**
     * String.valueOf turns a null signature into the text "null" instead of failing.
     */
    private String apendServerSig (String sig, EFServerSpec spec) {
	return (
	    new StringBuffer (String.valueOf (spec.getSignatureString()))
	    .append(".").append(sig)
	    .toString()
	    );
    }


    /**
     * Removes the first signature-plus-dot length of characters without checking that sig actually
     * starts with that prefix.
     */
    private String removeServerSig (String sig, EFServerSpec spec) {
	String
	    sServerSig = new StringBuffer (String.valueOf (spec.getSignatureString()))
	    .append(".")
	    .toString();

	return (
	    sig.substring (sServerSig.length(), sig.length())
	    );
    }


    private void throwDataServerException (int iErrCode, EFException tNext,
					   String sMsg)
						throws EFDataServerException {
	throw new EFDataServerException (this, iErrCode, tNext, sMsg);
    }


    private void throwSessionException (int iErrCode, EFException e,
					String sMsg)
						throws CBSessionException {
	throw new CBSessionException (this, iErrCode, e, sMsg);
    }


    private void throwPublisherException (int iErrCode)
						throws EFPublisherException {
	// The not-found code becomes 1 before throwing.
	if (iErrCode == EFGlobalErrors.E_PUBLISHER_NOT_FOUND)
	    iErrCode = 1;

	throw new EFPublisherException (this, iErrCode, null, "");
    }


    private void dumpException (String sMsg, Exception e, String sMethod) {
	// dbgMsg has an empty body, so the only effect here is building the string.
	dbgMsg (
	    new StringBuffer ( "ERROR: ")
	    .append (sMsg)
	    .append (", mvsg=")
	    .append (e.getMessage())
	    .toString(),
	    sMethod
	    );
    }


    private void dbgMsg (String sMsg, String sMethod) {
        // debug output is disabled
    }

    /**
     * Returns the live Vector, so callers see later additions and may change it.
     */
    public Vector getVersionInfo(){ return(m_tVrMsg);}

    /**
     * Uses the same prefix match and separator rule as checkServiceServerVersion; it returns null
     * when no key matches and needs a prior connect.
     */
    public String getServiceVersion (String service) { 
	String version = null;

	Enumeration tEnum = m_tServiceVersions.elements();
	while (tEnum.hasMoreElements()) {
	    EFDataSpec tServiceSpec = (EFDataSpec)
		tEnum.nextElement();
	    String sSvrServiceSig = tServiceSpec.getServerKey();

	    if (sSvrServiceSig.startsWith (service)){
		version = sSvrServiceSig.substring(service.length() + 1,
						   sSvrServiceSig.length());
		break;
	    }
	}
	return( version );
    }

    public boolean isServiceVersionSatisfied ( String service, 
					       float minVersion){ 

        String version = getServiceVersion( service );
	Float nVersion;
	boolean satisfied = false;

	if ( version == null ){
	    return( satisfied );
	}

	// Parses the version text as a float, so "2.1" meets a minimum of 2.0 and "1.9" does not.
	nVersion = Float.valueOf(version);

	if ( nVersion >= minVersion ){
	    satisfied = true;
	}

	return( satisfied );
    }
}
