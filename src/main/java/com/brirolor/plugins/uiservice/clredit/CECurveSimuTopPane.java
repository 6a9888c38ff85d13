package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFChoice;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Vector;

//---------------------------------------------------------------------------------
// class CECurveSimuTopPane
//---------------------------------------------------------------------------------
//the top pane widget for simulate mode.
//---------------------------------------------------------------------------------
public class CECurveSimuTopPane extends CECurveTopPane
{
  //the link data
  
  private ICServerProfModel m_model;
  /**
   * Holds raw selector keys, aligned index-for-index with the selector entries, including the
   * master entry inserted at 0.
   */
  private Vector m_SelectorItems;
  
  private CEDoc m_Doc;
  
  //---------------------------------------------------------------------------------
  public CECurveSimuTopPane(CECurvilinear aParent, CEDoc aDoc) throws EFDataServerException
  {
    super(aParent, aDoc);

    EFChoice selector = super.getSelector();
    
    m_Doc = aDoc;
    //get the current curve spec.
    
    CECurveSpec curveSpec = m_Doc.getCurveSpec();
    
    CBICCProfileSpec linkedFile = curveSpec.getLinkProfile();

    //fill selector ans store data for maping purpose
    
    m_model = m_Doc.getOutputModel(false);
    
    if (m_model != null)
    {
        //fill m_SelectorItems with correct items for this curve.
        
        m_SelectorItems = m_Doc.getSelectorItems();
      
        if (m_SelectorItems.size() > 0)
        {
            EFChoice link = super.getLink();
            
            int defaultIndex = 0;
            // The link choice lists every model file, not m_SelectorItems, so link indexes match
            // model file indexes in updateData.
            for (int ii=0; ii<m_model.getNumFiles(); ii++)
            {
               ICServerFile file = (ICServerFile)m_model.getFile(ii);
            
               CBICCSettingPart iccFileSettings = file.getSettingsPart();
               
               String desc = iccFileSettings.getDescription();
            
                link.add(desc);
                
                
                // An explicit link profile takes priority; otherwise the last file with a nonzero
                // default value is chosen.
                if (linkedFile.equals(CBICCProfileSpec.NONE) == false)
            {
              if (curveSpec.getLinkProfile().equals(file.getDataSpec()))
              {
                defaultIndex = ii;
              }
                }
                else if (m_model.getDefaultValue(file) != 0)
                {
                    defaultIndex = ii;
                }
            }
            
            link.select(defaultIndex);
        }
  }
  else
  {
    // With no output model the selector can only hold the master entry, or else construction fails
    // below.
    m_SelectorItems = new Vector();
  }
  
  //fill selector ans store data for maping purpose
  
  //find the default selection in the data class
  
  int defSelectorItem = 0;

  int curveClass = curveSpec.getDataClass();
  for (int ii=0; ii<m_SelectorItems.size(); ii++)
  {
            String text = (String)m_SelectorItems.elementAt(ii);
          
      // Matching uses the unlocalized key before it is localized for display; the last match wins.
      if (m_Doc.getDataClassFromString(text) == curveClass)
    {
        defSelectorItem = ii;
    }
    
          text = m_Doc.localize(text);
          selector.add(text);
  }
  
  // When master is supported, treat like the Simulate multimetric

  if (m_Doc.isMasterSupported())
  {
      String[] labels = CEResMgr.getLocalizedStrings(13);
      
      // The same insert goes into both lists to keep them aligned. It comes after the default
      // search, so a matched default is shifted by one.
      if ((m_SelectorItems.size() > 0) && (m_Doc.getDataClassFromString((String)m_SelectorItems.elementAt(defSelectorItem)) == curveClass))
      {
          defSelectorItem++;
      }
      m_SelectorItems.insertElementAt(labels[0], 0);
      selector.insert(labels[0], 0);
      
      // if master is supported, and the data class is master,
      // then this is default, even if other classes exist
      
      if (curveClass == CBServerDefs.DATASET_SIM_GLOBAL)
      {
          // Class 501 is master and overrides any match found above.
          defSelectorItem = 0;
      }
  }

    if (m_SelectorItems.size() == 0)
  {
    // Thrown only after the selector is filled, and only when there is neither master support nor
    // items.
    throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA, null, "");
  }
  
