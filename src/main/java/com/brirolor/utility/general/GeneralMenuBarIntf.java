/*
 * Frame-side callbacks; GeneralMenuBarHandler calls adjustMenuBar whenever the window is
 * activated.
 */
package com.brirolor.utility.general;

public interface GeneralMenuBarIntf
	{
	public void addNotify();
	public void dispose();
	public void adjustMenuBar();
	public void doCleanup();
	}
