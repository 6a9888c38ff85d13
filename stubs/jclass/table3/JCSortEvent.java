/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: a sort made by clicking a column label. getNewRows()
 * gives the new order: element i is the data row now shown at position i.
 */
package jclass.table3;

import java.util.EventObject;

public class JCSortEvent extends EventObject
{
	private final int[] m_columns;
	private final int[] m_newRows;

	public JCSortEvent(Object source, int[] columns, int[] newRows)
	{
		super(source);
		m_columns = columns;
		m_newRows = newRows;
	}

	public int[] getColumns()
	{
		return m_columns;
	}

	public int[] getNewRows()
	{
		return m_newRows;
	}
}
