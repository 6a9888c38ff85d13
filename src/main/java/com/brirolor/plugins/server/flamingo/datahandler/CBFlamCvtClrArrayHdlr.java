package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler that converts a measured color array into a server data set (data class 905): the
 * container holds the measurement parts, its spec the conversion as a CBMTCnvrSpec attached as
 * "MTCS"; setData returns the spec with the id of the new data set as server key.
 */
public class CBFlamCvtClrArrayHdlr extends CBFlamExtDataHdlr
{
	public CBFlamCvtClrArrayHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MISC_CVTCLRARRAY, tChannel);
	}

	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		// Checked before the API lookup and before makeDataList. instanceof is false for null, so
		// a missing attachment is an invalid spec too.
		if (!(tData.getDataSpec().getAttachment("MTCS") instanceof CBMTCnvrSpec))
			throwInvalidSpecException(null, "Invalid data spec - missing conversion spec.");
		return super.setData(tData);
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// The returned key holds the id of the new data set, which the base setData puts on the
		// spec as its server key.
		return tAPI.setMTData(new CBFlamingoKey(tSpec.getServerKey(), null), tDataList, (CBMTCnvrSpec)tSpec.getAttachment("MTCS"));
	}

	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
	{
		// Overrides the base, which returns null, so the container's measurement parts reach the
		// server as a transport list.
		return getUtils().makeDataList(tData);
	}
}
