package com.brirolor.plugins.server.toucan;

import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataConverterException;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

// Class CBToucanFile
//
// This class provides the implementation for handling Toucan-specific data
// in its buffered format.
//
//------------------------------------------------------------------------

public class CBToucanFile implements EFDataFileIntf
	{
	// various fields
	private String m_sFilename = null;
	private int m_iDataClass = 0;
	private String m_sRealFileType = null;
	/**
	 * Receives every parsed item in file order; the converter reads them back by position, so the
	 * order of addElement calls across the parse methods is the record layout.
	 */
	private Vector m_tDataItems = null;
	/**
	 * Shared by all parse methods; each call consumes the next token, so the methods must run in
	 * the exact order the file stores its fields.
	 */
	private StringTokenizer tFileTokenizer = null;
	private String m_tTokenChars = null;
	private String m_tTermChar = null;

	// buffer parsing constants
	private static final char CM_FIELD_TERM = '\t';
	private static final char CM_RECORD_TERM = '\n';
	private static final char CM_BUFFER_TERM = '\0';
	private static final char CM_PRIVATE_DATA_TERM = '*';
	private static final char[] CM_BUFFER_TOKENS =
		{ CM_RECORD_TERM, CM_FIELD_TERM, CM_PRIVATE_DATA_TERM, CM_BUFFER_TERM };

	// data classes
	private static final String DATACLASS_TOUCAN_SIM_FAST = "FAST";
	private static final String DATACLASS_TOUCAN_SIM_BETR = "BETR";
	private static final String DATACLASS_TOUCAN_SIM_DEFG = "DEFG";


	// Constructor
	public CBToucanFile(String sFilename, int iDataClass, String sRealFileType)
		{
		m_sFilename = sFilename;
		m_iDataClass = iDataClass;
		m_sRealFileType = sRealFileType;
		m_tTokenChars = new String(CM_BUFFER_TOKENS);
		// One-character delimiter set, used only by parseBufferToEnd so that tabs, newlines and
		// '*' stay inside the returned text.
		m_tTermChar = (new Character(CM_BUFFER_TERM)).toString();
		}


	// get the file type
	// e.g., brief versus verbose, etc.
	public String getFileType()
		{
		return m_sRealFileType;
		}


	// read the data from the file given by the fully qualified file name
	// returns the data as a data container
	public EFDataContainer readDataFile() throws EFDataFileException
		{
		// read in the Toucan file as Toucan-specific data items
		m_tDataItems = readDataItems();

		// based on data class, call data converter for importing
		CBToucanDataConverter tConverter = new CBToucanDataConverter();
		EFDataContainer tData = null;
		try
			{
			// read as data container
			tData = tConverter.importData(m_iDataClass, m_tDataItems);
			}
		catch (EFDataConverterException e)
			{
			throwReadErrorException(e, "");
			}

		return tData;
		}


	// write the data to the file given by the fully qualified file name
	// data is first read from a data container
	public void writeDataFile(EFDataContainer tData)
		throws EFDataFileException
		{
		// this operation is not supported for this type
		throwInvalidClassException(null,
					   "Write opertation not supported for this type of data.");
		}


	// read data items from the Toucan file
	// reads buffer data and then parses it into proper data items
	private Vector readDataItems() throws EFDataFileException
		{
		// read the file into a char array
		// store in a string and tokenize
		byte[] tBuf = null;
		try
			{
			// read the file data, at most 100 KB
			RandomAccessFile tFile = new RandomAccessFile(m_sFilename, "r");
			long iFileLen = tFile.length();
			
			long MAX_COUNT = 100*1024;
			iFileLen = Math.min(MAX_COUNT, iFileLen);
			
			// The length is capped at 100 KB, so a larger file is read only in part and its tail
			// is dropped before parsing.
			tBuf = new byte[(int) iFileLen];
			tFile.readFully(tBuf);
			tFile.close();
			}
		catch (IOException e)
			{
			// Reports the failure by throwing, so tBuf is never used while still null.
			throwReadErrorException(null, "");
			}
		// Bytes are decoded with the platform default charset.
		String sBuf = new String(tBuf);
		// Tab, newline, '*' and NUL all split tokens, and empty tokens are skipped, so two tabs in
		// a row count as one separator and never yield an empty field.
		tFileTokenizer = new StringTokenizer(sBuf, m_tTokenChars, false);

		// parse buffer based on data class
		// then return as buffer
		m_tDataItems = new Vector();
		// Every value from 500 to 504 shown here reaches the simulation parser, but 500 fails
		// later because isValidSimDataClass accepts only 502, 503 and 504.
		switch (m_iDataClass)
			{
			case CBServerDefs.DATASET_MEAS:	// measurement data
				parseBufferMeasData();
				break;

			case CBServerDefs.DATASET_TARG:	// target data
				parseBufferTargData();
				break;

			case CBServerDefs.DATASET_SIM:	// simulation data
			case CBServerDefs.DATASET_SIM_FAST:
			case CBServerDefs.DATASET_SIM_BETR:
			case CBServerDefs.DATASET_SIM_DEFG:
				parseBufferSimData();
				break;

			default:
				throwInvalidClassException(null, "");
				break;
			}

		return m_tDataItems;
		}


	// parse measurement data
	// measurement data is read from the buffer, parsed, and stored as data items
	private void parseBufferMeasData() throws EFDataFileException
		{
		try
			{
			// Seven fixed header fields, in this order: int, string, string, then four ints.
			m_tDataItems.addElement(new Integer(parseBufferInt()));
			m_tDataItems.addElement(parseBufferString());
			m_tDataItems.addElement(parseBufferString());
			m_tDataItems.addElement(new Integer(parseBufferInt()));
			m_tDataItems.addElement(new Integer(parseBufferInt()));
			m_tDataItems.addElement(new Integer(parseBufferInt()));
			m_tDataItems.addElement(new Integer(parseBufferInt()));

			int iNumColors = parseBufferInt();
			m_tDataItems.addElement(new Integer(iNumColors));
			// A count of zero or less reads no densities but the count is still stored.
			for (int ix = 0; ix < iNumColors; ix++)
				{
				// densities
				m_tDataItems.addElement(new Double(parseBufferDouble()));
				}

			// Each repeat holds iNumColors curves, so the number of curve blocks read is
			// iNumColors times iNumRepeats.
			int iNumRepeats = parseBufferInt();
			m_tDataItems.addElement(new Integer(iNumRepeats));
			// store the curve data
			for (int iRepeatIx = 0; iRepeatIx < iNumRepeats; iRepeatIx++)
				{
				// read as array of data items
				parseBufferCurveData(iNumColors);
				}
			}
		catch (EFDataFileException e)
			{
			// Any failure below, including running out of tokens, is reported as a read error that
			// wraps the first exception.
			throwReadErrorException(e, "");
			}
		}


	// parse target data
	// target data is read from the buffer, parsed, and stored as data items
	// target data also includes measurement data and an optional custom output portion
	private void parseBufferTargData() throws EFDataFileException
		{
		// parse any measurement data
		parseBufferMeasData();

		// parse any custom data if specified
		if (hasMoreResponseData())
			parseBufferCustomData();

		// parse any private data
		if (hasMoreResponseData())
			parseBufferprivateData();
		}


	// parse simulation data
	// simulation data is read from the buffer, parsed, and stored as data items
	// simulation data includes additional header info and target data
	private void parseBufferSimData() throws EFDataFileException
		{
		// read and verify called Toucan data class name
		String sToucanDataClass = parseBufferString();
		// The class name read from the file must match the numeric data class; 502 needs FAST, 503
		// BETR and 504 DEFG.
		if (! isValidSimDataClass(sToucanDataClass))
			throwInvalidDataClassException(null, "");
		m_tDataItems.addElement(sToucanDataClass);

		// read the next header string
		m_tDataItems.addElement(parseBufferString());

		// for original dmax, read additional values and store
		if (CBServerDefs.isOriginalDMaxClass(m_iDataClass))
			{
			// This optional block is present only for the classes that CBServerDefs marks as
			// original dmax; for other classes the file must not contain it, or the tokens after
			// it are misread.
			int iCount = parseBufferInt();
			m_tDataItems.addElement(new Integer(iCount));
			for (int ix = 0; ix < iCount; ix++)
				{
				m_tDataItems.addElement(new Double(parseBufferDouble()));
				}
			}

		// since sim data class also contains target data, read and store target data also
		parseBufferTargData();
		}


	// validate the Toucan simulation data class with corresponding data class
	private boolean isValidSimDataClass(String sDataClass)
		{
		switch (m_iDataClass)
			{
			case CBServerDefs.DATASET_SIM_FAST:
				return sDataClass.equals(DATACLASS_TOUCAN_SIM_FAST);

			case CBServerDefs.DATASET_SIM_BETR:
				return sDataClass.equals(DATACLASS_TOUCAN_SIM_BETR);

			case CBServerDefs.DATASET_SIM_DEFG:
				return sDataClass.equals(DATACLASS_TOUCAN_SIM_DEFG);

			default:
				return false;
			}
		}


	// parse an int data item from the buffer
	// assumed that data is available so caller must have checked for available data
	private int parseBufferInt() throws EFDataFileException
		{
		int iVal = 0;
		try
			{
			// A missing token raises an end-of-data exception from parseBufferString before
			// parsing, so it is not turned into a read error here.
			iVal = Integer.parseInt(parseBufferString());
			}
		catch (NumberFormatException e)
			{
			throwReadErrorException(null, "");
			}
		
		return iVal;
		}


	// parse a double data item from the buffer
	// assumed that data is available so caller must have checked for available data
	private double parseBufferDouble() throws EFDataFileException
		{
		double fVal = 0;
		try
			{
			// Accepts any form that Double's string parse takes, including exponents and "NaN".
			fVal = (new Double(parseBufferString())).doubleValue();
			}
		catch (NumberFormatException e)
			{
			throwReadErrorException(null, "");
			}
		
		return fVal;
		}


	// parse a string data item from the buffer
	// must be available so caller must have checked for available data
	private String parseBufferString() throws EFDataFileException
		{
		String sVal = null;
		try
			{
			sVal = tFileTokenizer.nextToken();
			}
		catch (NoSuchElementException e)
			{
			throwEndOfDataException(null, "");
			}
		return sVal;
		}


	// read the custom data from the buffer
	// custom data is stored as data items
	private void parseBufferCustomData() throws EFDataFileException
		{
		try
			{
			int iNumCurves = parseBufferInt();
			parseBufferCurveData(iNumCurves);
			}
		catch (EFDataFileException e)
			{
			throwReadErrorException(e, "");
			}
		}


	// parse curve data from the buffer
	// curve data is store as data items
	private void parseBufferCurveData(int iNumCurves) throws EFDataFileException
		{
		// The curve count is stored before the curves, and each curve stores its point count and
		// then all X values followed by all Y values; for example two points give count 2, X0, X1,
		// Y0, Y1.
		m_tDataItems.addElement(new Integer(iNumCurves));
		for (int iCurveIx = 0; iCurveIx < iNumCurves; iCurveIx++)
			{
			int iNumPoints = parseBufferInt();
			m_tDataItems.addElement(new Integer(iNumPoints));

			// parse the X data
			for (int iPointIx = 0; iPointIx < iNumPoints; iPointIx++)
				m_tDataItems.addElement(new Double(parseBufferDouble()));

			// parse the Y data
			for (int iPointIx = 0; iPointIx < iNumPoints; iPointIx++)
				m_tDataItems.addElement(new Double(parseBufferDouble()));
			}
		}


	// parse the private data from the buffer
	// private data is stored as up to two item groups
	// (customOption, customPoints)
	private void parseBufferprivateData() throws EFDataFileException
		{
		// check for and parse custom data option name
		if (! hasMoreResponseData())
			return;

		try
			{
			// Private data is added as nested Vectors, unlike the flat items above, so the
			// converter sees up to two Vector elements at the end.
			Vector tCustOpts = parseBufferPrivateCustOpts();
			m_tDataItems.addElement(tCustOpts);

			// check for and parse custom data points
			if (! hasMoreResponseData())
				return;

			Vector tCustPoints = parseBufferPrivateCustPoints();
			m_tDataItems.addElement(tCustPoints);
			}
		catch (EFDataFileException e)
			{
			throwReadErrorException(e, "");
			}
		}


	// subroutine to parse the custom option portion of private data from the buffer
	private Vector parseBufferPrivateCustOpts() throws EFDataFileException
		{
		Vector tCustOpts = new Vector();
		tCustOpts.addElement(parseBufferString());

		// store the items in the custom option
		int iNumCustOptSets = parseBufferInt();
		tCustOpts.addElement(new Integer(iNumCustOptSets));
		// Each set is four strings followed by three ints, so n sets add 7n elements after the
		// name and the count.
		for (int ii = 0; ii < iNumCustOptSets; ii++)
			{
			tCustOpts.addElement(parseBufferString());
			tCustOpts.addElement(parseBufferString());
			tCustOpts.addElement(parseBufferString());
			tCustOpts.addElement(parseBufferString());

			tCustOpts.addElement(new Integer(parseBufferInt()));
			tCustOpts.addElement(new Integer(parseBufferInt()));
			tCustOpts.addElement(new Integer(parseBufferInt()));
			}
		
		return tCustOpts;
		}


	// subroutine to parse the custom points portion of private data from the buffer
	private Vector parseBufferPrivateCustPoints() throws EFDataFileException
		{
		Vector tCustPoints = new Vector();
		int iNumCustPoints = parseBufferInt();
		tCustPoints.addElement(new Integer(iNumCustPoints));
		// Each point is a color string followed by one double.
		for (int ii = 0; ii < iNumCustPoints; ii++)
			{
			String sColor = parseBufferString();
			tCustPoints.addElement(sColor);
			double fVal = parseBufferDouble();
			tCustPoints.addElement(new Double(fVal));
			}
		
		return tCustPoints;
		}


	// parse any remaining buffer data as a string item
	// buffer data is read from current file char to end of file
	// assumed that file has not reached end so caller must have checked
	private String parseBufferToEnd() throws EFDataFileException
		{
		// read all remaining data as string
		String sBuf = null;
		try
			{
			// Switches the tokenizer's delimiters to NUL only, and that setting holds for later
			// nextToken calls too.
			sBuf = tFileTokenizer.nextToken(m_tTermChar);
			}
		catch (NoSuchElementException e)
			{
			throwEndOfDataException(null, "");
			}
		return sBuf;
		}


	// check if there is any more data in the response buffer
	private boolean hasMoreResponseData() throws EFDataFileException
		{
		return tFileTokenizer.hasMoreTokens();
		}


	// handle parsing error and throw invalid data class exception
	private void throwInvalidDataClassException(EFException e, String sMsg)
		throws EFDataFileException
		{
        // Uses the same code as throwInvalidClassException, so callers cannot distinguish a bad
        // class name in the file from an unsupported class number.
        throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_INVALID_CLASS, e, sMsg);
		}


	// handle file I/O error and throw read error exception
	private void throwReadErrorException(EFException e, String sMsg)
		throws EFDataFileException
		{
        throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_READ_ERROR, e, sMsg);
		}


	// handle file I/O error and throw end of data exception
	private void throwEndOfDataException(EFException e, String sMsg)
		throws EFDataFileException
		{
        throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_END_OF_DATA, e, sMsg);
		}


	// handle parsing error and throw invalid class exception
	private void throwInvalidClassException(EFException e, String sMsg)
		throws EFDataFileException
		{
        throw new EFDataFileException(this, EFGlobalErrors.E_DATAFILE_INVALID_CLASS, e, sMsg);
		}
	}
