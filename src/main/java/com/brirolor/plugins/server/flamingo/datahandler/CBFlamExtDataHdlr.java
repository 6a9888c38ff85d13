package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDataHandler;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFException;

import java.util.Vector;

/**
 * Base of the Flamingo data handlers. getData, getList and setData fetch the channel's
 * Flamingo API and hand it to doAPIGetData, doAPIGetList and doAPISetData, which a handler
 * overrides for the operations its data class supports; the others fail as unsupported API
 * calls. An API error comes back as command failed (11006) with the API exception chained.
 */
public abstract class CBFlamExtDataHdlr extends CBServerDataHandler
{
	/** codec of the data transport lists and maker of spec lists from server keys */
	private CBFlamMeasDataUtils m_tUtils;

	public CBFlamExtDataHdlr(int iDataClass, CBServerChannel tChannel)
	{
		super(iDataClass, tChannel);
		// Each handler gets its own utils, given the concrete subclass name rather than
		// CBFlamExtDataHdlr.
		m_tUtils = new CBFlamMeasDataUtils(tChannel, getClass().getName());
	}

	public CBFlamMeasDataUtils getUtils()
	{
		return m_tUtils;
	}

	public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
	{
		final String DEBUG_METHOD = "getData";
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		Vector tDataList = null;
		try {
			// The unsupported (21223) and internal (21222) errors thrown below also leave through
			// this catch as command failed.
			tDataList = doAPIGetData(tSpec, tAPI);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}
		// tDataList may be null here, so every makeDataContainer override must accept a null list.
		return makeDataContainer(tSpec, tDataList);
	}

	/**
	 * The list of data specs of the keys the server lists, named by the localized key when the
	 * spec asks for it.
	 */
	public Vector getList(EFDataSpec tSpec) throws EFDataServerException
	{
		final String DEBUG_METHOD = "getList";
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		Vector tKeyList = null;
		try {
			tKeyList = doAPIGetList(tAPI);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}
		// A null key list from the API is handed to makeSpecList as it is.
		return m_tUtils.makeSpecList(tSpec, tKeyList);
	}

	/**
	 * Returns the spec of the data written, with the server key the server gave it.
	 */
	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		final String DEBUG_METHOD = "setData";
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		EFDataSpec tSpec = tData.getDataSpec();
		// The data list is built before the API call, so errors from makeDataList are not wrapped
		// as command failed. The base returns null, so a handler that does not override it sends a
		// null list.
		Vector tDataList = makeDataList(tData);
		CBFlamingoKey tKey = null;
		try {
			tKey = doAPISetData(tSpec, tDataList, tAPI);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}
		// A copy is returned. Its server key is replaced only when the API returned a key with a
		// non-null key part; otherwise the request's server key stays.
		EFDataSpec tNewSpec = new EFDataSpec(tSpec);
		if (tKey != null && tKey.getKey() != null)
			tNewSpec.setServerKey(tKey.getKey());
		return tNewSpec;
	}

	/**
	 * A container holding a copy of the spec only; handlers whose data has parts override it.
	 */
	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		return new EFDataContainer(new EFDataSpec(tSpec));
	}

	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
	{
		return null;
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// unsupportedAPICall always throws, so this return is never reached.
		unsupportedAPICall(null, "doAPIGetData");
		return null;
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		unsupportedAPICall(null, "doAPIGetList");
		return null;
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		unsupportedAPICall(null, "doAPISetData");
		return null;
	}

	/**
	 * The server key of the spec as an API key; 11000 (invalid spec) when the spec has none.
	 */
	protected CBFlamingoKey getServerKey(EFDataSpec tSpec) throws EFDataServerException
	{
		// An empty server key counts as missing, the same as null.
		if (tSpec == null || tSpec.getServerKey() == null || tSpec.getServerKey().length() < 1)
			throwInvalidSpecException(null, "Invalid data spec - missing server key.");
		return new CBFlamingoKey(tSpec.getServerKey(), null);
	}

	/**
	 * A spec property the handler needs; 11000 (invalid spec) when it is missing or empty.
	 */
	protected String getRequiredProperty(EFDataSpec tSpec, String sKey) throws EFDataServerException
	{
		String sValue = tSpec.getProperty(sKey);
		if (sValue == null || sValue.length() < 1)
			throwInvalidSpecException(null, "Invalid data spec - missing " + sKey + ".");
		return sValue;
	}

	protected void unsupportedAPICall(EFException tNext, String sMsg) throws CBFlamingoAPIException
	{
		// The message carries the fully qualified class name, for example
		// "com.brirolor.plugins.server.flamingo.datahandler.CBFlamCompPgDataHdlr: doAPIGetData".
		throw new CBFlamingoAPIException(this, 21223, tNext, getClass().getName() + ": " + sMsg);
	}

	protected void internalAPIError(EFException tNext, String sMsg) throws CBFlamingoAPIException
	{
		throw new CBFlamingoAPIException(this, 21222, tNext, getClass().getName() + ": " + sMsg);
	}
}
