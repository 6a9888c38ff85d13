/*
 * Maps the global color settings onto server keys under three prefixes and converts between the
 * server's text and the tools' values. A current value, whether read through getProperty or
 * reported by an event, ends as a committed CBRevertableProperty, while factory and template
 * values come back in the asked property. Profiles become specs tagged with their group, and three
 * families of switches become V_ENB or V_DSB and go back as ON or OFF.
 */
package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of the global color settings (P_SETS_* and the mixed media switch): the current,
 * factory and template values of the default profiles, RGB separation, CMYK simulation style,
 * rendering style, black, overprint, spot color and paper simulation settings. Current values
 * come as CBRevertableProperty, profiles as CBICCProfileSpec of their group; a change of a
 * current value on the server comes as property event (class 1060).
 */
public class CBFlamGlbSettingPropHdlr extends CBFlamExtPropHdlr
{
	/**
	 * The prefix also decides which keys yield revertable properties (isCurrentValue) and which
	 * server changes are taken as events (getEventPropertyKey).
	 */
	private static final String CURRENT = "SYSTEM.SETTINGS.CURRENT.";
	private static final String FACTORY = "SYSTEM.SETTINGS.FACTORY.";
	private static final String TEMPLATE = "SYSTEM.SETTINGS.TEMPLATE.";
	/**
	 * Rows marked "L" are the template lists that getProperties fetches with getList. No server
	 * key here has a var key mark, so getServerKey returns it unchanged. The mixed media row uses
	 * its server key as its property key.
	 */
	private static final String[][] KEY_MAP = {
		{ "P_SETS_DFRGSC",			CURRENT + "RGBSOURCEPROFILE",	"P" },
		{ "P_SETS_FTRGSC",			FACTORY + "RGBSOURCEPROFILE",	"P" },
		{ "P_SETS_DFCYSM",			CURRENT + "CMYKSIMPROFILE",		"P" },
		{ "P_SETS_FTCYSM",			FACTORY + "CMYKSIMPROFILE",		"P" },
		{ "P_SETS_DFOUT",			CURRENT + "OUTPUTPROFILE",		"P" },
		{ "P_SETS_FTOUT",			FACTORY + "OUTPUTPROFILE",		"P" },
		{ "P_SETS_RGSEP",			CURRENT + "RGBSEPARATION",		"P" },
		{ "P_SETS_FTRGSEP",			FACTORY + "RGBSEPARATION",		"P" },
		{ "P_SETS_RGSEPTMP",		TEMPLATE + "RGBSEPARATION",		"L" },
		{ "SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA",	CURRENT + "USEMIXEDMEDIA",	"P" },
		{ "P_SETS_CMYKSIMSTYL",		CURRENT + "CMYKSIMSTYLE",		"P" },
		{ "P_SETS_FTCMYKSIMSTYL",	FACTORY + "CMYKSIMSTYLE",		"P" },
		{ "P_SETS_DEFCRD",			CURRENT + "DEFAULTCRD",			"P" },
		{ "P_SETS_FTDEFCRD",		FACTORY + "DEFAULTCRD",			"P" },
		{ "P_SETS_CRDTMP",			TEMPLATE + "DEFAULTCRD",		"L" },
		{ "P_SETS_EXTBLK",			CURRENT + "EXTENDEDBLACK",		"P" },
		{ "P_SETS_FTEXTBLK",		FACTORY + "EXTENDEDBLACK",		"P" },
		{ "P_SETS_BLKOVP",			CURRENT + "BLACKOVERPRINT",		"P" },
		{ "P_SETS_FTBLKOVP",		FACTORY + "BLACKOVERPRINT",		"P" },
		{ "P_SETS_NEWFTBLKOVP",		FACTORY + "KOVRPRTCNTRL",		"P" },
		{ "P_SETS_SPTMCH",			CURRENT + "SPOTCOLORMATCH",		"P" },
		{ "P_SETS_FTSPTMCH",		FACTORY + "SPOTCOLORMATCH",		"P" },
		{ "P_SETS_PAPERSIMU",		CURRENT + "PAPERSIMULATION",	"P" },
		{ "P_SETS_PAPERSIMUFACT",	FACTORY + "PAPERSIMULATION",	"P" },
	};

	public CBFlamGlbSettingPropHdlr(CBServerChannel tChannel)
	{
		super("P_SETS", KEY_MAP, tChannel);
	}

