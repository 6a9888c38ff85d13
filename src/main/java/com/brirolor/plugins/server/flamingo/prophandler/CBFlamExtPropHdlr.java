package com.brirolor.plugins.server.flamingo.prophandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPropertyHandler;
import com.brirolor.plugins.server.flamingo.CBFlamAPIUtils;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;

import java.util.Vector;

/**
 * Base of the Flamingo property handlers. A handler lists, per property key it serves, the
 * server key the color API serves it under ("%1", "%2" stand for the server keys of the
 * property's var keys) and whether the server lists ("L") or holds ("P") its values; it turns
 * the server's text values into the values the tools expect (makeValue) and back
 * (makeServerValue). getProperty gives one value, getProperties a Vector of properties of one
 * value each. An API error comes back as command failed (11006) with the API exception
 * chained.
 */
public abstract class CBFlamExtPropHdlr extends CBServerPropertyHandler
{
	/**
	 * Column indexes into a row of the key map; every row must have all three columns.
	 */
	protected static final int MAP_PROPKEY = 0;
	protected static final int MAP_SERVERKEY = 1;
	protected static final int MAP_KIND = 2;

	/** page description attributes and the data classes of their specs */
	private static final String[][] PAGE_ATTRIBUTES = {
		{ "PAPERSIZEPPD",	"152" },
		{ "TRAYPPD",		"153" },
		{ "LAYOUT",			"154" },
		{ "SOURCESPACES",	"155" },
		{ "NUMSTRIPS",		"156" },
		{ "NUMPATCHES",		"157" },
		{ "ROLLSELECT",		"158" },
		{ "MEDIAWIDTH",		"159" },
	};

	/** rows of { property key, server key, "L" (listed) or "P" (properties) } */
	private String[][] m_sKeyMap;

	public CBFlamExtPropHdlr(String sPropertyClass, String[][] sKeyMap, CBServerChannel tChannel)
	{
		super(sPropertyClass, tChannel);
		// The map is kept as given, not copied. A null property or server key in a row makes the
		// lookups below throw.
		m_sKeyMap = sKeyMap;
	}

	public boolean canHandleProperty(String sKey)
	{
		return findEntry(sKey) != null;
	}

