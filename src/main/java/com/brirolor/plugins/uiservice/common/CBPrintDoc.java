package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPrefManagerIntf;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The model for printing.
 * 
 *
 */
public class CBPrintDoc {
	/** Used for localize paper size PPD keyword */
	public static final String PAPERSIZEPPD = "PAPERSIZEPPD";
	/** Used for localize paper tray PPD keyword */
	public static final String TRAYPPD = "TRAYPPD";

	/** Communication channel between server and client */
	private EFChannelIntf m_channel;                   
	/** Saved comparison page choices */
	private Vector m_compPages;
	/** Saved user page choices */
	private Vector m_userPages;
	/** Saved paper tray choices */
	private Vector m_paperTrays;
	/** Saved paper size choices */
	private Vector m_paperSizes;
	/* Saved page orientation choices */
	private Vector m_paperOrit;
	/** Saved measurement page info */
	private Hashtable m_measPages;
	/**
	 * Whether measurement pages are loaded as scan pages.
	 */
	private boolean m_bScanPage;
	/** Saved scan page info */
	private Hashtable m_scanPages;
	
	/** State of paper size in measure page display */
	private Boolean m_ShowPaperSizeMeasure = null;
	
	/** State of show calibration preset page */
	private Boolean m_ShowCalibPS = null;
	
	/**
	 * Constructor.
	 * @param aChannel Communication channel with server.
	 */
	public CBPrintDoc(EFChannelIntf aChannel) {
		m_channel = aChannel;
		
		// Init measurement page info
		m_measPages = new Hashtable();
		m_scanPages = new Hashtable();
	}
	
	// Get communication channel 
	public EFChannelIntf getChannel() { return(m_channel); }
	
	// Retrieve state describing whether or not the calibration preset page
	// should be shown.
	public boolean isShowCalibPS()
	{
		// The answer is cached after the first query; it is set false before the call so a server
		// error leaves it false and the server is not asked again.
		if(m_ShowCalibPS == null){
			try
			{
				m_ShowCalibPS = Boolean.FALSE;
				// Get the calibration preset page property
			 	EFServerProperty svrProp = new EFServerProperty("P_CALIB_SHOWCALIBPS");          
			 	svrProp = m_channel.getProperties(svrProp);
			 	// Get the property values
			 	Vector result = (Vector) svrProp.getValue();
	
			 	int ii;
				for(ii = 0; ii < result.size(); ii++){
					svrProp = (EFServerProperty)result.elementAt(ii);
					Object val = svrProp.getValue();
					// Any value equal to this page name turns the flag on; an empty result leaves
					// it false.
					if(val.equals("CALIBPSPAGE"))
					{
						m_ShowCalibPS = Boolean.TRUE;
						break;
					}
				}
			} catch(EFDataServerException ex){
			}
		}
		return (m_ShowCalibPS);
	} // isShowCalibPS
	
	// Determine whether the current paper size shall be shown for a
	// measurement before it is made.
	public boolean isShowPaperSizeInMeas()
	{
		// Cached after the first query; unlike the preset flag, a server error makes this default
		// to true.
		if (m_ShowPaperSizeMeasure == null){
			try
			{
			 	EFServerProperty svrProp = new EFServerProperty("P_SYST_SHOWMEASSIZE");          
			 	svrProp = m_channel.getProperty(svrProp);
			 	// Get the show measurement size value
			 	Object val = svrProp.getValue();
			 	if (val.equals("V_ENB")){
			 		m_ShowPaperSizeMeasure = Boolean.TRUE;
			 	} else { 
				 	m_ShowPaperSizeMeasure = Boolean.FALSE;
			 	}
			} catch(EFDataServerException ex){
				m_ShowPaperSizeMeasure = Boolean.TRUE;
			}
		}
		return (m_ShowPaperSizeMeasure);
	} // isShowPaperSizeInMeas

