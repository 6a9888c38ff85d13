package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.uiservice.iccmgr.ICICCMgrResMgr;

import javax.swing.JCheckBox;

/**
 * The "use media defined profile" switch; it can be changed only when the server offers
 * more than one choice for it. Its users write the new state to the server.
 */
public class UseMixedMediaCheckBox extends JCheckBox
{
	public UseMixedMediaCheckBox(ICCServer aServer, boolean bSelected)
	{
		super(ICICCMgrResMgr.getLocalizedStrings(18)[5], bSelected);
		// The enabled state is read from the server only when the box is created.
		setEnabled(aServer.isMutableMediaDefinedProfileOption());
	}
}
