package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.server.CBICCGlobalSettingPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.plugins.uiservice.common.CBPrintDoc;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.CEMeasCurveSpec;
import com.brirolor.plugins.uiservice.common.ICCPrintServer;
import com.brirolor.plugins.uiservice.common.ICExtGroupPropMgr;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFDebugUtils;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

public class CESimpleDoc extends ICCPrintServer
		implements EFPrefManagerIntf {

	public static final String GLOBAL = "GLOBAL";
	public static final String LINKED = "LINKED"; 

	
	/* Store a pointer to our data objects. */
	protected CEColorEditor m_parent;
	protected EFContainerIntf m_container;		
	protected CEData m_data;
	protected Vector m_SystSimStyles;
	
	/* Localized string tables. */
	protected String[] locString = null;
	protected String[] commonString = null;
	protected String[] errorString = null;

	// open dialogs whose ICC views are refreshed when ICC files change
	private CESaveAs m_saveAsDlg;
	private CESelectProfile m_selectProfiltDlg;

	
	private CBMeasInfoDataPart mCBMeasInfoDataPart;


	// CONSTRUCTOR

	//
	public CESimpleDoc(	CEColorEditor tEditor,
						EFContainerIntf tContainer,
						EFServerIntf tServer,
						EFChannelIntf tChannel)
		throws EFDataServerException
	{
		super(tServer, tChannel, "EDIT");
	
		/* Remember our data objects we were handed. */
		m_parent = tEditor;
		m_container = tContainer;
		m_data = new CEData(super.getChannelIntf());

		/* Grab the task's string table. */
		locString = CEResMgr.getLocalizedStrings(5);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		//
		try {
			// The constructor registers for data-set events (class 1040). If registration fails,
			// the base is cleaned up and unregistered before 11006 is thrown, so that no
			// half-built listener stays attached.
			super.getServerIntf().add(this, new EFEvent(CBServerDefs.EVENT_CLASS_DATASET));
		}
		catch (EFPublisherException e) {
			try {
				super.exitCleanup(0);
			} catch (EFDataServerException ex) {
				// ignore...
			}
			
			super.getServerIntf().remove(this);
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, e,
				 "Can't register event: class=1040; EFPublisherException=\"" + e.toString());
		}

		//
		m_SystSimStyles = new Vector();
		EFServerProperty prop = new EFServerProperty("P_SYST_SIMSTYLES");
		try  {
			// If the property cannot be read, m_SystSimStyles stays empty. isMasterSupported then
			// returns false and getSelectorItems returns an empty list.
			prop = super.getChannelIntf().getProperties(prop);
			Vector vec = (Vector)prop.getValue();
			for (int ii=0; ii<vec.size(); ii++) {
				EFServerProperty val = (EFServerProperty)vec.elementAt(ii);
				m_SystSimStyles.addElement(val.getValue());
			}
		}
		catch (EFDataServerException e) {
			// it is ok if we cannot get the P_SYST_SIMSTYLES property
		}
	}

	public Frame getFrame() {
		return m_container.getFrame();
	}

	public CECurveSpec getCurveSpec() {
		return m_data.getCurveSpec();
	}

	// called from CEColorEditor
	public CBICCSettingPart getSelectedProfileSettings()
		throws EFDataServerException
	{
		// get the currently selected profile name
		CECurveSpec curveSpec = m_data.getCurveSpec();
		EFDataSpec group = curveSpec.getGroup();
		CBICCProfileSpec selectedFile = curveSpec.getProfile();

		// Returns null when no profile is loaded yet. The group and profile read above are not
		// used in that case.
		if (curveSpec.isNull()) {
			return null;
		}

		// get the server model from the cache
		ICServerProfModel model = null;
		// The cached server model is searched first. The server is read only when the profile is
		// not in the cache.
		int index = super.getGroupIndex(group);
		model = super.getServerModel(index, false);

		// compare each file there
		for (int ii = 0; ii < model.getNumFiles(); ii++) {
			
			ICServerFile file = (ICServerFile)model.getFile(ii);
			CBICCProfileSpec fileSpec = file.getDataSpec();

			if (selectedFile.equals(fileSpec)) {
				return file.getSettingsPart();
			}
		}

		// read from server
		return super.loadICCFileSettings(group, selectedFile);
	}

	public boolean isMasterSupported() {
		return m_SystSimStyles.contains(GLOBAL);
	}

	public Vector getSelectorItems()
			throws EFDataServerException
	{
		// Without the LINKED style there are no selector items, and callers get an empty vector,
		// never null.
		if (m_SystSimStyles.contains(LINKED)) {
			CBICCGlobalSettingPart glbSettings = super.getGlobalSettings(false);
			// The list is cloned so that callers can change the returned vector without altering
			// the global settings object.
			return (Vector)glbSettings.getCMYKSimStyleList().clone();
		}
		else {
			return new Vector();
		}
	}

	public CEPublisherSplineSet getSplineData()
			throws EFDataServerException
	{
		return m_data.getSplineData();
	}



	/* Private routine to handle a mainFile change from the container. */
	private void mainFileChanged(CECurveSpec aCurveSpec)
			throws EFDataServerException, EFPlugInException
	{
		if (aCurveSpec != null
			&& !aCurveSpec.equals(m_data.getCurveSpec())) {
			
			// normalize the spec before starting to use it.
			preProcessCurveSpec(aCurveSpec);

			// load the data
			m_data.loadSplineData(aCurveSpec);
		}

		// cleanup and re-init the allowed options for this profile
		m_parent.updateAllViews();
	}

	// Normalize the spec before doing anything with it.
	// For a simulation without master support, the data class is taken from the first
	// selector item and the default output profile is linked.
	// For a measurement without a profile, a default output profile is chosen.
	private void preProcessCurveSpec(CECurveSpec aCurveSpec)
		throws EFDataServerException, EFPlugInException
	{
		// Only when the server has no GLOBAL simulation style is the simulation spec completed
		// here. With an empty selector list it is left unchanged.
		if (aCurveSpec.getID() == 1
			&& aCurveSpec.getGroup().getServerKey().equals("SIMULATION")
			&& !isMasterSupported()) {
			
			// setup simulation
			Vector vec = getSelectorItems();
			if (vec.size() > 0) {
				int dataClass = getDataClassFromString((String)vec.elementAt(0));
				aCurveSpec.setDataClass(dataClass);

				// link the default output profile
				ICServerProfModel model = getOutputModel(false);
				if (model != null) {
					ICExtGroupPropMgr groupProp = model.getGroupProperty();
					CBICCProfileSpec outputFile = groupProp.getDefaultProfile(); 
					aCurveSpec.setLinkProfile(outputFile);
				}
			}
		}
		else if (aCurveSpec.getID() == 2) {
			// no profile set yet, so we need to find a default profile
			if (aCurveSpec instanceof CEMeasCurveSpec 
				&& aCurveSpec.getProfile().equals(CBICCProfileSpec.NONE)) {

				CEMeasCurveSpec measCurveSpec = (CEMeasCurveSpec)aCurveSpec;
				EFDataSpec measDataName = measCurveSpec.getDataName();
				int index = -1;

				ICOutputProfModel model = (ICOutputProfModel)getOutputModel(false);
				if (model != null) {

					Vector outputFiles = model.getOutputFilesFromDataName(measDataName);
					if (outputFiles.size() > 0) {

						// choose the first default one, or the first one
						for (index = 0; index < outputFiles.size(); index++) {

							ICServerFile file = (ICServerFile)outputFiles.elementAt(index);
							file.getSettingsPart();

							if (model.getDefaultValue(file) != 0) {
								measCurveSpec.setProfile(file.getDataSpec());
								break;
							}
							else if (index == 0){
								// if neither is default, set it to the first one
								measCurveSpec.setProfile(file.getDataSpec());
							}
						}
					}
				}

				// index stays -1 only when there is no output model or the data name has no output
				// files. Once the loop runs, index is at least 0, so no error is raised.
				if (index == -1) {
					// error, cannot find any output file
					MessageBox(commonString[5],
								errorString[46],
								commonString[0],
								null,
								null);
					throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, "");
				}
			}
		}

	}

	/* handle an option change from the editor */
	public void optionChanged(CECurveSpec aCurveSpec)
			throws EFDataServerException, EFPlugInException
	{
		saveDataIfNecessary(true);

		CECurveSpec spec = m_data.getCurveSpec();
		if (aCurveSpec == null) {
			aCurveSpec = spec;
		}
		else if (aCurveSpec.getID() != 2) {
			aCurveSpec.setProfile(spec.getProfile());
		}

		// Reloading happens only when the spec really changed, so an unchanged option keeps the
		// in-memory edits.
		if (!aCurveSpec.equals(spec)) {
			m_data.loadSplineData(aCurveSpec);
		}

		// update views
		m_parent.updateData(false);
	}

	/* handle spline data from the editor */
	public void importSplineData(EFDataContainer aCtnr)
		throws EFDataServerException
	{
		// validate the spline data
		validateData(aCtnr);
			
		m_data.setSplineData(aCtnr);

		// update views
		m_parent.updateData(false);
	}

	private void validateData(EFDataContainer aNewData) 
			throws EFDataServerException
	{
		/* Check the measurement information block header for validity. */
		CBMeasInfoDataPart newMeasinfo = (CBMeasInfoDataPart)aNewData.findDataPart("MSIN");
		if (newMeasinfo == null) {
			throw new EFDataServerException(null, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA ,null, "");
		}

		int[] IVTable = m_data.getCurveSpec().getImportValidTable();

		//
		if (newMeasinfo.getDataType() != IVTable[0] ||
			newMeasinfo.getDataStyle()!= IVTable[1]) {

			throw new EFDataServerException(null, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA ,null, "");
		}
		else{
			/* Fill in the user if missing */
			if ( newMeasinfo.getUser() == null) {
				NLUserSpec user = m_container.getUserSpec();
				newMeasinfo.setUser(user.getName());
			}
		}
	}


	/* Public routine called by the editor to activate a doc.
	 * In this case the mainFile has already been setup for us. */
	public void onActivate(Vector aParams)
			throws EFDataServerException, EFPlugInException
	{
		/* Make sure the mainfile matches our curve spec. */
		CECurveSpec orgSpec = m_data.getCurveSpec();
		CECurveSpec newSpec = new CECurveSpec();

		if (aParams != null
			&& aParams.size() >=1) {

			Object obj = aParams.elementAt(0);
			if (obj instanceof CECurveSpec) {
				newSpec = (CECurveSpec)obj;
			}
		}
		
		//
		if (newSpec.isNull()) {
			
			if (orgSpec.isNull()) {
				doSelectProfile();
			}
		}
		else if (!newSpec.isMainFileSame(orgSpec)) {
			
			try {
				// save current data? (ask user)
				saveDataIfNecessary(true);
			}
			catch (EFPlugInException e) {
				// 10201 is the code this class throws when the user cancels a save prompt or
				// dialog. Swallowing it here keeps the current main file and skips the switch,
				// rather than reporting an error.
				if (e.getErrorCode() == EFGlobalErrors.E_PLUGIN_OPERATION_VETOED) {
					
					// this is ok, we ignore it
					return;
				}
				else {
					throw e;
				}
			}

			/* Now we can handle the change... */
			mainFileChanged(newSpec);
		}
	}

	/* Public routine to activate the select profile dialog. It does not need
	 * to be called unless we had no previous mainfile. */
	public void doSelectProfile() 
			throws EFDataServerException, EFPlugInException
	{
		saveDataIfNecessary(true);
		
		CESelectProfile dlg = new CESelectProfile(
			getFrame(),
			this,
			commonString[25],
			true);

		// The dialog is remembered only while it is modal and visible, so updateICCList refreshes
		// just the dialog that is currently open.
		m_selectProfiltDlg = dlg;

		dlg.setVisible(true);

		// dialogBox returns
		m_selectProfiltDlg = null;

		if (dlg.getSelectedProfile() != null) {
			mainFileChanged(new CECurveSpec(1, dlg.getSelectedGroup(), dlg.getSelectedProfile()));
		}
		else {
			throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, commonString[11]);
		}
	}

	public void doSave() 
			throws EFDataServerException, EFPlugInException
	{
		/* Call the Save As Dialog */
		CECurveSpec curveSpec = m_data.getCurveSpec();
		if (curveSpec.isNull()) {
			return;
		}

		CESaveAs dlg = new CESaveAs(getFrame(),
			this,
			curveSpec.getGroup(),
			curveSpec.getProfile(),
			commonString[10],
			true);

		// Same as for the select dialog: ICC change events reach the Save As views only while the
		// dialog is shown.
		m_saveAsDlg = dlg;

		dlg.setVisible(true);

		// dialogBox returns
		m_saveAsDlg = null;

		/* Then do what the Save As Dialog replied... */
		if (dlg.isSaveLocal()) {
			
			Vector tFileTypes = new Vector();
			int iDataClass = curveSpec.getDataClass();
			String sFileType = CBFileDefs.getDataClassFileType(iDataClass);
			String sBaseType = CBFileDefs.getBaseFileType(sFileType);
			tFileTypes.addElement(sBaseType);
			
			// ask user for a filename
			String sFileName = null;
			try {
				sFileName = EFPlatformUtils.openFileDialog(
								getFrame(),
								commonString[39],
								1,
								tFileTypes,
								getExportDir());
			}
			catch (Exception e) {
			}
			
			// if OK?
			if (sFileName!=null) {
				// The chosen file's directory becomes the next default export directory. A cancel,
				// or an exception from the dialog, leaves sFileName null and ends as a 10201
				// cancel.
				String dir = new File(sFileName).getParent();
				setExportDir(dir);
			}
			else {
				// user cancelled
				throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, "User canceled!");
			}

			// save now
			m_data.saveSplineDataToFile(sFileName);
		}
		else{
			
			// Save to EFS
			if (dlg.isOKBtnClicked()) {
				
				//
				if (dlg.getSelectedProfile() != null) {
					
					CBICCProfileSpec tProfileSpec = dlg.getSelectedProfile();
					curveSpec.setProfile(tProfileSpec);
					m_data.saveSplineData(curveSpec, true);
				}
				else{
					
					// No existing profile was selected, so a new profile is created under the
					// typed description.
					String newDesc = dlg.getNewProfileDesc();
					saveNewProfile(newDesc);
				}
			}
			else {
				// user cancelled
				throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, "User canceled!");
			}
		}
	}


	protected void saveNewProfile(String name)
			throws EFDataServerException
	{
		/* Save the profile under a new name. */
		try {
			 /* Attempt to save the new profile. */
			 m_data.createSplineData(name, true);
			 
			 m_parent.updateTitle(name);
		}
		catch (EFDataServerException e) {

			// Error 11006 wrapping 21212 is reported to the user with the name, and the method
			// returns normally. Every other failure propagates.
			if (e.getErrorCode() == EFGlobalErrors.E_DATASRV_COMMAND_FAILED 
				&& e.getNextException().getErrorCode() == 21212) {
				
				MessageBox(commonString[5],
							errorString[11]  + "\n" + name,
							commonString[0],
							null,
							null);
			}
			else {
				throw e;
			}
		}
	}

	
	/* This routine is called to perform a test print. */
	public boolean doTestPrint()
			throws EFDataServerException
	{
		/* Save any changes; the save is skipped if the data is not dirty. */
		if (m_data.getSplineData().isDirty()) {
			m_data.saveSplineData(false);
		}
		
		/* Construct the options for the test print. */
		CBPrintDlgParams printOptions = constructPrintOptions();
		
		/* See if we have an printDoc. */
		CBPrintDoc doc = super.getPrintDoc();
		return doc.doTestPrint(getFrame(), this, printOptions);
	}

	/********************* EFDataSetManager Stuff ********************/
	//
	public synchronized void update(EFEvent tEvent)
	{
		// handle other events
		int evtClass = tEvent.getEventClass();
		if (evtClass == CBServerDefs.EVENT_CLASS_DATASET) {
			processDataSetEvent(tEvent);
		}
		else {
			super.update(tEvent);
		}
	}

	// utilities for names
	private static final char[] colr_id_to_name_table =
	{	'0', '1', '2', '3', '4', '5',
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
			 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			 'U', 'V', 'W', 'X', 'Y', 'Z'
	};
	private static final String USR = "%USR";

	// builds the user key from the low 25 bits of the handle, 5 bits per character
	private String getUserKeyFromHandle(long aHandle) {
		StringBuffer buffer = new StringBuffer(USR);
		// Each shift moves a 5-bit group down and the mask keeps it, so every index is 0..31 and
		// always within the 32-entry table. Only the low 25 bits of the handle are used. Example:
		// handle 0x421 gives indices 0, 0, 1, 1, 1, appended after "%USR".
		buffer.append(colr_id_to_name_table[(int)((aHandle >> 20) & 0x1FL)]);
		buffer.append(colr_id_to_name_table[(int)((aHandle >> 15) & 0x1FL)]);
		buffer.append(colr_id_to_name_table[(int)((aHandle >> 10) & 0x1FL)]);
		buffer.append(colr_id_to_name_table[(int)((aHandle >> 5) & 0x1FL)]);
		buffer.append(colr_id_to_name_table[(int)(aHandle & 0x1FL)]);

		return buffer. toString();
	}

	private String getUserNameFromKey(String aUserKey) {
		String userName = "unknown user";

		try  {
			EFChannelIntf intf = super.getChannelIntf();

			//
			EFServerProperty prop = new EFServerProperty("P_SYST_USER");
			prop = intf.getProperties(prop);
			Vector userVals = (Vector)prop.getValue();
			for (int ii=0; ii<userVals.size(); ii++) {
				EFServerProperty userProp = (EFServerProperty)userVals.elementAt(ii);
				EFDataSpec userSpec = (EFDataSpec)userProp.getValue();
				if (userSpec.getServerKey().equals(aUserKey)) {
					
					// same, we'v got it
					EFServerProperty userNameProp = new EFServerProperty("P_SYST_USRNAME");
					userNameProp.addVarKey(userSpec);

					userNameProp = intf.getProperty(userNameProp);
					userName = (String)userNameProp.getValue();
					userName = intf.localize(userName);
					
					return userName;
				}
			}
		}
		catch (EFDataServerException e) {
			// ignore?
		}

		return userName;
	}

	/* Tells the user when another client changed the data set we work on. */
	protected void processDataSetEvent(EFEvent tEvent) 
	{
		long evtHandle = tEvent.getEventHandle();
			
		long channelHandle = super.getChannelIntf().getHandle();

		// ignore the event sent by ourself
		if (evtHandle == channelHandle) {
			return;
		}

		/* Get the container for this change.
		   If there is no container then return. */
		EFDataContainer evtCtnr = (EFDataContainer)tEvent.getEventData();
		EFDataSpec curDataNameSpec = m_data.getDataSetName();

		/* Check the data name. If it's not the one we work on
		   we'll ditch the notification. */
		if ((evtCtnr == null)
			|| (curDataNameSpec == null)) {
			return;
		}

		//
		EFDataSpec evtDataNameSpec = evtCtnr.getDataSpec();
		// Only changes to the data set currently being edited are reported. Events for other data
		// names are dropped.
		if (!curDataNameSpec.equals(evtDataNameSpec)) {
			return;
		}
		
		//
		String evtUserKey = getUserKeyFromHandle(evtHandle);
		String evtUserName = getUserNameFromKey(evtUserKey);

		String str = null;
		CECurveSpec curveSpec = getCurveSpec();
		// Measurement curves (ID 2) are reloaded automatically after the notice. A failed reload
		// is ignored and the old data stays shown.
		if (curveSpec.getID() == 2) {
			str = locString[1];
		}
		else{
			str = locString[2];
		}
		MessageFormat fmt = new MessageFormat(str);
		Object[] args = new Object[1];
		args[0] = evtUserName;
		String msg = fmt.format(args);

		MessageBox(commonString[2],
					msg, 
					commonString[0],
					null,
					null);

		//
		if (curveSpec.getID() == 2) {
			// auto update
			try {
				m_data.loadSplineData(curveSpec);
				m_parent.updateData(false);
			}
			catch (EFDataServerException e) {
				//Oops, ignore
			}
		}
	}


	//
	protected void processDeleteICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
	{
		super.processDeleteICCFile(aModel, aSpec);
		// The base class updates its model first, so the dialogs refresh from the already changed
		// list.
		updateICCList(aModel, aSpec);
	}
	
	protected void processChangeICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
	{
		super.processChangeICCFile(aModel, aSpec);
		updateICCList(aModel, aSpec);
	}
	
	protected void processAddICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
	{
		super.processAddICCFile(aModel, aSpec);
		updateICCList(aModel, aSpec);
	}
	
	protected void processRenameICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
	{
		super.processRenameICCFile(aModel, aSpec);
		updateICCList(aModel, aSpec);

		// tell the user if the current profile was renamed
		CECurveSpec curveSpec = getCurveSpec();
		CBICCProfileSpec fileSpec = curveSpec.getProfile();

		// The message is shown only when the renamed file is the profile being edited.
		if (aSpec.equals(fileSpec)) {
			
			MessageBox(commonString[2],
						"The current profile name has been modified by <user>.",
						commonString[0],
						null,
						null);
		}
	}

	/************** END EFDataSetManager Stuff ******************/

	/*
	 * Called to check for changes and handle them
	 */
	public void saveDataIfNecessary(boolean bDoRevert)
		throws EFDataServerException, EFPlugInException 
	{
		/* Refresh the data. */
		if (!m_parent.updateData(true)) {
			// updateData(true) returning false means the views could not commit their edits. This
			// is treated as a cancel so that callers stop.
			throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, commonString[11]);
		}

		/* If no change, return... */
		if (!m_data.isDirty()) {
			return;
		}

		/* Otherwise, ask the user what to do. */
		int result = MessageBox(commonString[2],
							locString[0],
							commonString[20],
							commonString[21],
							commonString[1]);

		// MessageBox returns 1 for the first button (save) and 0 for the second (discard). Any
		// other value is treated as cancel and aborts the caller with 10201.
		if (result == 1) {
			doSave();
		}
		else if (result == 0) {
			// When bDoRevert is false, discarding leaves the dirty edits in memory. The caller is
			// then responsible for replacing or dropping them.
			if (bDoRevert) {
				m_data.revertData();
			}
		}
		else {
			/* Cancel */
			throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED ,null, commonString[11]);
		}
	}

	//
	private CBPrintDlgParams constructPrintOptions() 
			throws EFDataServerException
	{
		/* Create a new printOptions structure. */
		CBPrintDlgParams tOptions = new CBPrintDlgParams(getPrintDoc());

		/* Set the default attribute selections for the test print. */
		if(mCBMeasInfoDataPart != null) {
		}
		
		if(mCBMeasInfoDataPart == null) {
			CBMeasInfoDataPart MeasInfo = null;

			/* Attempt to get the attribute options from the datapart. */
			Vector dataOptions = null;
			if (m_data.getCurveSpec().getID() == 2) {
				MeasInfo = (CBMeasInfoDataPart)((CEMeasCurveSpec)m_data.getCurveSpec()).getMeasData().findDataPart("MSIN");
			}
			else{
				MeasInfo = (CBMeasInfoDataPart)m_data.getDataContainer().findDataPart("MSIN");
			}

			dataOptions = MeasInfo.getAttributes();
			
			/* Set the dataset attribute options. */
			tOptions.setDatasetOptions(dataOptions);
		}
		else {
			Vector dataOptions = mCBMeasInfoDataPart.getAttributes();
			/* We have the dataset attribute options. Set them */
			tOptions.setDatasetOptions(dataOptions);
		}

		// profiles, simulation style should have been determined
		CECurveSpec curveSpec = m_data.getCurveSpec();
		Vector profSpecs = new Vector();
		// The order is data class, then profile, then the linked profile. The linked profile is
		// added only when one is set and is not NONE.
		profSpecs.addElement(new Integer(curveSpec.getDataClass()));
		profSpecs.addElement(curveSpec.getProfile());
		CBICCProfileSpec linkedProfile = curveSpec.getLinkProfile();
		if (linkedProfile != null 
			&& !linkedProfile.equals(CBICCProfileSpec.NONE)) {
			
			profSpecs.addElement(linkedProfile);
		}
		tOptions.setProfileOptions(profSpecs);

		//
		ICOutputProfModel model = (ICOutputProfModel)getOutputModel(false);
		EFDataSpec measDataName = null;
		if (curveSpec instanceof CEMeasCurveSpec) {
			measDataName = ((CEMeasCurveSpec)curveSpec).getDataName();
		}
		
		Vector outputProfiles = (model != null) ? model.getOutputFilesFromDataName(measDataName) : new Vector();
		tOptions.setOutputFiles(outputProfiles);
	
		// the output file to select
		CBICCProfileSpec spec = curveSpec.getOutputProfileSpec();
		tOptions.setCurOutputFile(spec);

		// The output file control is shown only when the spec names a real profile, and it is
		// never editable in the test print dialog.
		tOptions.setOutputFileVisible(spec != null && !spec.equals(CBICCProfileSpec.NONE) );
		tOptions.setOutputFileEnabled(false);

		return tOptions;
	}

	//// EFPrefManagerIntf ////
	public Object getPref(String sig) {
		// With no container, preferences read as null and writes are dropped.
		return m_container == null ? null : m_container.getPref(sig);
	}

	public void setPref(String sig, Object obj) {
		if (m_container != null) {
			m_container.setPref(sig, obj);
		}
	}

	public int MessageBox(String aCaption, 
			String aMsg, 
			String yes, 
			String no, 
			String cancel)
	{
		return m_parent.MessageBox(aCaption, aMsg, yes, no, cancel);
	}
	
	public void ErrorBox(String aCaption, String aMsg, String aDetail) {
		m_parent.ErrorBox(aCaption, aMsg, aDetail);
	}

	//// Extra utilities for dealing with data class from the registry ////
	public int getDataClassFromString(String aStr) {
		
		// Any string not listed, including an empty one, maps to 501.
		int dataClass = CBServerDefs.DATASET_SIM_GLOBAL;
		if (aStr.equals("DEFG")) {
			dataClass = CBServerDefs.DATASET_SIM_DEFG;
		}
		else if (aStr.equals("BETR")) {
			dataClass = CBServerDefs.DATASET_SIM_BETR;
		}
		else if (aStr.equals("FAST")) {
			dataClass = CBServerDefs.DATASET_SIM_FAST;
		}
		else if (aStr.equals("S4X4")) {
			dataClass = CBServerDefs.DATASET_SIM_S4X4;
		}

		return dataClass;
	}
	
	// Cleanup
	public void closing() throws EFPlugInException {

		m_parent.terminate(0);
	}
	
	// releases the data unless reverting, then does the base cleanup
	public void exitCleanup(int aCmdCode)
	{
		try {
			
			// Command code 1 skips releasing the data. Any other code destroys it before the base
			// cleanup. Server errors are only logged, so closing always proceeds.
			if (aCmdCode != 1) {
				m_data.onDestory();
			}

			//
			super.exitCleanup(aCmdCode);
		}
		catch (EFDataServerException e) {
			EFDebugUtils.dbgMsg("in CESimpleDoc::exitCleanup, e = " + e.toString());
		}
	}

	private Rectangle m_winBounds;
	
	public Rectangle getWindowBounds()
	{
		m_winBounds = (Rectangle)getPref("CurveEditorBounds");
		if (m_winBounds != null) {

			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			
			// clamp the size to the screen
			m_winBounds.width = Math.min(dim.width, Math.max(10, m_winBounds.width));
			m_winBounds.height = Math.min(dim.height, Math.max(10, m_winBounds.height));
			
			// keep the window reachable on screen
			m_winBounds.x = Math.min(dim.width-10, Math.max(10-m_winBounds.width, m_winBounds.x));
			m_winBounds.y = Math.min(dim.height-10, Math.max(0, m_winBounds.y));
		}

		return m_winBounds;
	}

	public void setWindowBounds(Rectangle aRect) 
	{
		if (aRect != null) {
			
			m_winBounds = aRect;
			setPref("CurveEditorBounds", m_winBounds);
		}
	}

	//
	public String getExportDir() {

		// get default export path from the preferences
		String tDirectory = (String)getPref("CommonExportPath");
		if (tDirectory == null) {
			// With no stored export path, the process working directory is used.
			tDirectory = System.getProperty("user.dir");
		}
		return tDirectory;
	}

	public void setExportDir(String aDir) {
		setPref("CommonExportPath", aDir);
	}

	//
	public boolean isMasterLinkSupported() {
		return m_data.isMasterLinkSupported();
	}
	
	//
	private void updateICCList(ICServerProfModel aModel, CBICCProfileSpec aSpec)
	{
		// save as dialog
		if (m_saveAsDlg != null) {
			m_saveAsDlg.updateICCViews(aModel, aSpec);
		}

		// select profile dialog
		if (m_selectProfiltDlg != null) {
			m_selectProfiltDlg.updateICCViews(aModel, aSpec);
		}
	}
}
