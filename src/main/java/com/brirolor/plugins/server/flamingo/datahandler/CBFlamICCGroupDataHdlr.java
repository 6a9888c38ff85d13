package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the ICC profile groups (data class 601): getList gives a spec per key the server lists.
 */
public class CBFlamICCGroupDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCGroupDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_GROUP, tChannel);
	}

	/**
	 * Each key in this list becomes one profile group spec.
	 */
	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getICCProfileGroupList();
	}
}
