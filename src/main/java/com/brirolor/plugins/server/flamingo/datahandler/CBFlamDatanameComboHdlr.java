/*
 * Reads the setting groups the server gives for a measurement data name and builds a
 * CBSettingGroupComboSpec from them. makeDataContainer splits each key=value item into a heading
 * key and an item key, makes a spec list for each side, and pairs the two lists by index into the
 * combo that becomes the container's spec.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler of the setting group combination of a measurement data name (data class 309, the
 * data name is the server key): getData gives a container whose spec is the
 * CBSettingGroupComboSpec, a heading (class 307) and item (class 308) spec per setting group.
 */
public class CBFlamDatanameComboHdlr extends CBFlamExtDataHdlr
{
	public CBFlamDatanameComboHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_MEAS_DATANAME2COMBO, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// A null answer fails as an internal API error, which getData turns into command failed,
		// so makeDataContainer never gets a null list.
		Vector tSGKeys = tAPI.getDatanameSettingGroups(new CBFlamingoKey(tSpec.getServerKey(), null));
		if (tSGKeys == null)
			internalAPIError(null, "No setting groups for " + tSpec.getServerKey());
		return tSGKeys;
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		Vector tHeadingKeys = new Vector();
		Vector tItemKeys = new Vector();
		for (int ii = 0; ii < tDataList.size(); ii++)
		{
			// Each item is one group: "G=V" gives heading key "G" and item key "V"; an item
			// without a value gives a null item key.
			CBFlamingoKey tKey = (CBFlamingoKey)tDataList.elementAt(ii);
			tHeadingKeys.addElement(new CBFlamingoKey(tKey.getKey(), null));
			tItemKeys.addElement(new CBFlamingoKey(tKey.getValue(), null));
		}
		Vector tHeadings = getUtils().makeSpecList(makeListSpec(tSpec, CBServerDefs.DATASET_MEAS_SETGRP_HEADING), tHeadingKeys);
		Vector tItems = getUtils().makeSpecList(makeListSpec(tSpec, CBServerDefs.DATASET_MEAS_SETGRP_ITEM), tItemKeys);

		CBSettingGroupComboSpec tCombo = new CBSettingGroupComboSpec();
		// The i-th heading is paired with the i-th item, keeping the server's group order.
		for (int ii = 0; ii < tHeadings.size(); ii++)
			tCombo.addSettingGroup((EFDataSpec)tHeadings.elementAt(ii), (EFDataSpec)tItems.elementAt(ii));
		return new EFDataContainer(tCombo);
	}

	private EFDataSpec makeListSpec(EFDataSpec tSpec, int iDataClass)
	{
		// Only the data class and the request's localize flag are set, so the made specs are named
		// by their keys, localized when the request asks for it.
		EFDataSpec tListSpec = new EFDataSpec(EFDataSpec.ANY_NAME, iDataClass);
		tListSpec.setLocalize(tSpec.getLocalize());
		return tListSpec;
	}
}
