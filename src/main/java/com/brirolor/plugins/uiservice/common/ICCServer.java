package com.brirolor.plugins.uiservice.common;

import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.CBDeviceAttributePart;
import com.brirolor.plugins.server.CBICCGlobalSettingPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoData;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFDebugUtils;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.util.Vector;

public abstract class ICCServer implements EFSubscriberIntf
{
  // Device Type
  public final static String CMYKDEVICE = "CMYK";
  public final static String RGBDEVICE = "RGB";
  public final static String GRAYDEVICE = "GRAY";
  public final static String kProfileTypeQuery = "SYSTEM.ARCH.MISCELLANEOUS.TYPE";
  public final static String kOutputProfileKeys[] = { "OUTPUT", "CTP_PLATE", "CTP_PROOFER" };

  // Output Profile Type
  public final static int kNormalType = 0;
  public final static int kCTPType = 1;
  public final static int kProoferType = 2;

  // Server references
  private EFPrefManagerIntf m_prefMgrIntf;
  private EFServerIntf m_server;
  private EFChannelIntf m_channel;
  private CBFlamingoAPIIntf mAPI;
  private boolean m_needCloseChannel = false;

  // Global Settings
  private EFDataContainer m_globalSettings;
  private CBDeviceAttributePart m_deviceAttr;

  // Group List
  private Vector m_groups;

  // Data Model specific to the group
  private ICServerProfModel m_serverModels[];

  private boolean m_ShowTime = true;

  private int mProfileType = kNormalType;

  /**
   * ICCServer constructor
   */
  public ICCServer(EFServerIntf aServer, EFChannelIntf aChannel,
                   String aChannelSig) throws EFDataServerException
  {
    this(null, aServer, aChannel, aChannelSig);
  }

