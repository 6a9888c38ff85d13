package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.server.CBCalibGlobalSettingPart;
import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.plugins.uiservice.common.CEMeasCurveSpec;
import com.brirolor.plugins.uiservice.common.ICCPrintServer;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICSetGrpCache;
import com.brirolor.plugins.uiservice.common.ICSetGrpPropMgr;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.datasrv.EFServerSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFServiceIntf;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

/**
 * Document of the Standard Calibrator UI: server access, measurement and
 * calibration commands.
 *
 */
public class CBSTDCalibDoc implements EFPrefManagerIntf {
	///////////////////////////////
	// class private data:
	///////////////////////////////
	/// container, parent desktop or dialog.
	private EFContainerIntf m_container;
	/// server interface
	private EFServerIntf m_server;
	/// channel interface of current server channel
	private EFChannelIntf m_channel;

	private CBFlamingoAPIIntf mAPI;

	/// doc owner ...
	private CBSTDCalib m_parent;

	/// list of EFDataSpec(s) of calibration methods.
	private Vector m_measMethodSpecs;

	/// cache of the shown data of the doc
	private ICSetGrpCache m_measData;
	// Setting related data.
	private ICSetGrpPropMgr m_settingsGroups;

	/// CalSet(s) Manager
	private CalSetsManager mCalsetMgr;

	////////////////////////////////////////////
	// Server property bassed global settings.
	/// According to the global settings, description of possible operations.
	private CBCalibGlobalSettingPart m_globalSettings;

	/// list of local scan plugins.
	private CBScanIntf[] m_ScanPlugins;

	/// Color editor service plugin
	private EFServiceIntf m_ClrEditor;

	// the control print server for calibrator.
	private ICCPrintServer m_printServer;
	private boolean m_ShowTime = true;

	/// unapplied measurement flag, and the current path.
	private boolean m_dirty;
	private String m_curPath;

	private String mSystemType;

	private String[] locString = null, commonString = null, errorString = null;

	/**
	 * The constructor.
	 * @param parent visual parent, owner.
	 * @param aCtnr parent, pass to plugins.
	 * @param aServer server interface
	 * @throws EFDataServerException if server does not support calibration.
	 */
	public CBSTDCalibDoc(CBSTDCalib parent, EFContainerIntf aCtnr, EFServerIntf aServer)
		throws EFDataServerException {
		//initialize message strings.
		locString = CBCalibResMgr.getLocalizedStrings(4);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		m_parent = parent;
		m_container = aCtnr;
		m_server = aServer;
		try {
			// open the channel of calibration service channel
			m_channel = m_server.openChannel("FCAL");
		} catch (EFDataServerException e) {
			EFDataServerException exp = e;
			// channel in use: report who is calibrating
			if (e.getErrorCode() == EFGlobalErrors.E_DATASRV_SERVICE_INUSE) {
				String userName = getCalibUserName();
				exp = new EFDataServerException(this, e.getErrorCode(), e, userName);
			}
			throw exp;
		}

		try {
			//create api interface for the channel
			mAPI = (CBFlamingoAPIIntf) ((CBServerChannel)m_channel).getCommandAPI();
			// load the following:

			// 1. measure method specs.
			loadMeasMethodSpecs();

			// 2. measured data cache
			m_measData = new ICSetGrpCache(m_channel);
			// 3.setting group management ...
			m_settingsGroups = new ICSetGrpPropMgr(m_server, m_channel, null, ICSetGrpPropMgr.CALIBRATOR);

			mCalsetMgr = new CalSetsManager(this);

			// 4. load calibration global settings.
			m_globalSettings = loadGlobalSettings();

			mSystemType = getSystemType();

			// Defaults to showing date and time; only a readable property whose value is not
			// "V_ENB" turns it off.
			m_ShowTime = loadShowTime();
			m_dirty = false;
			m_curPath = System.getProperty("user.dir");
		} catch (EFDataServerException e) {
			//closing the channel if there is exception..
			m_channel.closeChannel();
			m_channel = null;
			throw e;
		}
	}

	public boolean isShowDateTime() {
		return m_ShowTime;
	}

	private boolean loadShowTime() {
		boolean bRet = true;
		try {
			EFServerProperty svrProp = new EFServerProperty("P_SYST_SHOWTIME");
			svrProp = m_channel.getProperty(svrProp);
			Object val = svrProp.getValue();
			// A null property value here throws NullPointerException, which the catch below does
			// not cover.
			if (!val.equals("V_ENB"))
				bRet = false;
		} catch (EFDataServerException e) {
		}

		return bRet;
	}
	/**
	 * returns the setting group property setting manager for the plugin.
	 * @return The manager instance.
	 */
	public ICSetGrpPropMgr getSettingsGroups() {
		return m_settingsGroups;
	}

