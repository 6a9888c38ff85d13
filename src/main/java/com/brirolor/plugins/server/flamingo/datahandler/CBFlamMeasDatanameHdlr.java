/*
 * Resolves a setting group combination to the data name of its measurement data. doAPIGetData
 * turns each setting group of a CBSettingGroupComboSpec into one CBFlamingoKey, asks the server
 * for the matching data name and wraps it in a one-element list. makeDataContainer turns that list
 * into a class-300 spec, which is the whole content of the returned container. The protected
 * constructor lets a subclass reuse this lookup under its own data class.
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
 * Handler of the measurement data name of a setting group combination (data class 304):
 * getData takes a CBSettingGroupComboSpec and gives a container whose spec names the
 * measurement data (data class 300) of that combination.
 */
public class CBFlamMeasDatanameHdlr extends CBFlamExtDataHdlr
{
	public CBFlamMeasDatanameHdlr(CBServerChannel tChannel)
	{
		this(CBServerDefs.DATASET_MEAS_DATANAME, tChannel);
	}

	protected CBFlamMeasDatanameHdlr(int iDataClass, CBServerChannel tChannel)
	{
		super(iDataClass, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		// one "heading=item" key per setting group of the combination
		Vector tSGKeys = new Vector();
		// A spec that is not a CBSettingGroupComboSpec sends an empty key list to getMeasDataname.
		if (tSpec instanceof CBSettingGroupComboSpec)
		{
			CBSettingGroupComboSpec tCombo = (CBSettingGroupComboSpec)tSpec;
			for (int ii = 0; ii < tCombo.getNumSettingGroups(); ii++)
			{
				EFDataSpec[] tGroup = tCombo.getSettingGroupAt(ii);
				// Element 0 of each group gives the key and element 1 the value.
				tSGKeys.addElement(new CBFlamingoKey(tGroup[0].getServerKey(), tGroup[1].getServerKey()));
			}
		}
		CBFlamingoKey tDataname = tAPI.getMeasDataname(tSGKeys);
		// A null data name is reported through internalAPIError rather than returned in the list.
		if (tDataname == null)
			internalAPIError(null, "No data name for the setting groups");
		Vector tList = new Vector();
		tList.addElement(tDataname);
		return tList;
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		// The spec template carries ANY_NAME and class 300, and takes its localize flag from the
		// request spec.
		EFDataSpec tMeasSpec = new EFDataSpec(EFDataSpec.ANY_NAME, CBServerDefs.DATASET_MEAS);
		tMeasSpec.setLocalize(tSpec.getLocalize());
		Vector tSpecs = getUtils().makeSpecList(tMeasSpec, tDataList);
		// Only the first spec is used, matching the single data name doAPIGetData puts in its
		// list.
		return new EFDataContainer((EFDataSpec)tSpecs.firstElement());
	}
}
