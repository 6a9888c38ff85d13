package com.brirolor.plugins.scan.auto;

import com.brirolor.awt.EFStatusDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFPublisherException;

import java.util.Vector;

/** 
 * Class is used for using the AutoCal function
 */
 
public class CBScanAutoCal extends CBSimplePrintScan implements CBScanIntf {

	/**
	 * Each of the three property fields is read from the server once per instance and then reused
	 * on later calls.
	 */
	private EFServerProperty m_AutoCalCenter;
	private EFServerProperty m_AutoCal2;
	private EFServerProperty m_DPI;

	private String m_title = "AutoCal";

	// recoverable exception used to reprompt for calibration
	static class RecoverableErrorException extends Exception 
	{
		/**
		 * Thrown only after the error message box has been shown, so measure loops back and shows
		 * the calibration dialog again.
		 */
		RecoverableErrorException() {}
	}
	
	/**
	 * -1 means the timeout has not been read yet. getScanTimeout replaces it on first use, and
	 * that value is kept for the life of the object.
	 */
	private long m_Timeout = -1;	// msecs

	/** 
	 * bindSpec is called when the object is created
	 * 
	 * @param tSpec an EFPlugInSpec containing the spec properties
	 */
	public void bindSpec(EFPlugInSpec tSpec) {
		setSpec(tSpec);
	}

	/** 
	 * getVersion returns the version number
	 * 
	 * @return string for the version number
	 */
	public String getVersion()
	{ 
		return "1.000";
	}

	/** 
	 * canMeasure returns true
	 * 
	 * @return true
	 */
	public boolean canMeasure()
	{
		return true;
	}

	/** 
	 * canImport returns true
	 * 
	 * @return  true
	 */
	public boolean canImport()
	{
		return true;
	}

	/** 
	 * canExport returns true
	 * 
	 * @return  true
	 */
	public boolean canExport() {
		return true;
	}
		
	/** 
	 * importFile creates a container with the passed filename
	 * 
	 * @param aOldData A container from calling measure() 
	 * @param sPath the filename to import
	 * @return container created by calling doImport
	 * @exception CBScanException thrown
	 * @exception EFDataServerException thrown
	 */
	public EFDataContainer importFile(EFDataContainer aOldData, String sPath) 
	throws CBScanException, EFDataServerException {
		return super.doImport(aOldData, sPath);
	}
	
	/** 
	 * print gets the paper options and calls the superclass print
	 * 
	 * @param aOption A CBPrintOptions on which to print
	 * @exception CBScanException thrown
	 * @exception EFDataServerException thrown
	 */
	public void print(CBPrintOptions aOption) throws CBScanException, EFDataServerException
	{
		super.getPaperOptions(aOption, false);
		super.print(aOption);
	}
	
