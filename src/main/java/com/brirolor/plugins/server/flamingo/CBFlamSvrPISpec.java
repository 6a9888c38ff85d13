/*
 * Describes the Flamingo server plug-in, with English info and no file name by default.
 */
package com.brirolor.plugins.server.flamingo;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.util.Locale;
import java.util.Vector;

/**
 * Plug-in descriptor of the Flamingo server plug-in: group "SERV", name "FLMG".
 */
public class CBFlamSvrPISpec extends EFPlugInSpec
{
	public CBFlamSvrPISpec()
	{
		setInfo(Locale.ENGLISH, null);
	}

	public void setInfo(Locale tLocale, String sFileName)
	{
		Class tClass = null;
		try
		{
			// The class is looked up by name, so when it cannot be loaded the info is still set,
			// with a null class.
			tClass = Class.forName("com.brirolor.plugins.server.flamingo.CBFlamingoSvr");
		}
		catch (ClassNotFoundException e)
		{
			tClass = null;
		}
		setInfo(tLocale, "FLMG", "SERV", tClass, new Vector(), "Flamingo server", sFileName);
	}
}
