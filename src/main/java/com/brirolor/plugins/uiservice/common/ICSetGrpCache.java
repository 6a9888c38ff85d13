package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Cache of the measurement data of setting group combinations, read from the channel once per
 * combination.
 */
public class ICSetGrpCache
{
	private EFChannelIntf m_channel;
	/**
	 * m_combos and m_data are parallel lists: entry i of one belongs to entry i of the other.
	 */
	private Vector m_combos = new Vector();
	private Vector m_data = new Vector();

	public ICSetGrpCache(EFChannelIntf aChannel)
	{
		m_channel = aChannel;
	}

	/**
	 * The measurement data name of the combination.
	 */
	public EFDataSpec getDataName(CBSettingGroupComboSpec aCombo) throws EFDataServerException
	{
		return m_channel.getData(aCombo).getDataSpec();
	}

	/**
	 * The measurement data of the combination, read from the server when it is not cached or
	 * bUpdate is set.
	 */
	public EFDataContainer getData(CBSettingGroupComboSpec aCombo, boolean bUpdate)
		throws EFDataServerException
	{
		int index = indexOf(aCombo);
		if (index != -1 && !bUpdate)
			return (EFDataContainer)m_data.elementAt(index);
		// This takes two reads: the combination's data name first, then the data under that name.
		EFDataContainer ctnr = m_channel.getData(getDataName(aCombo));
		setDataCache(aCombo, ctnr);
		return ctnr;
	}

	/**
	 * Caches the data of the combination (null data drops it); a null combination empties the
	 * cache.
	 */
	public void setDataCache(CBSettingGroupComboSpec aCombo, EFDataContainer aCtnr)
	{
		if (aCombo == null)
		{
			m_combos.removeAllElements();
			m_data.removeAllElements();
			return;
		}
		int index = indexOf(aCombo);
		if (index != -1)
		{
			m_combos.removeElementAt(index);
			m_data.removeElementAt(index);
		}
		if (aCtnr != null)
		{
			// A clone is kept, so later changes to the caller's combination do not change the key.
			m_combos.addElement(aCombo.clone());
			m_data.addElement(aCtnr);
		}
	}

	private int indexOf(CBSettingGroupComboSpec aCombo)
	{
		for (int ii = 0; ii < m_combos.size(); ii++)
		{
			if (((CBSettingGroupComboSpec)m_combos.elementAt(ii)).equals(aCombo))
				return ii;
		}
		return -1;
	}
}