	/**
	 * A current value comes back as a committed CBRevertableProperty.
	 */
	public EFServerProperty getProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		// The base call builds its result through makeResultProperty, so for a current key this is
		// a fresh CBRevertableProperty that holds the server value; only such results are
		// committed below.
		EFServerProperty tResult = super.getProperty(tProperty);
		if (tResult instanceof CBRevertableProperty)
			((CBRevertableProperty)tResult).commit();
		return tResult;
	}

	public boolean canHandleEvent(EFEvent tEvent, Vector tEvtData)
	{
		return tEvent.getEventClass() == CBServerDefs.EVENT_CLASS_PROPERTY && getEventPropertyKey(tEvtData) != null;
	}

	/**
	 * The changed current value ("SYSTEM.SETTINGS.CURRENT.x=value") as a committed
	 * CBRevertableProperty of its property key.
	 */
	public EFServerProperty makeEventProperty(EFEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		// canHandleEvent has already matched the first item's key to a property key, and only that
		// item is read.
		CBFlamingoKey tItem = (CBFlamingoKey)tEvtData.firstElement();
		CBRevertableProperty tProperty = new CBRevertableProperty(getEventPropertyKey(tEvtData));
		// The value goes through makeValue just as on a read, so an event for
		// CURRENT.OUTPUTPROFILE yields a profile spec of group OUTPUT.
		tProperty.setValue(makeValue(tProperty.getConstKey(), tItem.getValue()));
		tProperty.commit();
		return tProperty;
	}

	protected EFServerProperty makeResultProperty(EFServerProperty tProperty)
	{
		if (tProperty instanceof CBRevertableProperty || !isCurrentValue(tProperty.getConstKey()))
			return tProperty;
		// A plain property for a current key, such as P_SETS_RGSEP, is replaced by a new
		// CBRevertableProperty of the same key; factory and template keys are returned as asked.
		return new CBRevertableProperty(tProperty.getConstKey());
	}

	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		String sGroup = null;
		if (sPropKey.equals("P_SETS_DFRGSC") || sPropKey.equals("P_SETS_FTRGSC"))
			sGroup = "RGBSOURCE";
		else if (sPropKey.equals("P_SETS_DFCYSM") || sPropKey.equals("P_SETS_FTCYSM"))
			sGroup = "SIMULATION";
		else if (sPropKey.equals("P_SETS_DFOUT") || sPropKey.equals("P_SETS_FTOUT"))
			sGroup = "OUTPUT";
		if (sGroup == null)
			return isSwitch(sPropKey) ? makeEnabledValue(sValue) : sValue;
		// The server text serves as both the profile's name and its server key, and the group is
		// stored under "DKIG"; for example, P_SETS_FTCYSM gives group SIMULATION.
		CBICCProfileSpec tSpec = new CBICCProfileSpec(sValue, CBServerDefs.DATASET_ICC_PROFILE, sValue, null);
		tSpec.addProperty("DKIG", sGroup);
		return tSpec;
	}

	/** The switches the tools hold as V_ENB and V_DSB, the server as ON and OFF. */
	private static boolean isSwitch(String sPropKey)
	{
		// Matches the spot color match, extended black and paper simulation keys, both current and
		// factory. Black overprint, mixed media and the style keys stay text.
		return sPropKey.endsWith("SPTMCH") || sPropKey.endsWith("EXTBLK") || sPropKey.startsWith("P_SETS_PAPERSIMU");
	}

	protected String makeServerValue(Object tValue)
	{
		// Switches are written as ON and OFF, the reverse of makeEnabledValue. Other values,
		// profile specs included, go to the base as a server key or text.
		if ("V_ENB".equals(tValue))
			return "ON";
		if ("V_DSB".equals(tValue))
			return "OFF";
		return super.makeServerValue(tValue);
	}

	private boolean isCurrentValue(String sPropKey)
	{
		for (int ii = 0; ii < KEY_MAP.length; ii++)
		{
			if (KEY_MAP[ii][MAP_PROPKEY].equals(sPropKey))
				return KEY_MAP[ii][MAP_SERVERKEY].startsWith(CURRENT);
		}
		return false;
	}

	private String getEventPropertyKey(Vector tEvtData)
	{
		// Missing or empty event data gives no key, so canHandleEvent declines the event.
		if (tEvtData == null || tEvtData.size() < 1)
			return null;
		String sServerKey = ((CBFlamingoKey)tEvtData.firstElement()).getKey();
		// A changed factory or template key yields null, so only current values are reported.
		if (!sServerKey.startsWith(CURRENT))
			return null;
		// The key must equal a server key exactly; for example,
		// "SYSTEM.SETTINGS.CURRENT.RGBSEPARATION" gives P_SETS_RGSEP.
		return findPropertyKey(sServerKey);
	}
}
