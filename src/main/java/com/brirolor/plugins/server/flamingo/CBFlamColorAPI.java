/*
 * Wraps one native color-management session (HarmonyCOLORAPI) for calibration data, ICC profiles,
 * spot color tables and remote proofer settings. It turns Java keys, Vectors and strings into the
 * byte arrays and one-slot output arrays that the native calls expect. openService must run first:
 * it stores the connection details and creates the API object and session handle that most methods
 * pass on, and validateSession guards later calls. Reads go through getCBList, getCBProperty or
 * getCBProperties and are shaped into CBFlamingoKey lists by makeKeyList. Profile locks are
 * counted in m_tLockedProfiles, and spot table handles are cached per key in m_tSpotHandles.
 */
package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi_color.HarmonyCOLORAPI;
import com.brirolor.harmony_efi_color.HarmonyL10N;
import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.harmony_efi_color.s_color_swatch;
import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBMTDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.uiservice.spotcolor.ColorGroupsFrame;
import com.brirolor.plugins.uiservice.spotcolor.Fido;
import com.brirolor.util.misc.EFByteUtil;
import com.brirolor.util.misc.EFUTF8Util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CBFlamColorAPI extends CBFlamColorAPIBase {
    /**
     * Server handle given to openService. It is kept so that openSecondSession and
     * localizeOnSecondDevice can open further sessions on the same server.
     */
    HarmonyServerHandle server_handle;

	/**
	 * Holds the raw byte entries and the entry count from one list or properties call, so that
	 * makeKeyList can decode them one by one. The count comes from the native call separately from
	 * the array length.
	 */
	public class CBGetListResults {
		//
		// Class Variables
		//
		private byte[][] m_tEntries;
		private int m_iNumEntries;

		//
		// Class Constructors
		//
		public CBGetListResults(byte[][] tEntries, int iNumEntries) {
			m_tEntries = tEntries;
			m_iNumEntries = iNumEntries;
		}

		//
		// Public Methods
		//
		public int getNumEntries() {
			return (m_iNumEntries);
		}

		/**
		 * Returns null when no array came back or when the index is at or past the array length.
		 * Otherwise it decodes the entry as UTF-8.
		 */
		public String getEntryAt(int iIndex) {
			if (m_tEntries == null) {
				return (null);
			}

			if (iIndex >= m_tEntries.length) {
				return (null);
			}

			return (EFUTF8Util.UTF8ToString(m_tEntries[iIndex]));
		}

		/**
		 * Reports whether the raw entry is a valid UTF-8 array. makeKeyList uses this to skip
		 * localization and to set the third constructor flag of the key. Callers must keep the
		 * index within the entries, because this method does no null or range check of its own.
		 */
		public boolean isUTF8EntryAt(int iIndex) {
			return (EFUTF8Util.isUTF8Array(m_tEntries[iIndex]));
		}
	}

	/**
	 * Counted record of one opened profile, identified by ID plus type and holding the native
	 * handle from openProfile. lockProfile keeps at most one such record per ID and type in
	 * m_tLockedProfiles and closes the handle once the count drops to zero.
	 */
	public class LockedProfileEntry {
		//
		// Class Variables
		//
		String m_sProfileID;
		int m_iProfileType;
		HarmonySessionHandle m_iProfileHandle;
		int m_iLockCount;

		//
		// Class Constructors
		//
		public LockedProfileEntry(String sProfileID, int iProfileType, HarmonySessionHandle iProfileHandle) {
			m_sProfileID = sProfileID;
			m_iProfileType = iProfileType;
			m_iProfileHandle = iProfileHandle;
			m_iLockCount = 0;
		}

		public String getProfileID() {
			return (m_sProfileID);
		}

		public int getProfileType() {
			return (m_iProfileType);
		}

		public HarmonySessionHandle getProfileHandle() {
			return (m_iProfileHandle);
		}

		public int getLockCount() {
			return (m_iLockCount);
		}

		public boolean isLocked() {
			return (m_iLockCount > 0 ? true : false);
		}

		/**
		 * LKSH adds one lock and LKUN removes one without going below zero; any other string
		 * leaves the count as it is. Example: LKSH, LKSH, LKUN, LKUN, LKUN gives counts 1, 2, 1,
		 * 0, 0.
		 */
		public void setLock(String sLockedState) {
			if (sLockedState.equals("LKSH")) {
				m_iLockCount++;
			}

			if (sLockedState.equals("LKUN")) {
				if (m_iLockCount > 0)
					m_iLockCount--;

				if (m_iLockCount < 0)
					m_iLockCount = 0;
			}
		}

		/**
		 * A record matches only when both the ID string and the type number are equal. So the same
		 * ID locked as simulation (type 2) and as output (type 3) gets two separate records.
		 */
		public boolean matchProfile(String sProfileID, int iProfileType) {
			if (!m_sProfileID.equals(sProfileID)) {
				return (false);
			}

			if (m_iProfileType != iProfileType) {
				return (false);
			}

			return (true);
		}
	}

	//
	// Class Variables
	//
	private HarmonyCOLORAPI m_tHarmonyColorAPI;
	private HarmonySessionHandle m_tSessionHandle;
	/**
	 * Cache of open spot table handles, keyed by named color key or by the table ID returned from
	 * createSpotTable. The spot methods fill it on first use through openSpotTable, and
	 * closeSpotTable removes entries.
	 */
	private Hashtable m_tSpotHandles;
	/**
	 * Current output profile ID, sent with spot table opens, conversions and prints. It stays
	 * empty until spotColorSetOutputProfile is called.
	 */
	private String m_tOutputProfile = "";
	/**
	 * Connection details kept from openService. m_sDevice also names the device in getMTData and
	 * setMTData. The locale, user level and credentials are reused by openSecondSession and
	 * localizeOnSecondDevice.
	 */
	private String m_sDevice;
	private String m_sService;
	private String m_sUser;
	private String m_sPassword;
	private String m_sUserLevel;
	private String m_sLocale;

	/**
	 * LockedProfileEntry records for the profiles currently locked through lockProfile, searched
	 * linearly by ID and type.
	 */
	Vector m_tLockedProfiles;

	//
	// Class Constants
	//
	public static final int DATASET_VER_1 = 0x00010000;

	public static final int DATATYPE_MEAS = 0;
	public static final int DATATYPE_GOAL = 1;
	public static final int DATATYPE_SIM = 2;

	/**
	 * With IGNORE_BAD_KEY, getCBProperty and getCBProperties return null on result -9 instead of
	 * throwing.
	 */
	public static final boolean NO_IGNORE_BAD_KEY = false;
	public static final boolean IGNORE_BAD_KEY = true;
	/**
	 * These values read as inverted because the matching parameter of getCBProperty means "no
	 * localization". NO_LOCALIZE_KEY (true) yields a key holding the property path with the raw
	 * value, while LOCALIZE_KEY (false) yields the raw value with its localized text.
	 */
	public static final boolean NO_LOCALIZE_KEY = true;
	public static final boolean LOCALIZE_KEY = false;
	/**
	 * AUTOLOCALIZE_KEYS makes makeKeyList look up display text for entries that are not UTF-8.
	 */
	public static final boolean NO_AUTOLOCALIZE_KEYS = false;
	public static final boolean AUTOLOCALIZE_KEYS = true;
	/**
	 * TWO_PART_KEY makes the list helpers compare and display the parts returned by
	 * CBFlamAPIUtils.extractKeyPart1 and extractKeyPart2 instead of whole entries.
	 */
	public static final boolean ONE_PART_KEY = false;
	public static final boolean TWO_PART_KEY = true;

	private static final String DEBUG_CLASS = "CBFlamColorAPI";
	private static final boolean DBGMSG_ENABLED = false;

	//
	// Class Constructors
	//
	public CBFlamColorAPI(CBFlamLocaleAPIIntf tLocaleAPI, CBFlamNotifyAPIIntf tNotifyAPI) {
		super(tLocaleAPI, tNotifyAPI);
		// Leaving the API object and session handle null until openService makes validateSession
		// reject calls made before any session exists.
		m_tHarmonyColorAPI = null;
		m_tSessionHandle = null;
		m_tLockedProfiles = new Vector();

		m_tSpotHandles = new Hashtable();
	}

	/**
	 * Returns the native secure handle of the main session. It works only between openService and
	 * closeService, because closeService clears m_tSessionHandle.
	 */
	public long getHandle() {
		return m_tSessionHandle.secure_handle;
	}

	/**
	 * Stores every argument before opening, so the stored values exist even if the open fails. It
	 * then builds a new API object and an empty handle that openSession fills in. If opening
	 * throws, closeService clears both fields before the exception is rethrown.
	 */
	public synchronized void openService(HarmonyServerHandle aServer_handle, String sDevice, String sService, String sLocale, String sUserLevel, String sUser, String sPassword) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("openService");

		server_handle = aServer_handle;
		m_sDevice = sDevice;
		m_sService = sService;
		m_sLocale = sLocale;
		m_sUser = sUser;
		m_sPassword = sPassword;
		m_sUserLevel = sUserLevel;

		try {
			m_tHarmonyColorAPI = new HarmonyCOLORAPI();
			m_tSessionHandle = new HarmonySessionHandle();

			openSession(sDevice, sService, sLocale, sUserLevel, sUser, sPassword);
		} catch (CBFlamingoAPIException e) {
			closeService();
			throw e;
		}
	}

	/**
	 * Closes the main session and clears both fields only when both are set, so a second call does
	 * nothing. Cached spot handles and lock records are left in place.
	 */
	public synchronized void closeService() throws CBFlamingoAPIException {
		if ((m_tHarmonyColorAPI != null) && (m_tSessionHandle != null)) {
			m_tHarmonyColorAPI.COLR_closeSession(m_tSessionHandle, null);
			m_tSessionHandle = null;
			m_tHarmonyColorAPI = null;
		}
	}

	/**
	 * Reads the SYSTEM.ARCH.COLORMODELS list as one-part keys without localization. The result is
	 * null when the list is empty.
	 */
	public Vector getDeviceAttributes() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		final String sPropKey = new String("SYSTEM.ARCH.COLORMODELS");
		CBGetListResults tList = getCBList(sPropKey);
		tKeyList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY);

		return (tKeyList);
	}

	/**
	 * Returns two keys, restore-all first and expert mode second. Because NO_LOCALIZE_KEY is used,
	 * each key holds the property path with the stored setting as its value. A missing property
	 * throws instead of giving null.
	 */
	public Vector getCalibGlobalSettings() throws CBFlamingoAPIException {
		Vector result = new Vector();

		validateSession();

		// Get Force Restore Recovery Pages
		String sPropKey = new String("SYSTEM.ARCH.APP.FCAL.RESTOREALL");
		CBFlamingoKey tRestoreKey = getCBProperty(sPropKey, NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		result.addElement(tRestoreKey);
		
		// Get Calibration Expert Mode
		sPropKey = new String("SYSTEM.ARCH.APP.FCAL.EXPERTMODE");
		CBFlamingoKey tExpertModeKey = getCBProperty(sPropKey, NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		result.addElement(tExpertModeKey);
		
		return (result);
	}

	/**
	 * Paper sizes come from their PPD parameter list as one-part keys; the result is null when the
	 * list is empty.
	 */
	public Vector getPaperSizes() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		String sPropKey = new String("SYSTEM.ARCH.PAPERSIZEPPD.PARAMS.PAPERSIZEPPD");
		CBGetListResults tList = getCBList(sPropKey);
		tKeyList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY);

		return (tKeyList);
	}

	/**
	 * Built in the same way as getPaperSizes, but from the tray PPD list.
	 */
	public Vector getPaperTrays() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		String sPropKey = new String("SYSTEM.ARCH.TRAYPPD.PARAMS.TRAYPPD");
		CBGetListResults tList = getCBList(sPropKey);
		tKeyList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY);

		return (tKeyList);
	}

	public Vector getPageOrientations() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		return (tKeyList);
	}

	/**
	 * Expects tOpts to hold the instrument key string first and the page key string second. From
	 * that page's CALIB.PAGEDESC attributes it returns, in this order, NUMSTRIPS and NUMPATCHES as
	 * Integers, then LAYOUT, SOURCESPACE and PAPERSIZE as strings. Each value is the second part
	 * of the matching attribute. A missing NUMSTRIPS or NUMPATCHES makes the Integer constructor
	 * throw NumberFormatException.
	 */
	public Vector getInstrumentPrintOptions(Vector tOpts) throws CBFlamingoAPIException {
		Vector tInstrPrOpts = null;

		validateSession();

		Enumeration tEnum = tOpts.elements();

		// Instrument Key
		String sInstrKey = (String) tEnum.nextElement();
		CBFlamingoKey tInstrKey = new CBFlamingoKey(sInstrKey, null);

		// Page Key
		String sPageKey = (String) tEnum.nextElement();
		CBFlamingoKey tPageKey = new CBFlamingoKey(sPageKey, null);

		Vector tPageAttribKeys = getMeasPageAttribs(tPageKey);
		if (tPageAttribKeys != null) {
			tInstrPrOpts = new Vector();

			String sKeyPart2 = getKeyPart2FromList(tPageAttribKeys, "NUMSTRIPS");
			tInstrPrOpts.addElement(new Integer(sKeyPart2));

			sKeyPart2 = getKeyPart2FromList(tPageAttribKeys, "NUMPATCHES");
			tInstrPrOpts.addElement(new Integer(sKeyPart2));

			sKeyPart2 = getKeyPart2FromList(tPageAttribKeys, "LAYOUT");
			tInstrPrOpts.addElement(sKeyPart2);

			sKeyPart2 = getKeyPart2FromList(tPageAttribKeys, "SOURCESPACE");
			tInstrPrOpts.addElement(sKeyPart2);

			sKeyPart2 = getKeyPart2FromList(tPageAttribKeys, "PAPERSIZE");
			tInstrPrOpts.addElement(sKeyPart2);
		}

		return (tInstrPrOpts);
	}

	/**
	 * Reads CALIB.INSTR.<instrument>.SCANDPI as two-part keys. An unknown key (result -9) or an
	 * empty list returns null instead of throwing.
	 */
	public Vector getInstrumentScanDPIs(CBFlamingoKey tInstrKey) throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		String sInstrKey = tInstrKey.getKey();
		CBGetListResults tResults = null;
		String sPropKey = null;

		sPropKey = new StringBuffer("CALIB.INSTR.").append(sInstrKey).append(".SCANDPI").toString();
		tResults = getCBProperties(sPropKey, IGNORE_BAD_KEY);
		if (tResults == null) {
			return (null);
		}
		tKeyList = makeKeyList(tResults, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);

		return (tKeyList);
	}

	/**
	 * Lists the instruments under CALIB.INSTR as one-part keys.
	 */
	public Vector getMeasurementMethodList() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		CBGetListResults tResults = getCBList("CALIB.INSTR");
		tKeyList = makeKeyList(tResults, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY);

		return (tKeyList);
	}

	public CBFlamingoKey getDefaultMeasMethod() throws CBFlamingoAPIException {
		validateSession();

		CBFlamAPIUtils.throwServerNotAvailException(this, null, "");

		return (null);
	}

	/**
	 * Reads the setting group parameters as two-part keys, so the display value of each key is its
	 * second part.
	 */
	public Vector getSettingsGroupList() throws CBFlamingoAPIException {
		Vector tKeyList = null;

		validateSession();

		final String sPropKey = new String("SYSTEM.ARCH.SETTINGGROUP.PARAMS");
		CBGetListResults tResults = getCBProperties("SYSTEM.ARCH.SETTINGGROUP.PARAMS", NO_IGNORE_BAD_KEY);
		tKeyList = makeKeyList(tResults, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);

		return (tKeyList);
	}

	public CBFlamingoKey getDefaultSettingsGroup() throws CBFlamingoAPIException {
		CBFlamingoKey tSettingsGroupKey = null;

		validateSession();

		CBFlamAPIUtils.throwServerNotAvailException(this, null, "");

		return (tSettingsGroupKey);
	}

	public Vector loadMeasSettings(CBFlamingoKey tDatanameKey) throws CBFlamingoAPIException {
		Vector tData = null;

		validateSession();

		CBFlamAPIUtils.throwServerNotAvailException(this, null, "");

		return (tData);
	}

	/**
	 * Finds the LOCK option in tLoadOpts and applies it to tProfileKey through the simulation slot
	 * of setProfileLocks, so the profile is counted as type 2. A missing option throws error 21010
	 * before any lock changes.
	 */
	public void doProfileLock(CBFlamingoKey tProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		validateSession();

		String sLockOpt = getLoadSaveOption("LOCK", tLoadOpts);
		if (sLockOpt == null) {
			throwMissingParameterException("Missing Lock Option");
		}

		setProfileLocks(tProfileKey, null, sLockOpt); // lock profile
	}

	public CBFlamingoKey saveMeasSettings(CBFlamingoKey tDatanameKey, Vector tSaveOpts, Vector tSaveData) throws CBFlamingoAPIException {
		CBFlamingoKey tDatanameKeyRet = null;

		validateSession();

		CBFlamAPIUtils.throwServerNotAvailException(this, null, "");

		return (tDatanameKeyRet);
	}

	/**
	 * Converts each settings group key with toString and asks the bundle mapping from
	 * SYSTEM.ARCH.SETTINGGROUP.PARAMS to DATANAME.MEAS for the matching dataname. The returned key
	 * uses the dataname as both key and value, without localization. Unlike most public methods,
	 * this one does not call validateSession itself.
	 */
	public CBFlamingoKey getMeasDataname(Vector tSettingsGroupKeys) throws CBFlamingoAPIException {
		CBFlamingoKey tDatanameKey = null;

		final String sSrcClass = "SYSTEM.ARCH.SETTINGGROUP.PARAMS";
		final String sRetClass = "DATANAME.MEAS";
		String sFinalKey;

		Vector tEntries = new Vector();
		Enumeration tEnum = tSettingsGroupKeys.elements();
		while (tEnum.hasMoreElements()) {
			CBFlamingoKey tSGKey = (CBFlamingoKey) tEnum.nextElement();
			sFinalKey = tSGKey.toString();

			tEntries.addElement(sFinalKey);
		}

		String sDataname = getBundleResult(sSrcClass, sRetClass, tEntries);
		tDatanameKey = new CBFlamingoKey(sDataname, sDataname);

		return (tDatanameKey);
	}

	/**
	 * Reverse of getMeasDataname: asks which source entries of the setting group class map to the
	 * given measurement dataname. Each trimmed entry is then wrapped in a one-argument
	 * CBFlamingoKey.
	 */
	public Vector getDatanameSettingGroups(CBFlamingoKey tDatanameKey) throws CBFlamingoAPIException {
		Vector tSettingGroupKeys = null;

		final String sSrcClass = "SYSTEM.ARCH.SETTINGGROUP.PARAMS";
		final String sRetClass = "DATANAME.MEAS";
		String sDataname = tDatanameKey.getKey();
		Vector tEntries = getBundleSourceEntries(sSrcClass, sRetClass, sDataname);
		tSettingGroupKeys = new Vector();
		Enumeration tEnum = tEntries.elements();
		while (tEnum.hasMoreElements()) {
			String sEntry = (String) tEnum.nextElement();
			CBFlamingoKey tSGKey = new CBFlamingoKey(sEntry);
			tSettingGroupKeys.addElement(tSGKey);
		}

		return (tSettingGroupKeys);
	}

	/**
	 * Resolves the single settings group to its dataname, then reads DATASET.<dataname>.DATETIME,
	 * .USERNAME and .ATTRIBUTES in that order. Each read uses NO_LOCALIZE_KEY and adds the
	 * getKey() of its result, so the vector holds three strings unless a read throws.
	 */
	public Vector getMeasInfo(CBFlamingoKey tSettingsGroupKey) throws CBFlamingoAPIException {
		Vector tInfo = null;

		validateSession();

		Vector tSGKeys = new Vector();
		tSGKeys.addElement(tSettingsGroupKey);

		CBFlamingoKey tDatanameKey = getMeasDataname(tSGKeys);
		tInfo = new Vector();
		String sDataname = tDatanameKey.getKey();

		final String SCLASSPREFIX = "DATASET.";
		CBFlamingoKey tProp = getCBProperty(new StringBuffer(SCLASSPREFIX).append(sDataname).append(".DATETIME").toString(), NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		String sProp = tProp.getKey();
		tInfo.addElement(sProp);
		tProp = getCBProperty(new StringBuffer(SCLASSPREFIX).append(sDataname).append(".USERNAME").toString(), NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		sProp = tProp.getKey();
		tInfo.addElement(sProp);
		tProp = getCBProperty(new StringBuffer(SCLASSPREFIX).append(sDataname).append(".ATTRIBUTES").toString(), NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		sProp = tProp.getKey();
		tInfo.addElement(sProp);

		return (tInfo);
	}

	/**
	 * Wraps the settings group in a one-element list, maps it to a measurement dataname and loads
	 * that dataset; the load options are not consulted.
	 */
	public CBFlamingoData loadMeasData(CBFlamingoKey tSettingsGroupKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		Vector tSGKeys = new Vector();
		tSGKeys.addElement(tSettingsGroupKey);

		CBFlamingoKey tDatanameKey = getMeasDataname(tSGKeys);

		tData = loadMeasFromDataname(tDatanameKey);

		return (tData);
	}

	/**
	 * Uses the same mapping as loadMeasData, then saves tData under that dataname. The returned
	 * key is the DSID reported by the save.
	 */
	public CBFlamingoKey saveMeasData(CBFlamingoKey tSettingsGroupKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tDatanameKeyRet = null;

		Vector tSGKeys = new Vector();
		tSGKeys.addElement(tSettingsGroupKey);

		CBFlamingoKey tDatanameKey = getMeasDataname(tSGKeys);

		tDatanameKeyRet = saveMeasAsDataname(tDatanameKey, tData);

		return (tDatanameKeyRet);
	}

	/**
	 * Loads the DATANAME.MEAS.<name>.STYLE.UNCAL dataset and pairs the raw dataset with the
	 * dataname key.
	 */
	public CBFlamingoData loadMeasFromDataname(CBFlamingoKey tDatanameKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("loadMeasFromDataname");

		CBFlamingoData tData = null;
		s_color_dataset tColorData = null;

		validateSession();

		String sDataname = tDatanameKey.getKey();
		String sCompleteKey = new StringBuffer("DATANAME.MEAS.").append(sDataname).append(".STYLE.UNCAL").toString();

		tColorData = loadData(sCompleteKey);

		tData = new CBFlamingoData(tDatanameKey, tColorData);

		return (tData);
	}

	/**
	 * Wraps tData under the dataname key and saves it to the same STYLE.UNCAL path that
	 * loadMeasFromDataname reads. saveData returns the server's DSID with its localized text.
	 */
	public CBFlamingoKey saveMeasAsDataname(CBFlamingoKey tDatanameKey, Vector tData) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("saveMeasAsDataname");
		CBFlamingoKey tRealKey = null;

		validateSession();

		CBFlamingoData tFlamData = new CBFlamingoData(tDatanameKey, tData);

		String sDataname = tDatanameKey.getKey();
		String sKey = new StringBuffer("DATANAME.MEAS.").append(sDataname).append(".STYLE.UNCAL").toString();
		tRealKey = saveData(sKey, tFlamData);

		return (tRealKey);
	}

	/**
	 * Revert, apply and restore build the same DATANAME.MEAS path that load and save use, through
	 * makeFullMeasDatanameKey.
	 */
	public void revertMeasData(CBFlamingoKey tMeasNameKey) throws CBFlamingoAPIException {
		validateSession();

		String sKey = makeFullMeasDatanameKey(tMeasNameKey);

		revert(sKey);
	}

	/**
	 * idClass picks the dataset kind in makeFullCustDatanameKey. Target data uses only tKey1, as
	 * the output profile. Simulation styles use tKey1 as the simulation profile and tKey2 as the
	 * output profile. Unsupported classes throw.
	 */
	public void revertCustomData(CBFlamingoKey tKey1, CBFlamingoKey tKey2, int idClass) throws CBFlamingoAPIException {
		validateSession();

		String sCompleteKey = makeFullCustDatanameKey(tKey1, tKey2, idClass);

		revert(sCompleteKey);
	}

	public void applyMeasData(CBFlamingoKey tMeasNameKey) throws CBFlamingoAPIException {
		validateSession();

		String sKey = makeFullMeasDatanameKey(tMeasNameKey);

		apply(sKey);
	}

	public void applyCustomData(CBFlamingoKey tKey1, CBFlamingoKey tKey2, int idClass) throws CBFlamingoAPIException {
		validateSession();

		String sCompleteKey = makeFullCustDatanameKey(tKey1, tKey2, idClass);

		apply(sCompleteKey);
	}

	/**
	 * Uses the FCAL restore call instead of the DSET calls that revert and apply use.
	 */
	public void restoreMeasData(CBFlamingoKey tMeasNameKey) throws CBFlamingoAPIException {
		validateSession();

		String sKey = makeFullMeasDatanameKey(tMeasNameKey);

		restore(sKey);
	}

	/**
	 * Builds a print request for a measurement page and returns the file name the server reports,
	 * or an empty string when none comes back. When sPageType is null, getInstrMeasPage chooses
	 * the page from the PAPERSIZEPPD print option; if no page matches, error 21010 is thrown.
	 */
	public String printMeasPage(CBFlamingoKey tInstrKey, String sPageType, CBFlamingoKey tDatanameKey, Vector tPPDOpts, Vector tPrintOpts) throws CBFlamingoAPIException {
		String sFilename = null;
		Vector tPrOptKeys = null;

		validateSession();

		if (tPrintOpts != null) {
			Enumeration tEnum = tPrintOpts.elements();
			tPrOptKeys = makePrintOptionKeys(tEnum);
		}

		if (sPageType == null) {
			//
			// sPageType defaults to MEAS page based on options
			// Look through instrument measurement pages for one supporting given options.
			//
			CBFlamingoKey tPageKey = getInstrMeasPage(tInstrKey, tPrOptKeys);
			if (tPageKey == null) {
				throw new CBFlamingoAPIException(this, 21010, null, "Measure Page Error");
			}
			sPageType = tPageKey.getKey();
		}

		String sClass = null;
		Vector tEntries, tOptions;

		// INSTR_CPR_AG1 uses the edit-application page class. Its entries are only the print
		// option keys, and its options are the PPD options plus the goal dataset path. Every other
		// instrument uses CALIB.MEASPAGE, sending PPD options followed by print options as
		// entries. Example for page P and dataname D: class CALIB.MEASPAGE.P with options [UNCAL,
		// INFOMEASID=D].
		if (tInstrKey.getKey().equals("INSTR_CPR_AG1")) {
			sClass = new StringBuffer("SYSTEM.ARCH.APP.EDIT.MEASPAGE.").append(sPageType).toString();
			// When tPrintOpts was null, tPrOptKeys is null and makeKeyStringList returns an empty
			// list, so no print option entries are sent.
			tEntries = makeKeyStringList(tPrOptKeys, null);
			tOptions = makeKeyStringList(tPPDOpts, null);
			tOptions.addElement(new StringBuffer("DATANAME.GOAL.").append(tDatanameKey.getKey()).append(".STYLE.SET").toString());
		} else {
			sClass = new StringBuffer("CALIB.MEASPAGE.").append(sPageType).toString();
			tEntries = makeKeyStringList(tPPDOpts, null);
			makeKeyStringList(tPrOptKeys, tEntries);
			String sInfoMeasKey = new StringBuffer("INFOMEASID=").append(tDatanameKey.getKey()).toString();
			tOptions = new Vector();
			tOptions.addElement(new String("UNCAL"));
			tOptions.addElement(sInfoMeasKey);
		}

		sFilename = print(sClass, tEntries, tOptions);

		return (sFilename);
	}

	/**
	 * Converts one color value through the server for the device in m_sDevice. The CMYK channel of
	 * the part selects the return type tag; for any other color ID the tag stays null. The spec's
	 * option strings are sent as bytes with their count.
	 */
	public Vector getMTData(CBMTDataPart part, CBMTCnvrSpec spec) throws CBFlamingoAPIException {
		final s_color_convert inData = part.getData();

		s_color_convert[] outData = new s_color_convert[1];
		outData[0] = new s_color_convert();
		outData[0].data = new float[3];

		long num_options = 0;
		final byte[] meas_page = spec.getMeasPage().getBytes();
		final byte[] instr_version = spec.getInstrVersion().getBytes();
		byte[] returnType = null;

		final byte[] input_type = spec.getInputType().getBytes();

		final byte[] device_pretty_name = m_sDevice.getBytes();
		// Drops the first character of the calibration set name before sending it. Example: a name
		// of length 5 sends its last 4 characters. An empty name makes substring throw.
		final byte[] calSetDNM = spec.getCalSetDNM().substring(1).getBytes();

		String[] cnvrOptions = spec.getOptions();

		switch (part.getColorID()) {
		case CBServerDefs.COLORID_CMYK_CYAN:
			returnType = "StatT-C".getBytes();
			break;
		case CBServerDefs.COLORID_CMYK_MAGENTA:
			returnType = "StatT-M".getBytes();
			break;
		case CBServerDefs.COLORID_CMYK_YELLOW:
			returnType = "StatT-Y".getBytes();
			break;
		case CBServerDefs.COLORID_CMYK_BLACK:
			returnType = "StatT-V".getBytes();
			break;
		default:
			break;
		}

		final byte[][] options = new byte[cnvrOptions.length][];

		for (int i = 0; i < options.length; i++) {
			options[i] = cnvrOptions[i].getBytes();
		}
		num_options = options.length;

		int iResult = m_tHarmonyColorAPI.COLR_convertColorValue(m_tSessionHandle, device_pretty_name, inData, instr_version,
				calSetDNM, options, num_options, returnType, outData, null);

		checkColorStatus(iResult, "getMTData", "getMTData");

		Vector vec = new Vector();

		// Only slot 0 of the returned three-float array is filled, from the first converted value;
		// slots 1 and 2 stay 0.0.
		final float val[] = new float[3];
		val[0] = outData[0].data[0];
		vec.addElement(val);

		return (vec);
	}

	/**
	 * Builds a dataset from tKey and tData and asks the server to store it as a dataset for the
	 * device and spec. It returns the resulting dataset ID with its localized text. The output
	 * dataset slot is passed as null, so only the ID is read back, and num_options is fixed at 1.
	 */
	public CBFlamingoKey setMTData(CBFlamingoKey tKey, Vector tData, CBMTCnvrSpec spec) throws CBFlamingoAPIException {
		CBFlamingoKey tDSIDRet = null;

		CBFlamingoData tFlamData = new CBFlamingoData(tKey, tData);

		s_color_dataset[] outData = null;
		final s_color_dataset inData = tFlamData.getData();

		long num_options = 1;
		final byte[] colr_class = spec.getColorClass().getBytes();
		final byte[] meas_page = spec.getMeasPage().getBytes();
		final byte[] instr_version = spec.getInstrVersion().getBytes();
		final byte[] input_type = spec.getInputType().getBytes();
		final byte[] device_pretty_name = m_sDevice.getBytes();
		final int returnType = 0;
		final byte[][] tDSID = new byte[1][];

		String[] cnvrOptions = spec.getOptions();
		final byte[][] options = new byte[cnvrOptions.length][];
		for (int i = 0; i < options.length; i++) {
			options[i] = cnvrOptions[i].getBytes();
		}

		int iResult = m_tHarmonyColorAPI.COLR_convertColorArrayToDataSet(m_tSessionHandle, device_pretty_name, 0L, inData, input_type, instr_version, meas_page, returnType, colr_class, options, num_options, outData, tDSID, null);

		checkColorStatus(iResult, "setMTData", "setMTData");
		// A missing ID becomes an empty byte array so that the String constructor and trim below
		// work; the key is then the empty string.
		if (tDSID[0] == null) {
			tDSID[0] = new byte[0];
		}
		String sDSID = new String(tDSID[0]).trim();

		// Get Localized DSID
		CBFlamLocaleAPIIntf tLocaleAPI = getLocaleAPI();
		String sLocalized = tLocaleAPI.getLocalizedValue(sDSID);

		tDSIDRet = new CBFlamingoKey(sDSID, sLocalized);

		return (tDSIDRet);
	}

	public Vector scanMeasurements(CBFlamingoKey tInstrument) throws CBFlamingoAPIException {
		Vector tResults = null;

		validateSession();

		CBFlamAPIUtils.throwServerNotAvailException(this, null, "");

		return (tResults);
	}

	//
	// Targets
	//

	public CBFlamingoData loadTargData(CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		// Locks the output profile as the LOCK option says, then loads its goal dataset from
		// DATANAME.GOAL.<name>.STYLE.SET. setProfileLocks returns true only for LKSH or LKNOP, so
		// an LKUN option only releases a lock and the method returns null. If the load fails after
		// locking, one LKUN is applied so the count goes back down before the exception
		// propagates.
		CBFlamingoData tData = null;

		validateSession();

		CBFlamingoKey tDatanameKey = getTargDataname(tICCOutProfileKey);

		String sLockOpt = getLoadSaveOption("LOCK", tLoadOpts);
		if (sLockOpt == null) {
			throwMissingParameterException("Missing Lock Option");
		}
		boolean bLocked = setProfileLocks(null, tICCOutProfileKey, sLockOpt);
		if (!bLocked) {
			return (null);
		}

		try {
			String sDataname = tDatanameKey.getKey();
			String sCompleteKey = new StringBuffer("DATANAME.GOAL.").append(sDataname).append(".STYLE.SET").toString();
			s_color_dataset tColorData = loadData(sCompleteKey);
			tData = new CBFlamingoData(tDatanameKey, tColorData);
		} catch (CBFlamingoAPIException e) {
			setProfileLocks(null, tICCOutProfileKey, "LKUN");
			throw (e);
		}

		return (tData);
	}

	public CBFlamingoKey saveTargData(CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		// Saves to the same goal dataset path that loadTargData reads; no lock is taken or checked
		// here.
		CBFlamingoKey tRealKey = null;

		validateSession();

		CBFlamingoKey tDatanameKey = getTargDataname(tICCOutProfileKey);
		CBFlamingoData tFlamData = new CBFlamingoData(tDatanameKey, tData);
		String sDataname = tDatanameKey.getKey();
		String sKey = new StringBuffer("DATANAME.GOAL.").append(sDataname).append(".STYLE.SET").toString();
		tRealKey = saveData(sKey, tFlamData);

		return (tRealKey);
	}

	//
	// Simulation
	//

	public CBFlamingoData loadSimGLOBData(CBFlamingoKey tICCSimProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		// Each simulation load and save pair delegates to loadSimLinkedData or saveSimLinkedData
		// with a style name. GLOBAL passes no output profile, so its dataname comes from the
		// GLOBAL bundle entry. FAST, BETR, S4X4 and DEFG pair the simulation profile with an
		// output profile.
		CBFlamingoData tData = null;

		validateSession();

		tData = loadSimLinkedData(tICCSimProfileKey, null, "GLOBAL", tLoadOpts);

		return (tData);
	}

	public CBFlamingoKey saveSimGLOBData(CBFlamingoKey tICCSimProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		validateSession();

		tRealKey = saveSimLinkedData(tICCSimProfileKey, null, "GLOBAL", tSaveOpts, tData);

		return (tRealKey);
	}

	public CBFlamingoData loadSimFASTData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		validateSession();

		tData = loadSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "FAST", tLoadOpts);

		return (tData);
	}

	public CBFlamingoKey saveSimFASTData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		validateSession();

		tRealKey = saveSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "FAST", tSaveOpts, tData);

		return (tRealKey);
	}

	public CBFlamingoData loadSimBETRData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		validateSession();

		tData = loadSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "BETR", tLoadOpts);

		return (tData);
	}

	public CBFlamingoData loadSimS4X4Data(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		validateSession();

		tData = loadSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "S4X4", tLoadOpts);

		return (tData);
	}

	public CBFlamingoKey saveSimBETRData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		validateSession();

		tRealKey = saveSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "BETR", tSaveOpts, tData);

		return (tRealKey);
	}

	public CBFlamingoKey saveSimS4X4Data(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		validateSession();

		tRealKey = saveSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "S4X4", tSaveOpts, tData);

		return (tRealKey);
	}

	public CBFlamingoData loadSimDEFGData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		validateSession();

		tData = loadSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "DEFG", tLoadOpts);

		return (tData);
	}

	public CBFlamingoKey saveSimDEFGData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		validateSession();

		tRealKey = saveSimLinkedData(tICCSimProfileKey, tICCOutProfileKey, "DEFG", tSaveOpts, tData);

		return (tRealKey);
	}

	//
	// Print
	//

	public Vector getComparisonPageList() throws CBFlamingoAPIException {
		// Comparison pages are listed as two-part keys under CALIB.COMPPAGE; the result is null
		// when there are none.
		Vector tItems = null;

		validateSession();

		CBGetListResults tResults = getCBList("CALIB.COMPPAGE");
		tItems = makeKeyList(tResults, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);

		return (tItems);
	}

	/**
	 * Entries are the PPD options followed by the PAPERSIZEPPD and TRAYPPD keys built from
	 * tPrintOpts, and the options come from makePrintProfileOptions. tPrintOpts must not be null
	 * here, unlike in printUserPage, which skips print options when it is null.
	 */
	public String printComparisonPage(CBFlamingoKey tPage, Vector tPPDOpts, Vector tPrintOpts, Vector tProfileOpts) throws CBFlamingoAPIException {
		String sFilename = null;

		validateSession();

		Enumeration tEnum = tPrintOpts.elements();
		Vector tPrOptKeys = makePrintOptionKeys(tEnum);

		String sClass = new StringBuffer("CALIB.COMPPAGE.").append(tPage.getKey()).toString();
		Vector tEntries = makeKeyStringList(tPPDOpts, null);
		makeKeyStringList(tPrOptKeys, tEntries);
		Vector tOptions = makePrintProfileOptions(tProfileOpts);

		sFilename = print(sClass, tEntries, tOptions);

		return (sFilename);
	}

	/**
	 * User pages are listed the same way as comparison pages, under CALIB.USERPAGE.
	 */
	public Vector getUserPageList() throws CBFlamingoAPIException {
		Vector tItems = null;

		validateSession();

		CBGetListResults tResults = getCBList("CALIB.USERPAGE");
		tItems = makeKeyList(tResults, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);

		return (tItems);
	}

	public String printUserPage(CBFlamingoKey tPage, Vector tPPDOpts, Vector tPrintOpts, Vector tProfileOpts) throws CBFlamingoAPIException {
		String sFilename = null;
		Vector tPrOptKeys = null;

		validateSession();

		if (tPrintOpts != null) {
			Enumeration tEnum = tPrintOpts.elements();
			tPrOptKeys = makePrintOptionKeys(tEnum);
		}

		String sClass = new StringBuffer("CALIB.USERPAGE.").append(tPage.getKey()).toString();
		Vector tEntries = makeKeyStringList(tPPDOpts, null);
		if (tPrOptKeys != null) {
			makeKeyStringList(tPrOptKeys, tEntries);
		}
		Vector tOptions = makePrintProfileOptions(tProfileOpts);
		sFilename = print(sClass, tEntries, tOptions);

		return (sFilename);
	}

	//
	// Scanning
	//

	public Vector scanPage(CBFlamingoKey tInstr, String sInstrDPI, String sPageType, CBFlamingoKey tDatanameKey, Vector tPrintOpts, Vector tDSPrintOpts, Vector tPPDOpts, boolean isMeasurementPage)
			throws CBFlamingoAPIException {
		// Starts a scan and returns the status vector built by scan. sInstrDPI must parse as a
		// long, or the Long constructor throws NumberFormatException. When sPageType is null, the
		// page is found from the paper size option, as in printMeasPage.
		final String DEBUG_METHOD = new String("scanPage");

		Vector tResults = null;
		Vector tPrOptKeys = null;

		validateSession();

		if (tPrintOpts != null) {
			Enumeration tEnum = tPrintOpts.elements();
			tPrOptKeys = makePrintOptionKeys(tEnum); // (PaperSize and Tray options)
		}

		String sIntr = tInstr.getKey();
		long iDPI = new Long(sInstrDPI).longValue();
		String sDataname = tDatanameKey.getKey();
		if (sPageType == null) {
			//
			// sPageType defaults to MEAS page based on options
			// Look for measurement page that supports given options
			//
			CBFlamingoKey tPageKey = getInstrMeasPage(tInstr, tPrOptKeys);
			if (tPageKey == null) {
				throw new CBFlamingoAPIException(this, 21010, null, "Measure Page Error");
			}
			sPageType = tPageKey.getKey();
		}

		Vector tScanOpts = null;
		String sPageClass;

		// INSTR_CPR_AG1 switches both the instrument and page classes to the edit-application
		// paths and sends the data set print options plus the goal dataset path. Other instruments
		// use CALIB paths and choose MEASPAGE or SCANPAGE by isMeasurementPage, with UNCAL as the
		// single option.
		if (sIntr.equals("INSTR_CPR_AG1")) {
			sIntr = new StringBuffer("SYSTEM.ARCH.APP.EDIT.INSTR.").append(sIntr).toString();
			sPageClass = new StringBuffer("SYSTEM.ARCH.APP.EDIT.MEASPAGE.").append(sPageType).toString();
			tScanOpts = makeKeyStringList(tDSPrintOpts, null);
			tScanOpts.addElement(new StringBuffer("DATANAME.GOAL.").append(sDataname).append(".STYLE.SET").toString());
		} else {
			sIntr = new StringBuffer("CALIB.INSTR.").append(sIntr).toString();
			if (isMeasurementPage)
				sPageClass = new StringBuffer("CALIB.MEASPAGE.").append(sPageType).toString();
			else
				sPageClass = new StringBuffer("CALIB.SCANPAGE.").append(sPageType).toString();

			tScanOpts = new Vector();
			tScanOpts.addElement("UNCAL");
		}

		tResults = scan(sIntr, iDPI, sPageClass, sDataname, tScanOpts);

		return (tResults);
	}

	public Vector scanStatus(int iScanHandle) throws CBFlamingoAPIException {
		Vector tResults = null;

		validateSession();

		return (tResults);
	}

	public void scanCancel(int iScanHandle) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("scanCancel");

		validateSession();

		// The native cancel takes a long handle, while scan narrows the handle it reports to int,
		// so the value is widened back here.
		long iLongScanHdl = iScanHandle; // Converting to "long"
		int iResult = m_tHarmonyColorAPI.FCAL_scanCancel(m_tSessionHandle, iLongScanHdl, null);
		checkColorStatus(iResult, "FCAL_scanCancel", "scanCancel");
	}

	// ===================================
	// CMYM
	// ===================================

	public Vector getICCGlobalSettings() throws CBFlamingoAPIException // ONLY COLR_getProperties(), no instr id
	{
		// Returns the template entries whose key contains CMYKSIMSTYLE, followed by the current
		// simulation style relabeled with the key CURRENTCMYKSIMULATIONSTYLE and its stored value.
		// When the template list is empty it returns null, not an empty vector.
		validateSession();

		String sPropKey = new String("SYSTEM.SETTINGS.TEMPLATE");
		CBGetListResults tList = getCBProperties(sPropKey, NO_IGNORE_BAD_KEY);

		Vector tDataList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);
		if (tDataList == null)
			return tDataList;

		Vector tSimulationList = new Vector();
		Enumeration e = tDataList.elements();
		while (e.hasMoreElements()) {
			CBFlamingoKey tKey = (CBFlamingoKey) e.nextElement();
			if (tKey.getKey().indexOf("CMYKSIMSTYLE") != -1) {
				tSimulationList.addElement(tKey);
			}
		}

		sPropKey = new String("SYSTEM.SETTINGS.CURRENT.CMYKSIMSTYLE");
		CBFlamingoKey tKey = getCBProperty(sPropKey, NO_IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
		if (tKey != null) {
			tKey.setKey("CURRENTCMYKSIMULATIONSTYLE");
			tSimulationList.addElement(tKey);
		}

		return (tSimulationList);
	}

	public void setICCGlobalSettings(Vector tDataList) throws CBFlamingoAPIException // ONLY COLR_setProperty(), no instr id
	{
		// Writes the first element of tDataList as the current simulation style and ignores the
		// rest. An empty list makes firstElement throw NoSuchElementException.
		validateSession();

		String sKey = "SYSTEM.SETTINGS.CURRENT.CMYKSIMSTYLE"; // hardcoded
		String sSetting = (String) tDataList.firstElement();
		setProperty(sKey, sSetting);
	}

	public Vector getICCProfileGroupProperties(CBFlamingoKey tGroup) throws CBFlamingoAPIException // SYSTEM.ARCH.APP.ICCM
	{
		// Returns a two-element vector: the group's properties, then its TEMPLATE properties, both
		// as two-part keys. Either element is null when its list is empty.
		Vector result = null;
		validateSession();

		String sGroupKey = tGroup.getKey();
		String sPropKey = new StringBuffer("SYSTEM.ARCH.APP.ICCM.").append(sGroupKey).toString();
		CBGetListResults tList = getCBProperties(sPropKey, NO_IGNORE_BAD_KEY);
		Vector tDataList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);

		sPropKey = new StringBuffer("SYSTEM.ARCH.APP.ICCM.").append(sGroupKey).append(".TEMPLATE").toString();
		CBGetListResults tPermissionList = getCBProperties(sPropKey, NO_IGNORE_BAD_KEY);
		Vector tPermissionDataList = makeKeyList(tPermissionList, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY);
		result = new Vector();
		result.addElement(tDataList);
		result.addElement(tPermissionDataList);
		return (result);
	}

	/**
	 * Writes the value of each key to SYSTEM.ARCH.APP.ICCM.<group>.ASSOC.<key>. Example: group
	 * OUTPUT with key K and value V sets SYSTEM.ARCH.APP.ICCM.OUTPUT.ASSOC.K to V. An empty list
	 * writes nothing.
	 */
	public void setICCProfileGroupProperties(CBFlamingoKey tGroup, Vector tPropertyList) throws CBFlamingoAPIException {
		validateSession();

		if (tPropertyList.size() <= 0)
			return;

		String sGroupKey = tGroup.getKey();

		String sKey = new StringBuffer("SYSTEM.ARCH.APP.ICCM.").append(sGroupKey).append(".").append("ASSOC.").toString();

		for (int i = 0; i < tPropertyList.size(); i++) {
			CBFlamingoKey tKey = (CBFlamingoKey) tPropertyList.elementAt(i);
			String sNewKey = new StringBuffer(sKey).append(tKey.getKey()).toString();
			String sProperty = tKey.getValue();
			setProperty(sNewKey, sProperty);
		}
	}

	/**
	 * Maps the group name to current-setting properties. RGBSOURCE and OUTPUT read one property
	 * each, SIMULATION reads the CMYK simulation profile and then the RGB one, and any other group
	 * returns an empty vector. Missing properties are skipped, and each key holds the property
	 * path with the profile ID as its value.
	 */
	public Vector getDefaultICCProfile(CBFlamingoKey tGroup) throws CBFlamingoAPIException {
		validateSession();
		String sGroupKey = tGroup.getKey();
		String sKey = null;
		Vector tList = new Vector();
		if (sGroupKey.equals("RGBSOURCE")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.RGBSOURCEPROFILE";
			CBFlamingoKey tKey = getCBProperty(sKey, IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
			if (tKey != null)
				tList.addElement(tKey);
		} else if (sGroupKey.equals("OUTPUT")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.OUTPUTPROFILE";
			CBFlamingoKey tKey = getCBProperty(sKey, IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
			if (tKey != null)
				tList.addElement(tKey);
		} else if (sGroupKey.equals("SIMULATION")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.CMYKSIMPROFILE";
			CBFlamingoKey tKey = getCBProperty(sKey, IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
			if (tKey != null)
				tList.addElement(tKey);
			sKey = "SYSTEM.SETTINGS.CURRENT.RGBSIMPROFILE";
			tKey = getCBProperty(sKey, IGNORE_BAD_KEY, NO_LOCALIZE_KEY);
			if (tKey != null)
				tList.addElement(tKey);
		}

		return (tList);
	}

	/**
	 * Takes list elements per group in the same order that getDefaultICCProfile reads them, and
	 * returns how many were taken: 1 for RGBSOURCE or OUTPUT, 2 for SIMULATION, 0 otherwise. An
	 * element equal to INVALID is counted but not written.
	 */
	public int setDefaultICCProfile(CBFlamingoKey tGroup, Vector tPropertyList) throws CBFlamingoAPIException {
		validateSession();
		String sGroupKey = tGroup.getKey();
		String sKey = new StringBuffer("SYSTEM.ARCH.APP.ICCM.").append(sGroupKey).toString();
		String sProperty = null;
		int count = 0;

		if (sGroupKey.equals("RGBSOURCE")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.RGBSOURCEPROFILE";
			sProperty = (String) tPropertyList.firstElement();
			count++;
			if (!sProperty.equals("INVALID"))
				setProperty(sKey, sProperty);
		} else if (sGroupKey.equals("OUTPUT")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.OUTPUTPROFILE";
			sProperty = (String) tPropertyList.firstElement();
			count++;
			if (!sProperty.equals("INVALID"))
				setProperty(sKey, sProperty);
		} else if (sGroupKey.equals("SIMULATION")) {
			sKey = "SYSTEM.SETTINGS.CURRENT.CMYKSIMPROFILE";
			sProperty = (String) tPropertyList.elementAt(0);
			count++;
			if (!sProperty.equals("INVALID"))
				setProperty(sKey, sProperty);
			sKey = "SYSTEM.SETTINGS.CURRENT.RGBSIMPROFILE";
			sProperty = (String) tPropertyList.elementAt(1);
			count++;
			if (!sProperty.equals("INVALID"))
				setProperty(sKey, sProperty);
		}

		return (count);
	}

	/**
	 * Lists the profile groups, drops ALL, and then reorders the rest with pairwise swaps driven
	 * by compareGroupKey.
	 */
	public Vector getICCProfileGroupList() throws CBFlamingoAPIException {
		validateSession();

		final String sPropKey = new String("SYSTEM.ARCH.APP.ICCM");
		CBGetListResults tList = getCBList(sPropKey);
		Vector tGroupList = makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY); // don't autolocalize

		// remove ALL
		Enumeration tEnum = tGroupList.elements();
		while (tEnum.hasMoreElements()) {
			CBFlamingoKey tKey = (CBFlamingoKey) tEnum.nextElement();
			if (tKey.getKey().equals("ALL")) {
				tGroupList.removeElement(tKey);
			}
		}

		// reorder list
		for (int i = 0; i < tGroupList.size(); i++) {
			for (int j = i + 1; j < tGroupList.size(); j++) {
				CBFlamingoKey tKey1 = (CBFlamingoKey) tGroupList.elementAt(i);
				CBFlamingoKey tKey2 = (CBFlamingoKey) tGroupList.elementAt(j);
				if (compareGroupKey(tKey1, tKey2)) {
					// The element placed in slot i is a new key rebuilt from key and value, while
					// the original object from slot i moves to slot j.
					CBFlamingoKey tTempKey = new CBFlamingoKey(tKey2.getKey(), tKey2.getValue());
					tGroupList.setElementAt(tKey1, j);
					tGroupList.setElementAt(tTempKey, i);
				}
			}
		}

		return (tGroupList);
	}

	/**
	 * Lists the profile IDs under ICC.<group> as one-part keys without localization.
	 */
	public Vector getICCProfileList(CBFlamingoKey tProfileGroup) throws CBFlamingoAPIException {
		validateSession();

		String sKey = tProfileGroup.getKey();
		sKey = new StringBuffer("ICC.").append(sKey).toString();
		CBGetListResults tList = getCBList(sKey);
		return makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY); // don't autolocalize
	}

	/**
	 * Reads every property of ICC.<group>.<profile> as two-part keys.
	 */
	public Vector getICCProfileSettings(CBFlamingoKey tProfile, CBFlamingoKey tGroup) throws CBFlamingoAPIException {
		validateSession();

		String sPropKey = new StringBuffer("ICC.").append(tGroup.getKey()).append(".").append(tProfile.getKey()).toString();
		CBGetListResults tList = getCBProperties(sPropKey, NO_IGNORE_BAD_KEY);
		return (makeKeyList(tList, NO_AUTOLOCALIZE_KEYS, TWO_PART_KEY));
	}

	/**
	 * Each setting is a NAME=VALUE string. Example: NAME=X sets ICC.<group>.<profile>.NAME to X.
	 * DESC entries are parsed but not written here. A setting with no token, or with a name but no
	 * value, ends the loop and leaves the later settings unwritten. Text after a second '=' is
	 * ignored.
	 */
	public void setICCProfileSetting(CBFlamingoKey tProfile, CBFlamingoKey tGroup, Vector tSettings) throws CBFlamingoAPIException {
		validateSession();

		String sKey = tProfile.getKey();
		String sGroupKey = tGroup.getKey();
		sKey = new StringBuffer("ICC.").append(sGroupKey).append(".").append(sKey).toString();
		String sNewKey = "";
		String sProperty = "";
		String sNewDesc = "";
		boolean bFoundDesc = false;
		StringTokenizer myToken = null;

		Enumeration tEnum = tSettings.elements();
		while (tEnum.hasMoreElements()) {
			bFoundDesc = false;
			String sSetting = (String) tEnum.nextElement();
			myToken = new StringTokenizer(sSetting, "=");
			if (!myToken.hasMoreTokens())
				break;

			String sTemp = myToken.nextToken();
			if (sTemp.equals("DESC")) {
				bFoundDesc = true;
			} else {
				sNewKey = new StringBuffer(sKey).append(".").append(sTemp).toString();
			}

			if (!myToken.hasMoreTokens())
				break;

			sTemp = myToken.nextToken();
			if (bFoundDesc) {
				sNewDesc = sTemp;
			} else {
				sProperty = sTemp;
			}
			if (!bFoundDesc) {
				setProperty(sNewKey, sProperty);
			}
		}
	}

	/**
	 * Header info is read and written through the same ICC.<group>.<profile> property paths as the
	 * profile settings.
	 */
	public Vector getICCProfileHeaderInfo(CBFlamingoKey tProfile, CBFlamingoKey tGroup) throws CBFlamingoAPIException
	{
		return (getICCProfileSettings(tProfile, tGroup));
	}

	public void setICCProfileHeaderInfo(CBFlamingoKey tProfile, CBFlamingoKey tGroup, Vector tHeaderInfo) throws CBFlamingoAPIException {
		setICCProfileSetting(tProfile, tGroup, tHeaderInfo);
	}

	/**
	 * Opens the profile by ID with access mode 1 and reads it in chunks of 92 KB (94208 bytes)
	 * until a read reports zero bytes. It then closes the profile and returns a one-element vector
	 * holding all the bytes. Example: a 200000-byte profile reads 94208, 94208, 11584 and then 0
	 * bytes. A profile that yields no bytes returns a one-byte array.
	 */
	public Vector loadICCProfile(CBFlamingoKey tProfile) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("loadICCProfile");
		validateSession();

		String sKey = tProfile.getKey();
		HarmonySessionHandle iccHandle = new HarmonySessionHandle();

		Vector vec = null;

		int iResult = m_tHarmonyColorAPI.ICCM_openProfile(m_tSessionHandle, sKey.getBytes(), 1, iccHandle, null);
		checkColorStatus(iResult, "ICCM_openProfile", "loadICCProfile");

		long lastBytes = 0, bytesRead = 0;
		int iBufSize = 92 * 1024;
		byte[] pBuf = new byte[iBufSize];
		int[] pReadSize = new int[1];
		byte[] theBuf = new byte[1];

		do {
			// The size slot is reset before each read because the call overwrites it with the
			// number of bytes actually read.
			pReadSize[0] = iBufSize;
			iResult = m_tHarmonyColorAPI.ICCM_readProfile(iccHandle, pBuf, pReadSize, null);
			checkColorStatus(iResult, "ICCM_readProfile", "loadICCProfile");

			bytesRead = pReadSize[0];
			if (bytesRead > 0) {
				// Each chunk allocates a new array of the combined size and copies the earlier
				// bytes to its front. In the example, the buffer grows to 94208, 188416 and then
				// 200000 bytes.
				byte[] newBuf = new byte[(int) (lastBytes + bytesRead)];
				if (lastBytes > 0)
					System.arraycopy(theBuf, 0, newBuf, 0, (int) lastBytes);
				System.arraycopy(pBuf, 0, newBuf, (int) lastBytes, (int) bytesRead);
				lastBytes += bytesRead;
				theBuf = newBuf;
			}
		} while (bytesRead != 0);

		byte[][] pProfId = new byte[1][];
		iResult = m_tHarmonyColorAPI.ICCM_closeProfile(iccHandle, pProfId, null);
		checkColorStatus(iResult, "ICCM_closeProfile", "loadICCProfile");

		vec = new Vector();
		vec.addElement(theBuf);
		return (vec);
	}

	/**
	 * Creates a new profile of the group's numbered type, writes the bytes from the first element
	 * of tProfileData, then closes the profile to get the new ID. The group names map as RGBSOURCE
	 * 1, SIMULATION 2, OUTPUT 3 and NAMEDCOLOR 4; any other name sends 0. The description and
	 * original name are sent as UTF-8.
	 */
	public CBFlamingoKey saveICCProfile(CBFlamingoKey tGroup, String sDesc, String sOriginalName, Vector tProfileData) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("saveICCProfile");
		validateSession();

		CBFlamingoKey tProfileKey = null;
		int iResult = 0;
		HarmonySessionHandle iccHandle = new HarmonySessionHandle();
		byte[] buf = (byte[]) tProfileData.firstElement();
		int groupType = 0;
		String sGroupKey = tGroup.getKey();
		if (sGroupKey.equals("RGBSOURCE"))
			groupType = 1;
		else if (sGroupKey.equals("SIMULATION"))
			groupType = 2;
		else if (sGroupKey.equals("OUTPUT"))
			groupType = 3;
		else if (sGroupKey.equals("NAMEDCOLOR"))
			groupType = 4;
		iResult = m_tHarmonyColorAPI.ICCM_createProfile(m_tSessionHandle, groupType, EFUTF8Util.StringToUTF8(sDesc), EFUTF8Util.StringToUTF8(sOriginalName), iccHandle, null);
		checkColorStatus(iResult, "ICCM_createProfile", "saveICCProfile");

		long[] pSize = new long[1];
		int bytesRemain = 0;
		int size = buf.length;
		int frameSize = 92 * 1024;
		byte[] writeBuf = new byte[frameSize];
		bytesRemain = size;
		int bytesNeedWrite = 0;
		// Each call writes at most one 94208-byte frame and advances by the count the server
		// reports in pSize, so a partial write resends the remainder. Example: 200000 bytes go out
		// as 94208, 94208 and 11584. An empty array still makes one zero-length write.
		do {
			pSize[0] = 0;
			bytesNeedWrite = bytesRemain > frameSize ? frameSize : bytesRemain;
			System.arraycopy(buf, size - bytesRemain, writeBuf, 0, bytesNeedWrite);
			iResult = m_tHarmonyColorAPI.ICCM_writeProfile(iccHandle, writeBuf, bytesNeedWrite, pSize, null);
			checkColorStatus(iResult, "ICCM_createProfile", "saveICCProfile");
			bytesRemain = (int) (bytesRemain - pSize[0]);
		} while (bytesRemain > 0);

		byte[][] pProfId = new byte[1][];
		iResult = m_tHarmonyColorAPI.ICCM_closeProfile(iccHandle, pProfId, null);
		// A close result of -30 is not thrown. Instead, the color groups panel of the front
		// ColorGroupsFrame is put into duplicate state, and the profile ID is still read below.
		if (iResult == -30) {
			((ColorGroupsFrame) Fido.mFrontFrame).mColorGroupsPanel.setDuplicateState(true);
		} else {
			checkColorStatus(iResult, "ICCM_createProfile", "saveICCProfile");
		}

		String sProfileKey = new String(pProfId[0]).trim();
		tProfileKey = new CBFlamingoKey(sProfileKey, "????");

		return (tProfileKey);
	}

	/**
	 * Creates an empty profile in the same way as saveICCProfile, then asks the server to base it
	 * on ICC.<group>.<original profile> with one empty entry. Closing the profile yields the new
	 * ID.
	 */
	public CBFlamingoKey createICCProfile(CBFlamingoKey tGroup, String sDesc, String sOriginalName, CBFlamingoKey tOriginalProfile) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("saveICCProfile");
		validateSession();

		int iResult = 0;
		HarmonySessionHandle iccHandle = new HarmonySessionHandle();
		int groupType = 0;
		String sGroupKey = tGroup.getKey();
		CBFlamingoKey tProfileKey = null;
		if (sGroupKey.equals("RGBSOURCE"))
			groupType = 1;
		else if (sGroupKey.equals("SIMULATION"))
			groupType = 2;
		else if (sGroupKey.equals("OUTPUT"))
			groupType = 3;
		else if (sGroupKey.equals("NAMEDCOLOR"))
			groupType = 4;
		iResult = m_tHarmonyColorAPI.ICCM_createProfile(m_tSessionHandle, groupType, EFUTF8Util.StringToUTF8(sDesc), EFUTF8Util.StringToUTF8(sOriginalName), iccHandle, null);
		checkColorStatus(iResult, "ICCM_createProfile", "saveICCProfile");

		String sKey = tOriginalProfile.getKey();
		sKey = new StringBuffer("ICC.").append(sGroupKey).append(".").append(sKey).toString();
		byte[][] tEntries = new byte[1][];
		tEntries[0] = new byte[0];
		int tNumEntries = 1;
		m_tHarmonyColorAPI.ICCM_baseProfile(iccHandle, sKey.getBytes(), tEntries, tNumEntries, null);

		byte[][] pProfId = new byte[1][];
		iResult = m_tHarmonyColorAPI.ICCM_closeProfile(iccHandle, pProfId, null);
		checkColorStatus(iResult, "ICCM_closeProfile", "saveICCProfile");

		String sProfileKey = new String(pProfId[0]).trim();
		tProfileKey = new CBFlamingoKey(sProfileKey, "????");

		return (tProfileKey);
	}

	public void deleteICCProfile(CBFlamingoKey tProfile) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("deleteICCProfile");
		validateSession();

		String sKey = tProfile.getKey();
		// Deletes by profile ID; a failing result throws through checkColorStatus.
		int iResult = m_tHarmonyColorAPI.ICCM_deleteProfile(m_tSessionHandle, sKey.getBytes(), null);
		checkColorStatus(iResult, "ICCM_deleteProfile", "deleteICCProfile");
	}

	public void spotColorSetOutputProfile(CBFlamingoKey tICCOutProfileKey) throws CBFlamingoAPIException {
		validateSession();

		// A new output profile invalidates the cached spot table handles.
		String tOutputProfile = tICCOutProfileKey.getKey();
		if (!m_tOutputProfile.equals(tOutputProfile)) {
			m_tOutputProfile = tOutputProfile;
			m_tSpotHandles.clear();
		}
	}

	public void renameNamedColor(CBFlamingoKey tNameColorKey, String sDescription) throws CBFlamingoAPIException {
		validateSession();
		// Renames through renameICCProfile, passing the named color key as the profile key.
		renameICCProfile(tNameColorKey, sDescription);
	}

	/**
	 * Compares the wanted description with the DESC property of each entry listed under
	 * ICC.NAMEDCOLOR, starting from the second entry; the first listed entry is not compared.
	 * Returns true at the first exact match.
	 */
	public boolean isNamedColorDescConflicted(CBFlamingoKey tDescription) throws CBFlamingoAPIException {
		String sKey = "ICC.NAMEDCOLOR";
		String sNameColorKey;

		validateSession();

		Vector nList = getList(sKey);
		for (int ii = 1; ii < nList.size(); ii++) {
			sNameColorKey = (String) nList.elementAt(ii);
			sKey = new StringBuffer("ICC.NAMEDCOLOR.").append(sNameColorKey).append(".DESC").toString();
			String description = getProperty(sKey);
			if (tDescription.getKey().equals(description)) // it's conflicted.
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds SPOT.PAGEDESC.<page>.PAPERSIZEPPD with MessageFormat and returns the raw list of
	 * strings; getSCPaperTrays does the same for TRAYPPD.
	 */
	public Vector getSCPaperSizes(CBFlamingoKey sPageNameKey) throws CBFlamingoAPIException {
		validateSession();

		String sFormat = "SPOT.PAGEDESC.{0}.PAPERSIZEPPD";
		MessageFormat tFormat = new MessageFormat(sFormat);
		Object[] tMsgArgs = new Object[1];
		tMsgArgs[0] = sPageNameKey.getKey();
		String sKey = tFormat.format(tMsgArgs);

		return getList(sKey);
	}

	public Vector getSCPaperTrays(CBFlamingoKey sPageTrayKey) throws CBFlamingoAPIException {
		validateSession();

		String sFormat = "SPOT.PAGEDESC.{0}.TRAYPPD";
		MessageFormat tFormat = new MessageFormat(sFormat);
		Object[] tMsgArgs = new Object[1];
		tMsgArgs[0] = sPageTrayKey.getKey();
		String sKey = tFormat.format(tMsgArgs);

		return getList(sKey);
	}

	/**
	 * Opens a spot table for the named color profile against the current output profile, but only
	 * when no handle is cached. The handle is cached only after the status check passes, so a
	 * failed open leaves no entry and the next call tries again.
	 */
	public void openSpotTable(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException {
		validateSession();

		final String DEBUG_METHOD = new String("openSpotTable");
		String sNCKey = tNameColorKey.getKey();
		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(sNCKey);

		if (tSpotHandle == null) {
			byte[] ncprofile = sNCKey.getBytes();
			byte[] outprofile = m_tOutputProfile.getBytes();

			tSpotHandle = new HarmonySessionHandle();
			int r = m_tHarmonyColorAPI.SPOT_openSpotTable(m_tSessionHandle, ncprofile, outprofile, tSpotHandle, null);
			try {
				checkColorStatus(r, "openSpotTable", "openSpotTable");
				m_tSpotHandles.put(sNCKey, tSpotHandle);
			} catch (CBFlamingoAPIException e) {
				throw (e);
			}
		}
	}

	/**
	 * Reports only whether a handle is cached for the key; the server is not queried.
	 */
	public boolean isSpotTableOpened(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException {
		validateSession();

		final String DEBUG_METHOD = new String("isSpotTableOpened");

		String sNCKey = tNameColorKey.getKey();
		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(sNCKey);

		if (tSpotHandle == null) {
			return false;
		}

		return true;
	}

	public CBFlamingoKey createSpotTable(CBFlamingoKey tDescriptionKey) throws CBFlamingoAPIException
	// Create a namecolor for scLib.
	{
		// Creates a new table with the given description for the current output profile. Its
		// handle is cached under the table ID the server returns, and that ID also becomes the
		// returned key.
		final String DEBUG_METHOD = new String("createSpotTable");

		byte[] description = tDescriptionKey.getKey().getBytes();
		byte[] profile = m_tOutputProfile.getBytes();
		byte[][] tableID = new byte[1][];
		HarmonySessionHandle tSpotHandle = new HarmonySessionHandle();

		int r = m_tHarmonyColorAPI.SPOT_createSpotTable(m_tSessionHandle, description, profile, tSpotHandle, tableID, null);

		checkColorStatus(r, "SPOT_createSpotTable", "createSpotTable");

		String tID = new String(tableID[0]);
		// Store handle in hash.
		m_tSpotHandles.put(tID, tSpotHandle);

		return new CBFlamingoKey(tID);
	}

	public void closeSpotTable(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException
	// close a named color table
	{
		// The cached handle is removed before it is closed, so even a failed close leaves the key
		// uncached. A key with no cached handle does nothing.
		final String DEBUG_METHOD = new String("closeSpotTable");

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle != null) {
			m_tSpotHandles.remove(tNameColorKey.getKey());
			int r = m_tHarmonyColorAPI.SPOT_closeSpotTable(tSpotHandle, null);

			checkColorStatus(r, "SPOT_closeSpotTable", "closeSpotTable");
		}
	}

	public int getColorCount(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("getColorCount");

		validateSession();

		// Like every per-table spot method, this takes the cached handle and opens the table
		// through openSpotTable on first use. openSpotTable throws if the open fails, so the
		// handle is set after this step.
		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		long[] count = new long[1];
		int r = m_tHarmonyColorAPI.SPOT_getColorCount(tSpotHandle, count, null);

		checkColorStatus(r, "SPOT_getColorCount", "getColorCount");

		return (int) count[0];
	}

	public Vector getSubsetPatchVariation(CBFlamingoKey tNameColorKey, CBSpotData tData, int iLevel, int iPrintStyle) throws CBFlamingoAPIException
	// get the patch variations of a swatch.
	{
		// Asks for the variations of one swatch at the given gradation level and print style on
		// COLORSEARCH_PAGE. The server returns a flat array with four values per variation, which
		// is regrouped into num rows of four. The result vector holds the int IDs first, then the
		// short[num][4] values.
		final String DEBUG_METHOD = new String("getSubsetPatchVariation");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int Ids[][] = new int[1][];
		short bVar[][][] = new short[1][][];

		byte[] outprofileID = m_tOutputProfile.getBytes();
		long gradation_level = iLevel;

		byte[] pageName = "COLORSEARCH_PAGE".getBytes();

		short variations[][] = new short[1][];

		long[] varSize = new long[1];
		long[][] varIds = new long[1][];
		long[] numVariations = new long[1];

		s_color_swatch swatch = tData.getData();

		int r = m_tHarmonyColorAPI.SPOT_getSubsetPatchVariation(tSpotHandle, swatch, outprofileID, gradation_level, iPrintStyle, pageName, variations, varSize, varIds, numVariations, null);

		checkColorStatus(r, "SPOT_getSubsetPatchVariation", "getSubsetPatchVariation");

		int num = (int) numVariations[0];
		bVar[0] = new short[num][4];
		Ids[0] = new int[num];

		// Convert signed byte to short.
		for (int ii = 0; ii < num; ii++) {
			for (int i = 0; i < 4; i++) {
				short temp = variations[0][ii * 4 + i];
				// Values arrive as signed bytes widened to short, so negative values are shifted
				// into 0..255. Example: -1 becomes 255 and -128 becomes 128.
				if (temp < 0)
					temp += 256;
				bVar[0][ii][i] = temp;
			}
			Ids[0][ii] = (int) varIds[0][ii];
		}

		Vector result = new Vector();
		result.addElement(Ids[0]);
		result.addElement(bVar[0]);
		return result;
	}

	public void setPrefix(CBFlamingoKey tNameColorKey, String sPrefix) throws CBFlamingoAPIException
	// set new prefix for the namecolor table
	{
		final String DEBUG_METHOD = new String("setPrefix");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		// The prefix is sent as platform-default bytes, unlike swatch names, which go through
		// EFByteUtil.
		byte[] prefix = sPrefix.getBytes();
		int r = m_tHarmonyColorAPI.SPOT_setPrefix(tSpotHandle, prefix, null);

		checkColorStatus(r, "SPOT_setPrefix", "setPrefix");
	}

	public void setSuffix(CBFlamingoKey tNameColorKey, String sSuffix) throws CBFlamingoAPIException
	// set new suffix for the namecolor table
	{
		final String DEBUG_METHOD = new String("setSuffix");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		byte[] suffix = sSuffix.getBytes();
		int r = m_tHarmonyColorAPI.SPOT_setSuffix(tSpotHandle, suffix, null);

		checkColorStatus(r, "SPOT_setPrefix", "setSuffix");
	}

	public Vector getAllColorSwatches(CBFlamingoKey tNameColorKey, boolean bFixUnsigned) throws CBFlamingoAPIException
	// get all data in a named color table
	{
		// Fetches every swatch of the table, corrects the CMYK values in place, and returns a
		// one-element vector holding a CBSpotData array. If the result is not 0 after the status
		// check, null is returned.
		final String DEBUG_METHOD = new String("getAllColorSwatches");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		s_color_swatch[][] swatches = new s_color_swatch[1][];
		int[] swatches_size = new int[1];
		int r = m_tHarmonyColorAPI.SPOT_getAllColorSwatches(tSpotHandle, swatches, swatches_size, null);

		checkColorStatus(r, "SPOT_getAllColorSwatches", "getAllColorSwatches");
		if (r == 0) {
			// Need to fix the negative values for CMYK from colr layer.
			for (int i = 0; i < swatches_size[0]; i++) {
				// Example: a stored -56 becomes 256 + (-56) = 200, while 100 stays 100.
				for (int j = 0; j < 4; j++) {
					// All CMYK values from colr layer are byte(unsigned) by definition,
					// but java doesn't support unsigned, so convert negative numbers to positive.
					swatches[0][i].cmyk[j] = (short) ((swatches[0][i].cmyk[j] >= 0) ? (int) swatches[0][i].cmyk[j] : (256 + (int) swatches[0][i].cmyk[j]));
				}
			}

			Vector result = new Vector();
			CBSpotData[] sData = new CBSpotData[swatches_size[0]];
			for (int ii = 0; ii < swatches_size[0]; ii++) {
				sData[ii] = new CBSpotData(swatches[0][ii]);
			}

			result.addElement(sData);
			return result;
		}

		return null;
	}

	public void deleteSwatches(CBFlamingoKey tNameColorKey, CBSpotData[] tData) throws CBFlamingoAPIException
	// delete data in a named color table
	{
		final String DEBUG_METHOD = new String("deleteSwatches");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		// Collects the native swatch struct of each CBSpotData and deletes them all in one call,
		// passing their count.
		int size = tData.length;

		s_color_swatch[] swatches = new s_color_swatch[size];
		for (int ii = 0; ii < size; ii++) {
			swatches[ii] = tData[ii].getData();
		}

		int iResult = m_tHarmonyColorAPI.SPOT_deleteSwatches(tSpotHandle, swatches, size, null);

		checkColorStatus(iResult, "SPOT_deleteSwatches", "deleteSwatches");
	}

	public Vector getSwatches(CBFlamingoKey tNameColorKey, CBSpotData[] tData) throws CBFlamingoAPIException
	// reload the given swatches from the color lib
	{
		final String DEBUG_METHOD = new String("getSwatches");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		// The structs from tData are sent, and the same array is read back after the call, with
		// each struct wrapped again in a new CBSpotData. Example of the CMYK step below: -1 & 0xFF
		// gives 255.
		int size = tData.length;
		s_color_swatch[] swatches = new s_color_swatch[size];
		for (int ii = 0; ii < size; ii++) {
			swatches[ii] = tData[ii].getData();
		}

		long[] numSwatches = new long[1];
		numSwatches[0] = size;

		int iResult = m_tHarmonyColorAPI.SPOT_getSwatches(tSpotHandle, swatches, numSwatches, null);

		checkColorStatus(iResult, "getSwatches", "getSwatches");

		Vector result = new Vector();
		for (int ii = 0; ii < size; ii++) {
			// the CMYK bytes come back signed, as in getAllColorSwatches: make them 0..255 again
			for (int j = 0; j < 4; j++)
				swatches[ii].cmyk[j] = (short) (swatches[ii].cmyk[j] & 0xFF);
			CBSpotData part = new CBSpotData(swatches[ii]);
			result.addElement(part);
		}
		swatches = null;

		return result;
	}

	public void addNewSwatch(CBFlamingoKey tNameColorKey, String sName, int tLab[], short tCmyk[]) throws CBFlamingoAPIException
	// add a new row to colr table
	{
		final String DEBUG_METHOD = new String("addNewSwatch");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		s_color_swatch[] swatches = new s_color_swatch[1];
		swatches[0] = new s_color_swatch();

		// Copies the name bytes up to the C-style length plus one, so the terminating byte is
		// included in swatchName. The byte array must hold that many bytes and the name must fit
		// the buffer. Tint is set to 100, and the Lab and CMYK values are copied one by one.
		byte[] b = EFByteUtil.StringToBytes(sName);
		int trueLength = EFByteUtil.CStyleStringLength(sName);
		System.arraycopy(b, 0, swatches[0].swatchName, 0, trueLength + 1);

		swatches[0].tint = 100;
		swatches[0].Lab[0] = tLab[0];
		swatches[0].Lab[1] = tLab[1];
		swatches[0].Lab[2] = tLab[2];
		swatches[0].cmyk[0] = tCmyk[0];
		swatches[0].cmyk[1] = tCmyk[1];
		swatches[0].cmyk[2] = tCmyk[2];
		swatches[0].cmyk[3] = tCmyk[3];

		int r = m_tHarmonyColorAPI.SPOT_addNewSwatches(tSpotHandle, swatches, 1, null);
		checkColorStatus(r, "SPOT_addNewSwatch", "addNewSwatch");
	}

	public void addNewSwatchesAt(CBFlamingoKey tNameColorKey, String[] sName, int tLab[][], short tCmyk[][], int numberOfSwatches, int index) throws CBFlamingoAPIException
	// add a new row to colr table at index
	{
		final String DEBUG_METHOD = new String("addNewSwatchAt");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		// numberOfSwatches decides how many rows are read from sName, tLab and tCmyk, so each
		// array needs at least that many rows. The whole batch is inserted at index in one call.
		s_color_swatch[] swatches = new s_color_swatch[numberOfSwatches];
		for (int ii = 0; ii < numberOfSwatches; ii++) {
			swatches[ii] = new s_color_swatch();
			byte[] b = EFByteUtil.StringToBytes(sName[ii]);
			int trueLength = EFByteUtil.CStyleStringLength(sName[ii]);
			System.arraycopy(b, 0, swatches[ii].swatchName, 0, trueLength + 1);

			swatches[ii].tint = 100;
			swatches[ii].Lab[0] = tLab[ii][0];
			swatches[ii].Lab[1] = tLab[ii][1];
			swatches[ii].Lab[2] = tLab[ii][2];
			swatches[ii].cmyk[0] = tCmyk[ii][0];
			swatches[ii].cmyk[1] = tCmyk[ii][1];
			swatches[ii].cmyk[2] = tCmyk[ii][2];
			swatches[ii].cmyk[3] = tCmyk[ii][3];
		}

		int r = m_tHarmonyColorAPI.SPOT_addNewSwatchesAt(tSpotHandle, swatches, numberOfSwatches, index, null);
		checkColorStatus(r, "SPOT_addNewSwatchesAt", "addNewSwatchAt");
	}

	public void editSwatches(CBFlamingoKey tNameColorKey, CBSpotData[] tData) throws CBFlamingoAPIException
	// write edited swatches to the color lib
	{
		final String DEBUG_METHOD = new String("editSwatch");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int size = tData.length;
		s_color_swatch[] swatches = new s_color_swatch[size];
		for (int ii = 0; ii < size; ii++) {
			swatches[ii] = tData[ii].getData();
			// Tint is set to 100 on every swatch struct before the edit is sent.
			swatches[ii].tint = 100;
		}

		int iResult = m_tHarmonyColorAPI.SPOT_editSwatches(tSpotHandle, swatches, size, null);

		checkColorStatus(iResult, "editSwatch", "editSwatch");
	}

	public void revertSwatches(CBFlamingoKey tNameColorKey, CBSpotData[] tData, int iMethod) throws CBFlamingoAPIException
	// revert the given swatches
	{
		final String DEBUG_METHOD = new String("revertSwatches");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int size = tData.length;
		s_color_swatch[] swatches = new s_color_swatch[size];
		for (int ii = 0; ii < size; ii++) {
			swatches[ii] = tData[ii].getData();
		}

		int iResult = m_tHarmonyColorAPI.SPOT_revertSwatches(tSpotHandle, swatches, size, iMethod, null);

		checkColorStatus(iResult, "editSwatch", "revertSwatches");
	}

	public void reorderSwatches(CBFlamingoKey tNameColorKey, String[] tNames) throws CBFlamingoAPIException
	// reorder the swatches in a named color table
	{
		final String DEBUG_METHOD = new String("reorderSwatches");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int size = tNames.length;

		// The new order is given by swatch names, converted with EFByteUtil; the array order is
		// the order sent.
		byte[][] colorNames = new byte[size][];
		for (int ii = 0; ii < size; ii++) {
			colorNames[ii] = EFByteUtil.StringToBytes(tNames[ii]);
		}

		int r = m_tHarmonyColorAPI.SPOT_reorderSwatches(tSpotHandle, colorNames, size, null);

		checkColorStatus(r, "reorderSwatches", "reorderSwatches");
	}

	public void renameSwatches(CBFlamingoKey tNameColorKey, CBSpotData[] tData, String[] tNames) throws CBFlamingoAPIException
	// rename the given swatches
	{
		final String DEBUG_METHOD = new String("renameSwatch");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int size = tData.length;
		s_color_swatch[] swatches = new s_color_swatch[size];
		byte[][] newNames = new byte[size][];

		// tNames is matched to tData by index, so tNames needs at least as many elements as tData.
		for (int ii = 0; ii < size; ii++) {
			swatches[ii] = tData[ii].getData();
			newNames[ii] = EFByteUtil.StringToBytes(tNames[ii]);
		}

		int iResult = m_tHarmonyColorAPI.SPOT_renameSwatches(tSpotHandle, swatches, newNames, size, null);

		checkColorStatus(iResult, "renameSwatch", "renameSwatch");
	}

	public Vector getPrefices(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("getPrefices");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		byte[][][] prefices = new byte[1][][];
		int[] prefices_dimension_size = new int[1];
		int r = m_tHarmonyColorAPI.SPOT_getPrefices(tSpotHandle, prefices, prefices_dimension_size, null);

		checkColorStatus(r, "SPOT_getPrefices", "getPrefices");
		// The count comes back in a separate size slot. Each prefix is decoded with the platform
		// default charset, and the result vector holds one String array.
		String[] pList = new String[prefices_dimension_size[0]];
		for (int ii = 0; ii < prefices_dimension_size[0]; ii++) {
			pList[ii] = new String(prefices[0][ii]);
		}

		Vector result = new Vector();
		result.addElement(pList);
		return result;
	}

	public Vector getSuffices(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("getSuffices");

		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		byte[][][] suffices = new byte[1][][];
		int[] suffices_dimension_size = new int[1];
		int r = m_tHarmonyColorAPI.SPOT_getSuffices(tSpotHandle, suffices, suffices_dimension_size, null);

		checkColorStatus(r, "getSuffices", "getSuffices");

		// Suffixes come back the same way as prefixes in getPrefices: a count slot,
		// default-charset decoding and a one-element vector.
		String[] sList = new String[suffices_dimension_size[0]];
		for (int ii = 0; ii < suffices_dimension_size[0]; ii++) {
			sList[ii] = new String(suffices[0][ii]);
		}

		Vector result = new Vector();
		result.addElement(sList);
		return result;
	}

	public void saveSpotTableState(CBFlamingoKey tNameColorKey) throws CBFlamingoAPIException
	// save the changes made to the table.
	{
		final String DEBUG_METHOD = new String("saveSpotTableState");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int iResult = m_tHarmonyColorAPI.SPOT_saveSpotTableState(tSpotHandle, null);

		checkColorStatus(iResult, "saveSpotTableState", "saveSpotTableState");
	}

	public void printSpotTable(CBFlamingoKey tNameColorKey, boolean bPrintAll, String[] tPPDs, boolean bWithTints, String[] tNames, String sPageName) throws CBFlamingoAPIException
	// print the named color table (all colors, or only the named ones)
	{
		final String DEBUG_METHOD = new String("printSpotTable");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		byte[] outprofile = m_tOutputProfile.getBytes();

		int numOfColors = 0;
		byte[][] colorNames = null;

		// When bPrintAll is true, tNames is ignored and a null name list with count 0 is sent;
		// otherwise tNames must not be null. The table prints against the current output profile.
		if (!bPrintAll) {
			numOfColors = tNames.length;
			colorNames = new byte[numOfColors][];

			for (int ii = 0; ii < numOfColors; ii++) {
				colorNames[ii] = tNames[ii].getBytes();
			}
		}

		int numOfOptions = tPPDs.length;
		byte[][] options = new byte[numOfOptions][];

		for (int ii = 0; ii < numOfOptions; ii++) {
			options[ii] = tPPDs[ii].getBytes();
		}

		byte[] pageName = sPageName.getBytes();

		int iResult = m_tHarmonyColorAPI.SPOT_printSpotTable(tSpotHandle, outprofile, bPrintAll, colorNames, numOfColors, bWithTints, pageName, options, numOfOptions, null);

		checkColorStatus(iResult, "printSpotTable", "printSpotTable");
	}

	public void printVariations(CBFlamingoKey tNameColorKey, CBSpotData tData, String[] tPPDs, int iGradation, int iPrintStyle, String sPageName) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("printVariations");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		s_color_swatch swatch = tData.getData();

		int size = tPPDs.length;
		byte[][] options = new byte[size][];

		for (int ii = 0; ii < size; ii++) {
			options[ii] = tPPDs[ii].getBytes();
		}

		// The current output profile is used, and the gradation and print style are passed on as
		// given.
		byte[] outprofileid = m_tOutputProfile.getBytes();

		byte[] pageName = sPageName.getBytes();

		int r = m_tHarmonyColorAPI.SPOT_printSwatchVariations(tSpotHandle, swatch, outprofileid, iGradation, iPrintStyle, pageName, options, size, null);

		checkColorStatus(r, "printVariations", "printVariations");
	}

	public Vector getSpotTablePriorityList() throws CBFlamingoAPIException
	// get a list of name color table ID in C_Layer's priority.
	{
		final String DEBUG_METHOD = new String("getSpotTablePriorityList");

		validateSession();

		byte[][][] prioritylist = new byte[1][][];
		int[] prioritylist_size = new int[1];
		int iResult = m_tHarmonyColorAPI.SPOT_getSpotTablePriorityList(m_tSessionHandle, prioritylist, prioritylist_size, null);

		checkColorStatus(iResult, "getSpotTablePriorityList", "getSpotTablePriorityList");

		// Returns a one-element vector holding the table IDs in the order the server reports.
		String[] pList = new String[prioritylist_size[0]];
		for (int ii = 0; ii < prioritylist_size[0]; ii++) {
			pList[ii] = new String(prioritylist[0][ii]);
		}

		Vector result = new Vector();
		result.addElement(pList);
		return result;
	}

	public void setSpotTablePriority(String[] names) throws CBFlamingoAPIException
	// set SpotTablePriority.
	{
		final String DEBUG_METHOD = new String("setSpotTablePriority");

		validateSession();

		// The array order is sent as the new priority order, with names encoded in the platform
		// default charset.
		int size = names.length;
		byte[][] prioritylist = new byte[size][];

		for (int ii = 0; ii < size; ii++) {
			prioritylist[ii] = names[ii].getBytes();
		}

		int iResult = m_tHarmonyColorAPI.SPOT_setSpotTablePriority(m_tSessionHandle, prioritylist, size, null);

		checkColorStatus(iResult, "setSpotTablePriority", "setSpotTablePriority");
	}

	public Vector Lab_to_CMYK(int[][] tLab) throws CBFlamingoAPIException
	// Lab to CMYK conversion with the current output profile.
	{
		final String DEBUG_METHOD = new String("Lab_to_CMYK");
		validateSession();

		int size = tLab.length;
		byte[] profileID = m_tOutputProfile.getBytes();
		// Allocates four shorts per input row for the server to fill and passes the row count
		// through numElem. The returned vector holds the short[size][4] array, converted with the
		// current output profile.
		short[][] cmykValue = new short[size][];
		for (int ii = 0; ii < size; ii++) {
			cmykValue[ii] = new short[4];
		}

		long[] numElem = new long[1];
		numElem[0] = size;

		int iResult = m_tHarmonyColorAPI.SPOT_Lab_to_CMYK(m_tSessionHandle, profileID, tLab, cmykValue, numElem, null);

		checkColorStatus(iResult, "Lab_to_CMYK", "Lab_to_CMYK");

		Vector result = new Vector();
		result.addElement(cmykValue);
		return result;
	}

	public Vector CMYK_to_Lab(short[][] tCmyk) throws CBFlamingoAPIException
	// CMYK to Lab conversion with the current output profile.
	{
		final String DEBUG_METHOD = new String("CMYK_to_Lab");
		validateSession();

		byte[] profileID = m_tOutputProfile.getBytes();
		int size = tCmyk.length;
		// Mirror of Lab_to_CMYK, with three ints per row for the Lab result.
		int[][] tLab = new int[size][];
		for (int ii = 0; ii < size; ii++) {
			tLab[ii] = new int[3];
		}

		long[] numElem = new long[1];
		numElem[0] = size;

		int iResult = m_tHarmonyColorAPI.SPOT_CMYK_to_Lab(m_tSessionHandle, profileID, tCmyk, tLab, numElem, null);

		checkColorStatus(iResult, "CMYK_to_Lab", "CMYK_to_Lab");

		Vector result = new Vector();
		result.addElement(tLab);
		return result;
	}

	public void revertColorTable(CBFlamingoKey tNameColorKey, int iMethod) throws CBFlamingoAPIException
	// Revert the entire color table.
	{
		final String DEBUG_METHOD = new String("revertColorTable");
		validateSession();

		HarmonySessionHandle tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		if (tSpotHandle == null) {
			openSpotTable(tNameColorKey);
			tSpotHandle = (HarmonySessionHandle) m_tSpotHandles.get(tNameColorKey.getKey());
		}

		int iResult = m_tHarmonyColorAPI.SPOT_revertColorTable(tSpotHandle, iMethod, null);

		checkColorStatus(iResult, "revertColorTable", "revertColorTable");
	}

	public void renameICCProfile(CBFlamingoKey tProfile, String sNewDesc) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("renameICCProfile");
		validateSession();

		final String sKey = tProfile.getKey();
		// The new description is sent as UTF-8, while the profile ID uses the default encoding.
		int iResult = m_tHarmonyColorAPI.ICCM_renameProfile(m_tSessionHandle, sKey.getBytes(), EFUTF8Util.StringToUTF8(sNewDesc), null);
		checkColorStatus(iResult, "ICCM_renameProfile", "renameICCProfile");
	}

	/**
	 * Public single-value read that returns the decoded string; unlike getCBProperty, it always
	 * throws on a missing key.
	 */
	public String getProperty(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getProperty";
		validateSession();

		final byte[][] tEntries = new byte[1][];
		int iResult = m_tHarmonyColorAPI.COLR_getProperty(m_tSessionHandle, sKey.getBytes(), tEntries, null);

		checkColorStatus(iResult, "COLR_getProperty", "getProperty");
		String sEntry = EFUTF8Util.UTF8ToString(tEntries[0]);

		return (sEntry);
	}

	public Vector getProperties(String sKey) throws CBFlamingoAPIException // implemented to be a blocking call
	{
		validateSession();

		final String DEBUG_METHOD = new String("getProperties");
		
		// Decodes the first tNumEntries entries as UTF-8 strings, in server order.
		final byte[][][] tEntries = new byte[1][][];
		final int[] tNumEntries = new int[1];
		int iResult = m_tHarmonyColorAPI.COLR_getProperties(m_tSessionHandle, sKey.getBytes(), tEntries, tNumEntries, null);

		checkColorStatus(iResult, "COLR_getProperties", "getProperties");
		CBFlamAPIUtils.dbgMsg("COLR_getProperties: tNumEntries = " + tNumEntries[0], DEBUG_CLASS, DEBUG_METHOD);

		int iNumEntries = tNumEntries[0];
		byte sEntries[][] = tEntries[0];
		Vector tVals = new Vector();
		for (int ii = 0; ii < iNumEntries; ii++) {
			String sVal = EFUTF8Util.UTF8ToString(sEntries[ii]);
			tVals.addElement(sVal);
		}

		return (tVals);
	}

	public Vector getList(String sKey) throws CBFlamingoAPIException // implemented to be a blocking call
	{
		validateSession();

		final String DEBUG_METHOD = new String("getList");
		// Same as getProperties, but for a list class instead of a property set.
		final byte[][][] tEntries = new byte[1][][];
		final int[] tNumEntries = new int[1];
		int iResult = m_tHarmonyColorAPI.COLR_getList(m_tSessionHandle, sKey.getBytes(), tEntries, tNumEntries, null);

		checkColorStatus(iResult, "COLR_getList", "getList");
		CBFlamAPIUtils.dbgMsg("COLR_getList: tNumEntries = " + tNumEntries[0], DEBUG_CLASS, DEBUG_METHOD);

		int iNumEntries = tNumEntries[0];
		byte sEntries[][] = tEntries[0];
		Vector tVals = new Vector();
		for (int ii = 0; ii < iNumEntries; ii++) {
			String sVal = EFUTF8Util.UTF8ToString(sEntries[ii]);
			tVals.addElement(sVal);
		}

		return (tVals);
	}

	public void setProperty(String sKey, String sProperty) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("setProperty");
		validateSession();

		// Values are written with the platform default charset, while the read methods decode
		// UTF-8.
		byte[] entries = sProperty.getBytes();
		int iResult = m_tHarmonyColorAPI.COLR_setProperty(m_tSessionHandle, sKey.getBytes(), entries, null);

		checkColorStatus(iResult, "COLR_setProperty", "setProperty");
	}

	public void setProperties(String sKey, Vector tSettings) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("setProperties");
		validateSession();

		// Writes every element of tSettings as one multi-valued property; each element must be a
		// String.
		int iNumEntries = tSettings.size();
		byte entries[][] = new byte[iNumEntries][];

		for (int ii = 0; ii < iNumEntries; ii++) {
			String property = (String) tSettings.elementAt(ii);
			entries[ii] = property.getBytes();
		}

		int iResult = m_tHarmonyColorAPI.COLR_setProperties(m_tSessionHandle, sKey.getBytes(), entries, iNumEntries, null);

		checkColorStatus(iResult, "COLR_setProperties", "setProperties");
	}

	public boolean isValidProperty(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("isValidProperty");
		validateSession();

		// Probes the key with a single-value read and discards the value. Only -9 yields false;
		// other failures throw.
		int iResult = m_tHarmonyColorAPI.COLR_getProperty(m_tSessionHandle, sKey.getBytes(), new byte[1][], null);
		if (iResult == -9) {
			return false; // key not found
		}

		checkColorStatus(iResult, "COLR_getProperty", "isValidProperty");

		return true; // key found
	}

	/**
	 * Shared by the simulation load methods. It applies the LOCK option to the simulation profile
	 * (type 2) and, when given, to the output profile (type 3), then loads
	 * DATANAME.SIM.<dataname>.STYLE.<style>. It returns null for LKUN. A load failure undoes one
	 * lock on both profiles before the exception is rethrown.
	 */
	private CBFlamingoData loadSimLinkedData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, String sStyle, Vector tLoadOpts) throws CBFlamingoAPIException {
		CBFlamingoData tData = null;

		String sLockOpt = getLoadSaveOption("LOCK", tLoadOpts);
		if (sLockOpt == null) {
			throwMissingParameterException("Missing Lock Option");
		}
		boolean bLocked = setProfileLocks(tICCSimProfileKey, tICCOutProfileKey, sLockOpt);
		if (!bLocked) {
			return (null);
		}

		try {
			CBFlamingoKey tDatanameKey = getSimDataname(tICCSimProfileKey, tICCOutProfileKey);
			String sDataname = tDatanameKey.getKey();
			String sCompleteKey = new StringBuffer("DATANAME.SIM.").append(sDataname).append(".STYLE.").append(sStyle).toString();

			s_color_dataset tColorData = loadData(sCompleteKey);

			tData = new CBFlamingoData(tDatanameKey, tColorData);
		} catch (CBFlamingoAPIException e) {
			setProfileLocks(tICCSimProfileKey, tICCOutProfileKey, "LKUN");
			throw (e);
		}

		return (tData);
	}

	/**
	 * Resolves the simulation dataname and saves under the style path; locks are not changed here.
	 */
	private CBFlamingoKey saveSimLinkedData(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, String sStyle, Vector tSaveOpts, Vector tData) throws CBFlamingoAPIException {
		CBFlamingoKey tRealKey = null;

		CBFlamingoKey tDatanameKey = getSimDataname(tICCSimProfileKey, tICCOutProfileKey);
		CBFlamingoData tFlamData = new CBFlamingoData(tDatanameKey, tData);

		String sDataname = tDatanameKey.getKey();
		String sCompleteKey = new StringBuffer("DATANAME.SIM.").append(sDataname).append(".STYLE.").append(sStyle).toString();
		tRealKey = saveData(sCompleteKey, tFlamData);

		return (tRealKey);
	}

	/**
	 * Reads ICC.OUTPUT.<profile>.GOAL with localization, so the returned key holds the stored
	 * dataname and its localized text. A missing property throws.
	 */
	private CBFlamingoKey getTargDataname(CBFlamingoKey tICCOutProfileKey) throws CBFlamingoAPIException {
		String sKey = new String(new StringBuffer("ICC.OUTPUT.").append(tICCOutProfileKey.getKey()).append(".GOAL").toString());

		CBFlamingoKey tDatanameKey = getCBProperty(sKey, NO_IGNORE_BAD_KEY, LOCALIZE_KEY);

		return (tDatanameKey);
	}

	/**
	 * Finds the simulation dataname through the bundle mapping from ICC.SIMULATION.<sim profile>
	 * to DATANAME.SIM. The single entry is GLOBAL when there is no output profile, or
	 * ICC.OUTPUT=<output profile> when there is one. Example: output profile O gives the entry
	 * ICC.OUTPUT=O.
	 */
	private CBFlamingoKey getSimDataname(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey) throws CBFlamingoAPIException {
		CBFlamingoKey tDatanameKey = null;

		String sSrcClass = new StringBuffer("ICC.SIMULATION.").append(tICCSimProfileKey.getKey()).toString();
		final String sRetClass = "DATANAME.SIM";

		Vector tEntries = new Vector();
		if (tICCOutProfileKey == null) {
			tEntries.addElement("GLOBAL");
		} else {
			tEntries.addElement(new StringBuffer("ICC.OUTPUT=").append(tICCOutProfileKey.getKey()).toString());
		}

		String sDataname = getBundleResult(sSrcClass, sRetClass, tEntries);

		// Get Localized Dataname
		CBFlamLocaleAPIIntf tLocaleAPI = getLocaleAPI();
		String sLocalized = tLocaleAPI.getLocalizedValue(sDataname);

		tDatanameKey = new CBFlamingoKey(sDataname, sLocalized);

		return (tDatanameKey);
	}

	/**
	 * LKNOP changes nothing and reports success. Otherwise the simulation profile is locked or
	 * unlocked first, then the output profile, and true is returned only for LKSH. If the output
	 * step throws after the simulation step succeeded, one LKUN is applied to the simulation
	 * profile before rethrowing, so a failed LKSH call leaves no half-taken lock.
	 */
	private boolean setProfileLocks(CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, String sLockOpt) throws CBFlamingoAPIException {
		final int SIM_TYPE = 2;
		final int OUT_TYPE = 3;
		boolean bAllLocked = false;
		boolean bSimLocked = false;

		if (sLockOpt.equals("LKNOP")) {
			return (true);
		}

		try {
			if (tICCSimProfileKey != null) {
				lockProfile(tICCSimProfileKey, SIM_TYPE, sLockOpt);
				bSimLocked = true;
			}

			if (tICCOutProfileKey != null) {
				lockProfile(tICCOutProfileKey, OUT_TYPE, sLockOpt);
			}

			bAllLocked = sLockOpt.equals("LKSH") ? true : false;
		} catch (CBFlamingoAPIException e) {
			if (tICCSimProfileKey != null) {
				if (bSimLocked) {
					lockProfile(tICCSimProfileKey, SIM_TYPE, "LKUN");
				}
			}
			throw (e);
		}

		return (bAllLocked);
	}

	/**
	 * Finds the record matching ID and type. An existing record gets the lock change; when its
	 * count reaches zero, its handle is closed and the record removed, and a failed close is only
	 * logged. With no record, LKUN does nothing, and any other option opens the profile with
	 * access 0 and stores a new record. Example: LKSH, LKSH, LKUN, LKUN opens once, counts 1, 2,
	 * 1, then closes.
	 */
	private void lockProfile(CBFlamingoKey tProfileKey, int iProfileType, String sLockOpt) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = new String("lockProfile");

		LockedProfileEntry tEntry = null;
		final String sProfileID = tProfileKey.getKey();

		Enumeration tEnum = m_tLockedProfiles.elements();
		while (tEnum.hasMoreElements()) {
			LockedProfileEntry tTemp = (LockedProfileEntry) tEnum.nextElement();
			if (tTemp.matchProfile(sProfileID, iProfileType)) {
				tEntry = tTemp;
				break;
			}
		}

		if (tEntry != null) {
			tEntry.setLock(sLockOpt);
			if (!tEntry.isLocked()) {
				final HarmonySessionHandle iProfileHandle = tEntry.getProfileHandle();
				try {
					closeProfile(iProfileHandle);
				} catch (CBFlamingoAPIException e) {
					CBFlamAPIUtils.dbgMsg("Exception thrown in CBFlamingoAPI.closeProfile(), e=" + e.toString(), DEBUG_CLASS, DEBUG_METHOD);
				}

				m_tLockedProfiles.removeElement(tEntry);
			}
		}
		else {
			if (sLockOpt.equals("LKUN")) {
				return;
			}

			HarmonySessionHandle iProfileHandle = null;
			try {
				iProfileHandle = openProfile(sProfileID, 0);
				tEntry = new LockedProfileEntry(sProfileID, iProfileType, iProfileHandle);
				tEntry.setLock(sLockOpt);
				m_tLockedProfiles.addElement(tEntry);
			} catch (CBFlamingoAPIException e) {
				CBFlamAPIUtils.dbgMsg("Exception thrown in CBFlamingoAPI.closeProfile(), e=" + e.toString(), DEBUG_CLASS, DEBUG_METHOD);
				throw (e);
			}
		}
	}

	/**
	 * Returns the value of the first option whose key equals tOptKey, or null when none does.
	 * tOpts must not be null and must hold only CBFlamingoKey objects.
	 */
	private String getLoadSaveOption(String tOptKey, Vector tOpts) {
		String tOptVal = null;

		Enumeration tEnum = tOpts.elements();
		while (tEnum.hasMoreElements()) {
			CBFlamingoKey tOpt = (CBFlamingoKey) tEnum.nextElement();
			if (tOpt.getKey().equals(tOptKey)) {
				tOptVal = tOpt.getValue();
				break;
			}
		}

		return (tOptVal);
	}

	/**
	 * Picks the first measurement page of the instrument whose page description has an attribute
	 * with the same first part as the PAPERSIZEPPD print option and exactly the same full key.
	 * Returns null when there are no print options or no match. An API exception from the lookups
	 * is caught and also gives null.
	 */
	private CBFlamingoKey getInstrMeasPage(CBFlamingoKey tInstrKey, Vector tPrOptKeys) throws CBFlamingoAPIException {
		CBFlamingoKey tPageKey = null;

		// Find PAPERSIZEPPD option
		if (tPrOptKeys == null) {
			return (tPageKey);
		}
		CBFlamingoKey tPrOptFilter = new CBFlamingoKey("PAPERSIZEPPD", null);
		CBFlamingoKey tPrOptKey = findKeyInList(tPrOptFilter, tPrOptKeys, TWO_PART_KEY);

		try {
			Vector tPageKeys = getInstrMeasPages(tInstrKey);
			Enumeration tEnum = tPageKeys.elements();
			while (tEnum.hasMoreElements()) {
				CBFlamingoKey tCurPageKey = (CBFlamingoKey) tEnum.nextElement();
				Vector tAttribKeys = getMeasPageAttribs(tCurPageKey);
				CBFlamingoKey tAttribKey = findKeyInList(tPrOptKey, tAttribKeys, TWO_PART_KEY);
				if (tAttribKey != null) {
					String sPrOptKey = tPrOptKey.getKey();
					String sAttribKey = tAttribKey.getKey();
					// The first-part match only locates the attribute; the full keys must also be
					// equal. Example: the option key PAPERSIZEPPD=A4 matches only an attribute key
					// that is exactly PAPERSIZEPPD=A4.
					if (sAttribKey.equals(sPrOptKey)) {
						tPageKey = tCurPageKey;
						break;
					}
				}
			}
		} catch (CBFlamingoAPIException e) {
		}

		return (tPageKey);
	}

	/**
	 * Lists CALIB.INSTR.<instrument>.MEASPAGE as one-part keys; the result is null when the list
	 * is empty.
	 */
	private Vector getInstrMeasPages(CBFlamingoKey tInstrKey) throws CBFlamingoAPIException {
		Vector tPageKeys = null;

		String sInstrKey = tInstrKey.getKey();
		CBGetListResults tResult = getCBList(new StringBuffer("CALIB.INSTR.").append(sInstrKey).append(".MEASPAGE").toString());

		tPageKeys = makeKeyList(tResult, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY); // don't autolocalize

		return (tPageKeys);
	}

	/**
	 * Reads CALIB.PAGEDESC.<page> as one-part keys. Each key keeps its full string, which
	 * findKeyInList and getKeyPart2FromList later split.
	 */
	private Vector getMeasPageAttribs(CBFlamingoKey tPageKey) throws CBFlamingoAPIException {
		Vector tAttribKeys = null;

		String sPageKey = tPageKey.getKey();
		String sPropKey = new StringBuffer("CALIB.PAGEDESC.").append(sPageKey).toString();
		CBGetListResults tResult = getCBProperties(sPropKey, NO_IGNORE_BAD_KEY);
		tAttribKeys = makeKeyList(tResult, NO_AUTOLOCALIZE_KEYS, ONE_PART_KEY); // don't autolocalize

		return (tAttribKeys);
	}

	/**
	 * Opens the main session into m_tSessionHandle. Device, service, user level and locale go as
	 * default-charset bytes, while user and password go as UTF-8. A failure throws through
	 * checkColorStatus, and openService answers it by closing.
	 */
	private void openSession(String sDevice, String sService, String sLocale, String sUserLevel, String sUser, String sPassword) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "openSession";

		long iSessionHandle = 0;
		int iResult = m_tHarmonyColorAPI.COLR_openSession(server_handle, sDevice.getBytes(), sService.getBytes(), sUserLevel.getBytes(), sLocale.getBytes(), EFUTF8Util.StringToUTF8(sUser), EFUTF8Util
				.StringToUTF8(sPassword), m_tSessionHandle, null);

		checkColorStatus(iResult, "COLR_openSession", "openSession");
		CBFlamAPIUtils.dbgMsg("COLR_openSession: handle = " + m_tSessionHandle.secure_handle, DEBUG_CLASS, DEBUG_METHOD);
	}

	/**
	 * Returns the raw list with its reported count. Unlike getCBProperties, it never turns -9 into
	 * null.
	 */
	private CBGetListResults getCBList(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getCBList";

		final byte[][][] tEntries = new byte[1][][];
		final int[] tNumEntries = new int[1];
		int iResult = m_tHarmonyColorAPI.COLR_getList(m_tSessionHandle, sKey.getBytes(), tEntries, tNumEntries, null);

		checkColorStatus(iResult, "COLR_getList", "getCBList");

		CBFlamAPIUtils.dbgMsg("COLR_getList:  tNumEntries = " + tNumEntries[0], DEBUG_CLASS, DEBUG_METHOD);

		return (new CBGetListResults(tEntries[0], tNumEntries[0]));
	}

	/**
	 * With bIgnoreBadKey, result -9 returns null before the status check; other failures throw.
	 * Example: property P holding V gives CBFlamingoKey(P, V) with NO_LOCALIZE_KEY, and (V,
	 * localized text of V) with LOCALIZE_KEY.
	 */
	private CBFlamingoKey getCBProperty(String sKey, boolean bIgnoreBadKey, boolean bNoLocalization) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getCBProperty";

		final byte[][] tEntries = new byte[1][];
		int iResult = m_tHarmonyColorAPI.COLR_getProperty(m_tSessionHandle, sKey.getBytes(), tEntries, null);

		if (bIgnoreBadKey) {
			if (iResult == -9) {
				return (null); // key not found
			}
		}

		checkColorStatus(iResult, "COLR_getProperty", "getCBProperty");

		String sEntry = EFUTF8Util.UTF8ToString(tEntries[0]);

		CBFlamingoKey tKey = null;
		if (bNoLocalization) {
			tKey = new CBFlamingoKey(sKey, sEntry);
		}
		else {
			// Get Localized Property
			CBFlamLocaleAPIIntf tLocaleAPI = getLocaleAPI();
			String sLocalized = tLocaleAPI.getLocalizedValue(sEntry);

			tKey = new CBFlamingoKey(sEntry, sLocalized);
		}

		return (tKey);
	}

	/**
	 * With bIgnoreBadKey, result -9 returns null. Otherwise the raw entries and count are wrapped
	 * for makeKeyList.
	 */
	private CBGetListResults getCBProperties(String sPropKey, boolean bIgnoreBadKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getCBProperties";

		final byte[][][] tEntries = new byte[1][][];
		final int[] tNumEntries = new int[1];
		int iResult = m_tHarmonyColorAPI.COLR_getProperties(m_tSessionHandle, sPropKey.getBytes(), tEntries, tNumEntries, null);

		if (bIgnoreBadKey) {
			if (iResult == -9) {
				return (null);
			}
		}

		checkColorStatus(iResult, "COLR_getProperties", "getCBProperties");
		CBFlamAPIUtils.dbgMsg("COLR_getProperties: tNumEntries = " + tNumEntries[0], DEBUG_CLASS, DEBUG_METHOD);

		return (new CBGetListResults(tEntries[0], tNumEntries[0]));
	}

	/**
	 * Sends each key string as an entry and returns the single trimmed ID that the server maps
	 * them to in sRetClass.
	 */
	private String getBundleResult(String sSrcClass, String sRetClass, Vector tKeys) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getBundleResult";

		final byte[][] tID = new byte[1][];
		final int iNumEntries = tKeys.size();
		final byte[][] tEntries = new byte[iNumEntries][];

		for (int iEntry = 0; iEntry < iNumEntries; iEntry++) {
			tEntries[iEntry] = ((String) tKeys.elementAt(iEntry)).getBytes();
		}

		int iResult = m_tHarmonyColorAPI.COLR_getBundleResult(m_tSessionHandle, sSrcClass.getBytes(), sRetClass.getBytes(), tEntries, iNumEntries, tID, null);

		checkColorStatus(iResult, "COLR_getBundleResult", "getBundleResult");

		String sID = new String(tID[0]).trim();

		CBFlamAPIUtils.dbgMsg("COLR_getBundleResult: sID = " + sID, DEBUG_CLASS, DEBUG_METHOD);

		return (sID);
	}

	/**
	 * Returns the trimmed source-class entries that map to sDataname, in server order.
	 */
	private Vector getBundleSourceEntries(String sSrcClass, String sRetClass, String sDataname) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "getBundleSourceEntries";

		final int[] tNumEntries = new int[1];
		byte[][][] tEntries = new byte[1][][];
		int iResult = m_tHarmonyColorAPI.COLR_getBundleSourceEntries(m_tSessionHandle, sSrcClass.getBytes(), sRetClass.getBytes(), sDataname.getBytes(), tEntries, tNumEntries, null);

		checkColorStatus(iResult, "COLR_getBundleSourceEntries", "getBundleSourceEntries");

		Vector tResults = new Vector();
		int iNumEntries = tNumEntries[0];
		for (int iEntry = 0; iEntry < iNumEntries; iEntry++) {
			String sEntry = new String(tEntries[0][iEntry]).trim();
			tResults.addElement(sEntry);
		}

		CBFlamAPIUtils.dbgMsg("COLR_getBundleSourceEntries(" + sDataname + "), tResults = " + tResults, DEBUG_CLASS, DEBUG_METHOD);

		return (tResults);
	}

	/**
	 * Loads the dataset stored under the full class path and returns the first slot as the server
	 * filled it.
	 */
	private s_color_dataset loadData(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "loadData";

		final s_color_dataset[] tDataset = new s_color_dataset[1];
		int iResult = m_tHarmonyColorAPI.DSET_load(m_tSessionHandle, sKey.getBytes(), tDataset, null);

		checkColorStatus(iResult, "DSET_load", "loadData");

		return (tDataset[0]);
	}

	/**
	 * Writes the failing result code and the dataset values, two per line, to dataset_err.txt in
	 * the working directory, replacing any earlier file. Example: a data size of 7 writes 3 lines
	 * and leaves out the last value. A write error only prints a message.
	 */
	private void saveErrDataToFile(int errCode, s_color_dataset dset) {
		String fileName = "dataset_err.txt";
		PrintWriter writer;
		try {
			writer = new PrintWriter(new FileWriter(fileName));
			writer.println("DSET_save returns: " + errCode);
			int numOfData = dset.data_dimension_1_size / 2;
			for (int i = 0; i < numOfData; i++) {
				writer.print(dset.data[i * 2]);
				writer.print("     ");
				writer.print(dset.data[i * 2 + 1]);
				writer.println();
			}
			writer.close();
		} catch (IOException e) {
			System.out.println("Can't write to " + fileName);
		}
	}

	/**
	 * Saves the dataset. On a nonzero result it dumps the data to the error file before the status
	 * check throws. On success it returns the trimmed DSID with its localized text; a missing DSID
	 * gives an empty key.
	 */
	private CBFlamingoKey saveData(String sKey, CBFlamingoData tData) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "saveData";

		Vector tGoodLookingData = new Vector();
		s_color_dataset tColorData = tData.getData();
		byte[][] tDSID = new byte[1][];
		int iResult = m_tHarmonyColorAPI.DSET_save(m_tSessionHandle, sKey.getBytes(), tColorData, tDSID, null);

		if (iResult != 0)
			saveErrDataToFile(iResult, tColorData);

		checkColorStatus(iResult, "DSET_save", "saveData");

		if (tDSID[0] == null)
			tDSID[0] = new byte[0];
		String sDSID = new String(tDSID[0]).trim();

		// Get Localized DSID
		CBFlamLocaleAPIIntf tLocaleAPI = getLocaleAPI();
		String sLocalized = tLocaleAPI.getLocalizedValue(sDSID);

		CBFlamAPIUtils.dbgMsg("DSET_save: DSID=" + sDSID + "; localized=" + sLocalized, DEBUG_CLASS, DEBUG_METHOD);

		return (new CBFlamingoKey(sDSID, sLocalized));
	}

	/**
	 * Opens a profile with the given access mode for lockProfile and returns its handle; failures
	 * throw.
	 */
	private HarmonySessionHandle openProfile(String sProfileKey, int iAccess) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "openProfile";

		HarmonySessionHandle iProfileHandle = new HarmonySessionHandle();
		Vector vec = null;

		int iResult = m_tHarmonyColorAPI.ICCM_openProfile(m_tSessionHandle, sProfileKey.getBytes(), iAccess, iProfileHandle, null);

		checkColorStatus(iResult, "ICCM_openProfile", "openProfile");

		return (iProfileHandle);
	}

	/**
	 * Closes a profile handle and returns the reported ID as a key with the placeholder value
	 * ????, or null when the ID is empty after trimming.
	 */
	private CBFlamingoKey closeProfile(HarmonySessionHandle iProfileHandle) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "closeProfile";

		CBFlamingoKey tProfileKey = null;
		final byte[][] tProfileID = new byte[1][];
		int iResult = m_tHarmonyColorAPI.ICCM_closeProfile(iProfileHandle, tProfileID, null);
		checkColorStatus(iResult, "ICCM_closeProfile", "closeProfile");
		String sProfileKey = new String(tProfileID[0]).trim();
		if (sProfileKey.length() > 0) {
			tProfileKey = new CBFlamingoKey(sProfileKey, "????");
		}

		return (tProfileKey);
	}

	private String makeFullMeasDatanameKey(CBFlamingoKey tDatanameKey) throws CBFlamingoAPIException {
		String sDataname = tDatanameKey.getKey();
		String sKey = new StringBuffer("DATANAME.MEAS.").append(sDataname).append(".STYLE.UNCAL").toString();
		return (sKey);
	}

	private String makeFullCustDatanameKey(CBFlamingoKey tKey1, CBFlamingoKey tKey2, int idClass) throws CBFlamingoAPIException {
		String sCompleteKey = null;
		CBFlamingoKey tDatanameKey = null;

		// Each simulation class resolves the dataname from both keys and appends its style.
		// Example: DATASET_SIM_FAST with dataname D gives DATANAME.SIM.D.STYLE.FAST. Any other
		// class throws an invalid-key exception.
		switch (idClass) {
		case CBServerDefs.DATASET_TARG:
			tDatanameKey = getTargDataname(tKey1);
			sCompleteKey = new StringBuffer("DATANAME.GOAL.").append(tDatanameKey.getKey()).append(".STYLE.SET").toString();
			break;
		case CBServerDefs.DATASET_SIM_GLOBAL:
			tDatanameKey = getSimDataname(tKey1, tKey2);
			sCompleteKey = new StringBuffer("DATANAME.SIM.").append(tDatanameKey.getKey()).append(".STYLE.GLOBAL").toString();
			break;
		case CBServerDefs.DATASET_SIM_FAST:
			tDatanameKey = getSimDataname(tKey1, tKey2);
			sCompleteKey = new StringBuffer("DATANAME.SIM.").append(tDatanameKey.getKey()).append(".STYLE.FAST").toString();
			break;
		case CBServerDefs.DATASET_SIM_BETR:
			tDatanameKey = getSimDataname(tKey1, tKey2);
			sCompleteKey = new StringBuffer("DATANAME.SIM.").append(tDatanameKey.getKey()).append(".STYLE.BETR").toString();
			break;
		case CBServerDefs.DATASET_SIM_DEFG:
			tDatanameKey = getSimDataname(tKey1, tKey2);
			sCompleteKey = new StringBuffer("DATANAME.SIM.").append(tDatanameKey.getKey()).append(".STYLE.DEFG").toString();
			break;
		case CBServerDefs.DATASET_SIM_S4X4:
			tDatanameKey = getSimDataname(tKey1, tKey2);
			sCompleteKey = new StringBuffer("DATANAME.SIM.").append(tDatanameKey.getKey()).append(".STYLE.S4X4").toString();
			break;
		default:
			CBFlamAPIUtils.throwInvalidKeyException(this, null, "Command not supported.");
			break;
		}

		return (sCompleteKey);
	}

	/**
	 * revert, apply and restore differ only in the native call that receives the full class path.
	 */
	private void revert(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "revert";

		int iResult = m_tHarmonyColorAPI.DSET_revert(m_tSessionHandle, sKey.getBytes(), null);

		checkColorStatus(iResult, "DSET_revert", "revert");
	}

	private void apply(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "apply";

		int iResult = m_tHarmonyColorAPI.DSET_apply(m_tSessionHandle, sKey.getBytes(), null);

		checkColorStatus(iResult, "DSET_apply", "apply");
	}

	private void restore(String sKey) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "restore";

		int iResult = m_tHarmonyColorAPI.FCAL_restore(m_tSessionHandle, sKey.getBytes(), null);

		checkColorStatus(iResult, "FCAL_restore", "restore");
	}

	/**
	 * Converts the entry and option strings to bytes and sends them with the page class. It
	 * returns the reported file name decoded as UTF-8, or an empty string when no name comes back.
	 */
	private String print(String sPageKey, Vector tEntries, Vector tOptions) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "print";

		final byte[][] tEnts = new byte[tEntries.size()][];
		for (int iEnt = 0; iEnt < tEntries.size(); iEnt++) {
			tEnts[iEnt] = ((String) tEntries.elementAt(iEnt)).getBytes();
		}

		final byte[][] tOpts = new byte[tOptions.size()][];
		for (int iOpt = 0; iOpt < tOptions.size(); iOpt++) {
			tOpts[iOpt] = ((String) tOptions.elementAt(iOpt)).getBytes();
		}

		final byte[][] tFilename = new byte[1][];
		int iResult = m_tHarmonyColorAPI.FCAL_print(m_tSessionHandle, sPageKey.getBytes(), tEnts, tEnts.length, tOpts, tOpts.length, tFilename, null);

		checkColorStatus(iResult, "FCAL_print", "print");

		if (tFilename[0] == null) {
			return (new String());
		}

		return (EFUTF8Util.UTF8ToString(tFilename[0]));
	}

	/**
	 * Returns a status vector. On result -29, four values come first: the result, -1, the server
	 * error code and the error message; any other failure throws. Four fixed values always follow:
	 * 0, the scan handle narrowed to int, 0 and an empty string. So a -29 result gives eight
	 * elements and success gives four.
	 */
	private Vector scan(String sInstr, long iDPI, String sPageClass, String sDataname, Vector tOptions) throws CBFlamingoAPIException {
		final String DEBUG_METHOD = "scan";
		Vector tResults = new Vector();

		final byte[][] tOpts = new byte[tOptions.size()][];
		for (int iOpt = 0; iOpt < tOptions.size(); iOpt++) {
			tOpts[iOpt] = ((String) tOptions.elementAt(iOpt)).getBytes();
		}

		final int[] tErrCode = new int[1];
		byte[][] tErrMsg = new byte[1][];
		final long[] tHandle = new long[1];

		int iResult = m_tHarmonyColorAPI.FCAL_scan(m_tSessionHandle, sInstr.getBytes(), iDPI, sPageClass.getBytes(), sDataname.getBytes(), tOpts, tOpts.length, tErrCode, tErrMsg, tHandle, null);

		if (iResult == -29) {
			tResults.addElement(new Integer(iResult));
			tResults.addElement(new Integer(-1));
			tResults.addElement(new Integer(tErrCode[0]));
			tResults.addElement(EFUTF8Util.UTF8ToString(tErrMsg[0]));
		} else {
			checkColorStatus(iResult, "FCAL_scan", "scan");
		}

		tResults.addElement(new Integer(0)); // Server does not supply time estimate
		tResults.addElement(new Integer((int) tHandle[0]));
		tResults.addElement(new Integer(0)); // Server not supporting progress so set to zero
		tResults.addElement(new String("")); // Server not supporting ("More information") msg so set to ""

		return (tResults);
	}

	/**
	 * Turns up to two leading values into print option keys: the first becomes
	 * PAPERSIZEPPD=<value> and the second TRAYPPD=<value>; further values are ignored. Example:
	 * [A4, T2] gives PAPERSIZEPPD=A4 and TRAYPPD=T2. A null or empty enumeration gives an empty
	 * vector.
	 */
	private Vector makePrintOptionKeys(Enumeration tEnum) throws CBFlamingoAPIException {
		Vector tPrOptKeys = new Vector();

		if ((tEnum != null) && tEnum.hasMoreElements()) {
			String sInOptKey = new StringBuffer("PAPERSIZEPPD=").append((String) tEnum.nextElement()).toString();
			CBFlamingoKey tInOptKey = new CBFlamingoKey(sInOptKey, null);
			tPrOptKeys.addElement(tInOptKey);

			if (tEnum.hasMoreElements()) {
				sInOptKey = new StringBuffer("TRAYPPD=").append((String) tEnum.nextElement()).toString();
				tInOptKey = new CBFlamingoKey(sInOptKey, null);
				tPrOptKeys.addElement(tInOptKey);
			}
		}

		return (tPrOptKeys);
	}

	/**
	 * The first element is an Integer dataset class that picks the SIMSTYLE option, and the
	 * strings after it are profile IDs. For DATASET_SIM_GLOBAL the next string is the simulation
	 * profile. For other classes, a list longer than two gives the simulation then the output
	 * profile; otherwise it gives only the output profile. Example: [DATASET_SIM_FAST, S, O] gives
	 * SIMPROFID=S, OUTPROFID=O, SIMSTYLE=FAST. A null list gives an empty vector.
	 */
	public Vector makePrintProfileOptions(Vector tProfileOpts) throws CBFlamingoAPIException {
		Vector tOptions = new Vector();

		if (tProfileOpts != null) {
			Enumeration tEnum = tProfileOpts.elements();
			Integer tDatasetClass = (Integer) tEnum.nextElement();

			int iDataClass = (int) tDatasetClass;
			String sSimStyle;
			switch (iDataClass) {
			case CBServerDefs.DATASET_SIM_FAST:
				sSimStyle = new String("SIMSTYLE=FAST");
				break;
			case CBServerDefs.DATASET_SIM_BETR:
				sSimStyle = new String("SIMSTYLE=BETR");
				break;
			case CBServerDefs.DATASET_SIM_DEFG:
				sSimStyle = new String("SIMSTYLE=DEFG");
				break;
			case CBServerDefs.DATASET_SIM_S4X4:
				sSimStyle = new String("SIMSTYLE=S4X4");
				break;
			default:
				sSimStyle = null;
				break;
			}

			String sSimProfID = null;
			String sOutProfID = null;

			if (iDataClass == CBServerDefs.DATASET_SIM_GLOBAL) {
				sSimProfID = new StringBuffer("SIMPROFID=").append((String) tEnum.nextElement()).toString();
			} else if (tProfileOpts.size() > 2) {
				sSimProfID = new StringBuffer("SIMPROFID=").append((String) tEnum.nextElement()).toString();
				sOutProfID = new StringBuffer("OUTPROFID=").append((String) tEnum.nextElement()).toString();
			} else {
				sOutProfID = new StringBuffer("OUTPROFID=").append((String) tEnum.nextElement()).toString();
			}

			if (sSimProfID != null) {
				tOptions.addElement(sSimProfID);
			}

			if (sOutProfID != null) {
				tOptions.addElement(sOutProfID);
			}

			if (sSimStyle != null) {
				tOptions.addElement(sSimStyle);
			}
		}

		return (tOptions);
	}

	/**
	 * Throws server-not-available only when both the API object and the session handle are null,
	 * which is the state before openService and after closeService.
	 */
	private void validateSession() throws CBFlamingoAPIException {
		if ((m_tHarmonyColorAPI == null) && (m_tSessionHandle == null)) {
			CBFlamAPIUtils.throwServerNotAvailException(this, null, "");
		}
	}

	/**
	 * Appends each String as it is, and each CBFlamingoKey as its key, to tOutput, creating that
	 * vector when it is null, and returns it. Other element types are skipped, and a null source
	 * just returns the output.
	 */
	public Vector makeKeyStringList(Vector tSource, Vector tOutput) {
		Vector tOut = tOutput;
		if (tOut == null) {
			tOut = new Vector();
		}

		if (tSource != null) {
			Enumeration tEnum = tSource.elements();
			while (tEnum.hasMoreElements()) {
				Object tObj = tEnum.nextElement();
				if (tObj instanceof String) {
					tOut.addElement(tObj);
				}
				if (tObj instanceof CBFlamingoKey) {
					tOut.addElement(((CBFlamingoKey) tObj).getKey());
				}
			}
		} else {
			return (tOut);
		}

		return (tOut);
	}

	/**
	 * Returns true when tKey1 must move after tKey2: always when tKey1 is OUTPUT, and also when
	 * tKey1 is SIMULATION and tKey2 is RGBSOURCE.
	 */
	private boolean compareGroupKey(CBFlamingoKey tKey1, CBFlamingoKey tKey2) {
		String sKey1 = tKey1.getKey();
		String sKey2 = tKey2.getKey();

		if (sKey1.equals("OUTPUT")) {
			return true;
		} else if (sKey1.equals("SIMULATION")) {
			if (sKey2.equals("RGBSOURCE")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the first key whose text equals the filter's, or null when nothing matches. With
	 * bTwoPartKey, both sides are cut to CBFlamAPIUtils.extractKeyPart1 whenever that returns a
	 * non-null part.
	 */
	public CBFlamingoKey findKeyInList(CBFlamingoKey tFilter, Vector tKeys, boolean bTwoPartKey) {
		String sFilter = tFilter.getKey();
		if (bTwoPartKey) {
			String sTemp = CBFlamAPIUtils.extractKeyPart1(sFilter);
			if (sTemp != null) {
				sFilter = sTemp;
			}
		}

		CBFlamingoKey tMatchKey = null;
		Enumeration tEnum = tKeys.elements();
		while (tEnum.hasMoreElements()) {
			CBFlamingoKey tKey = (CBFlamingoKey) tEnum.nextElement();
			String sKey = tKey.getKey();
			if (bTwoPartKey) {
				String sTemp = CBFlamAPIUtils.extractKeyPart1(sKey);
				if (sTemp != null) {
					sKey = sTemp;
				}
			}
			if (sFilter.equals(sKey)) {
				tMatchKey = tKey;
				break;
			}
		}

		return (tMatchKey);
	}

	/**
	 * Finds the first key whose first part equals sKeyPart1 and returns its second part, or null
	 * when no key matches.
	 */
	public String getKeyPart2FromList(Vector tKeys, String sKeyPart1) {
		String sKeyPart2 = null;

		// Build filter key
		CBFlamingoKey tFilter = new CBFlamingoKey(sKeyPart1, null);
		CBFlamingoKey tKey = findKeyInList(tFilter, tKeys, TWO_PART_KEY);
		if (tKey != null) {
			String sKey = tKey.getKey();
			sKeyPart2 = CBFlamAPIUtils.extractKeyPart2(sKey);
		}

		return (sKeyPart2);
	}

	public boolean matchKeys(CBFlamingoKey tKey1, CBFlamingoKey tKey2, boolean bTwoPartKey) {
		boolean bMatch = false;

		return (bMatch);
	}

	/**
	 * Returns null for a null result or for zero entries. Each entry becomes a CBFlamingoKey whose
	 * third argument is true for entries that are not UTF-8. With bAutoLocalize, such entries get
	 * a value localized from the entry, or from its second part for two-part keys. Otherwise,
	 * two-part keys take their second part as the value and one-part keys get null.
	 */
	public Vector makeKeyList(CBGetListResults tResults, boolean bAutoLocalize, boolean bTwoPartKey) throws CBFlamingoAPIException {
		Vector tDataList = null;

		if (tResults != null) {
			int iNumEntries = tResults.getNumEntries();
			if (iNumEntries > 0) {
				tDataList = new Vector();
				for (int ii = 0; ii < iNumEntries; ii++) {
					boolean bIsUTF8 = tResults.isUTF8EntryAt(ii);
					String sEntry = tResults.getEntryAt(ii);
					String sLocalized = null;

					if (bAutoLocalize && !bIsUTF8) {
						// Get Localized Property Key
						String sLocKey = sEntry;
						if (bTwoPartKey) {
							String sTemp = CBFlamAPIUtils.extractKeyPart2(sLocKey);
							if (sTemp != null) {
								sLocKey = sTemp;
							}
						}
						CBFlamLocaleAPIIntf tLocaleAPI = getLocaleAPI();
						sLocalized = tLocaleAPI.getLocalizedValue(sLocKey);
					} else if (bTwoPartKey) {
						String sTemp = CBFlamAPIUtils.extractKeyPart2(sEntry);
						if (sTemp != null) {
							sLocalized = sTemp;
						}
					}

					CBFlamingoKey tKey = new CBFlamingoKey(sEntry, sLocalized, !bIsUTF8);
					tDataList.addElement(tKey);
				}
			}
		}

		return (tDataList);
	}

	/**
	 * Every native result is checked against 0 through the shared COLR error map, with the service
	 * name added to the message.
	 */
	private void checkColorStatus(int iResult, String sMsg, String sMethod) throws CBFlamingoAPIException {
		CBFlamAPIUtils.checkStatus(this, iResult, 0, CBFlamAPIUtils.ERRMAP_COLR, m_sService, sMsg, DEBUG_CLASS, sMethod);
	}

	private void throwMissingParameterException(String sMsg) throws CBFlamingoAPIException {
		throw (new CBFlamingoAPIException(this, 21010, null, sMsg));
	}
	
	/**
	 * Closes a session opened by openSecondSession; the main session is left open.
	 */
	public void closeSecondSession(HarmonySessionHandle session){
		m_tHarmonyColorAPI.COLR_closeSession(session, null);
	}
	
	/**
	 * Opens an extra session on another device under the given application name, reusing the user
	 * level, locale and credentials stored by openService. It returns null instead of throwing
	 * when the open fails, so callers must test for null. It needs openService to have run,
	 * because it uses the API object and the stored strings.
	 */
	public HarmonySessionHandle openSecondSession(String device, String application){
		
		HarmonySessionHandle sessionHandle = new HarmonySessionHandle();
		
		int iResult = m_tHarmonyColorAPI.COLR_openSession(this.server_handle, device.getBytes(), application.getBytes(),m_sUserLevel.getBytes(),m_sLocale.getBytes(), EFUTF8Util.StringToUTF8(m_sUser), EFUTF8Util.StringToUTF8(m_sPassword), sessionHandle, null);
		
		return  iResult==0?sessionHandle:null;
	}
	
	/**
	 * Lists the entries under classKey in the given session. Returns null when the call fails or
	 * throws, and prints any exception's stack trace.
	 */
	public Vector getPropertiesOnSecondDevice (HarmonySessionHandle sessionHandle, String classKey) {
	
		Vector list = null;

		try {
			
			final byte[][][] tEntries = new byte[1][][];
			final int[] tNumEntries = new int[1];
			
			int result = m_tHarmonyColorAPI.COLR_getList(sessionHandle, classKey.getBytes(), tEntries, tNumEntries, null);
	
			if (result == 0) {
	
				list = new Vector();
					for (int i = 0; i < tNumEntries[0]; i ++) {
						
						list.addElement(EFUTF8Util.UTF8ToString(tEntries[0][i]));
					}
				return list;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return list;
	}
	
	/*
	 * Localize key on a different device 
	 */
	private String localizeOnSecondDevice(String device, String key) {
		// Opens a short L10N session on the device in the stored locale with UTF8 encoding, looks
		// up the key and closes the session. It returns the key itself for null input, for a
		// failed lookup, or when the session cannot open, printing the error code in the last two
		// cases.
		HarmonyL10N localizer = new HarmonyL10N();
		HarmonySessionHandle session = new HarmonySessionHandle();
		String retVal = key;
		if (key == null) {
			return (retVal);
		}
		
		int result = localizer.openSession(this.server_handle, device.getBytes(), m_sLocale.getBytes(), "UTF8".getBytes(), session, null);
		
		if (result == 0) {
			
			byte[][] value = new byte[1][];
			
			result = localizer.getString(session, key.getBytes(), value, null);
			
			if (result == 0) {
			
				retVal = EFUTF8Util.UTF8ToString(value[0]);
			}
			else {
				
				System.out.println("Error in localizing " + key + " Error code: " + result);
			}
			
			localizer.closeSession(session, null);
		}
		else {
			
			System.out.println("Cannot open L10N session to "+ device + " Error code: " + result);
		}
		
		return retVal;
	}
	
	/*
	 * Get Proof profiles from C_Layer of a different device
	 */
	public Vector getProofProfileList(String device){

		// Opens a SYST session on the device, keeps only the output profile IDs that start with %,
		// and collects the localized DESC of each. An unreachable device gives an empty vector.
		Vector profile = new Vector();
		
		HarmonySessionHandle sessionHandle = openSecondSession(device, "SYST");
		HarmonyL10N localizer = new HarmonyL10N();
		
		if (sessionHandle != null) {
			
			Vector profileIDs = getPropertiesOnSecondDevice(sessionHandle, "ICC.OUTPUT");
			
			if (profileIDs != null){
				
				for (int i = 0; i < profileIDs.size(); i ++) {
				
					String id = (String)profileIDs.elementAt(i);
					
					if (id.startsWith("%")) {
					
						String desc = localizeOnSecondDevice(device, getPropertyOnSecondDevice(sessionHandle, "ICC.OUTPUT."+id+".DESC"));
						profile.addElement(desc);
					}
				}
				
			}
			closeSecondSession(sessionHandle);
		}
		
		return profile;
	}
	
	/**
	 * Reads SYSTEM.SETTINGS.<TYPE>.OUTPUTPROFILE with the type upper-cased, then returns the
	 * localized DESC of that profile. Returns null when the device or the setting is unavailable.
	 * Example: type current reads SYSTEM.SETTINGS.CURRENT.OUTPUTPROFILE.
	 */
	public String getProofProfile(String device, String type){
		
		String profile = null;
		
		HarmonySessionHandle sessionHandle = openSecondSession(device, "SYST");
		
		if (sessionHandle != null) {
			
			String profileID = getPropertyOnSecondDevice(sessionHandle, "SYSTEM.SETTINGS." +type.toUpperCase()+ ".OUTPUTPROFILE");
			
			if (profileID != null)
				profile = localizeOnSecondDevice(device, getPropertyOnSecondDevice(sessionHandle, "ICC.OUTPUT."+profileID+".DESC"));
				
			closeSecondSession(sessionHandle);
		}
		
		return profile;
	}

	/**
	 * Opens an ICCM session and sets SYSTEM.SETTINGS.<TYPE>.OUTPUTPROFILE to the first %-prefixed
	 * output profile whose localized description equals the wanted text. The loop stops after the
	 * first match whether or not the write succeeds, and nothing changes when no profile matches.
	 */
	public void setProofProfile(String device, String type, String profile) {
		
		HarmonySessionHandle sessionHandle = openSecondSession(device, "ICCM");
		
		if (sessionHandle != null) {
			
			Vector profileIDs = getPropertiesOnSecondDevice(sessionHandle, "ICC.OUTPUT");
			
			if (profileIDs != null){
				
				for (int i = 0; i < profileIDs.size(); i ++) {
					
					String id = (String)profileIDs.elementAt(i);
					
					if (id.startsWith("%")) {
						
						String profileDesc = localizeOnSecondDevice(device, getPropertyOnSecondDevice(sessionHandle, "ICC.OUTPUT."+id+".DESC"));
						
						if (profileDesc != null && profileDesc.equals(profile)) {
							try {
								setPropertyOnSecondDevice(sessionHandle, "SYSTEM.SETTINGS."+type.toUpperCase()+".OUTPUTPROFILE", id);
								break;
							} catch (Exception e) {
								
								e.printStackTrace();
								break;
								
							}
						}
					}
				}
				
			}
			closeSecondSession(sessionHandle);
		}
	}
	
	/**
	 * Works like setProperty but on a session the caller supplies, and without the session check.
	 */
	public void setPropertyOnSecondDevice(HarmonySessionHandle sessionHandle, String key,
			String value) throws CBFlamingoAPIException
	{
		byte[] entries = value.getBytes();
		
		int iResult = m_tHarmonyColorAPI.COLR_setProperty(sessionHandle, key.getBytes(), entries, null);
		
		checkColorStatus(iResult, "COLR_setProperty", "setPropertyOnSecondDevice");
	}
	/**
	 * Reads one property in the given session. Returns null on a nonzero result or on any
	 * exception.
	 */
	public String getPropertyOnSecondDevice (HarmonySessionHandle sessionHandle, 
			String propKey) {
	
		String propValue = null;

		try {
			
			final byte[][] tEntries = new byte[1][];
			int iResult = m_tHarmonyColorAPI.COLR_getProperty(sessionHandle, propKey.getBytes(), tEntries, null);
		
			if (iResult == 0) {
				
				propValue = EFUTF8Util.UTF8ToString(tEntries[0]);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return propValue;
	}

	/*
	 * Get and Set Paper Simulation state on a different device 
	 */
	
	public boolean getProoferPaperSimuState(String device, String propKey) {
		
		// Opens a SYST session, reads propKey, and returns true only for the exact value ON. An
		// unreachable device or a missing property gives false.
		boolean state = false;
		
		HarmonySessionHandle sessionHandle = this.openSecondSession(device, "SYST");
		
		if (sessionHandle != null) {
			
			String stateStr = getPropertyOnSecondDevice(sessionHandle, propKey);
			
			if (stateStr != null)
				state = stateStr.equals("ON") ? true : false;
			
			m_tHarmonyColorAPI.COLR_closeSession(sessionHandle, null);
			
		}
		
		return state;
	}
	
	/**
	 * Writes ON or OFF to SYSTEM.SETTINGS.CURRENT.PAPERSIMULATION through an ICCM session. A
	 * failed write only prints a message, and the session is closed in either case.
	 */
	public void setProoferPaperSimuState(String device, boolean state) {
		
		HarmonySessionHandle sessionHandle = this.openSecondSession(device, "ICCM");
		
		if (sessionHandle != null) {
			String stateStr = state? "ON" : "OFF";
			
			try{
				this.setPropertyOnSecondDevice(sessionHandle, "SYSTEM.SETTINGS.CURRENT.PAPERSIMULATION", stateStr);
			}
			catch (Exception e) {
				
				System.out.println("Cannot set CURRENT.PAPERSIMULATION on "+ device);
			}
			
			m_tHarmonyColorAPI.COLR_closeSession(sessionHandle, null);
		}
	}
	
	/**
	 * Exposes the main session handle so other code can make calls on the same session; it is null
	 * before openService and after closeService.
	 */
	public HarmonySessionHandle getSessionHandle() {
		
		return m_tSessionHandle;
	}
	
	/**
	 * Exposes the API object that matches getSessionHandle; it is null before openService and
	 * after closeService.
	 */
	public HarmonyCOLORAPI getHarmonyColorAPIHandle() {
		
		return m_tHarmonyColorAPI;
	}

}

// class CBFlamColorAPI
