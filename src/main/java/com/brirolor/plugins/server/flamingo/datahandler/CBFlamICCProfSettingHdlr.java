package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamAPIUtils;
import com.brirolor.plugins.server.flamingo.CBFlamDateUtils;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;

import java.util.Vector;

/**
 * Handler of the settings of an ICC profile (data class 604; the profile id is the server key,
 * the group the "DKIG" property): getData gives a container with a CBICCSettingPart made from
 * the "NAME=value" settings the server keeps for the profile. The server gives the upload
 * permission per group (P_ICGP_UP): a profile may be uploaded when its group may.
 */
public class CBFlamICCProfSettingHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCProfSettingHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_SETTING, tChannel);
	}

	public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
	{
		// The base class builds the container with the ICCS part, which is then found by its tag.
		EFDataContainer tData = super.getData(tSpec);
		// Upload permission is kept per group, so the profile's DKIG value is the var key. The
		// profile is uploadable only when that property exists and is enabled.
		EFServerProperty tUpload = new EFServerProperty(CBServerDefs.PROP_ICCGROUP_UPLOAD);
		tUpload.addVarKey(tSpec.getProperty("DKIG"));
		((CBICCSettingPart)tData.findDataPart("ICCS")).setUploadable(getChannel().isValidProperty(tUpload)
			&& CBServerDefs.PVAL_ENABLED.equals(getChannel().getProperty(tUpload).getValue()));
		return tData;
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getICCProfileSettings(new CBFlamingoKey(tSpec.getServerKey(), null),
										new CBFlamingoKey(tSpec.getProperty("DKIG"), null));
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		CBICCSettingPart tPart = new CBICCSettingPart();
		for (int ii = 0; tDataList != null && ii < tDataList.size(); ii++)
		{
			CBFlamingoKey tSetting = (CBFlamingoKey)tDataList.elementAt(ii);
			// A setting comes either as "NAME=value" in the key or with the value apart. A value
			// given apart wins over the one in the key.
			String sName = CBFlamAPIUtils.extractKeyPart1(tSetting.getKey());
			String sValue = tSetting.getValue();
			if (sValue == null)
				sValue = CBFlamAPIUtils.extractKeyPart2(tSetting.getKey());
			// Names other than these are ignored. An empty MEAS value sets no measurement spec.
			if (sName.equals("DESC"))
				tPart.setDescription(sValue);
			else if (sName.equals("COPYRIGHT"))
				tPart.setCopyright(sValue);
			else if (sName.equals("LOCKED"))
				tPart.setLocked(getLockState(sValue));
			else if (sName.equals("MEAS") && sValue != null && sValue.length() > 0)
				tPart.setMeas(new EFDataSpec(sValue, CBServerDefs.DATASET_MEAS, sValue, null));
			else if (sName.equals("DATETIME"))
			{
				// The server keeps one date per profile, so the modify date is the create date.
				tPart.setCreateDate(CBFlamDateUtils.makeDateClass(sValue));
				tPart.setModifyDate(tPart.getCreateDate());
			}
		}
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(tPart);
		return tData;
	}

	/**
	 * "NO" is an unlocked (1), "YES" a locked (2) profile; any other state is a factory
	 * profile (0).
	 */
	private int getLockState(String sValue)
	{
		if ("NO".equals(sValue))
			return 1;
		if ("YES".equals(sValue))
			return 2;
		return 0;
	}
}
