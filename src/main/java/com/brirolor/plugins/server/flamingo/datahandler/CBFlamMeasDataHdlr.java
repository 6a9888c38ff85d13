/*
 * Loads and saves measurement data stored on the server under a data name key. Both hooks ignore
 * the output key, and loading also ignores the load options, so the data name alone addresses the
 * data. saveData returns whatever key saveMeasAsDataname gives back.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoData;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;

import java.util.Vector;

/**
 * Handler of the measurement data of a data name (the server key) (data class 300).
 */
public class CBFlamMeasDataHdlr extends CBFlamDatasetHdlr
{
	public CBFlamMeasDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MEAS, tChannel);
	}

	protected CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		// tOutKey and tLoadOpts are not passed on here.
		return tAPI.loadMeasFromDataname(tKey);
	}

	protected CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		return tAPI.saveMeasAsDataname(tKey, tDataList);
	}
}
