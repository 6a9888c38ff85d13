package com.brirolor.plugins.scan.es1000;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.uiservice.common.CBMeasPageInfo;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.Frame;

/**
 * Eye1 scan plug-in. Importing goes to the base class. Measuring runs a page-type dialog, then the
 * device dialog. The result is stored through saveMeasurementData.
 */
public class CBScanEye1 extends CBSimplePrintScan implements CBScanIntf
{
   private String m_instrKey;
   private String m_dataName;
   private EFDataSpec m_measpage;
   private String m_InstumentVersion = "1";

	public String getVersion()     
	{
		return ("1.000");
	}

   public void bindSpec(EFPlugInSpec tSpec)
   {
 	  setSpec(tSpec);
   }
 
 // CBScanIntf methods
   /**
   ** This method returns whether this plugin-in can measure.  If this
   ** plug-in can measure, this method should return true.
   */
   public boolean canMeasure()
   {
      return true;
   }

   /**
   ** This method returns whether this plugin-in can import.  If this
   ** plug-in can import, this method should return true.
   */
   public boolean canImport()
   {
      return true;
   }

   /**
   ** This method returns whether this plugin-in can export.  If this
   ** plug-in can export, this method should return true.
   */
   public boolean canExport()
   {
      return true;
   }

   /**
   ** This method is called whenever the Measurement Manager imports a file through
   ** this plugin.
   **
   ** @param aOldData EFDataContainer-derived object
   ** @param sPath Full path for the import file
   ** @see com.brirolor.util.datasrv.EFDataContainer
   */
   public EFDataContainer importFile(EFDataContainer aOldData, String sPath) throws CBScanException, EFDataServerException
   {
		return super.doImport(aOldData, sPath);
   }

   private void setPatchEnabled(boolean state)
   {
   }

   /**
   ** This method is called whenever the Measurement Manager prints a page to be
   ** measured.
   **
   ** @param aOption Print options supplied by user in fixture manager
   ** @see com.brirolor.plugins.server.CBPrintOptions
   */
   public void print(CBPrintOptions aOption) throws CBScanException, EFDataServerException
   {
   		// Paper options are resolved into aOption before the base class prints with them.
   		super.getPaperOptions(aOption, false);
		super.print(aOption);
   }
 
   /**
   ** This method is called whenever the Measurement Manager measures a page.
   ** The plugin should query the user for layout details, then get data from
   ** the device and store that data in the \aOldData\ object.
   **
   ** @param aOldData EFDataContainer-derived object
   ** @param aOption Measurement options supplied by user in fixture manager
   ** @see com.brirolor.util.datasrv.EFScanContainer
   */
   public EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption) throws CBScanException, EFDataServerException
   {
		int errorCode = 0;

      EFPlugInSpec plugInSpec = getSpec();
      
      m_dataName = aOldData.getDataSpec().getServerKey();
     
      m_instrKey = plugInSpec.getProperty("PKMM");

      // Instrument spec keyed only by this plug-in's PKMM property. The paper type list offered in
      // the dialog comes from it.
      EFDataSpec instrSpec = new EFDataSpec("????",-1,m_instrKey,null);
  
		EFContainerIntf myContainer = getContainer();
		Frame theFrm;
	 
		// Without a container frame, a new Frame serves as the dialog parent.
		if (myContainer != null && myContainer.getFrame() != null)
			theFrm = myContainer.getFrame();
		else
			theFrm = new Frame();
		
		ThreadGroup theMainTG = (myContainer != null) ? myContainer.getMainThreadGroup() : null;
 
		CBPrintDlgParams params = new CBPrintDlgParams(super.getPrintDoc(), instrSpec);
	 
		// Preference key for the last chosen page type, e.g. key "ES1" gives
		// "ES1.PrintDlgPageType". A null key becomes "null" through String.valueOf.
		String sig = new StringBuffer(String.valueOf(m_instrKey)).append('.').append("PrintDlgPageType").toString();
		String preferredPage = (myContainer != null) ? (String) myContainer.getPref(sig) : null;
		CBEye1MeasOptionJDlg dlg = new CBEye1MeasOptionJDlg(theFrm,params.getPaperTypeInfos(), preferredPage);
		dlg.show();

		if (dlg.isOKPressed())
      {
 		   EFSwingUtils.updateComponentRecursively(theFrm);

			int pageTypeIndex  = dlg.getPageTypeIndex();
			dlg.getPaperSizeIndex();

			// Retrieve measpage info
			CBMeasPageInfo pageInfo = (CBMeasPageInfo)params.getPaperTypeInfos().elementAt(pageTypeIndex);
		 
 			// The page type is looked up by the index the dialog returns. The index must lie
 			// within getPaperTypeInfos.
 			String pageTypeKey  = pageInfo.getMeasPage().getServerKey();
			String layout = pageInfo.getLayout();
			String numOfPatches = pageInfo.getNumOfPatches();

			// save to preference
			if (myContainer != null)
				myContainer.setPref(sig, pageTypeKey);

			// create the device process
			CBEye1Process usbProcess = new CBEye1Process(theFrm);
		 
			// select the calibration mode
			usbProcess.setCalibrationMode(CBEye1Process.SWIPE);
      
			if (usbProcess.connect())
			{
				CBEye1MeasJDlg measDlg = new CBEye1MeasJDlg(theFrm,layout, numOfPatches,theMainTG);
				measDlg.show();

				if (measDlg.isOKPressed())
				{
					// replace the data
					super.saveMeasurementData(aOldData, measDlg.getScanData());
				}
				else
				{
					// user canceld the operation
					errorCode = 20406;
				}
			}  // connect failed
			else 
			  errorCode = 20406;
	
      }
		else
		{
			// user canceld the operation
			errorCode = 20406;
		}

		// All three failure paths use code 20406: page dialog cancelled, connect failed, and
		// measure dialog cancelled. The exception is thrown only here, after nothing has been
		// saved.
		if (errorCode != 0)
			throw new CBScanException(this,errorCode,null,null);

		// reread this id, it may have been modified
		return super.getChannel().getData(aOldData.getDataSpec());
   }
	public void terminate(int aCmdCode) throws EFPlugInException
	{
	}
	public boolean supportsFeature(String sFeature)
	{
		return (true);
	}
}
