package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the page orientations of the device (data class 103): getList gives a spec per key the server lists.
 */
public class CBFlamPageOrientDataHdlr extends CBFlamExtDataHdlr
{
	public CBFlamPageOrientDataHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_DEVICE_PAGEORIENTATIONS, tChannel);
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// Each orientation key the server lists becomes one spec.
		return tAPI.getPageOrientations();
	}
}
