package com.brirolor.plugins.server;

import java.io.Serializable;
import java.util.Vector;

/**
 * A curve of one colorant (color id, see CBServerDefs.getColorID) with its value ranges and
 * points.
 */
public class CBServerSpline implements Serializable
{
	private int m_iColorID;
	private double m_fMinX;
	private double m_fMaxX;
	private double m_fMinY;
	private double m_fMaxY;
	private Vector m_tPoints = new Vector();

	public CBServerSpline()
	{
		this(0);
	}

	public CBServerSpline(int iColorID)
	{
		// Default ranges are 0 to 1 for X and Y. The no-argument constructor uses color id 0.
		this(iColorID, 0.0, 1.0, 0.0, 1.0);
	}

	public CBServerSpline(int iColorID, double fMinX, double fMaxX, double fMinY, double fMaxY)
	{
		m_iColorID = iColorID;
		m_fMinX = fMinX;
		m_fMaxX = fMaxX;
		m_fMinY = fMinY;
		m_fMaxY = fMaxY;
	}

	public int getColorID()
	{
		return m_iColorID;
	}

	public void setColorID(int iColorID)
	{
		m_iColorID = iColorID;
	}

	public void addPoint(CBServerPoint tPoint)
	{
		// Points are not checked against the ranges and keep their insertion order.
		m_tPoints.addElement(tPoint);
	}

	/**
	 * The point at the index, or null past the end.
	 */
	public CBServerPoint getPointAt(int iIndex)
	{
		// Out of range gives null rather than an exception, unlike the values of CBServerPoint.
		if (iIndex < 0 || iIndex >= m_tPoints.size())
			return null;
		return (CBServerPoint) m_tPoints.elementAt(iIndex);
	}

	public int getNumPoints()
	{
		return m_tPoints.size();
	}

	/**
	 * The number of values of all points (X and Y), as the server data list holds them.
	 */
	public int getNumDataPoints()
	{
		// Counts every X and Y value, e.g. 3 points with one X and one Y each give 6.
		int iNum = 0;
		for (int ii = 0; ii < m_tPoints.size(); ii++)
		{
			CBServerPoint tPoint = (CBServerPoint) m_tPoints.elementAt(ii);
			iNum += tPoint.getNumXValues() + tPoint.getNumYValues();
		}
		return iNum;
	}

	public void removeAllPoints()
	{
		m_tPoints.removeAllElements();
	}

	/**
	 * The largest measured value of the points (e.g. the Dmax of a density curve); the lower
	 * end of the Y range when there are none.
	 */
	public double getMaxYVal()
	{
		// With no Y values the loop never runs, so the lower Y bound is returned.
		double fMax = m_fMinY;
		boolean bFirst = true;
		for (int ii = 0; ii < m_tPoints.size(); ii++)
		{
			CBServerPoint tPoint = (CBServerPoint) m_tPoints.elementAt(ii);
			for (int jj = 0; jj < tPoint.getNumYValues(); jj++)
			{
				// bFirst lets the first value win even when it is below m_fMinY, so the Y range
				// does not cap the result.
				if (bFirst || tPoint.getValueY(jj) > fMax)
					fMax = tPoint.getValueY(jj);
				bFirst = false;
			}
		}
		return fMax;
	}
}
