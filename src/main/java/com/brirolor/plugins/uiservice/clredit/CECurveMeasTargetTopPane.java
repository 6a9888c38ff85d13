package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFChoice;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDataUtils;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.CEMeasCurveSpec;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataPartException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;

import java.util.Vector;

//---------------------------------------------------------------------------------
// class CECurveMeasTargetTopPane
//---------------------------------------------------------------------------------
//the top pane widget for measure target mode.
//---------------------------------------------------------------------------------
public class CECurveMeasTargetTopPane extends CECurveViewMeasTopPane
{

  //the link data

  private ICOutputProfModel m_model;
  /**
   * Holds the output files shown in the link choice, in the same order, so link indexes line up
   * with it.
   */
  private Vector m_OutputFiles;
  //localized strings.

  private String[] locString = null;
  protected String[] commonString = null;
  protected String[] errorString = null;

  //---------------------------------------------------------------------------------
  public CECurveMeasTargetTopPane(CECurvilinear aParent, CEDoc aDoc) throws EFDataServerException, EFPlugInException
  {
    super(aParent, aDoc);

    //get the local strings

    commonString = EFStringResMgr.getLocalizedStrings(0);
    errorString = EFStringResMgr.getLocalizedStrings(1);
    locString = CEResMgr.getLocalizedStrings(4);

    //fill selector ans store data for maping purpose

    m_model = (ICOutputProfModel) aDoc.getOutputModel(false);
    
    // Stays null unless the curve spec is a measured curve of ID 2; every later step depends on
    // that.
    CEMeasCurveSpec measCurveSpec = null;
    EFDataSpec measDataName = null;
    
    CECurveSpec spec = aDoc.getCurveSpec();

    if (spec.getID() == 2 &&
        spec instanceof CEMeasCurveSpec)
    {
      measCurveSpec = (CEMeasCurveSpec)spec;
      measDataName = measCurveSpec.getDataName();
      
      CBICCProfileSpec selectedProfile = measCurveSpec.getProfile();

      boolean bvalid = false;
      if (m_model != null)
      {
          // The result is used without a null check, so the model must return a vector, possibly
          // empty.
          m_OutputFiles = m_model.getOutputFilesFromDataName(measDataName);
         
        int selection = 0;
        if (m_OutputFiles.size() > 0)
        {
          EFChoice link = super.getLink();
          
          // Counts only the files added to the link choice, so the selection indexes the choice
          // rather than m_OutputFiles.
          int actualItemCount = 0;
          Vector matchedFiles = new Vector();
          for (int ii = 0; ii < m_OutputFiles.size(); ii++)
          {
              ICServerFile file = (ICServerFile) m_OutputFiles.elementAt(ii);
              
              if (isTargetMatchingMeasurements(aDoc, measCurveSpec, file))
            {
            CBICCSettingPart iccFileSettings = file.getSettingsPart();

            String desc = iccFileSettings.getDescription();

            link.add(desc);
            matchedFiles.addElement(file);

             
            // When several files match the selected profile, the last one wins.
            if (selectedProfile.equals(file.getDataSpec()))
            {
              selection = actualItemCount;
            }
            actualItemCount++;
          }
        }
          
        //if only one item selected, hide the link selector.
        
        if (m_OutputFiles.size() == 1)
        {
          // Tests the unfiltered file count, so a single file that failed the target match still
          // hides the selector.
          selection = 0;
          super.setLinkVisible(false);
        }
        else
        {
          super.setLinkVisible(true);
        }
        
        m_OutputFiles = matchedFiles;
        link.select(selection);
        
        // Set only when a file matched, so an empty link choice raises the error below.
        bvalid = actualItemCount > 0;
      }
    }
    
    if (!bvalid)
    {
      // The user sees the message box before the exception aborts construction of the pane.
      aDoc.MessageBox(commonString[5], errorString[46], commonString[0],null,null);
      throw new EFPlugInException(this, EFGlobalErrors.E_PLUGIN_OPERATION_VETOED, null, "");
    }
  }
  else
  {
    throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_DATA_TYPE, null, "");
  }
}

  //-------------------------------------------------------------------------------
  //construct measured data tonal curve spline set

  //-------------------------------------------------------------------------------
  private CEPublisherSplineSet getMeasSplineSet(CEDoc aDoc) throws EFDataServerException
  {
    CECurveSpec spec = aDoc.getCurveSpec();

    if (spec.getID() == 2)
    {
      // The ID check is the only guard here; the cast assumes ID 2 always means a CEMeasCurveSpec.
      CEMeasCurveSpec measCurveSpec = (CEMeasCurveSpec)spec;

      EFDataContainer measData = measCurveSpec.getMeasData();

      if (measData == null)
      { //We need to get data from channel interface
        measData = aDoc.getChannelIntf().getData(measCurveSpec.getDataName());

        // Caching the container on the spec means the percent-percent spline swap below changes
        // the shared copy.
        measCurveSpec.setMeasData(measData); //Keep for future use
      }

      //hack hack
      //When editing document in percent-percent space, the measured spline is
      //temporarily placed in the customized spline part and used from there

      String curveType = "MSPL";
      CBServerSplineSet custSplineSet = null;
      if (aDoc.isPercPercSpace())
      {
          curveType = "CSPL";
          
          // In percent-percent space the first measured spline set replaces the first custom set,
          // so the bridge can read it under "CSPL". Both parts must exist here.
          CBMeasSplineDataPart measSpline = (CBMeasSplineDataPart)measData.findDataPart("MSPL");
          
          CBServerSplineSet splineSet = measSpline.getSplineSetAt(0);
  
          CBCustSplineDataPart custSpline = (CBCustSplineDataPart)measData.findDataPart("CSPL");
          custSplineSet = custSpline.getSplineSetAt(0);
          // The original custom set is kept so the cleanup below can restore it.
          custSpline.removeSplineSet(custSplineSet);
          
          custSpline.addSplineSet(splineSet);
      }
      
      //Get spline set from measured data

      CEPublisherSplineSet result;

      try
      {
        result = CESplineSetBridge.containerToPublisherSpline(measData, curveType);
        
        //hack hack
        //clean the data modification occured in doing percent-percent
        
        if (aDoc.isPercPercSpace())
        {
          CBCustSplineDataPart custSpline = (CBCustSplineDataPart)measData.findDataPart("CSPL");
          if (custSpline != null)
          {
              // Undoes the swap only on success; if the bridge throws, the measured set stays in
              // the custom part.
              custSpline.removeSplineSet(custSpline.getSplineSetAt(0));
              custSpline.addSplineSet(custSplineSet);
          }
        }
      }
      catch(EFDataPartException e)
      {
        throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA, e, "");
      }

      return result;
    }
    else
    {
      throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_DATA_TYPE, null, "");
    }
  }

  //---------------------------------------------------------------------------------
  //create target curve canvas

  //---------------------------------------------------------------------------------
  protected CEMeasTargetCanvas createCurveCanvas(CEDoc aDoc) throws EFDataServerException
  {
    CEMeasTargetCanvas result;

    CEPublisherSplineSet targetSet = aDoc.getSplineData();

    for (int ii=0; ii<targetSet.size(); ii++)
    {   targetSet.setSplineWidth(ii, 2);
    }

    //get the measuement curve data

    CEPublisherSplineSet measSet = this.getMeasSplineSet(aDoc);

    // Measured data is fetched after the target widths are set. A failure here throws out of the
    // method with those widths already changed.
    result = new CEMeasTargetCanvas(measSet, targetSet);
    if (aDoc.isPercPercSpace())
    {
      // The grid follows the editing space: percent-percent or percent-density.
      result.setGrid(new CEPercent_PercentGrid());
    }
    else
    {
      result.setGrid(new CEPercent_DensityGrid());
    }
    
    return result;
  }

  //---------------------------------------------------------------------------------
  //update curve pane to match data

  //---------------------------------------------------------------------------------
  public boolean updateData(boolean bSave) throws EFDataServerException
  {
    super.updateData(bSave);

    if (bSave == true)
    { //save out data from dialog to my cur spec

      //set the curve spec data

      int outputIndex = super.getLink().getSelectedIndex();
      // Indexes m_OutputFiles by the position in the link choice; both hold the same files in
      // the same order.
      ICServerFile file = (ICServerFile) m_OutputFiles.elementAt(outputIndex);
      CBICCProfileSpec outputfile = file.getDataSpec();

      m_curveSpec.setProfile(outputfile);
    }
    else
    { //update the dialog widget to match data

      validate();
      // A repaint is needed so the bottom component shows.
      repaint(); //we display the bottom component. need this!
    }

    return true;
  }
  
  private boolean isTargetMatchingMeasurements(CEDoc doc, CEMeasCurveSpec measCurve, 
                                               ICServerFile iccFile)
  {
      // A file with no target dataset never matches.
      s_color_dataset targetSet = doc.getTargetForICCProfile(iccFile);

      if (targetSet != null)
      {
      
            // go ahead and find the match

            CBMeasInfoDataPart measInfo =
                (CBMeasInfoDataPart)measCurve.getMeasData().findDataPart("MSIN");
                

            // The target must use the same measurement space, after client mapping, and the same
            // sets per repeat as the measurement info part "MSIN".
            return ((CBFlamMeasDataUtils.getClientMeasSpace(targetSet.measSpace) ==
                               measInfo.getMeasSpace()) &&
                (targetSet.numSetsPerRepeat == measInfo.getNumSetsPerRepeat()));
      }
      
      return false;
  }
}
