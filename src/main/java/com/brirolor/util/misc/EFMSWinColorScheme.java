package com.brirolor.util.misc;

import java.awt.Color;

/**
 *	A Windows-style color scheme.
 */
public class EFMSWinColorScheme implements EFColorSchemeIntf
{
	/**	The background color for text controls
	*/
	public Color getTextBackColor()
	{	
		return Color.white;
	};
	/**	The foreground color for text controls
	*/
	public Color getTextColor()
	{
		return Color.black;
	}
	/**	The background color of an uneditable text field
	*/
	public Color getInactiveTextBack()
	{
		return Color.lightGray;
	}

	/**	The default color for components
	*/
	public Color getControlColor()		{ return Color.lightGray; };
	
	/**	The default color for component text
	*/
	public Color getControlText()			{ return Color.black; };
	
	/**	The default color for inactive component text
	*/
	private static Color inactiveControlText = new Color(140,140,140);
	/**
	 * One shared static instance serves every scheme object.
	 */
	public Color getInactiveControlText()
	{
		return inactiveControlText;
	};
	
	/**	The default highlight color for components
	*/
	public Color getControlHighlight()	{ return getControlColor().brighter();};
	
	/**	The default shadow color for components
	*/
	public Color getControlShadow()		{ return getControlColor().darker(); };

}
