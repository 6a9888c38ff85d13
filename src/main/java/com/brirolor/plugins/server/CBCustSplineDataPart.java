package com.brirolor.plugins.server;

/**
 * The custom (edited) curves of a data set ("CSPL") and the spline method that draws them.
 */
public class CBCustSplineDataPart extends CBSplineDataPart
{
	private int m_iSplineMethod;

	/**
	 * Spline method 0 when none is given. No value is checked.
	 */
	public CBCustSplineDataPart()
	{
		this(0);
	}

	public CBCustSplineDataPart(int iSplineMethod)
	{
		super("CSPL");
		m_iSplineMethod = iSplineMethod;
	}

	public int getSplineMethod()
	{
		return m_iSplineMethod;
	}
}
