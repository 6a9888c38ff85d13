package printserver;

import java.awt.color.ICC_Profile;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in print server, ICCM service: ICC profiles kept as bytes in the groups RGBSOURCE,
 * SIMULATION and OUTPUT, with their settings (description, date, copyright, lock, upload
 * permission; for an output profile its measurement and target data names). The profiles are
 * seeded from the ICC files of a folder: RGB profiles go to RGBSOURCE, CMYK profiles to
 * SIMULATION and OUTPUT, each under its own description, as factory profiles (LOCKED=FACTORY;
 * one added later is LOCKED=NO); the first profile of a group becomes its default. A profile
 * is read and written through a handle: open, read, close; create, write (or base it on
 * another profile), close. A description is unique in its group, and a profile that is a
 * default or associated with a title cannot be deleted ("in use", -13). Each added, deleted
 * or renamed profile is told with an ICC event (class 65542, action 1, 2 or 3, item
 * "ICC.group=id").
 * <p>
 * The settings go to the store as the keys "ICC.group.id.NAME" (so the group lists the profile ids
 * and "ICC.group.id" gives the settings as NAME=value). Each simulation profile gets a data name
 * of its own for GLOBAL and for each output profile, as the store's bundles (a profile made from
 * another starts with a copy of its data).
 */
public class IccService
{
	static final String[] GROUPS = { "RGBSOURCE", "SIMULATION", "OUTPUT", "NAMEDCOLOR" };
	static final int RC_INVALID_HANDLE = -10, RC_INVALID_ID = -11, RC_INVALID_PROFILE = -12, RC_IN_USE = -13;

	static class Profile
	{
		String m_sId, m_sGroup, m_sDesc, m_sOrigName, m_sDate;
		byte[] m_tData;
	}

	/** an open profile: an existing one being read, or a new one being written */
	static class Open
	{
		Profile m_tProfile;
		int m_iPos;
		ByteArrayOutputStream m_tNewData;
		Profile m_tBase;
	}

	private final Map<String, Profile> m_tProfiles = new LinkedHashMap<>();
	private final Map<Integer, Open> m_tOpen = new HashMap<>();
	private int m_iNextId = 1;
	private final PropertyStore m_tStore;
	private final PrintServer m_tServer;
	private final DatasetService m_tData;

	public IccService(PrintServer tServer) throws IOException
	{
		m_tServer = tServer;
		m_tStore = tServer.store();
		m_tData = tServer.service(DatasetService.class);
		// the profiles are those of the folder, none canned
		for (String sGroup : new String[] { "RGBSOURCE", "SIMULATION", "OUTPUT" })
			m_tStore.remove("ICC." + sGroup);
		if (tServer.iccFolder() != null)
			seed(tServer.iccFolder());

		tServer.add("ICCM_openProfile", ">icc_handle:i32* <access:i32 <profile_id:str <h:i32", call -> {
			int iHandle = openProfile(call.str("profile_id"));
			call.out("icc_handle", Math.max(iHandle, 0));
			return Math.min(iHandle, 0);
		});
		tServer.add("ICCM_readProfile", "=size:i32* >buffer:u8[size] <h:i32", call -> {
			byte[] tChunk = readProfile(call.i32("h"), call.i32("size"));
			call.out("buffer", tChunk);
			return (tChunk == null) ? RC_INVALID_HANDLE : 0;
		});
		tServer.add("ICCM_createProfile", ">icc_handle:i32* <filename:str <description:str <type:i32 <h:i32", call -> {
			int iHandle = createProfile(call.i32("type"), fromWire(call.str("description")), fromWire(call.str("filename")));
			call.out("icc_handle", Math.max(iHandle, 0));
			return Math.min(iHandle, 0);
		});
		tServer.add("ICCM_writeProfile", ">written:u32* <n:i32 <buffer:u8[n] <h:i32", call -> {
			byte[] tData = (byte[]) call.get("buffer");
			int iWritten = writeProfile(call.i32("h"), tData == null ? new byte[0] : tData, call.i32("n"));
			call.out("written", (long) Math.max(iWritten, 0));
			return Math.min(iWritten, 0);
		});
		tServer.add("ICCM_baseProfile", "<n:i32 <options:str[n] <profile_id:str <h:i32",
					call -> baseProfile(call.i32("h"), call.str("profile_id")));
		tServer.add("ICCM_closeProfile", ">profile_id:str =handle:i32*", call -> {
			String[] tId = new String[1];
			int iResult = closeProfile(call.i32("handle"), tId);
			call.out("profile_id", tId[0]);
			call.out("handle", 0);
			return iResult;
		});
		tServer.add("ICCM_deleteProfile", "<profile_id:str <h:i32", call -> deleteProfile(call.str("profile_id")));
		tServer.add("ICCM_renameProfile", "<description:str <profile_id:str <h:i32",
					call -> renameProfile(call.str("profile_id"), fromWire(call.str("description"))));
	}

