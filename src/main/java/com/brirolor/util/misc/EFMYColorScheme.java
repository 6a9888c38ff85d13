package com.brirolor.util.misc;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Fixed gray control palette. The text colors follow the system colors.
 */
public class EFMYColorScheme implements EFColorSchemeIntf {

	// To be used with static text, the text canvas, etc.
	public Color getTextBackColor()		{ return SystemColor.window; }
	public Color getTextColor()			{ return SystemColor.textText; }
	public Color getInactiveTextBack()	{ return Color.lightGray; }
	
	// To be used with buttons, labels, scrollbars, the scrollpane, the dashboard, etc.
	public Color getControlColor()			{ return Color.gray; }
	public Color getControlText()			{ return Color.white; }
	public Color getInactiveControlText()	{ return Color.lightGray; }
	/**
	 * Derived from getControlColor, so a subclass that overrides it also changes the highlight and
	 * shadow.
	 */
	public Color getControlHighlight()		{ return getControlColor().brighter(); }
	public Color getControlShadow()			{ return getControlColor().darker(); }
}
