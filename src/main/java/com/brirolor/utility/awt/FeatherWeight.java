package com.brirolor.utility.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * An area that a container draws and tracks itself, without a component of its own: it has
 * only a location and a size.
 */
public class FeatherWeight
{
	private Point mLocation = new Point(0, 0);
	private Dimension mSize = new Dimension(0, 0);

	public Point getLocation()
	{
		// Getters and setters copy the point or size, so a caller can't move or resize the area
		// through an object it holds.
		return new Point(mLocation);
	}

	public void setLocation(Point p)
	{
		mLocation = new Point(p);
	}

	public Dimension getSize()
	{
		return new Dimension(mSize);
	}

	public void setSize(int width, int height)
	{
		mSize = new Dimension(width, height);
	}

	public void setSize(Dimension d)
	{
		mSize = new Dimension(d);
	}

	public Dimension getPreferredSize()
	{
		// The preferred size is simply the current size.
		return getSize();
	}

	/**
	 * Draws nothing; subclasses draw themselves.
	 */
	public void paint(Graphics g)
	{
	}
}
