/*
 * Stand-in for the outside library's multi-column list (symantec.itools.awt.MultiList), which no
 * registry serves. Written for this project from its callers (the save-as and profile choosers):
 * an AWT panel that paints a row of column headings over rows of text and image cells, scrolls
 * vertically, selects one row with the mouse or the Up/Down keys and then fires an ItemEvent,
 * and sorts the rows by a column when its heading is clicked (again for the reverse order).
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class MultiList extends Panel implements ItemSelectable
{
	private static final int SB_WIDTH = 16;
	private static final int DEFAULT_COLUMN_WIDTH = 100;

	private String[] m_headings = new String[0];
	private int[] m_columnSizes = new int[0];
	private Vector m_rows = new Vector();	// of MultiListCell[]
	private int m_selectedRow = -1;
	private int m_top;
	private int m_sortColumn = -1;
	private boolean m_sortAscending;
	private Comparator m_sorter;
	private Color m_headingBg = SystemColor.control;
	private Color m_headingFg = SystemColor.controlText;
	private Color m_cellBg = SystemColor.text;
	private Color m_cellFg = SystemColor.textText;
	private ItemListener m_itemListener;
	private Scrollbar m_scrollbar;
	private Image m_buffer;

	public MultiList()
	{
		super(null);
		m_scrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 1);
		add(m_scrollbar);
		m_scrollbar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				m_top = m_scrollbar.getValue();
				repaint();
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				mouseDown(e.getX(), e.getY());
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_UP && m_selectedRow > 0)
					userSelect(m_selectedRow - 1);
				else if (e.getKeyCode() == KeyEvent.VK_DOWN && m_selectedRow + 1 < m_rows.size())
					userSelect(m_selectedRow + 1);
			}
		});
		setFocusable(true);
	}

	// ------------------------------------------------------------------
	// Columns and colours

	public void setHeadings(String[] aHeadings) throws PropertyVetoException
	{
		m_headings = (aHeadings != null) ? aHeadings.clone() : new String[0];
		repaint();
	}

	/**
	 * @param aSizes the column widths in pixels, as decimal strings
	 */
	public void setColumnSizes(String[] aSizes) throws PropertyVetoException
	{
		int[] sizes = new int[aSizes.length];
		for (int i = 0; i < aSizes.length; i++)
			sizes[i] = Integer.parseInt(aSizes[i].trim());
		m_columnSizes = sizes;
		repaint();
	}

	public void setHeadingBg(Color aColor) throws PropertyVetoException
	{
		m_headingBg = aColor;
		repaint();
	}

	public void setHeadingFg(Color aColor) throws PropertyVetoException
	{
		m_headingFg = aColor;
		repaint();
	}

	public void setCellBg(Color aColor) throws PropertyVetoException
	{
		m_cellBg = aColor;
		repaint();
	}

	public void setCellFg(Color aColor) throws PropertyVetoException
	{
		m_cellFg = aColor;
		repaint();
	}

	/**
	 * Sets the comparator used when a heading is clicked. It is given two non-null MultiListCells
	 * (empty cells sort first without asking it). Without one, cells compare by text, ignoring
	 * case.
	 */
	public void setDefaultColumnSorter(Comparator aSorter)
	{
		m_sorter = aSorter;
	}

	private int getColumnCount()
	{
		return Math.max(m_headings.length, m_columnSizes.length);
	}

	private int getColumnWidth(int aCol)
	{
		return (aCol < m_columnSizes.length) ? m_columnSizes[aCol] : DEFAULT_COLUMN_WIDTH;
	}

	// ------------------------------------------------------------------
	// Cells

	public void addTextCell(int aRow, int aCol, String aText)
	{
		addCell(aRow, aCol, new MultiListCell(aText));
	}

	public void addImageCell(int aRow, int aCol, Image anImage)
	{
		addCell(aRow, aCol, new MultiListCell(anImage));
	}

	/**
	 * Puts a cell at the given place, adding rows up to aRow as needed.
	 */
	public void addCell(int aRow, int aCol, MultiListCell aCell)
	{
		while (m_rows.size() <= aRow)
			m_rows.addElement(new MultiListCell[0]);
		MultiListCell[] row = (MultiListCell[])m_rows.elementAt(aRow);
		if (row.length <= aCol)
		{
			MultiListCell[] bigger = new MultiListCell[aCol + 1];
			System.arraycopy(row, 0, bigger, 0, row.length);
			row = bigger;
			m_rows.setElementAt(row, aRow);
		}
		row[aCol] = aCell;
		updateScrollbar();
		repaint();
	}

	private MultiListCell getCell(int aRow, int aCol)
	{
		if (aRow < 0 || aRow >= m_rows.size() || aCol < 0)
			return null;
		MultiListCell[] row = (MultiListCell[])m_rows.elementAt(aRow);
		return (aCol < row.length) ? row[aCol] : null;
	}

	/**
	 * Null when the cell is empty or holds no text.
	 */
	public String getCellText(int aRow, int aCol)
	{
		MultiListCell cell = getCell(aRow, aCol);
		return (cell != null) ? cell.getText() : null;
	}

	public Image getCellImage(int aRow, int aCol)
	{
		MultiListCell cell = getCell(aRow, aCol);
		return (cell != null) ? cell.getImage() : null;
	}

	/**
	 * Removes every row.
	 */
	public void clear()
	{
		m_rows.removeAllElements();
		m_selectedRow = -1;
		m_top = 0;
		updateScrollbar();
		repaint();
	}

	// ------------------------------------------------------------------
	// Selection

	/**
	 * The selected row, or -1.
	 */
	public int getSelectedRow()
	{
		return m_selectedRow;
	}

	/**
	 * Selects a row without firing an event; a row outside the list clears the selection.
	 */
	public void changeSelection(int aRow, int aCol)
	{
		m_selectedRow = (aRow >= 0 && aRow < m_rows.size()) ? aRow : -1;
		ensureVisible(m_selectedRow);
		repaint();
	}

	private void userSelect(int aRow)
	{
		ensureVisible(aRow);
		if (aRow == m_selectedRow)
			return;
		m_selectedRow = aRow;
		repaint();
		if (m_itemListener != null)
			m_itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
					Integer.valueOf(aRow), ItemEvent.SELECTED));
	}

	public Object[] getSelectedObjects()
	{
		return (m_selectedRow < 0) ? null : new Object[] { Integer.valueOf(m_selectedRow) };
	}

	public void addItemListener(ItemListener l)
	{
		m_itemListener = AWTEventMulticaster.add(m_itemListener, l);
	}

	public void removeItemListener(ItemListener l)
	{
		m_itemListener = AWTEventMulticaster.remove(m_itemListener, l);
	}

	// ------------------------------------------------------------------
	// Sorting

	private void sortBy(final int aCol)
	{
		if (m_sortColumn == aCol)
			m_sortAscending = !m_sortAscending;
		else
		{
			m_sortColumn = aCol;
			m_sortAscending = true;
		}
		Object selected = (m_selectedRow >= 0) ? m_rows.elementAt(m_selectedRow) : null;
		Collections.sort(m_rows, new Comparator() {
			public int compare(Object a, Object b)
			{
				MultiListCell[] ra = (MultiListCell[])a;
				MultiListCell[] rb = (MultiListCell[])b;
				MultiListCell ca = (aCol < ra.length) ? ra[aCol] : null;
				MultiListCell cb = (aCol < rb.length) ? rb[aCol] : null;
				int result;
				if (ca == null || cb == null)
					result = (ca == null ? 0 : 1) - (cb == null ? 0 : 1);
				else if (m_sorter != null)
					result = m_sorter.compare(ca, cb);
				else
					result = String.valueOf(ca.getText()).compareToIgnoreCase(String.valueOf(cb.getText()));
				return m_sortAscending ? result : -result;
			}
		});
		if (selected != null)
			m_selectedRow = m_rows.indexOf(selected);
		repaint();
	}

	// ------------------------------------------------------------------
	// Layout and scrolling

	private int getRowHeight()
	{
		Font f = getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		return Math.max(getFontMetrics(f).getHeight() + 2, 16);
	}

	private int getVisibleRows()
	{
		return Math.max(1, (getSize().height - getRowHeight() - 2) / getRowHeight());
	}

	private void updateScrollbar()
	{
		int rows = getVisibleRows();
		int total = m_rows.size();
		m_top = Math.max(0, Math.min(m_top, total - rows));
		m_scrollbar.setValues(m_top, rows, 0, Math.max(total, rows));
		m_scrollbar.setBlockIncrement(Math.max(1, rows - 1));
		m_scrollbar.setEnabled(total > rows);
	}

	private void ensureVisible(int aRow)
	{
		if (aRow < 0)
			return;
		int rows = getVisibleRows();
		if (aRow < m_top)
			m_top = aRow;
		else if (aRow >= m_top + rows)
			m_top = aRow - rows + 1;
		updateScrollbar();
	}

	public void doLayout()
	{
		Dimension d = getSize();
		int head = getRowHeight();
		m_scrollbar.setBounds(d.width - SB_WIDTH, head, SB_WIDTH, Math.max(0, d.height - head));
		updateScrollbar();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		doLayout();
	}

	public Dimension getPreferredSize()
	{
		int width = SB_WIDTH;
		for (int i = 0; i < getColumnCount(); i++)
			width += getColumnWidth(i);
		return new Dimension(width, 8 * getRowHeight());
	}

	// ------------------------------------------------------------------
	// Input

	private void mouseDown(int x, int y)
	{
		int rowH = getRowHeight();
		if (y < rowH)
		{
			int left = 0;
			for (int c = 0; c < getColumnCount(); c++)
			{
				int w = getColumnWidth(c);
				if (x >= left && x < left + w)
				{
					sortBy(c);
					return;
				}
				left += w;
			}
			return;
		}
		int row = m_top + (y - rowH) / rowH;
		if (row < m_rows.size())
			userSelect(row);
	}

	// ------------------------------------------------------------------
	// Painting

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = Math.max(1, d.width - SB_WIDTH);
		int h = Math.max(1, d.height);
		if (m_buffer == null || m_buffer.getWidth(null) != w || m_buffer.getHeight(null) != h)
			m_buffer = createImage(w, h);
		if (m_buffer == null)
			return;
		Graphics bg = m_buffer.getGraphics();
		paintList(bg, w, h);
		bg.dispose();
		g.drawImage(m_buffer, 0, 0, null);
		super.paint(g);
	}

	private void paintList(Graphics g, int w, int h)
	{
		Font f = getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		int rowH = getRowHeight();
		int textY = (rowH - fm.getHeight()) / 2 + fm.getAscent();
		g.setColor(m_cellBg);
		g.fillRect(0, 0, w, h);

		// headings
		g.setColor(m_headingBg);
		g.fillRect(0, 0, w, rowH);
		int left = 0;
		for (int c = 0; c < getColumnCount(); c++)
		{
			int cw = getColumnWidth(c);
			g.setColor(Color.white);
			g.drawLine(left, 0, left + cw - 1, 0);
			g.drawLine(left, 0, left, rowH - 1);
			g.setColor(Color.gray);
			g.drawLine(left + cw - 1, 0, left + cw - 1, rowH - 1);
			g.drawLine(left, rowH - 1, left + cw - 1, rowH - 1);
			if (c < m_headings.length && m_headings[c] != null)
			{
				g.setColor(m_headingFg);
				Graphics cg = g.create(left + 2, 0, Math.max(0, cw - 4), rowH);
				cg.drawString(m_headings[c], 2, textY);
				cg.dispose();
			}
			left += cw;
		}

		// rows
		int y = rowH;
		for (int r = m_top; r < m_rows.size() && y < h; r++, y += rowH)
		{
			boolean sel = (r == m_selectedRow);
			if (sel)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(0, y, w, rowH);
			}
			MultiListCell[] row = (MultiListCell[])m_rows.elementAt(r);
			left = 0;
			for (int c = 0; c < getColumnCount(); c++)
			{
				int cw = getColumnWidth(c);
				MultiListCell cell = (c < row.length) ? row[c] : null;
				if (cell != null)
				{
					Graphics cg = g.create(left + 2, y, Math.max(0, cw - 4), rowH);
					int x = 2;
					Image img = cell.getImage();
					if (img != null)
					{
						int ih = img.getHeight(this);
						cg.drawImage(img, x, ih > 0 ? (rowH - ih) / 2 : 0, this);
						int iw = img.getWidth(this);
						x += (iw > 0 ? iw : 0) + 2;
					}
					if (cell.getText() != null)
					{
						cg.setColor(sel ? SystemColor.textHighlightText : m_cellFg);
						cg.drawString(cell.getText(), x, textY);
					}
					cg.dispose();
				}
				left += cw;
			}
		}
		g.setColor(Color.gray);
		g.drawRect(0, 0, w - 1, h - 1);
	}
}
