package com.brirolor.plugins.scan.dtp32;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent the X-Rite DTP32
 *	PlugInModule.
 */
public class CBDTP32PISpec extends EFPlugInSpec
{
	public CBDTP32PISpec()
	{
		super();

		// The constructor registers the English entry without a file name; setInfo can be called
		// again later for another locale.
		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	public void setInfo(Locale tLocale, String sFileName)
	{
		String sName = "XD32";				/* short plug-in name */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.dtp32.CBScanDTP32");
		} catch (ClassNotFoundException e)	{
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = "X-Rite DTP32";

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);
		// PKMM carries the instrument id; CBScanDTP32 reads it back to ask the server for the page
		// layout of this instrument.
		addProperty("PKMM", "INSTR_XR_DTP32");
	}	/* setInfo */

}	/* class CBDTP32PISpec */
