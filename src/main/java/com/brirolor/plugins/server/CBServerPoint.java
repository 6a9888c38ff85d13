package com.brirolor.plugins.server;

import java.io.Serializable;
import java.util.Vector;

/**
 * A point of a server spline: its source (X) values and its measured (Y) values; a curve point
 * has one of each.
 */
public class CBServerPoint implements Serializable
{
	/**
	 * The X and Y lists may differ in length; a curve point holds one of each.
	 */
	private Vector m_tValuesX = new Vector();
	private Vector m_tValuesY = new Vector();

	public CBServerPoint()
	{
	}

	public CBServerPoint(double fX, double fY)
	{
		addValueX(fX);
		addValueY(fY);
	}

	public void addValueX(double fValue)
	{
		m_tValuesX.addElement(new Double(fValue));
	}

	public void addValueY(double fValue)
	{
		m_tValuesY.addElement(new Double(fValue));
	}

	public int getNumXValues()
	{
		return m_tValuesX.size();
	}

	public int getNumYValues()
	{
		return m_tValuesY.size();
	}

	public double getValueX(int iIndex)
	{
		// Throws ArrayIndexOutOfBoundsException when the index is past the stored values.
		return ((Double) m_tValuesX.elementAt(iIndex)).doubleValue();
	}

	public double getValueY()
	{
		// Reads index 0, so it fails on a point with no Y values.
		return getValueY(0);
	}

	public double getValueY(int iIndex)
	{
		return ((Double) m_tValuesY.elementAt(iIndex)).doubleValue();
	}

	/**
	 * Sets the (first) measured value.
	 */
	public void setValueY(double fValue)
	{
		// An empty list gets its first value added, so this never fails. Any further Y values are
		// left as they are.
		if (m_tValuesY.isEmpty())
			addValueY(fValue);
		else
			m_tValuesY.setElementAt(new Double(fValue), 0);
	}
}
