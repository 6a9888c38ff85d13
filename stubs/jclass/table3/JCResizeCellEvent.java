/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: a column being resized by dragging its border. A
 * listener may refuse the resize or set another new width; the Table applies what is left.
 */
package jclass.table3;

import java.util.EventObject;

public class JCResizeCellEvent extends EventObject
{
	private final int m_column;
	private int m_newWidth;
	private boolean m_allow = true;

	public JCResizeCellEvent(Object source, int column, int newWidth)
	{
		super(source);
		m_column = column;
		m_newWidth = newWidth;
	}

	public int getColumn()
	{
		return m_column;
	}

	public int getNewColumnWidth()
	{
		return m_newWidth;
	}

	public void setNewColumnWidth(int aWidth)
	{
		m_newWidth = aWidth;
	}

	public void setAllowResize(boolean bAllow)
	{
		m_allow = bAllow;
	}

	public boolean isAllowResize()
	{
		return m_allow;
	}
}
