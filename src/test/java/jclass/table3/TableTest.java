package jclass.table3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

public class TableTest
{
	private static final String[] NAMES = { "b", "a", "c" };

	private static Table newTable()
	{
		Table table = new Table();
		table.setRowLabelDisplay(false);
		table.setMode(1);
		table.setColumnLabelSort(true);
		table.setDataSource(new TableDataSupport() {
			public int getNumRows()
			{
				return NAMES.length;
			}

			public int getNumColumns()
			{
				return 2;
			}

			public Object getTableDataItem(int row, int column)
			{
				return (column == 0) ? NAMES[row] : Integer.valueOf(row);
			}
		});
		table.setSize(300, 200);
		table.doLayout();
		return table;
	}

	private static void press(Table table, int x, int y)
	{
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	/** y in the middle of the shown row (0 = first row below the labels) */
	private static int rowY(Table table, int aRow)
	{
		return 2 + table.getRowPixelHeight(-1) + aRow * table.getRowPixelHeight(0)
				+ table.getRowPixelHeight(0) / 2;
	}

	@Test
	public void clickingALabelSortsAscendingThenDescending()
	{
		Table table = newTable();
		final Vector orders = new Vector();
		table.addSortListener(new JCSortListener() {
			public void sort(JCSortEvent ev)
			{
				assertArrayEquals(new int[] { 0 }, ev.getColumns());
				orders.addElement(ev.getNewRows());
			}
		});

		press(table, 20, 5);
		press(table, 20, 5);

		assertEquals(2, orders.size());
		assertArrayEquals(new int[] { 1, 0, 2 }, (int[])orders.elementAt(0));
		assertArrayEquals(new int[] { 2, 0, 1 }, (int[])orders.elementAt(1));
	}

	@Test
	public void clickSelectsTheDataRowShownThereUnlessRefused()
	{
		Table table = newTable();
		press(table, 20, 5);	// sorted: a(1), b(0), c(2)
		final Vector ends = new Vector();
		table.addSelectListener(new JCSelectListener() {
			public void selectBegin(JCSelectEvent ev)
			{
				if (ev.getRow() == 2)
					ev.setAllowSelection(false);
			}

			public void selectEnd(JCSelectEvent ev)
			{
				ends.addElement(Integer.valueOf(ev.getRow()));
			}
		});

		press(table, 150, rowY(table, 0));
		Vector sel = table.getSelectedCells();
		assertEquals(1, sel.size());
		assertEquals(1, ((JCCellRange)sel.firstElement()).start_row);

		press(table, 150, rowY(table, 2));	// data row 2 is refused
		assertEquals(1, ((JCCellRange)table.getSelectedCells().firstElement()).start_row);
		assertEquals(1, ends.size());

		table.setSelectedCells((Vector)null);
		assertTrue(table.getSelectedCells().isEmpty());
	}
}
