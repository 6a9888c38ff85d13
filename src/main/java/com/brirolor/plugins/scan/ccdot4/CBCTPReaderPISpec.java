package com.brirolor.plugins.scan.ccdot4;

import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent a CBCTPReader
 *	PlugInModule.
 */
public class CBCTPReaderPISpec extends EFPlugInSpec
{
	public static EFIResourceManager mResMgr =
			EFIResDispatcher.getResourceManager("com.brirolor.resources.CTP.CBCTPResources");

	public CBCTPReaderPISpec()
	{
		super();

		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	public void setInfo(Locale tLocale, String sFileName)
	{
		String sName = "CTPR";				/* short plug-in name (no spaces) */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.ccdot4.CBCCDot4");
		} catch (ClassNotFoundException e)	{
			System.out.println("CBDTP32PISpec.setInfo - class not found"+e);
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = mResMgr.getString("CCDot4 CTP Reader");

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);
		// Ties this plug-in to the same instrument id that the dialog writes into its measurement
		// info.
		addProperty("PKMM", "INSTR_GR_CCDOT4");

	}	/* setInfo */

}	/* class CBCTPReaderPISpec */
