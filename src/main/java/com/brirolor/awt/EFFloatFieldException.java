package com.brirolor.awt;

/**
 * Thrown by EFFloatField.getValue for text that is not an acceptable value. Carries the field
 * and the reason, so a caller can report it and refocus the field.
 */
public class EFFloatFieldException extends Exception
{
	/**
	 * The text is not a number.
	 */
	public static final int NOT_A_NUMBER = 1;

	/**
	 * The number lies outside the field's range.
	 */
	public static final int OUT_OF_RANGE = 2;

	private EFFloatField m_field;
	private int m_errorCode;

	public EFFloatFieldException(EFFloatField aField, int aErrorCode, String aMsg)
	{
		super(aMsg);
		m_field = aField;
		// The code tells the two cases apart, and getMessage gives the text that getValue built to
		// show the user.
		m_errorCode = aErrorCode;
	}

	/**
	 * NOT_A_NUMBER or OUT_OF_RANGE.
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}

	public EFFloatField getFloatField()
	{
		return m_field;
	}
}