	/**
	 * returns the server API interface for this channel.
	 * @return The API interface to the channel.
	 */
	public CBFlamingoAPIIntf getAPI() {
		return mAPI;
	}
	
	/**
	 * returns the calibration set manager interface for the plugin.
	 * @return The manager instance.
	 */
	public CalSetsManager getCalsetMgr() {
		return mCalsetMgr;
	}
	
	/**
	 * Get the data name (cache and display) of specified combo.
	 * @param aCombo group combo spec.
	 * @return a fixed debug placeholder name.
	 */
	public String getDataSetName(CBSettingGroupComboSpec aCombo) {
		return "DEBUG:";
	}

	/**
	 * Inicates if the plugin require Apply to make effect.
	 * @return <code>true</code> if the plugin needs to be applied by user.
	 */
	public boolean isNeedApply() {
		return m_dirty;
	}

	/**
	 * Inicates if the plugin allows to enter expert calibration mode.
	 * @return <code>true</code> if allows expert
	 */
	public boolean supportExpertCal() {
		return m_globalSettings.isExpertModeAllowed();
	}

	/**
	 * Inicates if the plugin restore all calibration factor to factory default.
	 * In such case, the doc should not read file, and not updating cached data
	 * with the new data set.
	 * @return <code>true</code> if restoring all to factory default.
	 */
	public boolean restoredAll() {
		return m_globalSettings.canRestoreAll();
	}

	/**
	 * returns a list of measure page print pages.
	 * @return list of print pages, booleans.
	 */
	public Vector getPrintPages() {
		Vector vec = new Vector();
		vec.addElement(locString[4]);
		return vec;
	}

	/**
	 * returns a list of measure plot name.
	 * @return list of measure plot names (NLS).
	 */
	public Vector getMeasList() {
		Vector vec = new Vector();
		vec.addElement(locString[5]);
		vec.addElement(locString[6]);
		return vec;
	}

	/** returns signature of current channel's server display string NLS.  */
	public String getServerNameDispString() throws EFDataServerException{
		String result = commonString[9];
		if (m_channel != null) {
			EFServerSpec spec = m_channel.getServerSpec();
			result = spec.getSignatureString();
		}
		return result;
	}

	/**
	 * returns the list of calibration methods in Strings (NLS)
	 * @return list of method names in Strings.
	 */
	public Vector getMeasMethodNames() {
		Vector vec = new Vector();
		for (int ii = 0; ii < m_measMethodSpecs.size(); ii++) {
			EFDataSpec spec = (EFDataSpec) m_measMethodSpecs.elementAt(ii);
			// current localization has been done in the spec list input.
			String sMethName = spec.getName();
			vec.addElement(sMethName);
		}
		return vec;
	}

	/**
	 * returns the user name who is currently calibrating (aka. the master user)
	 * @return calibration user name
	 */
	public String getCalibUserName() {
		// Returns null when no user is bound to the calibration service or when any server call
		// fails; errors are swallowed.
		String userName = null;
		EFChannelIntf intf = null;
		try {
			intf = m_server.openChannel("SYST");
			// first load system properties
			EFServerProperty prop = new EFServerProperty("P_SYST_USER");
			prop = intf.getProperties(prop);
			// then check each user's associated service.
			Vector userVals = (Vector) prop.getValue();
			for (int ii = 0; ii < userVals.size(); ii++) {
				EFServerProperty userProp = (EFServerProperty) userVals.elementAt(ii);
				EFDataSpec userSpec = (EFDataSpec) userProp.getValue();
				if (isCalibUser(intf, userSpec)) {
					// find the user name and return.
					// username is localizable
					EFServerProperty userNameProp =
						new EFServerProperty("P_SYST_USRNAME");
					userNameProp.addVarKey(userSpec);
					userNameProp = intf.getProperty(userNameProp);
					userName = (String) userNameProp.getValue();
					userName = intf.localize(userName);
					break;
				}
			}
		} catch (EFDataServerException e) {
		} finally {
			// The temporary "SYST" channel is always closed, even when the lookup fails part way.
			if (intf != null) {
				try {
					intf.closeChannel();
				} catch (EFDataServerException e) {
				}
			}
		}
		return userName;
	}

	/**
	 * returns the list of calibration methods in EFDataSpec.
	 * @return list of method in EFDataSpec.
	 */
	public Vector getMeasMethodList() {
		return m_measMethodSpecs;
	}

