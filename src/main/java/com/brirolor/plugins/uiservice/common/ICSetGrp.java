package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * One setting group: its heading spec and the item specs that can be chosen under it.
 */
public class ICSetGrp
{
	private EFDataSpec m_heading;
	private Vector m_items;

	public ICSetGrp(EFDataSpec aHeading, Vector aItems)
	{
		m_heading = aHeading;
		// Stored as passed, not copied; removeItems changes this same vector.
		m_items = aItems;
	}

	public EFDataSpec getHeading()
	{
		return m_heading;
	}

	public int getNumItems()
	{
		return m_items.size();
	}

	public EFDataSpec getItem(int aIndex)
	{
		return (EFDataSpec)m_items.elementAt(aIndex);
	}

	public void setItems(Vector aItems)
	{
		m_items = aItems;
	}

	/**
	 * Removes every item of the list that equals one of this group's items.
	 */
	public void removeItems(Vector aItems)
	{
		for (int ii = 0; ii < aItems.size(); ii++)
			m_items.removeElement(aItems.elementAt(ii));
	}
}