	/** text as the client sends it: UTF-8 with a byte-order mark in front when it is not ASCII */
	static String fromWire(String s)
	{
		return (s != null && s.startsWith("\uFEFF")) ? s.substring(1) : s;
	}

	/** text as the client reads it: with a byte-order mark in front when it is not ASCII */
	static String toWire(String s)
	{
		return s.chars().allMatch(c -> c < 0x80) ? s : "\uFEFF" + s;
	}

	/**
	 * Adds the ICC files of the folder, in the order of their names, and makes the first profile
	 * of each group its current and factory default.
	 */
	private void seed(File tFolder) throws IOException
	{
		File[] tFiles = tFolder.listFiles();
		if (tFiles == null)
			throw new IOException("no folder " + tFolder);
		Arrays.sort(tFiles);
		for (String sGroup : new String[] { "RGBSOURCE", "SIMULATION", "OUTPUT" })
			for (File tFile : tFiles)
			{
				byte[] tBytes = Files.readAllBytes(tFile.toPath());
				ICC_Profile tICC = parse(tBytes);
				if (tICC == null || !fitsGroup(tICC.getColorSpaceType(), sGroup))
					continue;
				String sDesc = description(tICC, tFile.getName());
				if (findByDesc(sGroup, sDesc))
					sDesc = sDesc + " (" + tFile.getName() + ")";
				Profile p = add(sGroup, sDesc, tFile.getName(), tBytes, null);
				// the profiles seeded at start are factory profiles; those added later are not
				m_tStore.setFirst("ICC." + sGroup + "." + p.m_sId + ".LOCKED", "FACTORY");
			}
		String[][] tDefaults = { { "RGBSOURCE", "RGBSOURCEPROFILE" }, { "SIMULATION", "CMYKSIMPROFILE" }, { "SIMULATION", "RGBSIMPROFILE" },
								 { "OUTPUT", "OUTPUTPROFILE" } };
		for (String[] tDefault : tDefaults)
		{
			List<String> tIds = m_tStore.children("ICC." + tDefault[0]);
			String sId = tIds.isEmpty() ? "NONE" : tIds.get(0);
			m_tStore.setFirst("SYSTEM.SETTINGS.CURRENT." + tDefault[1], sId);
			m_tStore.setFirst("SYSTEM.SETTINGS.FACTORY." + tDefault[1], sId);
		}
		// the titles associated with a profile are associated with the group's default
		for (String sGroup : GROUPS)
		{
			String sKey = "SYSTEM.ARCH.APP.ICCM." + sGroup + ".ASSOC";
			List<String> tAssoc = m_tStore.get(sKey);
			List<String> tIds = m_tStore.children("ICC." + sGroup);
			if (tAssoc == null || sGroup.equals("NAMEDCOLOR"))
				continue;
			List<String> tNew = new ArrayList<>();
			for (String sAssoc : tAssoc)
			{
				int iEq = sAssoc.indexOf('=');
				String sId = sAssoc.substring(iEq + 1);
				boolean bNone = sId.isEmpty() || sId.equals("NONE") || tIds.isEmpty();
				tNew.add(sAssoc.substring(0, iEq + 1) + (bNone ? sId : tIds.get(0)));
			}
			m_tStore.set(sKey, tNew);
		}
	}

