/*
 * Keeps a color space code beside density values that callers append one by one and read back by
 * index, in insertion order, boxed as Double.
 */
package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

import java.util.Vector;

/**
 * The maximum densities of a measurement ("DMAX"), one for each colorant of its color space.
 */
public class CBDMaxDataPart extends EFDataPart
{
	private int m_iColorSpace;
	private Vector m_tValues = new Vector();

	public CBDMaxDataPart(int iColorSpace)
	{
		this("DMAX", iColorSpace);
	}

	/**
	 * Lets a subclass store the same data under its own part id.
	 */
	protected CBDMaxDataPart(String sPartID, int iColorSpace)
	{
		super(sPartID);
		m_iColorSpace = iColorSpace;
	}

	public int getColorSpace()
	{
		return m_iColorSpace;
	}

	public void addValue(double fValue)
	{
		m_tValues.addElement(new Double(fValue));
	}

	public int getNumValues()
	{
		return m_tValues.size();
	}

	public double getValueAt(int iIndex)
	{
		return ((Double) m_tValues.elementAt(iIndex)).doubleValue();
	}
}
