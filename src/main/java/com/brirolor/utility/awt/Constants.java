/*
 * Holds the fixed control sizes and the font settings of the AWT tools. The static block builds
 * the three shared fonts from the family and style fields. setPreferredJFont changes the family
 * and then rebuilds them, so the font fields then point to new Font objects. Fonts that were read
 * out before the switch stay as they were.
 */
package com.brirolor.utility.awt;

import java.awt.Dimension;
import java.awt.Font;

/**
 * The preferred fonts and control sizes of the AWT tools.
 */
public class Constants
{
	public static final Dimension kPreferredButtonSizeTiny = new Dimension(50, 25);
	public static final Dimension kPreferredButtonSizeSmall = new Dimension(80, 25);
	public static final Dimension kPreferredButtonSizeMedium = new Dimension(110, 25);
	public static final Dimension kPreferredButtonSizeLarge = new Dimension(140, 25);
	public static final Dimension kPreferredButtonSizeLarger = new Dimension(170, 25);
	public static final Dimension kPreferredButtonSizeLargest = new Dimension(240, 25);
	public static final Dimension kPreferredButtonSizeHuge = new Dimension(300, 25);

	public static final Dimension kPreferredChoiceSizeMedium = new Dimension(200, 25);
	public static final Dimension kPreferredEditTextSizeTiny = new Dimension(50, 25);
	public static final Dimension kPreferredDialogSizeLarge = new Dimension(400, 280);

	public static final int mFontSize10 = 10;
	public static final int mFontSize11 = 11;
	public static final int mFontSize12 = 12;

	public static String mPreferredFontFamily = "Dialog";
	public static int mPreferredFontStyleBold = Font.BOLD;
	public static int mPreferredFontStyleForButtons = Font.PLAIN;

	public static Font mPreferredFontForButtons;
	public static Font mPreferredFontForChoices;
	public static Font mPreferredFontForLabels;

	/**
	 * Comes after the field initializers in the source, so makeFonts sees the default family and
	 * styles.
	 */
	static
	{
		makeFonts();
	}

	/**
	 * Switches to a font family that has the Japanese characters.
	 */
	public static void setPreferredJFont()
	{
		mPreferredFontFamily = "Osaka";
		// makeFonts does not read this field; it only matters to code that reads it directly.
		mPreferredFontStyleBold = Font.PLAIN;
		makeFonts();
	}

	private static void makeFonts()
	{
		// Only the button font takes a style from a field; the choice and label fonts are always
		// plain, and all three are 12 point.
		mPreferredFontForButtons = new Font(mPreferredFontFamily, mPreferredFontStyleForButtons, mFontSize12);
		mPreferredFontForChoices = new Font(mPreferredFontFamily, Font.PLAIN, mFontSize12);
		mPreferredFontForLabels = new Font(mPreferredFontFamily, Font.PLAIN, mFontSize12);
	}
}
