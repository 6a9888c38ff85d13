/*
 * Serves system-wide properties through the base handler's key map, turning the server's text into
 * service, user and version specs, page attribute specs or V_ENB/V_DSB switches. Values are
 * written back through the base makeServerValue.
 */
package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamAPIUtils;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Handler of the system properties (P_SYST_*): the services and their versions, page
 * descriptions, users, simulation styles and the system switches.
 */
public class CBFlamSystemPropHdlr extends CBFlamExtPropHdlr
{
	/**
	 * Services and users are lists fetched with getList. Page descriptions and a user's name or
	 * services need one var key, which fills "%1".
	 */
	private static final String[][] KEY_MAP = {
		{ "P_SYST_SRVC",			"SYSTEM.ARCH.APP",							"L" },
		{ "P_SYST_SYVR",			"SYSTEM.ARCH.VERSION",						"P" },
		{ "P_SYST_PGDESC",			"CALIB.PAGEDESC.%1",						"P" },
		{ "P_SYST_USER",			"SYSTEM.USERS",								"L" },
		{ "P_SYST_USRNAME",			"SYSTEM.USERS.%1.NAME",						"P" },
		{ "P_SYST_USRSRVC",			"SYSTEM.USERS.%1.APP",						"P" },
		{ "P_SYST_SIMSTYLES",		"SYSTEM.ARCH.APP.EDIT.SIMSTYLES",			"P" },
		{ "P_SYST_ALLUSEREN",		"SYSTEM.ARCH.APP.CSET.RGB.ALLUSERENDERING",	"P" },
		{ "P_SYST_CALIBSET",		"SYSTEM.ARCH.APP.ICCM.OUTPUT.CALIBRATIONSET",	"P" },
		{ "P_SYST_SHOWMEASSIZE",	"SYSTEM.ARCH.APP.FCAL.SHOWMEASSIZE",		"P" },
		{ "P_SYST_SHOWTIME",		"SYSTEM.ARCH.APP.SHOWTIME",					"P" },
		{ "P_SYST_TIMEOUT",			"SYSTEM.ARCH.TIMEOUT",						"P" },
		{ "P_SYST_PINGTIMEOUT",		"SYSTEM.ARCH.PINGTIMEOUT",					"P" },
		{ "P_SYST_MASTERLINK",		"SYSTEM.ARCH.APP.EDIT.MASTERLINK",			"P" },
	};

	public CBFlamSystemPropHdlr(CBServerChannel tChannel)
	{
		super("P_SYST", KEY_MAP, tChannel);
	}

	/**
	 * Services and users come as specs (902, 903) of their keys, versions as a spec (904) keyed
	 * "service.version", page descriptions as attribute specs, switches as V_ENB or V_DSB.
	 */
	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		// A user's services share the data class of the system service list, so both give
		// comparable specs.
		if (sPropKey.equals("P_SYST_SRVC") || sPropKey.equals("P_SYST_USRSRVC"))
			return new EFDataSpec(sValue, CBServerDefs.DATASET_MISC_SYSTEMSERVICE, sValue, null);
		if (sPropKey.equals("P_SYST_USER"))
			return new EFDataSpec(sValue, CBServerDefs.DATASET_MISC_USERNAME, sValue, null);
		if (sPropKey.equals("P_SYST_SYVR"))
		{
			// The two key parts are joined by a dot, so an item with parts A and B yields a spec
			// named and keyed "A.B".
			String sVersion = CBFlamAPIUtils.extractKeyPart1(sValue) + "." + CBFlamAPIUtils.extractKeyPart2(sValue);
			return new EFDataSpec(sVersion, CBServerDefs.DATASET_MISC_SYSTEMVERSIONS, sVersion, null);
		}
		// An attribute missing from the base table gets the unknown attribute class.
		if (sPropKey.equals("P_SYST_PGDESC"))
			return makePageAttributeSpec(sValue);
		// Only these four system switches are mapped to V_ENB or V_DSB.
		if (sPropKey.equals("P_SYST_ALLUSEREN") || sPropKey.equals("P_SYST_CALIBSET")
			|| sPropKey.equals("P_SYST_SHOWMEASSIZE") || sPropKey.equals("P_SYST_SHOWTIME"))
			return makeEnabledValue(sValue);
		// Versions aside, timeouts, names, simulation styles and the master link stay as server
		// text.
		return sValue;
	}
}
