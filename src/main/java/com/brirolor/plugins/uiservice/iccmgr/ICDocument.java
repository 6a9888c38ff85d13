/*
 * Acts as the document model behind the ICC profile manager window: it extends ICCServer, holds
 * the local file model and forwards dialogs and view updates to its ICCManager parent. Server
 * profiles are changed, locked, deleted, sent to the server from local files (downloadFile) and
 * written to local files (uploadFile). Each of these builds an EFDataSpec or EFDataContainer
 * request and sends it through the superclass channel interface. Preferences stored in the
 * container back the local path, upload path and window bounds. setNewProfilePending and the
 * observer list let an edit action wait for a newly created output profile in processAddICCFile.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.server.CBICCProfilePart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.ICCServer;
import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.plugins.uiservice.common.ICExtGroupPropMgr;
import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.plugins.uiservice.common.ICOutputFile;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ProfileCreationObserver;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.datasrv.EFServerSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFDebugUtils;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

//-----------------------------------------------------------------------------
// Class : ICDocument
// Description: Handles profile document model.
//-----------------------------------------------------------------------------
/**
 * Profile Document Server class
 */
public class ICDocument extends ICCServer {

    /**
     * Member variables
     */
    private ICLocalFileModel              m_localModel;              /* Current local file model */
    /**
     * Package-visible and passed by reference into the local file model, so reassigning it through
     * setPrevPath does not change the array that model already holds.
     */
    String[]                      m_sPathPrev;               /* Local path previously used */
    private ICCManager                    m_parent;
    private EFContainerIntf                       m_container;               /* Container reference */
    private CBFlamingoAPIIntf                      mAPI; 
    /**
     * Checked once in the constructor and never refreshed, so a service that appears or disappears
     * later is not reflected here.
     */
    private boolean                       m_editServiceAvailable;  /* Service status */
    private String[]  commonString = null;
    private String[]  errorString = null;
    private EFServerProperty m_globalAvailable;
    /**
     * While true, processAddICCFile blocks its caller by polling every 200 ms until
     * setNewProfilePending(false) is called.
     */
    private boolean                       mNewProfilePending = false;
    /**
     * One-shot observers: each is dropped after it has been notified of a matching output profile.
     */
    private Vector                        mNewProfileObservers = new Vector();
    private Rectangle                     m_winBounds;
    
    
    /** Constructor
     */
    public ICDocument(ICCManager aParent,EFContainerIntf aCtnr,
                      EFServerIntf aServer,EFChannelIntf tChannel)
                      throws EFDataServerException {
        super(aCtnr,aServer,tChannel,"ICCM");
        commonString = EFStringResMgr.getLocalizedStrings(0);
        errorString = EFStringResMgr.getLocalizedStrings(1);
        m_parent = aParent;
        m_container = aCtnr;
        // Requests every server model with the true flag before anything else runs, whereas the
        // public getServerModel(int) passes false.
        for (int ii=0;ii<super.getNumOfServerModels();ii++) {
            super.getServerModel(ii,true);
        }
        // A missing preference falls back to a one-element array holding the platform ICC profiles
        // folder; a stored value must be a String[] or the cast throws ClassCastException.
        Object obj = getPref("LocalFilePath");
        if (obj == null) {
            m_sPathPrev = new String[1];
            m_sPathPrev[0] = EFPlatformUtils.getICCProfilesFolder();
        } else {
            m_sPathPrev = (String[]) obj;
        }
        m_localModel = new ICLocalFileModel(m_container,m_sPathPrev);
        EFPlugInSpec plugInSpec = new EFPlugInSpec("ICME", "SVCU");
        m_editServiceAvailable = m_container.isServiceAvailable(plugInSpec);
        // This property snapshot is what isGlobalSettingsAvailable inspects later; it is not
        // re-read afterwards.
        m_globalAvailable = (super.getChannelIntf()).getProperties(new EFServerProperty("P_SYST_SRVC"));
      
    }
    
    
    
	public String[] getPrevPath() {
		return m_sPathPrev;
	}
	public void setPrevPath(String[] sPathPrev) {
		m_sPathPrev = sPathPrev;
	}
    public Frame getFrame() { return m_container.getFrame(); }
    
    public String getUploadFilePath(){
        // With no stored upload path, the local model's current path is used, so the first upload
        // defaults to the browsed folder.
        String result = (String)getPref("ICCManagerUploadPath");
        if(result == null){
            result = m_localModel.getPath();
        }
        return result;
    }
    public void setUploadFilePath(String aPath){
        setPref("ICCManagerUploadPath",aPath);
    }
    
