/*
 * Backs a spot color editor by turning each editing action into a request on the server channel
 * that it inherits from ICCServer. Most requests are a spot data spec whose SPOT_FUNC_NAME
 * property names the command and whose attachments carry the arguments. Commands that return
 * nothing go out through setData. Queries go through getData, and their reply is read from the
 * OUTPUTDATA Vector attachment, usually its first element. The class also drives a measuring
 * device. start and stop each launch a helper thread and then block in wait() until
 * update(EFMouseMeasEvent) records the outcome in m_success and calls notify(). Later measurement
 * events are converted to CMYK with a converter built from the cached output profile, and the
 * result is pushed to the registered listeners.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.color.icc.CWICC_Profile;
import com.brirolor.plugins.server.CBICCProfilePart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.CBPrintDoc;
import com.brirolor.plugins.uiservice.common.ICCServer;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.iccmgr.ICCException;
import com.brirolor.plugins.uiservice.iccmgr.ICLocalFile;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFByteUtil;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFMouseMeasDevice;
import com.brirolor.util.misc.EFMouseMeasEvent;
import com.brirolor.util.misc.EFMouseMeasListenerIntf;
import com.brirolor.util.misc.EFMousitometer;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.misc.EFRGB2CMYKConverter;
import com.brirolor.util.misc.EFSpectralMouse;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.misc.EyeOneES1000;
import com.brirolor.util.notify.EFEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * The instance monitor is shared by start, stop and both update methods, so device results and
 * server events are handled one at a time. The listener interface is how device threads report
 * back into this object.
 */
public class SCEditorDoc extends ICCServer implements EFMouseMeasListenerIntf
{
	// The parent frame
	public SCEditor m_parent;

  /**
   * A print document on the same channel as this object, used here only to list paper sizes and
   * trays.
   */
  private CBPrintDoc m_print;

	/** Runs the device start workload on its own thread. */
	static class StartThread extends Thread
	{
    SCEditorDoc doc;
    String  port;

		/**
		 * The thread keeps the document rather than the device, so run reads m_tDevice when it
		 * executes. start therefore assigns the device before it launches this thread.
		 */
		public StartThread (SCEditorDoc doc, String port)
		{
			this.doc = doc;
      this.port = port;
		}

  	/** Called from the Java runtime. */
		public void run ()
		{
			// Start the device.
			doc.m_tDevice.start (port);
		}
	}

	/** Runs the device stop workload on its own thread. */
	static class StopThread extends Thread
	{
    SCEditorDoc doc;

		/**
		 * The outcome of the stop is not returned by run; it arrives later as a device event
		 * through update.
		 */
		public StopThread (SCEditorDoc doc)
		{
			this.doc = doc;
		}

  	/** Called from the Java runtime. */
		public void run ()
		{
			// Stop the device.
			doc.m_tDevice.stop ();
		}
	}

  /**
   * Filled in the constructor from the localized string tables with indexes 1 and 0.
   */
  private String[] errorString = null;
  private String[] commonString  = null;
  
  /**
   * Raw bytes of the current output profile, filled by updateOutputProfile through loadProfile. It
   * is null until then, or when the profile is not found. start reads it when it builds the
   * converter, so a later profile change has no effect on a converter that is already built.
   */
  private byte[] m_tOutputProfile;

  /**
   * Chosen in start from the device description and null before the first start; stop returns
   * false while it is null.
   */
  private EFMouseMeasDevice m_tDevice = null;
  private EFRGB2CMYKConverter m_tConverter = null;
  /**
   * Written by update while holding the monitor and read by start and stop after wait() returns,
   * so both sides go through the same lock.
   */
  private boolean m_success;
  /**
   * Created on the first addCMYKDataListener call; each entry receives every converted CMYK
   * reading.
   */
  private Vector m_tCMYKDatalisteners; // of SCCMYKDataListenerIntf
  /**
   * The same object as the preference manager given to the constructor, cast to a second
   * interface; getPref and setPref go through it.
   */
  private EFContainerIntf m_container; // the aPrefMgr seen as a container
  
  /**
   * Set only when the channel is a CBServerChannel; for any other channel it stays null.
   */
  private CBFlamingoAPIIntf mAPI;
  private String mSpotType;

  /**
   * Page-type keys. kAllPageTypesHaveSamePaperAndTray holds the same string as PATCH8x8_PAGE.
   */
  public static final String kAllPageTypesHaveSamePaperAndTray = "PATCH8X8_PAGE";
  public static final String PATCH8x4_PAGE = "PATCH8X4_PAGE";
  public static final String PATCH8x8_PAGE = "PATCH8X8_PAGE";
  public static final String VAR3x7_PAGE = "VAR3X7_PAGE";
  public static final String COLORSEARCH_PAGE = "COLORSEARCH_PAGE";

  /**
   * The superclass sets up the channel first, so getChannelIntf is already usable when the print
   * document is built below.
   */
  public SCEditorDoc (SCEditor parent, EFPrefManagerIntf aPrefMgr,
                      EFServerIntf aServer, EFChannelIntf tChannel)
    throws EFDataServerException
  {
    super (aPrefMgr, aServer, tChannel, "SPOT");
    // If the preference manager does not also implement EFContainerIntf, this cast throws
    // ClassCastException and construction fails.
    m_container = (EFContainerIntf) aPrefMgr; // aPrefMgr implements both interfaces

    m_parent = parent;

    m_print = new CBPrintDoc (getChannelIntf ());

    errorString = EFStringResMgr.getLocalizedStrings(1); // ERROR_CLASS
	commonString = EFStringResMgr.getLocalizedStrings (0); //COMMON TAG

    //to get the spot server API
    if (tChannel instanceof CBServerChannel)
    {
      // Reaches the command API through the server channel's getCommandAPI.
      mAPI = (CBFlamingoAPIIntf)((CBServerChannel)tChannel).getCommandAPI();
    }
  }

  public SCEditor getParent()
  {
    return m_parent;
  }

