/*
 * Reuses the text-entry dialog as a directory prompt, replacing only its title and prompt with
 * localized strings from groups 6 and 20.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import java.awt.Frame;
import java.beans.PropertyVetoException;


public class ICBrowseDlg extends ICEnterTextDlg {

	private String [] locString = null;
	private String [] locString2 = null;
	
	public ICBrowseDlg( Frame parent ) {
		super(parent);

	    locString = ICICCMgrResMgr.getLocalizedStrings(20);
	    locString2 = ICICCMgrResMgr.getLocalizedStrings(6);
		
		setTitle( locString2[2] );
		try {
			wrappingLabel1.setText( locString[0]);
		} catch( PropertyVetoException e ){
		}
	}
}
