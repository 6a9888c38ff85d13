/*
 * Paints its text turned by EFImageRotater.rotate90Degree and centered in the component. The first
 * paint renders the string into an offscreen image sized by the current font metrics, rotates it
 * and caches it. Later paints reuse the cached image, so text, font or color changes made after
 * the first paint do not appear.
 */
package com.brirolor.swing;

import com.brirolor.awt.EFImageRotater;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class VTextCanvas extends JComponent
{
	private String m_text;
	private Image m_image;
	private Dimension m_imgSize;
	
	public VTextCanvas(String aText)
	{
		m_text =aText;
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		int width, height;
		int x, y;
		
		if (m_image == null)
		{
			FontMetrics fm =g.getFontMetrics();
			width =fm.stringWidth(m_text);
			height =fm.getHeight();
		
			getSize();

			m_image =createImage(width, height);
			Graphics imageG =m_image.getGraphics();
			
			imageG.setColor(getBackground());
			imageG.fillRect(0, 0, width, height);
			imageG.setColor(getForeground());
			imageG.setFont(getFont());
			
			x =0;
			y =fm.getAscent();
			imageG.drawString(m_text, x, y);
			imageG.dispose();

			m_image = EFImageRotater.rotate90Degree(m_image, width, height);
			
			// Rotation swaps the axes, so the cached image is the text's height wide and its width
			// tall.
			m_imgSize =new Dimension(height, width);
		}
		
		Dimension dim =getSize();
		// The offsets turn negative when the component is smaller than the image, which clips the
		// image equally on both sides.
		x =(dim.width -m_imgSize.width) /2;
		y =(dim.height -m_imgSize.height) /2;
		
		g.drawImage(m_image, x, y, this);	
	}
}
