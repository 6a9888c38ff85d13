package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the comparison pages the server prints (data class 104): getList gives a spec per key the server lists.
 */
public class CBFlamCompPgDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamCompPgDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_DEVICE_COMPPAGE, tChannel);
	}

	/**
	 * Only getList is supported here; getData and setData fail as unsupported API calls (21223),
	 * which reach the caller as command failed.
	 */
	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getComparisonPageList();
	}
}
