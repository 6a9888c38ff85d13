package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

import java.util.Vector;

/**
 * Attributes of the print device ("DVAT"): the color models it prints in.
 */
public class CBDeviceAttributePart extends EFDataPart
{
	private Vector m_tColorModels;

	/**
	 * Keeps the caller's vector itself, so later changes to it show through getColorModels.
	 */
	public CBDeviceAttributePart(Vector tColorModels)
	{
		super("DVAT");
		m_tColorModels = tColorModels;
	}

	public Vector getColorModels()
	{
		return m_tColorModels;
	}
}
