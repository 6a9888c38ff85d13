package com.brirolor.utility.awt;

import com.brirolor.utility.VariousOSUtils;

import java.awt.Color;

/**
 * The colours the AWT tools paint with.
 */
public class StandardPalette
{
	/**
	 * Background of windows and panels.
	 */
	public static Color SP_BACKGROUND;

	/**
	 * A very light background, e.g. of open rows.
	 */
	public static Color SP_VERYLIGHT_BK;

	/**
	 * The grey of bars, e.g. group headers.
	 */
	public static Color SP_GRAY_BAR_C;

	static
	{
		// Runs at class load, so the fields are set before any code can read them.
		setColors();
	}

	/**
	 * Sets the colours for the platform.
	 */
	public static void setColors()
	{
		// Calling this again replaces the Color objects; anything holding the old ones keeps the
		// old colours.
		if (VariousOSUtils.isMacOS())
			SP_BACKGROUND = new Color(221, 221, 221);
		else
			SP_BACKGROUND = new Color(212, 208, 200);
		SP_VERYLIGHT_BK = new Color(245, 245, 245);
		SP_GRAY_BAR_C = new Color(187, 187, 187);
	}
}
