package com.brirolor.plugins.server;

/**
 * The maximum densities of a measurement before any change ("ODMX").
 */
public class CBOrigDMaxDataPart extends CBDMaxDataPart
{
	/**
	 * Same layout as CBDMaxDataPart, under the part ID ODMX.
	 */
	public CBOrigDMaxDataPart(int iColorSpace)
	{
		super("ODMX", iColorSpace);
	}
}
