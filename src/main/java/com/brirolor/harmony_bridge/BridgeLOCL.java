package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is an implementation of LOCL component in Bridge layer, which are used to
 * get translated messages, get supported encoding and locale values.
 *
 */

public class BridgeLOCL {
  
  /**
   * Order matters: getMyLocale picks entries by position (0 English … 8 the Spanish entry), so
   * inserting or reordering here changes which bundle each language name loads. getLocales also
   * reports locales in this order.
   */
  private Locale[] m_locales = {
    Locale.ENGLISH, 
    Locale.FRENCH,
    Locale.GERMAN, 
    Locale.ITALIAN,
    Locale.JAPANESE,
    Locale.KOREAN,      
    Locale.SIMPLIFIED_CHINESE,      
    Locale.TRADITIONAL_CHINESE,
    new Locale("Spanish", "Spain")
  };  
  
  
///////////////////////////////////////////////////////////////////////////////////////////////////
/////    public portion of the class ///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////


  
	public BridgeLOCL() {
	}

	
  /**
   * Connect client to specified device on the server, 
   * Get all the information needed to handle the session.
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param secure_handle int, handle of the Fiery
   * @param localeName byte[], indicates the client current locale.
   * @param encoding byte[], indicates the client current encoding.
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int, error code from localization server
   */
  
	public int openSession(HarmonyServerHandle server_handle, int secure_handle, byte[] localeName, 
		byte[] encoding, HarmonySessionHandle handle, HarmonyNBTicket ticket) 
	{
		// Return codes: -1 for a missing argument, -11 for no session, -16 for a device index out
		// of range, -34 for an unsupported locale, -37 when the device has no PPD for the locale,
		// and 0 on success.
		if (server_handle != null && handle != null && localeName != null) {
			handle.server_handle = server_handle;

			// Get device list
			BridgeSession session =  BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);	

      if (session == null){
        return -11;
      }
			Vector devicelist = session.getDeviceList();
			// secure_handle is the device's index in the session's device list, not an identifier
			// the server assigns.
			if (secure_handle<0 || secure_handle>=devicelist.size()){
				return -16;
      }
			SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);
			
			int retVal=0;
      String locale=null;

      // The client must send the exact Locale.toString() form of an entry, such as "fr" or
      // "zh_CN". The match is turned into a display-language name in the JVM's default locale
      // ("Traditional Chinese" for the traditional entry, whose display language is plain
      // "Chinese"), and that name is used for the PPD lookup and the static bundle.
      for (int i=0; i<m_locales.length; i++)
        if (m_locales[i].toString().equals(new String(localeName)))
        {
          locale = m_locales[i] == Locale.TRADITIONAL_CHINESE ? "Traditional Chinese" : m_locales[i].getDisplayLanguage();
          break;
        }
      if (locale == null)
       return -34;

      // check if the passed locale is supported.
      retVal = locales_supported(server_handle, locale);
      
      // not supported.
      if (retVal == -1){
        return -34;
      }
      
			PPDManager pManager = null;
			pManager = device.GetPPDInfo(locale);
 					 	    
			// set the locale/encoding dictionary for the device.
			if (pManager != null) {
				String enc = pManager.getEncoding();
        Hashtable dict = new Hashtable();
        Hashtable contextDict = new Hashtable();
        pManager.getDynamicLocl(dict, contextDict);
        // The static bundle entries are added after the PPD's dynamic ones, so for a shared key
        // the static text replaces the PPD text.
        getStaticLocl(dict, contextDict, locale.getBytes());
				device.setLocaleDict(dict, contextDict);
				// secure_handle is recorded only when a dictionary was installed. On -37 the
				// handle keeps its previous device index.
				handle.secure_handle = secure_handle;						
			}else {
				retVal = -37;
      }

