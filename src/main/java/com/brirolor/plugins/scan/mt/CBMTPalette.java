package com.brirolor.plugins.scan.mt;

import com.brirolor.plugins.scan.CBScanPaletteDocIntf;

import java.awt.GridLayout;
import java.awt.Panel;

/**
 * The patch palette: 8 columns (strips) of CBMTCell, as many rows as the document's grid, the
 * short columns padded with CBMTBlank. Clicking a cell makes it the current patch.
 */
public class CBMTPalette extends Panel
{
    private CBScanPaletteDocIntf m_doc;
    private CBMTCell[][]         m_cells;
    private CBMTCell             m_current;

    public CBMTPalette(CBScanPaletteDocIntf doc, int patchPerColor)
    {
        m_doc = doc;
        // Must be at least the longest column from CBMTPaletteHelper.getNumberOfRows, otherwise
        // cells of the long columns are never created.
        int numberOfRows = doc.getNumberOfRow(patchPerColor);
        int numberOfCols = CBMTPaletteHelper.NUM_COLUMNS;
        setLayout(new GridLayout(numberOfRows, numberOfCols, 2, 2));

        // Indexed [column][row], the opposite of GridLayout's order. Padded positions stay null.
        m_cells = new CBMTCell[numberOfCols][numberOfRows];
        // GridLayout fills row by row
        for (int row = 0; row < numberOfRows; row++)
        {
            for (int col = 0; col < numberOfCols; col++)
            {
                if (row < CBMTPaletteHelper.getNumberOfRows(patchPerColor, col))
                {
                    // Rows are labelled from 1, so row index 0 shows "1".
                    m_cells[col][row] = new CBMTCell(this, row, col,
                                                     doc.getBKColor(numberOfRows, col, row),
                                                     String.valueOf(row + 1));
                    add(m_cells[col][row]);
                }
                else
                {
                    add(new CBMTBlank());
                }
            }
        }
    }

    public void updateChecked(int row, int col, boolean isChecked)
    {
        // row and col must name a real cell; a padded position is null.
        m_cells[col][row].setChecked(isChecked);
    }

    public void updateCurrent(int row, int col)
    {
        // Clears the previous highlight so that only one cell is current at a time.
        if (m_current != null)
            m_current.setCurrent(false);
        m_current = m_cells[col][row];
        m_current.setCurrent(true);
    }

    /**
     * Marks the document's current patch, the first one to be measured.
     */
    public void ready2scan()
    {
        updateCurrent(m_doc.getCurrentRow(), m_doc.getCurrentColumn());
    }

    /**
     * A cell was clicked: it becomes the next patch to measure.
     */
    public void updatePalette(int row, int col)
    {
        // The document moves first, so its position and the highlighted cell agree.
        m_doc.updateCurrentPostion(row, col);
        updateCurrent(row, col);
    }
}