	/**
	 * Get the measurement spec infos.
	 * @param aInstment The instrument spec.
	 * @return Measurement spec infos.
	 */
	public Vector getMeasPages(EFDataSpec aInstment)throws EFDataServerException {
		// In scan mode the cache is neither read nor written, so scan page lists are fetched fresh
		// each call and never replace the cached measurement pages.
		Vector pageTypes = null;
		
		// if not doing a scan page, see if we have already loaded them
		if(!m_bScanPage)
			pageTypes  = (Vector)m_measPages.get(aInstment.getServerKey());
		if(pageTypes == null) {
			// Its the first access
			pageTypes = loadMeasPageInfos(aInstment);
			if(!m_bScanPage) // only save if not a scan page
				m_measPages.put(aInstment.getServerKey(), pageTypes);
		}
		return pageTypes;
	}

	public Vector getScanPages(EFDataSpec aInstment)throws EFDataServerException {
		// Cached per instrument server key; an empty list is cached too, so the server is queried
		// once per instrument.
		Vector pageTypes = (Vector)m_scanPages.get(aInstment.getServerKey());
		if(pageTypes == null) {
			// Its the first access
			pageTypes = loadScanPageInfos(aInstment);
			m_scanPages.put(aInstment.getServerKey(), pageTypes);
		}
		return pageTypes;
	}

	// get localized title
	public String getPaperSizeTitle()
	{
		// The server returns the key unchanged when it has no translation, which is treated like
		// an error and gives null.
		try{
			String psize =  m_channel.localize(PAPERSIZEPPD);
			if(psize.equals(PAPERSIZEPPD) == false)
				return psize;
		} catch(EFDataServerException ex){
		}
		return null;
	} // getPaperSizeTitle
	
	// get localized title
	public String getPaperTrayTitle()
	{
		try{
			String ptray =  m_channel.localize(TRAYPPD);
			if(ptray.equals(TRAYPPD) == false)
				return ptray;
		} catch(EFDataServerException ex){
		}
		return null;
	} // getPaperTrayTitle

	/**
	 * Builds one page's info from its description properties, sorting entries by data class: 152
	 * paper sizes, 153 trays, 154 layout, 157 patch count; other classes are ignored.
	 */
	private CBMeasPageInfo loadMeasPageAttributes(boolean bAutogray, EFDataSpec aPageID) 
		throws EFDataServerException {
		CBMeasPageInfo info = new CBMeasPageInfo(aPageID);
		EFServerProperty svrProp;
		
		if(bAutogray)
			svrProp = new EFServerProperty(CBServerDefs.PROP_AUTOGRAY_PAGEDESC);
		else
			svrProp = new EFServerProperty("P_SYST_PGDESC");
		svrProp.addVarKey(aPageID);

		svrProp = m_channel.getProperties(svrProp);
		Vector vec = (Vector) svrProp.getValue();
		int ii;
		
		Vector paperSizes = new Vector();
		Vector paperTrays = new Vector();
		// The lists are attached before filling, so the info sees the entries added below.
		info.setPaperSizes(paperSizes);
		info.setPaperTrays(paperTrays);
		
		for (ii = 0; ii < vec.size(); ii++){
			EFServerProperty prop = (EFServerProperty) vec.elementAt(ii);
			EFDataSpec spec = (EFDataSpec)prop.getValue();
			int idClass = spec.getDataClass();
			
			switch(idClass){
				case CBServerDefs.DATASET_DEVATTR_PAPERSIZES:
					// set the localized name in spec.name
					spec.setName(m_channel.localize(spec.getServerKey()));
					paperSizes.addElement(spec);
					break;
				case CBServerDefs.DATASET_DEVATTR_PAPERTRAYS:
					// set the localized name in spec.name
					spec.setName(m_channel.localize(spec.getServerKey()));
					paperTrays.addElement(spec);
					break;
				case CBServerDefs.DATASET_DEVATTR_LAYOUTS:
					info.setLayout(spec.getServerKey());
					break;
				case CBServerDefs.DATASET_DEVATTR_NUMPATCHES:
					info.setNumOfPatches(spec.getServerKey());
					break;
			}
		}
		return info;
	}

