/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: what a Table reads from its data source. Items and
 * labels may be Strings, Images or null (an empty cell).
 */
package jclass.table3;

public interface TableData
{
	int getNumRows();

	int getNumColumns();

	Object getTableDataItem(int row, int column);

	Object getTableColumnLabel(int column);

	Object getTableRowLabel(int row);
}
