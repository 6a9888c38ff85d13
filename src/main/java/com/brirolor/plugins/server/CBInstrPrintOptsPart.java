package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

/**
 * The measurement page layout of an instrument for the chosen print options: number of strips
 * and of patches ("IPOP").
 */
public class CBInstrPrintOptsPart extends EFDataPart
{
	private int m_iNumStrips;
	private int m_iNumPatches;

	/**
	 * Both counts are kept as given, with no check for zero or negative values.
	 */
	public CBInstrPrintOptsPart(int iNumStrips, int iNumPatches)
	{
		super("IPOP");
		m_iNumStrips = iNumStrips;
		m_iNumPatches = iNumPatches;
	}

	public int getNumStrips()
	{
		return m_iNumStrips;
	}

	public int getNumPatches()
	{
		return m_iNumPatches;
	}
}
