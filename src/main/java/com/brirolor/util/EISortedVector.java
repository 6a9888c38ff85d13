/*
 * A Vector that keeps strings added through addElement(String) in ascending compareTo order. It
 * drops null and, unless setAllowDup(true) is called, any string equal to one already present.
 */
package com.brirolor.util;

import java.util.Vector;

public class EISortedVector extends Vector
{
	// allow duplicates if true
	private boolean m_allowDup =false;
	
	public void setAllowDup (boolean aBool)
	{
		m_allowDup = aBool;
	}
	
	public boolean isAllowDup()
	{
		return m_allowDup;
	}
	
	/**
	 * Overloads rather than overrides addElement(Object), so only calls made with a String-typed
	 * argument are sorted. The linear scan skips non-String elements. With duplicates allowed, a
	 * new string goes after the equal strings already present.
	 */
	public synchronized void addElement(String aString)
	{
		if (aString ==null) return;
		
		int index =0;
		
		for (index =0; index <size(); index++)
		{
			Object obj =elementAt(index);
			
			if (obj instanceof String)
			{
				if (!m_allowDup && aString.compareTo((String)obj) ==0) return;
				
				if (aString.compareTo((String)obj) <0) break;
			}
		}
		
		insertElementAt(aString, index);
	}
}
