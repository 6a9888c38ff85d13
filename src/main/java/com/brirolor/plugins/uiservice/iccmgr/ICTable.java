package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.JCResizeCellEvent;
import jclass.table3.JCResizeCellListener;
import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.JCSortEvent;
import jclass.table3.JCSortListener;
import jclass.table3.JCTableComponent;
import jclass.table3.TableData;
import jclass.table3.TableScrollbar;

/**
 * ICTable is a customized JCTable. It is basically a JComponent that displays
 * an array of table cells. You can change most of the attributes of the table,
 * except couple of methods that have to be overridden.
 */
public abstract class ICTable 
	extends JCTableComponent 
{
	/**
	 * Get the width of the content area.
	 */
	public int getTableContentWidth()
		{ return this.m_tableContentWidth; }

	
	/**
	 * Override the parent method to customize the UI update process. Here we
	 * are checking the component width and subtract the width of the vertical
	 * scrollbar, and set it to the member variable m_tableContentWidth to
	 * represent the expected width of the table content area.
	 */
	public void doLayout()
	{
		// The parent layout runs first so the scrollbar sizes read below are the ones just laid
		// out.
		super.doLayout();
		
		// Refresh the vertical scrollbar colors.
		TableScrollbar sb = getVertSB();
		if (sb != null)
		{
			Component comp = sb.getComponent();
			if (comp != null)
			{
				comp.setForeground(this.midBlue);
				comp.setBackground(EFPlatformUtils.getControlColor());

				// Calculate the content width based on the vertical scrollbar.
				Dimension dim = getSize();
				Dimension sbdim = comp.getSize();
				// Only set when a vertical scrollbar component exists; otherwise the previous
				// value stays, starting at zero. For a 500-pixel table with a 16-pixel scrollbar
				// this gives 484.
				m_tableContentWidth = dim.width - sbdim.width;

				// We need to adjust the last column width since the width 
				// should fill out the whole content area.
				adjustLastColumnWidth();
			}
		}

		// Refresh the horizontal scrollbar colors.
		sb = getHorizSB();
		if (sb != null)
		{
			Component comp = sb.getComponent();
			if (comp != null)
			{
				comp.setForeground(this.midBlue);
				comp.setBackground(EFPlatformUtils.getControlColor());
			}
		}
	}
	
	// ----------------------------------------------------------------
	
	// Load the user specified table column widths and sorting state.
	public void loadTableSettings()
	{
		ICModel model = (ICModel)getDataSource();
		int numCol = model.getNumColumns();

		// The saved widths are indexed by column, so the array must hold at least numCol entries
		// or this loop throws.
		int widths[] = model.loadColWidths();
		if (widths != null)
		{
			for (int i = 0; i < numCol; i++)
			{
				// Columns that may not be resized keep their current width even when a saved width
				// exists.
				if (this.isResizeAllowed(i))
					setPixelWidth(i, widths[i]);
			}
		}
		
		int sortingCol = model.loadSortingColumn();
		// A saved sorting column of -1 means no sort was stored, so the rows keep their model
		// order.
		if (sortingCol != -1)
		{
			boolean sortingOrder = model.loadSortingOrder();
			model.doSort(sortingCol, sortingOrder);
		}
	}


	// Save the user specified table column widths and sorting state.
	public void saveTableSettings()
	{
		ICModel model = (ICModel)getDataSource();
		int numCol = model.getNumColumns();

		// Every column width is saved, including those that cannot be resized, so the array length
		// matches the column count on load.
		int widths[] = new int[numCol];
		for (int i = 0; i < numCol; i++)
			widths[i] = getPixelWidth(i);

		model.saveColWidths(widths);
		
		int sortingCol = model.getSortingColumn();
		boolean sortingOrder = model.getSortingOrder();
		model.saveSortingColumn(sortingCol);
		model.saveSortingOrder(sortingOrder);
	}
	
	
	// This version of selection method only applies to a list of cell range.
	public void setSelectedCells(Vector vec)
	{
		super.setSelectedCells(vec);
		
		Vector v = getSelectedCells();
		// An empty selection clears the remembered row so a later sort does not try to restore it.
		if (v.size() == 0)
			this.m_selectedRow = -1;
	}

	
	// This version of selection method only applies to a single cell range.
	public void setSelectedCells(JCCellRange r)
	{
		super.setSelectedCells(r);
		
		Vector v = getSelectedCells();
		if (v.size() == 0)
			this.m_selectedRow = -1;
	}


	// Widen the last column so the columns fill the whole content area.
	private void adjustLastColumnWidth()
	{
		TableData data = getDataSource();
		int numColumns = data.getNumColumns();

		int width = 0;
		// Sums every column except the last one; with zero columns the loop is skipped and the
		// last index becomes -1.
		for (int i = 0; i < numColumns - 1; i++)
			width += getColumnPixelWidth(i);

		int minLength = m_tableContentWidth - width;
		// The last column only grows, never shrinks: with content width 484 and other columns
		// totalling 400, a last column under 84 is widened to 84.
		if (getColumnPixelWidth(numColumns - 1) < minLength)
			setPixelWidth(numColumns - 1, minLength);
	}

	// ----------------------------------------------------------------
	
	/**
	 * This is a constructor of ICTable. It sets up the table default attributes.
	 * It also adds some listeners to the table.
	 */
	public ICTable()
	{
		// Set the table mode.
		setMode(1);

		// Display the label in column.
		setColumnLabelDisplay(true);
		
		// Don't display lables in rows.
		setRowLabelDisplay(false);
		
		// Set the clip arrows policy.
		setClipArrows(0);
		
		// Setup background colors for table labels.
		setBackground(
			-1, -998,
			EFPlatformUtils.getControlColor());
		
		// Setup text color for table labels.
		setForeground(-1, -998, midBlue);

		setBackground(EFPlatformUtils.getTextBackColor());

		// Setup background and text colors for table regular cells.
		setBackground(-997, -997, Color.white);
		setForeground(
			-997, -997, EFPlatformUtils.getTextColor());

		// Setup selected cell background and foreground colors.
		setSelectedBackground(Color.yellow);
		setSelectedForeground(EFPlatformUtils.getTextColor());
		
		// Set the selection policy.
		setSelectionPolicy(1);

		// Set the scrollbar attachment and position.
		setHorizSBAttachment(1);
		setVertSBAttachment(1);
		setHorizSBPosition(1);
		setVertSBPosition(1);
		
		// Both scrollbars use the same display policy.
		setHorizSBDisplay(0);
		setVertSBDisplay(0);
		
		// Set which cells can be resized.
		setAllowCellResize(2);
		
		// Table can only be resized by the labels.
		setResizeByLabelsOnly(true);
		
		// There will be a shadow around the table.
		setShadowThickness(2);
		
		// Set the cell border width & style to some nice size.
		setCellBorderWidth(1);
		setCellBorderType(-1, -998, 4);

		setCursor(0);
		setTrackCursor(false);
		
		// We want to enable column sorting.
		setColumnLabelSort(true);
		
		// Set the resize cell listener.
		addResizeCellListener(new ResizeHandler());
		
		// Set the sort listener.
		addSortListener(new SortHandler());

		// Set the select listener.
		addSelectListener(new SelectHandler());

		this.addKeyListener(
			new MySymKey(this));
	}
	
	
	// This listener is used to check whether or not we should resize the
	// specific column.
	class ResizeHandler 
		implements JCResizeCellListener
	{
		public void resizeCellBegin(JCResizeCellEvent evt)
		{
		}

		// This method would be called when the user stops the resizing 
		// process. We need to resize the last column to fill the table width.
		public void resizeCellEnd(JCResizeCellEvent evt)
		{
			TableData data = getDataSource();
			int	numColumns = data.getNumColumns();
			int column = evt.getColumn();
			
			// Rejecting the event stops the drag from changing a column the subclass marks as
			// fixed.
			if (!isResizeAllowed(column))
			{
				evt.setAllowResize(false);
				return;
			}

			int width = 0;

			// The resized column is counted at its new width, because its stored width still holds
			// the old value.
			for (int i = 0; i <= numColumns - 1; i++)
			{
				if (i == column)
					width += evt.getNewColumnWidth();
				else
					width += getPixelWidth(i);
			}

			int minLength = m_tableContentWidth - width;
			
			// Only a shortfall is filled; if the columns now overflow the content area nothing is
			// shrunk.
			if (minLength > 0)
			{
				if (column != numColumns - 1)
					setPixelWidth(numColumns - 1,
								   getPixelWidth(numColumns - 1) + minLength);
				else
				{
					// When the last column itself is resized, the gap is added to the width being
					// set, since setting its pixel width here would be overwritten by the event.
					evt.setNewColumnWidth(evt.getNewColumnWidth() + minLength);
				}
			}
		}
	}
	
	
	// This listener sorts the model and keeps the selected file selected.
	class SortHandler 
		implements JCSortListener
	{
		public void sort(JCSortEvent ev)
		{
			Object obj = getDataSource();
			
			if (obj instanceof ICModel)
			{
				Object origSelectedFile = null;
				ICModel model = (ICModel)obj;

				Vector files = model.getFiles();
				
				// The selected file is captured by object before sorting, because the row index no
				// longer points to it afterwards.
				if (m_selectedRow >= 0 && m_selectedRow < files.size())
					origSelectedFile = files.elementAt(m_selectedRow);

				int cols[] = ev.getColumns();
				
				// Sorting is skipped for an empty table or an event with no columns, but the
				// sorted row mapping is still reset below.
				if (cols != null && cols.length >= 1 && model.getNumRows() >= 1)
				{
					int col = cols[0];
					int sortingCol = model.getSortingColumn(); 
					boolean sortingOrder = model.getSortingOrder();
					
					// Clicking the same column again flips the order; a new column always starts
					// with the order value true.
					if (sortingCol == col)
						sortingOrder = !sortingOrder;
					else
						sortingOrder = true;
					
					// When the model does not sort itself, the row order computed by the table in
					// the event is handed to the model.
					if (!model.doSort(col, sortingOrder))
					{
						int[] rows = ev.getNewRows();
						model.setNewRows(rows);
					}
				}
	
				// Reset the table's sorted row mapping.
				resetSortedRows();

				if (origSelectedFile == null)
					return;
				
				files = model.getFiles();
				for (int i = 0; i < files.size(); i++)
				{
					Object file = files.elementAt(i);
					
					// Matched by identity, not equals, so only the exact object that was selected
					// is found again.
					if (file == origSelectedFile)
					{
						m_selectedRow = i;
						ICTable.this.setSelectedCells(
							new JCCellRange(
							m_selectedRow,0,m_selectedRow,Integer.MAX_VALUE));
						return;
					}
				}
			}
		}
	}


	// This listener would be notified when user has selected a single cell.
	class SelectHandler 
		implements JCSelectListener
	{
		public void selectBegin(JCSelectEvent ev)
		{
		}

		public void selectEnd(JCSelectEvent ev)
		{
			// A state change of 2 is the same value the ESC handler fires, so it clears the
			// remembered row.
			if (ev.getStateChange() != 2)
				m_selectedRow = ev.getRow();
			else
				m_selectedRow = -1;
		}
	}


	// Checks to see if the press of the ESC key falls on a table.
	// If it does, let the table handle the ESC key.
	static class MySymKey extends KeyAdapter
	{
		// Save a reference to the target table.
		private final ICTable table;

		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();

			// Only key presses aimed at this table are handled; the listener is also added to this
			// table alone.
			if (object == table)
			{
				// First check to see if it is an ESCape keypress.
				int keyCode = event.getKeyCode();

				if (keyCode == KeyEvent.VK_ESCAPE)
				{
					// Fire a select end event on the table for the ESC key.
					JCSelectEvent ev =
						new JCSelectEvent(
							table,
							2,
							-998,
							-998,
							"END",
							event.getWhen(),
							event.getModifiers(),
							1);
					// Firing the event through the table reaches every select listener, including
					// SelectHandler, which resets the selected row.
					table.fireJCSelectEvent(ev);
				}
			}
		}

		MySymKey(ICTable t)
		{
			this.table = t;
		}
	}


	/**
	 * Also used as the text color of the column labels and the scrollbar foreground.
	 */
	private Color midBlue = new Color(42, 63, 170);

	/**
	 * The total width of the column without scrollbar.
	 */
	private int m_tableContentWidth;
	
	/**
	 * The current selected row index in this table.
	 */
	private int m_selectedRow = -1;


	/* Subclasses decide which columns may be resized. */
	public abstract boolean isResizeAllowed(int column);
	
	/* We need to expose this method to the subclasses. */
	protected void fireJCSelectEvent(JCSelectEvent ev)
		{ super.fireJCSelectEvent(ev); }
}
