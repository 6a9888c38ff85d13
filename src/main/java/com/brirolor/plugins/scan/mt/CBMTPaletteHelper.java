package com.brirolor.plugins.scan.mt;

/**
 * Steps through the patch palette in reading order: down each column (strip), then on to the
 * next one, and from the last patch back to the first. The normal grid (21 patches per color)
 * has columns of 10 and 11 rows in turn, starting with 10; the long grid has 17 rows in every
 * column.
 */
public class CBMTPaletteHelper
{
    static final int NUM_COLUMNS = 8;

    /**
     * The number of patches in column col.
     */
    static int getNumberOfRows(int patchPerColor, int col)
    {
        // With 21 patches per color, columns alternate 10, 11, 10, 11..., so each pair of columns
        // holds 21 patches, and 8 columns hold 4 colors times 21 = 84.
        if (patchPerColor == 21)
            return (col % 2 == 0) ? 10 : 11;
        // Any other count gives 17 rows in every column.
        return 17;
    }

    public static int getNextRowPosition(int patchPerColor, int row, int col)
    {
        // For example, in the 21-patch grid row 9 is the last row of column 0 (10 rows), so the
        // next position is row 0.
        if (row + 1 < getNumberOfRows(patchPerColor, col))
            return row + 1;
        return 0;
    }

    public static int getNextColPosition(int patchPerColor, int row, int col)
    {
        if (row + 1 < getNumberOfRows(patchPerColor, col))
            return col;
        // That step moves to column 1. From the last row of column 7 the position wraps to row 0
        // of column 0.
        return (col + 1 < NUM_COLUMNS) ? col + 1 : 0;
    }
}