	/** 
	 * measure gets the paper options, does the auto calibration
	 * and returns a data container with the scan data
	 * 
	 * @param aOldData a data container used by measure
	 * @param tOption A CBPrintOptions on which to print
	 * @return EFDataContainer created from the scan data by calling getData(), or null if cancelled
	 * @exception CBScanException thrown
	 * @exception EFDataServerException thrown
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions tOption) 
		throws  EFDataServerException, CBScanException 
	{

		// get the paper options...
		super.getPaperOptions(tOption, true);

		// The scan options are built after getPaperOptions has filled in the print options, so the
		// paper settings carry into the scan.
		CBScanOptions aOption = new CBScanOptions(tOption);
		
		// DPI and timeout are looked up with this option's data spec and must be set on the
		// options before performScan runs.
		String sDPI = getScanDPI(aOption);
		
		aOption.setScanDPI(sDPI);
		long lTimeout = getScanTimeout(aOption);
		aOption.setScanTimeout(lTimeout);
		
		boolean bAutoCal2 = isAutoCal2();
		boolean bAutoCalCenter = isAutoCalCenter();
		// A non-empty "DKIT" spec property replaces the title. Once replaced, m_title keeps that
		// value for later calls.
		EFPlugInSpec spec = super.getSpec();
		String tempTitle = null;
		if (spec != null)
			tempTitle = spec.getProperty("DKIT");
		// use the property value from the spec or the default title
		if (tempTitle != null && tempTitle.length() > 0) 
			m_title = tempTitle;

		// bring up the autocal dialog

		do 
		{
			// A new dialog is built on each pass. The loop ends only on cancel, success, a status
			// dialog closed without OK (null), or an exception other than
			// RecoverableErrorException.
			CBAutoCalDlg dlg = new CBAutoCalDlg( 
				getContainer().getFrame(), bAutoCal2, bAutoCalCenter, m_title);
			dlg.setVisible(true);
			if (!dlg.isOKPressed())
				break;
				// user cancelled the scan
			try 
			{
				// puts up a dialog if there is a recoverable error
				if (performScan(aOption)) 
					// the scan succeeded so return the calibration data
					return super.getChannel().getData(aOldData.getDataSpec());
				// user cancelled the scan
				return null;
			} 
			catch (RecoverableErrorException e) 
			{
				// didn't successfully scan reprompt the user
			}
		} while (true);

		return null;
	}

	/** 
	 * performScan does the scan based on the scan options passed
	 * 
	 * @param aOption CBScanOption used to perform the scan
	 * @return true if the scan was performed
	 * @exception EFDataServerException thrown
	 */
	private boolean performScan(CBScanOptions aOption)
		throws EFDataServerException, RecoverableErrorException 
	{
		// Returns true for scan status 0. Returns false when the status dialog was not closed with
		// OK. Throws RecoverableErrorException for status -1 after showing the error. Throws
		// EFDataServerException for any other status or missing scan info.
		CBAutocalAction theAction = null;
		String[] commonString = EFStringResMgr.getLocalizedStrings(0);
		try 
		{
			theAction = new CBAutocalAction(
						getContainer().getFrame(),
						super.getServer(),
						super.getChannel(),
						aOption);
		} 
		catch (EFPublisherException e) 
		{
			// A failure to register the action is rethrown as EFDataServerException, so callers
			// see only the declared exception types.
			throw new EFDataServerException(this,
				11006,
				e,
				"Can't register event: class=1050" +
					"; EFPublisherException=\"" + e.toString());
		}

		try 
		{
			EFStatusDlg statusDlg = new EFStatusDlg(getContainer().getFrame(), theAction, m_title, commonString[1]); 
			statusDlg.startAction();
			// Results are examined only when the status dialog closed with OK. Otherwise control
			// falls through and the method returns false.
			if (statusDlg.isOKPressed())
			{
				if (theAction.getException() != null) 
				{
					// An exception recorded by the action during the scan is rethrown as is.
					throw theAction.getException();
				} 
				else 
				{
					CBScanInfo theInfo = theAction.getScanInfo();
					if (theInfo == null)
						throw new EFDataServerException(this, 11006, null, "Internal scan error");
					int ret = theInfo.getScanStatus();
					switch (ret) 
					{
						case CBServerDefs.EVENT_SCANSTATUS_OK : 
						{
							// successfully got the data so return true
							return true;	
						}

						case CBServerDefs.EVENT_SCANSTATUS_ERROR : 
						{
							// the scan failed, report the error code
							String sMsg = theInfo.getErrMsgKey();
							// With no message key, the first localized AutoCal string is used as
							// the message. The error code is appended either way, e.g. code 42
							// gives "<message> (42)".
							if (sMsg == null || sMsg.length() == 0) 
							{
								String[] strings = CBAutoResMgr.getLocalizedStrings(CBAutoString.GROUP_STR_AUTO_ERRORS);
								sMsg = strings[0];
							} 
							else 
							{
								sMsg = getChannel().localize(theInfo.getErrMsgKey());
							}
							sMsg += " (" + theInfo.getErrCode() + ")";
							EIMessageBox dlg = new EIMessageBox(getContainer().getFrame(), commonString[5], sMsg, commonString[0]);
							dlg.setVisible(true);
							throw new RecoverableErrorException();
						}

						default : 
						{
							throw new EFDataServerException(this, 
								11006, 
								null, "Internal scan error , statusCode = " + ret);
						}
					} // switch (ret)
				}
			} // if
		} 
		finally 
		{
			// The action is cleaned up on every exit path, including return and each throw.
			theAction.exitCleanup(1);
		}
		return false;
	}