	/**
	 * Load all measurement specs and its infos for a instrument.
	 * @param aInstrument The instrument spec.
	 * @return All measurement specs and its infos for the instrument.
	 */
	private Vector loadMeasPageInfos(EFDataSpec aInstrument) 
		throws EFDataServerException {
		Vector measPageInfos = new Vector();
		EFServerProperty svrProp;
		boolean bAutogray;
		// The autogray instrument uses its own page and page-description properties, whatever the
		// scan mode.
		if(aInstrument.getServerKey().equals(CBServerDefs.INSTR_CPR_AG1)) {
			svrProp = new EFServerProperty(CBServerDefs.PROP_AUTOGRAY_MEASPAGES);
			bAutogray = true;
		}else {
			if(m_bScanPage)
				svrProp = new EFServerProperty("P_INSTR_SCANPAGES");
			else
				svrProp = new EFServerProperty("P_INSTR_PAGES");
			bAutogray = false;
		}
		
		svrProp.addVarKey(aInstrument);
		try{
			svrProp = m_channel.getProperties(svrProp);
		} catch(EFDataServerException ex){
			// Error 21208 means the server lacks this property; it yields an empty list instead of
			// an exception.
			int errCode = ex.getRootException().getErrorCode();
			if(errCode == 21208)
			{
				//ignore if not implemented
				return measPageInfos; //empty
			}
			else
				throw ex;
		}

		// The properties are requested a second time, with the result of the first request as the
		// query.
		svrProp = m_channel.getProperties(svrProp);
		Vector vec = (Vector) svrProp.getValue();
		for (int ii = 0; ii < vec.size(); ii++){
			EFServerProperty prop = (EFServerProperty) vec.elementAt(ii);
			EFDataSpec spec = (EFDataSpec)prop.getValue();
			// set the localized name in spec.m_sName
			spec.setName(m_channel.localize(spec.getServerKey()));
			CBMeasPageInfo info = loadMeasPageAttributes(bAutogray, spec);
			measPageInfos.addElement(info);
		}
		return measPageInfos;
	}

	/**
	 * Same as the measurement version, but only paper sizes and trays are collected; layout and
	 * patch count stay null.
	 */
	private CBMeasPageInfo loadScanPageAttributes(EFDataSpec aPageID) 
		throws EFDataServerException {
		CBMeasPageInfo info = new CBMeasPageInfo(aPageID);
	 	EFServerProperty svrProp = new EFServerProperty("P_SYST_PGDESC");          
		svrProp.addVarKey(aPageID);

		svrProp = m_channel.getProperties(svrProp);
		Vector vec = (Vector) svrProp.getValue();
		int ii;
		
		Vector paperSizes = new Vector();
		Vector paperTrays = new Vector();
		info.setPaperSizes(paperSizes);
		info.setPaperTrays(paperTrays);
		
		for (ii = 0; ii < vec.size(); ii++){
			EFServerProperty prop = (EFServerProperty) vec.elementAt(ii);
			EFDataSpec spec = (EFDataSpec)prop.getValue();
			int idClass = spec.getDataClass();
			
			switch(idClass){
				case CBServerDefs.DATASET_DEVATTR_PAPERSIZES:
					// set the localized name in spec.name
					spec.setName(m_channel.localize(spec.getServerKey()));
					paperSizes.addElement(spec);
					break;
				case CBServerDefs.DATASET_DEVATTR_PAPERTRAYS:
					// set the localized name in spec.name
					spec.setName(m_channel.localize(spec.getServerKey()));
					paperTrays.addElement(spec);
					break;
			}
		}

		return info;
	}

