package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Parameters needed for the print dialog.
 *
 *
 */
public class CBPrintDlgParams extends CBPrintOptions{
	private boolean m_printCompPage;	// Tells whether or not print comparison page
	private Vector m_paperTypeInfos;	// Paper type info of the measurement spec
	private Vector m_paperSizes;	// list of paper sizes
	private Vector m_paperTrays;	// list of paper trays 
	private Vector m_outputFiles;	// Output file list
	private CBICCProfileSpec m_curOutputFile;	// Current output file
	private boolean m_outputVisible = true;		// output file field & its button are visibled or not
	private boolean m_enableOutput = true;		// output file field & its button are enabled or not
	private boolean m_printCalibPS;		// Tells whether or not print calibration presets
	private String mServerKey;				// the instrument ID, used for accessing measurment pages
	private String m_paperSizeTitle;
	private String m_paperTrayTitle;
	private boolean m_ShowPaperSizeMeasure = true;
	private boolean m_ShowCalibPS = true;

	
	/**
	 * Constructor.
	 * @param aDoc The CBPrintDoc object, which can access current plugin data.
	 * @param aInstrument Instrument spec.
	 */
	public CBPrintDlgParams(CBPrintDoc aDoc, EFDataSpec aInstrument)
		throws EFDataServerException {
		// Measurement pages are loaded or taken from the document cache for this instrument, keyed
		// by its server key.
		m_paperTypeInfos = aDoc.getMeasPages(aInstrument);	// init the measurement info
		// Passing false reuses the document's cached list instead of reloading from the server.
		m_paperSizes = aDoc.getPaperSizeList(false);	// init the paper size list
		m_paperTrays = aDoc.getPaperTrayList(false);	// init the paper tray list
		m_paperSizeTitle = aDoc.getPaperSizeTitle();
		m_paperTrayTitle = aDoc.getPaperTrayTitle();
		m_ShowPaperSizeMeasure = aDoc.isShowPaperSizeInMeas();
		m_ShowCalibPS = aDoc.isShowCalibPS();
		// Only this constructor sets the server key; the others leave it null.
		mServerKey = aInstrument.getServerKey();
	}
	
	/**
	 * Constructor.
	 * @param aDoc The CBPrintDoc object, which can access current plugin data.
	 */
	public CBPrintDlgParams(CBPrintDoc aDoc)
		throws EFDataServerException {
		// This constructor leaves the paper-size-in-measure flag at its default true and the
		// output file list null.
		m_paperTypeInfos = new Vector(); 	// so getPaperTypeInfos returns non-null
		m_paperSizes = aDoc.getPaperSizeList(false);	// init the paper size list
		m_paperTrays = aDoc.getPaperTrayList(false);	// init the paper tray list
		m_paperSizeTitle = aDoc.getPaperSizeTitle();
		m_paperTrayTitle = aDoc.getPaperTrayTitle();
		m_ShowCalibPS = aDoc.isShowCalibPS();
	}
	
	/**
	 * Constructor with empty lists.
	 */
	public CBPrintDlgParams()
	{
		// Every list starts empty so getters never return null; the flags keep their field
		// defaults.
		m_paperTypeInfos = new Vector();
		m_paperSizes = new Vector();
		m_paperTrays = new Vector();
		m_outputFiles = new Vector();
	}

	// Show settings specifying the entry of paper size for a measure.
	public boolean isShowPaperSizeInMeas()
	{
		return m_ShowPaperSizeMeasure;
	} // isShowPaperSizeInMeas
	
	// Show settings specifying the entry of calibration presets
	public boolean isShowCalibPS()
	{
		return m_ShowCalibPS;
	} // isShowCalibPS

	// get localized title
	public String getPaperSizeTitle()
	{
		return m_paperSizeTitle;
	} // getPaperSizeTitle
	
	// get localized title
	public String getPaperTrayTitle()
	{
		return m_paperTrayTitle;
	} // getPaperTrayTitle

	/**
	 * Whether or not print comparison page.
	 * @return True if print, false, otherwise.
	 */
	public boolean isPrintComparisonPage() {
		return(m_printCompPage);
	}
	
	/**
	 * Set print comparison page option.
	 * @param aBool True to print comparison page, false, otherwise.
	 */
	public void setPrintComparisonPage(boolean aBool) {
		m_printCompPage = aBool;
	}
	
	/**
	 * Whether or not print calibration presets.
	 */
	public boolean isPrintCalibPS() {
		return(m_printCalibPS);
	}
		
	/**
	 * Set for printing calibration presets.
	 */
	public void setPrintCalibPS(boolean aBool) {
		m_printCalibPS = aBool;
	}

	/**
	 * Get the paper type infos.
	 * @return The paper type infos.
	 */
	public Vector getPaperTypeInfos() {
		return(m_paperTypeInfos);
	}
	
	/**
	 * Set the paper type infos.
	 * @param aVec The paper type infos.
	 */
	public void setPaperTypeInfos(Vector aVec) {
		m_paperTypeInfos = aVec;
	}
	
	/**
	 * Get the paper sizes.
	 * @return The paper sizes.
	 */
	public Vector getPaperSizes() {
		return(m_paperSizes);
	}
	
	/**
	 * Set the paper sizes.
	 * @param aVec The paper sizes.
	 */
	public void setPaperSizes(Vector aVec) {
		m_paperSizes = aVec;
	}
	
	/**
	 * Get the paper trays.
	 * @return The paper trays.
	 */
	public Vector getPaperTrays() {
		return(m_paperTrays);
	}
	
	/**
	 * Set the paper trays.
	 * @param aVec The paper trays.
	 */
	public void setPaperTrays(Vector aVec) {
		m_paperTrays = aVec;
	}
	
	/** 
	 * Gets output files
	 * @return output files
	 */
	public Vector getOutputFiles() {
		return(m_outputFiles);
	}
	
	/**
	 * Set output files
	 * @param aVec output files
	 */
	public void setOutputFiles(Vector aVec) {
		m_outputFiles = aVec;
	}
	
	/** 
	 * Get selected output file
	 * @return selected output file
	 */
	public CBICCProfileSpec getCurOutputFile() {
		return(m_curOutputFile);
	}
	
	/**
	 * Set selected output file
	 * @param aCurFile selected output file
	 */
	public void setCurOutputFile(CBICCProfileSpec aCurFile) {
		m_curOutputFile = aCurFile;
	}

	/**
	 * Gets the enablement of output file name and button
	 * @return enablement
	 */
	public boolean isOutputFileEnabled() {
		return m_enableOutput;
	}
	
	/**
	 * Sets the enablement of output file name and button
	 * @param aBool enablement
	 */
	public void setOutputFileEnabled(boolean aBool) {
		m_enableOutput = aBool;
	}

	/**
	 * Gets the visibility of output file name and button
	 * @return visibility
	 */
	public boolean isOutputFileVisible() {
		return m_outputVisible;
	}
	
	/**
	 * Sets the visibility of output file name and button
	 * @param aBool visibility
	 */
	public void setOutputFileVisible(boolean aBool) {
		m_outputVisible = aBool;
	}
	
	
	/**
	 * Null unless the instrument constructor was used.
	 */
	public String getServerKey(){
		return(mServerKey);
	}


}
