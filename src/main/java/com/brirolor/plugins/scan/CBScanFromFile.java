/*
 * Base for scanner plug-ins that get measurement data only by importing a file the user picks; it
 * reports import-only capability and refuses device measurement with error 20402. importFile shows
 * an AWT file dialog, reads up to 102400 bytes of the chosen file and hands them to the subclass's
 * createDataContainer. The result is stored through the inherited saveMeasurementData, and the
 * caller receives the copy read back from the channel. The export directory preference is shared
 * with the base class, so a successful import sets the starting folder for the next dialog.
 */
package com.brirolor.plugins.scan;

import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class CBScanFromFile extends CBSimplePrintScan implements CBScanIntf
{
  /**
   * Subclasses turn the raw file bytes into a data container; the array holds whatever importFile
   * read, never more than 102400 bytes.
   */
  abstract public EFDataContainer createDataContainer(byte[] aBuf) throws CBScanException;

  /**
   * Dialog title; a non-empty "DKIT" spec property overwrites it on each import, and that value
   * then stays even if the property is later empty.
   */
  private String m_title;
  	
  public CBScanFromFile() {
  	this("");	
  }
  
  public CBScanFromFile(String title) {
  	m_title = title;
  }
	
	/**
	 * The spec set here is read back in importFile for the "DKIT" title.
	 */
	public void bindSpec(EFPlugInSpec tSpec) { setSpec(tSpec); }

  //*************************************************************************************************
  //*
  public boolean canMeasure()
  //*************************************************************************************************
  {
      return false;
  }

  //*************************************************************************************************
  //*
  public boolean canImport()
  //*************************************************************************************************
  {
      return true;
  }

  //*************************************************************************************************
  //*
  public boolean canExport()
  //*************************************************************************************************
  {
      return false;
  }

  //*************************************************************************************************
  //*
	public EFDataContainer measure(EFDataContainer aOldData,CBPrintOptions aOption)
                throws com.brirolor.plugins.scan.CBScanException
  //*************************************************************************************************
	{
		// FromFile scanner does not do any device scan
		throw new CBScanException(this, 20402,null,
										  "CBScanFromFile: device scan not supported.");
	}
  //*************************************************************************************************
  //*
	public EFDataContainer importFile( EFDataContainer aOldData, String sDir)
                throws com.brirolor.plugins.scan.CBScanException, EFDataServerException
	//*************************************************************************************************
	{
		EFDataContainer newData = null;
		Frame theFrm = null;
		String filename = null;

		// Without a container frame, a new frame that is never shown parents the dialog, so its
		// default location of (0,0) drives the placement below.
		if (super.getContainer() == null || super.getContainer().getFrame() == null){
		  theFrm = new Frame();
		}
		else{
		  theFrm = super.getContainer().getFrame();
		}
		
		String sPath = getExportDir();
		if(sPath == null) sPath = System.getProperty("user.dir");
		
		String tempTitle = null;
		EFPlugInSpec spec = super.getSpec();
		
		if( spec != null ) {
		  tempTitle = spec.getProperty("DKIT");
	    }
		
		// this code handles Plug-Ins whose property sheets have not been upgraded .
		if(tempTitle != null && tempTitle.length() > 0) {
		  m_title = tempTitle;
	    } 
		
		java.awt.FileDialog dlg = new java.awt.FileDialog(theFrm, m_title);
		dlg.setDirectory(sPath);
		
		Point point = theFrm.getLocation();
		
		Dimension dim0 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim2 = dlg.getSize();
		
		// The dialog sits 20 px below and right of the frame, clamped to the screen: a frame at
		// (1900,10) on a 1920-wide screen with a 400-wide dialog gives x = min(1920, 1520) = 1520
		// and y = 30.
		point = new Point( point.x + 20, point.y + 20 );
		point.x = Math.max( 0, Math.min( point.x, dim0.width  - dim2.width  ) );
		point.y = Math.max( 0, Math.min( point.y, dim0.height - dim2.height ) );
		
		dlg.setLocation(point);
		// FileDialog is modal, so this blocks until the user picks a file or cancels; on cancel
		// getFile returns null.
		dlg.setVisible(true);
		
		filename = dlg.getFile();

		if (filename != null) {
			try {
		        FileInputStream in = new FileInputStream(new File(dlg.getDirectory(), filename));
		        byte buf[];
		        
		        // The buffer is sized from available() and capped at 102400 bytes, so larger files
		        // are cut to that length.
		        int count = Math.min(102400, in.available());
		        
		        buf = new byte[count];
		    	in.read(buf);
		    	in.close();
		    	
				// The directory is remembered only after the file was read without an IOException.
				setExportDir(dlg.getDirectory());
		    	
				// Create data container from buf.
				newData = createDataContainer(buf);
				// saveMeasurementData needs an "MSIN" part in both containers and throws 11007
				// otherwise; data server exceptions are not caught here and reach the caller.
				super.saveMeasurementData(aOldData, newData);
				return super.getChannel().getData(aOldData.getDataSpec());
    		} catch (IOException excp) {
    			// Only I/O failures are mapped to 20400, with an empty message.
    			throw new CBScanException( this, 20400,null,"");
    		}
		    
		}
		
		// Reached only when the dialog was cancelled, using the same 20406 code as a cancelled
		// print options dialog.
		throw new CBScanException(this, 20406,null, "user canceled!");

	}

  //*************************************************************************************************
  //*
  public void terminate( int aCmdCode ) throws com.brirolor.util.compmgr.EFPlugInException
  //*************************************************************************************************
  {
  }
  
  /**
   * Every feature name is answered with true.
   */
  public boolean supportsFeature(String sFeature) {
  	return true;
  }
}