	/**
	 * returns the local scan plugin for implamentation
	 * @param aMethIndex the index of calibration method.
	 * @return the scan plugin interface
	 * @throws EFComponentMgrException if the scan plugin can not be loaded.
	 * @throws EFPlugInException when server fail to support
	 */
	public CBScanIntf getScanPlugin(int aMethIndex)
		throws EFComponentMgrException, EFPlugInException {
		// An out-of-range index yields null instead of an exception, so callers such as measure
		// and printMeasPage must cope with a null plugin.
		if (aMethIndex < 0 || aMethIndex >= m_ScanPlugins.length)
			return null;
		// Plugins are loaded lazily and cached per method index; a second call for the same index
		// returns the same initialized instance.
		if (m_ScanPlugins[aMethIndex] == null) {
			EFDataSpec spec = (EFDataSpec) m_measMethodSpecs.elementAt(aMethIndex);
			EFPlugInIntf intf = loadScanPlugin(spec);
			EFPlugInSpec realSpec = intf.getSpec();
			// add the method short signature, localized,
			// for error message.
			String str = (String) getMeasMethodNames().elementAt(aMethIndex);
			// The localized method name is attached under "DKIT" before initialize, so the plugin
			// can use it in its error messages.
			realSpec.addProperty("DKIT", str);
			intf.initialize(m_container, m_server, m_channel);
			m_ScanPlugins[aMethIndex] = (CBScanIntf) intf;
		}
		return m_ScanPlugins[aMethIndex];
	}

	/**
	 * Get data for measurement and display.
	 * @param aCombo group combo spec to get measure data
	 * @param bUpdate if need to update the cache.
	 * @return the EFDataContainer object that contains the current measure data.
	 * may be null if not exist or not initialized.
	 */
	public EFDataContainer getMeasData(CBSettingGroupComboSpec aCombo, boolean bUpdate)
		throws EFDataServerException {
		return m_measData.getData(aCombo, bUpdate);
	}

	public CBMeasInfoDataPart getMeasInfoDataPart(CBSettingGroupComboSpec aCombo)
		throws EFDataServerException {
		CBMeasInfoDataPart MeasInfoPart = null;
		EFDataContainer measData = getMeasData(aCombo, false);
		if (measData != null)
			MeasInfoPart = (CBMeasInfoDataPart) measData.findDataPart("MSIN");

		return MeasInfoPart;
	}
	/**
	 * print substitute (luv values process).
	 * @param aMethIndex index of method of calibration, for measurement override.
	 * @param aCombo the setting group combo to work on.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean printCompPage(int aMethIndex, CBSettingGroupComboSpec aCombo)
		throws EFDataServerException {
		if (m_printServer == null) {
			m_printServer = new ICCPrintServer(m_server, m_channel, null);
		}
		CBPrintDlgParams printOptions = constructCompPrintOptions(aMethIndex, aCombo);
		return m_printServer.getPrintDoc().doTestPrint(m_container.getFrame(), this, printOptions);
	}

	/**
	 * print measurement page (plate plotting process).
	 * @param aMethIndex index of method of calibration, for measurement override.
	 * @param aCombo the setting group combo to work on.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean printMeasPage(int aMethIndex, CBSettingGroupComboSpec aCombo)
		throws EFComponentMgrException, EFPlugInException, CBScanException, EFDataServerException {
		CBScanIntf scanPlugin = getScanPlugin(aMethIndex);
		CBPrintOptions tOption = constructMeasPagePrintOptions(aMethIndex, aCombo);
		scanPlugin.print(tOption);
		return true;
	}

	/**
	 * measurement procedure.
	 * @param aMethIndex index of method of calibration, for measurement override.
	 * @param aCombo the setting group combo to work on.
	 * @param bFromFile if need to get measured data from file.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean measure(int aMethIndex, CBSettingGroupComboSpec aCombo,
						boolean bFromFile, boolean bReadOnly)
		throws EFComponentMgrException, EFPlugInException, CBScanException, EFDataServerException {
		CBScanIntf scanPlugin = getScanPlugin(aMethIndex);
		CBPrintOptions tOption = null;
		if (isCTPData(aCombo)) {
			tOption = constructMeasOptionsForCTPPlate(bReadOnly);
		} else {
			tOption = constructMeasPagePrintOptions(aMethIndex, aCombo);
		}

		// The previous data is passed to the plugin so it can merge with or replace it; it may be
		// null when nothing has been measured yet.
		EFDataContainer oldMeasData = getMeasData(aCombo, false);
		EFDataContainer ctnr = null;
		String title = null;
		String msg = null;
		if (bFromFile) {
			ctnr = scanPlugin.importFile(oldMeasData, m_curPath);
			title = locString[0];
			msg = locString[1];
		} else {
			ctnr = scanPlugin.measure(oldMeasData, tOption);
			title = commonString[49]; //information.
			msg = locString[3];
		}
		// A null container means the user cancelled or nothing was read; the dirty flag and cache
		// are then left untouched.
		if (ctnr == null)
			return false;

		// cache measured data/file data.
		// it is important that if succes, setDataCache always be called.
		updateCache(aCombo, ctnr);
		m_parent.MessageBox(title, msg, commonString[0], null, null);
		// Set only after the cache update and message, marking unapplied data until apply, revert
		// or remove clears it.
		m_dirty = true;
		return true;
	}

	/**
	 * apply procedure. the last measurement data will be applied.
	 * @param aCombo the setting group combo to work on.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean apply(CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		Vector params = new Vector();
		params.addElement(m_measData.getDataName(aCombo));
		// The server applies the data it holds under this data name; the local cache entry is then
		// dropped so the next read fetches the applied state.
		m_channel.doCommand("CMApplyCalib", params);
		updateCache(aCombo, null);
		m_dirty = false;
		return true;
	}

	/**
	 * revert calibration.
	 * @param aCombo the setting group combo to work on.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean revertCalib(CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		doRevertCalib(aCombo);
		updateCache(aCombo, null);
		m_dirty = false;
		return true;
	}

	/**
	 * remove calibration, remove existing calibration file then restore.
	 * @param aCombo the setting group combo to work on.
	 * @return <code>true</code> if procedure has been successful.
	 */
	public boolean removeCalib(CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		doRemoveCalib(aCombo);
		updateCache(aCombo, null);
		m_dirty = false;
		return true;
	}

