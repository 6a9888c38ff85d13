/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: the base of a table data source. It remembers the
 * Tables that show it, so a subclass calls fireTableDataChanged() after changing its rows or
 * columns and they redraw. Labels default to none.
 */
package jclass.table3;

import java.util.Vector;

public abstract class TableDataSupport implements TableData
{
	private transient Vector m_tables = new Vector();

	public Object getTableColumnLabel(int column)
	{
		return null;
	}

	public Object getTableRowLabel(int row)
	{
		return null;
	}

	/**
	 * Tells every Table showing this data that it has changed.
	 */
	public void fireTableDataChanged()
	{
		for (int i = 0; i < m_tables.size(); i++)
			((Table)m_tables.elementAt(i)).dataChanged();
	}

	void addTable(Table aTable)
	{
		if (!m_tables.contains(aTable))
			m_tables.addElement(aTable);
	}

	void removeTable(Table aTable)
	{
		m_tables.removeElement(aTable);
	}
}
