package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;

/**
 * Handler of the instrument properties (P_INSTR_*, the instrument spec as var key) and of the
 * AutoGray ones (CBServerDefs.PROP_AUTOGRAY_*): scan resolutions and timeouts, measurement and
 * scan pages (specs of class 106) and their descriptions. The AutoGray instrument keeps its
 * settings under the color editor's keys.
 */
public class CBFlamInstrPropHdlr extends CBFlamExtPropHdlr
{
	private static final String CALIB_INSTR = "CALIB.INSTR.";
	private static final String EDIT_INSTR = "SYSTEM.ARCH.APP.EDIT.INSTR.";
	private static final String[][] KEY_MAP = {
		{ "P_INSTR_SCANDPI",		CALIB_INSTR + "%1.SCANDPI",			"P" },
		{ "P_INSTR_ACAL2",			"SYSTEM.ARCH.APP.FCAL.AUTOCAL2",		"P" },
		{ "P_INSTR_ACALC",			"SYSTEM.ARCH.APP.FCAL.ACALINCENTER",	"P" },
		{ "P_INSTR_PAGES",			CALIB_INSTR + "%1.MEASPAGE",		"L" },
		{ "P_INSTR_ACALTO",			CALIB_INSTR + "%1.TIMEOUT",			"P" },
		{ "P_INSTR_SCANPAGES",		CALIB_INSTR + "%1.SCANPAGE",		"L" },
		{ "INSTR_PAGE_AG",			EDIT_INSTR + "%1.MEASPAGE",			"L" },
		{ "PROP_AUTOGRAY_DPI",		EDIT_INSTR + "%1.SCANDPI",			"P" },
		{ "PROP_AUTOGRAY_TIMEOUT",	EDIT_INSTR + "%1.TIMEOUT",			"P" },
		{ "PROP_AUTOGRAY_PAGEDESC",	"SYSTEM.ARCH.APP.EDIT.PAGEDESC.%1",	"P" },
	};

	public CBFlamInstrPropHdlr(CBServerChannel tChannel)
	{
		super("P_INSTR", KEY_MAP, tChannel);
	}

	/**
	 * The AutoGray instrument (INSTR_CPR_AG1) is asked under the color editor's instrument keys.
	 */
	protected String getServerKey(EFServerProperty tProperty) throws EFDataServerException
	{
		String sServerKey = super.getServerKey(tProperty);
		if (sServerKey.startsWith(CALIB_INSTR + "INSTR_CPR_AG1."))
			sServerKey = EDIT_INSTR + sServerKey.substring(CALIB_INSTR.length());
		return sServerKey;
	}

	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		if (sPropKey.equals("P_INSTR_PAGES") || sPropKey.equals("P_INSTR_SCANPAGES") || sPropKey.equals("INSTR_PAGE_AG"))
			return new EFDataSpec(sValue, CBServerDefs.DATASET_DEVICE_MEASPAGE, sValue, null);
		if (sPropKey.equals("PROP_AUTOGRAY_PAGEDESC"))
			return makePageAttributeSpec(sValue);
		if (sPropKey.equals("P_INSTR_ACAL2") || sPropKey.equals("P_INSTR_ACALC"))
			return makeEnabledValue(sValue);
		return sValue;
	}

	/** The autocal switches go back as the server holds them, YES and NO. */
	protected String makeServerValue(Object tValue)
	{
		if ("V_ENB".equals(tValue))
			return "YES";
		if ("V_DSB".equals(tValue))
			return "NO";
		return super.makeServerValue(tValue);
	}
}
