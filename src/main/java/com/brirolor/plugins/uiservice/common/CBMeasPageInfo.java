package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Information about measurement page.
 */
public class CBMeasPageInfo {
	/** The measurement page definition */
	private EFDataSpec m_measPage;
	private Vector m_paperSizes;
	private Vector m_paperTrays;
	private String mLayout;
	private String mNumOfPatches;
	
	/**
	 * Constructor
	 * @param aMeasPage measurement page definition
	 */
	public CBMeasPageInfo(EFDataSpec aMeasPage){
		// Size and tray lists start empty rather than null, so callers can iterate them before any
		// setter runs.
		m_measPage = aMeasPage;
		m_paperSizes = new Vector();
		m_paperTrays = new Vector();
	}
	
	/** 
	 * Set measurement page definition
	 * @param aVec measurement page definition
	 */
	public void setMeasPage(EFDataSpec aVec)
	{
		m_measPage = aVec;
	}
	
	/**
	 * Get measurement page definition
	 * @return measurement page definition
	 */
	public EFDataSpec getMeasPage()
	{
		return(m_measPage);
	}
	
	/** 
	 * Set paper sizes for this measurement page
	 * @param aVec paper sizes for the measurement page
	 */
	public void setPaperSizes(Vector aVec)
	{
		// Stores the caller's vector itself, so later changes to it show through getPaperSizes.
		m_paperSizes = aVec;
	}
	
	/** 
	 * Get paper sizes for this measurement page
	 * @return paper sizes for the measurement page
	 */
	public Vector getPaperSizes()
	{
		return(m_paperSizes);
	}
	
	/** 
	 * Set paper trays for this measurement page
	 * @param aVec paper trays for the measurement page
	 */
	public void setPaperTrays(Vector aVec)
	{
		m_paperTrays = aVec;
	}
	
	/** 
	 * Get paper trays for this measurement page
	 * @return paper trays for the measurement page
	 */
	public Vector getPaperTrays()
	{
		return(m_paperTrays);
	}
	
	/**
	 * Set the layout attribute.
	 * @param layout The layout attribute.
	 */
	public void setLayout(String layout){
		mLayout = layout;
	}
	
	/**
	 * Get the layout attribute.
	 * @return The layout attribute.
	 */
	public String getLayout(){
		return(mLayout);
	}
	
	/**
	 * Set the number of patches per channel.
	 */
	public void setNumOfPatches(String num){
		// Kept as the server key string and not parsed to a number.
		mNumOfPatches = num;
	}
	
	/**
	 * Get the number of patches per channel.
	 */
	public String getNumOfPatches(){
		return(mNumOfPatches);
	}
}
