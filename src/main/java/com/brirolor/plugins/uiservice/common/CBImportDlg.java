package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.uiservice.clredit.CEResMgr;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataFileIntf;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Import color data. Read the color data from a file whose type
 * is supported.
 *
 * This class handles all valid data class that the client recognizes.
 * If the file is not yet supported in this dialog, an exception is
 * thrown.
 *
 */
public class CBImportDlg
{
	private EFDataContainer m_tData;
	private String m_sFileType;
	private String m_tDir;
	private String[] commonStr = null;
	private String[] errorStr = null;

	
	/**
	 * constructs an import dialog for importing a specified color data.
	 * 
	 * @param frame 		the parent frame
	 * @param iDataClass	the data class
	 * @param tDir			the initial directory
	 * @param bFlam			import FLAM file
	 * @param bToucan		import Toucan file
	 * @exception EFDataFileException	throws when fail to import as any file type.
	 */
	public CBImportDlg(Frame frame, int iDataClass, String tDir, boolean bFlam, boolean bToucan)
		throws EFDataFileException
	{
		commonStr = EFStringResMgr.getLocalizedStrings(0);
		errorStr = EFStringResMgr.getLocalizedStrings(1);
		m_tData = null;
		m_tDir = tDir;
		m_sFileType = "????";

		// The dialog offers exactly the file types collected here; duplicates are skipped so the
		// same base type is listed once.
		Vector tImportFileTypes = new Vector();
		Vector tFlamFileTypes = CBFileDefs.getDataClassFileTypes(iDataClass);

		/* add FLAM base file types, these are importable file types
		   for non-native profile
		*/
		if(bFlam)
		{
			Enumeration tEnum = tFlamFileTypes.elements();
			while(tEnum.hasMoreElements())
			{
				String baseType = CBFileDefs.getBaseFileType((String)tEnum.nextElement());
				if(!tImportFileTypes.contains(baseType))
					tImportFileTypes.addElement(baseType);
			}
		} // if(bFlam)

		// Only the first type of the data class picks the Toucan conversion, and firstElement
		// throws if the data class has no file types, even when bFlam is false.
		String sBaseType = CBFileDefs.getBaseFileType((String)tFlamFileTypes.firstElement());

		// convert Flam base-file type to corresponding Toucan file types
		if(bToucan)
		{
			String sToucanFileType = CBFileDefs.convertFormatFileType("FLAM",
					sBaseType, "TOCN");
			tImportFileTypes.addElement(sToucanFileType);
		} // if(bToucan)
		String title = commonStr[13];

		System.getProperty("os.name");
		CEResMgr.getCELocale().getLanguage();

		String sFilename;
		boolean done = false;
		// Loops until the user picks a file that exists; a missing file shows an error and reopens
		// the dialog instead of failing.
		do
		{
			sFilename = EFPlatformUtils.openFileDialog(frame, title, 
					0, tImportFileTypes, m_tDir);
			
			// Cancelling throws a user-cancel exception, so a constructed dialog always holds a
			// file that existed when chosen.
			if(sFilename == null) 
				throwUserCancelException("");
	
			if(!(new java.io.File(sFilename)).exists())
				JOptionPane.showMessageDialog(frame,
						errorStr[9], commonStr[5], JOptionPane.ERROR_MESSAGE);
			else
				done = true;
	  
		}while(!done);
		

		// Remembers the folder of the chosen file so callers can reopen the next dialog there
		// through getDirectory.
		m_tDir = (new File(sFilename)).getParent();
		// let Data file service read the file
		// The service will read the file as any of the supported format. If
		// result is true, data is read otherwise data is not compatible with
		// the format
		EFDataFileIntf tDataFile = CBFileDefs.makeDataFileInstance(iDataClass, sFilename, true, bFlam, bToucan);

		// A null instance means no reader matched the data class and the enabled formats.
		if (tDataFile == null)
		{
			// unexpected
			// Data file type is not found
			throw new EFDataFileException(
				this, EFGlobalErrors.E_DATAFILE_INVALID_CLASS,
				null, "File type not supported");  
		} // if

		m_tData = null;

		// The file type is recorded only after a successful read, so on failure it keeps the
		// placeholder set at the start.
		try
		{
			// read the data
			m_tData = tDataFile.readDataFile();
			m_sFileType = tDataFile.getFileType();
		} // try
		catch (EFDataFileException e)
		{
			throw e;
		} // catch
	} // constructor


	/**
	 * get the color data after the color data is imported.
	 * @return the color data
	 */
	public EFDataContainer getData()
	{
		// Null until a read succeeds; the constructor throws before returning otherwise, so a
		// built dialog normally has data.
		return m_tData;
	} // getData()

	
	/**
	 * Get the last accessed directory
	 * @return the last accessed directory
	 */
	public String getDirectory()
	{
		return m_tDir;
	} // getDirectory()


	/**
	 * get the file type that is imported
	 * @return the file type
	 */
	public String getFileType()
	{
		return m_sFileType;
	} // getFileType()

	
	/**
	 * throws a user cancel exception
	 * @param sMsg  the debug message
	 * @exception EFDataFileException
	 */
	private void throwUserCancelException(String sMsg)
		throws EFDataFileException		// private
	{
		// Raised when the file dialog returns no file name.
		throw new EFDataFileException(
			this, EFGlobalErrors.E_DATAFILE_USER_CANCEL, null, sMsg);
	} // throwUserCancelException


	/**
	 * throws a file read error exception
	 * @param sMsg  the debug message
	 * @exception EFDataFileException
	 */
	private void throwReadErrorException(String sMsg)
		throws EFDataFileException		// private
	{
		throw new EFDataFileException(this,
		    EFGlobalErrors.E_DATAFILE_READ_ERROR, null, sMsg);
	}	// throwReadErrorException
	
} // CBImportDlg
