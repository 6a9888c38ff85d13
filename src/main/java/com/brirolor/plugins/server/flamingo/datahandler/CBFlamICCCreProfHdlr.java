package com.brirolor.plugins.server.flamingo.datahandler;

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
 * Handler that creates an ICC profile as a copy of another (data class 606; the original
 * profile id is the server key, the group the "DKIG" property, the new description "DKID"):
 * setData returns the spec of the new profile (data class 603).
 */
public class CBFlamICCCreProfHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCCreProfHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_CREATEPROFILE, tChannel);
	}

	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		EFDataSpec tSpec = tData.getDataSpec();
		// Both properties are only checked here, before any API call; the values are read again in
		// doAPISetData.
		getRequiredProperty(tSpec, "DKIG");
		getRequiredProperty(tSpec, "DKID");
		EFDataSpec tNewSpec = super.setData(tData);
		// The returned spec is relabelled as a profile (class 603) and named by the new
		// description, keeping the server key of the new profile.
		tNewSpec.setDataClass(CBServerDefs.DATASET_ICC_PROFILE);
		tNewSpec.setName(tSpec.getProperty("DKID"));
		return tNewSpec;
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		CBFlamingoKey tGroupKey = new CBFlamingoKey(tSpec.getProperty("DKIG"), null);
		CBFlamingoKey tOrigKey = new CBFlamingoKey(tSpec.getServerKey(), null);
		// Both the new description (DKID) and the request spec's name are sent; the group key
		// carries no value.
		return tAPI.createICCProfile(tGroupKey, tSpec.getProperty("DKID"), tSpec.getName(), tOrigKey);
	}
}
