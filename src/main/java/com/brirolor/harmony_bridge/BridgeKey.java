/*
 * Holds a keyword, a scope string and an integer attribute type, set once by the constructor and
 * returned unchanged by the getters.
 */
package com.brirolor.harmony_bridge;

/**
 * Map a Harmony KEY to a Keyword and HarmonyAttribute type.
 */
public class BridgeKey
{
	private String m_sKeyword;
	private String m_sScope;
	private int m_HarmonyAttributeType;

	/**
	 * The attribute type comes second here, between keyword and scope.
	 */
	public BridgeKey (String sKeyword, int HarmonyAttrType, String sScope)
	{
		m_sKeyword 				  = sKeyword;
		m_sScope 					  = sScope;
		m_HarmonyAttributeType= HarmonyAttrType;
	}
	
	public String getKeyword ()
	{
		return m_sKeyword;
	}

	public String getHarmonyScope ()
	{
		return m_sScope;
	}

	public int getHarmonyAttrType ()
	{
		return m_HarmonyAttributeType;
	}	
}