    /** Get Server Name
     */
    public String getServerNameDispString() throws EFDataServerException {
        // Entry 9 of the common strings is the display text used when there is no server
        // interface; otherwise the server spec's signature string is shown.
        String result = commonString[9];
        EFServerIntf tServer = super.getServerIntf();
        if (tServer != null) {
            EFServerSpec spec = tServer.getServerSpec();
            result = spec.getSignatureString();
        }
        return result;
    }
    
    public ICServerProfModel getServerModel(int aIndex) {
        try {
            return super.getServerModel(aIndex,false);
        } catch (EFDataServerException e) {}
        return null;
    }
    
    public ICLocalFileModel getLocalFileModel() {
        return m_localModel;
    }
    
    public void setNewProfilePending(boolean state) {
        mNewProfilePending = state;
    }
    
    public void registerNewProfileObserver(ProfileCreationObserver obs) {
        mNewProfileObservers.addElement(obs);
    }
    
    //-------------------------------------------------------------------------------
    /** Add new file to internal list
     */
    protected void processAddICCFile(ICServerProfModel aModel,CBICCProfileSpec aSpec) {

      // Wait until we are finished showing any pending modal dialogs
      while (mNewProfilePending) {
        // Interrupts are ignored and the loop keeps polling, so only clearing the pending flag
        // ends the wait.
        try { Thread.sleep(200); }
        catch (InterruptedException e) { }
      }
      // For a Japanese default locale the whole add is handed to the superclass, and observer
      // notification below does not run.
      if (EFStringResMgr.getDefaultLocale().getLanguage().equals("ja")) {
	super.processAddICCFile(aModel,aSpec);
      } else {
	try {
	  ICServerFile file = loadFileData(aModel,aSpec);
	  aModel.addFile(file);
	  
	  // Handle the case where a new output profile gets created
	  // if someone is waiting for a specific output profile request
	  // notify them that the profile has been created and they can
	  // go ahead and perform the next step in the Edit Settings 
	  // action as requested by the user
	  if (aModel instanceof ICOutputProfModel && 
	      !mNewProfileObservers.isEmpty()) {
	    for (int i=0; i<mNewProfileObservers.size(); i++) {
	      ProfileCreationObserver obs = (ProfileCreationObserver)mNewProfileObservers.elementAt(i);
	      
	      // An observer matches when its requested profile description equals the new file's
	      // description exactly, and it is notified and then removed from the list.
	      if (obs.getInterestedProfileDesc().equals(file.getDescription())) {
		obs.onNotification();
		mNewProfileObservers.removeElement(obs);
	      }
	    }
	  }
	} catch (EFDataServerException e) {
	  // Load failures are only logged, so the file is not added and observers waiting for it are
	  // not notified.
	  EFDebugUtils.dbgMsg("in processAddICCFile, e = "+e);
	}
      }
    }
    
    /** User selected a file in file browser
     */
    public void selectedFile(ICFile aFile) {
        m_parent.updateAllViews(aFile);
    }
    
    /** Update all views
     */
    public void updateAllViews() {
        m_parent.updateAllViews();
    }
    
    /** Message dialog
     */
    public int MessageBox(String aCaption,String aMsg,String yes) {
        return MessageBox(aCaption,aMsg,yes,null,null);
    }
    
    public int MessageBox(String aCaption,String aMsg,String yes,String no,String cancel) {
        return m_parent.MessageBox(aCaption,aMsg,yes,no,cancel);
    }
    
    /** Error dialog
     */
    public void ErrorBox(String aCaption,String aMsg,String aDetail) {
      m_parent.ErrorBox(aCaption,aMsg,aDetail);
    }
    
    /** Close this window
     */
    public void closing() throws EFPlugInException {
        m_parent.terminate(0);
    }
    
    /** Lock/Unlock profile from other applications
     */
    public void lockProfile(CBICCProfileSpec aSpec,boolean aLock)
                throws EFDataServerException {
        EFDataSpec spec = new EFDataSpec(aSpec);
        spec.setDataClass(CBServerDefs.DATASET_ICC_LOCK);
        // The lock flag is sent as the LOCK property value, LKSH to lock and LKUN to unlock, as a
        // getData request on the ICC lock data class.
        spec.setProperty("LOCK",aLock?"LKSH":"LKUN");
        super.getChannelIntf().getData(spec);
    }
    
