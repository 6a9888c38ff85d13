package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.util.datasrv.EFDataServerException;

/**
 * Handler of the ICC profile group properties (P_ICGP_*, the group spec as var key): whether
 * the group's profiles may be uploaded, downloaded and edited, and its associations.
 */
public class CBFlamICCGroupPropHdlr extends CBFlamExtPropHdlr
{
	/**
	 * %1 is the group's server key; for example, OUTPUT gives SYSTEM.ARCH.APP.ICCM.OUTPUT.UPLOAD.
	 */
	private static final String[][] KEY_MAP = {
		{ "P_ICGP_UP",		"SYSTEM.ARCH.APP.ICCM.%1.UPLOAD",	"P" },
		{ "P_ICGP_DOWN",	"SYSTEM.ARCH.APP.ICCM.%1.DOWNLOAD",	"P" },
		{ "P_ICGP_EDIT",	"SYSTEM.ARCH.APP.ICCM.%1.EDITABLE",	"P" },
		{ "P_ICGP_ASSC",	"SYSTEM.ARCH.APP.ICCM.%1.ASSOC",	"P" },
	};

	public CBFlamICCGroupPropHdlr(CBServerChannel tChannel)
	{
		super("P_ICGP", KEY_MAP, tChannel);
	}

	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		// Associations stay text. Upload, download and editable come as V_ENB or V_DSB, and any
		// other server value is left unchanged.
		if (sPropKey.equals("P_ICGP_ASSC"))
			return sValue;
		return makeEnabledValue(sValue);
	}
}
