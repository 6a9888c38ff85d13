package com.brirolor.plugins.scan.mt;

import java.awt.Canvas;
import java.awt.Dimension;

// empty canvas with the size of a palette cell
public class CBMTBlank extends Canvas
{
	/**
	 * Same 38 x 16 size as CBMTCell, so a blank holds a cell's place in the palette grid.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension( 38,16 );
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension( 38,16 );
	}
}
