package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Thrown when a setting-group constraint cannot be resolved; carries the setting
 * (heading spec, item spec) that caused it.
 */
public class ICUIConstrainException extends Exception
{
	private EFDataSpec[] m_constrain;

	public ICUIConstrainException(String aMsg, EFDataSpec[] aConstrain)
	{
		super(aMsg);
		m_constrain = aConstrain;
	}

	/**
	 * The array is stored and returned as passed, so changes by the caller show through.
	 */
	public EFDataSpec[] getConstrain()
	{
		return m_constrain;
	}
}
