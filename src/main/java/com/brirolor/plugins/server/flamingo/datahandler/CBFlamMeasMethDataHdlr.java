package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the measurement methods (instruments) (data class 301): getList gives a spec per key the server lists.
 */
public class CBFlamMeasMethDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamMeasMethDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MEAS_METHOD, tChannel);
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// Each method key the server lists becomes one instrument spec.
		return tAPI.getMeasurementMethodList();
	}
}
