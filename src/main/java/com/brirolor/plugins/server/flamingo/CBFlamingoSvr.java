package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerException;
import com.brirolor.plugins.server.CBServerPublisher;
import com.brirolor.plugins.server.CBSimpleServer;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamApplyCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamMeasureCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamPrintCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamRevertCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamRstFactCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamScanCancelCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamScanCmdHdlr;
import com.brirolor.plugins.server.flamingo.cmdhandler.CBFlamScanStatusCmdHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamCalibGlobalHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamCompPgDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamCvtClrArrayHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamCvtClrValHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamDatanameComboHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamDeviceAttrbuteHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCCreProfHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCGlobalHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCGroupDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCProfLockHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCProfSettingHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamICCProfileHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamInstrPrintOptsHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDatanameHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasInfoHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasMethDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamPageOrientDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamPaperSizeDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamPaperTrayDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSetGrpComboHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSimBETRDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSimDEFGDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSimFASTDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSimGLOBDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSimS4X4DataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamSpotColorHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamTargDataHdlr;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamUserPgDataHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamGlbSettingPropHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamICCGroupPropHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamInstrPropHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamProfilePropHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamSetGrpPropHdlr;
import com.brirolor.plugins.server.flamingo.prophandler.CBFlamSystemPropHdlr;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * 	Class CBFlamingoSvr is the derived implementation of CBSimpleServer that
 * 	provides the Flamingo plugin server.
 * 
 * <U><B>Description</B></U><br>
 *      The CBFlamingoSvr class connects to the Flamingo server, registers the
 *		Flamingo data, property, locale and command handlers on the server and
 *		on every channel it opens, and publishes the server's events.
 */
public class CBFlamingoSvr extends CBSimpleServer implements EFSubscriberIntf
{
	// COMPONENTS, CONNECTIONS & INHERITENCE //
	/** Flamingo server locale api */
	private CBFlamLocaleAPIIntf m_tLocaleAPI = null;
	/** Flamingo server notify api */
	private CBFlamNotifyAPIIntf m_tNotifyAPI = null;
	/** Flamingo server monitor */
	private CBFlamMonitor m_monitor;

	public CBFlamingoSvr() 
	{
		super();
		registerServerHandlers();
		m_tEventListener = null;
	}

	/**
	 * Return the notify api.
	 * 
	 * @return	Notify interface
	 */
	public CBFlamNotifyAPIIntf getNotifyAPI()
	{
		return m_tNotifyAPI;
	}

	/**
	 * Return the version identifier.
	 * 
	 * @return version string
	 */
	public String getVersion() 
	{
		return "1.000";
	}

