package com.brirolor.plugins.scan;

import java.awt.Color;

/**
 *
 * Interface to support palette doc
 */
public interface CBScanPaletteDocIntf {
	
	/**
	 * Row and column accessors for the palette grid that scan plugins step through.
	 */
	int 	getNumberOfRow(int aPageType);
	
	Color	getBKColor(int i, int aRow, int aColumn);
	
	int     getCurrentRow();
	
	int     getCurrentColumn();
	
	void    setCurrentRow(int aIndex);
	
	void    setCurrentColumn(int aIndex);
	
	void    updateCurrentPostion(int i, int j); 
	
}//end of CBScanPaletteDocIntf