	/**
	 * save the current measured data to file and close the file.
	 * @param aCombo the setting group combo to work on.
	 * @param aIDClass class id of to-be-saved data.
	 * @throws EFDataFileException if any exception happens.
	 */
	public void saveDataToFile(CBSettingGroupComboSpec aCombo, int aIDClass)
		throws EFDataFileException, EFDataServerException {
		Vector tFileTypes = new Vector();
		String sFileType = CBFileDefs.getDataClassFileType(aIDClass);
		tFileTypes.addElement(sFileType);
		// The last directory used for export is remembered as a preference, falling back to the
		// working directory when none is stored.
		String tDirectory = (String) getPref("CommonExportPath");
		if (tDirectory == null)
			tDirectory = System.getProperty("user.dir");
		String sFileName =
			EFPlatformUtils.openFileDialog(
				m_container.getFrame(),
				gettSaveDlgTitleString(aIDClass),
				1,
				tFileTypes,
				tDirectory);
		if (sFileName != null) {
			String dir = new File(sFileName).getParent();
			setPref("CommonExportPath", dir);
			EFDataContainer tMeasData = getMeasData(aCombo, false);
			EFDataContainer tNewData = createNewTypeData(tMeasData, aIDClass);
			EFDataFileIntf tFile =
				CBFileDefs.makeDataFileInstance(aIDClass, sFileName, false, true, false);
			// Error 10601 is raised when CBFileDefs has no writer for this class id.
			if (tFile == null)
				throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_INVALID_CLASS, null, "File type not supported");
			tFile.writeDataFile(tNewData);
		}
	}

	/**
	 * dialog for viewing measured data.
	 * @param aFrame dialog/frame owner of this doc.
	 * @param aCombo the setting group combo to work on.
	 * @param aViewMeasIndex 0 for view in table, 1 for view in graph.
	 */
	public void doViewMeasData(Frame aFrame, CBSettingGroupComboSpec aCombo, int aViewMeasIndex) throws EFDataServerException {
		if (aViewMeasIndex == 0) {
			CBSTDCalibViewMeas dlg =
				new CBSTDCalibViewMeas(aFrame, getMeasData(aCombo, false));
			dlg.setVisible(true);
		} else if (aViewMeasIndex == 1) {
			Vector params = new Vector();
			CEMeasCurveSpec measCurveSpec = new CEMeasCurveSpec(m_measData.getDataName(aCombo));
			measCurveSpec.setMeasData(getMeasData(aCombo,false));
			params.addElement(measCurveSpec);
			try {
				// The color editor is loaded once and reused; serviceTerminated clears it so the
				// next view reloads it.
				if (m_ClrEditor == null) {
					EFPlugInIntf intf =
						m_container.loadPlugIn(
							new EFPlugInSpec("ICME", "SVCU"));
					if (intf instanceof EFServiceIntf) {
						m_ClrEditor = (EFServiceIntf) intf;
						m_ClrEditor.initialize(m_container, m_server, m_channel);
					}
				}
				// If the loaded plugin is not an EFServiceIntf, m_ClrEditor stays null and this
				// call throws NullPointerException.
				m_ClrEditor.activate(true, params);
			} catch (EFPlugInException e) {
				EFErrorDlg dlg =
					new EFErrorDlg(
						aFrame,
						commonString[5],//Err
						errorString[53],
						EFErrorMgr.format(e));
				dlg.setVisible(true);
			} catch (EFComponentMgrException e) {
				EFErrorDlg dlg =
					new EFErrorDlg(
						aFrame,
						commonString[5],//Err
						errorString[54],
						EFErrorMgr.format(e));
				dlg.setVisible(true);
			} catch (EFServiceException e) {
				EFErrorDlg dlg =
					new EFErrorDlg(
						aFrame,
						commonString[5],//Err
						errorString[55],
						EFErrorMgr.format(e));
				dlg.setVisible(true);
			}
		}
	}

	/** activet other services (currently only Color editor) */
	public void activateServices(boolean bShow, Vector tParams) throws EFServiceException {
		if (m_ClrEditor != null)
			m_ClrEditor.activate(bShow, tParams);
	}

	/**
	 * Service terminated notification.
	 *
	 * @param tPlugIn the service that has terminated.
	 */
	public void serviceTerminated(EFPlugInIntf tPlugIn) {
		if (tPlugIn == m_ClrEditor)
			m_ClrEditor = null;
	}

	/// Callbacks for calibration doc and process communicator.

	/**
	 * called on the last moment, can not stop since something has been done.
	 */
	public void closing() throws EFPlugInException {
		m_parent.terminate(0);
	}

	/**
	 * deallocates the resource, and reset members if needed.
	 * @param aCmdCode code for terminate the plugin.
	 * @see EFPlugInIntf#terminate
	 */
	public void exitCleanup(int aCmdCode) throws EFDataServerException, EFPlugInException {
		// now kill my plugin
		if (m_ClrEditor != null) {
			m_ClrEditor.terminate(aCmdCode);
			m_ClrEditor = null;
		}
		if (m_printServer != null) {
			m_printServer.exitCleanup(aCmdCode);
			m_printServer = null;
		}
		// Every scan plugin that was lazily created is terminated and its slot cleared, so
		// getScanPlugin would reload it on a later call.
		for (int ii = 0; ii < m_ScanPlugins.length; ii++) {
			if (m_ScanPlugins[ii] != null) {
				m_ScanPlugins[ii].terminate(aCmdCode);
				m_ScanPlugins[ii] = null;
			}
		}

		// finally, close the channels
		if (m_channel != null && aCmdCode != 1)
			m_channel.closeChannel();

		m_channel = null;

	}

	/**
	 * does localizing the given signature string if possible.
	 * @param aStr the signature str,
	 * @return the localized string if possible, or the signature itself.
	 */
	public String localize(String aStr) {
		try {
			return m_channel.localize(aStr);
		} catch (EFDataServerException e) {
			return aStr;
		}
	}

	/**
	 * Gets preference or property with the given signature string.
	 * @param sig the given property string.
	 * @return the value of property.
	 */
	public Object getPref(String sig) {
		return (m_container == null) ? null : m_container.getPref(sig);
	}

	/**
	 * Sets the preference or property with given string.
	 * @param sig the given property string.
	 * @param obj the property object.
	 */
	public void setPref(String sig, Object obj) {
		if (m_container != null)
			m_container.setPref(sig, obj);
	}

	/////////////////////////////////////
	// private member functions:
	/////////////////////////////////////

	/**
	 * executes calibration comman to remove calibration file.
	 * @param aCombo setting group combo to work on.
	 */
	private void doRemoveCalib(CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		EFDataSpec spec = m_measData.getDataName(aCombo);
		Vector params = new Vector();
		params.addElement(spec);
		m_channel.doCommand("CMRestoreFactory", params);
	}

	/**
	 * Execute calibration command to revert calibration.
	 * @param aCombo setting group combo to work on.
	 */
	private void doRevertCalib(CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		EFDataSpec spec = m_measData.getDataName(aCombo);
		Vector params = new Vector();
		params.addElement(spec);
		m_channel.doCommand("CMRevertCalib", params);
	}

	/**
	 * load the scan plugin of this method.
	 * @param aSpec the EFDataSpec of the method
	 * @return loaded plugin interface.
	 * @throws EFComponentMgrException if the scan plugin cant not be loaded.
	 */
	private CBScanIntf loadScanPlugin(EFDataSpec aSpec)
		throws EFComponentMgrException, EFPlugInException {
		EFPlugInSpec filter = new EFPlugInSpec("*", "SCAN");
		filter.addProperty("PKMM", aSpec.getServerKey());
		EFPlugInIntf intf = m_container.loadPlugIn(filter);
		return (intf instanceof CBScanIntf) ? (CBScanIntf) intf : null;
	}

	/**
	 * load a list of EFDataSpec(s) of calibration methods.
	 * For each method (now mainly measurement), make sure it has the local implam.
	 */
	private void loadMeasMethodSpecs() throws EFDataServerException {
		// Query the server for the Method Spex
		EFDataSpec tSpec = new EFDataSpec("????", CBServerDefs.DATASET_MEAS_METHOD);
		tSpec.setLocalize(true);

		Vector vec = m_channel.getList(tSpec);

		m_measMethodSpecs = new Vector();
		// This array is filled by nothing; it is sized from the raw server list, not from the
		// methods that keep a local plugin.
		CBScanIntf[] intfs = new CBScanIntf[vec.size()];

		// A method whose scan plugin cannot be loaded, or loads as something other than
		// CBScanIntf, is dropped from the list, so the UI only offers methods that can run
		// locally.
		for (int ii = 0; ii < vec.size(); ii++)
			try {
				EFDataSpec spec = (EFDataSpec) vec.elementAt(ii);
				CBScanIntf scanPlugin = loadScanPlugin(spec);
				if (scanPlugin != null)
					m_measMethodSpecs.addElement(spec);
			} catch (EFComponentMgrException e) {
				// plug in error
				e.printStackTrace();
			} catch (EFPlugInException e) {
				e.printStackTrace();
			}
		// now the scanning plugin can be loaded in getScanPlugin.
		m_ScanPlugins = new CBScanIntf[m_measMethodSpecs.size()];
	}

	/**
	 * loads the global setting of calibration server to disable or enable any operations.
	 * @return the information parts of global info.
	 */
	private CBCalibGlobalSettingPart loadGlobalSettings() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_CALIB_GLOBAL);
		EFDataContainer container = m_channel.getData(spec);
		CBCalibGlobalSettingPart SettingPart =
			(CBCalibGlobalSettingPart) container.findDataPart("CBGB");
		return SettingPart;
	}

	/**
	 * returns the plug-in property list by DKIT (calibrator setting group name
	 * given to plugin).
	 *
	 * @return list of DKITs (the name of input profile plugin form given in
	 * 	the generic profile agent+FPPR prog ID).
	 */
	public Vector loadICCGroupList() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_GROUP);
		spec.setLocalize(true);
		return m_channel.getList(spec);
	}

	/**
	 * give the input profile plugin spec (DKIT), returns a list of names of possible ICC file
	 * name under the given plugin.
	 * @param aGroupSpec plugin key of the input profile plugin name DKIT.
	 * @return list of names of generic ICC files under the given plugin instance.
	 */
	public Vector loadICCFileList(EFDataSpec aGroupSpec) throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_PROFILE);
		spec.addProperty("DKIG", aGroupSpec.getServerKey());
		return m_channel.getList(spec);
	}

	/**
	 * give the input profile plugin spec (DKIT) and the name of ICC generic profile instance (DSET),
	 * return the ICC setting defined in the ICC generic file.
	 * @param aGroupSpec plugin key of the input profile plugin name DKIT.
	 * @param aFileSpec the name of generic ICC instance.
	 * @return the object of ICC description of the inputprofile spec.
	 */
	public CBICCSettingPart loadICCFileSettings(EFDataSpec aGroupSpec, EFDataSpec aFileSpec)
		throws EFDataServerException {
		EFDataSpec settingSpec =
			new EFDataSpec(aFileSpec.getName(), CBServerDefs.DATASET_ICC_SETTING, aFileSpec.getServerKey(), null);
		settingSpec.addProperty("DKIG", aGroupSpec.getServerKey());

		// data format: ICCS part
		EFDataContainer container = m_channel.getData(settingSpec);
		CBICCSettingPart iccSettingPart =
			(CBICCSettingPart) container.findDataPart("ICCS");
		return iccSettingPart;
	}

	private CBPrintDlgParams constructCompPrintOptions(
		int aMethIndex,
		CBSettingGroupComboSpec aCombo)
		throws EFDataServerException {
		CBPrintDlgParams tOptions = new CBPrintDlgParams(m_printServer.getPrintDoc());
		CBMeasInfoDataPart MeasInfo = getMeasInfoDataPart(aCombo);
		// Assumes the combo has cached measurement info; with none, MeasInfo is null and this
		// throws NullPointerException.
		Vector dataOptions = MeasInfo.getAttributes();
		tOptions.setDatasetOptions(dataOptions);

		Vector tSpecialOpts = new Vector();
		tOptions.setSpecialOptions(tSpecialOpts);
		EFDataSpec measDataName = m_measData.getDataName(aCombo);
		tSpecialOpts.addElement(measDataName);

		//update the print target profile information.
		ICOutputProfModel model = (ICOutputProfModel) m_printServer.getOutputModel(false);
		boolean bValid = false;
		if (model != null) {
			Vector outputProfiles = model.getOutputFilesFromDataName(measDataName);
			if (outputProfiles.size() > 0) {
				bValid = true;
				tOptions.setOutputFiles(outputProfiles);
			}
			// The default profile is set even when no profile matches, but then the exception
			// below discards these options.
			tOptions.setCurOutputFile(model.getGroupProperty().getDefaultProfile());
		}

		// no output profile for this data
		if (!bValid)
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_NO_ACSSOCIATED_OUTPUTFILE, null, "");

		tOptions.setOutputFileVisible(true);
		tOptions.setOutputFileEnabled(true);
		return tOptions;
	}

	private CBPrintOptions constructMeasPagePrintOptions(
		int aMethIndex,
		CBSettingGroupComboSpec aCombo) throws EFDataServerException {
		CBPrintOptions tOption = null;
		tOption = new CBPrintOptions(CBServerDefs.PRINT_PAGETYPE_PATCHES);
		tOption.setDataSpec((EFDataSpec) m_measMethodSpecs.elementAt(aMethIndex));

		CBMeasInfoDataPart MeasInfo = getMeasInfoDataPart(aCombo);
		Vector dataOptions = MeasInfo.getAttributes();
		tOption.setDatasetOptions(dataOptions);

		Vector tSpecialOpts = new Vector();
		tOption.setSpecialOptions(tSpecialOpts);
		EFDataSpec dataName = m_measData.getDataName(aCombo);
		tSpecialOpts.addElement(dataName);
		return tOption;
	}
	private CBPrintOptions constructMeasOptionsForCTPPlate(boolean bReadOnly) {
		CBPrintOptions tOption = null;
		tOption = new CBPrintOptions(CBServerDefs.PRINT_PAGETYPE_PATCHES);

		Vector tSpecialOpts = new Vector();
		tSpecialOpts.addElement(new Boolean(bReadOnly));
		tOption.setSpecialOptions(tSpecialOpts);
		return tOption;
	}
	private CBPrintOptions constructPatchPrintOptions(
		int aMethIndex,
		CBSettingGroupComboSpec aCombo,
		boolean bReadOnly) throws EFDataServerException {
		CBPrintOptions tOption = null;
		if (isCTPData(aCombo)) {
			tOption = new CBPrintOptions(CBServerDefs.PRINT_PAGETYPE_PATCHES);
			Vector tSpecialOpts = new Vector();
			tSpecialOpts.addElement(new Boolean(bReadOnly));
			tOption.setSpecialOptions(tSpecialOpts);
		} else {
			tOption = new CBPrintOptions(CBServerDefs.PRINT_PAGETYPE_PATCHES);
			tOption.setDataSpec((EFDataSpec) m_measMethodSpecs.elementAt(aMethIndex));

			CBMeasInfoDataPart MeasInfo = getMeasInfoDataPart(aCombo);
			Vector dataOptions = MeasInfo.getAttributes();
			tOption.setDatasetOptions(dataOptions);

			Vector tSpecialOpts = new Vector();
			tOption.setSpecialOptions(tSpecialOpts);
			EFDataSpec dataName = m_measData.getDataName(aCombo);
			tSpecialOpts.addElement(dataName);
		}
		return tOption;
	}
	/**
	 * Check if user is calibration user.
	 */
	private boolean isCalibUser(EFChannelIntf aChannel, EFDataSpec aUser)
		throws EFDataServerException {
		EFServerProperty appProp = new EFServerProperty("P_SYST_USRSRVC");
		appProp.addVarKey(aUser);
		appProp = aChannel.getProperty(appProp);
		EFDataSpec spec = (EFDataSpec) appProp.getValue();
		// A user counts as the calibration user only when its bound service key is exactly "FCAL",
		// the same key the doc opens its channel with.
		return spec.getServerKey().equals("FCAL");
	}

	/**
	 * creates a new EFDataContainer with different new IDClass.
	 * @param aMeasData measured data to be converted
	 * @param aIDClass the new IDClass
	 * @return new EFDataContainer with new IDClass
	 */
	private EFDataContainer createNewTypeData(EFDataContainer aMeasData, int aIDClass) {
		switch (aIDClass) {
			case CBServerDefs.DATASET_TARG :
			case CBServerDefs.DATASET_SIM :
				// The container and its "MSIN" part and spec are copied before changing type and
				// style, so the cached measurement data is not altered by the export.
				EFDataContainer tNewContainer = new EFDataContainer(aMeasData);
				CBMeasInfoDataPart tOldMIPart =
					(CBMeasInfoDataPart) tNewContainer.findDataPart("MSIN");
				EFDataSpec tOldSpec = aMeasData.getDataSpec();
				CBMeasInfoDataPart tNewMIPart = new CBMeasInfoDataPart(tOldMIPart);
				EFDataSpec tNewSpec = new EFDataSpec(tOldSpec);
				tNewContainer.setDataSpec(tNewSpec);
				tNewContainer.setDataPart(tNewMIPart);
				if (aIDClass == CBServerDefs.DATASET_TARG) {
					tNewMIPart.setDataType(CBServerDefs.MEASTYPE_GOAL);
					tNewMIPart.setDataStyle(CBServerDefs.MEASSTYLE_SET);
					// Class 400 keeps its own data class; class 500 is written with data class
					// 502.
					tNewSpec.setDataClass(CBServerDefs.DATASET_TARG);
				} else {
					tNewMIPart.setDataType(CBServerDefs.MEASTYPE_SIMULATION);
					tNewMIPart.setDataStyle(CBServerDefs.MEASSTYLE_FAST);
					tNewSpec.setDataClass(CBServerDefs.DATASET_SIM_FAST);
				}
				return tNewContainer;
			// Other classes are written as they are, without copying.
			default :
				// other classes keep the measured data as is.
				return aMeasData;
		}
	}

	/**
	 * gets title string to be displayed for saving data to file dialog.
	 * @param aIDClass the IDClass of the data.
	 * @return title for file save dialog.
	 */
	private String gettSaveDlgTitleString(int aIDClass) {
		int resID = -1;
		String[] strArray = CBCalibResMgr.getLocalizedStrings(2);
		// Titles for classes 400 and 500 have their own resource; every other class uses the
		// generic title.
		switch (aIDClass) {
			case CBServerDefs.DATASET_TARG :
				resID = 27;
				break;
			case CBServerDefs.DATASET_SIM :
				resID = 28;
				break;
			default :
				resID = 26;
				break;
		}
		return strArray[resID];
	}

	/**
	 * update cache with the new data container.
	 * @param aCombo setting group combo to work on.
	 * @param aCtnr the new EFDataContainer to be cached
	 */
	private void updateCache(CBSettingGroupComboSpec aCombo, EFDataContainer aCtnr) {
		// When the global settings say restore-all, the whole cache is cleared instead of one
		// combo, since every combo's data may have changed on the server.
		if (restoredAll())
			m_measData.setDataCache(null, null);
		else
			m_measData.setDataCache(aCombo, aCtnr);
	}

	/////////////////////////
	// CTP CALIBRATION supports
	////////////////////////
	public void checkCalibSetAssociation(CBSettingGroupComboSpec settings)
		throws EFDataServerException {
		EFDataSpec measDataName = m_measData.getDataName(settings);

		if (m_printServer == null) {
			m_printServer = new ICCPrintServer(m_server, m_channel, null);
		}

		ICOutputProfModel model = (ICOutputProfModel) m_printServer.getOutputModel(false);

		boolean associated = false;
		if (model != null) {
			Vector outputProfiles = model.getOutputFilesFromDataName(measDataName);
			if (outputProfiles.size() > 0) {
				associated = true;
			}
		}

		// now crete message if no association has been found (ask user)
		if (associated == false) {
			// create error dialog.
			EIMessageBox mb =
				new EIMessageBox(
					m_container.getFrame(),
					commonString[2] + "...",
					locString[7],
					commonString[0]);
			mb.setVisible(true);
		}

		return;
	}

	//check the db property to see if we are in print mode.
	public boolean isUsePrintMode() {
		String value = null;
		try {
			value = ((CBFlamingoAPIIntf)((CBServerChannel)m_channel).getCommandAPI()).getProperty("SYSTEM.ARCH.MISCELLANEOUS.CALSETNAME");
		} catch (Exception e) {
			System.out.println("Invalid Class: SYSTEM.ARCH.MISCELLANEOUS.CALSETNAME ");
			return false;
		}

		// Print mode holds only when the property is exactly "PRINTMODE"; a failed lookup also
		// means false.
		return (value != null && value.equals("PRINTMODE"));
	}

	//-- check the setting and see if this is ctp measurement data
	public boolean isCTPData(CBSettingGroupComboSpec aCombo) {
		boolean result = false;
		// A combo is CTP data only when its measurement info names this instrument; a missing
		// cache entry or info part makes getMeasInfoDataPart or getInstr fail, which is caught and
		// reported as false.
		final String CTP_ID="INSTR_GR_CCDOT4";
		try {
			if (getMeasInfoDataPart(aCombo).getInstr().equals(CTP_ID)) {
                result = true;
            }
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	//simple helper
	public boolean isPercPercMeasSpace(CBSettingGroupComboSpec aCombo) {
		boolean result = false;
		try {
			// The "perc perc" measurement space is identified by value 1000; any failure to read
			// the info part gives false.
			if (getMeasInfoDataPart(aCombo).getMeasSpace() == CBServerDefs.COLORSPACE_PERC_PERC) {
                result = true;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isCompPagePrintSupported() {
		final String compProp = "CALIB.COMPPAGE";
		Vector values = null;

		try {
			values = mAPI.getProperties(compProp);
		} catch (Exception e) {
			System.out.println("invalid class: CALIB.COMPAGE");
		}

		boolean result = false;
		// Support is judged only by the property having at least one value; a failed query counts
		// as unsupported.
		if (values != null && values.size() > 0) {
            result = true;
        }

		return result;
	}
//---- CTP
	private String getSystemType() {
		final String prop = "SYSTEM.ARCH.MISCELLANEOUS.TYPE";
		String type = null;
		try {
			type = mAPI.getProperty(prop);
		} catch (Exception e) {
			System.out.println("Invalid class: "+prop);
		}

		return type;
	}

	public boolean isCTPPlate() {
		// mSystemType is read once in the constructor and may be null if the lookup failed, which
		// counts as not a CTP plate.
		return (mSystemType != null && mSystemType.equals("CTP_PLATE"));
	}

//---- CTP end
}