	// Start receiving events from the spectral mouse, zero the mouse
	// and attach the supplied device to the puck.
	public synchronized boolean start (String device, String port)
	{
    m_tConverter =
      new EFRGB2CMYKConverter ("EFIDensitometer100.ICM", m_tOutputProfile);

    if ("EFI Densitometer 100".equals (device))
    {
      m_tDevice = new EFMousitometer();
    }
    else if (device.equals ("EFI Old Spectrometer 1000"))
    {
      m_tDevice = new EFSpectralMouse();
      // This device is asked for CIE XYZ data, which is what the XYZ branch in update expects.
      m_tDevice.setMeasurementDataType ("INSTR_GEN_CIEXYZ");
    }
    else
    {
      // Any other description string, including an unknown one, selects this device.
      m_tDevice = new EyeOneES1000();
      m_tDevice.setMeasurementDataType ("INSTR_GEN_CIEXYZ");
    }

    // The listener is registered before the start thread runs, so the start outcome event can
    // reach update and end the wait below.
    m_tDevice.addListener (this);

    // Start the device via a separate thread.
    m_success = false;
		StartThread tThread = new StartThread (this, port);
		tThread.start ();
		try
		{
			// wait() releases the monitor, which lets the synchronized update method run, store
			// the outcome and notify. There is no timeout, so if the device never reports, this
			// call blocks until the thread is interrupted. After an interrupt the method returns
			// whatever m_success holds at that moment.
			wait ();
		}
    // Wait until the startup procedure is complete.
    catch (InterruptedException e){}

		return m_success;
	}

  // Stop the device and wait until it reports the result.
  public synchronized boolean stop ()
  {
    // With no device there is nothing to stop, so the method returns false at once instead of
    // waiting.
    if (m_tDevice == null)
      return false;

		// Stop the device via a separate thread.
		m_success = false;
		StopThread tThread = new StopThread (this);
		tThread.start ();
		try
		{
			// Blocks in the same way as start. The result is true only when update set m_success
			// before notifying, and an interrupt returns false.
			wait ();
			if (m_success == true)
				return true;
		}
    // Wait until the stop procedure is complete.
    catch (InterruptedException e)
    {
      return false;
    }

		return false;
	}

  /**
   * Not synchronized. A listener that is already present, by equals, is ignored, so each listener
   * is called at most once per reading.
   */
  public void addCMYKDataListener (SCCMYKDataListenerIntf tListener)
  {
    if (m_tCMYKDatalisteners == null)
      m_tCMYKDatalisteners = new Vector ();
    if (m_tCMYKDatalisteners.contains (tListener))
      return;
    m_tCMYKDatalisteners.addElement (tListener);
  }

  /**
   * Handles start/stop results of the device and converts measurement
   * data to CMYK for the registered listeners.
   */
  public synchronized void update(EFMouseMeasEvent e)
  {
	// Types 1 and 3 record success and types 2 and 4 record failure; each of these wakes the
	// thread waiting in start or stop. Every other type is treated as a measurement reading.
	switch (e.getType())
	{
	  case 1:
		m_success = true;
		notify();
		break;
	  case 2:
		m_success = false;
		notify();
		break;
	  case 3:
		m_success = true;
		notify();
		break;
	  case 4:
		m_success = false;
		notify();
		break;

	  default:
		// The converter returns fractions, which are scaled by 255 and truncated by the cast. For
		// example, 0.5 becomes 127.5 and is stored as 127.
		short[] tSCmyk = new short[4];

		// The branch is chosen from the device's description, not from the event, so the data
		// format is taken to match the device that start created.
		if (m_tDevice.getDescription().equals ("EFI Densitometer 100"))
		{
      // Runs the fixed reference triple through the same conversion before each densitometer
      // reading; see dumpThorData.
      dumpThorData();

		  double [] tDRGB = (double[])e.getData ();

      // convertMouseData changes the event's array in place as well as returning new values.
      float[] rgb = convertMouseData (tDRGB);

      float[] tFCmyk = m_tConverter.rgb2cmyk(rgb);

      for (int ii=0; ii<4; ii++)
        tSCmyk[ii] = (short)(tFCmyk[ii]*255);

      rgb = null;
		}
    else if (m_tDevice.getDescription().equals ("EFI Old Spectrometer 1000"))
    {
      // The XYZ values are divided by 100 before conversion. For example, Y = 95.0 becomes 0.95.
      // The cast applies before the division, which is still done in float.
      double [] tDXYZ = (double[])e.getData ();

      float [] tFXYZ = new float[3];
      for (int ii=0; ii<3; ii++)
        tFXYZ[ii] = (float)tDXYZ[ii]/100;

      float[] tFCmyk = m_tConverter.XYZ2cmyk(tFXYZ);

      for (int ii=0; ii<4; ii++)
        tSCmyk[ii] = (short)(tFCmyk[ii]*255);

      tFXYZ = null;
    }
    else  // default to the ES-1000 spectrophotometer
    {
      // Each element is one spectral sample, and the array length is used as the sample count.
      double [] spectralData = (double []) e.getData();

      float [] spectralFloatData = new float [spectralData.length];

      for (int j = 0; j < spectralData.length; j++)
      {
        spectralFloatData[j] = (float)spectralData[j];
      }

      // The spectrum is integrated to XYZ starting at 380. The first three results are then
      // divided by 100, the same scaling as the XYZ branch.
      float [] xyzValues = CWICC_Profile.fromSpectralToCIEXYZ(spectralFloatData, 380, spectralFloatData.length);

      for (int i = 0; i < 3; i++)
      {
        xyzValues[i] = (xyzValues[i] / 100);
      }

      float[] cmykValues = m_tConverter.XYZ2cmyk(xyzValues);

      System.out.println("CMYK: " + cmykValues[0] + " " + cmykValues[1] + " " + cmykValues[2] + " " + cmykValues[3]); 

      for (int i = 0; i < tSCmyk.length; i ++)
      {
        tSCmyk[i] = (short)(cmykValues[i] * 255);
      }
	}
		// Every listener receives the same short array instance, so a listener that changes it
		// affects the listeners called after it.
		for (int ii=0; ii<m_tCMYKDatalisteners.size (); ii++)
		{
        SCCMYKDataListenerIntf listener =
          (SCCMYKDataListenerIntf) m_tCMYKDatalisteners.elementAt (ii);
        listener.updateCMYKData (tSCmyk);
      }
    }
  }

