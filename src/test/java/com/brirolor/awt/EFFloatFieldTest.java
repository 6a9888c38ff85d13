/*
 * Checks EFFloatField's range check, its error for text that is not a number, and restoring the
 * value last committed. Each test gets a new field with the same range and format, so no state
 * passes between tests.
 */
package com.brirolor.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb): the field is an AWT text field.
 */
public class EFFloatFieldTest
{
	private EFFloatField m_field;

	@Before
	public void setUp()
	{
		m_field = new EFFloatField(4, 0.01, 3.0);
		// English symbols make the decimal separator '.' whatever the default locale, so "3.01"
		// parses and the pattern "0.0#" writes 1.5 back as "1.5".
		m_field.setFormat(new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.ENGLISH)));
	}

	@Test
	public void valuesOutsideTheRangeFailWithCodeTwo() throws Exception
	{
		m_field.setText("3.0");
		// 3.0 is accepted, so the upper bound is inclusive; 3.01, just above it, throws with code
		// 2 and the exception names this field.
		assertEquals(3.0, m_field.getValue(), 0.0);

		m_field.setText("3.01");
		try
		{
			m_field.getValue();
			fail("3.01 is above the range");
		}
		catch (EFFloatFieldException e)
		{
			assertEquals(2, e.getErrorCode());
			assertSame(m_field, e.getFloatField());
		}
	}

	@Test
	public void textThatIsNotANumberFailsWithAnotherCode()
	{
		m_field.setText("1.5x");
		try
		{
			m_field.getValue();
			fail("1.5x is not a number");
		}
		catch (EFFloatFieldException e)
		{
			assertEquals(EFFloatFieldException.NOT_A_NUMBER, e.getErrorCode());
		}
	}

	@Test
	public void restoreBringsBackTheCommittedValue()
	{
		m_field.setValue(1.5);
		// setValue commits the value and leaves the field clean; typing other text makes it dirty
		// until restore puts the committed text back.
		assertFalse(m_field.isDirty());

		m_field.setText("7");
		assertTrue(m_field.isDirty());

		m_field.restore();
		assertEquals("1.5", m_field.getText());
		assertFalse(m_field.isDirty());
	}
}
