package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBICCProfilePart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of the ICC profiles of a profile group (data class 603; the profile id is the server
 * key, the group the "DKIG" property, the description of a new profile "DKID"): list, load,
 * save, delete and rename, and the data of the ICC profile events (class 1050).
 */
public class CBFlamICCProfileHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCProfileHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_PROFILE, tChannel);
	}

	/**
	 * The profiles of the group as CBICCProfileSpecs named by their description; the group's
	 * TEMPLATE entry is left out.
	 */
	public Vector getList(EFDataSpec tSpec) throws EFDataServerException
	{
		final String DEBUG_METHOD = "getList";
		// The group key is needed both for the server call and as the DKIG of every spec made.
		String sGroupKey = getRequiredProperty(tSpec, "DKIG");
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		Vector tKeyList = null;
		try {
			tKeyList = tAPI.getICCProfileList(new CBFlamingoKey(sGroupKey, null));
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}

		Vector tProfileSpecs = new Vector();
		for (int ii = 0; tKeyList != null && ii < tKeyList.size(); ii++)
		{
			CBFlamingoKey tKey = (CBFlamingoKey)tKeyList.elementAt(ii);
			// Exact match only, so a key differing in case is listed.
			if (!tKey.getKey().equals("TEMPLATE"))
				tProfileSpecs.addElement(makeProfileSpec(tKey, sGroupKey));
		}
		return tProfileSpecs;
	}

	/**
	 * Returns the CBICCProfileSpec of the saved profile.
	 */
	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		EFDataSpec tSpec = tData.getDataSpec();
		// Only checked here. The value itself is read in doAPISetData.
		getRequiredProperty(tSpec, "DKIG");
		// The spec from the base save is wrapped so callers always get a CBICCProfileSpec.
		CBICCProfileSpec tNewSpec = new CBICCProfileSpec(super.setData(tData));
		// A new profile takes the DKID description as its name. Without one, the saved spec's name
		// stays.
		if (tSpec.getProperty("DKID") != null)
			tNewSpec.setName(tSpec.getProperty("DKID"));
		return tNewSpec;
	}

	public void deleteData(EFDataSpec tSpec) throws EFDataServerException
	{
		final String DEBUG_METHOD = "deleteData";
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		CBFlamingoKey tKey = getServerKey(tSpec);
		try {
			tAPI.deleteICCProfile(tKey);
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}
	}

	/**
	 * The server key of the new spec is the new description.
	 */
	public void renameData(EFDataSpec tOldSpec, EFDataSpec tNewSpec) throws EFDataServerException
	{
		final String DEBUG_METHOD = "renameData";
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)getCommandAPI(DEBUG_METHOD);
		CBFlamingoKey tKey = getServerKey(tOldSpec);
		try {
			// Only the new spec's server key is sent; its name and properties are not.
			tAPI.renameICCProfile(tKey, tNewSpec.getServerKey());
		} catch (CBFlamingoAPIException e) {
			throwCommandFailedException(e, "", DEBUG_METHOD);
		}
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.loadICCProfile(new CBFlamingoKey(tSpec.getServerKey(), null));
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		CBFlamingoKey tGroupKey = new CBFlamingoKey(tSpec.getProperty("DKIG"), null);
		// Group, description and spec name go to the server with the profile bytes.
		return tAPI.saveICCProfile(tGroupKey, tSpec.getProperty("DKID"), tSpec.getName(), tDataList);
	}

	/**
	 * A container with the profile bytes (an empty ICCP part when the server sent none).
	 */
	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		CBICCProfilePart tPart = new CBICCProfilePart();
		// Only the first element is read, and it must be a byte array.
		if (tDataList != null && tDataList.size() > 0)
			tPart.setProfileData((byte[])tDataList.firstElement());
		EFDataContainer tData = new EFDataContainer(new CBICCProfileSpec(tSpec));
		tData.addDataPart(tPart);
		return tData;
	}

	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
	{
		CBICCProfilePart tPart = (CBICCProfilePart)tData.findDataPart("ICCP");
		if (tPart == null || tPart.getProfileData() == null)
			throwInvalidSpecException(null, "Missing ICC profile data.");
		Vector tDataList = new Vector();
		tDataList.addElement(tPart.getProfileData());
		return tDataList;
	}

	public boolean canHandleEvent(EFEvent tEvent, Vector tEvtData)
	{
		return tEvent.getEventClass() == CBServerDefs.EVENT_CLASS_ICCM;
	}

	/**
	 * The event item ICC.group=profile id becomes a container with the profile's spec.
	 */
	public EFDataContainer makeEventDataContainer(EFEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		if (tEvtData == null || tEvtData.size() < 1)
			return null;
		CBFlamingoKey tItem = (CBFlamingoKey)tEvtData.firstElement();
		String sGroupKey = tItem.getKey();
		// A key without the ICC. prefix is taken as the group as it is. For example, "ICC.Print"
		// gives the group "Print".
		if (sGroupKey.startsWith("ICC."))
			sGroupKey = sGroupKey.substring(4);
		// The event carries only the id, so it serves as both key and name.
		CBFlamingoKey tProfileKey = new CBFlamingoKey(tItem.getValue(), tItem.getValue());
		return new EFDataContainer(makeProfileSpec(tProfileKey, sGroupKey));
	}

	private CBICCProfileSpec makeProfileSpec(CBFlamingoKey tKey, String sGroupKey)
	{
		// The description names the spec when the server gives one, else the id does.
		String sName = (tKey.getValue() != null) ? tKey.getValue() : tKey.getKey();
		CBICCProfileSpec tSpec = new CBICCProfileSpec(sName, CBServerDefs.DATASET_ICC_PROFILE, tKey.getKey(), null);
		tSpec.addProperty("DKIG", sGroupKey);
		return tSpec;
	}
}
