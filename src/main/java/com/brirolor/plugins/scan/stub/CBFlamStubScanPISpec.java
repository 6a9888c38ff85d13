package com.brirolor.plugins.scan.stub;

import com.brirolor.plugins.server.flamingo.CBFlamStubMgr;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 *	Represents a Pluggable Module Specification (fill-in). This
 *	is used by the Component Manager to represent the scan plug-in
 *	that measures for the "$$Stub" server.
 */
public class CBFlamStubScanPISpec extends EFPlugInSpec
{
	/**
	 * Default spec: the English texts with no file name.
	 */
	public CBFlamStubScanPISpec()
	{
		super();

		setInfo(Locale.ENGLISH, null);

	}	/* default constructor */

	/**
	 * Fills in the spec for tLocale: plug-in STUB of group SCAN, its class, one icon slot and the
	 * description, then one PKMM property for each stub measurement method key.
	 */
	public void setInfo(Locale tLocale, String sFileName)
	{
		String sName = "STUB";				/* short plug-in name */
		String sGroup = "SCAN";				/* group like RIP, SCAN... */

		Class tClass = null;
		try	{
			// Loaded by name; if loading fails, the spec is still registered with a null class.
			tClass = Class.forName("com.brirolor.plugins.scan.stub.CBFlamStubScan");
		} catch (ClassNotFoundException e)	{
			tClass = null;
		}

		Vector tIcons = new Vector();
		Image tIcon = null;
		// One icon slot, left null.
		tIcons.addElement(tIcon);

		String sDescription = "$$Stub Scan";

		setInfo(tLocale, sName, sGroup, tClass, tIcons,sDescription,sFileName);

		// Only the stub server's own methods: the real instruments' methods belong to their
		// plug-ins.
		Enumeration tEnum = CBFlamStubMgr.getStubMeasMethodKeys(true).elements();
		while (tEnum.hasMoreElements())
		{
			CBFlamingoKey tKey = (CBFlamingoKey) tEnum.nextElement();
			// Each key adds its own PKMM property, in the order of the returned vector.
			addProperty("PKMM", tKey.getKey());
		}
	}	/* setInfo */

}	/* class CBFlamStubScanPISpec */
