package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the paper sizes of the device (data class 101): getList gives a spec per key the server lists.
 */
public class CBFlamPaperSizeDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamPaperSizeDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_DEVICE_PAPERSIZES, tChannel);
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// Each paper size key the server lists becomes one spec.
		return tAPI.getPaperSizes();
	}
}
