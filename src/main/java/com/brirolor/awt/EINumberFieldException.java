package com.brirolor.awt;

/**
 * Carries the field that failed validation, so a caller can report or refocus it.
 */
public class EINumberFieldException extends Exception
{
	private EINumberField m_NumberField;

	public EINumberFieldException(EINumberField aField, String aMsg)
	{
		super(aMsg);

		m_NumberField = aField;
	}


	/**
	 * use this method if you want to get hold of the EINumberField that caused
	 * this exception
	 */
	public EINumberField getNumberField()
	{
		return m_NumberField;
	}
}
