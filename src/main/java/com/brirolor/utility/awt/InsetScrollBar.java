package com.brirolor.utility.awt;

import java.awt.Scrollbar;

/**
 * A scroll bar set inside a panel's edge.
 */
public class InsetScrollBar extends Scrollbar
{
	public InsetScrollBar(int orientation)
	{
		// orientation is Scrollbar.HORIZONTAL or Scrollbar.VERTICAL; the class adds no behaviour
		// to Scrollbar.
		super(orientation);
	}
}