	/**				
	 * Return the localized value for a key.
	 * 
	 * @param sKey
	 * @return java.lang.String
	 */
	public String localize(String sKey) throws EFDataServerException
	{
		String sValue = null;
		// The locale API exists only after a successful connect, and disconnect clears it again.
		try {
			sValue = m_tLocaleAPI.getLocalizedValue(sKey);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e,"");
		}
		return sValue;
	}
	
	/**				
	 * called to bind a spec to the server
	 * 
	 * @param tSpec
	 */
	public void bindSpec(EFPlugInSpec tSpec)
	{
		setSpec(tSpec);
	}

	/**
	 * initialize the plugin with its container, server and channel.
	 * 
	 * @param tContainer
	 * @param tServer
	 * @param tChannel
	 */
	public void initialize( EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel )
							throws EFPlugInException
	{
		super.initialize(tContainer,tServer,tChannel);
	}

	/**
	 * perform a system terminate.
	 * 
	 * @param aCmdCode
	 */
	public void terminate(int aCmdCode) throws EFPlugInException
	{
		// Disconnect errors are swallowed so terminate always returns normally.
		try { disconnect(); 
		} catch (CBServerException e) {}
	}
	
	/**				
	 * Called when trying to connect to a server.  This should result 
	 * in the server making a connection to the target device.  The tSpec 
	 * argument parameter will contain enough information to make that 
	 * connection (such as IP address for the printer).
	 *  
	 * @param tSpec
	 * @param tUser
	 */
	public void connect(NLServerSpec tSpec, NLUserSpec tUser) throws CBServerException
	{
		super.connect(tSpec,tUser);

		m_sServerAddr = tSpec.getAddress();
		m_sDevice = tSpec.getDevice();
		m_iTimeout = tSpec.getTimeout();

		m_sUser = tUser.getName();
		m_sPassword = tUser.getPassword();
		m_sUserLevel = getUserLevelString(tUser);
		m_sLocale = getUserLocale(tSpec); 
		// r stays 0 on the stub path, so the native connect is skipped and the r check below
		// passes. Only the address is tested here, while useStubServer needs both the address and
		// the device to be "$$Stub".
		try {
			// the server handle parameter is passed to the api's and is assigned here.
			int r = 0;
			// non-stub connects
			if (!m_sServerAddr.equals("$$Stub"))
			{
				// a disconnect drops the connection object, so a later connect makes a new one
				if (init == null)
					init = new HarmonyINIT();
				// connect to the server
				r = init.connectToNonStandardServer(m_sServerAddr.getBytes(), m_sUserLevel.getBytes(), m_sPassword.getBytes(), "trpc".getBytes(),
																					-1, -1, -1, server_handle, null);
			}
			// A non-zero result from the native connect aborts with connect error 20604 before any
			// API is opened.
			if (r != 0) {
				throwConnectErrorException(null,"");
			}

			// hook up localized api
			m_tLocaleAPI = createLocaleAPI(server_handle,m_sDevice,m_sLocale);
			m_tNotifyAPI = createNotifyAPI(server_handle,m_sServerAddr);
			m_tEventListener = new CBFlamEventListener(this,this);
			
			// The publisher is installed before the listener starts, so events the listener
			// delivers have a publisher to reach.
			CBServerPublisher tPublisher = new CBServerPublisher(m_tEventListener);
			setPublisher(tPublisher);
			m_tEventListener.start();
						
			// setup the server monitor
			m_monitor = createMonitor(this,m_sServerAddr,m_sUserLevel,m_sPassword,4000);
		} catch (CBFlamingoAPIException e) {
			// On any API failure the partial setup is torn down first, then 20604 is thrown, so
			// setConnected(true) is reached only when every step succeeded.
			disconnect();
			throwConnectErrorException(e,"");
		}
		setConnected(true);
	}

	public void disconnect() throws CBServerException
	{
		// Notify is closed first so the event listener stops before the locale API and monitor go
		// away. Close errors are swallowed so the native disconnect and super.disconnect still
		// run.
		try {
			closeNotifyAPI();
			closeLocaleAPI();
			closeMonitor();
		} catch (CBFlamingoAPIException e) { }    
		
		// disconnect from the rpc service
		if (m_sServerAddr != null && !m_sServerAddr.equals("$$Stub"))
		{
			if (init != null)
			{
				init.disconnectFromServer(server_handle,null);
				// Clearing init makes a repeated disconnect skip the native disconnect call.
				init = null;
			}
		}
		super.disconnect();
	}
	
	/**
	 * This method is used to determine if the server is currently alive.
	 * 
	 * @return	true if the server is alive.
	 */
	public boolean isServerAlive()
	{
		// if we are using a real server then simply return the state of the monitor otherwise indicate server alive if we are
		//	using a stub server...
		return ((m_monitor != null && m_monitor.isServerAlive()) || useStubServer());
	}
	
	/**				
	 * Return an EFChannelIntf.  The string arg sServiceName comes from the channel URL.
	 * If the user level does not support the requested service, then an
	 * unsupported request exception is thrown.
	 *  
	 * @param sServiceName
	 * @return com.brirolor.util.datasrv.EFChannelIntf
	 */
	public EFChannelIntf openChannel(String sServiceName) throws EFDataServerException
	{
		// verify the connection
		if (!isConnected()) { 
			throwNotConnectedException(null,""); 
		}

		// get the color api
		CBFlamColorAPIIntf tColorAPI = null;
		try {
			tColorAPI = createColorAPI(server_handle,m_sDevice,sServiceName,m_sLocale,m_sUserLevel,m_sUser,m_sPassword);
		}
		catch (CBFlamingoAPIException e) {
			// Error code 21212 from opening the service is reported as E_DATASRV_SERVICE_INUSE;
			// every other failure is reported as not connected (E_DATASRV_NOT_CONNECTED).
			if (e.getErrorCode() == 21212) {
				throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_SERVICE_INUSE, e, "");
			}
			else {
				throwNotConnectedException(e,"");
			}
		}

		// create and return a channel 
		CBFlamChannel tFlamChannel = new CBFlamChannel(this,tColorAPI,m_tLocaleAPI,m_tNotifyAPI);
		CBServerChannel tSvrChannel = new CBServerChannel(this,tFlamChannel,getPublisher());
		// Each channel gets fresh handler instances bound to it, separate from the server-level
		// ones.
		registerChannelHandlers(tSvrChannel);
		return tSvrChannel;
	}

	public void update(EFEvent tEvent)
	{
		// termination event
		if ( tEvent.getEventAction() == CBServerDefs.EVENT_ACTION_SERVER_DOWN)
		{
			// release the notify object
			try {
				closeNotifyAPI();
			} catch (Exception e) {
			}
		}
		
		// let notify machine notify this plugin's subscribers
		notify(tEvent);
	}
	
	//////////////////////////
	// PRIVATE
	//////////////////////////
	
	/**
	 * return true if we are using a stub server.
	 * 
	 * @return	true if inititialized for stub usage
	 */
	private boolean useStubServer()
	{
		// Both the address and the device must be "$$Stub" for the stub APIs and the stub liveness
		// answer to be used.
		return (m_sServerAddr.equals("$$Stub") && m_sDevice.equals("$$Stub"));
	}
	
	/**				
	 * register the server level handlers
	 */
	private void registerServerHandlers()
	{
		// data handlers
		registerDataHandler( new CBFlamMeasMethDataHdlr(null) );
		registerDataHandler( new CBFlamMeasDataHdlr(null) );
		registerDataHandler( new CBFlamMeasDatanameHdlr(null) );
		registerDataHandler( new CBFlamMeasInfoHdlr(null) );
		registerDataHandler( new CBFlamTargDataHdlr(null) );
		registerDataHandler( new CBFlamSimGLOBDataHdlr(null) );
		registerDataHandler( new CBFlamSimFASTDataHdlr(null) );
		registerDataHandler( new CBFlamSimBETRDataHdlr(null) );
		registerDataHandler( new CBFlamSimS4X4DataHdlr(null) );
		registerDataHandler( new CBFlamSimDEFGDataHdlr(null) );
		registerDataHandler( new CBFlamSetGrpComboHdlr(null) );
		registerDataHandler( new CBFlamDatanameComboHdlr(null) );
		registerDataHandler( new CBFlamICCProfileHdlr(null) );
		registerDataHandler( new CBFlamICCCreProfHdlr(null) );
		registerDataHandler( new CBFlamICCProfSettingHdlr(null) );
		registerDataHandler( new CBFlamICCGroupDataHdlr(null) );
		registerDataHandler( new CBFlamICCGlobalHdlr(null) );
		registerDataHandler( new CBFlamDeviceAttrbuteHdlr(null) );
		registerDataHandler( new CBFlamCalibGlobalHdlr(null) );
		registerDataHandler( new CBFlamInstrPrintOptsHdlr(null) );
		registerDataHandler( new CBFlamPaperSizeDataHdlr(null) );
		registerDataHandler( new CBFlamPaperTrayDataHdlr(null) );
		registerDataHandler( new CBFlamPageOrientDataHdlr(null) );
		registerDataHandler( new CBFlamCompPgDataHdlr(null) );
		registerDataHandler( new CBFlamUserPgDataHdlr(null) );
		registerDataHandler( new CBFlamICCProfLockHdlr(null) );
		registerDataHandler( new CBFlamCvtClrValHdlr(null) );
		registerDataHandler( new CBFlamCvtClrArrayHdlr(null) );
		registerDataHandler( new CBFlamSpotColorHdlr(null) );

		// property handlers
		registerPropertyHandler(new CBFlamICCGroupPropHdlr(null));	
		registerPropertyHandler(new CBFlamGlbSettingPropHdlr(null));
		registerPropertyHandler(new CBFlamInstrPropHdlr(null));		
		registerPropertyHandler(new CBFlamProfilePropHdlr(null));	
		registerPropertyHandler(new CBFlamSystemPropHdlr(null));	
		registerPropertyHandler(new CBFlamSetGrpPropHdlr(null));	

		// locale handler.
		registerLocaleHandler(new CBFlamLocaleHandler(this));
		
		// command handlers
		registerCmdHandler(new CBFlamScanStatusCmdHdlr(null));
		registerCmdHandler(new CBFlamScanCancelCmdHdlr(null));
	}

	/**				
	 * @param tChannel
	 */
	private void registerChannelHandlers(CBServerChannel tChannel)
	{
		// data handlers
		tChannel.registerDataHandler( new CBFlamMeasMethDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamMeasDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamMeasDatanameHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamMeasInfoHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamTargDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSimGLOBDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSimFASTDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSimBETRDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSimS4X4DataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSimDEFGDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSetGrpComboHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamDatanameComboHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCProfileHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCCreProfHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCProfSettingHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCGroupDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCGlobalHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamDeviceAttrbuteHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamCalibGlobalHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamInstrPrintOptsHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamPaperSizeDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamPaperTrayDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamPageOrientDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamCompPgDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamUserPgDataHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamICCProfLockHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamCvtClrValHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamCvtClrArrayHdlr(tChannel) );
		tChannel.registerDataHandler( new CBFlamSpotColorHdlr(tChannel) );

		// command handlers
		tChannel.registerCmdHandler(new CBFlamApplyCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamRevertCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamPrintCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamRstFactCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamMeasureCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamScanCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamScanStatusCmdHdlr(tChannel));
		tChannel.registerCmdHandler(new CBFlamScanCancelCmdHdlr(tChannel));

		// property handlers
		tChannel.registerPropertyHandler(new CBFlamICCGroupPropHdlr(tChannel));	
		tChannel.registerPropertyHandler(new CBFlamGlbSettingPropHdlr(tChannel)); 
		tChannel.registerPropertyHandler(new CBFlamProfilePropHdlr(tChannel));	
		tChannel.registerPropertyHandler(new CBFlamInstrPropHdlr(tChannel));		
		tChannel.registerPropertyHandler(new CBFlamSystemPropHdlr(tChannel));
		tChannel.registerPropertyHandler(new CBFlamSetGrpPropHdlr(tChannel));

		// locale handler.
		tChannel.registerLocaleHandler(new CBFlamLocaleHandler(this));
	}

	/**
	 * @param sService
	 * @param sLocale
	 * @return com.brirolor.plugins.server.flamingo.CBFlamColorAPIIntf
	 */
	private CBFlamColorAPIIntf createColorAPI(HarmonyServerHandle aServerHandle,String sDevice,String sService,
										String sLocale, String sUserLevel,String sUser,String sPassword) throws CBFlamingoAPIException
	{
		CBFlamColorAPIBase tAPI = null;

		// if stub service requested create a stub api
		if (useStubServer()){
			// The stub and real color APIs are both opened through the same openService call
			// below.
			tAPI = new CBFlamColorAPIStub(m_tLocaleAPI,m_tNotifyAPI);
		}
		else {
			tAPI = new CBFlamColorAPI(m_tLocaleAPI,m_tNotifyAPI);
		}

		// The member fields are passed, not the matching parameters, so the values set by connect
		// are what reach the service.
		tAPI.openService(aServerHandle,m_sDevice,sService,m_sLocale,m_sUserLevel,m_sUser,m_sPassword);
		
		return tAPI;
	}

	/**				
	 * @param tAPI
	 */
	public void closeAPI(Object tAPI)
	{
		// The object must be a CBFlamChannel or the cast throws ClassCastException; close errors
		// from the channel are ignored.
		try { 
			((CBFlamChannel)tAPI).closeChannel(); 
		} catch ( CBFlamingoAPIException e ) {
		}
	}

	/**				
	 * @return com.brirolor.plugins.server.flamingo.CBFlamLocaleAPIIntf
	 */
	private CBFlamLocaleAPIIntf createLocaleAPI(HarmonyServerHandle tHandle,String sDevice,String sLocale) throws CBFlamingoAPIException
	{
		// The stub or real choice follows useStubServer, so it needs connect to have set the
		// address and device.
		CBFlamLocaleAPIBase tAPI = useStubServer() ? new CBFlamLocaleAPIStub() : new CBFlamLocaleAPI();
		if (tAPI != null) {
			tAPI.openService(tHandle,m_sDevice,m_sLocale);
		}
		return tAPI;
	}
	
	/**				Close the locale api.
	 */
	private void closeLocaleAPI() throws CBFlamingoAPIException
	{
		// if we did not get a locale api then do nothing...
		if (m_tLocaleAPI != null) {
			
			// if there is no monitor or the server is alive then close the local api
			//   (the server is valid only if the monitor is valid and it has reported the server as alive)
			if (m_monitor == null || (m_monitor != null && m_monitor.isServerAlive()) ) {
				((CBFlamLocaleAPIBase)m_tLocaleAPI).closeService();
			}
			m_tLocaleAPI = null;
		}
	}

	/**				
	 * @return com.brirolor.plugins.server.flamingo.CBFlamNotifyAPIIntf
	 */
	private CBFlamNotifyAPIIntf createNotifyAPI(HarmonyServerHandle tHandle,String sServerAddr) throws CBFlamingoAPIException
	{
		CBFlamNotifyAPIBase tAPI = useStubServer() ? new CBFlamNotifyAPIStub() : new CBFlamNotifyAPI();
		if (tAPI != null) {
			tAPI.openService(tHandle,sServerAddr);
		}
		return tAPI;
	}

	/**				
	 * Stop the event listener and close the notify api.
	 */
	private void closeNotifyAPI() throws CBFlamingoAPIException
	{
		// The listener is stopped before the notify service is closed so it does not keep using a
		// closed service.
		if (m_tEventListener != null)
		{
			m_tEventListener.stopRunning();
			m_tEventListener = null;
		}
		if (m_tNotifyAPI != null) {
			((CBFlamNotifyAPIBase)m_tNotifyAPI).closeService();
			m_tNotifyAPI = null;
		}
	}
		
	
	/**
	 * create the server monitor.
	 * 
	 * @param aSubscriber
	 * @param aAddress
	 * @param aUserLevel
	 * @param aPassword
	 * @param aInterval
	 * @return	Flamingo monitor
	 * @throws CBFlamingoAPIException
	 */
	private CBFlamMonitor createMonitor(	EFSubscriberIntf aSubscriber, String aAddress,
																				String aUserLevel, String aPassword,int aInterval)
											throws CBFlamingoAPIException {
		// Used only to tag messages passed to the exception helpers.
		final String DEBUG_METHOD = "createMonitor";
		CBFlamMonitor monitor = null;

		// if not a stub server then create the monitor
		if (!useStubServer())
		{
			try
		  	{
				// The monitor is built with the connection timeout taken from the server spec in
				// connect.
				monitor = new CBFlamMonitor(aSubscriber,aAddress,aUserLevel,aPassword,4,m_iTimeout);
		  	} catch ( UnknownHostException e ) {
				CBFlamAPIUtils.handleUnknownHostException(this,e,DEBUG_CLASS,DEBUG_METHOD);
		  	} catch ( IOException e ) {
			    CBFlamAPIUtils.handleIOException(this,e,DEBUG_CLASS,DEBUG_METHOD);
		  	}
		}
		return monitor;
	}
	
