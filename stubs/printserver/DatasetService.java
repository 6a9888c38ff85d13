package printserver;

import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.flamingo.CBFlamStubDataset;
import com.brirolor.plugins.server.flamingo.CBFlamStubMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in print server, DSET service and the data-set bundles of COLR: data sets (measurements,
 * targets, simulation curves) kept in memory per data class
 * "DATANAME.kind.dataname.STYLE.style". Each class holds its saved, applied and factory data:
 * save replaces the saved one, apply makes the saved one the applied one, revert goes back to the
 * applied one, restore to the factory one. A class that was never stored starts from the seed of
 * its kind and style: the "$$Stub" tables of CBFlamStubMgr, and the rows of datasets.txt beside
 * this class for the styles those tables lack. (Which data name belongs to a calibration set or a
 * simulation profile the store's bundles say.)
 */
public class DatasetService
{
	/** the data of one data class */
	static class Entry
	{
		s_color_dataset m_tSaved, m_tApplied, m_tFactory;

		Entry(s_color_dataset tSeed)
		{
			m_tSaved = m_tApplied = m_tFactory = tSeed;
		}
	}

	private final Map<String, Entry> m_tEntries = new HashMap<>();
	/** seed data by "kind.style", e.g. "SIM.FAST" */
	private final Map<String, s_color_dataset> m_tSeeds = new HashMap<>();
	private int m_iNextName = 1;
	private final PropertyStore m_tStore;

	public DatasetService(PrintServer tServer)
	{
		m_tStore = tServer.store();
		for (int ii = 0; ii < CBFlamStubMgr.getNumStubMeasDatasets(); ii++)
			seed(CBFlamStubMgr.makeStubMeasDataset(ii), "UNCAL");
		for (int ii = 0; ii < CBFlamStubMgr.getNumStubTargDatasets(); ii++)
			seed(CBFlamStubMgr.makeStubTargDataset(ii), "SET");
		for (int ii = 0; ii < CBFlamStubMgr.getNumStubSimDatasets(); ii++)
			seed(CBFlamStubMgr.makeStubSimDataset(ii), null);
		for (String[] tRow : readRows("datasets.txt"))
			seed(new CBFlamStubDataset(tRow), null);

		tServer.add("DSET_load", ">pdataset:dataset <classname:str <h:i32", call -> {
			s_color_dataset tData = load(call.str("classname"));
			call.out("pdataset", tData);
			return (tData == null) ? RC_INVALID_CLASS : 0;
		});
		tServer.add("DSET_save", ">dataset_id:str <pdataset:dataset <classname:str <h:i32", call -> {
			String sId = save(call.str("classname"), (s_color_dataset) call.get("pdataset"));
			call.out("dataset_id", sId);
			return (sId == null) ? RC_INVALID_CLASS : 0;
		});
		tServer.add("DSET_apply", "<classname:str <h:i32", call -> apply(call.str("classname")) ? 0 : RC_INVALID_CLASS);
		tServer.add("DSET_revert", "<job_name:str <h:i32", call -> revert(call.str("job_name")) ? 0 : RC_INVALID_CLASS);
	}

	/** the result for a key that names nothing the server holds */
	static final int RC_INVALID_CLASS = -9;

	/** the style names of the data style codes of the seed rows */
	private static final String[] STYLES = { "UNCAL", "", "SET", "BETR", "DEFG", "FAST", "GLOBAL", "S4X4" };

	/**
	 * Stores a seed row under its own data class and as the seed of its kind and style (the first
	 * row of each).
	 */
	private void seed(CBFlamStubDataset tRow, String sStyle)
	{
		s_color_dataset tData = tRow.getData();
		if (sStyle == null)
			sStyle = STYLES[tData.dataStyle];
		String sClass = tRow.getDataClass() + ".STYLE." + sStyle;
		m_tEntries.put(sClass, new Entry(tData));
		m_tSeeds.putIfAbsent(kindOf(sClass) + "." + sStyle, tData);
		publishInfo(sClass, tData);
	}

	/**
	 * The rows of a data file in this package: one row a line, its fields separated by '|', lines
	 * starting with '#' left out.
	 */
	static List<String[]> readRows(String sName)
	{
		List<String[]> tRows = new ArrayList<>();
		try (InputStream tIn = DatasetService.class.getResourceAsStream(sName)) {
			if (tIn == null)
				return tRows;
			BufferedReader tReader = new BufferedReader(new InputStreamReader(tIn, StandardCharsets.UTF_8));
			for (String sLine; (sLine = tReader.readLine()) != null; )
				if (!sLine.isBlank() && !sLine.startsWith("#"))
					tRows.add(sLine.split("\\|", -1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return tRows;
	}

	/** "MEAS" of "DATANAME.MEAS.%DNM0001.STYLE.UNCAL"; null for another class */
	static String kindOf(String sClass)
	{
		String[] tParts = sClass.split("\\.");
		return (tParts.length >= 3 && tParts[0].equals("DATANAME")) ? tParts[1] : null;
	}

	/** "%DNM0001" of "DATANAME.MEAS.%DNM0001.STYLE.UNCAL" */
	static String datanameOf(String sClass)
	{
		int iStart = sClass.indexOf('.', "DATANAME.".length()) + 1;
		int iEnd = sClass.lastIndexOf(".STYLE.");
		return (iEnd > iStart) ? sClass.substring(iStart, iEnd) : null;
	}

	/**
	 * The entry of a data class, made from the seed of its kind and style when it was never
	 * stored; null for a class that is no data set.
	 */
	synchronized Entry find(String sClass)
	{
		Entry tEntry = m_tEntries.get(sClass);
		int iStyle = sClass.lastIndexOf(".STYLE.");
		if (tEntry == null && datanameOf(sClass) != null && iStyle > 0)
		{
			s_color_dataset tSeed = m_tSeeds.get(kindOf(sClass) + "." + sClass.substring(iStyle + 7));
			if (tSeed != null)
			{
				tEntry = new Entry(tSeed);
				m_tEntries.put(sClass, tEntry);
			}
		}
		return tEntry;
	}

	/** DSET_load: the saved data, or null when the class is no data set */
	public synchronized s_color_dataset load(String sClass)
	{
		Entry tEntry = find(sClass);
		return (tEntry == null) ? null : tEntry.m_tSaved;
	}

	/**
	 * The saved measurement of the data name that ends in sName (a data name less its first
	 * character, as the colour conversions get it), or null.
	 */
	public synchronized s_color_dataset findMeasurement(String sName)
	{
		for (Map.Entry<String, Entry> e : m_tEntries.entrySet())
			if ("MEAS".equals(kindOf(e.getKey())) && sName != null && datanameOf(e.getKey()).endsWith(sName))
				return e.getValue().m_tSaved;
		return null;
	}

	/** DSET_save: returns the data name, null when the class is no data set */
	public synchronized String save(String sClass, s_color_dataset tData)
	{
		Entry tEntry = find(sClass);
		if (tEntry == null || tData == null)
			return null;
		tEntry.m_tSaved = tData;
		publishInfo(sClass, tData);
		return datanameOf(sClass);
	}

	/** DSET_apply */
	public synchronized boolean apply(String sClass)
	{
		Entry tEntry = find(sClass);
		if (tEntry != null)
			tEntry.m_tApplied = tEntry.m_tSaved;
		return tEntry != null;
	}

	/** DSET_revert */
	public synchronized boolean revert(String sClass)
	{
		Entry tEntry = find(sClass);
		if (tEntry != null)
		{
			tEntry.m_tSaved = tEntry.m_tApplied;
			publishInfo(sClass, tEntry.m_tSaved);
		}
		return tEntry != null;
	}

	/**
	 * FCAL_restore: the factory data becomes the saved and applied data; of every class of the
	 * same kind when bAll is set.
	 */
	public synchronized boolean restore(String sClass, boolean bAll)
	{
		Entry tEntry = find(sClass);
		for (Map.Entry<String, Entry> e : m_tEntries.entrySet())
			if (e.getKey().equals(sClass) || (bAll && tEntry != null && kindOf(sClass).equals(kindOf(e.getKey()))))
			{
				e.getValue().m_tSaved = e.getValue().m_tApplied = e.getValue().m_tFactory;
				publishInfo(e.getKey(), e.getValue().m_tSaved);
			}
		return tEntry != null;
	}

	/**
	 * Copies the data of every class of data name sFrom (kind sKind) to data name sTo, as the new
	 * classes' saved, applied and factory data.
	 */
	public synchronized void copyDataname(String sKind, String sFrom, String sTo)
	{
		String sPrefix = "DATANAME." + sKind + "." + sFrom + ".STYLE.";
		for (Map.Entry<String, Entry> e : new ArrayList<>(m_tEntries.entrySet()))
			if (e.getKey().startsWith(sPrefix))
			{
				String sClass = "DATANAME." + sKind + "." + sTo + ".STYLE." + e.getKey().substring(sPrefix.length());
				Entry tCopy = new Entry(e.getValue().m_tSaved);
				tCopy.m_tApplied = e.getValue().m_tApplied;
				m_tEntries.put(sClass, tCopy);
				publishInfo(sClass, tCopy.m_tSaved);
			}
	}

	/** a new data name, "%DNS0001" and on; the letter names the kind */
	public synchronized String newDataname(char cKind)
	{
		return String.format("%%DN%c%04d", cKind, m_iNextName++);
	}

	/**
	 * The properties DATASET.dataname.DATETIME, USERNAME and ATTRIBUTES of a measurement.
	 */
	private void publishInfo(String sClass, s_color_dataset tData)
	{
		if (!"MEAS".equals(kindOf(sClass)))
			return;
		String sPrefix = "DATASET." + datanameOf(sClass) + ".";
		m_tStore.setFirst(sPrefix + "DATETIME", text(tData.datetime));
		m_tStore.setFirst(sPrefix + "USERNAME", text(tData.username));
		StringBuilder tAttribs = new StringBuilder();
		for (int ii = 0; tData.attributes != null && ii < tData.attributes_dimension_1_size; ii++)
			tAttribs.append(ii > 0 ? ";" : "").append(text(tData.attributes[ii]));
		m_tStore.setFirst(sPrefix + "ATTRIBUTES", tAttribs.toString());
	}

	static String text(byte[] tBytes)
	{
		if (tBytes == null)
			return "";
		int iLen = 0;
		while (iLen < tBytes.length && tBytes[iLen] != 0)
			iLen++;
		return new String(tBytes, 0, iLen, StandardCharsets.ISO_8859_1);
	}
}