	static ICC_Profile parse(byte[] tBytes)
	{
		try {
			return ICC_Profile.getInstance(tBytes);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** RGB profiles are RGB sources, CMYK profiles simulations and outputs */
	static boolean fitsGroup(int iSpace, String sGroup)
	{
		if (iSpace == java.awt.color.ColorSpace.TYPE_RGB)
			return sGroup.equals("RGBSOURCE");
		return iSpace == java.awt.color.ColorSpace.TYPE_CMYK && !sGroup.equals("RGBSOURCE");
	}

	/**
	 * The text of the profile's description tag, else the file name.
	 */
	static String description(ICC_Profile tICC, String sFile)
	{
		String s = text(tICC.getData(ICC_Profile.icSigProfileDescriptionTag));
		return s.isEmpty() ? sFile : s;
	}

	/**
	 * The text of a tag of type 'desc' or 'text' (ICC v2) or 'mluc' (v4, its first record); empty
	 * when there is no tag or no text.
	 */
	static String text(byte[] t)
	{
		if (t != null && t.length > 8)
		{
			String sType = new String(t, 0, 4, StandardCharsets.US_ASCII);
			if (sType.equals("desc") && t.length > 12)
			{
				int iLen = Math.min(readInt(t, 8), t.length - 12);
				return new String(t, 12, Math.max(iLen, 0), StandardCharsets.ISO_8859_1).replace("\0", "").trim();
			}
			else if (sType.equals("text"))
				return new String(t, 8, t.length - 8, StandardCharsets.ISO_8859_1).replace("\0", "").trim();
			else if (sType.equals("mluc") && t.length >= 28)
			{
				int iLen = readInt(t, 20), iOff = readInt(t, 24);
				if (iOff + iLen <= t.length)
					return new String(t, iOff, iLen, StandardCharsets.UTF_16BE).replace("\0", "").trim();
			}
		}
		return "";
	}

	static int readInt(byte[] t, int i)
	{
		return ((t[i] & 0xff) << 24) | ((t[i + 1] & 0xff) << 16) | ((t[i + 2] & 0xff) << 8) | (t[i + 3] & 0xff);
	}

	/** the creation date of the profile's header, "yyyyMMddHHmmss" */
	static String dateOf(byte[] t)
	{
		if (t.length < 36)
			return "";
		StringBuilder s = new StringBuilder();
		for (int ii = 0; ii < 6; ii++)
			s.append(String.format(ii == 0 ? "%04d" : "%02d", ((t[24 + 2 * ii] & 0xff) << 8) | (t[25 + 2 * ii] & 0xff)));
		return s.toString();
	}

	private boolean findByDesc(String sGroup, String sDesc)
	{
		for (Profile p : m_tProfiles.values())
			if (p.m_sGroup.equals(sGroup) && p.m_sDesc.equals(sDesc))
				return true;
		return false;
	}

	/** adds a profile to its group; the base profile's data names are copied for it */
	private Profile add(String sGroup, String sDesc, String sOrigName, byte[] tData, Profile tBase)
	{
		Profile p = new Profile();
		p.m_sId = String.format("%%ICC%04d", m_iNextId++);
		p.m_sGroup = sGroup;
		p.m_sDesc = sDesc;
		p.m_sOrigName = sOrigName;
		p.m_tData = tData;
		p.m_sDate = dateOf(tData);
		m_tProfiles.put(p.m_sId, p);
		String sPrefix = "ICC." + sGroup + "." + p.m_sId + ".";
		m_tStore.setFirst(sPrefix + "DESC", toWire(sDesc));
		m_tStore.setFirst(sPrefix + "DATETIME", p.m_sDate);
		m_tStore.setFirst(sPrefix + "COPYRIGHT", toWire(text(parse(tData).getData(ICC_Profile.icSigCopyrightTag))));
		m_tStore.setFirst(sPrefix + "LOCKED", "NO");
		m_tStore.setFirst(sPrefix + "UPLOADABLE", "YES");
		m_tStore.setFirst(sPrefix + "VISIBLE", "YES");
		m_tStore.setFirst(sPrefix + "ORIGFILENAME", sOrigName == null ? "" : sOrigName);
		if (sGroup.equals("OUTPUT"))
		{
			// its own target data; the measurement of a calibration set
			String sGoal = m_tData.newDataname('G');
			if (tBase != null)
				m_tData.copyDataname("GOAL", m_tStore.getFirst("ICC.OUTPUT." + tBase.m_sId + ".GOAL"), sGoal);
			m_tStore.setFirst(sPrefix + "GOAL", sGoal);
			String sMeas = (tBase != null) ? m_tStore.getFirst("ICC.OUTPUT." + tBase.m_sId + ".MEAS")
											: String.format("%%DNM%04d", 2 - (m_tStore.children("ICC.OUTPUT").size() % 2));
			m_tStore.setFirst(sPrefix + "MEAS", sMeas);
			for (String sSim : m_tStore.children("ICC.SIMULATION"))
				addSimulationData(sSim, "ICC.OUTPUT=" + p.m_sId, null);
		}
		if (sGroup.equals("SIMULATION"))
		{
			String sBase = (tBase == null) ? null : tBase.m_sId;
			addSimulationData(p.m_sId, "GLOBAL", sBase);
			for (String sOut : m_tStore.children("ICC.OUTPUT"))
				addSimulationData(p.m_sId, "ICC.OUTPUT=" + sOut, sBase);
		}
		return p;
	}

	/**
	 * Gives simulation profile sSim a data name of its own for the bundle entry (GLOBAL or
	 * "ICC.OUTPUT=id"), with a copy of the data of profile sBase for that entry when there is one.
	 */
	private void addSimulationData(String sSim, String sEntry, String sBase)
	{
		String sName = m_tData.newDataname('S');
		if (sBase != null)
		{
			String sBaseName = m_tStore.bundleId("ICC.SIMULATION." + sBase, "DATANAME.SIM", Arrays.asList(sEntry));
			if (sBaseName != null)
				m_tData.copyDataname("SIM", sBaseName, sName);
		}
		m_tStore.addBundle("ICC.SIMULATION." + sSim, "DATANAME.SIM." + sName, Arrays.asList(sEntry));
	}

	private int newHandle(Open tOpen)
	{
		int iHandle = 0x4000 + m_tOpen.size() + 1;
		while (m_tOpen.containsKey(iHandle))
			iHandle++;
		m_tOpen.put(iHandle, tOpen);
		return iHandle;
	}

	/** ICCM_openProfile: the handle, or an error code (negative) */
	public synchronized int openProfile(String sId)
	{
		Profile p = m_tProfiles.get(sId);
		if (p == null)
			return RC_INVALID_ID;
		Open tOpen = new Open();
		tOpen.m_tProfile = p;
		return newHandle(tOpen);
	}

	/** ICCM_readProfile: the next bytes (at most iMax), empty at the end; null for a bad handle */
	public synchronized byte[] readProfile(int iHandle, int iMax)
	{
		Open tOpen = m_tOpen.get(iHandle);
		if (tOpen == null || tOpen.m_tProfile == null)
			return null;
		byte[] tData = tOpen.m_tProfile.m_tData;
		int iLen = Math.max(0, Math.min(iMax, tData.length - tOpen.m_iPos));
		byte[] tChunk = Arrays.copyOfRange(tData, tOpen.m_iPos, tOpen.m_iPos + iLen);
		tOpen.m_iPos += iLen;
		return tChunk;
	}

	/** ICCM_createProfile: the handle of the new profile, or an error code (negative) */
	public synchronized int createProfile(int iType, String sDesc, String sOrigName)
	{
		if (iType < 1 || iType > GROUPS.length || sDesc == null || sDesc.isEmpty())
			return -2;
		if (findByDesc(GROUPS[iType - 1], sDesc))
			return RC_IN_USE;
		Open tOpen = new Open();
		tOpen.m_tNewData = new ByteArrayOutputStream();
		tOpen.m_tProfile = new Profile();
		tOpen.m_tProfile.m_sGroup = GROUPS[iType - 1];
		tOpen.m_tProfile.m_sDesc = sDesc;
		tOpen.m_tProfile.m_sOrigName = sOrigName;
		return newHandle(tOpen);
	}

	/** ICCM_writeProfile: the bytes written, or an error code (negative) */
	public synchronized int writeProfile(int iHandle, byte[] tData, int iLen)
	{
		Open tOpen = m_tOpen.get(iHandle);
		if (tOpen == null || tOpen.m_tNewData == null)
			return RC_INVALID_HANDLE;
		tOpen.m_tNewData.write(tData, 0, iLen);
		return iLen;
	}

	/** ICCM_baseProfile: the new profile starts as a copy of profile "ICC.group.id" */
	public synchronized int baseProfile(int iHandle, String sBase)
	{
		Open tOpen = m_tOpen.get(iHandle);
		if (tOpen == null || tOpen.m_tNewData == null)
			return RC_INVALID_HANDLE;
		Profile tBase = m_tProfiles.get(sBase.substring(sBase.lastIndexOf('.') + 1));
		if (tBase == null)
			return RC_INVALID_ID;
		tOpen.m_tBase = tBase;
		return 0;
	}

	/**
	 * ICCM_closeProfile: 0 with the id of the profile in tId[0] (of the new one when it was
	 * created), or an error code: a bad handle, or new bytes that are no ICC profile.
	 */
	public int closeProfile(int iHandle, String[] tId)
	{
		Profile p;
		synchronized (this) {
			Open tOpen = m_tOpen.remove(iHandle);
			if (tOpen == null)
				return RC_INVALID_HANDLE;
			if (tOpen.m_tNewData == null)
			{
				tId[0] = tOpen.m_tProfile.m_sId;
				return 0;
			}
			byte[] tData = (tOpen.m_tNewData.size() == 0 && tOpen.m_tBase != null) ? tOpen.m_tBase.m_tData : tOpen.m_tNewData.toByteArray();
			if (parse(tData) == null)
				return RC_INVALID_PROFILE;
			p = add(tOpen.m_tProfile.m_sGroup, tOpen.m_tProfile.m_sDesc, tOpen.m_tProfile.m_sOrigName, tData, tOpen.m_tBase);
		}
		postProfileEvent(p, 1);
		tId[0] = p.m_sId;
		return 0;
	}

	/** ICCM_deleteProfile: 0 or an error code */
	public int deleteProfile(String sId)
	{
		Profile p;
		synchronized (this) {
			p = m_tProfiles.get(sId);
			if (p == null)
				return RC_INVALID_ID;
			if (isInUse(p))
				return RC_IN_USE;
			m_tProfiles.remove(sId);
			m_tStore.remove("ICC." + p.m_sGroup + "." + sId);
		}
		postProfileEvent(p, 2);
		return 0;
	}

	/** a current or factory default, or associated with a title of its group */
	private boolean isInUse(Profile p)
	{
		for (String sKind : new String[] { "CURRENT", "FACTORY" })
			for (String sName : new String[] { "RGBSOURCEPROFILE", "CMYKSIMPROFILE", "RGBSIMPROFILE", "OUTPUTPROFILE" })
				if (p.m_sId.equals(m_tStore.getFirst("SYSTEM.SETTINGS." + sKind + "." + sName)))
					return true;
		for (String sAssoc : CalibrationService.listOf(m_tStore, "SYSTEM.ARCH.APP.ICCM." + p.m_sGroup + ".ASSOC"))
			if (sAssoc.endsWith("=" + p.m_sId))
				return true;
		return false;
	}

	/** ICCM_renameProfile: 0 or an error code */
	public int renameProfile(String sId, String sDesc)
	{
		Profile p;
		synchronized (this) {
			p = m_tProfiles.get(sId);
			if (p == null)
				return RC_INVALID_ID;
			if (sDesc == null || sDesc.isEmpty())
				return -2;
			if (!sDesc.equals(p.m_sDesc) && findByDesc(p.m_sGroup, sDesc))
				return RC_IN_USE;
			p.m_sDesc = sDesc;
			m_tStore.setFirst("ICC." + p.m_sGroup + "." + sId + ".DESC", toWire(sDesc));
			}
		postProfileEvent(p, 3);
		return 0;
	}

	/** the bytes of a profile, or null */
	public synchronized byte[] getData(String sId)
	{
		Profile p = m_tProfiles.get(sId);
		return (p == null) ? null : p.m_tData;
	}

	/** replaces the bytes of a profile (a spot table saved by SpotService) */
	public synchronized void setData(String sId, byte[] tData)
	{
		Profile p = m_tProfiles.get(sId);
		if (p != null)
			p.m_tData = tData;
	}

	private void postProfileEvent(Profile p, int iAction)
	{
		List<String> tItems = new ArrayList<>();
		tItems.add("ICC." + p.m_sGroup + "=" + p.m_sId);
		CalibrationService.postColorEvent(m_tServer, 65542, iAction, tItems);
	}
}
