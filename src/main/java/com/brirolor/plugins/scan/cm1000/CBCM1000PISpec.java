package com.brirolor.plugins.scan.cm1000;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent the Toppan CM1000 Colorimeter
 *	PlugInModule.
 */
public class CBCM1000PISpec extends EFPlugInSpec
{
	public CBCM1000PISpec()
	{
		super();

		// The constructor registers the English entry without a file name; setInfo can be called
		// again later for another locale.
		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	public void setInfo(Locale tLocale, String sFileName)
	{
		String sName = "CM1K";				/* short plug-in name */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.cm1000.CBScanCM1000");
		} catch (ClassNotFoundException e)	{
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = "Toppan CM1000 Colorimeter";

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);
		// PKMM carries the instrument id; a scan plug-in reads it back from its spec, as
		// CBScanDTP32 does when it asks for its page layout.
		addProperty("PKMM", "INSTR_TOP_CM1000");
	}	/* setInfo */

}	/* class CBCM1000PISpec */
