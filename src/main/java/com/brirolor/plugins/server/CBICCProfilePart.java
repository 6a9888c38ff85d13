/*
 * Holds raw profile bytes, null until setProfileData; the array is stored and handed back as is,
 * without copying.
 */
package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

/**
 * The bytes of an ICC profile ("ICCP").
 */
public class CBICCProfilePart extends EFDataPart
{
	private byte[] m_tProfileData = null;

	public CBICCProfilePart()
	{
		super("ICCP");
	}

	public byte[] getProfileData()
	{
		return m_tProfileData;
	}

	public void setProfileData(byte[] tData)
	{
		m_tProfileData = tData;
	}
}
