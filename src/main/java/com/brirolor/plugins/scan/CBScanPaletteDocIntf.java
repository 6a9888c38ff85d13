/*
 * Contract for a palette document that reports row counts per page type and background colors per
 * cell, and tracks a current row and column cursor.
 */
package com.brirolor.plugins.scan;

import java.awt.Color;

/**
 *
 * Interface to support palette doc
 */
public interface CBScanPaletteDocIntf {
	
	int 	getNumberOfRow(int aPageType);
	
	Color	getBKColor(int aNumberOfRows, int aColumn, int aRow);
	
	int     getCurrentRow();
	
	int     getCurrentColumn();
	
	void    setCurrentRow(int aIndex);
	
	void    setCurrentColumn(int aIndex);
	
	void    updateCurrentPostion(int aRow, int aColumn); 
	
}//end of CBScanPaletteDocIntf
