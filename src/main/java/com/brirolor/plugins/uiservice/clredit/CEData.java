package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.CBSplineDataPart;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDataUtils;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.datasrv.EFDataPartException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataServerIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.spline.CBMathSpline;

import java.util.Vector;

public class
CEData
{
  private EFDataServerIntf  m_dataServer;
  private CECurveSpec       m_curveSpec;
  private EFDataContainer   m_dataContainer;
  private EFDataContainer   m_masterContainer;
  private CEPublisherSplineSet m_splineSet;
  private boolean           m_Saved = false;          // whether the data was written into the device
  private boolean           m_useMaster;              // whether this current spline uses master curve
  private EFDataSpec        m_dataSetName;
  private boolean           m_masterLinkSupported;
  private boolean           mIsCTPCurve;
  private String []         errorString = null;

  public
  CEData(EFDataServerIntf aIntf)
  {
    m_dataServer = aIntf;
    m_curveSpec = new CECurveSpec();
    errorString = EFStringResMgr.getLocalizedStrings(1);
    
    // check whether the custom curves property is set to CMYK
    mIsCTPCurve = isCMYKCurveForCTP();

    // determine whether master link is supported
    EFServerProperty tInProp =
      new EFServerProperty("P_SYST_MASTERLINK");
    // The property is left false when it is missing, has another value, or cannot be read.
    try {
      if (m_dataServer.isValidProperty(tInProp)) {
        EFServerProperty tOutProp = m_dataServer.getProperty(tInProp);
        if (tOutProp.getValue().equals("CONCATENATE")) {
          m_masterLinkSupported = true;
        }
      }
    } catch (EFDataServerException e) {
      e.printStackTrace();
      m_masterLinkSupported = false;
    }
  }

  /**
    The data set name
    @param none
    @return data set name of the current curve spec
  */
  public EFDataSpec
  getDataSetName()
  {
    return m_dataSetName;
  }

  /**
    Whether spline data is from the master curve
    @param none
    @return true if is from master curve
  */
  public boolean
  isUseMaster()
  {
    return m_useMaster;
  }

  /**
   * Checks if master link is supported
   */
  public boolean
  isMasterLinkSupported()
  {
    return m_masterLinkSupported;
  }

  /**
    Set the spline container to the CEData
    @param aCtnr      [in] data container
    @return none
    @exception EFDataServerException if unable to find data part
  */
  public synchronized void
  setSplineData(EFDataContainer aCtnr)
    throws EFDataServerException
  {
    m_dataContainer = aCtnr;
    // The container's spec is reset to the current curve spec's profile spec, so later reads and
    // saves use that spec and not the server's spec.
    m_dataContainer.setDataSpec(m_curveSpec.constructProfileSpec());
    m_splineSet = extraceSplineData(m_curveSpec, m_dataContainer);
    // Marked dirty because the spline set was rebuilt from the container and has not been saved.
    m_splineSet.setDirty(true);
  }

  /**
    Unset the Use Master option
    @param none
    @return none
  */
  public void
  setNotUseMaster()
  {
    m_useMaster = false;
  }

  /**
    Turns on the use master option
    @param none
    @exception EFDataServerException if unable to conver to publisher spline
    @return none
  */
  public synchronized void
  setUseMaster()
    throws EFDataServerException
  {
    m_useMaster = true;
    // Points are cleared before extracting again, so the extraction fails to find curve data and
    // falls back to the master, which sets m_useMaster again.
    setDataCtnrUseMaster(m_dataContainer);
    setSplineData(m_dataContainer);
  }

  public void
  setDirty(boolean aBool)
  {
    m_splineSet.setDirty(aBool);
  }

  /**
    Get the internal curve spec
    @param none
    @return A clone of the curve spec
  */
  public CECurveSpec
  getCurveSpec()
  {
    return (CECurveSpec) m_curveSpec.clone();
  }

  /**
    Get the internal spline spline container
    @param none
    @return The data container
  */
  public EFDataContainer
  getDataContainer()
  {
    return m_dataContainer;
  }

  /**
    Whether the current spline data is dirty
    @param none
    @return true if the spline is dirty
  */
  public boolean
  isDirty()
  {
    // Dirty means either unsaved spline edits or saved data that has not yet been applied or
    // reverted.
    return (m_splineSet != null && m_splineSet.isDirty()) || m_Saved;
  }

  /**
    Reverts the current stored spline date to last used
    @param  none
    @return none
    @exception EFDataServerException if the revert command fails
  */
  public void
  revertData()
    throws EFDataServerException
  {
    revertData(m_dataContainer);
  }

  /**
    Get the current Publisher Spline set
    @param  none
    @return the spline data
  */
  public CEPublisherSplineSet
  getSplineData()
    throws EFDataServerException
  {
    return m_splineSet;
  }

  private void
  adjustCustSpline()
  {
	  CBCustSplineDataPart custSpline = (CBCustSplineDataPart) m_dataContainer.findDataPart("CSPL");
	  if(custSpline == null){
		  custSpline = new CBCustSplineDataPart();
		  m_dataContainer.addDataPart(custSpline);;
	  }
	  
	  // The CTP custom curve must be one set of exactly four CMYK splines with color IDs 1 to 4;
	  // anything else is replaced by four identity splines.
	  CBServerSplineSet set = custSpline.getSplineSetAt(0);

	  // validate the spline set data spec
	  if(set == null || set.getNumSplines() != 4){
		  if(set != null)
			  custSpline.removeSplineSet(set);

		  // Color space 100 is the same value createUnityCurve treats as four channels.
		  set = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);

		  for(int i=0; i<4; ++i){
			  CBServerSpline spline = new CBServerSpline(i+1, 0.0, 1.0, 0.0, 1.0);
			  set.addSpline(spline);
		  }
		  custSpline.addSplineSet(set);
	  }else{ // let's just adjust them
		  for(int i=0; i<4; ++i){
			  CBServerSpline spline = set.getSplineAt(i);
					  
			  if(spline.getColorID() != (i+1)){
				  spline.setColorID(i+1);
			  }
			  
			  // A spline with fewer than two points cannot define a curve, so it is reset to the
			  // identity line from (0,0) to (1,1).
			  if(spline.getNumDataPoints() < 2){
				  spline.removeAllPoints();
				  spline.addPoint(new CBServerPoint(0.0, 0.0));
				  spline.addPoint(new CBServerPoint(1.0, 1.0));
			  }
		  }
	  }
  }

  /**
    Load the spline data from document
    @param aCurveSpec  [in] the curve spec to load
    @return none
    @exception EFDataServerException if unable to load or parse curve
  */
  public synchronized void
  loadSplineData(CECurveSpec aCurveSpec)
    throws EFDataServerException
  {
    // Lock flag 1 is set on the caller's spec before loading, and flag 2 is sent in unlockData to
    // release it.
    aCurveSpec.setLockFlag(1);
    m_dataContainer = loadDataContainer(aCurveSpec);

	// adjust CTP spline data
    if(mIsCTPCurve){
    	adjustCustSpline();
    }

    // The lock on the previous spec is released only after the new container has loaded, so a
    // failed load leaves the old curve still locked and current.
    unlockData(m_curveSpec);

    // if profiles are deferent then master container is no longer in synch
    if (!aCurveSpec.getProfile().equals(m_curveSpec.getProfile())) {
        m_masterContainer = null;
    }

    // A clone, so later changes the caller makes to aCurveSpec do not reach the stored spec.
    m_curveSpec = (CECurveSpec) aCurveSpec.clone();
    if (isMasterSpec(aCurveSpec)) {
        m_masterContainer = m_dataContainer;
    }
    m_splineSet = extraceSplineData(aCurveSpec, m_dataContainer);
  }

  /**
    Save the stored spline data to a different Curve Spec
    @param aCurveSpec  [in] curve spec descriptor to be saved
    @return none
    @exception EFDataServerException if unable to set or apply curve
  */
  public synchronized void
  saveSplineData(CECurveSpec aCurveSpec,
                 boolean bApply)
    throws EFDataServerException
  {
    // As in createSplineData, the new spec is locked before the old one is unlocked, so the lock
    // that later unlock calls release is held, also when both name the same profile.
    CECurveSpec newSpec = (CECurveSpec) aCurveSpec.clone();
    newSpec.setLockFlag(1);
    loadDataContainer(newSpec);
    unlockData(m_curveSpec);
    m_curveSpec = newSpec;
    saveSplineData(bApply);
  }

  /**
    Save the stored spline data to the Curve Spec
    @param bApply whether to apply the data
    @return none
    @exception EFDataServerException if unable to set or apply curve
  */
  public synchronized void
  saveSplineData(boolean bApply)
    throws EFDataServerException
  {
    CBICCProfileSpec profileSpec = m_curveSpec.constructProfileSpec();
    m_dataContainer.setDataSpec(profileSpec);

    // update spline set
    //
    // if the Use Master option is on then set spline data in curve to empty
    if (m_useMaster && m_curveSpec.getGroup().getServerKey().equals("SIMULATION") && m_curveSpec.getDataClass() != CBServerDefs.DATASET_SIM_GLOBAL) {
      setDataCtnrUseMaster(m_dataContainer);
    } else {
      try {
        // create the CSPL part in the container if it is missing
        if( m_curveSpec.getPartID().equals("CSPL")) {
            CBCustSplineDataPart srvsplpart = (CBCustSplineDataPart) m_dataContainer.findDataPart("CSPL");
            
            // new CSPL curve must be created
            if(srvsplpart == null){
            	// A new CSPL set takes its source and measured spaces from MSIN, so a container
            	// without MSIN cannot get a custom curve and fails with error 10800.
            	CBMeasInfoDataPart measinfo = (CBMeasInfoDataPart) m_dataContainer.findDataPart("MSIN");
            	if(measinfo == null) 
            		throw new EFDataPartException(null, EFGlobalErrors.E_DATAPART_MISSING_DATA, null, "");

            	srvsplpart = new CBCustSplineDataPart(1);
            	CBServerSplineSet srvsplset = new CBServerSplineSet(measinfo.getSourceSpace(), measinfo.getMeasSpace());

                // add same number of splines to the uispline set into CurveSplineSet
                for (int ii=0; ii < m_splineSet.size(); ++ii) {
                  CEUISpline uispline = m_splineSet.getSpline(ii);
                  CBServerSpline srvspl = new CBServerSpline(uispline.getColorID());
                  srvsplset.addSpline(srvspl);
                }

                srvsplpart.addSplineSet(srvsplset);
                m_dataContainer.addDataPart(srvsplpart);
            }
        }

        CESplineSetBridge.publisherToContainerSpline(m_dataContainer, m_splineSet,
                                                     m_curveSpec.getPartID());
      } catch (EFDataPartException e) {
        throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA,
                                                e, errorString[3]);
      }
    }

    // setData runs before the dirty flag is cleared, so an exception here leaves the data still
    // marked dirty.
    m_dataServer.setData(m_dataContainer);

    if(m_splineSet != null)
      m_splineSet.setDirty(false);
    // m_Saved stays true until apply or revert runs, so isDirty keeps reporting unsent changes
    // even after the spline set is clean.
    m_Saved = true;

    if (bApply && m_Saved) {
      applyData(m_dataContainer);
    }
    // After saving a master spec, later non-master curves read from this container instead of
    // loading the master again.
    if (isMasterSpec(m_curveSpec)) {
        m_masterContainer = m_dataContainer;
    }
  }

  public synchronized void
  saveSplineDataToFile(String sFileName)
    throws EFDataServerException
  {
    // we need to convert the data container to standard data spec
    CBICCProfileSpec profileSpec = null;
    try {
       profileSpec = m_curveSpec.constructProfileSpec();
    } catch (Exception e) {}
    if (profileSpec == null) {
      throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA, null, errorString[3]);
    }

    // create output data container
    CBFlamMeasDataUtils tMeasDataUtils = new CBFlamMeasDataUtils(null, "CEData");
    // The data is copied into a fresh container so that writing the file leaves the working
    // container and its spec unchanged.
    Vector tDataList = tMeasDataUtils.makeDataList(m_dataContainer);
    EFDataContainer tContainer = tMeasDataUtils.makeDataContainer(profileSpec, tDataList);
    tContainer.setDataSpec(profileSpec);

    // update spline set
    try {
      CESplineSetBridge.publisherToContainerSpline(tContainer, m_splineSet,
                                                   m_curveSpec.getPartID());
    } catch (EFDataPartException e) {
      throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA, e, errorString[3]);
    } catch (java.lang.Exception le) {}

    // write data to file
    boolean[] IETable = m_curveSpec.getImportExportTable();
    // Index 1 and index 3 of the import/export table are passed to the file factory; a file is
    // written only if one of them is set.
    if (IETable[1]||IETable[3]){
      EFDataFileIntf tFile =
        CBFileDefs.makeDataFileInstance(profileSpec.getDataClass(),
                                        sFileName, false, IETable[1],
                                        IETable[3]);
      if (tFile == null) {
          throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
                                        null, "Save to file failed, name=\"" + sFileName + "\"");
      }

      try {
          tFile.writeDataFile(tContainer);
      } catch (EFDataFileException e) {
         throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, e,
         "Save to file failed, name=\"" + sFileName + "\"");
      } catch (java.lang.Exception le) {}
    }
  }

  /**
    Create a new spline data with the same detailed description
    @param aNewDesc new name of the data spec
    @param bApply whether to apply the data
    @return none
    @exception EFDataServerException if unable to create or set data
  */
  public synchronized void
  createSplineData(String aNewDesc,
                   boolean bApply)
    throws EFDataServerException
  {
    CECurveSpec newSpec = (CECurveSpec) m_curveSpec.clone();
    EFDataSpec oldSpec = newSpec.getProfile();

    // construct user profile spec
    EFDataSpec tDataSpec = new EFDataSpec("", CBServerDefs.DATASET_ICC_CREATEPROFILE, oldSpec.getServerKey(), null);
    tDataSpec.addProperty("DKIG", newSpec.getGroup().getServerKey());
    tDataSpec.addProperty("DKID", aNewDesc);

    // create data container and send against device
    EFDataContainer tDataContainer = new EFDataContainer(tDataSpec);
    // The server answers with the spec of the new data set, and the new curve spec is built from
    // that answer.
    EFDataSpec tempProfileSpec = m_dataServer.setData(tDataContainer);

    // Get the user profile spec of the newly create data
    CBICCProfileSpec newProfileSpec = new CBICCProfileSpec(tempProfileSpec);
    newSpec.setProfile(newProfileSpec);
    newSpec.setLockFlag(1);
    // Only the lock and the data set name come from this load; the current spline set is then
    // written into the new spec by saveSplineData.
    loadDataContainer(newSpec);
    // The old spec is unlocked before m_curveSpec moves to the new one; once replaced, it could
    // not be unlocked.
    unlockData(m_curveSpec);
    m_curveSpec = newSpec;
    saveSplineData(bApply);
  }

  public void
  onDestory()
    throws EFDataServerException
  {
    unlockData(m_curveSpec);
  }

  /**
   * Returns true is aSpec is a master curve spec
   */
  private boolean
  isMasterSpec(CECurveSpec aSpec)
  {
    return ((aSpec.getGroup().getServerKey().equals("SIMULATION")) &&
            (aSpec.getDataClass() == CBServerDefs.DATASET_SIM_GLOBAL));
  }

	/**
	 * Any failure, including a missing property, counts as not CMYK. This relies on m_dataServer
	 * being a CBServerChannel.
	 */
	private boolean
	isCMYKCurveForCTP() {
		CBFlamingoAPIIntf api = (CBFlamingoAPIIntf)((CBServerChannel) m_dataServer).getCommandAPI();
		String val;
		boolean result = false;
		try{
			val = api.getProperty("SYSTEM.ARCH.APP.EDIT.CUSTOM_CURVES");
			result = val.equals("CMYK");
		}catch(Exception e){
			System.out.println("Property does not exit: SYSTEM.ARCH.APP.EDIT.CUSTOM_CURVES");
		}
		return result;
	}

	private CEPublisherSplineSet
	createUnityCustCurveForCTP() {
		if (m_dataContainer == null)
		   return null;

		CBMeasInfoDataPart infoPart =
		  (CBMeasInfoDataPart)m_dataContainer.findDataPart("MSIN");

		CEPublisherSplineSet splineSet = new CEPublisherSplineSet();
		int colorSpace = CBServerDefs.COLORSPACE_CMYK;
		int count = CBServerDefs.COLORSPACE_CMYK_NUMCOLORS;
		splineSet.setColorSpace(colorSpace);
		double [] paperDensity = CESplineSetBridge.getPaperDensity(m_dataContainer);
		
		for (int ii=0; ii <  count; ++ii) {

			double dmax = 1.0;
			double pDensity = 0.0;
			
			// Paper density is subtracted only when the measurement scale is 2. For example, with
			// dmax 1.0 and paper 0.08 the spline range is 0.92.
			if((paperDensity != null) && (ii < paperDensity.length) && (infoPart.getMeasScale() == CBServerDefs.SCALE_ABSOLUTE))
				pDensity = paperDensity[ii];
			
			dmax -= pDensity;

			CEUISpline uispline = null;
			CBMathSpline mathspl  = new CBMathSpline(0.0, 0.0, 1.0, 1.0);
			int colorID  = ii+1;

			uispline = new CEPct_PctSpline(mathspl,colorID,dmax,pDensity);

			splineSet.addSpline(uispline);
		}

	  	return splineSet;
	}

  private CEPublisherSplineSet
  createUnityCurve()
  {
    if (m_dataContainer == null)
       return null;

    CBMeasInfoDataPart infoPart =
      (CBMeasInfoDataPart)m_dataContainer.findDataPart("MSIN");

    CEPublisherSplineSet splineSet = new CEPublisherSplineSet();
    // Color space sets the channel count: 100 gives 4, 200 gives 3, 600 gives 1, and any other
    // value gives an empty set.
    int colorSpace = infoPart.getSourceSpace();
    splineSet.setColorSpace(colorSpace);

    int count = 0;
    if (colorSpace == CBServerDefs.COLORSPACE_CMYK) {
        count = CBServerDefs.COLORSPACE_CMYK_NUMCOLORS;
    } else if (colorSpace == CBServerDefs.COLORSPACE_RGB) {
        count = CBServerDefs.COLORSPACE_RGB_NUMCOLORS;
    } else if (colorSpace == CBServerDefs.COLORSPACE_BLACK) {
        count = CBServerDefs.COLORSPACE_BLACK_NUMCOLORS;
    }

    CBDMaxDataPart dmaxset =
       (CBDMaxDataPart)m_dataContainer.findDataPart("DMAX");

    double [] paperDensity = CESplineSetBridge.getPaperDensity(m_dataContainer);
    // The loop also stops at the DMAX count, so a short DMAX part gives fewer splines than the
    // color space calls for.
    for (int ii=0; ii <  count && ii < dmaxset.getNumValues(); ++ii) {

      double dmax = dmaxset.getValueAt(ii);
      double pDensity = 0.0;

      if((paperDensity != null) && (ii < paperDensity.length) && (infoPart.getMeasScale() == CBServerDefs.SCALE_ABSOLUTE))
        pDensity = paperDensity[ii];

      dmax -= pDensity;

      CEUISpline uispline = null;
      CBMathSpline mathspl  = new CBMathSpline(0.0, 0.0, 1.0, 1.0);
      // gray splines are numbered from zero
      int colorID  = (colorSpace == CBServerDefs.COLORSPACE_BLACK ? ii : ii+1);

      uispline = new CEPct_PctSpline(mathspl,colorID,dmax,pDensity);

      splineSet.addSpline(uispline);
    }

    return splineSet;
  }

  /**
   * Applies the input curve data to the instance
   */
  private void
  applyData(EFDataContainer aDataCtnr)
    throws EFDataServerException
  {
    Vector params = new Vector();
    params.addElement(aDataCtnr.getDataSpec());
    m_dataServer.doCommand("CMApplyCalib", params);

    // Applying uses the saved data, so the pending-save state ends here.
    m_Saved = false;
  }

  private void
  revertData(EFDataContainer aCtnr)
    throws EFDataServerException
  {
    Vector params = new Vector();
    // The spec sent comes from the current container, not from aCtnr.
    params.addElement(m_dataContainer.getDataSpec());
    m_dataServer.doCommand("CMRevertCalib", params);

    m_Saved = false;
  }

  public boolean
  isDataCtnrUseMaster()
  {
    CBSplineDataPart srvsplpart =
       (CBSplineDataPart)m_dataContainer.findDataPart("CSPL");
    if (srvsplpart == null) {
        // With no CSPL part, no set, or only splines without points, the curve counts as following
        // the master.
        return true;
    }

    if (srvsplpart.getNumSplineSets() < 1) return true;

    CBServerSplineSet srvsplset = srvsplpart.getSplineSetAt(0);
    if (srvsplset == null) return true;

    // the master is used only if no spline has data points
    for (int ii=0; ii < srvsplset.getNumSplines(); ++ii) {
      CBServerSpline svrspline = srvsplset.getSplineAt(ii);
      if (svrspline.getNumPoints() > 0)
        return false;
    }
    return true;
  }

  /**
   * When the Use Master option is turned on then the data container will need to have all its
   * customer spline points removed.
   * @param     aDataCtnr  [in] data container to set
   * @return    void
   * @exception none
   */
  private void
  setDataCtnrUseMaster(EFDataContainer aDataCtnr)
  {
    CBSplineDataPart srvsplpart =
       (CBSplineDataPart)aDataCtnr.findDataPart("CSPL");
    if (srvsplpart == null) return;

    if (srvsplpart.getNumSplineSets() < 1) return;

    CBServerSplineSet srvsplset = srvsplpart.getSplineSetAt(0);
    if (srvsplset == null) return;

    // go through each spline and remove all data points
    for (int ii=0; ii < srvsplset.getNumSplines(); ++ii) {
      CBServerSpline svrspline = srvsplset.getSplineAt(ii);
      svrspline.removeAllPoints();
    }
  }

  /**
   * Returns the corresponding curve from the master (RIP) container
   *
   * @throws EFDataServerException if unable to set or apply curve
   */
  private CEPublisherSplineSet
  getCurveFromMaster(EFDataContainer  aCurrentCtnr, CECurveSpec aCurveSpec, boolean bUpdate)
    throws EFDataServerException
  {
    // The master container is cached and loaded again only when it is missing or bUpdate is set.
    // It loads with lock flag 0 and class 501, so the master itself is not locked.
    if (m_masterContainer == null || bUpdate) {
        CECurveSpec spec = (CECurveSpec) aCurveSpec.clone();
        spec.setDataClass(CBServerDefs.DATASET_SIM_GLOBAL);
        spec.setLinkProfile(CBICCProfileSpec.NONE);
        spec.setLockFlag(0);
        m_masterContainer = loadDataContainer(spec);
    }
    CEPublisherSplineSet set = null;

    try {
        // A copy is used so that putting the current curve's DMAX into it leaves the cached master
        // unchanged.
        EFDataContainer ctnr = new EFDataContainer(m_masterContainer);
        // recover DMAX from container
        CBDMaxDataPart dmaxset =
            (CBDMaxDataPart) aCurrentCtnr.findDataPart("DMAX");
        if (dmaxset != null) {
            ctnr.setDataPart(dmaxset);
        }
        // Under concatenated master link the device applies the master, so this curve starts as
        // identity and not as a copy of the master.
        if (m_masterLinkSupported) {
            // if master link is supported then master curve must always be linear
            set = createUnityCurve();
        } else {
            set = CESplineSetBridge.containerToPublisherSpline(ctnr, aCurveSpec.getPartID());
        }
    } catch (EFDataPartException e) {
         // Master data that cannot be converted falls back to an identity curve rather than
         // failing.
         set = createUnityCurve();
    }
    return set;
  }

  /**
    find the data part and convert it to Publisher Spline set
    @param  aCurveSpec [in] which curve to set
    @param  aCtnr      [in] data container
    @return the spline data
  */
  private CEPublisherSplineSet
  extraceSplineData(CECurveSpec aCurveSpec, EFDataContainer aCtnr)
    throws EFDataServerException
  {
    CEPublisherSplineSet aSet = null;

    // first we extract the data point curve
    m_useMaster = false;
    String partID = aCurveSpec.getPartID();
    try {
      aSet = CESplineSetBridge.containerToPublisherSpline(aCtnr, partID);
    } catch (EFDataPartException e) {
      String serverKey =  aCurveSpec.getGroup().getServerKey();
      if (serverKey.equals("SIMULATION")) {
          // a master curve without the part gets a default unity curve, others use the master
          if (aCurveSpec.getDataClass() == CBServerDefs.DATASET_SIM_GLOBAL) {
              aSet = createUnityCurve();
          } else {
              m_useMaster = true;
              aSet = getCurveFromMaster(aCtnr, aCurveSpec, false);
          }
      } else if (serverKey.equals("OUTPUT") && partID.equals("CSPL")) {
		  if(mIsCTPCurve){
		  	aSet = createUnityCustCurveForCTP();
	      }else{
	    	 aSet = createUnityCurve();
	      }
      } else {
          throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA,
                  e, errorString[3]);
      }
    }
    return aSet;
  }

  /**
   * Load the data container for the curve spec and remember its data set name
   */
  private EFDataContainer
  loadDataContainer(CECurveSpec aCurveSpec)
    throws EFDataServerException
  {
    EFDataSpec spec = aCurveSpec.constructProfileSpec();
    EFDataContainer ctnr = m_dataServer.getData(spec);

    EFDataSpec tResultSpec = ctnr.getDataSpec();
    // The data set name changes only when the server attaches a DKMD spec, so otherwise the
    // previous name remains.
    Object obj = tResultSpec.getAttachment( "DKMD" );
    if ( obj instanceof EFDataSpec ) {
       m_dataSetName = (EFDataSpec) obj;
    }

    // The returned container keeps the requested spec, including its lock flag, not the server's
    // spec.
    ctnr.setDataSpec(spec);
    return ctnr;
  }

  /**
   * Unlocks the locked data
   */
  private void
  unlockData(CECurveSpec aCurveSpec)
    throws EFDataServerException
  {
    if (!aCurveSpec.isNull ()) {
      // Flag 2 with a getData call releases a lock taken earlier with flag 1; a null spec means
      // nothing was loaded and nothing is locked.
      aCurveSpec.setLockFlag(2);
      m_dataServer.getData(aCurveSpec.constructProfileSpec ());
    }
  }
}
