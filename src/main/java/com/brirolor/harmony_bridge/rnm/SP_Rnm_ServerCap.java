/*
 * Decodes a server capability reply: four 32-bit words from kDataOffset, then a string at
 * kDataOffset + 16. The string's length comes from getThisStringLength and its text from
 * TranslationPlusMap.
 */
package com.brirolor.harmony_bridge.rnm;

public class SP_Rnm_ServerCap extends SP_S_Rnm
{
	protected int m_deviceType;
	protected int m_tnRotation; 
	protected int m_platform;
	protected int m_newArchive;
	protected String		m_cwsSetupKey;

	public SP_Rnm_ServerCap(byte[] in)
	{
		super(in);

		int ptr = kDataOffset;

		m_deviceType = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;	
		m_tnRotation = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_platform = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;	
		m_newArchive = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;	

		// The string is read in place after the fourth word, and ptr is not advanced past it
		// because no later field is read.
		int len = getThisStringLength(in, ptr);
		m_cwsSetupKey = TranslationPlusMap(in, ptr, len);
	}

	public String getCwsSetupKey() { return m_cwsSetupKey; }
	public int getRotationFlag() { return m_tnRotation; }
	public int getNewArchive() { return m_newArchive; }
	public int getPlatform() { return m_platform; }
}