  public ICCServer(EFPrefManagerIntf aPrefMgr,
                   EFServerIntf aServer,
                   EFChannelIntf aChannel,
                   String aChannelSig) throws EFDataServerException
  {
    m_prefMgrIntf = aPrefMgr;

    m_server = aServer;
    m_channel = aChannel;
    if (m_channel == null) // if no channel passed in, open one
    {
      // Channel was opened here, so this object owns it; exitCleanup and the failure paths below
      // close it only when this flag is set.
      m_channel = m_server.openChannel(aChannelSig);
      m_needCloseChannel = true;
    }
    else
    {
      m_needCloseChannel = false;
    }

    // Get the CBFlamingoAPIIntf
    if (m_channel instanceof CBServerChannel)
    {
      mAPI = (CBFlamingoAPIIntf) ((CBServerChannel) m_channel).getCommandAPI();
    }

    // Determine the output profile type
    loadProfileType();

    try
    {
      m_globalSettings = loadICCGlobalSettings();
      m_deviceAttr = loadICCDeviceAttributes();
      m_groups = loadICCGroupList();
      // One slot per group, filled lazily by getServerModel; slots stay null until first
      // requested, so every loop over m_serverModels must skip nulls.
      m_serverModels = new ICServerProfModel[m_groups.size()];
      m_ShowTime = loadShowTime();
    }
    catch (EFDataServerException e)
    {
      // A load failure must not leak a channel this constructor opened itself; a caller-supplied
      // channel stays open for the caller.
      if (m_needCloseChannel)
          m_channel.closeChannel();
      throw e;
    }

    // Listen for changes on the channel and the property change event as well
    try
    {
      // Event classes registered here must match the branches in update(): 1060 property, 1050 ICC
      // profile change, 3000 internal, 1040 dataset.
      m_server.add(this, new EFEvent(CBServerDefs.EVENT_CLASS_PROPERTY));
      m_server.add(this, new EFEvent(CBServerDefs.EVENT_CLASS_ICCM));
      m_server.add(this, new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL));
      m_server.add(this, new EFEvent(CBServerDefs.EVENT_CLASS_DATASET, CBServerDefs.EVENT_ACTION_CHANGED));
    }
    catch (EFPublisherException e)
    {
      if (m_needCloseChannel)
          m_channel.closeChannel();
      // Subscriptions made before the failing add are undone, so a half-registered object never
      // receives events.
      m_server.remove(this);
      throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
          e,
          "Can't register event: class=1050; EFPublisherException=\"" + e.toString());
    }
  }

  /**
   * Get the EFServerIntf
   */
  public EFServerIntf getServerIntf()
  {
    return m_server;
  }

  /**
   * Get the EFChannelIntf
   */
  public EFChannelIntf getChannelIntf()
  {
    return m_channel;
  }

  public boolean isShowDateTime()
  {
    return m_ShowTime;
  }

  /**
   * Defaults to showing the time: only a successful read of a value other than "V_ENB" turns it
   * off; a server error leaves it on.
   */
  private boolean loadShowTime()
  {
    try
    {
      EFServerProperty svrProp = new EFServerProperty("P_SYST_SHOWTIME");
      svrProp = m_channel.getProperty(svrProp);
      Object val = svrProp.getValue();
      if (!val.equals("V_ENB"))
        return false;
    }
    catch (EFDataServerException e)
    {
    }
    return true;
  }

  /**
   * Get the group list
   */
  public Vector getGroupList()
  {
    return m_groups;
  }

  /**
   * Get group index
   */
  public int getGroupIndex(EFDataSpec aGroup)
  {
    EFDataSpec grp;

    // Groups are matched by server key only, not by name, since the OUTPUT group's display name is
    // rewritten at load time.
    for (int ii = 0; ii < m_groups.size(); ii++)
    {
      grp = (EFDataSpec) m_groups.elementAt(ii);
      if (grp.getServerKey().equals(aGroup.getServerKey()))
        return ii;
    }
    return -1;
  }

  /**
   * Get printer types
   */
  public Vector getPrinterTypes()
  {
    return m_deviceAttr.getColorModels();
  }

  /**
   * Get total number of server models for ICC Profiles. Use getServerModel(i, ...) to
   * get model at index i
   */
  public int getNumOfServerModels()
  {
    return m_serverModels.length;
  }

  /**
   * Get the server model at index, reloading it if bUpdate is set
   */
  public ICServerProfModel getServerModel(int aIndex, boolean bUpdate) throws EFDataServerException
  {
    EFDataSpec groupSpec;
    // An index out of range returns null rather than throwing.
    if ((aIndex >= 0) && (aIndex < m_serverModels.length))
    {
      // Check if new model is loaded, if not load it
      if ((m_serverModels[aIndex] == null) || (bUpdate))
      {
        groupSpec = (EFDataSpec) m_groups.elementAt(aIndex);
        m_serverModels[aIndex] = loadServerModel(groupSpec);
      }
      return m_serverModels[aIndex];
    }
    return null;
  }

  /**
   * Return the output model type index.
   * 
   * @return int index, -1 if none.
   */
  public int getOutputServerModelType()
  {
    // Only models already loaded are seen; if the output model's slot is still null this returns
    // -1 even though an OUTPUT group exists.
    int type = -1;
    for (int i = 0; i < m_serverModels.length; i++)
    {
      if (m_serverModels[i] instanceof ICOutputProfModel)
      {
        type = i;
        break;
      }
    }
    return type;
  }

  /**
   * Get the global settings
   */
  public CBICCGlobalSettingPart getGlobalSettings(boolean bUpadte) throws EFDataServerException
  {
    // The container is refetched when bUpadte is set, replacing any parts set locally but not yet
    // sent.
    if ((m_globalSettings == null) || (bUpadte))
      m_globalSettings = loadICCGlobalSettings();

    CBICCGlobalSettingPart part = (CBICCGlobalSettingPart) m_globalSettings.findDataPart("ICCB");
    if (part == null)
      return null;
    return part;
  }

  /**
   * Set the global settings
   */
  public void setICCGlobalSettings(CBICCGlobalSettingPart aPart) throws EFDataServerException
  {
    // Replaces the part in the cached container and pushes the whole container, so other parts in
    // it are resent with their cached values.
    m_globalSettings.setDataPart(aPart);
    m_channel.setData(m_globalSettings);
  }

  /**
   * Check if global settings can be changed at run time
   */
  public boolean canSetGlobalSettings()
  {
    try
    {
      CBICCGlobalSettingPart part = getGlobalSettings(false);

      String curCMYK = part.getCurrentCMYKSimStyle();
      Vector vecCMYK = part.getCMYKSimStyleList();
      String curRGB = part.getCurrentRGBSimStyle();
      Vector vecRGB = part.getRGBSimStyleList();
      /*
       * If any valid list exists and that list has had more than one item, we will
       * assume the caller can change things.
       */
      if ((curCMYK != null && vecCMYK != null && vecCMYK.size() > 1)
          || (curRGB != null && vecRGB != null && vecRGB.size() > 1))
        return true;
      else
        return false;
    }
    catch (EFDataServerException e)
    {
      return false;
    }
  }

  /**
   * Rename an ICC Profile File At the profile name level
   */
  public void renameICCFile(EFDataSpec aSpec, String aNewDesc) throws EFDataServerException
  {
    EFDataSpec newSpec = new EFDataSpec("????", -1, aNewDesc, null);
    m_channel.renameData(aSpec, newSpec);
  }

  /**
   * Check if the file description exists
   */
  public boolean isFileDescExists(String aDescription)
  {
    // Only loaded models are searched; a description used in a group that was never loaded is not
    // detected.
    for (int ii = 0; ii < m_serverModels.length; ii++)
    {
      if (m_serverModels[ii] != null)
      {
        if (m_serverModels[ii].isFileDescExists(aDescription))
          return true;
      }
    }

    return false;
  }

  /**
   * get the localized string of the given string
   */
  public String localize(String aStr)
  {
    try
    {
      return m_channel.localize(aStr);
    }
    catch (EFDataServerException e)
    {
      // if exception, simply return the original string
      return aStr;
    }
  }

  /**
   * Load the group list
   */
  public Vector loadICCGroupList() throws EFDataServerException
  {
    EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_GROUP);
    spec.setLocalize(true);
    Vector groups = m_channel.getList(spec);
    // Name the output group after the current profile type
    for (int i = 0; i < groups.size(); i++)
    {
      EFDataSpec group = (EFDataSpec) groups.elementAt(i);
      // Only the OUTPUT group is renamed, e.g. with mProfileType 1 its name becomes the localized
      // "CTP_PLATE".
      if (group.getServerKey().equals("OUTPUT"))
      {
        group.setName(localize(kOutputProfileKeys[mProfileType]));
      }
    }
    return groups;
  }

  /**
   * Load the list of ICC Profiles in the specified group
   */
  public Vector loadICCFileList(EFDataSpec aGroupSpec) throws EFDataServerException
  {
    EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_PROFILE);
    spec.addProperty("DKIG", aGroupSpec.getServerKey());
    return m_channel.getList(spec);
  }

  /**
   * Load the complete list of files, given the group spec
   */
  public void loadFiles(ICServerProfModel aModel) throws EFDataServerException
  {
    EFDataSpec groupSpec = aModel.getDataSpec();

    // Get the list of profiles from the server
    Vector srvProfList = loadICCFileList(groupSpec);
    Vector clintProfList = new Vector();
    CBICCProfileSpec fileSpec;

    for (int ii = 0; ii < srvProfList.size(); ii++)
    {
      fileSpec = (CBICCProfileSpec) srvProfList.elementAt(ii);
      ICServerFile file = loadFileData(aModel, fileSpec);
      clintProfList.addElement(file);
    }

    // Update the client model with the new list
    aModel.setFiles(clintProfList);
  }

  /**
   * Load the Profile Data for a given file
   */
  public ICServerFile loadFileData(ICServerProfModel aModel, CBICCProfileSpec aFileSpec)
      throws EFDataServerException
  {
    ICServerFile file;

    // The group spec comes from the model, so aFileSpec must belong to that model's group.
    CBICCSettingPart settings = loadICCFileSettings(aModel.getDataSpec(),
        aFileSpec);

    // The file subclass follows the model subclass; any other model type fails with code 11007.
    if (aModel instanceof ICSrcProfModel)
    {
      file = new ICSourceFile(aFileSpec, settings);
    }
    else if (aModel instanceof ICSimuProfModel)
    {
      file = new ICSimulationFile(aFileSpec, settings);
    }
    else if (aModel instanceof ICOutputProfModel)
    {
      file = new ICOutputFile(aFileSpec, settings);
    }
    else
    {
      throw new EFDataServerException(this,
          EFGlobalErrors.E_DATASRV_INVALID_DATA_TYPE, null, "");
    }

    return file;
  }

  /**
   * Load the ICC File Settings
   */
  public CBICCSettingPart loadICCFileSettings(EFDataSpec aGroupSpec, EFDataSpec aFileSpec)
      throws EFDataServerException
  {
    EFDataSpec settingSpec = new EFDataSpec(aFileSpec.getName(),
        CBServerDefs.DATASET_ICC_SETTING,
        aFileSpec.getServerKey(),
        null);

    String groupKey = aGroupSpec.getServerKey();
    settingSpec.addProperty("DKIG", groupKey);

    EFDataContainer container = m_channel.getData(settingSpec);

    return (CBICCSettingPart) container.findDataPart("ICCS");
  }

  /**
   * Set the ICC File Settings only Measurement Data is allowed to be changed
   */
  public EFDataSpec setICCFileSettings(EFDataSpec aGroupSpec, EFDataSpec aFileSpec,
                                       CBICCSettingPart aNewPart,
                                       CBICCSettingPart aOldPart) throws EFDataServerException
  {
    CBRevertableProperty prop;

    new EFDataSpec(aFileSpec.getName(),
        CBServerDefs.DATASET_ICC_SETTING,
        aFileSpec.getServerKey(),
        null);

    /*
     * The only file setting that can change is the measurement id If this id is
     * changing, then set the property for output measurement data name
     */
    if (aNewPart.getMeas() != null && aOldPart.getMeas() != null)
    {
      if (!aNewPart.getMeas().equals(aOldPart.getMeas()))
      {
        /*** Set the new measurement id ***/
        prop = new CBRevertableProperty("P_ICPR_OUTDN");
        prop.addVarKey(aGroupSpec);
        prop.addVarKey(aFileSpec);
        prop.setValue(aNewPart.getMeas());
        m_channel.setProperty(prop);
      }
    }

    return null;
  }

  /* * Load the ICC Global Settings */
  public EFDataContainer loadICCGlobalSettings() throws EFDataServerException
  {
    // get the spec
    EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_GLOBAL);

    // get the settings from the server
    EFDataContainer container = m_channel.getData(spec);

    /* stamp it with the spec */
    container.setDataSpec(spec);
    return container;
  }

  /**
   * Load the ICC device attributes
   */
  public CBDeviceAttributePart loadICCDeviceAttributes() throws EFDataServerException
  {
    // get the spec
    EFDataSpec spec = new EFDataSpec("????", CBServerDefs.DATASET_DEVICE_ATTRIBUTES);

    // get the settings from the server
    EFDataContainer container = m_channel.getData(spec);

    CBDeviceAttributePart part = (CBDeviceAttributePart) container.findDataPart("DVAT");
    /* check if DeviceAttributePart is found */
    if (part == null)
    {
      throw new EFDataServerException(this,
          EFGlobalErrors.E_DATASRV_NOT_FOUND, null, "");
    }

    return part;
  }

  /**
   * Load the Server Model for a given group
   */
  public ICServerProfModel loadServerModel(EFDataSpec aGroupSpec) throws EFDataServerException
  {
    String groupKey = aGroupSpec.getServerKey();
    ICServerProfModel model = null;

    // Create the appropriate model type;
    if (groupKey.equals("RGBSOURCE"))
    {
      model = new ICSrcProfModel(m_prefMgrIntf, m_server, m_channel, aGroupSpec);
    }
    else if (groupKey.equals("SIMULATION"))
    {
      model = new ICSimuProfModel(m_prefMgrIntf, m_server, m_channel, aGroupSpec);
    }
    else if (groupKey.equals("OUTPUT"))
    {
      model = new ICOutputProfModel(m_prefMgrIntf, m_server, m_channel, aGroupSpec);
    }

    else
    {
      return null; // unknown group
    }
    // Load all files in the group
    loadFiles(model);

    return model;
  }

  /**
   * Synchronized so server events are handled one at a time against the shared model array.
   */
  public synchronized void update(EFEvent tEvent)
  {
    // see what kind of event - properity or ICCM
    int evtClass = tEvent.getEventClass();
    if (evtClass == CBServerDefs.EVENT_CLASS_PROPERTY)
    {
      processPropertyEvent(tEvent);
    }
    else if (evtClass == CBServerDefs.EVENT_CLASS_INTERNAL)
    {
      processInternalEvent(tEvent);
    }
    else if (evtClass == CBServerDefs.EVENT_CLASS_ICCM)
    {
      processICCMEvent(tEvent);
    }
    else if (evtClass == CBServerDefs.EVENT_CLASS_DATASET)
    {
      processDatasetEvent(tEvent);
    }
  }

  /**
   * Process changed datasets.
   */
  protected void processDatasetEvent(EFEvent e)
  {
    // does nothing as yet
  }

  /**
   * Handle the property change events for Output Measurement Data Name and mixed media
   */
  protected void processPropertyEvent(EFEvent tEvent)
  {
    CBRevertableProperty prop = (CBRevertableProperty) tEvent.getEventData();
    String key = prop.getConstKey();

    // Measurement name changes are applied to the cached OUTPUT model; mixed media changes are
    // forwarded to the output model only when it is loaded.
    if (key.equals("P_ICPR_OUTDN"))
    {
      processOutputMeasDataName(prop);
    }
    else if (key.equals("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA"))
    {
      int outputIndex = getOutputServerModelType();
      if (outputIndex != -1)
      {
        // Update the Output panel.
        m_serverModels[outputIndex].update(tEvent);
      }
    }
  }

  protected void processOutputMeasDataName(CBRevertableProperty aProp)
  {
    EFDataSpec groupSpec = new EFDataSpec("????",
        CBServerDefs.DATASET_ICC_GROUP,
        "OUTPUT",
        null);

    int index = getGroupIndex(groupSpec);
    // No OUTPUT group means there is nothing to update.
    if (index == -1)
    {
      return;
    }

    // The slot may still be null if the OUTPUT model was never requested.
    ICServerProfModel model = m_serverModels[index];
    if (model == null)
    {
      return;
    }

    // Variable key 1 is the file spec, matching the order used in setICCFileSettings where the
    // group spec is added first.
    CBICCProfileSpec evtFileSpec = (CBICCProfileSpec) aProp.getVarKey(1);

    // Find the corresponding profile and update the measurement id

    for (int ii = 0; ii < model.getNumFiles(); ii++)
    {
      ICOutputFile file = (ICOutputFile) model.getFile(ii);
      CBICCProfileSpec profileSpec = file.getDataSpec();
      if (evtFileSpec.equals(profileSpec))
      {
        // Update with new value
        EFDataSpec measID = (EFDataSpec) aProp.getOrigValue();
        file.setMeasMethod(measID);
        model.setFileAt(ii, file);
        // Refresh the UI
        updateAllViews();
        break;
      }
    }
  }

  /**
   * Process an internal event; refreshes the views if the event's model belongs to
   * this server
   */
  protected void processInternalEvent(EFEvent tEvent)
  {
    int action = tEvent.getEventAction();

    switch (action)
    {
    case CBServerDefs.EVENT_ACTION_UPDATEUI:
      ICDefModel model = (ICDefModel) tEvent.getEventData();
      for (int ii = 0; ii < m_serverModels.length; ii++)
      {
        // Identity comparison: only events for a model owned by this server refresh the views.
        if (model == m_serverModels[ii])
        {
          updateAllViews();
          break;
        }
      }
      break;
    }
  }

  /**
   * Process an ICC profile add/delete/modify/rename event from server
   */
  protected void processICCMEvent(EFEvent tEvent)
  {
    ICServerProfModel model = getModelFromEvent(tEvent);

    if (model == null)
      return; // Group not found in model

    EFDataContainer ctnr = (EFDataContainer) tEvent.getEventData();
    CBICCProfileSpec newSpec = (CBICCProfileSpec) ctnr.getDataSpec();

    // Locks the model so file list edits from one event are not interleaved with other users of
    // the same model.
    synchronized (model)
    {
      switch (tEvent.getEventAction())
      {
      case CBServerDefs.EVENT_ACTION_ADDED:
        // For add, file should not exist
        processAddICCFile(model, newSpec);
        break;

      case CBServerDefs.EVENT_ACTION_DELETED:
        processDeleteICCFile(model, newSpec);
        break;

      case CBServerDefs.EVENT_ACTION_RENAMED:
        processRenameICCFile(model, newSpec);
        break;

      // Actions 5 and 6 are both handled as a reload of the file.
      case CBServerDefs.EVENT_ACTION_REPLACED:
      case CBServerDefs.EVENT_ACTION_CHANGED:
        processChangeICCFile(model, newSpec);
        break;
      }
    }
  }

  /**
   * Process an ICC Profile add event from server: load the file data and add it to
   * the model
   */
  protected void processAddICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
  {
    try
    {
      ICServerFile file = loadFileData(aModel, aSpec);
      aModel.addFile(file);
    }
    catch (EFDataServerException e)
    {
      EFDebugUtils.dbgMsg("in processAddICCFile, e = " + e);
    }
  }

  /**
   * Process an ICC Profile rename event from server: reload the file and notify the
   * model
   */
  protected void processRenameICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
  {
    // Rename reuses the change path: the file is reloaded and replaced by spec, or added if not
    // found.
    processChangeICCFile(aModel, aSpec);

    // notify the model of the rename
    aModel.update(null);
  }

  /**
   * Process an ICC Profile change event from server: reload the file data and replace
   * or add it in the model
   */
  protected void processChangeICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
  {
    try
    {
      ICServerFile file = loadFileData(aModel, aSpec);

      // The file is loaded before the lookup, so a load failure leaves the model unchanged.
      int index = aModel.getProfileIndex(aSpec);
      // existing file, replace it
      if (index != -1)
      {
        aModel.setFileAt(index, file);
        updateAllViews();
      }
      else
      {
        aModel.addFile(file);
      }
    }
    catch (EFDataServerException e)
    {
      EFDebugUtils.dbgMsg("in processAddICCFile, e = " + e);
    }
  }

  /**
   * Process an ICC Profile delete event from server: remove the matching file from
   * the model
   */
  protected void processDeleteICCFile(ICServerProfModel aModel, CBICCProfileSpec aSpec)
  {
    /*
     * If the file object is not found, the delete is a no-op.
     */
    for (int ii = 0; ii < aModel.getNumFiles(); ii++)
    {
      // Matching uses spec equality; at most the first matching file is removed.
      ICServerFile file = (ICServerFile) aModel.getFile(ii);
      CBICCProfileSpec spec = file.getDataSpec();

      if (spec.equals(aSpec))
      {
        aModel.removeFile(ii);
        updateAllViews();
        break;
      }
    }
  }

  /**
   * Get the ICSimu/Input/Output array base based on the information in the event
   */
  protected ICServerProfModel getModelFromEvent(EFEvent tEvent)
  {
    String groupKey = getGroupKey(tEvent);

    // Events without a DKIG group property are ignored.
    if (groupKey == null)
      return null;

    ICServerProfModel model;

    for (int ii = 0; ii < m_serverModels.length; ii++)
    {
      model = m_serverModels[ii];

      // Unloaded groups have no model, so their events are dropped; the files are read fresh when
      // the model is later loaded.
      if (model != null)
      {
        EFDataSpec spec = model.getDataSpec();

        if (spec.getServerKey().equals(groupKey))
          return model;
      }
    }

    return null;
  }

  /**
   * Get the group key information from the event data by first converting it to a data
   * container.
   */
  protected String getGroupKey(EFEvent tEvent)
  {
    EFDataContainer ctnr = (EFDataContainer) tEvent.getEventData();

    // Get the group information from the data spec

    EFDataSpec newSpec = ctnr.getDataSpec();

    return newSpec.getProperty("DKIG");
  }

  /**
   * Exit cleanup - Store any settings, if required and remove listener for server
   * events.
   */
  public void exitCleanup(int aCmdCode) throws EFDataServerException
  {
    // Each loaded model cleans up first and its slot is cleared, so later events find no model.
    for (int ii = 0; ii < m_serverModels.length; ii++)
    {
      if (m_serverModels[ii] != null)
      {
        m_serverModels[ii].exitCleanup(aCmdCode);
        m_serverModels[ii] = null;
      }
    }

    // Remove the listeners
    m_server.remove(this);

    // Close the channel
    if (m_channel != null && m_needCloseChannel && aCmdCode != 1)
      m_channel.closeChannel();

    m_channel = null;
  }

  /**
   * Update the views when something has changed. Has to be implemented in subclass to
   * determine how to update the views
   */
  public abstract void updateAllViews();

  private void loadProfileType()
  {

    if (m_channel instanceof CBServerChannel)
    {
      CBFlamingoAPIIntf api = (CBFlamingoAPIIntf) ((CBServerChannel) m_channel).getCommandAPI();
      try
      {
        String type = api.getProperty(kProfileTypeQuery);
        if (type != null)
        {
          boolean found = false;
          // The index of the matching key becomes the profile type, e.g. "CTP_PROOFER" gives 2;
          // unknown or missing values keep kNormalType.
          for (int i = 0; i < kOutputProfileKeys.length && !found; i++)
          {
            if (type.equals(kOutputProfileKeys[i]))
            {
              mProfileType = i;
              found = true;
            }
          }
        }
      }
      catch (Exception e)
      {
        System.out.println("No server key for " + kProfileTypeQuery);
      }
    }
  }

  public int getProfileType()
  {
    return mProfileType;
  }

  public static String getOutputProfileKey(int type)
  {
    // Out of range types fall back to kNormalType, so -1 or 7 both give "OUTPUT".
    if (type > kProoferType || type < kNormalType)
      type = kNormalType;
    return kOutputProfileKeys[type];
  }

  public boolean isMixedMediaEnabled()
  {
    String state = getMediaDefinedProfileOption();
    // Only the exact value "ON" counts as enabled; a missing value or a failed read counts as off.
    return (state != null && state.equals("ON"));
  }

  public String getMediaDefinedProfileOption()
  {
    String state = null;
    if (m_channel instanceof CBServerChannel)
    {
      CBFlamingoAPIIntf api = (CBFlamingoAPIIntf) ((CBServerChannel) m_channel).getCommandAPI();
      try
      {
        state = api.getProperty("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA");
      }
      catch (CBFlamingoAPIException e)
      {
        System.out.println("No server key for CURRENT.USEMIXEDMEDIA");
      }
    }
    return state;
  }

  /**
   * Set whether the media defined profile is used.
   */
  public void setUseMediaDefinedProfile(boolean state)
  {
    if (m_channel instanceof CBServerChannel)
    {
      CBFlamingoAPIIntf api = (CBFlamingoAPIIntf) ((CBServerChannel) m_channel).getCommandAPI();
      String val = (state) ? "ON" : "OFF";
      try
      {
        api.setProperty("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA", val);
      }
      catch (Exception e)
      {
        System.out.println("Can't set CURRENT.USEMIXEDMEDIA");
      }
    }
  }

  /* Function to check if the attribute above is mutable */
  public boolean isMutableMediaDefinedProfileOption()
  {
    Vector options = null;
    if (m_channel instanceof CBServerChannel)
    {
      CBFlamingoAPIIntf api = (CBFlamingoAPIIntf) ((CBServerChannel) m_channel).getCommandAPI();
      try
      {
        options = api.getList("SYSTEM.SETTINGS.TEMPLATE.USEMIXEDMEDIA");
      }
      catch (Exception e)
      {
        System.out.println("No server key for TEMPLATE.USEMIXEDMEDIA");
      }
    }
    // The option is mutable only when the template lists more than one choice.
    return (options != null && options.size() > 1);
  }

  /**
   * Load the target data set for the given ICC profile from the server.
   */
  public s_color_dataset getTargetForICCProfile(ICServerFile iccFile)
  {
    s_color_dataset targetSet = null;

    try
    {
      String id = iccFile.getDataSpec().getServerKey();

      // Request the target set with a shared lock
      Vector option = new Vector();
      option.addElement(new CBFlamingoKey("LOCK", "LKSH"));
      CBFlamingoKey queryKey = new CBFlamingoKey(id, "");

      // The target data is loaded through an EDIT channel
      EFChannelIntf editChannel = m_server.openChannel("EDIT");
      CBFlamingoAPIIntf colorAPI = (CBFlamingoAPIIntf) ((CBServerChannel) editChannel).getCommandAPI();
      CBFlamingoData target = colorAPI.loadTargData(queryKey, option);
      editChannel.closeChannel();

      // Fetch the target set.
      targetSet = target.getData();
    }
    catch (Exception e)
    {
      // Any failure, including a non CBServerChannel, is printed and null is returned.
      e.printStackTrace();
    }
    return targetSet;
  }
}
