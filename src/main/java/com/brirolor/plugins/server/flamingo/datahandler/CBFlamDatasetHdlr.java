package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoData;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Base of the handlers of server data sets (measurements, targets, simulations): the spec's
 * server key names the data set (or the profile it belongs to), an attached output profile
 * spec ("IOPS") the output profile of a simulation; the data travels as a transport list that
 * CBFlamMeasDataUtils turns into a container and back.
 */
public abstract class CBFlamDatasetHdlr extends CBFlamExtDataHdlr
{
	public CBFlamDatasetHdlr(int iDataClass, CBServerChannel tChannel)
	{
		super(iDataClass, tChannel);
	}

	/**
	 * @param tLoadOpts the load options: the lock request as "LOCK" (LKSH, LKUN, or LKNOP when the
	 * spec asks for none)
	 */
	protected abstract CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException;

	/**
	 * Returns the key the server gave the saved data, which setData puts on the spec.
	 */
	protected abstract CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException;

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		// an unlock reads no data
		if (tDataList == null)
			return new EFDataContainer(new EFDataSpec(tSpec));
		return getUtils().makeDataContainer(tSpec, tDataList);
	}

	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
	{
		return getUtils().makeDataList(tData);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// The LOCK property is passed through as given; when it is absent the request becomes
		// LOCK=LKNOP.
		String sLock = tSpec.getProperty("LOCK");
		Vector tLoadOpts = new Vector();
		tLoadOpts.addElement(new CBFlamingoKey("LOCK", (sLock == null) ? "LKNOP" : sLock));
		CBFlamingoData tData = loadData(new CBFlamingoKey(tSpec.getServerKey(), null), getOutProfileKey(tSpec), tLoadOpts, tAPI);
		// With LKUN no data is a normal answer; with any other lock it is an internal API error
		// (21222).
		if (tData == null && "LKUN".equals(sLock))
			return null;
		if (tData == null)
			internalAPIError(null, "No data for " + tSpec.getServerKey());
		return tData.toVector();
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// The spec's server key is sent as given, without the empty check that getServerKey makes.
		return saveData(new CBFlamingoKey(tSpec.getServerKey(), null), getOutProfileKey(tSpec), tDataList, tAPI);
	}

	private CBFlamingoKey getOutProfileKey(EFDataSpec tSpec)
	{
		// "IOPS" is optional; without it the output profile key passed to loadData and saveData is
		// null.
		EFDataSpec tOPSpec = (EFDataSpec)tSpec.getAttachment("IOPS");
		return (tOPSpec == null) ? null : new CBFlamingoKey(tOPSpec.getServerKey(), null);
	}
}
