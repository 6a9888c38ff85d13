/*
 * Loads and saves BETR simulation data keyed by a simulation profile and an output profile.
 * Loading passes both keys and the load options to loadSimBETRData. Saving passes both keys, null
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
 * Handler of the BETR simulation data of a simulation profile (the server key) and an output profile (data class 503).
 */
public class CBFlamSimBETRDataHdlr extends CBFlamDatasetHdlr
{
	public CBFlamSimBETRDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_SIM_BETR, tChannel);
	}

	protected CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		// Both keys are used here, unlike the global and target handlers, which use only tKey.
		return tAPI.loadSimBETRData(tKey, tOutKey, tLoadOpts);
	}

	protected CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		return tAPI.saveSimBETRData(tKey, tOutKey, null, tDataList);
	}
}
