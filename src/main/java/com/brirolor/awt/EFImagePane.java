package com.brirolor.awt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * A panel that shows an image at its top left corner, under any components put into it.
 */
public class EFImagePane extends Panel
{
	private Image m_image;

	public EFImagePane()
	{
	}

	public void setImage(Image aImage)
	{
		m_image = aImage;
		repaint();
	}

	public void paint(Graphics g)
	{
		if (m_image != null)
			g.drawImage(m_image, 0, 0, this);
		// The image is drawn first, so the components that super.paint draws lie on top of it.
		super.paint(g);
	}
}
