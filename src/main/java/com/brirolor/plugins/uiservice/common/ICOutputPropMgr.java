package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.notify.EFSubscriberIntf;

/**
 * Group properties of the output profiles: besides the default and associations, the
 * calibration set (setting group combination) each profile's measurement data belongs to.
 */
public class ICOutputPropMgr extends ICExtGroupPropMgr
{
	private ICSetGrpPropMgr m_settingsGroups;

	public ICOutputPropMgr(EFServerIntf aServer, EFChannelIntf aChannel, ICModel aModel,
		EFDataSpec aGroupSpec) throws EFDataServerException
	{
		super(aServer, aChannel, aModel, aGroupSpec);
		// The model is passed as subscriber only when it implements EFSubscriberIntf; otherwise
		// null is passed.
		m_settingsGroups = new ICSetGrpPropMgr(aServer, aChannel,
			(aModel instanceof EFSubscriberIntf) ? (EFSubscriberIntf)aModel : null, ICSetGrpPropMgr.PROFILE_MGR);
	}

	public ICSetGrpPropMgr getSettingsGroups()
	{
		return m_settingsGroups;
	}

	/**
	 * The measurement data name of a setting group combination.
	 */
	public EFDataSpec getDataName(CBSettingGroupComboSpec aCombo) throws EFDataServerException
	{
		EFDataContainer ctnr = m_channel.getData(aCombo);
		return ctnr.getDataSpec();
	}

	/**
	 * The setting group combination of a measurement data name; null for no name.
	 */
	public CBSettingGroupComboSpec getCombo(EFDataSpec aDataName) throws EFDataServerException
	{
		if (aDataName == null)
			return null;
		// Same name and server key, but this dataset asks the server to map the data name to its
		// combination.
		EFDataSpec spec = new EFDataSpec(aDataName.getName(), CBServerDefs.DATASET_MEAS_DATANAME2COMBO, aDataName.getServerKey(), null);
		EFDataContainer ctnr = m_channel.getData(spec);
		return (CBSettingGroupComboSpec)ctnr.getDataSpec();
	}

	/**
	 * True when the server shows the calibration set of output profiles.
	 */
	public boolean isShowCalibrationSet()
	{
		try
		{
			EFServerProperty prop = m_channel.getProperty(new EFServerProperty("P_SYST_CALIBSET"));
			return "V_ENB".equals(prop.getValue());
		}
		catch (EFDataServerException e)
		{
			// Any server error counts as not shown.
			return false;
		}
	}

	/**
	 * True when the calibration sets are print modes.
	 */
	public boolean isUsePrintMode()
	{
		try
		{
			// Gives false when the channel or its API is not of these types, or when the property
			// cannot be read.
			CBFlamingoAPIIntf api = (CBFlamingoAPIIntf)((CBServerChannel)m_channel).getCommandAPI();
			return "PRINTMODE".equals(api.getProperty("SYSTEM.ARCH.MISCELLANEOUS.CALSETNAME"));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
