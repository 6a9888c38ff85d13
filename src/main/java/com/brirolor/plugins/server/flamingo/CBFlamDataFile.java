package com.brirolor.plugins.server.flamingo;

import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDataUtils;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFGlobalErrors;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A FLAM (native) data file of a measurement, target or simulation data set. It holds the data
 * transport list of the set (see CBFlamMeasDataUtils) as UTF-8 text: the line
 * "FLAMDATA <data class>", then one line for each item, its type letter (L long, I integer,
 * F float, S string) and its value; in strings "\\" stands for a backslash, "\n" for a new
 * line and "\r" for a carriage return.
 */
public class CBFlamDataFile implements EFDataFileIntf
{
	private static final String HEADER = "FLAMDATA";

	private String m_sFilename;
	private int m_iDataClass;
	private String m_sFileType;

	public CBFlamDataFile(String sFilename, int iDataClass, String sFileType)
	{
		m_sFilename = sFilename;
		m_iDataClass = iDataClass;
		m_sFileType = sFileType;
	}

	public String getFileType()
	{
		return m_sFileType;
	}

	/**
	 * @exception EFDataFileException 10603 when the file cannot be read, 10607 when it is no
	 * data file of this data class
	 */
	public EFDataContainer readDataFile() throws EFDataFileException
	{
		Vector tDataList = new Vector();
		try {
			BufferedReader tIn = new BufferedReader(new InputStreamReader(new FileInputStream(m_sFilename), "UTF-8"));
			try {
				String sLine = tIn.readLine();
				// The first line must be exactly "FLAMDATA" and the data class, e.g. "FLAMDATA 3"
				// for class 3. An empty file has no first line and is rejected with bad file data
				// too.
				if (sLine == null || !sLine.equals(HEADER + " " + m_iDataClass))
					throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_BAD_FILE_DATA, null, "Not a data file of class " + m_iDataClass);
				while ((sLine = tIn.readLine()) != null)
				{
					// Blank lines are skipped. An empty string item is written as "S ", which is
					// two characters long, so it is still read back.
					if (sLine.length() > 0)
						tDataList.addElement(parseItem(sLine));
				}
			} finally {
				tIn.close();
			}
		} catch (IOException e) {
			throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_READ_ERROR, null, e.toString());
		} catch (RuntimeException e) {
			throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_BAD_FILE_DATA, null, e.toString());
		}

		try {
			// The container is named after the file name alone, without its directories.
			String sName = new File(m_sFilename).getName();
			return new CBFlamMeasDataUtils(null, "CBFlamDataFile").makeDataContainer(new EFDataSpec(sName, m_iDataClass), tDataList);
		} catch (EFDataServerException e) {
			throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_BAD_FILE_DATA, e, "");
		}
	}

	/**
	 * @exception EFDataFileException 10606 when the container is no data set, 10604 when the
	 * file cannot be written
	 */
	public void writeDataFile(EFDataContainer tData) throws EFDataFileException
	{
		Vector tDataList = null;
		try {
			tDataList = new CBFlamMeasDataUtils(null, "CBFlamDataFile").makeDataList(tData);
		} catch (EFDataServerException e) {
			throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_INVALID_DATA_TYPE, e, "");
		}

		try {
			PrintWriter tOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_sFilename), "UTF-8"));
			// The "\n" is written explicitly rather than with println, so the file has the same
			// line ending on every platform.
			tOut.print(HEADER + " " + m_iDataClass + "\n");
			for (int ii = 0; ii < tDataList.size(); ii++)
				tOut.print(formatItem(tDataList.elementAt(ii)) + "\n");
			// PrintWriter never throws on a write error. checkError after close is the only place
			// a failed write or close shows up.
			tOut.close();
			if (tOut.checkError())
				throw new IOException("write failed");
		} catch (IOException e) {
			throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_WRITE_ERROR, null, e.toString());
		}
	}

	private static String formatItem(Object tItem)
	{
		if (tItem instanceof Long)
			return "L " + tItem;
		if (tItem instanceof Integer)
			return "I " + tItem;
		if (tItem instanceof Float)
			return "F " + tItem;
		// Any other type, including null, is written as its text and reads back as a String.
		String sText = String.valueOf(tItem);
		StringBuffer sb = new StringBuffer("S ");
		for (int ii = 0; ii < sText.length(); ii++)
		{
			char c = sText.charAt(ii);
			// Escaping keeps a value with line breaks on one line, e.g. a\b is written as "S
			// a\\b".
			if (c == '\\')
				sb.append("\\\\");
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static Object parseItem(String sLine)
	{
		// The value starts after the type letter and one space.
		String sValue = sLine.substring(2);
		switch (sLine.charAt(0))
		{
			case 'L':	return new Long(sValue);
			case 'I':	return new Integer(sValue);
			case 'F':	return new Float(sValue);
			case 'S':	break;
			default:	throw new IllegalArgumentException("Bad item: " + sLine);
		}
		StringBuffer sb = new StringBuffer();
		for (int ii = 0; ii < sValue.length(); ii++)
		{
			char c = sValue.charAt(ii);
			// A lone trailing backslash is kept as it is. Any escaped character other than n or r
			// stands for itself, so "\\\\" reads back as one backslash.
			if (c == '\\' && ii + 1 < sValue.length())
			{
				c = sValue.charAt(++ii);
				sb.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
