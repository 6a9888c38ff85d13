/*
 * Draws a two-ring bevelled border around a container and then paints its children over it. paint
 * draws the outer ring in the shadow and highlight colours, shrinks the rectangle by the outer
 * insets and draws the inner ring in a darker shade; getBorderSettings reports the combined
 * thickness so callers can keep children clear of it.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A container drawn with a two-line raised border (as the calibrator's CBRaisedRect); its
 * children are painted over it.
 */
public class ICRaisedRect extends Container
{
	
	private Insets OutBorder;
	private Insets InBorder;
	
	private Color OHC;
	private Color OLC;
	private Color IHC;
	private Color ILC;
	
	public ICRaisedRect()
	{
		super();
		OutBorder = new Insets(1,1,1,1);
		InBorder = new Insets(1,1,1,1);
		
		OHC = EFPlatformUtils.getControlShadow();
		OLC = EFPlatformUtils.getControlHighlight();
		
		// Both inner colours are the same darker shade, so the inner ring reads as one dark
		// outline.
		IHC = OHC.darker();
		ILC = IHC;
	}
	
	public Insets getBorderSettings()
	{
		// Sums both rings on each side; with the default 1-pixel insets every side is 2 pixels
		// thick.
		return new Insets(OutBorder.top+InBorder.top, OutBorder.left+InBorder.left,
							OutBorder.bottom+InBorder.bottom, OutBorder.right+InBorder.right);
	}
	
	public void paint(Graphics g)
	{
		Rectangle rect;
		Dimension dim = getSize();
		
		// Width-1 and height-2 are given because drawBorder treats rect.width and rect.height as
		// the right and bottom coordinates, not as sizes.
		rect = new Rectangle(0, 0, dim.width-1, dim.height-2);
		
		drawBorder(g, OutBorder, rect, OHC, OLC);

		rect = new Rectangle(rect.x+OutBorder.left, rect.y+OutBorder.top,
							rect.width-OutBorder.left, rect.height-OutBorder.top);

		drawBorder(g, InBorder, rect, IHC, ILC);

		super.paint(g);
	}

	/**
	 * Draws one line per inset pixel on each side, stepping inward; the ratio a moves the line
	 * ends inward to mitre the corners, for example with top and right insets of 2 the second top
	 * line runs from x+1 to width-1.
	 */
	public void drawBorder(Graphics g, Insets aIns, Rectangle aRect, Color aHiClr, Color aLowClr)
	{
		double a; 	

		g.setColor(aHiClr);

		for (int ii=0;ii<aIns.top;++ii)
		{
			a = (double)aIns.right/aIns.top;
			g.drawLine(aRect.x+(int)(ii*a), aRect.y+ii, 
						aRect.width-(int)(ii*a), aRect.y+ii);
		}

		for (int ii=0;ii<aIns.left;++ii)
		{
			a = (double)aIns.bottom/aIns.left;			
			g.drawLine(aRect.x+ii, aRect.y+(int)(ii*a),
						aRect.x+ii, aRect.height-(int)(ii*a)); 			
		}

		g.setColor(aLowClr);

		for (int ii=0;ii<aIns.right;++ii)
		{
			a = (double)aIns.top/aIns.right;
			g.drawLine(aRect.width-ii, aRect.y+(int)(ii*a),
						aRect.width-ii, aRect.height-(int)(ii*a)); 			
		}

		for (int ii=0;ii<aIns.bottom;++ii)
		{
			a = (double)aIns.left/aIns.bottom;
			g.drawLine(aRect.x+(int)(ii*a), aRect.height-ii,
						aRect.width-(int)(ii*a), aRect.height-ii); 			
		}
	}
}
