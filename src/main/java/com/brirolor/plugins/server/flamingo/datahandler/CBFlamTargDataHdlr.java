/*
 * Loads and saves target data keyed by an output profile alone. Loading passes that key and the
 * load options to loadTargData. Saving passes the key, null as the second argument and the data
 * list, and returns the key the server hands back.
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
 * Handler of the target data of an output profile (the server key) (data class 400).
 */
public class CBFlamTargDataHdlr extends CBFlamDatasetHdlr
{
	public CBFlamTargDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_TARG, tChannel);
	}

	protected CBFlamingoData loadData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tLoadOpts, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		// tOutKey is ignored both here and in saveData.
		return tAPI.loadTargData(tKey, tLoadOpts);
	}

	protected CBFlamingoKey saveData(CBFlamingoKey tKey, CBFlamingoKey tOutKey, Vector tDataList, CBFlamingoAPIIntf tAPI)
							throws CBFlamingoAPIException
	{
		return tAPI.saveTargData(tKey, null, tDataList);
	}
}
