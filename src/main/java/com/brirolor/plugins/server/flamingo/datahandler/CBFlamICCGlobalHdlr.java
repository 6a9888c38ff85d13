/*
 * Maps the server's ICC global settings, a Vector of CBFlamingoKey key/value pairs, to and from
 * one CBICCGlobalSettingPart. On read, doAPIGetData fetches the pairs and makeDataContainer sorts
 * them into the current CMYK simulation style and the list of offered styles. On write,
 * makeDataList reduces a container to a one-element Vector holding the current style, which
 * doAPISetData hands to setICCGlobalSettings.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBICCGlobalSettingPart;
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
 * Handler of the ICC global settings (data class 605): the CMYK simulation styles the server
 * offers and the current one, in a CBICCGlobalSettingPart; setData sets the current style.
 */
public class CBFlamICCGlobalHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCGlobalHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_GLOBAL, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		return tAPI.getICCGlobalSettings();
	}

	protected CBFlamingoKey doAPISetData(EFDataSpec tSpec, Vector tDataList, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		tAPI.setICCGlobalSettings(tDataList);
		return null;
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		CBICCGlobalSettingPart tPart = new CBICCGlobalSettingPart(getChannel());
		// A null list skips the loop and yields a part on which nothing has been set.
		for (int ii = 0; tDataList != null && ii < tDataList.size(); ii++)
		{
			CBFlamingoKey tSetting = (CBFlamingoKey)tDataList.elementAt(ii);
			// Only this exact key sets the current style. Any other key containing CMYKSIMSTYLE,
			// such as CMYKSIMSTYLE1, adds its value to the offered styles, and keys matching
			// neither are dropped.
			if (tSetting.getKey().equals("CURRENTCMYKSIMULATIONSTYLE"))
				tPart.setCurrentCMYKSimStyle(tSetting.getValue());
			else if (tSetting.getKey().indexOf("CMYKSIMSTYLE") != -1)
				tPart.getCMYKSimStyleList().addElement(tSetting.getValue());
		}
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(tPart);
		return tData;
	}

	/**
	 * The current CMYK simulation style, the one setting the server lets a client change.
	 */
	public Vector makeDataList(EFDataContainer tData) throws EFDataServerException
	{
		CBICCGlobalSettingPart tPart = (CBICCGlobalSettingPart)tData.findDataPart("ICCB");
		// A container with no ICCB part, or one whose current style is unset, is rejected through
		// throwInvalidSpecException.
		if (tPart == null || tPart.getCurrentCMYKSimStyle() == null)
			throwInvalidSpecException(null, "Missing current CMYK simulation style.");
		Vector tDataList = new Vector();
		// Only the current style goes back to the server; the offered styles are not sent.
		tDataList.addElement(tPart.getCurrentCMYKSimStyle());
		return tDataList;
	}
}
