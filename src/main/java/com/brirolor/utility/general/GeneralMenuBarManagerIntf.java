/*
 * Gives access to an object's menu-bar handler and menu bar.
 */
package com.brirolor.utility.general;

public interface GeneralMenuBarManagerIntf
	{
	public GeneralMenuBarHandler getGeneralMenuBarHandler();
	public GeneralMenuBar getGeneralMenuBar();
	}
