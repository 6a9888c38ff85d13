package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamDateUtils;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler of the measurement info of a setting group (data class 303, the "heading=item" key
 * is the server key): getData gives a container with a CBMeasInfoDataPart holding the date,
 * the user and the attributes the server keeps for the data set.
 */
public class CBFlamMeasInfoHdlr extends CBFlamExtDataHdlr
{
	public CBFlamMeasInfoHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MEAS_INFO, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// The "heading=item" server key is passed as a single key.
		return tAPI.getMeasInfo(new CBFlamingoKey(tSpec.getServerKey()));
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		CBMeasInfoDataPart tPart = new CBMeasInfoDataPart();
		// date time, user name and (from a real server) the attributes, in that order
		if (tDataList.size() > 0)
			tPart.setCreateDate(CBFlamDateUtils.makeDateClass((String)tDataList.elementAt(0)));
		if (tDataList.size() > 1)
			tPart.setUser((String)tDataList.elementAt(1));
		for (int i = 2; i < tDataList.size(); i++)
			tPart.addAttribute((String)tDataList.elementAt(i));
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(tPart);
		return tData;
	}
}
