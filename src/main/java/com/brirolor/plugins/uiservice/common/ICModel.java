package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.misc.EFPrefManagerIntf;

import java.awt.Image;
import java.util.Vector;

import jclass.table3.TableDataSupport;

/**
 * Table model over a list of profiles (ICFile). Subclasses give the cells and column labels
 * (getICDataItem, getICColumnLabel). The sorting column, its order and the column widths are
 * kept in the preferences under a key of the model (getPrefKey).
 */
public abstract class ICModel extends TableDataSupport
{
	private EFPrefManagerIntf m_prefMgr;
	/**
	 * Replaced, not cleared, by setFiles and setNewRows, so a vector taken from getFiles earlier
	 * stops tracking the model.
	 */
	private Vector m_files = new Vector();
	/**
	 * -1 means no sorting column; an order of true means ascending.
	 */
	private int m_sortingColumn = -1;
	private boolean m_sortingOrder = true;

	public ICModel(EFPrefManagerIntf aPrefMgr)
	{
		m_prefMgr = aPrefMgr;
	}

	public abstract Object getICDataItem(int aRow, int aColumn);

	public abstract Object getICColumnLabel(int aColumn);

	public Object getTableDataItem(int aRow, int aColumn)
	{
		return getICDataItem(aRow, aColumn);
	}

	public Object getTableColumnLabel(int aColumn)
	{
		return getICColumnLabel(aColumn);
	}

	public int getNumRows()
	{
		return getNumFiles();
	}

	// ------------------------------------------------------------------
	// Files

	public int getNumFiles()
	{
		return m_files.size();
	}

	/**
	 * The file at the index, null where the index has no file (a table's selection left past the
	 * last row by a delete).
	 */
	public ICFile getFile(int aIndex)
	{
		return (aIndex >= 0 && aIndex < m_files.size()) ? (ICFile)m_files.elementAt(aIndex) : null;
	}

	public Vector getFiles()
	{
		return m_files;
	}

	public void setFiles(Vector aFiles)
	{
		// The vector is stored as passed, not copied, so the caller and the model share it.
		m_files = aFiles;
		filesChanged();
	}

	public void setFileAt(int aIndex, ICFile aFile)
	{
		m_files.setElementAt(aFile, aIndex);
		filesChanged();
	}

	public void addFile(ICFile aFile)
	{
		m_files.addElement(aFile);
		filesChanged();
	}

	protected void removeFileAt(int aIndex)
	{
		m_files.removeElementAt(aIndex);
		filesChanged();
	}

	/**
	 * True when a file of this model has the description.
	 */
	public boolean isFileDescExists(String aDescription)
	{
		for (int ii = 0; ii < m_files.size(); ii++)
		{
			// Indexes stay in range, so getFile never returns null here; null descriptions never
			// match.
			String desc = getFile(ii).getDescription();
			if (desc != null && desc.equals(aDescription))
				return true;
		}
		return false;
	}

	/**
	 * Called after the file list changed; redraws the tables showing the model.
	 */
	protected void filesChanged()
	{
		fireTableDataChanged();
	}

	// ------------------------------------------------------------------
	// Sorting

	public int getSortingColumn()
	{
		return m_sortingColumn;
	}

	public boolean getSortingOrder()
	{
		return m_sortingOrder;
	}

