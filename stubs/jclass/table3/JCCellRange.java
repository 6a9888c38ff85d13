/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: a block of cells from (start_row, start_column) to
 * (end_row, end_column), both corners included.
 */
package jclass.table3;

public class JCCellRange
{
	public int start_row;
	public int start_column;
	public int end_row;
	public int end_column;

	public JCCellRange(int aStartRow, int aStartColumn, int anEndRow, int anEndColumn)
	{
		start_row = aStartRow;
		start_column = aStartColumn;
		end_row = anEndRow;
		end_column = anEndColumn;
	}

	boolean containsRow(int aRow)
	{
		return aRow >= Math.min(start_row, end_row) && aRow <= Math.max(start_row, end_row);
	}
}
