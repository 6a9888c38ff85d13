package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the paper trays of the device (data class 102): getList gives a spec per key the server lists.
 */
public class CBFlamPaperTrayDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamPaperTrayDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_DEVICE_PAPERTRAYS, tChannel);
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// Each tray key the server lists becomes one spec.
		return tAPI.getPaperTrays();
	}
}