	/**
	 * Sorts the files by the cells of a column, ascending when aOrder is set: empty cells first,
	 * then images, then texts (ignoring case). Returns true, as the model has sorted itself.
	 */
	public boolean doSort(int aColumn, boolean aOrder)
	{
		m_sortingColumn = aColumn;
		m_sortingOrder = aOrder;

		// Keys are read once per row before any reordering, so getSortKey always sees the old
		// order.
		int num = getNumFiles();
		Object[] items = new Object[num];
		Integer[] rows = new Integer[num];
		for (int ii = 0; ii < num; ii++)
		{
			items[ii] = getSortKey(ii, aColumn);
			rows[ii] = Integer.valueOf(ii);
		}
		final Object[] cells = items;
		final boolean ascending = aOrder;
		// Arrays.sort on objects is stable, so rows with equal cells keep their current order;
		// descending only negates the comparison.
		java.util.Arrays.sort(rows, new java.util.Comparator() {
			public int compare(Object a, Object b)
			{
				int result = compareItems(cells[((Integer)a).intValue()], cells[((Integer)b).intValue()]);
				return ascending ? result : -result;
			}
		});
		int[] newRows = new int[num];
		for (int ii = 0; ii < num; ii++)
			newRows[ii] = rows[ii].intValue();
		setNewRows(newRows);
		return true;
	}

	/**
	 * What a row is sorted by in a column: its cell.
	 */
	protected Object getSortKey(int aRow, int aColumn)
	{
		return getICDataItem(aRow, aColumn);
	}

	private static int compareItems(Object a, Object b)
	{
		// Ranks are empty 0, image 1 and anything else 2. Two images, or two empty cells, compare
		// equal.
		int ra = (a == null) ? 0 : ((a instanceof Image) ? 1 : 2);
		int rb = (b == null) ? 0 : ((b instanceof Image) ? 1 : 2);
		if (ra != rb || ra < 2)
			return ra - rb;
		// Same-class values such as dates keep their natural order. Strings and mixed types
		// compare by text ignoring case, e.g. "abc" before "ABD".
		if (a instanceof Comparable && a.getClass() == b.getClass() && !(a instanceof String))
			return ((Comparable)a).compareTo(b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/**
	 * Puts the files in a new order: element i of aRows is the old index of the file now at i.
	 */
	public void setNewRows(int[] aRows)
	{
		// A new vector is filled, so old indexes stay valid while reading. aRows must hold each
		// old index exactly once, or files are lost or doubled.
		Vector newFiles = new Vector(aRows.length);
		for (int ii = 0; ii < aRows.length; ii++)
			newFiles.addElement(m_files.elementAt(aRows[ii]));
		m_files = newFiles;
		filesChanged();
	}

	// ------------------------------------------------------------------
	// Preferences

	/**
	 * The preference key under which this model keeps its table settings.
	 */
	protected String getPrefKey()
	{
		// Defaults to the class name, e.g. "<class name>.ColWidths", so each subclass keeps
		// separate settings.
		return getClass().getName();
	}

	public int[] loadColWidths()
	{
		Object obj = getPref("ColWidths");
		// Saved widths whose count differs from the current column count are ignored, giving null.
		if (obj instanceof int[] && ((int[])obj).length == getNumColumns())
			return (int[])obj;
		return null;
	}

	public void saveColWidths(int[] aWidths)
	{
		setPref("ColWidths", aWidths);
	}

	/**
	 * -1 when no sorting column was saved.
	 */
	public int loadSortingColumn()
	{
		Object obj = getPref("SortingColumn");
		return (obj instanceof Integer) ? ((Integer)obj).intValue() : -1;
	}

	public void saveSortingColumn(int aColumn)
	{
		setPref("SortingColumn", Integer.valueOf(aColumn));
	}

	public boolean loadSortingOrder()
	{
		Object obj = getPref("SortingOrder");
		return (obj instanceof Boolean) ? ((Boolean)obj).booleanValue() : true;
	}

	public void saveSortingOrder(boolean aOrder)
	{
		setPref("SortingOrder", Boolean.valueOf(aOrder));
	}

	private Object getPref(String aName)
	{
		// Without a preference manager the loads give their defaults and the saves do nothing.
		return (m_prefMgr == null) ? null : m_prefMgr.getPref(getPrefKey() + "." + aName);
	}

	private void setPref(String aName, Object aValue)
	{
		if (m_prefMgr != null)
			m_prefMgr.setPref(getPrefKey() + "." + aName, aValue);
	}
}