  /**
   * Each of the three values has 0.15 subtracted, with negative results clamped to zero, and then
   * becomes 10 raised to the minus that value. For example, 0.65 gives 0.5 and then 10^-0.5, about
   * 0.316, while 0.10 clamps to 0 and gives 1.0. The caller's array is changed in place.
   */
  private float[] convertMouseData( double[] mouseRGB )
  {
    // subtract .15 and clamp at zero
    for (int i=0; i<3; i++)
    {
      mouseRGB[i] -= 0.15;
      if ((mouseRGB[i]) < 0)
        mouseRGB[i] = 0.0;
    }

    System.out.println( "-.15 rgb: " + mouseRGB[0] + " " + mouseRGB[1] + " " + mouseRGB[2] );

    float [] rgb = new float [3];

    for (int i=0; i<3; i++)
    {
      rgb [i] = (float) Math.pow(10, -mouseRGB [i]);
    }

    System.out.println( "converted rgb: " + rgb[0] + " " + rgb[1] + " " + rgb[2]);
    return rgb;
  }

  /**
   * Converts a fixed three-value input through convertMouseData and rgb2cmyk, printing the
   * intermediate values. The CMYK result is discarded, so the reading in progress is not affected.
   */
  private void dumpThorData()
  {
    double [] pantone1777u = {.068663765164426, .71377283488095, .63883189437277};
    System.out.println( "pantone1777u" );
    float[] rgb = convertMouseData( pantone1777u );
    m_tConverter.rgb2cmyk(rgb);
  }

	/**
	 * Closes the whole channel obtained from the superclass; later server calls on this object use
	 * that same channel.
	 */
	public void close () throws EFDataServerException
	{
		getChannelIntf ().closeChannel ();
	}

	/**
	 * Looks up the OUTPUT group among the ICC groups, lets the superclass map it to a model index,
	 * and returns the server name of each file in model order. It passes false to getServerModel,
	 * whereas getOutputProfilesWithDesc passes true.
	 */
	public String[]	getOutputProfiles() throws EFDataServerException
	{
		EFDataSpec groupSpec = new EFDataSpec
			("????", CBServerDefs.DATASET_ICC_GROUP,
			 "OUTPUT", null);

		//get the converted index
		int index = super.getGroupIndex(groupSpec);

		//get the server model
		ICServerProfModel model =  super.getServerModel(index, false);

		int size = model.getNumFiles();

		String[] result = new String[size];

		for(int ii=0; ii<size; ii++)
		{
			ICServerFile profile = (ICServerFile)model.getFile(ii);

			result[ii] = profile.getDataSpec().getName();
		}

        //mark for GC
        groupSpec  = null;
        
		return result;
	}

	public String getServerAddress() throws EFDataServerException
	{
        return getServerIntf().getServerSpec().getName();
	}

    public String getServerDeviceName() throws EFDataServerException
    {
        return getServerIntf().getServerSpec().getDevice();
    }

	/**
	 * Takes the OUTPUT group's default profile and compares its server key with the names in
	 * column 0 of getOutputProfilesWithDesc. It returns the matching description, or null when no
	 * name matches. The group model is fetched twice, once here and once inside the helper.
	 */
	public String getCurrentOutputProfileDesc() throws EFDataServerException
	{
		EFDataSpec groupSpec = new EFDataSpec
			("????", CBServerDefs.DATASET_ICC_GROUP,
             "OUTPUT", null);

		//get the converted index
		int index = super.getGroupIndex(groupSpec);

		//get the server model
		ICServerProfModel model =  super.getServerModel(index, false);

		CBICCProfileSpec currentOutputProfile;
		currentOutputProfile = model.getGroupProperty().getDefaultProfile();

		String[][] names = getOutputProfilesWithDesc ();

		for (int ii=0; ii<names.length; ii++)
		{
			if (names[ii][0].equals (currentOutputProfile.getServerKey ()))
            {
				return names[ii][1];
            }
		}

		return null;
	}

	/**
	 * Row i holds the server name at [i][0] and the description at [i][1], in the model's file
	 * order.
	 */
	public String[][] getOutputProfilesWithDesc() throws EFDataServerException
	{
		EFDataSpec groupSpec = new EFDataSpec
			("????", CBServerDefs.DATASET_ICC_GROUP,
			 "OUTPUT", null);

		//get the converted index
		int index = super.getGroupIndex(groupSpec);

		//get the server model
		ICServerProfModel model =  super.getServerModel(index, true);

		int size = model.getNumFiles();

		String[][] result = new String[size][2];

		for(int ii=0; ii<size; ii++)
		{
			ICServerFile profile = (ICServerFile)model.getFile(ii);
			result[ii][0] = profile.getDataSpec().getName();
			result[ii][1] = profile.getDescription ();
		}

        //mark for GC
        groupSpec  = null;
        
		return result;
	}

    /**
     * Uploads a local named-color profile. The spec is keyed by the file name and tagged with DKIG
     * NAMEDCOLOR and the file's description under DKID. The file bytes go in a profile part that
     * has no settings. setData returns the stored spec, whose server key is returned. On a server
     * error the stack trace is printed; root error code 21211 is rethrown as ICCException with the
     * server's message, and any other code makes the method return null.
     */
    public String downloadNamedColorDict(ICLocalFile tFile)
      throws FileNotFoundException, IOException, ICCException
    {
      EFDataSpec spec = new EFDataSpec (tFile.getName(), // spot color file name
                                        CBServerDefs.DATASET_ICC_PROFILE);
      spec.addProperty ("DKIG", "NAMEDCOLOR");
      spec.addProperty ("DKID", tFile.getDescription ());

      byte[] fileBuffer = tFile.getFileBuffer();
      EFDataContainer tData = new EFDataContainer (spec);
      CBICCProfilePart tProfilePart = new CBICCProfilePart();   // no settings

      // spot colors does have ICC profile data
      tProfilePart.setProfileData (fileBuffer);
      tData.addDataPart (tProfilePart);

      // set the data to the external cache and get the name back
      String namedColor = null;
      try
      {
        CBICCProfileSpec newProfileSpec;
        newProfileSpec = (CBICCProfileSpec)getChannelIntf ().setData (tData);
        namedColor = newProfileSpec.getServerKey();
      }
      catch (EFDataServerException e)
      {
        e.printStackTraceRecursively();

        // check the exception for this common error code
        if(e.getRootException().getErrorCode()==21211)
          throw new ICCException(e.getRootException().getErrorString());
      }
  	  return namedColor;
    }

