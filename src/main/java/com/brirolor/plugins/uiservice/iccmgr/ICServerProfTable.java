package com.brirolor.plugins.uiservice.iccmgr;

/**
 * Base of the server profile tables: columns 0 to 2 show the visible, default and lock icons
 * at a fixed width; the columns after them can be resized.
 */
public abstract class ICServerProfTable extends ICTable
{
	public ICServerProfTable()
	{
		setPixelWidth(0, 24);
		setPixelWidth(1, 24);
		setPixelWidth(2, 24);
	}

	public boolean isResizeAllowed(int aCol)
	{
		// The icon columns 0 to 2 keep their fixed 24-pixel width.
		return aCol >= 3;
	}
}