    //-------------------------------------------------------------------------------
    /** Rename/Change settings of the selected file
     */
    public boolean modifyServerFile(int aType,int aIndex,ICServerFile aNewFile)
                throws EFDataServerException {
      ICServerProfModel model = getServerModel(aType);
      
      if (model == null) return false;
      // An index outside 0 to getNumFiles()-1 returns false before anything is sent to the server.
      if (aIndex < 0 || aIndex >= model.getNumFiles()) return false;
      ICServerFile oldFile = (ICServerFile) model.getFile(aIndex);
      CBICCProfileSpec profileSpec = aNewFile.getDataSpec();
      CBICCSettingPart tProfileSettingsPart = aNewFile.getSettingsPart();
      CBICCSettingPart tOldProfileSettingsPart = oldFile.getSettingsPart(); 
      // Both new and old settings parts are passed so the server call can compare them; settings
      // are applied before any rename.
      setICCFileSettings(model.getDataSpec(), 
			 profileSpec, 
			 tProfileSettingsPart,
			 tOldProfileSettingsPart);
    
      // Determine if the user has renamed this profile, and if so 
      // carry out that renaming operation
      String newDescription = aNewFile.getDescription();

      // Check description to verify that the file has been renamed
      if (!(oldFile.getDescription().equals(newDescription))) {
	renameICCFile(profileSpec, newDescription);
      }

      // Now we need to update the group property
      ICDefModel modelType = (ICDefModel)model;
      modelType.getDataSpec();
      ICExtGroupPropMgr groupProp = modelType.getGroupProperty();
      // Committing the group property after the settings and rename calls persists the group-level
      // state for the model.
      groupProp.commit();
      return true;
    }
    
    /** Delete file
     */
    public boolean deleteServerFile(int aType,int aIndex) throws EFDataServerException {
        ICServerProfModel model = getServerModel(aType);
        if (model == null) return false;
        if (aIndex < 0 || aIndex >= model.getNumFiles()) return false;
        ICServerFile file = (ICServerFile) model.getFile(aIndex);
        EFDataSpec profileSpec = (EFDataSpec) file.getDataSpec();
    
        // Only the server delete is issued here; the model's file list is not changed by this
        // method.
        super.getChannelIntf().deleteData(profileSpec);
        return true;
    }
    
    /** Is edit service available? 
     */
    public boolean isEditServiceAvailable() {
        return m_editServiceAvailable;
    }

    public boolean isGlobalSettingsAvailable() {
	Vector result = new Vector();
	boolean available=true;
	 
	// The property value is expected to be a Vector of EFServerProperty whose values are
	// EFDataSpec objects.
	result = (Vector)m_globalAvailable.getValue();
	for (int ii=0;ii<result.size();ii++) {
	  EFServerProperty propVal = (EFServerProperty)result.elementAt(ii);
	  EFDataSpec spec = (EFDataSpec)propVal.getValue();
	  String str = spec.getServerKey();
	  // Any entry with server key CSET makes global settings unavailable; an empty vector leaves
	  // the result true.
	  if (str.equals("CSET")) {
	    available = false;
	    break;
	  }
	}
	return available;
    }
    
    /** Request Edit service on the file
     */
    public boolean editServerFile(int aType,int aIndex)
            throws EFDataServerException ,EFPlugInException, EFComponentMgrException, EFServiceException
    {
        ICServerProfModel model = getServerModel(aType);
        if (model == null) return false;
        if (aIndex < 0 || aIndex >= model.getNumFiles()) return false;
        ICServerFile file = (ICServerFile) model.getFile(aIndex);
        // Build the parameters for the ICME edit service
        Vector params = new Vector();
        // The first parameter is always a curve spec pairing the group spec with the file spec.
        params.addElement(new CECurveSpec(1,model.getDataSpec(),file.getDataSpec()));
        // Output files get a second parameter holding this document, the type, the index and the
        // file spec, so the edit service can reach back to this file.
        if (file instanceof ICOutputFile) {
          Vector profileSettings = new Vector();
          profileSettings.addElement(this);
          profileSettings.addElement(new Integer(aType));
          profileSettings.addElement(new Integer(aIndex));
          profileSettings.addElement(file.getDataSpec());
          params.addElement(profileSettings); // this is where the params is 
      // constructed and passed to Edit Settings in this case.
        }
        EFPlugInSpec plugInSpec = new EFPlugInSpec("ICME", "SVCU");
    
        Vector eventData = new Vector();
             
        eventData.addElement(m_container);
        eventData.addElement(super.getServerIntf());
        eventData.addElement(super.getChannelIntf());
        eventData.addElement(plugInSpec);
       
        eventData.addElement(new Boolean(true));
        eventData.addElement(params);
            
        EFEvent evt = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL,CBServerDefs.EVENT_ACTION_ACTIVATESERVICE);
        evt.setEventData(eventData);
      
        CBSession session = (CBSession)getServerIntf();
        try {
            // Exceptions from activation are caught here, so a true result only means the file was
            // found.
            session.activateService(plugInSpec,true,params);
        } catch (Exception e) {};
        
