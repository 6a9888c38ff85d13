package com.brirolor.plugins.uiservice.calib;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

public class CBCalibPISpec extends EFPlugInSpec
{

	/**
	  * This is the constructor of this object. The plugin information is set
	  * up here for the English locale, without a resource file name.
	  */
	public CBCalibPISpec()
	{
		// Set plugin info to the default language:
		setInfo(Locale.ENGLISH, null);
	}


	/**  Set plugin information for Calibrator plug-in component,
	 *	 depending on the locale passed in argument.
	  */
	public void setInfo(Locale tLocale, String sFileName)
	{
		//
		// Setup all the plugin specific informations
		//
		CBCalibResMgr tResMgr = new CBCalibResMgr(tLocale);						// Instantiate Resource Manager with appropriate language
		// The name is the plugin's fixed identifier and must stay the same in every locale; only
		// the description and icons come from the localized resources.
		String sName = "CBST";													// Name of plugin  (must not be localized) = <UICN>
		String sGroup = "SVCU";													// Group for plugin							= SVCU
		Class tClass = null;													// Name of the class for the plugin			= <UIC>
        try {
           // The class is looked up by name, so a missing class is not a compile error; it is
           // caught below and the spec is registered with a null class.
           tClass = Class.forName("com.brirolor.plugins.uiservice.calib.CBSTDCalib");
        } catch(ClassNotFoundException cnfe) {
           // Class not available: the plugin class stays null
        }
		Vector tIcons = new Vector();
		// Icon order matters: IMAGE0 is added first and IMAGE1 second, so the vector's index
		// matches the resource id.
		Image tIcon = tResMgr.getImage(CBCalibString.GROUP_IMG_PLUGINS, CBCalibString.RESID_IMG_IMAGE0);
		tIcons.addElement(tIcon);
		tIcon = tResMgr.getImage(CBCalibString.GROUP_IMG_PLUGINS, CBCalibString.RESID_IMG_IMAGE1);
		tIcons.addElement(tIcon);
		String sDescription = tResMgr.getString(CBCalibString.GROUP_STR_PLUGINS, CBCalibString.RESID_STR_DESCRIPTION);
		//
		// Put this information in the plugin object
		//
		setInfo(tLocale, sName, sGroup, tClass, tIcons, sDescription, sFileName);
		//
		// Add plugin custom property "PKSN" with value "FCAL"
		//
		addProperty("PKSN", "FCAL");
	}

}
