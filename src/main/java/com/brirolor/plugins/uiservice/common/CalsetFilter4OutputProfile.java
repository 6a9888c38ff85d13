package com.brirolor.plugins.uiservice.common;

import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Offers the calibration sets whose measurements fit the target of an output profile: the
 * same measurement space and number of sets per repeat. Without a target every set fits.
 */
public class CalsetFilter4OutputProfile implements CalsetFilter
{
	private s_color_dataset m_target;
	private ICSetGrpPropMgr m_mgr;

	public CalsetFilter4OutputProfile(s_color_dataset aTarget, ICSetGrpPropMgr aMgr)
	{
		m_target = aTarget;
		m_mgr = aMgr;
	}

	public boolean accept(EFDataSpec aHeading, EFDataSpec aItem)
	{
		// With no target to match, every set is offered.
		if (m_target == null)
			return true;
		try
		{
			CBSettingGroupComboSpec combo = new CBSettingGroupComboSpec();
			combo.addSettingGroup(aHeading, aItem);
			// Two reads: the combo gives the data name, and the name gives the container holding
			// the measurement info.
			EFDataSpec dataName = m_mgr.m_tChannel.getData(combo).getDataSpec();
			EFDataContainer ctnr = m_mgr.m_tChannel.getData(dataName);
			CBMeasInfoDataPart info = (CBMeasInfoDataPart)ctnr.findDataPart("MSIN");
			// A set with no "MSIN" part cannot be checked, so it is not offered.
			return info != null && info.getMeasSpace() == m_target.measSpace
				&& info.getNumSetsPerRepeat() == m_target.numSetsPerRepeat;
		}
		catch (EFDataServerException e)
		{
			// A set whose data cannot be read is not offered.
			return false;
		}
	}
}
