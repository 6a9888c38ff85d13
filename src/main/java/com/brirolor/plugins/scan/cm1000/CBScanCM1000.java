package com.brirolor.plugins.scan.cm1000;

import com.brirolor.plugins.clrmgr.CBErrorString;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;

/**
 * Plug-in of the Toppan CM1000 colorimeter. The program holds no driver for this instrument, so
 * measure reports that the device is not available; importing a measurement file and printing
 * the measurement page work as for every scan plug-in.
 */
public class CBScanCM1000 extends CBSimplePrintScan implements CBScanIntf
{
	/** "The device is not available." (CBErrorString group of the flamingo API, base 21000) */
	public static final int ERR_DEVICE_NOT_AVAILABLE = 21000 + CBErrorString.STR_FLAMAPI_NOT_AVAILABLE;

	public String getVersion()
	{
		return "1.000";
	}

	public void bindSpec(EFPlugInSpec tSpec)
	{
		setSpec(tSpec);
	}

	/**
	 * Measuring is still offered, but every measure call ends in ERR_DEVICE_NOT_AVAILABLE.
	 */
	public boolean canMeasure()
	{
		return true;
	}

	public boolean canImport()
	{
		return true;
	}

	public boolean canExport()
	{
		return true;
	}

	public boolean supportsFeature(String sFeature)
	{
		return true;
	}

	public EFDataContainer importFile(EFDataContainer aOldData, String sPath)
		throws CBScanException, EFDataServerException
	{
		return super.doImport(aOldData, sPath);
	}

	public void print(CBPrintOptions aOption) throws CBScanException, EFDataServerException
	{
		// The paper options are set up before printing, with the same false flag CBScanDTP32
		// passes for print.
		super.getPaperOptions(aOption, false);
		super.print(aOption);
	}

	public EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		// Every call throws; callers get ERR_DEVICE_NOT_AVAILABLE plus the English detail text,
		// and no data container.
		throw new CBScanException(this, ERR_DEVICE_NOT_AVAILABLE, null, "CM1000: device not found");
	}
}