    /**
     * Fetches the named profile without changing m_tOutputProfile; only updateOutputProfile
     * changes the cache.
     */
    public byte[] loadOutputProfile(String sProfile) throws EFDataServerException
    {
      return loadProfile(sProfile);
    }
    
    /**
     * Returns the cached bytes without a server call, which is null before any successful
     * updateOutputProfile.
     */
    public byte[] loadOutputProfile()
    {
      return m_tOutputProfile;
    }
    
    /**
     * Returns null when the server returns no container or when the container has no ICCP part.
     */
    public byte[] loadProfile(String sProfile) throws EFDataServerException
    {
      EFDataSpec profileSpec = new EFDataSpec
        ("????", CBServerDefs.DATASET_ICC_PROFILE, sProfile, null);
  			
      EFDataContainer tData = super.getChannelIntf().getData(profileSpec);
  			                                                                        
      if(tData == null)
      {
        return null;
      }
                                                                                                
      CBICCProfilePart tProfilePart = (CBICCProfilePart) tData.findDataPart("ICCP");
                                                                                                
      if(tProfilePart == null)
      {
        return null;
      }
      
      return tProfilePart.getProfileData();
    }

    /**
     * Copies the name of each spec in the print document's paper size list, keeping the list's
     * order.
     */
    public String[] getPaperSizes() throws EFDataServerException
	{
      Vector lSizes = m_print.getPaperSizeList(false);
      int size = lSizes.size();

      String[] result = new String[size];
      EFDataSpec spec;

      for (int ii = 0; ii < size; ii ++)
      {
        spec = (EFDataSpec) lSizes.elementAt(ii);
        result[ii] = new String (spec.getName ());
      }

      return result;
    }

    public String[] getPaperTrays() throws EFDataServerException
	{
      Vector lTrays = m_print.getPaperTrayList(false);
      int size = lTrays.size();

      String[] result = new String[size];
      EFDataSpec spec;

      for (int ii = 0; ii < size; ii ++)
      {
        spec = (EFDataSpec) lTrays.elementAt(ii);

        result[ii] = new String (spec.getName ());
      }

      return result;
    }

    /**
     * Lists ICC profiles filtered by the DKIG NAMEDCOLOR property, the same tag that
     * downloadNamedColorDict sets on upload.
     */
    public String[] getNamedColors () throws EFDataServerException
    {
		EFDataSpec spec = new EFDataSpec
			("????", CBServerDefs.DATASET_ICC_PROFILE);
		spec.addProperty ("DKIG", "NAMEDCOLOR");

		Vector lNameColors = getChannelIntf ().getList (spec);
      int size = lNameColors.size ();
      String[] result = new String[size];
      CBICCProfileSpec pSpec;

      for (int ii=0; ii<size; ii++)
      {
        pSpec = (CBICCProfileSpec) lNameColors.elementAt (ii);
        result[ii] = new String (pSpec.getName ());
      }

      //mark for GC
      spec = null;
      lNameColors = null;

      return result;
    }

    /**
     * Loads the file's settings from the NAMEDCOLOR group and returns true exactly when the locked
     * value is 0. deleteNamedColor relies on this result.
     */
    public boolean isNamedColorFactory(String sNamedColor) throws EFDataServerException
    {
      EFDataSpec aGroupSpec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_GROUP, "NAMEDCOLOR", null);
      CBICCProfileSpec aFileSpec = new CBICCProfileSpec(sNamedColor, 
                                           CBServerDefs.DATASET_ICC_PROFILE, 
                                           sNamedColor, 
                                           null);    // no folder associated with this file

      CBICCSettingPart settings = loadICCFileSettings(aGroupSpec, aFileSpec);

      settings.getLocked();

      aFileSpec = null;
      aGroupSpec = null;

