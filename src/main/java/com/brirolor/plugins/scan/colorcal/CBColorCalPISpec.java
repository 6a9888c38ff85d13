package com.brirolor.plugins.scan.colorcal;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent the ColorCal
 *	PlugInModule.
 */
public class CBColorCalPISpec extends EFPlugInSpec
{
	public CBColorCalPISpec()
	{
		super();

		// The constructor registers the English entry without a file name; setInfo can be called
		// again later for another locale.
		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	public void setInfo(Locale tLocale, String sFileName)
	{
		String sName = "MCLR";				/* short plug-in name */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.colorcal.CBScanColorCal");
		} catch (ClassNotFoundException e)	{
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = "ColorCal";

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);
		// PKMM carries the instrument id; a scan plug-in can read it back from its spec to key its
		// server requests.
		addProperty("PKMM", "INSTR_CPR_CC1");
	}	/* setInfo */

}	/* class CBColorCalPISpec */
