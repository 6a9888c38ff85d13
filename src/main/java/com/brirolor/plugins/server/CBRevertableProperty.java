package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFServerProperty;

/**
 * A server property that remembers its value as of the last commit (as read from or written to
 * the server), so a changed value can be told from the original one.
 */
public class CBRevertableProperty extends EFServerProperty
{
	/**
	 * Null until the first commit, even after a value is set.
	 */
	private Object m_tOrigValue = null;

	public CBRevertableProperty(String sConstKey)
	{
		super(sConstKey);
	}

	public Object getOrigValue()
	{
		return m_tOrigValue;
	}

	/**
	 * The current value becomes the original one.
	 */
	public void commit()
	{
		m_tOrigValue = getValue();
	}
}
