package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 * Describes the Spot Color editor plug-in ("SPOT", a UI service) to the component manager.
 */
public class SCEditorPISpec extends EFPlugInSpec
{
	public SCEditorPISpec()
	{
		setInfo(Locale.ENGLISH, null);
	}

	public void setInfo(Locale tLocale, String sFileName)
	{
		// The string and image lookups below go through this manager, which reads the English
		// table for every locale.
		SCResMgr tResMgr = new SCResMgr(tLocale);

		String sName = "SPOT";
		String sGroup = "SVCU";
		Class tClass = null;
		try
		{
			// When the editor class cannot be loaded, the spec is still filled, with a null
			// plug-in class.
			tClass = Class.forName("com.brirolor.plugins.uiservice.spotcolor.SCEditor");
		}
		catch (ClassNotFoundException e)
		{
			tClass = null;
		}

		// up and down icons, in that order
		Vector tIcons = new Vector();
		// Group 0 of the string table: index 0 is the up icon, index 1 the down icon.
		Image tIcon = tResMgr.getImage(0, 0);
		tIcons.addElement(tIcon);
		tIcon = tResMgr.getImage(0, 1);
		tIcons.addElement(tIcon);

		String sDescription = tResMgr.getString(1, 0);

		setInfo(tLocale, sName, sGroup, tClass, tIcons, sDescription, sFileName);
		// Must follow the full setInfo, which clears the properties.
		addProperty("PKSN", "SPOT");
	}
}