      return settings.getLocked() == 0;
    }
    
    /**
     * Uses the same NAMEDCOLOR group and file spec lookup as isNamedColorFactory, but returns the
     * uploadable flag from the settings.
     */
    public boolean isProfileUploadable(String sProfile) throws EFDataServerException
    {
      EFDataSpec aGroupSpec = new EFDataSpec (
        "????", CBServerDefs.DATASET_ICC_GROUP, "NAMEDCOLOR", null);
      CBICCProfileSpec aFileSpec = new CBICCProfileSpec (
        sProfile,
        CBServerDefs.DATASET_ICC_PROFILE,
        sProfile,
        null);    // no folder associated with this file

      CBICCSettingPart settings = loadICCFileSettings (aGroupSpec, aFileSpec);

      boolean bUploadable = settings.getUploadable();

      aFileSpec = null;
      aGroupSpec = null;

      return bUploadable;
    }

    /**
     * Reads header values from the local file and returns true only when both the device class and
     * the color space match the expected constants. Any exception, including a failure to open or
     * parse the file, gives false instead of propagating.
     */
    public boolean isNameColorDownloadable(File sPath, String aName)
      throws EFDataServerException
  	{
      try
      {
        ICLocalFile tFile = new ICLocalFile(sPath, aName);
        long lClass = tFile.getDeviceClassLong();
        
        if (lClass != 1852662636L) // 'nmcl'
        {
          return false;
        }
    
        long lColorSpace = tFile.getColorSpaceLong();
    
        if (lColorSpace != 1129142603L) // 'CMYK'
        {
          return false;
        }
        
        return true;
      }
      catch (Exception e)
      {
        return false;
      }
    }  

    /**
     * Uses the same settings lookup as isNamedColorFactory and returns the settings description.
     */
    public String getNameColorPrettyName(String sNamedColor)
    		throws EFDataServerException
    {
      EFDataSpec aGroupSpec = new EFDataSpec ("????", 
                                          CBServerDefs.DATASET_ICC_GROUP, 
                                          "NAMEDCOLOR", 
                                          null);
      CBICCProfileSpec aFileSpec = new CBICCProfileSpec(sNamedColor, 
                                           CBServerDefs.DATASET_ICC_PROFILE, 
                                           sNamedColor, 
                                           null);    // no folder associated with this file

      CBICCSettingPart settings = loadICCFileSettings(aGroupSpec, aFileSpec);

      settings.getLocked();

      aFileSpec = null;
      aGroupSpec = null;

      return settings.getDescription();
    }

    /**
     * The server is told about the new profile first, and then the profile bytes are reloaded into
     * the cache. If the command throws, the cache keeps its old value. If the profile cannot be
     * loaded, the cache becomes null. Either way the device converter only picks up the change on
     * the next start.
     */
    public void updateOutputProfile(String sOutputProfile)
    		throws EFDataServerException
    {
      // send the OUTPUTPROFILE to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SPOT_SETOUTPUTPROFILE");

      tInputSpec.addAttachment ("OUTPUTPROFILE",
                                       sOutputProfile);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;

      m_tOutputProfile = loadProfile(sOutputProfile);
    }

    /**
     * Sent through setData, so no reply is read; failures surface only as EFDataServerException.
     */
    public void openSpotTable(String sNamedColor)
    		throws EFDataServerException
    {
      // send the OPENTABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "OPENTABLE");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
    }

    /**
     * The server's answer is the Boolean at index 0 of the OUTPUTDATA Vector.
     */
    public synchronized boolean isSpotTableOpened(String sNamedColor)
    		throws EFDataServerException
    {
      // send the SPOT_ISSPOTTABLEOPEN command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SPOT_ISSPOTTABLEOPEN");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector) tOutputSpec.getAttachment ("OUTPUTDATA");
      Boolean tOpened=(Boolean)tVec.elementAt(0);

      boolean bOpened=tOpened.booleanValue();

      tInputSpec = null;
      tVec = null;
      tOutputData = null;
      tOpened = null;

      return bOpened;
    }

    /**
     * Used by getNewFileDesc to reject candidate descriptions that the server reports as
     * conflicting; the answer is the Boolean at index 0.
     */
    private synchronized boolean isNameColorDescConflict(String sDescription) throws EFDataServerException
    {
      // send the SPOT_ISNAMEDCLRDESCONFLICT command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SPOT_ISNAMEDCLRDESCONFLICT");

      tInputSpec.addAttachment ("DESCRIPTION",
                                       sDescription);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector) tOutputSpec.getAttachment ("OUTPUTDATA");
      Boolean tOpened=(Boolean)tVec.elementAt(0);

      boolean bOpened=tOpened.booleanValue();

      tInputSpec = null;
      tVec = null;
      tOutputData = null;
      tOpened = null;

      return bOpened;
    }

    /**
     * Returns the String the server places at index 0 of OUTPUTDATA. The reply Vector is emptied
     * after the value is read.
     */
    public String createSpotTable(String sDecription)
    		throws EFDataServerException
    {
      // send the CREATETABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "CREATETABLE");

      tInputSpec.addAttachment ("DESCRIPTION",
                                       sDecription);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector) tOutputSpec.getAttachment
        ("OUTPUTDATA");
  		String result=(String)tVec.elementAt(0);

  		tVec.removeAllElements();

      tVec = null;
      tInputSpec = null;
      tOutputSpec = null;
      tOutputData = null;

  		return result;
    }

    /**
     * Closes the table for the given named color using setData only; no reply is read.
     */
    public void closeSpotTable(String sNamedColor) throws EFDataServerException
    {
      // send the CLOSETABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "CLOSETABLE");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
    }

    /**
     * Always returns 0; failures are reported only by exception.
     */
    public int renameNamedColor (String sNamedColor, String newName)
      	throws EFDataServerException
    {

      // send the SPOT_RENAMENAMEDCOLOR command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                              "SPOT_RENAMENAMEDCOLOR");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA",
                                       newName);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;

      return 0;
    }

    /**
     * The count is the Integer at index 0 of OUTPUTDATA. addNewSwatchAt uses it to bound the
     * insert position.
     */
    public int getColorCount(String sNamedColor) throws EFDataServerException
    {
      // send the GETCOLORCOUNT command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETCOLORCOUNT");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector) tOutputSpec.getAttachment ("OUTPUTDATA");
      Integer iCount=(Integer)tVec.elementAt(0);

      int count=iCount.intValue();

      tInputSpec = null;
      tVec = null;
      tOutputData = null;
      iCount = null;

      return count;
    }

    /**
     * Same as getAllColorSwatches with the fix-unsigned flag off.
     */
    public CBSpotData[] getColorSwatches(String sNamedColor)
        throws EFDataServerException
    {
   		return getAllColorSwatches (sNamedColor, false);
    }

    /**
     * The flag is sent as a Boolean attachment, and the swatch array is read from index 0 of the
     * reply.
     */
    public CBSpotData[] getAllColorSwatches(String sNamedColor,
                                                    boolean bFixUnsigned)
        throws EFDataServerException
    {
      // send the GETALLSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETALLSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      Boolean tBool = new Boolean(bFixUnsigned);

      tInputSpec.addAttachment ("SPOT_KEY_FIXUNSIGNED", tBool);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment("OUTPUTDATA");
      CBSpotData[] result=(CBSpotData[])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

  /**
   * Sends the caller's array as INPUTDATA through setData. This method reads no reply, so nothing
   * is written back into tSwatches here.
   */
  public void getSwatches (String sNamedColor, CBSpotData[] tSwatches)
        throws EFDataServerException
    {
      // send the GETSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA",
                                       tSwatches);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);
    }

    /**
     * Positions from 0 to the current count are accepted; any other position returns without a
     * change. The swatch is first appended, then the list is read back and a name list of length
     * pos+1 is sent to reorderSwatches: the first pos existing names, then the new swatch's name
     * taken from the last entry. For example, with 5 swatches and pos 2, the names sent are s0, s1
     * and the new name.
     */
    public void addNewSwatchAt(String sNamedColor,
                                      String name,
                                      int[] Lab,
                                      short[] cmyk,
                                      int pos)
    	throws EFDataServerException
    {
      if (pos < 0)  return;

      int number = getColorCount(sNamedColor);

      if (pos > number) return;

      addNewSwatch(sNamedColor, name, Lab, cmyk);

      CBSpotData[] swatches = getAllColorSwatches (sNamedColor, false);

      String[] names = new String[pos+1];
      for (int ii=0; ii<pos; ii++)
      {
        names[ii] = EFByteUtil.BytesToString (swatches[ii].getData().swatchName);
      }
      names[pos] = EFByteUtil.BytesToString (swatches[swatches.length - 1].getData().swatchName);

      reorderSwatches (sNamedColor, names);
    }

    /**
     * Appends one swatch: name, Lab and CMYK are sent as separate attachments in a single
     * ADDSWATCHES request.
     */
    public void addNewSwatch(String sNamedColor,
                                    String sName,
                                    int[] tLab,
                                    short[] tCmyk)
    	throws EFDataServerException
    {
      // send the ADDSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "ADDSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("SWATCHNAME",
                                       sName);

      tInputSpec.addAttachment ("SPOT_KEY_LAB",
                                       tLab);

      tInputSpec.addAttachment ("SPOT_KEY_CMYK",
                                       tCmyk);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);
    }

    /**
     * The per-swatch arrays are sent as they are. The count and the insert index are boxed as
     * Integer attachments.
     */
    public void addNewSwatchesAt(String sNamedColor,
                                        String[] sName,
                                        int[][] tLab,
                                        short[][] tCmyk,
                                        int numberOfSwatches,
                                        int pos)
    	throws EFDataServerException
    {
      // send the ADDSWATCHESAT command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "ADDSWATCHESAT");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("SWATCHNAME",
                                       sName);

      tInputSpec.addAttachment ("SPOT_KEY_LAB",
                                       tLab);

      tInputSpec.addAttachment ("SPOT_KEY_CMYK",
                                       tCmyk);

      Integer iNumberOfSwatches = new Integer (numberOfSwatches);
      tInputSpec.addAttachment
        ("SPOT_KEY_NUMADDSWATCHESAT", iNumberOfSwatches);

      Integer iPos = new Integer (pos);
      tInputSpec.addAttachment
        ("SPOT_KEY_ADDSWATCHESATINDEX", iPos);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);
    }

    /**
     * Wraps the single swatch in a one-element array so that one code path handles all deletions.
     */
    public void deleteSwatch (String sNamedColor, CBSpotData tSwatch)
    	throws EFDataServerException
    {
      String tName = new String (tSwatch.getData().swatchName);

      CBSpotData[] tSwatches = new CBSpotData[1];
      tSwatches[0] = tSwatch;

     	deleteSwatches (sNamedColor, tSwatches);
    }

     /**
      * Deletes the profile only when isNamedColorFactory returns false; otherwise the call does
      * nothing.
      */
     public void deleteNamedColor (String sNamedColor)
      	throws EFDataServerException
	{
		if (!isNamedColorFactory (sNamedColor))
		{
			EFDataSpec tInputSpec = new EFDataSpec (sNamedColor,
				CBServerDefs.DATASET_ICC_PROFILE, sNamedColor, null);
			getChannelIntf ().deleteData (tInputSpec);
		}
	}
  
    /**
     * The swatch array is sent as the INPUTDATA attachment in one DELSWATCHES request.
     */
    public void deleteSwatches (String sNamedColor, CBSpotData[] tSwatches)
      	throws EFDataServerException
    {
      // send the DELSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "DELSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA",
                                       tSwatches);

      EFDataContainer tInputData =
        new EFDataContainer(tInputSpec);

      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
    }
    
    /**
     * Sends the edited swatch array in one EDITSWATCHES request; no reply is read.
     */
    public void editSwatches(String sNamedColor,
                                    CBSpotData[] tSwatches)
    	throws EFDataServerException
    {
      // send the EDITSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "EDITSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA",
                                       tSwatches);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);
    }

    /**
     * Wraps the swatch and its new name in one-element arrays for renameSwatches.
     */
    public void renameSwatch(String sNamedColor,
                                    CBSpotData tSwatch, String sName)
        		throws EFDataServerException
    {
      CBSpotData[] newSwatches = new CBSpotData[1];
      String[] newNames = new String[1];

      newSwatches[0] = tSwatch;
      newNames[0] = sName;

      renameSwatches (sNamedColor, newSwatches, newNames);
    }

    /**
     * INPUTDATA is a two-element Vector: the swatch array, then the name array. Entries are paired
     * by index, so both arrays are expected to have the same length.
     */
    public void renameSwatches(String sNamedColor,
                                      CBSpotData[] tSwatches,
                                      String[] tNames)
        		throws EFDataServerException
    {
      // send the RENAMESWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);

      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "RENAMESWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      Vector tVec = new Vector ();

      tVec.addElement (tSwatches);
      tVec.addElement (tNames);

      tInputSpec.addAttachment ("INPUTDATA", tVec);

      EFDataContainer tInputData =
            new EFDataContainer(tInputSpec);

      getChannelIntf().setData(tInputData);
    }

    /**
     * Sends SAVETABLE for the named color through setData; no reply is read.
     */
    public void saveSpotTableState(String sNamedColor)
        		throws EFDataServerException
    {
      // send the SAVETABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);

      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SAVETABLE");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);
      EFDataContainer tInputData =
            new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);
    }

    /**
     * The prefix array is read from index 0 of OUTPUTDATA, and the reply Vector is then emptied.
     */
    public String[] getPrefices(String sNamedColor)
        		throws EFDataServerException
    {
      // send the GETPREFICES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETPREFICES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tOutputData =
        getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment("OUTPUTDATA");
      String[] result=(String[])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * Same request and reply pattern as getPrefices, but with the GETSUFFICES command.
     */
    public String[] getSuffices(String sNamedColor)
        		throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETSUFFICES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      EFDataContainer tOutputData =
            getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment("OUTPUTDATA");
      String[] result = (String[])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * Carries no NAMECOLOR attachment; the list applies to all spot tables. The array is at index
     * 0 of the reply.
     */
    public String[] getSpotTablePriorityList() throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETPRIORITYLIST");

      EFDataContainer tOutputData =
            getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector) tOutputSpec.getAttachment("OUTPUTDATA");
      String[] result=(String[])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * The Lab to CMYK conversion runs on the server for the whole batch in one call; the result is
     * at index 0 of the reply.
     */
    public short[][] Lab_to_CMYK(int[][] tLabValue)
        throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME", "LABTOCMYK");

      tInputSpec.addAttachment ("INPUTDATA",	tLabValue);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);

      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment("OUTPUTDATA");
      short[][] result=(short[][])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * The reverse of Lab_to_CMYK, with the same single-request batch and index 0 reply.
     */
    public int[][] CMYK_to_Lab(short[][] tCmyk)
        throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME", "CMYKTOLAB");

      tInputSpec.addAttachment ("INPUTDATA", tCmyk);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment("OUTPUTDATA");
      int[][] result=(int[][])tVec.elementAt(0);

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * Each OUTPUTDATA element is a key, paired with its label from the channel's localize. An
     * empty reply yields a zero-length array, unlike getSCPaperTrays, which returns null when the
     * reply is empty.
     */
    public String[][] getSCPaperSizes(String sPageNameKey) throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec(
        "????", 1000);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                              "SPOT_GETPAPERSIZES");

      tInputSpec.addAttachment ("INPUTDATA", sPageNameKey);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment
        ("OUTPUTDATA");
      // build the array with keys
      String [][] result = new String [tVec.size()][2];

      for (int ii = 0; ii < tVec.size(); ii ++)
      {
        String key = (String) tVec.elementAt(ii);
        String value = getChannelIntf().localize (key);

        result[ii][0] = key;
        result[ii][1] = value;
      }

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

      return result;
    }

    /**
     * Builds the same key and label pairs as getSCPaperSizes, but returns null when the server
     * lists no trays.
     */
    public String[][] getSCPaperTrays (String sPageNameKey) throws EFDataServerException
    {
      EFDataSpec tInputSpec = new EFDataSpec(
        "????", 1000);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                              "SPOT_GETPAPERTRAYS");

      tInputSpec.addAttachment ("INPUTDATA", sPageNameKey);

      EFDataContainer tOutputData = getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment
        ("OUTPUTDATA");

      // build the array with keys
      if (tVec.size() == 0) return null;
      String [][] result = new String [tVec.size()][2];

      for (int ii = 0; ii < tVec.size(); ii ++)
      {
        String key = (String) tVec.elementAt(ii);
        String value = getChannelIntf().localize (key);

        result[ii][0] = key;
        result[ii][1] = value;
      }

      tVec.removeAllElements();

      tInputSpec = null;
      tVec = null;
      tOutputSpec = null;
      tOutputData = null;

        return result;
    }

    /**
     * The name array is sent whole as INPUTDATA; no NAMECOLOR attachment is included.
     */
    public void setSpotTablePriority(String[] tNames)
    	throws EFDataServerException
    {
      // send the SETPRIORITYLIST command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SETPRIORITYLIST");

      tInputSpec.addAttachment ("INPUTDATA",
                                       tNames);

      EFDataContainer tInputData =
        new EFDataContainer(tInputSpec);

      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
    }

    /**
     * Sends the names in the new order; addNewSwatchAt uses this to place an appended swatch.
     */
    public void reorderSwatches(String sNamedColor,
                                       String[] tNames)
    	throws EFDataServerException
    {
      // send the REORDERSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "REORDERSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA",
                                       tNames);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputData = null;
    }

    /**
     * The revert method is boxed as an Integer under REVERTMETHOD and sent without a reply.
     */
    public void revertColorTable(String sNamedColor, int iMethod)
        		throws EFDataServerException
    {
      // send the REVERTTABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "REVERTTABLE");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      Integer tMethod = new Integer(iMethod);

      tInputSpec.addAttachment ("REVERTMETHOD",
                                       tMethod);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputData = null;
    }

    /**
     * Same as revertColorTable, but limited to the given swatches.
     */
    public void revertSwatches(String sNamedColor,
                                      CBSpotData[] tSwatches,
                                      int iMethod)
    	throws EFDataServerException
    {
      // send the REVERTSWATCHES command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "REVERTSWATCHES");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA", tSwatches);

      Integer tMethod = new Integer(iMethod);

      tInputSpec.addAttachment ("REVERTMETHOD", tMethod);

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputData = null;
      tMethod = null;
    }

    /**
     * The entries of tPPD are prefixed in place, index 0 with the paper size key and index 1 with
     * the tray key. For example, "Letter" becomes "PAPERSIZEPPD=Letter". The caller's array is
     * changed, so passing it again adds a second prefix, and more than two entries would index
     * past keys. Swatch names are sent only when not printing all swatches, and the tint flag is
     * always false.
     */
    public void printSpotTable(String sNamedColor, String[] tNames,
                                      String[] tPPD, boolean bPrintAll, String sPageName)
    	throws EFDataServerException
    {

      String[] keys = {"PAPERSIZEPPD=", "TRAYPPD="} ;
      
      for (int i = 0; i < tPPD.length; i ++)
      {
        tPPD[i] = keys[i] + tPPD[i]; 
      }
        
      // send the SPOT_PRINTSPOTTABLE command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME", "SPOT_PRINTSPOTTABLE");

      tInputSpec.addAttachment ("NAMECOLOR", sNamedColor);

      Boolean tPrintAll = new Boolean(bPrintAll);

      tInputSpec.addAttachment ("SPOT_KEY_PRINTALL", tPrintAll);

      Boolean tWithTint = new Boolean(false);

      tInputSpec.addAttachment ("SPOT_KEY_WITHTINT", tWithTint);

      tInputSpec.addAttachment ("SPOT_KEY_PAGENAME", sPageName);

      tInputSpec.addAttachment ("SPOT_KEY_PPD", tPPD);

      if (bPrintAll == false)
    	{
    	  tInputSpec.addAttachment ("INPUTDATA", tNames);
    	}

      EFDataContainer tInputData = new EFDataContainer(tInputSpec);

      getChannelIntf().setData(tInputData);

      tPrintAll = null;
      tWithTint = null;
      tInputSpec = null;
      tInputData = null;
    }

    /**
     * Prefixes tPPD in place just as printSpotTable does. The print style and the gradation level
     * go as Integer attachments, and the single swatch is sent as INPUTDATA.
     */
    public void printSwatchVariations(String sNamedColor,
                                             CBSpotData tSwatch,
                                             String[] tPPD,
                                             int iGradiation,
                                             int iPrintStyle, String sPageName)
        		throws EFDataServerException
       {
         String[] keys = {"PAPERSIZEPPD=", "TRAYPPD="} ;
      
         for (int i = 0; i < tPPD.length; i ++)
         {
          tPPD[i] = keys[i] + tPPD[i]; 
         }	
         		
         // send the SPOT_PRINTVARIATIONS command to the server.
         EFDataSpec tInputSpec = new EFDataSpec
         		("????", 1000);
         		
         tInputSpec.setProperty ("SPOT_FUNC_NAME", "SPOT_PRINTVARIATIONS");

         tInputSpec.addAttachment ("NAMECOLOR", sNamedColor);

         Integer tPrintStyle = new Integer (iPrintStyle);

       tInputSpec.addAttachment ("PRINTSTYLE",
                                        tPrintStyle);

       Integer tGradiation = new Integer (iGradiation);

       tInputSpec.addAttachment ("SPOT_KEY_GRADATIONLEVEL",
                                        tGradiation);

	   tInputSpec.addAttachment ("SPOT_KEY_PAGENAME", sPageName);

	   tInputSpec.addAttachment ("SPOT_KEY_PPD", tPPD);

       tInputSpec.addAttachment ("INPUTDATA", tSwatch);

       EFDataContainer tInputData = new EFDataContainer(tInputSpec);
       getChannelIntf().setData(tInputData);

       tPrintStyle = null;
       tGradiation = null;
       tInputSpec = null;
       tInputData = null;
    }

    /**
     * Results come back through one-element holder arrays. tIds[0] receives reply element 0 and
     * tVar[0] receives element 1, so each array must have at least one slot.
     */
    public void getSubsetPatchVariation(String sNamedColor,
                                              CBSpotData tSwatch,
                                              int iLevel,
                                              int iPrintStyle,
                                              int[][] tIds,
                                              short[][][] tVar)
    	throws EFDataServerException
    {
      // send the GETSUBSETVARIATIONS command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "GETSUBSETVARIATIONS");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("INPUTDATA", tSwatch);

      Integer tLevel = new Integer(iLevel);

      tInputSpec.addAttachment ("LEVEL", tLevel);

      Integer tPrintStyle = new Integer(iPrintStyle);

      tInputSpec.addAttachment ("PRINTSTYLE",
                                       tPrintStyle);

      EFDataContainer tOutputData =
            getChannelIntf().getData(tInputSpec);
      EFDataSpec tOutputSpec = tOutputData.getDataSpec();
      Vector tVec = (Vector)tOutputSpec.getAttachment
        ("OUTPUTDATA");

      tIds[0] = (int[])tVec.elementAt(0);
      tVar[0] = (short[][])tVec.elementAt(1);

      tVec.removeAllElements();

      tVec = null;
      tInputSpec = null;
      tLevel = null;
      tPrintStyle = null;
      tOutputSpec = null;
      tOutputData = null;
    }

    /**
     * Sends the prefix for the named color's table through setData; no reply is read.
     */
    public void setPrefix(String sNamedColor, String sPrefix)
    		throws EFDataServerException
    {
      // send the SETPREFIX command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SETPREFIX");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("PREFIX", sPrefix);

      EFDataContainer tInputData =
            new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
    }

    /**
     * The suffix counterpart of setPrefix.
     */
    public void setSuffix(String sNamedColor, String sSuffix)
    		throws EFDataServerException
    {
      // send the SETSUFFIX command to the server.
      EFDataSpec tInputSpec = new EFDataSpec("????", CBServerDefs.DATASET_SPOT);
      tInputSpec.setProperty ("SPOT_FUNC_NAME",
                                    "SETSUFFIX");

      tInputSpec.addAttachment ("NAMECOLOR",
                                       sNamedColor);

      tInputSpec.addAttachment ("SUFFIX", sSuffix);

      EFDataContainer tInputData =
            new EFDataContainer(tInputSpec);
      getChannelIntf().setData(tInputData);

      tInputSpec = null;
      tInputData = null;
  	}

  /**
   * Only internal-class events are acted on; all other classes are ignored. Because the method is
   * synchronized, it waits for the monitor while start or stop is between wait calls.
   */
  public synchronized void update (EFEvent tEvent)
  {
    int evtClass = tEvent.getEventClass();

    if (evtClass == CBServerDefs.EVENT_CLASS_INTERNAL)
    {
      processInternalEvent(tEvent);
    }
  }

  /**
   * Only the server-down action is handled; it calls Fido.notifyServerDown, and other actions are
   * ignored.
   */
  public void processInternalEvent(EFEvent tEvent)
  {
    // server down notification
    if(tEvent.getEventAction() == CBServerDefs.EVENT_ACTION_SERVER_DOWN)
    {
      Fido.notifyServerDown();
    }
  }

  // Nothing to update here
  public void updateAllViews ()
  {
  }


  /**
   * Cuts the input at its last " copy " and appends " copy N", trying N = 1, 2 and so on. It stops
   * at the first name that neither the server nor the superclass reports as existing. For example,
   * "Blue copy 3" yields "Blue copy 1" if that name is free. Each try makes a server round trip,
   * and the loop ends only when a free name is found.
   */
  public String getNewFileDesc (String sFile) throws EFDataServerException
  {
	//generate a new name
	String sCopy  = new String (" copy ");
	int jj = 1;

	while (true)
	{
		int nIndex = sFile.lastIndexOf (sCopy);
		String sNewFileName = new String();
		if (nIndex == -1)
			sNewFileName = sFile + sCopy + jj;
		else
			sNewFileName = sFile.substring (0, nIndex) + sCopy + jj;

		if (!isNameColorDescConflict(sNewFileName) &&
            !(super.isFileDescExists(sNewFileName)) )
			return sNewFileName;
		jj ++;
	}
  }

  /**
   * True only when the superclass reports profile type 2.
   */
  public boolean isProofer()
  {
    return super.getProfileType() == 2;
  }
    
    /**
     * Returns null when there is no container instead of throwing.
     */
    public Object getPref (String sig)
    {
        return m_container == null ? null : m_container.getPref (sig);
    }
    
    /**
     * Does nothing when there is no container.
     */
    public void setPref (String sig, Object obj)
    {
        if (m_container != null)
            m_container.setPref (sig, obj);
    }

}
