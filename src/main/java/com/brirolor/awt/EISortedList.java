package com.brirolor.awt;

import java.awt.List;

/**
 * A list that maintains its items alpha-sorted 
 */

public class EISortedList extends List
{
	private boolean m_allowDup = false;
	
	public EISortedList(int aInt, boolean aBoolean)
	{
		super(aInt, aBoolean);
	}


	/**
	 * set this flag if you want to allow duplicate items in the list 
	 */
	public void setAllowDup(boolean aBool)
	{
		m_allowDup = aBool;
	}


	public boolean isAllowDup()
	{
		return m_allowDup;
	}


	/**
	 * insert a new iteam into the list - it will be added based on the alphabetical
	 * order of the list 
	 */
	public synchronized void addItem(String aString)
	{
		if (aString == null)
			return;
		
		int index = 0;
		
		// Linear scan: stops at the first item greater than the new one, so the new item goes
		// before it and equal items stay in arrival order.
		for (index=0; index<getItemCount(); index++)
		{
			String tmp = getItem(index);
			
			// With duplicates off, an exact match drops the new item quietly; the compare is
			// case-sensitive.
			if (! m_allowDup &&
				 aString.compareTo(tmp) == 0)
				return;
			
			if (aString.compareTo(tmp) < 0)
				break;
		}
		
		addItem(aString, index);
	}
}