	public EFServerProperty getProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		final String DEBUG_METHOD = "getProperty";
		String sServerKey = getServerKey(tProperty);
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		String sValue = null;
		try {
			sValue = tAPI.getProperty(sServerKey);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, sServerKey, DEBUG_METHOD);
		}
		EFServerProperty tResult = makeResultProperty(tProperty);
		tResult.setValue(makeValue(tProperty.getConstKey(), sValue));
		return tResult;
	}

	public EFServerProperty getProperties(EFServerProperty tProperty) throws EFDataServerException
	{
		final String DEBUG_METHOD = "getProperties";
		String sServerKey = getServerKey(tProperty);
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		Vector tValues = null;
		try {
			// This is the same entry getServerKey looked up above. Only "L" lists; every other
			// kind reads the values as properties.
			if (findEntry(tProperty.getConstKey())[MAP_KIND].equals("L"))
				tValues = tAPI.getList(sServerKey);
			else
				tValues = tAPI.getProperties(sServerKey);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, sServerKey, DEBUG_METHOD);
		}
		Vector tProps = new Vector();
		// A null result from the API gives an empty Vector, never a null value.
		for (int ii = 0; tValues != null && ii < tValues.size(); ii++)
		{
			EFServerProperty tProp = new EFServerProperty(tProperty.getConstKey());
			tProp.setValue(makeValue(tProperty.getConstKey(), (String)tValues.elementAt(ii)));
			tProps.addElement(tProp);
		}
		// The asked property itself carries the Vector and is returned; makeResultProperty is not
		// used here.
		tProperty.setValue(tProps);
		return tProperty;
	}

	public void setProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		final String DEBUG_METHOD = "setProperty";
		String sServerKey = getServerKey(tProperty);
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		try {
			// The client value goes through makeServerValue, so a spec is sent as its server key
			// and null as null.
			tAPI.setProperty(sServerKey, makeServerValue(tProperty.getValue()));
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, sServerKey, DEBUG_METHOD);
		}
	}

	/**
	 * True when the server knows the property's server key.
	 */
	public boolean isValidProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		if (!canHandleProperty(tProperty.getConstKey()))
			return false;
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI("isValidProperty");
		try {
			// An API error is taken to mean the key is unknown and answers false rather than
			// throwing.
			return tAPI.isValidProperty(getServerKey(tProperty));
		} catch (CBFlamingoAPIException e) {
			return false;
		}
	}

	/**
	 * The client value of a server value; the text itself unless the handler knows better.
	 */
	protected Object makeValue(String sPropKey, String sValue) throws EFDataServerException
	{
		return sValue;
	}

	/**
	 * The server value of a client value: the server key of a spec, else the text.
	 */
	protected String makeServerValue(Object tValue)
	{
		if (tValue instanceof EFDataSpec)
			return ((EFDataSpec)tValue).getServerKey();
		return (tValue == null) ? null : tValue.toString();
	}

	/**
	 * The property that getProperty returns: the asked one unless the handler gives another.
	 */
	protected EFServerProperty makeResultProperty(EFServerProperty tProperty)
	{
		return tProperty;
	}

	/**
	 * The server key of the property, its var keys put in; 11000 (invalid property) when a
	 * var key is missing.
	 */
	protected String getServerKey(EFServerProperty tProperty) throws EFDataServerException
	{
		String[] sEntry = findEntry(tProperty.getConstKey());
		if (sEntry == null)
			throwInvalidPropertyException(null, "Unknown property " + tProperty.getConstKey());
		String sServerKey = sEntry[MAP_SERVERKEY];
		// %1 is filled first, then %2 is searched in the result, so var key text holding "%2"
		// would itself be replaced. Only the first occurrence of each mark is filled. Example:
		// "ICC.%1.%2.MEAS" with var keys OUTPUT and P1 gives "ICC.OUTPUT.P1.MEAS".
		for (int ii = 1; ii <= 2; ii++)
		{
			String sMark = "%" + ii;
			int iPos = sServerKey.indexOf(sMark);
			if (iPos < 0)
				continue;
			String sVarKey = getVarKey(tProperty, ii - 1);
			if (sVarKey == null)
				throwInvalidPropertyException(null, "Missing var key " + ii + " of " + tProperty.getConstKey());
			sServerKey = sServerKey.substring(0, iPos) + sVarKey + sServerKey.substring(iPos + sMark.length());
		}
		return sServerKey;
	}

	/**
	 * The server key of a var key (a spec or a text), or null when there is none.
	 */
	protected String getVarKey(EFServerProperty tProperty, int iIndex)
	{
		// An index past the property's var keys gives null, which getServerKey turns into an
		// invalid property error.
		if (iIndex >= tProperty.getNumVarKeys())
			return null;
		Object tVarKey = tProperty.getVarKey(iIndex);
		if (tVarKey instanceof EFDataSpec)
			return ((EFDataSpec)tVarKey).getServerKey();
		return (tVarKey == null) ? null : tVarKey.toString();
	}

	/**
	 * "V_ENB" for a server value that means on, "V_DSB" for one that means off, else the value.
	 */
	protected String makeEnabledValue(String sValue)
	{
		// The comparisons are case-sensitive, so "on" or "Yes" come back unchanged; a null value
		// gives null.
		if ("YES".equals(sValue) || "ENABLED".equals(sValue) || "ON".equals(sValue))
			return "V_ENB";
		if ("NO".equals(sValue) || "DISABLED".equals(sValue) || "OFF".equals(sValue))
			return "V_DSB";
		return sValue;
	}

	/**
	 * A page description item "ATTRIBUTE=value" as a spec of the attribute's class
	 * (CBServerDefs.DATASET_DEVATTR_*) keyed by the value.
	 */
	protected EFDataSpec makePageAttributeSpec(String sValue)
	{
		String sAttribute = CBFlamAPIUtils.extractKeyPart1(sValue);
		String sAttrValue = CBFlamAPIUtils.extractKeyPart2(sValue);
		int iDataClass = CBServerDefs.DATASET_DEVATTR_UNKNOWN;
		// There is no break, so if a name were listed twice the last row would win. An unknown or
		// missing attribute keeps DATASET_DEVATTR_UNKNOWN; for example, "LAYOUT=x" gives a spec
		// keyed x of class 154.
		for (int ii = 0; ii < PAGE_ATTRIBUTES.length; ii++)
		{
			if (PAGE_ATTRIBUTES[ii][0].equals(sAttribute))
				iDataClass = Integer.parseInt(PAGE_ATTRIBUTES[ii][1]);
		}
		return new EFDataSpec(sAttrValue, iDataClass, sAttrValue, null);
	}

	/**
	 * The property key served under a server key that has no var keys, or null.
	 */
	protected String findPropertyKey(String sServerKey)
	{
		// The match is exact, so a row whose server key holds %1 or %2 never matches a filled-in
		// key. The first matching row wins, and a null key gives null.
		for (int ii = 0; sServerKey != null && ii < m_sKeyMap.length; ii++)
		{
			if (m_sKeyMap[ii][MAP_SERVERKEY].equals(sServerKey))
				return m_sKeyMap[ii][MAP_PROPKEY];
		}
		return null;
	}

	private String[] findEntry(String sKey)
	{
		// The first row with the key wins; a null key gives null.
		for (int ii = 0; sKey != null && ii < m_sKeyMap.length; ii++)
		{
			if (m_sKeyMap[ii][MAP_PROPKEY].equals(sKey))
				return m_sKeyMap[ii];
		}
		return null;
	}
}