        return true;
    }
    
    
    //-------------------------------------------------------------------------------
    /** Download the local file onto server
     */
    public ICServerFile downloadFile(ICLocalFile aFile,int aType)
            throws EFDataServerException,FileNotFoundException,IOException {
        ICServerProfModel model = getServerModel(aType);
      
        // A null file or an unknown type is reported as bad server data using error string 14.
        if (aFile==null || model == null) throw new EFDataServerException(this,EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA,null,errorString[14]);
      
        //read local data
        byte[] fileBuffer = aFile.getFileBuffer();   		                

        // Determine which group the file is being downloaded to
        EFDataSpec groupSpec = model.getDataSpec();
  
        // Determine data spec of new profile
        EFDataSpec spec = new EFDataSpec(aFile.getName(),CBServerDefs.DATASET_ICC_PROFILE);
        // Add group ID property to data spec of new profile
        spec.addProperty("DKIG",groupSpec.getServerKey());
        // Add profile name property to new profile
        spec.addProperty("DKID",aFile.getDescription());
  
        // Create empty file container
        EFDataContainer tData = new EFDataContainer(spec);
        CBICCProfilePart tProfilePart = new CBICCProfilePart();
        // The raw bytes of the local file are sent unchanged as the profile part.
        tProfilePart.setProfileData(fileBuffer);
        tData.addDataPart(tProfilePart);

        // Send profile to server
      	CBICCProfileSpec newProfileSpec = (CBICCProfileSpec)super.getChannelIntf().setData(tData);

	// A null spec from setData means the server did not create the profile; success returns a file
	// object loaded from the new spec.
	if (newProfileSpec == null) {
		throw new EFDataServerException(this,EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA,null,errorString[14]);
	 }
        return loadFileData(model,newProfileSpec);
    
    }
    
    
    //-------------------------------------------------------------------------------
    /** Upload a server file onto local file system
     * @return false if the profile data could not be read
     */
    public boolean uploadFile(ICServerFile aSrcFile,int aType,File aDestFile)
            throws EFDataServerException,IOException {
        if (aSrcFile==null || aDestFile==null) return false;
    
        /* read server data first */
        EFDataSpec profileSpec = aSrcFile.getDataSpec();
        
        EFDataContainer tData = super.getChannelIntf().getData(profileSpec);

        if (tData == null) {
          return false;
        }
          
        // The profile bytes live in the data part keyed ICCP; a missing part, container or buffer
        // returns false before the destination file is created.
        CBICCProfilePart tProfilePart = (CBICCProfilePart)tData.findDataPart("ICCP");
          
        if (tProfilePart == null) {
          return false;
        }
        byte[] buffer = tProfilePart.getProfileData();
          
        if (buffer == null) {
          return false;
        }

        FileOutputStream out = new
        FileOutputStream(aDestFile);
        out.write(buffer);
        out.close();
          
        // Mark the written file with the ICC manager file type
        EFPlatformUtils.setFileType(aDestFile.toString(),"ICCM");
        m_localModel.refresh();
          
        return true; // file uploaded successfully
    }
    
    
    public Object getPref(String sig) {
        // With no container, preferences read as null and writes are dropped.
        return m_container==null? null : m_container.getPref(sig);
    }
    
    public void setPref(String sig, Object obj) {
        if (m_container != null)
            m_container.setPref(sig,obj);
    }
    
    public ICServerPane getServerPane(){
        return m_parent.getServerPane();
    }
    public Rectangle getWindowBounds(){
      m_winBounds = (Rectangle)(getPref("ICCManagerBounds"));
      if(m_winBounds!= null){
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
         
         // Width and height are clamped to between 10 and the screen size; for a 1920-pixel screen
         // a stored width of 3000 becomes 1920.
         m_winBounds.width = Math.min(dim.width,Math.max(10,m_winBounds.width));
         m_winBounds.height =  Math.min(dim.height,Math.max(10,m_winBounds.height));
         // x stays between 10 minus the width and the screen width minus 10, so at least 10 pixels
         // remain visible: width 1920 limits x to between -1910 and 1910.
         m_winBounds.x = Math.min(dim.width-10,Math.max(10 - m_winBounds.width,m_winBounds.x));
         // y is kept between 0 and the screen height minus 10, so the window's top edge is never
         // above the screen.
         m_winBounds.y = Math.min(dim.height-10,Math.max(0,m_winBounds.y));
      }
      return m_winBounds;
    }
    public void setWindowBounds(Rectangle aRect){
      // A null rectangle is ignored, leaving the previous bounds and the stored preference
      // unchanged.
      if(aRect!=null){
        m_winBounds = aRect;
        setPref("ICCManagerBounds",m_winBounds);
      }
    }
}
