package com.brirolor.plugins.uiservice.iccmgr;

/**
 * Simulation profile table with wider columns 3 and 4, at 227 and 120 pixels.
 */
public class ICSimuProfTable extends ICServerProfTable
{
	public ICSimuProfTable()
	{
		// The base constructor runs first, so columns 0 to 2 keep their 24-pixel width.
		setPixelWidth(3, 227);
		setPixelWidth(4, 120);
	}
}
