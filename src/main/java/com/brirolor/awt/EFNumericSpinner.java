package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import symantec.itools.awt.util.spinner.NumericSpinner;

/**
 * A numeric spinner in the platform's text colours.
 */
public class EFNumericSpinner extends NumericSpinner
{
	public EFNumericSpinner()
	{
		super();
		// Text colours, as for the cells of EFMultiList, rather than the control colours.
		setBackground(EFPlatformUtils.getTextBackColor());
		setForeground(EFPlatformUtils.getTextColor());
	}
}
