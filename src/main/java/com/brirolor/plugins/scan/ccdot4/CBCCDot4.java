package com.brirolor.plugins.scan.ccdot4;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataPart;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFContainerIntf;

import java.awt.Frame;
import java.util.Vector;

/**
 * The CBCCDot4 class is used by other classes the measure/scan. 
 */

public class CBCCDot4 extends CBSimplePrintScan implements CBScanIntf {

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
	 * bindSpec is used to set the spec for this class
	 * 
	 */
	public void bindSpec(EFPlugInSpec tSpec)
	{
		setSpec(tSpec);
	}

	/** 
	 * canMeasure returns true. 
	 * 
	 */
	public boolean canMeasure()
	{
		return true;
	}

	/** 
	 * canImport returns true. 
	 * 
	 */
	public boolean canImport()
	{
		return true;
	}

	/** 
	 * canExport returns true. 
	 * 
	 */
	public boolean canExport()
	{
		return true;
	}

	/** 
	 * importFile calls the superclass method doImport
	 * 
	 * @return the imported data container
	 */
	public EFDataContainer importFile(EFDataContainer aOldData, String sPath)
		throws CBScanException, EFDataServerException {
		return super.doImport(aOldData, sPath);
	}

	/**
	 * Does nothing; the flag passed in has no effect.
	 */
	private void setPatchEnabled(boolean bEnable) { }
	
	/** 
	 * print gets the paper options and calls super.print
	 * 
	 * @param aOption CBPrintOptions set by dialogs
	 * @exception CBScanException thrown
	 * @exception EFDataServerException thrown
	 */
	public void print(CBPrintOptions aOption) throws CBScanException, EFDataServerException
	{
		super.getPaperOptions(aOption, false);
		super.print(aOption);
	}

	/** 
	 * measure checks the options, passes the spline data to the
	 * CBCCDot4JDialog object, and then processes the scan
	 * 
	 * @param aOldData EFDataContainer holding the measured spline data
	 * @param aOption CBPrintOptions set by dialogs
	 * @return data container with the scan data
	 * @exception CBScanException thrown if user cancels the dialog
	 * @exception EFDataServerException thrown
	 */
	public EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		boolean bReadOnly = false;
		// get the scan option out if there and if it is set then
		// pass this to the Dialog so read only values are used

		Vector specialOptions = aOption.getSpecialOptions();
		
		// Only a Boolean in the first special-option slot turns read-only mode on for the dialog.
		// Any other value leaves it off.
		if(specialOptions != null && !specialOptions.isEmpty() && specialOptions.elementAt(0) instanceof Boolean) 
		{
			bReadOnly = ((Boolean) specialOptions.elementAt(0)).booleanValue();
		}


		Frame theFrame = null;
		EFContainerIntf myContainer = getContainer();
		// Falls back to a new, unowned Frame when the container has no frame, so the dialog always
		// gets a parent.
		if(myContainer != null && myContainer.getFrame() != null)
		{
			theFrame = myContainer.getFrame();
		}
		else
		{
			theFrame = new Frame();
		}
		
		ThreadGroup theMainTG = (myContainer != null)
			? myContainer.getMainThreadGroup()
			: Thread.currentThread().getThreadGroup();
		
		// The old container is expected to hold an "MSPL" part of the measured-spline type. Only
		// spline set 0 is passed to the dialog.
		EFDataPart measSplineDataPart = aOldData.findDataPart("MSPL");
		CBServerSplineSet serverSplineSet 
				= ((CBMeasSplineDataPart)measSplineDataPart).getSplineSetAt(0);
		EFDataContainer dataContainer = null;
		
		CBCCDot4JDialog dlg = new CBCCDot4JDialog(theFrame, theMainTG, this, bReadOnly, serverSplineSet);
		dlg.setLocationRelativeTo(theFrame); // center it on the frame
		dlg.show();
	
		// The OK state is read after show returns, and scan data is taken only on OK.
		if(dlg.isOKPressed())
		{
			// The scan data is first saved to the server through the old container, then the
			// container is fetched again. The caller therefore gets the server's updated copy, not
			// the dialog's container.
			dataContainer = dlg.getScanData();
	
			// save the measuring data to the server
			super.saveMeasurementData(aOldData, dataContainer);
	
			// get the updated container from the server
			return super.getChannel().getData(aOldData.getDataSpec());
		}
		else
		{
			// the user cancelled the dialog
			throw new CBScanException(this, 
				20406, 
				null, "user canceled!");
		}
	}

	/** 
	 * terminate is called to close the plugin, does nothing here
	 * 
	 * @param aCmdCode 
	 * @exception EFPlugInException
	 */
	public void terminate(int aCmdCode) throws EFPlugInException
	{
	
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

}
