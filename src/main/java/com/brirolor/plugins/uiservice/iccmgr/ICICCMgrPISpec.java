/*
 * Describes the ICCManager service to the component manager as a plugin. The constructor loads
 * string group 1, then calls setInfo with English and no file name. setInfo builds the locale's
 * resource manager, resolves the ICCManager class by name, collects two icons and passes
 * everything, with the description, to the inherited setInfo. It then adds the PKSN property.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

//******************************************************************************
// ICICCMgrPISpec - ICMI Component Manager plugin for ICCManager
//******************************************************************************
public class ICICCMgrPISpec extends com.brirolor.util.compmgr.EFPlugInSpec
{
	private String[] locString = null;

//******************************************************************************
// ICICCMgrPISpec - class constructor.
//******************************************************************************
	public ICICCMgrPISpec() {
		// Must run before setInfo, which reads locString[0] as the service description.
		locString = ICICCMgrResMgr.getLocalizedStrings(1);
  		setInfo(Locale.ENGLISH, null);
	}

//******************************************************************************
//* setInfo()
//******************************************************************************
	public void setInfo(Locale tLocale, String sFileName) {
		ICICCMgrResMgr tResMgr = new ICICCMgrResMgr(tLocale);
		String sName   = "ICMI";       // --must not be localized
		String sGroup  = "SVCU";       // --must not be localized (need category code)
		Class  tClass  = null;
		String sDesc   = null;
		try {
			// If the class cannot be found, the exception is swallowed and a null class is passed
			// on to the inherited setInfo.
			tClass = Class.forName("com.brirolor.plugins.uiservice.iccmgr.ICCManager");
		} catch(ClassNotFoundException e) {}
		Vector tIcons = new Vector();
		Image tIcon = tResMgr.getImage(0, 0); // large icon (--unhighlighted)
		tIcons.addElement(tIcon);
		tIcon       = tResMgr.getImage(0, 1); // large icon (--highlighted)
		tIcons.addElement(tIcon);
		sDesc       = locString[0];       // service description string
		setInfo(tLocale, sName, sGroup, tClass, tIcons, sDesc, sFileName);
		// Added after the inherited setInfo, so this property is set on the spec that the call has
		// just filled in.
		addProperty("PKSN", "ICCM");
	}
}