	/** 
	 * supportsFeature returns true of false for the passed feature
	 * 
	 * @param sFeature feature string to look for
	 * @return true the feature is supported
	 */
	public boolean supportsFeature(String sFeature)
	{
		return true;
	}

	/** 
	 * getScanTimeout returns the scan timeout based on the passed scan options
	 * 
	 * @param aOption CBScanOption used to perform the scan
	 * @return the scan timeout in milliseconds
	 * @exception EFDataServerException thrown
	 */
	public long getScanTimeout(CBScanOptions aOption) throws EFDataServerException {
		if (m_Timeout == -1) {
			EFDataSpec spec = aOption.getDataSpec();
			EFServerProperty props = new EFServerProperty("P_INSTR_ACALTO");
			props.addVarKey(spec);
			props = getChannel().getProperty(props);
			String sTimeout = (String) props.getValue();
			// The property is in seconds, so "120" gives 120000 ms. A value that does not parse as
			// an integer leaves the 180000 ms default in place.
			m_Timeout = 180000; // 3 minutes is default
			try {
				m_Timeout = 1000 * Integer.parseInt(sTimeout);
			} catch (NumberFormatException e) {
			}
		}
		return m_Timeout;
	}

	/** 
	 * isAutoCalCenter
	 * include/exclude strip center to be B/W
	 * 
	 * @return true if property P_INSTR_ACALC is V_ENB
	 * @exception EFDataServerException thrown
	 */
	public boolean isAutoCalCenter() throws EFDataServerException {
		if (m_AutoCalCenter == null) {
			EFServerProperty props = new EFServerProperty("P_INSTR_ACALC");
			// When the property is not valid on the channel, false is returned without caching
			// anything, so later calls check the server again.
			if (!getChannel().isValidProperty(props))
				return false;
			m_AutoCalCenter = getChannel().getProperty(props);
		}
		// Only the exact string "V_ENB" counts as enabled.
		return ((String) m_AutoCalCenter.getValue()).equals("V_ENB");
	}

	/** 
	 * isAutoCal2
	 * Is double calibration enabled?
	 * 
	 * @return true if property P_INSTR_ACAL2 is V_ENB
	 * @exception EFDataServerException thrown
	 */
	public boolean isAutoCal2() throws EFDataServerException {
		if (m_AutoCal2 == null) {
			EFServerProperty props = new EFServerProperty("P_INSTR_ACAL2");
			if (!getChannel().isValidProperty(props))
				return false;
			m_AutoCal2 = getChannel().getProperty(props);
		}
		// Only the exact string "V_ENB" counts as enabled. An invalid property gives false and is
		// checked again on the next call.
		return ((String) m_AutoCal2.getValue()).equals("V_ENB");
	}

	/** 
	 * getScanDPI
	 * Return the current scan resolution in DPI
	 * 
	 * @param aOption CBScanOption used to perform the scan
	 * @return dpi string property P_INSTR_SCANDPI
	 * @exception EFDataServerException thrown
	 */
	public String getScanDPI(CBScanOptions aOption) throws EFDataServerException {
		if (m_DPI == null) {
			EFDataSpec spec = aOption.getDataSpec();
			EFServerProperty props = new EFServerProperty("P_INSTR_SCANDPI");
			props.addVarKey(spec);
			m_DPI = getChannel().getProperties(props);
		}
		// Only the first entry of the returned list is used. An empty list gives null, and measure
		// passes that null on to setScanDPI.
		Vector dpis = (Vector) m_DPI.getValue();
		if (dpis.size() > 0) {
			EFServerProperty props = (EFServerProperty) dpis.firstElement();
			return (String) props.getValue();
		}
		return null;
	}
	

}
