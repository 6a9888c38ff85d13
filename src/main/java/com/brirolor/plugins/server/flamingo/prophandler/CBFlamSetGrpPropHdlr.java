package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Handler of the setting group properties (P_STGP_*): the headings (specs of class 307), the
 * items of a heading (the heading spec as var key; specs of class 308), whether headings are
 * shown, and the UI constraints.
 */
public class CBFlamSetGrpPropHdlr extends CBFlamExtPropHdlr
{
	/**
	 * For P_STGP_IT, %1 is the heading's server key; a heading keyed H gives
	 * SYSTEM.ARCH.SETTINGGROUP.PARAMS.H.
	 */
	private static final String[][] KEY_MAP = {
		{ "P_STGP_HD",		"SYSTEM.ARCH.SETTINGGROUP.PARAMS",			"P" },
		{ "P_STGP_IT",		"SYSTEM.ARCH.SETTINGGROUP.PARAMS.%1",		"P" },
		{ "P_STGP_SHOW",	"SYSTEM.ARCH.SETTINGGROUP.SHOWABLE",		"P" },
		{ "P_STGP_CONSTR",	"SYSTEM.ARCH.SETTINGGROUP.UICONSTRAINTS",	"P" },
	};

	public CBFlamSetGrpPropHdlr(CBServerChannel tChannel)
	{
		super("P_STGP", KEY_MAP, tChannel);
	}

	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		// Headings and items become specs keyed and named by the server text; the constraints stay
		// text.
		if (sPropKey.equals("P_STGP_HD"))
			return new EFDataSpec(sValue, CBServerDefs.DATASET_MEAS_SETGRP_HEADING, sValue, null);
		if (sPropKey.equals("P_STGP_IT"))
			return new EFDataSpec(sValue, CBServerDefs.DATASET_MEAS_SETGRP_ITEM, sValue, null);
		if (sPropKey.equals("P_STGP_SHOW"))
			return makeEnabledValue(sValue);
		return sValue;
	}
}
