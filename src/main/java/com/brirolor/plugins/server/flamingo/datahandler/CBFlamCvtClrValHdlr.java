package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBMTDataPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler that converts color values on the server (data class 904): the spec carries the
 * values as a CBMTDataPart attached as "MTDT" and the conversion as a CBMTCnvrSpec attached as
 * "MTCS"; getData gives a container whose spec holds the converted values (a Vector) under
 * "OUTPUTDATA".
 */
public class CBFlamCvtClrValHdlr extends CBFlamExtDataHdlr
{
	public CBFlamCvtClrValHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MISC_CVTCLRVAL, tChannel);
	}

	public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
	{
		// Both attachments are checked before super.getData, so the casts in doAPIGetData only
		// meet the expected types.
		if (!(tSpec.getAttachment("MTDT") instanceof CBMTDataPart) || !(tSpec.getAttachment("MTCS") instanceof CBMTCnvrSpec))
			throwInvalidSpecException(null, "Invalid data spec - missing conversion data.");
		return super.getData(tSpec);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getMTData((CBMTDataPart)tSpec.getAttachment("MTDT"), (CBMTCnvrSpec)tSpec.getAttachment("MTCS"));
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		// The output spec is built from the name and data class alone, not as a copy of tSpec as
		// the other handlers do.
		EFDataSpec tOutSpec = new EFDataSpec(tSpec.getName(), tSpec.getDataClass());
		// The converted values are attached as the API returned them; the container itself holds
		// no data parts.
		tOutSpec.addAttachment("OUTPUTDATA", tDataList);
		return new EFDataContainer(tOutSpec);
	}
}