  selector.select(defSelectorItem);
};
  
  //---------------------------------------------------------------------------------
  protected CECurveCanvas createCurveCanvas(CEDoc aDoc) throws EFDataServerException
  {
    CECurveCanvas result;
    
    //create curve canvas
    
    CEPublisherSplineSet set = aDoc.getSplineData();
    
    result = new CEEditCurveCanvas(set);
    
    return result;
  }
  
  //---------------------------------------------------------------------------------
  //update curve pane to match data
  //---------------------------------------------------------------------------------
  public boolean updateData(boolean bSave) throws EFDataServerException
  {
     if( super.updateData(bSave) == false)
        return false;
    
    //simulate multimetrics always have a type selector.
    
    
    int selIndex = super.getSelector().getSelectedIndex();
    
    int idClass = indexToDataClass(selIndex);
    
    if (bSave == true)
    { //save out data from dialog to my cur spec
      
      //read curve data from dialog and save in curve spec
      
      int outputIndex = super.getLink().getSelectedIndex();
          // Stays null for master or when there is no model, which clears the link profile.
          CBICCProfileSpec outputfile = null;

          m_curveSpec.setDataClass(idClass);

      if (((m_model != null)) && (idClass != CBServerDefs.DATASET_SIM_GLOBAL))
      {
              // Assumes the link choice index matches the model file index, as the constructor
              // fills it.
              ICServerFile file = (ICServerFile)m_model.getFile(outputIndex);
            outputfile = file.getDataSpec();
      }
      
      m_curveSpec.setLinkProfile(outputfile);
      m_curveSpec.setPartID("CSPL");
    }
    else
    { //update the dialog widget to match data
      
      //depending on the data class.
      
      switch (idClass)
      {
        case CBServerDefs.DATASET_SIM_GLOBAL:
          {
            //hide Dmax selector and link selector when master data is selected
            
            super.setDMaxVisible(false);
            // Master hides both Dmax and link and shows the master warning; every other class
            // hides the warning.
            super.setLinkVisible(false);
            
            super.getMasterWarnLabel().setVisible(true);
          }
          
          break;
        
        case CBServerDefs.DATASET_SIM_FAST:
          {
            super.setDMaxVisible(true);
            super.setLinkVisible(true);
            
            super.getMasterWarnLabel().setVisible(false);
          }
          
          break;
        
        case CBServerDefs.DATASET_SIM_BETR:
          super.setDMaxVisible(true);
          super.setLinkVisible(true);
          
          super.getMasterWarnLabel().setVisible(false);
          
          break;
        
        case CBServerDefs.DATASET_SIM_DEFG:
          super.setDMaxVisible(false);
          super.setLinkVisible(true);
          
          super.getMasterWarnLabel().setVisible(false);
          
          break;
        
        case CBServerDefs.DATASET_SIM_S4X4:
          super.setDMaxVisible(true);
          super.setLinkVisible(true);
          
          super.getMasterWarnLabel().setVisible(false);
          
          break;
        
        default:
          super.setDMaxVisible(false);
          super.setLinkVisible(false);
          
          super.getMasterWarnLabel().setVisible(false);
      }
    }
    
    return true;
  }

  private int indexToDataClass(int aIndex)
  {
      // With master supported, index 0 is always 501; any other index reads the stored key at that
      // position.
      int dataClass = CBServerDefs.DATASET_SIM_GLOBAL;

      if ((aIndex == 0) && (m_Doc.isMasterSupported()))
      {
          // first item is master if master is supported
          dataClass = CBServerDefs.DATASET_SIM_GLOBAL;
      }
      else
      {
        String text = (String)m_SelectorItems.elementAt(aIndex);
              dataClass = super.getDataClassFromString(text);
      }

      return dataClass;
  }
}
