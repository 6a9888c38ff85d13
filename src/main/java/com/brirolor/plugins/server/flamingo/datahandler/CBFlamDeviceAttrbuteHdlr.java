/*
 * Reads the device attributes from the API and returns a container holding a copy of the request
 * spec and one CBDeviceAttributePart that lists the color models the device prints in.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBDeviceAttributePart;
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
 * Handler of the device attributes (data class 150): a CBDeviceAttributePart with the color
 * models (server keys) the device prints in.
 */
public class CBFlamDeviceAttrbuteHdlr extends CBFlamExtDataHdlr
{
	public CBFlamDeviceAttrbuteHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_DEVICE_ATTRIBUTES, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getDeviceAttributes();
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		Vector tColorModels = new Vector();
		// A null list from the server gives an empty model list rather than an error. Only each
		// item's key is kept, so any value after '=' is dropped.
		for (int ii = 0; tDataList != null && ii < tDataList.size(); ii++)
			tColorModels.addElement(((CBFlamingoKey)tDataList.elementAt(ii)).getKey());
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(new CBDeviceAttributePart(tColorModels));
		return tData;
	}
}
