/*
 * Maps a color space and colorant index to an AWT display color and a localized colorant name, and
 * gives the brightness step and direction per color space. An instance only stores a color space
 * and forwards to the static getColor, while the static methods dispatch on RGB, black-and-white,
 * and treat every other color space value as CMYK. Name lookups fetch localized string arrays on
 * each call.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;

/**
 * @brief This class maps color spaces and colorant indexes
 *        to display colors and colorant names.
 *
 */
 public class CEColorTable
{
	/**
	 * The CMYK default is always replaced, because the constructor calls setColorSpace with its
	 * argument.
	 */
	private int		m_ColorSpace = CBServerDefs.COLORSPACE_CMYK;
		
	public CEColorTable( int aColorSpace )
	{
		setColorSpace(aColorSpace);
	}
		
	public void	setColorSpace( int aColorSpace )
	{
		m_ColorSpace = aColorSpace;
	}
		
	public int getColorSpace()
	{
		return m_ColorSpace;
	}
		
	/**
	 * Uses whatever color space was last set, so a later setColorSpace changes the result for the
	 * same index.
	 */
	public Color	getColor( int aColorIndex )
	{
		return getColor(m_ColorSpace, aColorIndex);
	}

	public static String getColorStr( int aColorSpace, int aColorIndex )
	{
		String	tColorStr = null;

		// Any color space other than RGB or black, including unknown values, takes the CMYK naming
		// path.
		switch (aColorSpace)
		{
			case CBServerDefs.COLORSPACE_RGB : // RGB
				tColorStr = getRGBColorStr(aColorIndex);
				break;
			case CBServerDefs.COLORSPACE_BLACK : // black and white
				tColorStr = getBWColorStr(aColorIndex);
				break;
			default:
				tColorStr = getCMYKColorStr(aColorIndex);
				break;
		}
		
		return tColorStr;
	}

	public static Color	getColor( int aColorSpace, int aColorIndex )
	{
		Color	tColor = null;

		// Same dispatch as getColorStr, so the color and the name for a given space and index
		// follow matching index rules.
		switch (aColorSpace)
		{
			case CBServerDefs.COLORSPACE_RGB : // RGB
				tColor = getRGBColor(aColorIndex);
				break;
			case CBServerDefs.COLORSPACE_BLACK : // black and white
				tColor = getBWColor(aColorIndex);
				break;
			default:
				tColor = getCMYKColor(aColorIndex);
				break;
		}
		
		return tColor;
	}

	private static Color	getRGBColor( int aColorIndex )
	{
		// RGB indexes are one-based: 1 gives red, 2 gives green, and every other index, including
		// 3 and 0, gives blue.
		switch (aColorIndex)
		{
		case 1 :
			return Color.red; 
		case 2 :
			return Color.green;
		default:
			return Color.blue;
		}
	}

	/**
	 * Cyan and magenta are fixed RGB tints here, while getINKJETColor uses the AWT Color.cyan and
	 * Color.magenta constants.
	 */
	private static final Color	cyan = new Color(98, 207, 255);
	private static final Color	magenta = new Color(255, 69, 146);
	private static final Color	yellow = Color.yellow;

	private static Color	getCMYKColor( int aColorIndex )
	{
		// CMYK indexes run from 1 to 4; index 0 or anything above 4 returns red.
		switch (aColorIndex)
		{
		case 1 :
			return cyan;
		case 2 :
			return magenta;
		case 3 :
			return yellow;
		case 4 :
			return Color.black;
		default:
			return Color.red;
		}
	}

	private static Color	getBWColor( int aColorIndex )
	{
		// Black-and-white is zero-based: 0 is black and every other index is white.
		switch (aColorIndex)
		{
		case 0 :
			return Color.black;
		default: // (1)
			return Color.white;
		}
	}
	