/** 
	 * close the server monitor.
	 *
	 * @throws CBFlamingoAPIException 
	 */																	
	private void closeMonitor() throws CBFlamingoAPIException {
		if (m_monitor != null) {
			m_monitor.close();
			m_monitor = null;
		}
	}
	
	/**
	 * @param tSpec
	 * @return java.lang.String
	 */
	private String getUserLocale(NLServerSpec tSpec)
	{
		// Only the listed language codes pass through unchanged; anything else falls back to "en".
		// For example "de" returns "de", while "ru" or "en" returns "en".
		String sLang = tSpec.getLanguageCode();
		if ( sLang.equals(Locale.CHINESE.getLanguage()) )
			return sLang;
		if ( sLang.equals("es") )
			return sLang;
		if ( sLang.equals(Locale.FRANCE.getLanguage()) )
			return sLang;
		if ( sLang.equals(Locale.GERMAN.getLanguage()) )
			return sLang;
		if ( sLang.equals(Locale.ITALIAN.getLanguage()) )
			return sLang;
		if ( sLang.equals(Locale.JAPANESE.getLanguage()) )
			return sLang;
		if ( sLang.equals(Locale.KOREAN.getLanguage()) )
			return sLang;
		if ( sLang.equals("pt") )
			return sLang;
		if ( sLang.equals("nl") )
			return sLang;
		return Locale.ENGLISH.getLanguage();
	}
	
	/**
	 * @param tUser
	 * @return java.lang.String
	 */
	private String getUserLevelString(NLUserSpec tUser)
	{
		String sUserLevel = "GUEST";
		// Access level 2 maps to OPERATOR and 3 to ADMIN; every other value, including 0, 1 and
		// negatives, maps to GUEST.
		switch ( tUser.getAccessLevel() )
		{
			case NLUserSpec.ACCESS_OPERATOR:		sUserLevel="OPERATOR";
						break;
			case NLUserSpec.ACCESS_ADMIN:		sUserLevel="ADMIN";
						break;
			default: 	sUserLevel="GUEST";
						break;
		}
		return sUserLevel;
	}
	
	/**				
	 * @param tNext
	 * @param sMsg
	 */
	private void throwNotConnectedException(EFException tNext,String sMsg) throws EFDataServerException
	{
		// Always throws; callers rely on this to leave the method on the failure path.
		throw new EFDataServerException( this, EFGlobalErrors.E_DATASRV_NOT_CONNECTED, tNext, sMsg );
	}

	/**				
	 * @param tNext
	 * @param sMsg
	 */
	private void throwCommandFailedException(EFException tNext,String sMsg) throws EFDataServerException
	{
		// Always throws; used when a locale lookup fails.
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, tNext, sMsg );
	}

	/**					
	 * @param tNext
	 * @param sMsg
	 */
	private void throwConnectErrorException(EFException tNext,String sMsg) throws CBServerException
	{
		// Always throws; connect relies on this so setConnected(true) is not reached after a
		// failure.
		throw new CBServerException(this, 20604, tNext, sMsg );
	}
	
	/**
	 * Debug method that builds a debug message for the executing method
	 * @param sMsg		output message
	 * @param sMethod	executing method
	 */
	private static void dbgMsg(String sMsg,String sMethod)
	{
		StringBuffer sbDbg = new StringBuffer();
		sbDbg.append("   <CBFlamingoSvr.");
		sbDbg.append(sMethod);
		sbDbg.append("()>");
		sbDbg.toString();
	}
	
	// FIELDS //
	private HarmonyServerHandle server_handle = new HarmonyServerHandle();
	private HarmonyINIT init = new HarmonyINIT();
	/* server address to connect to */
	private String m_sServerAddr;
	private int m_iTimeout;
	/* device to connect to */
	private String m_sDevice;
	/* name of the user */
	private String m_sUser;
	/* password of user */
	private String m_sPassword;
	/* access level/rights of the user */
	private String m_sUserLevel;
	/* calculated locale used to get flamingo strings */
	private String m_sLocale;
	/**
	 * Shared by connect, update and closeNotifyAPI; null while no listener is running.
	 */
	CBFlamEventListener m_tEventListener;
	// statics
	private static final String DEFAULT_LOCALE = "en_US";
	private static final String DEBUG_CLASS = "CBFlamingoSvr"; 
	private static final boolean DBGMSG_ENABLED = false;
			
}