	/**
	 * Load all scan page specs and its infos for a instrument.
	 * @param aInstrument The instrument spec.
	 * @return All measurement specs and its infos for the instrument.
	 */
	private Vector loadScanPageInfos(EFDataSpec aInstrument) 
		throws EFDataServerException {
		Vector scanPageInfos = new Vector();
		EFServerProperty svrProp;
		
		// only load scan pages for current scanning instruments
		if(!aInstrument.getServerKey().equals("INSTR_CPR_CC1"))
			return scanPageInfos;

		svrProp = new EFServerProperty("P_INSTR_SCANPAGES");
		svrProp.addVarKey(aInstrument);
		try{
			svrProp = m_channel.getProperties(svrProp);
		} catch(EFDataServerException ex){
			int errCode = ex.getRootException().getErrorCode();
			if(errCode == 21208)
			{
				//ignore if not implemented
				return scanPageInfos; //empty
			}
			else
				throw ex;
		}

		svrProp = m_channel.getProperties(svrProp);
		Vector vec = (Vector) svrProp.getValue();
		for (int ii = 0; ii < vec.size(); ii++){
			EFServerProperty prop = (EFServerProperty) vec.elementAt(ii);
			EFDataSpec spec = (EFDataSpec)prop.getValue();
			// set the localized name in spec.m_sName
			spec.setName(m_channel.localize(spec.getServerKey()));
			CBMeasPageInfo info = loadScanPageAttributes(spec);
			scanPageInfos.addElement(info);
		}
		return scanPageInfos;
	}

	/**
	 * Get comparison pages.
	 * @param bUpdate True to reload the list from server, false, otherwise.
	 * @return Current loaded comparison page list.
	 */
	public Vector getComparisonPages(boolean bUpdate) throws EFDataServerException {
		// Passing true forces a reload; otherwise the first loaded list is kept until then.
		if (bUpdate || m_compPages == null){
			m_compPages = loadComparisonPages();
		}
		return m_compPages;
	}
	
	/**
	 * Get the user pages.
	 * @param bUpdate True to reload the list from server, false, otherwise.
	 * @return Current loaded user page list.
	 */
	public Vector getUserPages(boolean bUpdate) throws EFDataServerException {
		if (bUpdate || m_userPages == null){
			m_userPages = loadUserPages();
		}
		return m_userPages;
	}
	
	/**
	 * Get the paper size list.
	 * @param bUpdate True to reload the list from server, false, otherwise.
	 * @return Current loaded paper size list.
	 */
	public Vector getPaperSizeList(boolean bUpdate) throws EFDataServerException {
		if (bUpdate || m_paperSizes == null){
			m_paperSizes = loadPaperSizeList();
		}
		return m_paperSizes; 
	}
	
	/**
	 * Get the paper tray list.
	 * @param bUpdate True to reload the list from server, false, otherwise.
	 * @return Current loaded paper tray list.
	 */
	public Vector getPaperTrayList(boolean bUpdate) throws EFDataServerException {
		if (bUpdate || m_paperTrays == null){
			m_paperTrays =loadPaperTrayList();
		}
		return m_paperTrays;
	}
	
	/**
	 * Get the page orientation list.
	 * @param bUpdate True to reload the list from server, false, otherwise.
	 * @return Current loaded page orientation list.
	 */
	public Vector getPageOrientationList(boolean bUpdate) throws EFDataServerException {
		if (bUpdate || m_paperOrit == null){
			m_paperOrit = loadPageOrientationList();
		}
		return m_paperOrit;
	}
	
	/**
	 * Test print comparison or user page.
	 * @param aFrame The parent frame.
	 * @param aIntf EFPrefManagerIntf object, which has the print option settings.
	 * @param aOption CBPrintDlgParams object, which has the print dialog options.
	 * @return TRUE if any page was printed, FALSE if no page was printed.
	 */
	public boolean doTestPrint(Frame aFrame, EFPrefManagerIntf aIntf, CBPrintDlgParams aOption)
	   throws EFDataServerException{ 
	   
	   // True if either page was printed; cancelling the dialog prints nothing and returns false.
	   boolean bPrint = false;
		CEPrintComparisonDlg dlg = new CEPrintComparisonDlg(aFrame,aIntf, aOption); 
		dlg.setVisible(true);
		if(dlg.isOKPressed()){
			if(aOption.isPrintComparisonPage()){
				printComparisonPage(aOption);
				bPrint = true;
			}
			if(aOption.isPrintCalibPS()){
				printSamplePage(aOption);
				bPrint = true;
			}
		}
		return bPrint;
   }
   
