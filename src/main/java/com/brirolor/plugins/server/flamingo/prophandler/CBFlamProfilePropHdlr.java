package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of the ICC profile properties (P_ICPR_*): the measurement data name of an output
 * profile (var keys: the group and the profile, as specs or keys), read, set and reported by
 * property events (class 1060) as a spec of class 300.
 */
public class CBFlamProfilePropHdlr extends CBFlamExtPropHdlr
{
	/**
	 * %1 is the group's server key and %2 the profile's.
	 */
	private static final String[][] KEY_MAP = {
		{ "P_ICPR_OUTDN",	"ICC.%1.%2.MEAS",	"P" },
	};

	public CBFlamProfilePropHdlr(CBServerChannel tChannel)
	{
		super("P_ICPR", KEY_MAP, tChannel);
	}

	public boolean canHandleEvent(EFEvent tEvent, Vector tEvtData)
	{
		return tEvent.getEventClass() == CBServerDefs.EVENT_CLASS_PROPERTY && getEventKeyParts(tEvtData) != null;
	}

	/**
	 * The event item "ICC.group.profile.MEAS=data name" as a committed CBRevertableProperty
	 * whose var keys are the group spec (601) and the profile spec (603).
	 */
	public EFServerProperty makeEventProperty(EFEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		String[] sParts = getEventKeyParts(tEvtData);
		CBRevertableProperty tProperty = new CBRevertableProperty("P_ICPR_OUTDN");
		// The group spec has no name of its own, only the group's server key.
		tProperty.addVarKey(new EFDataSpec(EFDataSpec.ANY_NAME, CBServerDefs.DATASET_ICC_GROUP, sParts[0], null));
		// The profile spec is tagged with its group under "DKIG", as the global settings handler
		// does for its profiles.
		CBICCProfileSpec tProfile = new CBICCProfileSpec(sParts[1], CBServerDefs.DATASET_ICC_PROFILE, sParts[1], null);
		tProfile.addProperty("DKIG", sParts[0]);
		tProperty.addVarKey(tProfile);
		tProperty.setValue(makeValue("P_ICPR_OUTDN", sParts[2]));
		tProperty.commit();
		return tProperty;
	}

	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		// This handler serves a single key, so every value is a measurement data spec keyed and
		// named by the server text.
		return new EFDataSpec(sValue, CBServerDefs.DATASET_MEAS, sValue, null);
	}

	/**
	 * { group, profile id, data name } of the event's item, or null when it is no profile's
	 * measurement data name.
	 */
	private String[] getEventKeyParts(Vector tEvtData)
	{
		if (tEvtData == null || tEvtData.size() < 1)
			return null;
		CBFlamingoKey tItem = (CBFlamingoKey)tEvtData.firstElement();
		String sKey = tItem.getKey();
		if (!sKey.startsWith("ICC.") || !sKey.endsWith(".MEAS"))
			return null;
		// This strips "ICC." (4 characters) and ".MEAS" (5 characters); "ICC.OUTPUT.P1.MEAS" gives
		// "OUTPUT.P1".
		String sGroupProfile = sKey.substring(4, sKey.length() - 5);
		// The split is at the first dot, so the group has no dots and the profile keeps any
		// others; "A.B.C" gives group A and profile B.C.
		int iPos = sGroupProfile.indexOf('.');
		if (iPos < 0)
			return null;
		return new String[] { sGroupProfile.substring(0, iPos), sGroupProfile.substring(iPos + 1), tItem.getValue() };
	}
}
