package com.brirolor.awt;

import java.awt.TextField;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Text field for a number within a range. The field keeps the last committed text: isDirty
 * tells whether the text has changed since, restore puts it back, commit takes the present text.
 */
public class EFFloatField extends TextField
{
	private double m_min;
	private double m_max;
	private NumberFormat m_format;
	private String m_committed = "";

	/**
	 * @param aColumns width of the field in characters
	 * @param aMin smallest value accepted
	 * @param aMax largest value accepted
	 */
	public EFFloatField(int aColumns, double aMin, double aMax)
	{
		super(aColumns);
		// Bounds given in reverse order are swapped: 10, 0 gives the range 0 to 10.
		m_min = Math.min(aMin, aMax);
		m_max = Math.max(aMin, aMax);
		// The default format follows the default locale, so the decimal separator is that
		// locale's.
		m_format = NumberFormat.getInstance();
	}

	/**
	 * The format values are shown in and read with.
	 */
	public void setFormat(DecimalFormat aFormat)
	{
		m_format = aFormat;
	}

	/**
	 * Shows the value and commits it.
	 */
	public void setValue(double aValue)
	{
		setText(m_format.format(aValue));
		commit();
	}

	/**
	 * Reads the value of the text.
	 *
	 * @exception EFFloatFieldException NOT_A_NUMBER when the text is not a number,
	 * OUT_OF_RANGE when the number is not within getMin() and getMax()
	 */
	public double getValue() throws EFFloatFieldException
	{
		String text = getText().trim();
		ParsePosition pos = new ParsePosition(0);
		Number number = m_format.parse(text, pos);
		// The whole trimmed text must parse: 12abc stops at index 2 and is refused. Empty text is
		// refused as well.
		if (number == null || text.length() == 0 || pos.getIndex() != text.length())
			throw new EFFloatFieldException(this, EFFloatFieldException.NOT_A_NUMBER, "Invalid number: " + text);

		double value = number.doubleValue();
		// Both bounds count as inside the range.
		if (value < m_min || value > m_max)
			throw new EFFloatFieldException(this, EFFloatFieldException.OUT_OF_RANGE,
					"Please enter a value between " + m_format.format(m_min) + " and " + m_format.format(m_max));
		return value;
	}

	public double getMin()
	{
		return m_min;
	}

	public double getMax()
	{
		return m_max;
	}

	/**
	 * True when the text differs from the last committed text.
	 */
	public boolean isDirty()
	{
		// This compares text, not values: 5.0 against a committed 5 is dirty. A new field with
		// empty text is not dirty.
		return !m_committed.equals(getText());
	}

	/**
	 * Makes the present text the committed text.
	 */
	public void commit()
	{
		m_committed = getText();
	}

	/**
	 * Puts the committed text back.
	 */
	public void restore()
	{
		setText(m_committed);
	}
}
