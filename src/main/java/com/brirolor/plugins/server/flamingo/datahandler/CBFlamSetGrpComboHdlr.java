package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;

import java.util.Vector;

/**
 * Handler of the setting group combinations (data class 306, the class of a
 * CBSettingGroupComboSpec): getList gives a spec per setting group the server lists; getData
 * of a combination gives its measurement data name, as CBFlamMeasDatanameHdlr does.
 */
public class CBFlamSetGrpComboHdlr extends CBFlamMeasDatanameHdlr
{
	public CBFlamSetGrpComboHdlr(CBServerChannel tChannel)
	{
		// Its own data class is passed on, so getData works as in CBFlamMeasDatanameHdlr while the
		// class is 306.
		super(CBServerDefs.DATASET_MEAS_SETGRP_COMBO, tChannel);
	}

	protected Vector doAPIGetList(CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// Each setting group the server lists becomes one spec.
		return tAPI.getSettingsGroupList();
	}
}
