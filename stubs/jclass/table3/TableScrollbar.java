/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: one of a Table's two scroll bars; getComponent()
 * hands out the Swing scroll bar itself so callers can colour it.
 */
package jclass.table3;

import java.awt.Component;

import javax.swing.JScrollBar;

public class TableScrollbar
{
	private final JScrollBar m_bar;

	TableScrollbar(int anOrientation)
	{
		m_bar = new JScrollBar(anOrientation);
	}

	public Component getComponent()
	{
		return m_bar;
	}

	JScrollBar getBar()
	{
		return m_bar;
	}
}
