package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

import java.util.Vector;

/**
 * A data part holding spline sets, one for each repeat of a measurement.
 */
public class CBSplineDataPart extends EFDataPart
{
	private Vector m_tSplineSets = new Vector();

	public CBSplineDataPart(String sPartID)
	{
		super(sPartID);
	}

	public void addSplineSet(CBServerSplineSet tSet)
	{
		m_tSplineSets.addElement(tSet);
	}

	public void removeSplineSet(CBServerSplineSet tSet)
	{
		// Removes only the first set equal to tSet.
		m_tSplineSets.removeElement(tSet);
	}

	public int getNumSplineSets()
	{
		return m_tSplineSets.size();
	}

	/**
	 * The set at the index, or null past the end.
	 */
	public CBServerSplineSet getSplineSetAt(int iIndex)
	{
		// Null past the end, like CBServerSpline.getPointAt.
		if (iIndex < 0 || iIndex >= m_tSplineSets.size())
			return null;
		return (CBServerSplineSet) m_tSplineSets.elementAt(iIndex);
	}

	/**
	 * The number of values of all sets (see CBServerSpline.getNumDataPoints).
	 */
	public int getNumDataPoints()
	{
		// Sum over all sets, e.g. two sets of 6 values each give 12.
		int iNum = 0;
		for (int ii = 0; ii < m_tSplineSets.size(); ii++)
			iNum += ((CBServerSplineSet) m_tSplineSets.elementAt(ii)).getNumDataPoints();
		return iNum;
	}
}
