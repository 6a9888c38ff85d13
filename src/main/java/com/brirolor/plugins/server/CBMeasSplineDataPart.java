package com.brirolor.plugins.server;

/**
 * The measured curves of a measurement ("MSPL").
 */
public class CBMeasSplineDataPart extends CBSplineDataPart
{
	/**
	 * Unlike CBCustSplineDataPart, it keeps no spline method.
	 */
	public CBMeasSplineDataPart()
	{
		super("MSPL");
	}
}
