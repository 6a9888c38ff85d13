/*
 * Receives close requests; GeneralMenuBarHandler calls it whenever its window is closing.
 */
package com.brirolor.utility.general;

import java.awt.Window;

public interface GeneralWindowManagerIntf
	{
	public void closeWindowNotifier(Window inFrame,boolean inIsOKToQuit,boolean inIsMacOSHasSpecicalQuit);
	}
