package com.brirolor.plugins.uiservice.iccmgr;

import jclass.table3.TableData;

/**
 * This class use the super class's initialization and returns the table's width
 * 
 */
public class ICLocalFileTable extends ICTable {
	
	/*
	 * default constructor
	 */
	public ICLocalFileTable() {
		// Starts the first three columns at 120 pixels each and sets the table's alignment and
		// cell borders.
		super();
		this.setPixelWidth(0, 120);
		this.setPixelWidth(1, 120);
		this.setPixelWidth(2, 120);
				//set the cell format and the border
        this.setAlignment(-998, -998, 3);
        this.setCellBorderSides(-997, -997, 0);
	}
	
   	/*
	 * sum of the column pixel widths
	 */
	public int getTableWidth() {
		// Returns the sum of the current pixel widths of all columns in the data source.
		final TableData data = this.getDataSource();
		final int numCol = data.getNumColumns();
		
		int width = 0;
		for (int ii = 0; ii < numCol; ii++)
			width += this.getColumnPixelWidth(ii);
		return width;
	}

	public boolean isResizeAllowed(int aCol) {
		// Every column counts as resizable, so loadTableSettings widens all of them.
		return true;
	}
}