	private static Color	getINKJETColor( int aColorIndex )
	{
		// Zero-based over six colorants; index 5 and any out-of-range index give black.
		switch (aColorIndex)
		{
		case 0 :
			return Color.cyan; 
		case 1 :
			return Color.magenta;
		case 2 :
			return Color.yellow;
		case 3 :
			return Color.orange; 
		case 4 :
			return Color.pink;
		default:
			return Color.black;
		}
	}
	
/************************************ getRGBColorStr ************************************/

	private static String	getRGBColorStr( int aColorIndex )
	{
		String [] locString = CEResMgr.getLocalizedStrings( 2 );
		String [] commonString = EFStringResMgr.getLocalizedStrings( 0 );
		
		// Unlike getRGBColor, an out-of-range index returns common string 5 instead of the blue
		// name. For example, index 0 yields that common string here, while getRGBColor(0) yields
		// blue.
		switch (aColorIndex)
		{
		case 1 :
			return locString[0]; // Red 
		case 2 :
			return locString[1]; // Green  
		case 3 :  
			return locString[9]; // Blue
		default:
			return commonString[5];
		}
	}

/************************************ getCMYKColorStr ************************************/

	private static String	getCMYKColorStr( int aColorIndex )
	{
		String [] locString = CEResMgr.getLocalizedStrings( 2 );
		String [] commonString = EFStringResMgr.getLocalizedStrings( 0 );

		switch (aColorIndex)
		{
		case 1 :
			return locString[2]; // Cyan
		case 2 :
			return locString[3]; // Magenta  
		case 3 :  
			return locString[4]; // Yellow
		case 4 :  
			return locString[5]; // Black
		default:
			return commonString[5];
		}
	}

/************************************ getBWColorStr ************************************/

	private static String	getBWColorStr( int aColorIndex )
	{
		String [] locString = CEResMgr.getLocalizedStrings( 2 );
		String [] commonString = EFStringResMgr.getLocalizedStrings( 0 );

		// Index 0 maps to the same entry as CMYK black (5), so black shares one string across both
		// spaces.
		switch (aColorIndex)
		{
		case 0 :
			return locString[5]; // Black   
		case 1 :
			return locString[6]; // White 
		default:
			return commonString[5];
		}
	}

/************************************ getINKJETColorStr ************************************/

	private static String	getINKJETColorStr( int aColorIndex )
	{
		String [] locString = CEResMgr.getLocalizedStrings( 2 );
		String [] commonString = EFStringResMgr.getLocalizedStrings( 0 );

		switch (aColorIndex)
		{
		case 0 :
			return locString[2]; // Cyan
		case 1 :
			return locString[3]; // Magenta  
		case 2 :  
			return locString[4]; // Yellow
		case 3 :  
			return locString[7]; // Orange
		case 4 :  
			return locString[8]; // Pink
		case 5 :  
			return locString[5]; // Black
		default:
			return commonString[5];
		}
	}

	/**
	 * getBrightnessStep( int aColorSpace )
	 * @param aColorSpace - color space
	 * @return the nominal incremental for a colorant
	 */
	public static double getBrightnessStep( int aColorSpace )
	{
		// Every color space gets the same 0.05 step, so the RGB/black case and the default return
		// identical values.
		switch (aColorSpace)
		{
			case CBServerDefs.COLORSPACE_RGB :
			case CBServerDefs.COLORSPACE_BLACK :
				return 0.05;

			default:
				return 0.05;
		}
	}

/************************************ getBrightnessDirection ************************************/

	/**
	     * getBrightnessDirection( int aColorSpace, boolean bIncrease )
	 * @return the direction of the colorant
	 * @param aColorSpace - color space
	 * @param bIncrease - if want color to increase or decrease
	 */
	public static boolean getBrightnessDirection( int aColorSpace, boolean bIncrease )
	{
		// RGB and black return bIncrease unchanged, while CMYK and any other space invert it. For
		// example, getBrightnessDirection(CMYK, true) returns false.
		switch (aColorSpace)
		{
			case CBServerDefs.COLORSPACE_RGB :
			case CBServerDefs.COLORSPACE_BLACK :
				return bIncrease;
		
			default:
				return !bIncrease;
		}
	}
};