      return retVal;
		}else {
			return -1;
    }
	}
	
  
  /**
   * Close the session and release all the information gathered to handle the session.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int, error code from localization server
   */
  
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		if (handle == null){
			return -1;
    }
	
		// disconnect the localization server, release device loc/enc dict.
		HarmonyServerHandle server_handle = handle.server_handle;
		// server_handle must be non-null here, because its query handle is dereferenced below
		// without a check.
		int secure_handle = handle.secure_handle;
		
		// get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    
    if (session == null)
      return -11;
    Vector devicelist = session.getDeviceList();

    if (secure_handle<0 || secure_handle>=devicelist.size())
      return -16;
    
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);
    // The dictionaries are dropped on the device object itself, so every session handle pointing
    // at this device index loses its strings.
    device.clearLocaleDict();
		
    // clear data
    handle.server_handle = null;
    // With -1 here, later getString calls on this handle return -16 until openSession runs again.
    handle.secure_handle = -1;
    handle.otherInfo = null;
		return 0;
	}

  /**
   * Get translated string in UNICODE, 
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param key byte[], message id for the message that needs to be translated.
   * @param value byte[][], an array of byte arrays, and the translated string is stored in value[0].
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int 
   */

	public int getString(HarmonySessionHandle handle, byte[] key, byte[][] value, 
		HarmonyNBTicket ticket) {
		int retVal=0;
		
		if (handle == null)
			return -12;
	
		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null || server_handle.RQMQueryHandle == null ) 
			return -12;
	
		// find appropriate language file for PPDManager.
		int secure_handle = handle.secure_handle;
	
		// get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    
    if (session == null)
      return -11;
    Vector devicelist = session.getDeviceList();

    if (secure_handle<0 || secure_handle>=devicelist.size())
      return -16;
    
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);
    Hashtable dict = device.getLocaleDict();
    PPDManager pManager = device.GetPPDInfo();
        
    // A null dictionary means openSession has not installed one for this device, or closeSession
    // has cleared it.
    if (dict == null)
      return -36; 
  
		// get context info.
		if (key == null)
			return -1;
		String value_str = (String)dict.get(new String(key));
        
		// A missing key is reported as -33 with value[0] cleared, so callers can tell it apart
		// from a missing session or dictionary.
		if (null==value_str) {
			value[0] = null;
			return -33;			
		}
        
		// The buffer is sized by the length of the string's default-charset encoding, and all of
		// its bytes are copied.
		value[0] = new byte[value_str.getBytes().length];
		System.arraycopy(value_str.getBytes(), 0, value[0], 0, value[0].length);

		return 0;
	}

  /**
   * Get an array of translated string in UNICODE<br>
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param key byte[][], an array of byte arrays, containing message ids for the messages that need to be translated.
   * @param value byte[][][], an array of array of byte array, containing translated strings.
   * @param count int[], indicates the number of strings that are returned.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int, if any string is missing, return related error code from localization server.
   */  
	public int getStrings(HarmonySessionHandle handle, byte[][] key, byte[][][] value, int[] count, 
		HarmonyNBTicket ticket) {
		if (handle == null || key == null || value == null || count == null)
			return -1;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null || server_handle.RQMQueryHandle == null ) 
			return -12;

		// find appropriate language file for PPDManager.
		int secure_handle = handle.secure_handle;
	
		// get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    
    if (session == null)
      return -11;
    Vector devicelist = session.getDeviceList();
		
    if (secure_handle<0 || secure_handle>=devicelist.size())
      return -16;
    
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);

    Hashtable dict = device.getLocaleDict();
    PPDManager pManager = device.GetPPDInfo();
    
    if (dict == null)
      return -36; 
	
		int retVal=0;
		// count[0] is an input here: key must hold at least count[0] entries. value[0] gets
		// exactly that many slots.
		value[0] = new byte[count[0]][];

		// get context info.
		for(int i=0;i<count[0];i++){
			String value_str = (String)dict.get(new String(key[i]));
        
			if (null==value_str) {
				value[0][i] = null;
				// A missing key does not stop the loop. Its slot is null, the remaining keys are
				// still filled, and the call returns -33.
				retVal = -33;			
				continue;
			}
        		
			value[0][i] = new byte[value_str.getBytes().length];
			System.arraycopy(value_str.getBytes(), 0, value[0][i], 0, value[0][i].length);
		}
		return retVal;
	}

  /**
   * Query the server LOCL version and the client session info.
   * Not implemented.
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param session_version int[], version of the LOCL library, the client uses the earliest version if client and server do not match.
   * @param server_version int[], version of the LOCL library, the server uses the earliest version is client and server do not match.
   * @param ticket HarmonyNBTicket, context information of the operation.
   */  
	public void query_api_version(HarmonyServerHandle server_handle, int[] session_version,
		int[] server_version, HarmonyNBTicket ticket) {
	}

 ///////////////////////////////////////////////////////////////////////////////
 /////    protected methods  ///////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////


  protected Locale getMyLocale(String locale)
  {
    // The match ignores case, and an unrecognised name falls back to English. "Chinese" selects
    // the simplified entry.
    Locale _myLocale = null;
    if (locale.equalsIgnoreCase("English"))
      _myLocale = m_locales[0];
    else if (locale.equalsIgnoreCase("French"))
      _myLocale = m_locales[1];
    else if (locale.equalsIgnoreCase("German"))
      _myLocale = m_locales[2];
    else if (locale.equalsIgnoreCase("Italian"))
      _myLocale = m_locales[3];
    else if (locale.equalsIgnoreCase("Japanese"))
      _myLocale = m_locales[4];
    else if (locale.equalsIgnoreCase("Korean"))
      _myLocale = m_locales[5];
    else if (locale.equalsIgnoreCase("Chinese"))
      _myLocale = m_locales[6];
    else if (locale.equalsIgnoreCase("Traditional Chinese"))
      _myLocale = m_locales[7];
    else if (locale.equalsIgnoreCase("Spanish"))
      _myLocale = m_locales[8];
    else
      _myLocale = m_locales[0];

    return _myLocale;
  }


  /**
   * Get a list of static locale dictionary.
   * @param dict key->Dictionary, key->String, key->String<br>
   * the list store a key list, list of dictionary.
   * @param localeName byte[]
   */
 
	protected void getStaticLocl(Hashtable dict, byte[] localeName) 
  {
  	// localeName is a language name such as "Japanese", not a locale code. It goes through
  	// getMyLocale to choose the bundle.
  	String locale = new String(localeName);
    Locale myLocale = getMyLocale(locale);
    
    ClassLoader ld = getClass().getClassLoader();
    ResourceBundle bundle;
    
    try {
      // getBundle falls back through the parent chain to the base BridgeResources, so a missing
      // translation returns base text rather than throwing. The exception arises only when no
      // bundle is found at all. In that case dict is left unchanged.
      bundle = ResourceBundle.getBundle("com.brirolor.harmony_bridge.BridgeResources", myLocale);    
    } catch(MissingResourceException resExc) {
      System.out.println("BridgeLOCL ---> failed to load the locale of " + locale);
      return;
    }

    Enumeration keys = bundle.getKeys();

    while(keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      String value = bundle.getString(key);
      // The JIS conversion applies only when the name is exactly "Japanese", case included,
      // although getMyLocale accepts any case.
      if(new String(localeName).equals("Japanese")) {
        String sTemp = EIJISConvertor.SUnicodeToJIS(value);
        value = sTemp;
      }
      dict.put(key, value);
    }    
  }

  
  /**
   * Get a list of static locale dictionary.
   * @param dict key->Dictionary, key->String, key->String<br>
   * the list store a key list, list of dictionary.
   * @param contextDict receives the keys that carry a context prefix.
   * @param localeName byte[]
   */
	protected void getStaticLocl(Hashtable dict, Hashtable contextDict,
		byte[] localeName) {
    	String locale = new String(localeName);
    Locale myLocale = getMyLocale(locale);
    
    ClassLoader ld = getClass().getClassLoader();
    ResourceBundle bundle;
    
    try {
      bundle = ResourceBundle.getBundle("com.brirolor.harmony_bridge.BridgeResources", myLocale);    
    } catch(MissingResourceException resExc) {
      System.out.println("BridgeLOCL ---> failed to load the locale of " + locale);
      return;
 }

		Enumeration keys = bundle.getKeys();

    	while(keys.hasMoreElements()) {
      		String key = (String)keys.nextElement();
      		String value = bundle.getString(key);
      		if(new String(localeName).equals("Japanese")) {
        		String sTemp = EIJISConvertor.SUnicodeToJIS(value);
        		value = sTemp;
      		}
      		// A key containing "_" goes into contextDict whole and into dict under the part after
      		// the first "_". For example, "Media_Size" is stored as "Media_Size" in contextDict
      		// and as "Size" in dict. If two keys share a suffix, the one enumerated last wins in
      		// dict.
      		if (key.indexOf("_") >= 0) {
				    contextDict.put(key, value);
		 		  key = key.substring(key.indexOf("_") + 1);
			}
      dict.put(key, value);
    }    
	}

 ///////////////////////////////////////////////////////////////////////////////
 /////    not implemented, possibly will implement ///////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////


  /**
   * Set the client version and the server version. (not implemented)
   * 
   * @param clientVersion, info sent from client to the server.
   * @param serverVersion, info sent from server to the client.
   * @param ticket HarmonyNBTicket, context information of the operation.
   */  
	public void client_api_version(int[] clientVersion, int[] serverVersion, HarmonyNBTicket ticket) {
	}

  /**
   * Get default encoding from Fiery.
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param encoding byte[][], client's current encoding.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int
   */  
	public int getDefaultEncoding(HarmonyServerHandle server_handle, byte[][] encoding, HarmonyNBTicket ticket) {

    if (server_handle == null || encoding == null)
      return -1;
      
    // get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    // Only the first device is consulted for the default encoding.
    Vector devicelist = session == null ? null : session.getDeviceList();
    
    // An empty device list is reported the same way as a missing session.
    if (session == null || devicelist.size() == 0)
      return -11;

    // now get the encoding of the first device. We might want to change to cover
    // all device, and get the encoding.
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(0);    
    PPDManager pManager = null;
    
    if (device != null)
      pManager = device.GetPPDInfo();
      
    // -100 means the first device has no PPD loaded.
    if (pManager != null)
      encoding[0] = pManager.getEncoding().getBytes();
    else
      return -100;
              
		return 0;
	}


  /**
   * Get default locale from Fiery.
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param locale byte[][], client's current locale.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int
   */  
	public int getDefaultLocale(HarmonyServerHandle server_handle, byte[][] locale, HarmonyNBTicket ticket) {
    if (server_handle == null || locale == null)
      return -1;
    
    // get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    Vector devicelist = session == null ? null : session.getDeviceList();
    
    if (session == null || devicelist.size() == 0)
      return -11;
    
    // As with the encoding, only the first device's PPD supplies the default locale.
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(0);    
    PPDManager pManager = null;

    if (device != null)
      pManager = device.GetPPDInfo();
    if (pManager != null)
      locale[0] = pManager.getLocale().getBytes();
    else
      return -100;
    return 0;
	}

  /**
   * Get supported encoding list.<br>
   * Not implemented.
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param supportedEncodings byte[][][], an array of byte arrays, containing the list of encoding supported by Fiery.
   * @param count int[], indicates the number of supported encoding.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int
   */  
	public int getEncodings(HarmonyServerHandle server_handle, byte[][][] supportedEncodings, int[] count, HarmonyNBTicket ticket) {
    // -100 is the common "not available" code in this class, also used when no PPD is loaded.
    return -100;
	}


  /**
   * Get supported locale list.<br>
   * 
   * @param server_handle HarmonyServerHandle, connection between client and server.
   * @param supportedLocales byte[][][], an array of byte arrays, containing the list of locale supported by Fiery, the memory will be allocated by Harmony.
   * @param count int[], indicates the number of supported locale, memory will be allocated by Harmony.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int
   */  
  public int getLocales(HarmonyServerHandle server_handle, byte[][][] supportedLocales,
		int[] count, HarmonyNBTicket ticket) {
    int retVal = 0;
    Vector l = new Vector();
    // This first allocation is replaced below. count[0] ends up as the number of supported
    // locales, not the size of m_locales.
    supportedLocales[0]=new byte[m_locales.length][];
    count[0] = m_locales.length;

    for (int i=0; i<m_locales.length; i++)
    {
      String loc = m_locales[i] == Locale.TRADITIONAL_CHINESE ? "Traditional Chinese" : m_locales[i].getDisplayLanguage();

      // Checking each language may fetch and parse PPDs from the server, so this call can be slow
      // and has side effects on the devices.
      if (locales_supported(server_handle, loc) == 0)
        l.addElement(m_locales[i].toString());
    }

    count[0] = l.size();
    supportedLocales[0]=new byte[count[0]][];

    for(int i=0; i< l.size(); i++)  
      supportedLocales[0][i]=((String)l.elementAt(i)).getBytes();

    return retVal;
	}


  /**
   * Returns 0 when a PPD for this language is available on any device and -1 otherwise. Devices
   * are tried in list order. The loop stops at the first device that already holds a PPD for the
   * locale. If no device succeeds, the result is the outcome for the last device tried. An empty
   * device list returns 0. The session for server_handle must
   * exist, since its device list is used without a null check.
   */
  private int locales_supported(HarmonyServerHandle server_handle, String locale)
  {
		int retVal = 0;
    boolean supported = false;
    SPRQMQuery _msgExchange = (SPRQMQuery)server_handle.RQMQueryHandle;
    
    // get session info.
    BridgeSession session = BridgeSessionManager.findSession(_msgExchange); 
    Vector devicelist = session.getDeviceList();
    // using Enumeration to get devices
    Enumeration deviceEnumeration = devicelist.elements();
    while(deviceEnumeration.hasMoreElements())
    {
      SPFieryDevice device = (SPFieryDevice)deviceEnumeration.nextElement();  
      PPDManager pManager = device.GetPPDInfo(locale);      
      // already loaded: the locale is supported
      if (pManager != null)
      {
        supported = true;
        break;
      }

      try{
        // search the lang.<language> file in the /scsi0/dev0/ directory for the corresponding PPD
        // file
        String fileName="/scsi0/dev0/lang." + locale;
        // for return data
        String[] file = new String[1];
        // try to find the fiery language file
        retVal=_msgExchange.GetThisFile(fileName,file); 
        String sppdLang = null;
        // Any non-zero status or an empty file means this device has no language file for the
        // locale.
        if((-1==retVal)||(0!=retVal)||(0==file[0].length()))
        {
          retVal = -1;
        }
        else
        {
          StringTokenizer st = new StringTokenizer(file[0],"\n");

          // only the first line mentioning a PPD file is examined
          while (st.hasMoreTokens())
          {
            String _st = st.nextToken();
            // Only the first line containing ".ppd" after its first character is used. The part
            // before the first "=" must itself contain ".ppd" after its first character. For
            // example, "X.ppd=..." yields "X.ppd". If that part does not qualify, the search still
            // ends with no PPD name.
            if (_st.indexOf(".ppd") > 0)
            {
              StringTokenizer _stNew = new StringTokenizer(_st,"=");

              if (_stNew.hasMoreTokens())
              {
                _st = _stNew.nextToken();
                if (_st.indexOf(".ppd") > 0)
                {
                  sppdLang = _st; 
                }
              }
              break;
            }
          }
        }

        if((0!=retVal)||(null==sppdLang))
        {
          retVal = -1; //fiery lang fail			
        }
        else
        {
          String filePPDName="/scsi0/dev0/"+sppdLang;
          PPDManager _pManager = device.RetrievePPDInfo(_msgExchange,filePPDName);
          if (_pManager != null)
          {
            // The PPD is parsed into the device, so a later GetPPDInfo(locale) on this device
            // returns it and openSession can use it.
            retVal = device.parsingPPD(_pManager);
          }
          else
            retVal = -1;
        }
        if (retVal == 0)
          supported = true;
      }
      catch (FieryServerException e)
      {
      }

      
    }

    return supported ? 0 : retVal;
  }





  /**
   * Get translated string in UNICODE, with extra context info.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param context byte[], context or category info for the message.
   * @param key byte[], message id for the message that needs to be translated.
   * @param value byte[][], an array of byte arrays, the translated string, witten in byte arrays, is stored in value[0].
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int, error code from localization server.
   */
  
	public int getStringWithContext(HarmonySessionHandle handle, byte[] context, byte[] key, 
		byte[][] value, HarmonyNBTicket ticket) {
	
		int retVal=0;

		if (handle == null)
			return -12;	
		HarmonyServerHandle server_handle = handle.server_handle;
	
		if (server_handle == null || server_handle.RQMQueryHandle == null ) 
			return -12;
	
		// find device
		int secure_handle = handle.secure_handle;

		// get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    
    if (session == null)
      return -11;
    Vector devicelist = session.getDeviceList();

    if (secure_handle<0 || secure_handle>=devicelist.size())
      return -16;
    
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);
		// locale dictionary
    Hashtable dict = device.getLocaleDict();

		// context local dictionary
		Hashtable contextDict = device.getContextLocaleDict();
	
    // Both dictionaries are installed together by openSession, so either being null means no open
    // session for this device.
    if (dict == null || contextDict == null)
		return -36; 
	
		// get the key value
		if (key == null)
			return -1;

		String s_key = new String(key);
		String value_str = null;	

		// first search context dict.
		if (context != null && (!(new String(context)).trim().equals(""))) {
			// The context is joined to the key with no separator, so the context must carry the
			// trailing "_" itself. For example, context "Media_" with key "Size" finds the
			// contextDict entry "Media_Size". A context without the underscore misses here and
			// falls back to dict.
			value_str = (String)contextDict.get(new String(context)+s_key);
			// if not found
			if (value_str == null)
				value_str = (String)dict.get(s_key);
		}
		else value_str = (String) dict.get(s_key);
			
		if (null==value_str) {
			value[0] = null;
			return -33;
		}

		PPDManager pManager = device.GetPPDInfo();
		value[0] = new byte[value_str.getBytes().length];
		System.arraycopy(value_str.getBytes(), 0, value[0], 0, value[0].length);

		return retVal;
	}
	
  /**
   * Get a list of translated strings in UNICODE, with extra context info.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param contexts context or category info for the strings.
   * @param key byte[][], an array of byte arrays, containing message ids for the messages that need to be translated.
   * @param value byte[][][], an array of byte arrays, the translated strings, witten in byte arrays.
   * @param count int[], indicates the number of strings that are returned.
   * @param ticket HarmonyNBTicket, context information of the operation.
   * @return int, error code from localization server.
   */
  
	public int getStringsWithContext(HarmonySessionHandle handle, byte[][] contexts, byte[][] key,
		byte[][][] value, int[] count, HarmonyNBTicket ticket) {
		if (handle == null || key == null || value == null || count == null)
			return -1;
	
		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null || server_handle.RQMQueryHandle == null ) 
			return -12;

		// find appropriate language file for PPDManager.
		int secure_handle = handle.secure_handle;

		// get device list
    BridgeSession session =  
      BridgeSessionManager.findSession(
        (SPRQMQuery)server_handle.RQMQueryHandle);	
    
    if (session == null)
      return -11;
    Vector devicelist = session.getDeviceList();

    if (secure_handle<0 || secure_handle>=devicelist.size())
      return -16;
    
    SPFieryDevice device = (SPFieryDevice) devicelist.elementAt(secure_handle);

    Hashtable dict = device.getLocaleDict();
    Hashtable contextDict = device.getContextLocaleDict();

		if (dict == null || contextDict == null)
			return -36; 
	
		// contexts must also hold count[0] entries. A null contexts array is rejected only at this
		// point, after the dictionary checks.
		if (value == null || contexts == null || key == null || count == null) {
		  return -1;
		}

		int retVal=0;
		value[0] = new byte[count[0]][];	
	
		// get context info.
		for(int i=0;i<count[0];i++) {
			String s_key = null;
			String value_context_str = null;
			// A null key[i] leaves the lookup result null, so that slot is null and the call
			// returns -33.
			if(key[i]!=null)
			{	
				s_key = new String(key[i]);
				// first search context dict.
				if (contexts[i]!=null && (!(new String(contexts[i])).trim().equals(""))) {
					// Same lookup as getStringWithContext: contexts[i] plus key[i] must spell the
					// full resource key, separator included, before the plain dict fallback
					// applies.
					value_context_str = (String)contextDict.get(new String(contexts[i])+s_key);
					// if not found
					if (value_context_str == null)
						value_context_str = (String)dict.get(s_key);
				}
				else value_context_str = (String)dict.get(s_key);
			}
			if (null==value_context_str) {
				value[0][i] = null;
				retVal = -33;			
				continue;
			}
        		
			PPDManager pManager = device.GetPPDInfo();
			value[0][i] = new byte[value_context_str.getBytes().length];
			System.arraycopy(value_context_str.getBytes(), 0, value[0][i], 0, value[0][i].length);
		}
		return retVal;
	}


  /**
   * Set default encoding.<br>
   * Not implemented.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param encoding byte[], client's current encoding.
   * @param ticket HarmonyNBTicket, context information of the operation.
   */
  
	public int setDefaultEncoding(HarmonySessionHandle handle, byte[] encoding, HarmonyNBTicket ticket) {
	  return -100;
	}


  /**
   * Set default locale.
   * Not implemented.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param locale byte[], client's current locale.
   * @param ticket HarmonyNBTicket, context information of the operation.
   */  
	public int setDefaultLocale(HarmonySessionHandle handle, byte[] locale, HarmonyNBTicket ticket) {
    return -100;
	 }


  /**
   * Cache the resource.
   * Not implemented.
   * 
   * @param handle HarmonySessionHandle, structure that describes the session.
   * @param ticket HarmonyNBTicket, context information of the operation.
   */  
	public int cacheStrings(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
    return -100;
	}
}
