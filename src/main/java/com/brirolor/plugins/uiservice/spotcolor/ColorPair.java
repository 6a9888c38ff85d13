package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;

import java.awt.Color;

/**
 * A CMYK value (0..255 per colorant) with its two screen colors: the ICC-transformed one and the
 * simple ("poor man's") conversion.
 */
public class ColorPair implements Cloneable
{
	public short[] cmyk;
	public Color mICCColor;
	public Color mPoorManColor;

	public ColorPair()
	{
		this((short) 0, (short) 0, (short) 0, (short) 0);
	}

	public ColorPair(short c, short m, short y, short k)
	{
		short[] tCMYK = { c, m, y, k };
		setColors(tCMYK);
	}

	/**
	 * Takes a copy of the given CMYK value and computes both screen colors from it.
	 */
	public void setColors(short[] aCMYK)
	{
		// The copy keeps later changes to the caller's array out of this pair. aCMYK needs at
		// least 4 entries.
		short[] tCMYK = new short[4];
		for (int i = 0; i < 4; i++)
			tCMYK[i] = aCMYK[i];
		cmyk = tCMYK;
		mICCColor = CBSpotData.cmyktorgb(cmyk, false);
		mPoorManColor = CBSpotData.cmyktorgb(cmyk, true);
	}

	/**
	 * Returns the colorant as 0..255; a negative short is read as an unsigned byte.
	 */
	public int getColorant(int i)
	{
		// For example -1 gives 255 and -128 gives 128.
		return (cmyk[i] >= 0) ? cmyk[i] : 256 + cmyk[i];
	}

	public float getColorantAsFloat(int i)
	{
		return CBSpotData.getColorantAsFloat(cmyk, i);
	}

	public Object clone()
	{
		try
		{
			ColorPair tPair = (ColorPair) super.clone();
			// The cmyk array is copied so the clone can change it on its own; the Color objects
			// are immutable and shared.
			tPair.cmyk = cmyk.clone();
			return tPair;
		}
		catch (CloneNotSupportedException e)
		{
			// Unreachable in practice, because the class implements Cloneable.
			return null;
		}
	}
}
