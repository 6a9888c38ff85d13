package com.brirolor.plugins.server.flamingo;

/**
 * A server key with its (display) value, written "key=value" by the server.
 */
public class CBFlamingoKey
{
	private String m_sKey;
	private String m_sValue;
	/** false when the key came from the server as UTF-8 text, which is not a localizable key */
	private boolean m_bLocalizable;

	/**
	 * Leaves both key and value null, so toString of such a key returns null.
	 */
	public CBFlamingoKey()
	{
		this(null, null, true);
	}

	/**
	 * Splits "key=value" at the first '='; with no '=' the whole text is the key.
	 */
	public CBFlamingoKey(String sKeyValue)
	{
		this(CBFlamAPIUtils.extractKeyPart1(sKeyValue), CBFlamAPIUtils.extractKeyPart2(sKeyValue), true);
	}

	public CBFlamingoKey(String sKey, String sValue)
	{
		this(sKey, sValue, true);
	}

	/**
	 * All other constructors end here, and only this one can set bLocalizable to false.
	 */
	public CBFlamingoKey(String sKey, String sValue, boolean bLocalizable)
	{
		m_sKey = sKey;
		m_sValue = sValue;
		m_bLocalizable = bLocalizable;
	}

	public String getKey()
	{
		return m_sKey;
	}

	public void setKey(String sKey)
	{
		m_sKey = sKey;
	}

	public String getValue()
	{
		return m_sValue;
	}

	/**
	 * "key=value", or the key alone when there is no value.
	 */
	public String toString()
	{
		// A null key with a value prints as "null=value".
		if (m_sValue == null)
			return m_sKey;
		return m_sKey + "=" + m_sValue;
	}
}
