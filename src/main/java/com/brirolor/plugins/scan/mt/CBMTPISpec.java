package com.brirolor.plugins.scan.mt;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent the Mousitometer
 *	PlugInModule.
 */
public class CBMTPISpec extends EFPlugInSpec
{
	public CBMTPISpec()
	{
		super();

		// English is the default; setInfo can be called again with another locale and file name.
		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	public void setInfo(Locale tLocale, String sFileName)
	{
		// The name, group, class, icons and description are what the Component Manager registers
		// for this module.
		String sName = "RD200";				/* short plug-in name */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.mt.CBScanMT");
		} catch (ClassNotFoundException e)	{
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = "Mousitometer";

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);
		// The instrument key the plug-in reads back from its spec through the PKMM property.
		addProperty("PKMM", "INSTR_MGI_MOUSE");
	}	/* setInfo */

}	/* class CBMTPISpec */
