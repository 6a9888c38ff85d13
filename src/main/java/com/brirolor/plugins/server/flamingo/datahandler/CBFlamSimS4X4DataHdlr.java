/*
 * Loads and saves S4X4 simulation data keyed by a simulation profile and an output profile.
 * Loading passes both keys and the load options to loadSimS4X4Data. Saving passes both keys, null
 * as the third argument and the data list, and returns the key the server hands back.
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
 * Handler of the S4X4 simulation data of a simulation profile (the server key) and an output profile (data class 505).
 */
public class CBFlamSimS4X4DataHdlr extends CBFlamDatasetHdlr
{
	public CBFlamSimS4X4DataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_SIM_S4X4, tChannel);
	}

	protected CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		// Both keys are used here, unlike the global and target handlers, which use only tKey.
		return tAPI.loadSimS4X4Data(tKey, tOutKey, tLoadOpts);
	}

	protected CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		return tAPI.saveSimS4X4Data(tKey, tOutKey, null, tDataList);
	}
}