   	/**
	 * Print the comparison page.
	 * @param aOption Print dialog parameters.
	 * @return EFDataSpec object, which stands for this print job.
	 */
	public EFDataSpec printComparisonPage(CBPrintOptions aOption)throws EFDataServerException {
		EFDataSpec spec = null;
		Vector vec = getComparisonPages(false);
		// With no comparison pages, a null data spec is sent to the print command.
		if(vec.size() > 0)
			spec = (EFDataSpec) vec.elementAt(0); // pick the first one
		// Page type 2 marks a comparison page; printSamplePage uses 3 for user pages.
		aOption.setPageType(CBServerDefs.PRINT_PAGETYPE_COMPARISON);
		aOption.setDataSpec(spec);
		return print(aOption);
	}
	
	/**
	 * Print the user page.
	 * @param aOption CBPrintOptions object, which has the print dialog options.
	 * @return EFDataSpec object, which stands for this print job.
	 */
	public EFDataSpec printSamplePage(CBPrintOptions  aOption) throws EFDataServerException {
		EFDataSpec spec = null;
		Vector vec = getUserPages(false);
		if(vec.size() > 0)
			spec = (EFDataSpec) vec.elementAt(0); // pick the first one
		aOption.setPageType(CBServerDefs.PRINT_PAGETYPE_USERCOMP);
		aOption.setDataSpec(spec);
		return print(aOption);
	}
	
	/**
	 * Print a page.
	 * @param aOption CBPrintOptions object.
	 * @throws EFDataServerException Exception from server.
	 * @return The EFDataSpec object representing the print job.
	 */
	public EFDataSpec print(CBPrintOptions aOption)throws EFDataServerException {
		Object obj = m_channel.doCommand(
			"CMPrint", aOption);
		// Any reply other than a data spec, including null, is reported as error 11006.
		if(obj instanceof EFDataSpec)
			return (EFDataSpec)obj;
		else
			throw new EFDataServerException( 
				this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
				null, null);
	}
	
	/**
	 * Load comparison pages from server.
	 * @return Vector object, with elements as EFDataSpec objects.
	 * @throws EFDataServerException
	 */
	private Vector loadComparisonPages() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_COMPPAGE);
		return(m_channel.getList(spec));
	}
	
	/**
	 * Load user pages from server.
	 * @return Vector object, with elements as EFDataSpec objects.
	 * @throws EFDataServerException
	 */
	private Vector loadUserPages() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_USERPAGE);
		return(m_channel.getList(spec));
	}
	
	/**
	 * Load paper size list, with the french, english etc. names localized.
	 * @return Vector object, with elements as EFDataSpec objects.
	 * @throws EFDataServerException
	 */
	private Vector loadPaperSizeList() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_PAPERSIZES);
		// Asks the server to return localized names in the list.
		spec.setLocalize(true);
		return m_channel.getList(spec);
	}
	
	/**
	 * Load paper tray list, with the french, english etc. names localized.
	 * @return Vector object, with elements as EFDataSpec objects.
	 * @throws EFDataServerException
	 */
	private Vector loadPaperTrayList() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_PAPERTRAYS);
		spec.setLocalize(true);
		return m_channel.getList(spec);
	}
	
	/**
	 * Load page orientation list, with the french, english etc. names localized.
	 * @return Vector object, with elements as EFDataSpec objects.
	 * @throws EFDataServerException
	 */
	private Vector loadPageOrientationList() throws EFDataServerException {
		EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_PAGEORIENTATIONS);
		spec.setLocalize(true);
		return m_channel.getList(spec);
	}
	/**
	 * Must be set before getMeasPages, since it picks the scan pages property and turns off the
	 * measurement page cache.
	 */
	public void setAsScanPage(boolean bScanPage)
	{
		m_bScanPage = bScanPage;
	}
}
