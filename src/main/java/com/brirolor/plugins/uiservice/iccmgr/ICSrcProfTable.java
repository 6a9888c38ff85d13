/*
 * Sets fixed pixel widths, 227 and 120, for columns 3 and 4 of the inherited server profile table.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICSrcProfTable extends ICServerProfTable
{
	public ICSrcProfTable()
	{
		setPixelWidth(3, 227);
		setPixelWidth(4, 120);
	}
}
