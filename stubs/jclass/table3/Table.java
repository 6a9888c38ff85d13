/*
 * Stand-in for the outside table library's table (jclass.table3.Table), which no registry serves.
 * Written for this project from its callers (the profile manager's tables): an AWT panel with its
 * own window, so that it draws itself whatever its parent's paint does, that paints the cells of a TableData with a row of column labels, scrolls with two scroll bars,
 * selects rows or cells with the mouse and the Up/Down keys (select events, which a listener may
 * refuse), sorts by a column when its label is clicked (sort event) and resizes a column when the
 * border of its label is dragged (resize events).
 *
 * Row and column indexes in the attribute setters: -1 is the label row or column, -998 all rows or
 * columns (labels included), -997 all cells (labels excluded). The last setting that covers a cell
 * wins. The attribute values are this stand-in's own:
 *   alignment: 3 x vertical + horizontal, vertical 0 top / 1 middle / 2 bottom, horizontal
 *              0 left / 1 centre / 2 right (so 3 is middle left, the default);
 *   border type: 0 none, 1 line (default), 2 etched in, 3 etched out, 4 raised, 5 lowered;
 *   border sides: bits 1 top, 2 left, 4 bottom, 8 right (default 15);
 *   mode: 0 a click selects one cell, 1 a click selects the whole row;
 *   selection policy: 0 none, anything else one range at a time;
 *   scroll bar display: 0 as needed, 1 always, 2 never (attachment and position are kept, but the
 *   bars always sit at the right and bottom edges);
 *   allow cell resize: 0 none, 1 rows, 2 columns, 3 both (only columns can be dragged here);
 *   cursor: a java.awt.Cursor type; clip arrows: nonzero marks text cut off at the cell edge;
 *   pixel width 33001: as wide as the widest label or item of the column.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollBar;

public class Table extends Panel
{
	private static final int LABEL = -1;
	private static final int ALL = -998;
	private static final int ALLCELLS = -997;
	private static final int VARIABLE = 33001;
	private static final int DEFAULT_WIDTH = 100;
	private static final int ROW_LABEL_WIDTH = 40;
	private static final int SB_SIZE = 16;
	private static final int RESIZE_ZONE = 3;

	private TableData m_data;

	// attributes: each a Vector of {row, column, value}
	private Vector m_backgrounds = new Vector();
	private Vector m_foregrounds = new Vector();
	private Vector m_alignments = new Vector();
	private Vector m_borderTypes = new Vector();
	private Vector m_borderSides = new Vector();
	private Color m_selectedBg = SystemColor.textHighlight;
	private Color m_selectedFg = SystemColor.textHighlightText;

	private int m_mode;
	private int m_selectionPolicy = 1;
	private boolean m_columnLabelDisplay = true;
	private boolean m_rowLabelDisplay = true;
	private int m_clipArrows;
	private int m_horizSBAttachment, m_vertSBAttachment, m_horizSBPosition, m_vertSBPosition;
	private int m_horizSBDisplay, m_vertSBDisplay;
	private int m_allowCellResize = 3;
	private boolean m_resizeByLabelsOnly;
	private int m_shadowThickness = 2;
	private int m_cellBorderWidth = 1;
	private boolean m_trackCursor = true;
	private boolean m_columnLabelSort;

	private Hashtable m_widths = new Hashtable();	// Integer column -> Integer width
	private Hashtable m_contentWidths = new Hashtable();	// cache for columns of width 33001

	private Vector m_selected = new Vector();	// of JCCellRange
	private int[] m_viewToData;					// null: rows shown in data order
	private int m_sortColumn = -1;
	private boolean m_sortAscending;

	private int m_topRow;
	private int m_leftPixel;
	private int m_laidOutRows = -1;

	private TableScrollbar m_vertSB = new TableScrollbar(JScrollBar.VERTICAL);
	private TableScrollbar m_horizSB = new TableScrollbar(JScrollBar.HORIZONTAL);

	private Vector m_selectListeners = new Vector();
	private Vector m_sortListeners = new Vector();
	private Vector m_resizeListeners = new Vector();

	// column being dragged
	private int m_resizeColumn = -1;
	private int m_resizeStartX;
	private int m_resizeStartWidth;
	private JCResizeCellEvent m_resizeEvent;

	public Table()
	{
		setFocusable(true);
		setLayout(null);
		add(m_vertSB.getComponent());
		add(m_horizSB.getComponent());
		m_vertSB.getBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				m_topRow = e.getValue();
				repaint();
			}
		});
		m_horizSB.getBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				m_leftPixel = e.getValue();
				repaint();
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				mouseDown(e);
			}

			public void mouseDragged(MouseEvent e)
			{
				mouseDrag(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				mouseUp(e);
			}

			public void mouseMoved(MouseEvent e)
			{
				if (m_trackCursor)
					setCursor(Cursor.getPredefinedCursor(resizeColumnAt(e.getX(), e.getY()) >= 0
							? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
			}

			public void mouseWheelMoved(MouseWheelEvent e)
			{
				scrollToRow(m_topRow + e.getWheelRotation() * 3);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_UP)
					moveSelection(-1, e);
				else if (e.getKeyCode() == KeyEvent.VK_DOWN)
					moveSelection(1, e);
			}
		});
	}

	// ------------------------------------------------------------------
	// Data

	public TableData getDataSource()
	{
		return m_data;
	}

	public void setDataSource(TableData aData)
	{
		if (m_data instanceof TableDataSupport)
			((TableDataSupport)m_data).removeTable(this);
		m_data = aData;
		if (m_data instanceof TableDataSupport)
			((TableDataSupport)m_data).addTable(this);
		m_viewToData = null;
		m_sortColumn = -1;
		m_selected.removeAllElements();
		m_topRow = 0;
		m_leftPixel = 0;
		dataChanged();
	}

	/**
	 * Called by the data source when its contents changed.
	 */
	void dataChanged()
	{
		if (m_viewToData != null && m_viewToData.length != getNumRows())
			m_viewToData = null;
		m_contentWidths.clear();
		layoutScrollbars();
		repaint();
	}

	private int getNumRows()
	{
		return (m_data != null) ? m_data.getNumRows() : 0;
	}

	private int getNumColumns()
	{
		return (m_data != null) ? m_data.getNumColumns() : 0;
	}

	private int toDataRow(int aViewRow)
	{
		return (m_viewToData != null && aViewRow < m_viewToData.length) ? m_viewToData[aViewRow] : aViewRow;
	}

	private int toViewRow(int aDataRow)
	{
		if (m_viewToData == null)
			return aDataRow;
		for (int i = 0; i < m_viewToData.length; i++)
			if (m_viewToData[i] == aDataRow)
				return i;
		return -1;
	}

	/**
	 * Shows the rows in data order again (after the data source has sorted itself).
	 */
	public void resetSortedRows()
	{
		m_viewToData = null;
		repaint();
	}

	// ------------------------------------------------------------------
	// Attributes

	public void setMode(int aMode)
	{
		m_mode = aMode;
	}

	public void setSelectionPolicy(int aPolicy)
	{
		m_selectionPolicy = aPolicy;
	}

	public void setColumnLabelDisplay(boolean bDisplay)
	{
		m_columnLabelDisplay = bDisplay;
		dataChanged();
	}

	public void setRowLabelDisplay(boolean bDisplay)
	{
		m_rowLabelDisplay = bDisplay;
		dataChanged();
	}

	public void setClipArrows(int aPolicy)
	{
		m_clipArrows = aPolicy;
		repaint();
	}

	public void setBackground(int aRow, int aCol, Color aColor)
	{
		m_backgrounds.addElement(new Object[] { Integer.valueOf(aRow), Integer.valueOf(aCol), aColor });
		repaint();
	}

	public void setForeground(int aRow, int aCol, Color aColor)
	{
		m_foregrounds.addElement(new Object[] { Integer.valueOf(aRow), Integer.valueOf(aCol), aColor });
		repaint();
	}

	public void setAlignment(int aRow, int aCol, int anAlignment)
	{
		m_alignments.addElement(new Object[] { Integer.valueOf(aRow), Integer.valueOf(aCol),
				Integer.valueOf(anAlignment) });
		repaint();
	}

	public void setCellBorderType(int aRow, int aCol, int aType)
	{
		m_borderTypes.addElement(new Object[] { Integer.valueOf(aRow), Integer.valueOf(aCol),
				Integer.valueOf(aType) });
		repaint();
	}

	public void setCellBorderSides(int aRow, int aCol, int aSides)
	{
		m_borderSides.addElement(new Object[] { Integer.valueOf(aRow), Integer.valueOf(aCol),
				Integer.valueOf(aSides) });
		repaint();
	}

	public void setSelectedBackground(Color aColor)
	{
		m_selectedBg = aColor;
		repaint();
	}

	public void setSelectedForeground(Color aColor)
	{
		m_selectedFg = aColor;
		repaint();
	}

	public void setHorizSBAttachment(int anAttachment)
	{
		m_horizSBAttachment = anAttachment;
	}

	public void setVertSBAttachment(int anAttachment)
	{
		m_vertSBAttachment = anAttachment;
	}

	public void setHorizSBPosition(int aPosition)
	{
		m_horizSBPosition = aPosition;
	}

	public void setVertSBPosition(int aPosition)
	{
		m_vertSBPosition = aPosition;
	}

	public void setHorizSBDisplay(int aDisplay)
	{
		m_horizSBDisplay = aDisplay;
		layoutScrollbars();
	}

	public void setVertSBDisplay(int aDisplay)
	{
		m_vertSBDisplay = aDisplay;
		layoutScrollbars();
	}

	public void setAllowCellResize(int anAllow)
	{
		m_allowCellResize = anAllow;
	}

	public void setResizeByLabelsOnly(boolean bLabelsOnly)
	{
		m_resizeByLabelsOnly = bLabelsOnly;
	}

	public void setShadowThickness(int aThickness)
	{
		m_shadowThickness = aThickness;
		dataChanged();
	}

	public void setCellBorderWidth(int aWidth)
	{
		m_cellBorderWidth = aWidth;
		dataChanged();
	}

	public void setCursor(int aType)
	{
		setCursor(Cursor.getPredefinedCursor(aType));
	}

	public void setTrackCursor(boolean bTrack)
	{
		m_trackCursor = bTrack;
	}

	public void setColumnLabelSort(boolean bSort)
	{
		m_columnLabelSort = bSort;
	}

	private static boolean covers(int aKey, int anIndex)
	{
		return aKey == anIndex || aKey == ALL || (aKey == ALLCELLS && anIndex >= 0);
	}

	private static Object lookup(Vector anAttrs, int aRow, int aCol)
	{
		for (int i = anAttrs.size() - 1; i >= 0; i--)
		{
			Object[] entry = (Object[])anAttrs.elementAt(i);
			if (covers(((Integer)entry[0]).intValue(), aRow) && covers(((Integer)entry[1]).intValue(), aCol))
				return entry[2];
		}
		return null;
	}

	private int lookupInt(Vector anAttrs, int aRow, int aCol, int aDefault)
	{
		Object value = lookup(anAttrs, aRow, aCol);
		return (value != null) ? ((Integer)value).intValue() : aDefault;
	}

	// ------------------------------------------------------------------
	// Sizes

	/**
	 * @param aWidth the width in pixels, or 33001 for the width of the column's contents
	 */
	public void setPixelWidth(int aCol, int aWidth)
	{
		m_widths.put(Integer.valueOf(aCol), Integer.valueOf(aWidth));
		m_contentWidths.remove(Integer.valueOf(aCol));
		layoutScrollbars();
		repaint();
	}

	public int getPixelWidth(int aCol)
	{
		return getColumnPixelWidth(aCol);
	}

	/**
	 * The width the column is drawn with.
	 */
	public int getColumnPixelWidth(int aCol)
	{
		Integer width = (Integer)m_widths.get(Integer.valueOf(aCol));
		if (width == null)
			return DEFAULT_WIDTH;
		if (width.intValue() != VARIABLE)
			return width.intValue();
		Integer content = (Integer)m_contentWidths.get(Integer.valueOf(aCol));
		if (content == null)
		{
			content = Integer.valueOf(getContentWidth(aCol));
			m_contentWidths.put(Integer.valueOf(aCol), content);
		}
		return content.intValue();
	}

	private int getContentWidth(int aCol)
	{
		FontMetrics fm = getFontMetrics(getTableFont());
		int width = 0;
		if (m_data != null)
		{
			if (m_columnLabelDisplay)
				width = itemWidth(m_data.getTableColumnLabel(aCol), fm);
			for (int r = 0; r < m_data.getNumRows(); r++)
				width = Math.max(width, itemWidth(m_data.getTableDataItem(r, aCol), fm));
		}
		return width + 2 * m_cellBorderWidth + 8;
	}

	private int itemWidth(Object anItem, FontMetrics fm)
	{
		if (anItem == null)
			return 0;
		if (anItem instanceof Image)
			return Math.max(0, ((Image)anItem).getWidth(this));
		return fm.stringWidth(anItem.toString());
	}

	/**
	 * The height of a row; row -1 gives the height of the column label row (0 when it is hidden).
	 */
	public int getRowPixelHeight(int aRow)
	{
		if (aRow == LABEL && !m_columnLabelDisplay)
			return 0;
		return getRowHeight();
	}

	private int getRowHeight()
	{
		return Math.max(18, getFontMetrics(getTableFont()).getHeight() + 2 * m_cellBorderWidth + 4);
	}

	private Font getTableFont()
	{
		Font f = getFont();
		return (f != null) ? f : new Font("Dialog", Font.PLAIN, 12);
	}

	private int getTotalColumnWidth()
	{
		int width = 0;
		for (int c = 0; c < getNumColumns(); c++)
			width += getColumnPixelWidth(c);
		return width;
	}

	private int getRowLabelWidth()
	{
		return m_rowLabelDisplay ? ROW_LABEL_WIDTH : 0;
	}

	// ------------------------------------------------------------------
	// Scroll bars and layout

	public TableScrollbar getVertSB()
	{
		return m_vertSB;
	}

	public TableScrollbar getHorizSB()
	{
		return m_horizSB;
	}

	public void doLayout()
	{
		layoutScrollbars();
	}

	private int visibleRows(int aCellHeight)
	{
		return Math.max(1, aCellHeight / getRowHeight());
	}

	/**
	 * Places the scroll bars, shows the ones needed and sets their ranges. Both keep their size when
	 * hidden, so that callers can reserve room for them.
	 */
	private void layoutScrollbars()
	{
		Dimension d = getSize();
		int sh = m_shadowThickness;
		int labelH = getRowPixelHeight(LABEL);
		int innerW = d.width - 2 * sh;
		int innerH = d.height - 2 * sh;
		int rows = getNumRows();
		int totalW = getTotalColumnWidth() + getRowLabelWidth();

		boolean showV = m_vertSBDisplay == 1;
		boolean showH = m_horizSBDisplay == 1;
		for (int pass = 0; pass < 2; pass++)
		{
			int cellH = innerH - labelH - (showH ? SB_SIZE : 0);
			int cellW = innerW - (showV ? SB_SIZE : 0);
			if (m_vertSBDisplay == 0)
				showV = rows * getRowHeight() > cellH;
			if (m_horizSBDisplay == 0)
				showH = totalW > cellW;
		}
		int cellH = innerH - labelH - (showH ? SB_SIZE : 0);
		int cellW = innerW - (showV ? SB_SIZE : 0);

		JScrollBar vsb = m_vertSB.getBar();
		JScrollBar hsb = m_horizSB.getBar();
		vsb.setBounds(d.width - sh - SB_SIZE, sh, SB_SIZE, Math.max(0, innerH - (showH ? SB_SIZE : 0)));
		hsb.setBounds(sh, d.height - sh - SB_SIZE, Math.max(0, innerW - (showV ? SB_SIZE : 0)), SB_SIZE);

		int visRows = visibleRows(cellH);
		m_topRow = Math.max(0, Math.min(m_topRow, rows - visRows));
		vsb.setValues(m_topRow, visRows, 0, Math.max(rows, visRows));
		vsb.setBlockIncrement(Math.max(1, visRows - 1));
		int visW = Math.max(1, cellW);
		m_leftPixel = Math.max(0, Math.min(m_leftPixel, totalW - visW));
		hsb.setValues(m_leftPixel, visW, 0, Math.max(totalW, visW));
		hsb.setUnitIncrement(16);
		hsb.setBlockIncrement(Math.max(16, visW - 16));
		if (vsb.isVisible() != showV)
			vsb.setVisible(showV);
		if (hsb.isVisible() != showH)
			hsb.setVisible(showH);
		m_laidOutRows = rows;
	}

	private int getCellAreaHeight()
	{
		int h = getSize().height - 2 * m_shadowThickness - getRowPixelHeight(LABEL);
		if (m_horizSB.getBar().isVisible())
			h -= SB_SIZE;
		return h;
	}

	private int getCellAreaWidth()
	{
		int w = getSize().width - 2 * m_shadowThickness;
		if (m_vertSB.getBar().isVisible())
			w -= SB_SIZE;
		return w;
	}

	private void scrollToRow(int aRow)
	{
		m_topRow = aRow;
		layoutScrollbars();
		repaint();
	}

	private void ensureRowVisible(int aViewRow)
	{
		if (getSize().height <= 0)
			return;
		int visRows = visibleRows(getCellAreaHeight());
		if (aViewRow < m_topRow)
			scrollToRow(aViewRow);
		else if (aViewRow >= m_topRow + visRows)
			scrollToRow(aViewRow - visRows + 1);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(getTotalColumnWidth() + getRowLabelWidth() + 2 * m_shadowThickness + SB_SIZE,
				getRowPixelHeight(LABEL) + 10 * getRowHeight() + 2 * m_shadowThickness);
	}

	// ------------------------------------------------------------------
	// Selection

	/**
	 * The selected ranges (a new Vector of JCCellRange, empty when nothing is selected).
	 */
	public Vector getSelectedCells()
	{
		return (Vector)m_selected.clone();
	}

	/**
	 * Replaces the selection without firing events; null clears it.
	 */
	public void setSelectedCells(Vector aRanges)
	{
		m_selected = new Vector();
		if (aRanges != null)
			for (int i = 0; i < aRanges.size(); i++)
				m_selected.addElement(aRanges.elementAt(i));
		repaint();
	}

	public void setSelectedCells(JCCellRange aRange)
	{
		m_selected = new Vector();
		if (aRange != null)
		{
			m_selected.addElement(aRange);
			int view = toViewRow(aRange.start_row);
			if (view >= 0)
				ensureRowVisible(view);
		}
		repaint();
	}

	private boolean isSelected(int aDataRow, int aCol)
	{
		for (int i = 0; i < m_selected.size(); i++)
		{
			JCCellRange r = (JCCellRange)m_selected.elementAt(i);
			if (r.containsRow(aDataRow) && aCol >= Math.min(r.start_column, r.end_column)
					&& aCol <= Math.max(r.start_column, r.end_column))
				return true;
		}
		return false;
	}

	/**
	 * Asks the select listeners (selectBegin) and, if none refuses, selects the range and tells
	 * them (selectEnd).
	 */
	private void userSelect(int aRow, int aCol, JCCellRange aRange, MouseEvent aMouse, KeyEvent aKey)
	{
		if (m_selectionPolicy == 0)
			return;
		long when = (aMouse != null) ? aMouse.getWhen() : aKey.getWhen();
		int mods = (aMouse != null) ? aMouse.getModifiersEx() : aKey.getModifiersEx();
		int clicks = (aMouse != null) ? aMouse.getClickCount() : 1;
		JCSelectEvent begin = new JCSelectEvent(this, ItemEvent.SELECTED, aRow, aCol, "BEGIN", when, mods, clicks);
		fireJCSelectEvent(begin);
		if (!begin.isAllowSelection())
			return;
		m_selected = new Vector();
		m_selected.addElement(aRange);
		repaint();
		fireJCSelectEvent(new JCSelectEvent(this, ItemEvent.SELECTED, aRow, aCol, "END", when, mods, clicks));
	}

	private JCCellRange rangeFor(int aDataRow, int aCol)
	{
		if (m_mode == 1)
			return new JCCellRange(aDataRow, 0, aDataRow, Integer.MAX_VALUE);
		return new JCCellRange(aDataRow, aCol, aDataRow, aCol);
	}

	private void moveSelection(int aStep, KeyEvent e)
	{
		int rows = getNumRows();
		if (rows == 0)
			return;
		int view = -1;
		int col = 0;
		if (!m_selected.isEmpty())
		{
			JCCellRange r = (JCCellRange)m_selected.firstElement();
			view = toViewRow(r.start_row);
			col = Math.max(0, r.start_column);
		}
		int next = (view < 0) ? 0 : Math.max(0, Math.min(rows - 1, view + aStep));
		if (next == view)
			return;
		ensureRowVisible(next);
		int dataRow = toDataRow(next);
		userSelect(dataRow, col, rangeFor(dataRow, col), null, e);
	}

	// ------------------------------------------------------------------
	// Listeners

	public void addSelectListener(JCSelectListener l)
	{
		m_selectListeners.addElement(l);
	}

	public void addSortListener(JCSortListener l)
	{
		m_sortListeners.addElement(l);
	}

	public void addResizeCellListener(JCResizeCellListener l)
	{
		m_resizeListeners.addElement(l);
	}

	/**
	 * Hands the event to every select listener: selectBegin for a "BEGIN" event, selectEnd for
	 * any other.
	 */
	protected void fireJCSelectEvent(JCSelectEvent ev)
	{
		Vector listeners = (Vector)m_selectListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
		{
			JCSelectListener l = (JCSelectListener)listeners.elementAt(i);
			if ("BEGIN".equals(ev.getAction()))
				l.selectBegin(ev);
			else
				l.selectEnd(ev);
		}
	}

	// ------------------------------------------------------------------
	// Sorting

	private static int rank(Object anItem)
	{
		if (anItem == null)
			return 0;
		return (anItem instanceof Comparable) ? 2 : 1;
	}

	private static int compareItems(Object a, Object b)
	{
		int ra = rank(a);
		int rb = rank(b);
		if (ra != rb)
			return ra - rb;
		if (ra < 2)
			return 0;
		if (a instanceof String && b instanceof String)
			return ((String)a).compareToIgnoreCase((String)b);
		if (a.getClass() == b.getClass())
			return ((Comparable)a).compareTo(b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/**
	 * Sorts the shown rows by a column (ascending, or descending when sorted by it just before)
	 * and tells the sort listeners the new order.
	 */
	private void sortByColumn(final int aCol)
	{
		int rows = getNumRows();
		if (m_sortColumn == aCol)
			m_sortAscending = !m_sortAscending;
		else
		{
			m_sortColumn = aCol;
			m_sortAscending = true;
		}
		Integer[] order = new Integer[rows];
		for (int i = 0; i < rows; i++)
			order[i] = Integer.valueOf(toDataRow(i));
		Arrays.sort(order, new Comparator() {
			public int compare(Object a, Object b)
			{
				int result = compareItems(m_data.getTableDataItem(((Integer)a).intValue(), aCol),
						m_data.getTableDataItem(((Integer)b).intValue(), aCol));
				return m_sortAscending ? result : -result;
			}
		});
		int[] newRows = new int[rows];
		for (int i = 0; i < rows; i++)
			newRows[i] = order[i].intValue();
		m_viewToData = newRows;
		repaint();
		JCSortEvent ev = new JCSortEvent(this, new int[] { aCol }, newRows.clone());
		Vector listeners = (Vector)m_sortListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((JCSortListener)listeners.elementAt(i)).sort(ev);
	}

	// ------------------------------------------------------------------
	// Mouse

	/**
	 * The column whose right border is under the point, if it may be dragged there; else -1.
	 */
	private int resizeColumnAt(int x, int y)
	{
		if (m_allowCellResize != 2 && m_allowCellResize != 3)
			return -1;
		int sh = m_shadowThickness;
		boolean onLabel = y >= sh && y < sh + getRowPixelHeight(LABEL);
		if (m_resizeByLabelsOnly && !onLabel)
			return -1;
		int right = sh + getRowLabelWidth() - m_leftPixel;
		int found = -1;
		int distance = RESIZE_ZONE + 1;
		for (int c = 0; c < getNumColumns(); c++)
		{
			int w = getColumnPixelWidth(c);
			right += w;
			// A hidden column (width 0) cannot be grabbed; the visible one beside it is.
			if (w > 0 && Math.abs(x - right) < distance)
			{
				found = c;
				distance = Math.abs(x - right);
			}
		}
		return found;
	}

	private int columnAt(int x)
	{
		int left = m_shadowThickness + getRowLabelWidth() - m_leftPixel;
		if (x < left)
			return LABEL;
		for (int c = 0; c < getNumColumns(); c++)
		{
			int w = getColumnPixelWidth(c);
			if (x >= left && x < left + w)
				return c;
			left += w;
		}
		return -2;
	}

	private void mouseDown(MouseEvent e)
	{
		if (m_data == null)
			return;
		int x = e.getX();
		int y = e.getY();
		int resize = resizeColumnAt(x, y);
		if (resize >= 0)
		{
			m_resizeEvent = new JCResizeCellEvent(this, resize, getColumnPixelWidth(resize));
			for (int i = 0; i < m_resizeListeners.size(); i++)
				((JCResizeCellListener)m_resizeListeners.elementAt(i)).resizeCellBegin(m_resizeEvent);
			if (m_resizeEvent.isAllowResize())
			{
				m_resizeColumn = resize;
				m_resizeStartX = x;
				m_resizeStartWidth = getColumnPixelWidth(resize);
			}
			return;
		}
		int col = columnAt(x);
		if (col == -2)
			return;
		int sh = m_shadowThickness;
		int labelH = getRowPixelHeight(LABEL);
		if (y < sh + labelH)
		{
			if (col < 0)
				return;
			if (m_columnLabelSort)
				sortByColumn(col);
			else
				userSelect(LABEL, col, new JCCellRange(0, col, Integer.MAX_VALUE, col), e, null);
			return;
		}
		int view = m_topRow + (y - sh - labelH) / getRowHeight();
		if (view >= getNumRows() || col < 0)
			return;
		int dataRow = toDataRow(view);
		userSelect(dataRow, col, rangeFor(dataRow, col), e, null);
	}

	private void mouseDrag(MouseEvent e)
	{
		if (m_resizeColumn < 0)
			return;
		int width = Math.max(0, m_resizeStartWidth + e.getX() - m_resizeStartX);
		m_widths.put(Integer.valueOf(m_resizeColumn), Integer.valueOf(width));
		repaint();
	}

	private void mouseUp(MouseEvent e)
	{
		if (m_resizeColumn < 0)
			return;
		int col = m_resizeColumn;
		m_resizeColumn = -1;
		JCResizeCellEvent ev = new JCResizeCellEvent(this, col,
				Math.max(0, m_resizeStartWidth + e.getX() - m_resizeStartX));
		for (int i = 0; i < m_resizeListeners.size(); i++)
			((JCResizeCellListener)m_resizeListeners.elementAt(i)).resizeCellEnd(ev);
		setPixelWidth(col, ev.isAllowResize() ? ev.getNewColumnWidth() : m_resizeStartWidth);
	}

	// ------------------------------------------------------------------
	// Painting

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (getNumRows() != m_laidOutRows)
			layoutScrollbars();
		Dimension d = getSize();
		g.setColor(getBackground() != null ? getBackground() : SystemColor.window);
		g.fillRect(0, 0, d.width, d.height);
		Font font = getTableFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int sh = m_shadowThickness;
		int labelH = getRowPixelHeight(LABEL);
		int rowH = getRowHeight();
		int areaW = getCellAreaWidth();
		int areaH = getCellAreaHeight();

		if (m_data != null)
		{
			int numCols = getNumColumns();
			int rlw = getRowLabelWidth();
			// column labels
			if (labelH > 0)
			{
				Graphics lg = g.create(sh + rlw, sh, Math.max(0, areaW - rlw), labelH);
				int x = -m_leftPixel;
				for (int c = 0; c < numCols; c++)
				{
					int w = getColumnPixelWidth(c);
					if (w > 0)
						paintCell(lg, fm, LABEL, c, m_data.getTableColumnLabel(c), x, 0, w, labelH, false);
					x += w;
				}
				lg.dispose();
			}
			// rows
			Graphics cg = g.create(sh, sh + labelH, Math.max(0, areaW), Math.max(0, areaH));
			int rows = getNumRows();
			int y = 0;
			for (int view = m_topRow; view < rows && y < areaH; view++, y += rowH)
			{
				int dataRow = toDataRow(view);
				if (rlw > 0)
					paintCell(cg, fm, dataRow, LABEL, m_data.getTableRowLabel(dataRow), 0, y, rlw, rowH, false);
				Graphics rg = cg.create(rlw, 0, Math.max(0, areaW - rlw), Math.max(0, areaH));
				int x = -m_leftPixel;
				for (int c = 0; c < numCols; c++)
				{
					int w = getColumnPixelWidth(c);
					if (w > 0 && x + w > 0 && x < areaW)
						paintCell(rg, fm, dataRow, c, m_data.getTableDataItem(dataRow, c), x, y, w, rowH,
								isSelected(dataRow, c));
					x += w;
				}
				rg.dispose();
			}
			cg.dispose();
		}

		// shadow around the table
		for (int i = 0; i < sh; i++)
		{
			g.setColor(Color.gray);
			g.drawLine(i, i, d.width - 1 - i, i);
			g.drawLine(i, i, i, d.height - 1 - i);
			g.setColor(Color.white);
			g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
			g.drawLine(d.width - 1 - i, i, d.width - 1 - i, d.height - 1 - i);
		}
		// the scroll bars
		super.paint(g);
	}

	private void paintCell(Graphics g, FontMetrics fm, int aRow, int aCol, Object anItem,
			int x, int y, int w, int h, boolean bSelected)
	{
		boolean label = (aRow == LABEL || aCol == LABEL);
		Color bg = (Color)lookup(m_backgrounds, aRow, aCol);
		if (bg == null)
			bg = label ? SystemColor.control : getBackground();
		Color fg = (Color)lookup(m_foregrounds, aRow, aCol);
		if (fg == null)
			fg = getForeground() != null ? getForeground() : Color.black;
		if (bSelected)
		{
			bg = m_selectedBg;
			fg = m_selectedFg;
		}
		if (bg != null)
		{
			g.setColor(bg);
			g.fillRect(x, y, w, h);
		}

		int bw = m_cellBorderWidth;
		int type = lookupInt(m_borderTypes, aRow, aCol, 1);
		int sides = lookupInt(m_borderSides, aRow, aCol, 15);
		if (type != 0 && sides != 0)
			paintBorder(g, type, sides, x, y, w, h, bw);

		Graphics cg = g.create(x + bw + 2, y + bw, Math.max(0, w - 2 * bw - 4), Math.max(0, h - 2 * bw));
		int cw = Math.max(0, w - 2 * bw - 4);
		int ch = Math.max(0, h - 2 * bw);
		int align = lookupInt(m_alignments, aRow, aCol, 3);
		int vert = align / 3;
		int horiz = align % 3;
		if (anItem instanceof Image)
		{
			Image img = (Image)anItem;
			int iw = Math.max(0, img.getWidth(this));
			int ih = Math.max(0, img.getHeight(this));
			cg.drawImage(img, offset(horiz, cw, iw), offset(vert, ch, ih), this);
		}
		else if (anItem != null)
		{
			String text = anItem.toString();
			int tw = fm.stringWidth(text);
			cg.setColor(fg);
			cg.drawString(text, offset(horiz, cw, tw), offset(vert, ch, fm.getHeight()) + fm.getAscent());
			if (m_clipArrows != 0 && tw > cw && cw > 8)
			{
				int ay = ch / 2;
				cg.fillPolygon(new int[] { cw - 5, cw - 1, cw - 5 }, new int[] { ay - 4, ay, ay + 4 }, 3);
			}
		}
		cg.dispose();
	}

	private static int offset(int anAlign, int aSpace, int aSize)
	{
		if (anAlign == 1)
			return (aSpace - aSize) / 2;
		if (anAlign == 2)
			return aSpace - aSize;
		return 0;
	}

	private static void paintBorder(Graphics g, int aType, int aSides, int x, int y, int w, int h, int bw)
	{
		Color light = Color.white;
		Color dark = Color.gray;
		Color topLeft;
		Color bottomRight;
		switch (aType)
		{
			case 2:	// etched in
			case 5:	// lowered
				topLeft = dark;
				bottomRight = light;
				break;
			case 3:	// etched out
			case 4:	// raised
				topLeft = light;
				bottomRight = dark;
				break;
			default:	// line
				topLeft = Color.lightGray;
				bottomRight = Color.lightGray;
		}
		for (int i = 0; i < bw; i++)
		{
			g.setColor(topLeft);
			if ((aSides & 1) != 0)
				g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
			if ((aSides & 2) != 0)
				g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
			g.setColor(bottomRight);
			if ((aSides & 4) != 0)
				g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
			if ((aSides & 8) != 0)
				g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
		}
	}
}
