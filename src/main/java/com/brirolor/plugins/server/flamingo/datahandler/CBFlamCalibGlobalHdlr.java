package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBCalibGlobalSettingPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler of the calibration global settings (data class 701): the server lists "restore all"
 * and "expert mode", in that order, and a CBCalibGlobalSettingPart tells whether each is on.
 */
public class CBFlamCalibGlobalHdlr extends CBFlamExtDataHdlr
{
	public CBFlamCalibGlobalHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_CALIB_GLOBAL, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getCalibGlobalSettings();
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		// A list shorter than two items leaves the missing setting off.
		boolean bRestoreAll = isSet(tDataList, 0);
		boolean bExpertMode = isSet(tDataList, 1);
		// The container holds a copy of the request spec plus the one settings part.
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(new CBCalibGlobalSettingPart(bRestoreAll, bExpertMode));
		return tData;
	}

	/**
	 * True when the setting's value (or, with no value, its key) is "YES".
	 */
	private boolean isSet(Vector tDataList, int iIndex)
	{
		// A null list, an index past the end or a null element all count as off.
		if (tDataList == null || iIndex >= tDataList.size() || tDataList.elementAt(iIndex) == null)
			return false;
		CBFlamingoKey tSetting = (CBFlamingoKey)tDataList.elementAt(iIndex);
		// The match is exact and case-sensitive: "A=YES" and a bare "YES" are on, "A=Yes" is off.
		String sValue = (tSetting.getValue() != null) ? tSetting.getValue() : tSetting.getKey();
		return "YES".equals(sValue);
	}
}
