package com.brirolor.plugins.server;

import com.brirolor.plugins.server.flamingo.CBFlamDataFile;
import com.brirolor.plugins.server.toucan.CBToucanFile;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.misc.EFFileFilter;

import java.util.Vector;

/**
 * The data files of the server data classes: each class has its FLAM (native) file type and
 * a base type shared by the formats; a Toucan file of the same base type can be imported.
 */
public class CBFileDefs
{
	/**
	 * Format names, used in the first column of FORMAT_FILETYPES.
	 */
	public static final String FORMAT_FLAM = "FLAM";
	public static final String FORMAT_TOUCAN = "TOCN";

	/** Rows of { data class, FLAM file type } */
	private static final Object[][] DATACLASS_FILETYPES =
	{
		{ new Integer(CBServerDefs.DATASET_MEAS), "FMEA" },
		{ new Integer(CBServerDefs.DATASET_TARG), "FTRG" },
		{ new Integer(CBServerDefs.DATASET_SIM_GLOBAL), "FSIM" },
		{ new Integer(CBServerDefs.DATASET_SIM_FAST), "FSIM" },
		{ new Integer(CBServerDefs.DATASET_SIM_BETR), "FSIM" },
		{ new Integer(CBServerDefs.DATASET_SIM_DEFG), "FSIM" },
		{ new Integer(CBServerDefs.DATASET_SIM_S4X4), "FSIM" },
	};

	/** Rows of { format, base type, file type } */
	private static final String[][] FORMAT_FILETYPES =
	{
		{ FORMAT_FLAM,   "MEAS", "FMEA" },
		{ FORMAT_FLAM,   "TARG", "FTRG" },
		{ FORMAT_FLAM,   "SIMU", "FSIM" },
		{ FORMAT_TOUCAN, "MEAS", "TMEA" },
		{ FORMAT_TOUCAN, "TARG", "TTRG" },
		{ FORMAT_TOUCAN, "SIMU", "TSIM" },
	};

	/**
	 * The FLAM file type of a data class, or null.
	 */
	public static String getDataClassFileType(int iDataClass)
	{
		// Each class has exactly one row, so the first type is its only one. The five simulation
		// classes all share FSIM.
		Vector tTypes = getDataClassFileTypes(iDataClass);
		return tTypes.isEmpty() ? null : (String) tTypes.firstElement();
	}

	/**
	 * The FLAM file types a data class can be read from (empty for other classes).
	 */
	public static Vector getDataClassFileTypes(int iDataClass)
	{
		Vector tTypes = new Vector();
		// Every row of the class adds its type, in table order.
		for (int ii = 0; ii < DATACLASS_FILETYPES.length; ii++)
		{
			if (((Integer) DATACLASS_FILETYPES[ii][0]).intValue() == iDataClass)
				tTypes.addElement(DATACLASS_FILETYPES[ii][1]);
		}
		return tTypes;
	}

	/**
	 * The base type of a file type (a base type gives itself), or null.
	 */
	public static String getBaseFileType(String sFileType)
	{
		// Both formats map to the shared base, e.g. FMEA and TMEA both give MEAS. A format is not
		// needed here.
		for (int ii = 0; ii < FORMAT_FILETYPES.length; ii++)
		{
			if (FORMAT_FILETYPES[ii][2].equals(sFileType) || FORMAT_FILETYPES[ii][1].equals(sFileType))
				return FORMAT_FILETYPES[ii][1];
		}
		return null;
	}

	/**
	 * The file type of format sToFormat for a file (or base) type of format sFromFormat, e.g.
	 * ("FLAM", "MEAS", "TOCN") gives "TMEA"; null when there is none.
	 */
	public static String convertFormatFileType(String sFromFormat, String sFileType, String sToFormat)
	{
		String sBase = null;
		// First pass: the base of sFileType within sFromFormat only. So ("FLAM", "TMEA", "TOCN")
		// gives null, because TMEA is not a FLAM type.
		for (int ii = 0; ii < FORMAT_FILETYPES.length && sBase == null; ii++)
		{
			if (FORMAT_FILETYPES[ii][0].equals(sFromFormat) &&
				(FORMAT_FILETYPES[ii][2].equals(sFileType) || FORMAT_FILETYPES[ii][1].equals(sFileType)))
				sBase = FORMAT_FILETYPES[ii][1];
		}
		// Runs only when the first pass found a base.
		for (int ii = 0; ii < FORMAT_FILETYPES.length && sBase != null; ii++)
		{
			if (FORMAT_FILETYPES[ii][0].equals(sToFormat) && FORMAT_FILETYPES[ii][1].equals(sBase))
				return FORMAT_FILETYPES[ii][2];
		}
		return null;
	}

	/**
	 * The data file for a data class: a FLAM file (read and write) or, for reading, a Toucan
	 * file. When both are allowed, a file ending in the Toucan extension of the class is read
	 * as Toucan. Null when the class has no file type or no allowed format fits.
	 *
	 * @param bRead	the file is to be read (else written)
	 */
	public static EFDataFileIntf makeDataFileInstance(int iDataClass, String sFilename, boolean bRead,
													boolean bFlam, boolean bToucan)
	{
		// A class without a FLAM type gets no file, even when only Toucan is allowed.
		String sFlamType = getDataClassFileType(iDataClass);
		if (sFlamType == null)
			return null;
		// e.g. FMEA gives TMEA. Every FLAM type in the table has a Toucan counterpart.
		String sToucanType = convertFormatFileType(FORMAT_FLAM, sFlamType, FORMAT_TOUCAN);

		String sToucanExt = (sToucanType == null) ? null : new EFFileFilter().getPCFileExtension(sToucanType);
		// Toucan is used only for reading. With FLAM also allowed, only a name ending in the
		// Toucan extension (case ignored) is read as Toucan, and sFilename must then be non-null.
		// Without FLAM, every read is Toucan.
		boolean bUseToucan = bRead && bToucan && (sToucanType != null) &&
							(!bFlam || (sToucanExt != null && sFilename.toLowerCase().endsWith("." + sToucanExt.toLowerCase())));
		if (bUseToucan)
			return new CBToucanFile(sFilename, iDataClass, sToucanType);
		// Writing always goes to a FLAM file. With bFlam false, a write gives null.
		if (bFlam)
			return new CBFlamDataFile(sFilename, iDataClass, sFlamType);
		return null;
	}
}
