/*
 * Loads and saves global simulation data keyed by a simulation profile alone. Loading passes the
 * key and the load options to loadSimGLOBData. Saving passes the key, null as the second argument
 * and the data list, and returns the key the server hands back.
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
 * Handler of the global simulation data of a simulation profile (the server key) (data class 501).
 */
public class CBFlamSimGLOBDataHdlr extends CBFlamDatasetHdlr
{
	public CBFlamSimGLOBDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_SIM_GLOBAL, tChannel);
	}

	protected CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		// tOutKey is ignored both here and in saveData.
		return tAPI.loadSimGLOBData(tKey, tLoadOpts);
	}

	protected CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		return tAPI.saveSimGLOBData(tKey, null, tDataList);
	}
}
