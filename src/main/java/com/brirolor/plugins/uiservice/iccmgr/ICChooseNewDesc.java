/*
 * Text entry dialog that takes its title and prompt from string table 19, indices 1 and 0.
 * setVisible beeps each time the dialog is shown, before showing it.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;


// Text entry dialog for choosing a new description; beeps when shown.
public class ICChooseNewDesc extends ICEnterTextDlg {
	
	private String[] locString = null;
	public ICChooseNewDesc(Frame parent) {
		super(parent);
		locString = ICICCMgrResMgr.getLocalizedStrings(19);
		setTitle(locString[1]);
		try {
			wrappingLabel1.setText(locString[0]);
		} catch(PropertyVetoException e) {}
	}
		
	public void setVisible(boolean aBool) {
		if (aBool) Toolkit.getDefaultToolkit().beep();
		super.setVisible(aBool);
	}
}
