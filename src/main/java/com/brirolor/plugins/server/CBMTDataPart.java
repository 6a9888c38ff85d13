package com.brirolor.plugins.server;

import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.util.datasrv.EFDataPart;

/**
 * Color values of one colorant (color id) to be converted by the server ("MTDT").
 */
public class CBMTDataPart extends EFDataPart
{
	private int m_iColorID;
	private s_color_convert m_tData;

	/**
	 * tData is held by reference. getData returns that same object, so changes to it show in the
	 * part.
	 */
	public CBMTDataPart(int iColorID, s_color_convert tData)
	{
		super("MTDT");
		m_iColorID = iColorID;
		m_tData = tData;
	}

	public int getColorID()
	{
		return m_iColorID;
	}

	public s_color_convert getData()
	{
		return m_tData;
	}
}
