/*
 * Tracks the measurement of a CMYK test palette patch by patch and turns the finished readings
 * into a CMYK measurement container. A grid cell (column, row) is looked up in one of six tables,
 * which gives a color id from 1 to 4 and an order index into a density table. The table used
 * depends on the patches per color (21 selects the short set, any other count the long set) and on
 * the stub and random flags. updateData stores each reading in rgbValue, marks the cell in the
 * attached CBMTPalette and moves the cursor c_col/c_row. Once every patch has a reading,
 * updateSplineSet appends curves and DMax parts to the container that initData built.
 */
package com.brirolor.plugins.scan.sm;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanPaletteDocIntf;
import com.brirolor.plugins.scan.mt.CBMTPalette;
import com.brirolor.plugins.scan.mt.CBMTPaletteHelper;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;

public class CBSMPaletteDoc implements CBScanPaletteDocIntf {
    /**
     * Spline x values for the 21-patch layout: step counts over 255, from 0.0 up to 1.0. The index
     * into this array is the order value stored in the color-id tables, so an order of 19 gives x
     * = 230/255, about 0.902. Its length, 21, also serves as the marker for the short layout
     * throughout the class.
     */
    private static final double[] DENS_XVAL_TABLE_NORM = {
        0.0, 1.0 / 255.0, 3.0 / 255.0, 6.0 / 255.0,
        10.0 / 255.0, 15.0 / 255.0, 21.0 / 255.0, 28.0 / 255.0,
        40.0 / 255.0, 55.0 / 255.0, 70.0 / 255.0, 85.0 / 255.0,
        100.0 / 255.0, 115.0 / 255.0, 130.0 / 255.0, 145.0 / 255.0,
        160.0 / 255.0, 180.0 / 255.0, 205.0 / 255.0, 230.0 / 255.0,
        1.0
    };

    /**
     * Spline x values for the 34-patch layout. It is indexed by order values 0 to 33 from the long
     * color-id tables. It is used whenever patchPerColor is not 21.
     */
    private static final double[] DENS_XVAL_TABLE_LONG = {
        0.0, 1.0 / 255.0, 3.0 / 255.0, 5.0 / 255.0,
        8.0 / 255.0, 10.0 / 255.0, 13.0 / 255.0, 15.0 / 255.0,
        18.0 / 255.0, 20.0 / 255.0, 23.0 / 255.0, 26.0 / 255.0,
        28.0 / 255.0, 31.0 / 255.0, 36.0 / 255.0, 41.0 / 255.0,
        46.0 / 255.0, 51.0 / 255.0, 64.0 / 255.0, 77.0 / 255.0,
        89.0 / 255.0, 102.0 / 255.0, 115.0 / 255.0, 127.0 / 255.0,
        140.0 / 255.0, 153.0 / 255.0, 166.0 / 255.0, 179.0 / 255.0,
        191.0 / 255.0, 204.0 / 255.0, 217.0 / 255.0, 229.0 / 255.0,
        242.0 / 255.0, 1.0
    };

    /**
     * Integer form of the short density steps: each entry is 255 times the matching
     * DENS_XVAL_TABLE_NORM entry. getDisplayColor subtracts it from 255 to shade a patch.
     */
    private static final int[] INENSITY_TABLE_NORM = {
        0, 1, 3, 6,
        10, 15, 21, 28,
        40, 55, 70, 85,
        100, 115, 130, 145,
        160, 180, 205, 230,
        255
    };

    /**
     * Integer form of the long density steps, matching DENS_XVAL_TABLE_LONG entry for entry.
     */
    private static final int[] INENSITY_TABLE_LONG = {
        0, 1, 3, 5,
        8, 10, 13, 15,
        18, 20, 23, 26,
        28, 31, 36, 41,
        46, 51, 64, 77,
        89, 102, 115, 127,
        140, 153, 166, 179,
        191, 204, 217, 229,
        242, 255
    };

    /**
     * Sequential short layout: 8 columns whose lengths alternate 10, 11, 10, 11 and so on, giving
     * 84 cells. Each color id fills two columns: one holds its odd orders 19 down to 1, the other
     * its even orders 20 down to 0. So ids 1 to 4 each cover orders 0 to 20 exactly once. A row
     * index past a column's length throws ArrayIndexOutOfBoundsException.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM = { // [col][row][colorid,order]

        {{1, 19},
            {1, 17},
            {1, 15},
            {1, 13},
            {1, 11},
            {1, 9},
            {1, 7},
            {1, 5},
            {1, 3},
            {1, 1}
        },
        {{2, 20},
            {2, 18},
            {2, 16},
            {2, 14},
            {2, 12},
            {2, 10},
            {2, 8},
            {2, 6},
            {2, 4},
            {2, 2},
            {2, 0}
        },
        {{3, 19},
            {3, 17},
            {3, 15},
            {3, 13},
            {3, 11},
            {3, 9},
            {3, 7},
            {3, 5},
            {3, 3},
            {3, 1}
        },
        {{4, 20},
            {4, 18},
            {4, 16},
            {4, 14},
            {4, 12},
            {4, 10},
            {4, 8},
            {4, 6},
            {4, 4},
            {4, 2},
            {4, 0}
        },
        {{4, 19},
            {4, 17},
            {4, 15},
            {4, 13},
            {4, 11},
            {4, 9},
            {4, 7},
            {4, 5},
            {4, 3},
            {4, 1}
        },
        {{3, 20},
            {3, 18},
            {3, 16},
            {3, 14},
            {3, 12},
            {3, 10},
            {3, 8},
            {3, 6},
            {3, 4},
            {3, 2},
            {3, 0}
        },
        {{2, 19},
            {2, 17},
            {2, 15},
            {2, 13},
            {2, 11},
            {2, 9},
            {2, 7},
            {2, 5},
            {2, 3},
            {2, 1}
        },
        {{1, 20},
            {1, 18},
            {1, 16},
            {1, 14},
            {1, 12},
            {1, 10},
            {1, 8},
            {1, 6},
            {1, 4},
            {1, 2},
            {1, 0}
        }
    };

    /**
     * Short layout used when the stub server flag is set. It has the same shape and odd/even split
     * as the sequential table, but the columns are paired differently: 0 and 1 hold id 3, 2 and 3
     * hold id 4, 4 and 5 hold id 2, and 6 and 7 hold id 1.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM_STUB = {// [col][row][colorid,order]
        {{3, 19},
            {3, 17},
            {3, 15},
            {3, 13},
            {3, 11},
            {3, 9},
            {3, 7},
            {3, 5},
            {3, 3},
            {3, 1}
        },
        {{3, 20},
            {3, 18},
            {3, 16},
            {3, 14},
            {3, 12},
            {3, 10},
            {3, 8},
            {3, 6},
            {3, 4},
            {3, 2},
            {3, 0}
        },
        {{4, 19},
            {4, 17},
            {4, 15},
            {4, 13},
            {4, 11},
            {4, 9},
            {4, 7},
            {4, 5},
            {4, 3},
            {4, 1}
        },
        {{4, 20},
            {4, 18},
            {4, 16},
            {4, 14},
            {4, 12},
            {4, 10},
            {4, 8},
            {4, 6},
            {4, 4},
            {4, 2},
            {4, 0}
        },
        {{2, 19},
            {2, 17},
            {2, 15},
            {2, 13},
            {2, 11},
            {2, 9},
            {2, 7},
            {2, 5},
            {2, 3},
            {2, 1}
        },
        {{2, 20},
            {2, 18},
            {2, 16},
            {2, 14},
            {2, 12},
            {2, 10},
            {2, 8},
            {2, 6},
            {2, 4},
            {2, 2},
            {2, 0}
        },
        {{1, 19},
            {1, 17},
            {1, 15},
            {1, 13},
            {1, 11},
            {1, 9},
            {1, 7},
            {1, 5},
            {1, 3},
            {1, 1}
        },
        {{1, 20},
            {1, 18},
            {1, 16},
            {1, 14},
            {1, 12},
            {1, 10},
            {1, 8},
            {1, 6},
            {1, 4},
            {1, 2},
            {1, 0}
        }
    };

    /**
     * Sequential long layout: 8 columns of 17 rows, giving 136 cells, which is 34 per color. Each
     * color id takes one column of even orders 32 down to 0 and one of odd orders 33 down to 1.
     * The columns are mirrored as in the short table: ids 1, 2, 3, 4, 4, 3, 2, 1.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG = { // [col][row][colorid,order]
        {{1, 32},
            {1, 30},
            {1, 28},
            {1, 26},
            {1, 24},
            {1, 22},
            {1, 20},
            {1, 18},
            {1, 16},
            {1, 14},
            {1, 12},
            {1, 10},
            {1, 8},
            {1, 6},
            {1, 4},
            {1, 2},
            {1, 0}
        },
        {{2, 33},
            {2, 31},
            {2, 29},
            {2, 27},
            {2, 25},
            {2, 23},
            {2, 21},
            {2, 19},
            {2, 17},
            {2, 15},
            {2, 13},
            {2, 11},
            {2, 9},
            {2, 7},
            {2, 5},
            {2, 3},
            {2, 1}
        },
        {{3, 32},
            {3, 30},
            {3, 28},
            {3, 26},
            {3, 24},
            {3, 22},
            {3, 20},
            {3, 18},
            {3, 16},
            {3, 14},
            {3, 12},
            {3, 10},
            {3, 8},
            {3, 6},
            {3, 4},
            {3, 2},
            {3, 0}
        },
        {{4, 33},
            {4, 31},
            {4, 29},
            {4, 27},
            {4, 25},
            {4, 23},
            {4, 21},
            {4, 19},
            {4, 17},
            {4, 15},
            {4, 13},
            {4, 11},
            {4, 9},
            {4, 7},
            {4, 5},
            {4, 3},
            {4, 1}
        },
        {{4, 32},
            {4, 30},
            {4, 28},
            {4, 26},
            {4, 24},
            {4, 22},
            {4, 20},
            {4, 18},
            {4, 16},
            {4, 14},
            {4, 12},
            {4, 10},
            {4, 8},
            {4, 6},
            {4, 4},
            {4, 2},
            {4, 0}
        },
        {{3, 33},
            {3, 31},
            {3, 29},
            {3, 27},
            {3, 25},
            {3, 23},
            {3, 21},
            {3, 19},
            {3, 17},
            {3, 15},
            {3, 13},
            {3, 11},
            {3, 9},
            {3, 7},
            {3, 5},
            {3, 3},
            {3, 1}
        },
        {{2, 32},
            {2, 30},
            {2, 28},
            {2, 26},
            {2, 24},
            {2, 22},
            {2, 20},
            {2, 18},
            {2, 16},
            {2, 14},
            {2, 12},
            {2, 10},
            {2, 8},
            {2, 6},
            {2, 4},
            {2, 2},
            {2, 0}
        },
        {{1, 33},
            {1, 31},
            {1, 29},
            {1, 27},
            {1, 25},
            {1, 23},
            {1, 21},
            {1, 19},
            {1, 17},
            {1, 15},
            {1, 13},
            {1, 11},
            {1, 9},
            {1, 7},
            {1, 5},
            {1, 3},
            {1, 1}
        }
    };

    /**
     * Long layout for the stub server. Each pair of adjacent columns holds one color id: 3, 4, 2,
     * then 1.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG_STUB = { // [col][row][colorid,order]
        {{3, 32},
            {3, 30},
            {3, 28},
            {3, 26},
            {3, 24},
            {3, 22},
            {3, 20},
            {3, 18},
            {3, 16},
            {3, 14},
            {3, 12},
            {3, 10},
            {3, 8},
            {3, 6},
            {3, 4},
            {3, 2},
            {3, 0}
        },
        {{3, 33},
            {3, 31},
            {3, 29},
            {3, 27},
            {3, 25},
            {3, 23},
            {3, 21},
            {3, 19},
            {3, 17},
            {3, 15},
            {3, 13},
            {3, 11},
            {3, 9},
            {3, 7},
            {3, 5},
            {3, 3},
            {3, 1}
        },
        {{4, 32},
            {4, 30},
            {4, 28},
            {4, 26},
            {4, 24},
            {4, 22},
            {4, 20},
            {4, 18},
            {4, 16},
            {4, 14},
            {4, 12},
            {4, 10},
            {4, 8},
            {4, 6},
            {4, 4},
            {4, 2},
            {4, 0}
        },
        {{4, 33},
            {4, 31},
            {4, 29},
            {4, 27},
            {4, 25},
            {4, 23},
            {4, 21},
            {4, 19},
            {4, 17},
            {4, 15},
            {4, 13},
            {4, 11},
            {4, 9},
            {4, 7},
            {4, 5},
            {4, 3},
            {4, 1}
        },
        {{2, 32},
            {2, 30},
            {2, 28},
            {2, 26},
            {2, 24},
            {2, 22},
            {2, 20},
            {2, 18},
            {2, 16},
            {2, 14},
            {2, 12},
            {2, 10},
            {2, 8},
            {2, 6},
            {2, 4},
            {2, 2},
            {2, 0}
        },
        {{2, 33},
            {2, 31},
            {2, 29},
            {2, 27},
            {2, 25},
            {2, 23},
            {2, 21},
            {2, 19},
            {2, 17},
            {2, 15},
            {2, 13},
            {2, 11},
            {2, 9},
            {2, 7},
            {2, 5},
            {2, 3},
            {2, 1}
        },
        {{1, 32},
            {1, 30},
            {1, 28},
            {1, 26},
            {1, 24},
            {1, 22},
            {1, 20},
            {1, 18},
            {1, 16},
            {1, 14},
            {1, 12},
            {1, 10},
            {1, 8},
            {1, 6},
            {1, 4},
            {1, 2},
            {1, 0}
        },
        {{1, 33},
            {1, 31},
            {1, 29},
            {1, 27},
            {1, 25},
            {1, 23},
            {1, 21},
            {1, 19},
            {1, 17},
            {1, 15},
            {1, 13},
            {1, 11},
            {1, 9},
            {1, 7},
            {1, 5},
            {1, 3},
            {1, 1}
        }
    };

    /**
     * Short layout used when the random flag is set and the stub flag is not. Column lengths are
     * 10/11 as in the sequential table, and the top cell of each column matches it. The cells
     * below mix color ids and orders, so neighbouring patches differ in both hue and density.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM_RAND = { // [col][row][colorid,order]

        {{1, 19},
            {2, 8},
            {1, 7},
            {4, 16},
            {4, 1},
            {3, 6},
            {2, 12},
            {3, 9},
            {3, 0},
            {4, 17}
        },
        {{2, 20},
            {1, 0},
            {3, 7},
            {2, 11},
            {1, 2},
            {4, 12},
            {2, 6},
            {4, 2},
            {2, 16},
            {4, 10},
            {3, 17}
        },
        {{3, 19},
            {2, 2},
            {1, 15},
            {4, 8},
            {2, 13},
            {3, 11},
            {1, 4},
            {1, 9},
            {3, 4},
            {2, 17}
        },
        {{4, 20},
            {4, 0},
            {3, 5},
            {2, 5},
            {3, 16},
            {1, 3},
            {4, 15},
            {3, 10},
            {2, 10},
            {4, 3},
            {1, 17},
        },
        {{4, 19},
            {1, 1},
            {4, 11},
            {3, 3},
            {2, 14},
            {1, 6},
            {4, 14},
            {3, 8},
            {2, 4},
            {1, 18}
        },
        {{3, 20},
            {1, 12},
            {3, 12},
            {2, 0},
            {1, 13},
            {4, 6},
            {3, 15},
            {2, 15},
            {1, 11},
            {4, 4},
            {2, 18}
        },
        {{2, 19},
            {3, 1},
            {1, 14},
            {4, 5},
            {2, 9},
            {3, 2},
            {1, 8},
            {4, 7},
            {2, 7},
            {3, 18}
        },
        {{1, 20},
            {1, 5},
            {4, 13},
            {2, 3},
            {3, 14},
            {1, 16},
            {4, 9},
            {2, 1},
            {3, 13},
            {1, 10},
            {4, 18}
        }
    };

    /**
     * Long layout for random mode: 17 rows per column. Color ids and orders are scattered across
     * the grid.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG_RAND = { // [col][row][colorid,order]
        {{1, 33},
            {2, 18},
            {4, 5},
            {3, 7},
            {2, 4},
            {1, 13},
            {2, 12},
            {3, 15},
            {4, 21},
            {1, 6},
            {3, 10},
            {2, 16},
            {3, 13},
            {3, 26},
            {4, 29},
            {2, 11},
            {4, 30}
        },
        {{2, 33},
            {2, 15},
            {4, 4},
            {1, 19},
            {3, 4},
            {4, 0},
            {3, 5},
            {1, 20},
            {2, 2},
            {4, 25},
            {4, 8},
            {2, 8},
            {2, 13},
            {4, 14},
            {1, 5},
            {3, 8},
            {3, 30}
        },
        {{3, 33},
            {2, 10},
            {4, 1},
            {1, 29},
            {4, 7},
            {4, 28},
            {3, 27},
            {1, 9},
            {2, 7},
            {1, 10},
            {1, 28},
            {2, 5},
            {4, 24},
            {1, 15},
            {3, 20},
            {4, 2},
            {2, 30}
        },
        {{4, 33},
            {2, 27},
            {3, 12},
            {2, 17},
            {3, 24},
            {2, 23},
            {1, 4},
            {3, 21},
            {4, 6},
            {2, 9},
            {3, 9},
            {4, 16},
            {3, 16},
            {1, 8},
            {1, 12},
            {3, 11},
            {1, 30}
        },
        {{4, 32},
            {2, 29},
            {4, 20},
            {2, 3},
            {4, 22},
            {2, 6},
            {3, 17},
            {3, 3},
            {2, 22},
            {4, 19},
            {1, 27},
            {1, 7},
            {3, 0},
            {3, 18},
            {2, 24},
            {2, 25},
            {1, 31}
        },
        {{3, 32},
            {1, 26},
            {2, 1},
            {1, 0},
            {3, 1},
            {4, 27},
            {1, 22},
            {1, 21},
            {1, 14},
            {2, 0},
            {4, 17},
            {3, 23},
            {1, 18},
            {1, 16},
            {4, 12},
            {3, 6},
            {2, 31}
        },
        {{2, 32},
            {4, 13},
            {3, 19},
            {4, 15},
            {1, 23},
            {3, 29},
            {2, 28},
            {3, 22},
            {4, 3},
            {1, 1},
            {4, 18},
            {3, 2},
            {1, 2},
            {3, 28},
            {4, 11},
            {1, 17},
            {3, 31}
        },
        {{1, 32},
            {2, 21},
            {4, 23},
            {2, 26},
            {1, 11},
            {3, 14},
            {2, 20},
            {4, 10},
            {1, 24},
            {2, 14},
            {4, 9},
            {3, 25},
            {1, 25},
            {2, 19},
            {4, 26},
            {1, 3},
            {4, 31}
        }
    };

    /**
     * Readings indexed as [color id - 1][order][channel]. Every entry starts at INVALID; channel 0
     * still being INVALID is how updateData tells an unread patch.
     */
    private double[][][] rgbValue;
    
    
    /**
     * Measurement container assembled by initData. It receives the DMax parts once the scan is
     * complete.
     */
    protected EFDataContainer m_scanData;
    /**
     * The same spline set handed to the spline data part in initData, so updateSplineSet can
     * append curves to it later.
     */
    protected CBServerSplineSet m_splineSet;


    /**
     * Cursor: the row and column of the patch the next updateData call will store.
     */
    private int c_row;
    private int c_col;

    private int type;
    /**
     * The constructor overwrites this default. A value of 21 selects the short tables; any other
     * value selects the long ones.
     */
    private int patchPerColor = DENS_XVAL_TABLE_NORM.length;
    /**
     * Four colors times patchPerColor: 84 for the short layout, 136 for the long one.
     */
    private int numberOfPatch;
    /**
     * Count of distinct patches read. A patch that is rescanned overwrites its data without
     * raising this count.
     */
    private int patchRead;
    private CBMTPalette m_palette;
    private CBSMDialog m_parent;
    private String[] locString = null;
    private String[] errorString;
    private String[] commonString = null;
    /**
     * Sentinel that marks an unread channel in rgbValue.
     */
    private final int INVALID = -1;
    /**
     * Set only after updateSplineSet succeeds. It makes updateData end the scan instead of moving
     * the cursor.
     */
    private boolean m_done;
    private EIMessageBox m_msgBox;
    private boolean m_isStubServer;
    private boolean m_isRandom;

    /**
     * Sets the layout size, loads the localized string groups, fills rgbValue with INVALID and
     * builds the empty container. The palette view is not attached here, so setPalette must follow
     * before any marks can be drawn.
     */
    public CBSMPaletteDoc(CBSMDialog parent, int aPatchPerColor, boolean isStubServer, boolean isRandom) {
        m_parent = parent;
        m_isRandom = isRandom;
        patchPerColor = aPatchPerColor;
        numberOfPatch = patchPerColor * 4;
        locString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG);
        errorString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_ERR);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        rgbValue = new double[4][patchPerColor][3];
        for (int ii = 0; ii < 4; ii ++) {
            for (int jj = 0; jj < patchPerColor; jj ++) {
                for (int kk = 0; kk < 3; kk ++) {
                    rgbValue[ii][jj][kk] =  INVALID;
                }
            }
        }
        m_isStubServer = isStubServer;

        initData();
    }

    // return location string
    public String locationToString() {
        // Columns 0 to 7 map to locString[13] to locString[20]. Any other column leaves str null,
        // and StringBuffer then appends the text "null". For column 2, row 4 the result is
        // locString[28] + locString[15] + locString[29] + " 5", since the row is shown 1-based.
        String str = null;
        switch (c_col) {
            case 0:
                str = locString[13];
                break;
            case 1:
                str = locString[14];
                break;
            case 2:
                str = locString[15];
                break;
            case 3:
                str = locString[16];
                break;
            case 4:
                str = locString[17];
                break;
            case 5:
                str = locString[18];
                break;
            case 6:
                str = locString[19];
                break;
            case 7:
                str = locString[20];
                break;
        }
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(locString[28]);
        strbuf.append(str);
        strbuf.append(locString[29]);
        strbuf.append(new StringBuffer(" ").append((c_row + 1)));
        return new String(strbuf);
    }

    // return current location % of color
    public double getCurrentColorPercentage() {

        // The order at the cursor indexes the density table of the active layout. For example,
        // column 0, row 0 of the sequential short table has order 19, which returns 230/255.
        int order = getIntensityOrderFromPosition(c_col, c_row);
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length) {
            return DENS_XVAL_TABLE_NORM[order];
        } else {
            return DENS_XVAL_TABLE_LONG[order];
        }
    }

    /**
     * Color id from 1 to 4 at the cursor. Which table is read depends on the stub and random
     * flags, with stub taking precedence.
     */
    public int getCurrentColorID() {
        return getColorIdFromPosition(c_col, c_row);
    }

    // update data
    public void updateData(double[] value) {
        // value must carry at least three channels; they are copied into the slot for the patch
        // under the cursor. The next position is worked out from the current cursor before the
        // completion check, and it is applied only if the scan does not finish.
        int color_id = getColorIdFromPosition(c_col, c_row);
        int order = getIntensityOrderFromPosition(c_col, c_row);
        // Only the first reading of a slot is counted, so rescanning a patch cannot push patchRead
        // past numberOfPatch.
        if (rgbValue[color_id - 1][order][0] == INVALID) {
            patchRead ++;
        }
        for (int ii = 0; ii < 3; ii ++) {
            rgbValue[color_id - 1][order][ii] = value[ii];
        }
        updateChecked(c_row, c_col, true);

        int row = CBMTPaletteHelper.getNextRowPosition(patchPerColor, c_row, c_col);
        int col = CBMTPaletteHelper.getNextColPosition(patchPerColor, c_row, c_col);

        // On completion the status message is shown, then the calling thread blocks for two
        // seconds before either ending the scan or moving on.
        if (isComplete()) {
            m_parent.getFrame();
            String message = "";
            if (m_msgBox == null) {
                // updateSplineSet runs on each completed call where m_msgBox is null. It appends four
                // new splines every time it runs.
                if (updateSplineSet() == 0) {
                    m_done = true;
                    message = locString[30];
                } else {
                    message = errorString[12];
                }
            }
            CBSMDialog.doBeep(true);
            m_parent.updateStatus(message);
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
             }
            // Once finished, the cursor is not advanced; the parent is told the scan is done.
            if (m_done) {
                m_parent.scanCompleted();
                return;
            }
        }
        // The view is moved to the new cell before the cursor fields change. Readers of
        // c_row/c_col see the old position until the two assignments below run.
        updateCurrent(row, col);
        c_row = row;
        c_col = col;
    }

    /**
     * Does nothing while no palette is attached. The same is true of updateCurrent and ready2scan.
     */
    public void updateChecked(int row, int col, boolean isChecked) {
        if (m_palette != null) {
            m_palette.updateChecked(row, col, isChecked);
        }
    }

    // update new location in the ui
    public void updateCurrent(int row, int col) {
        if (m_palette != null) {
            m_palette.updateCurrent(row, col);
        }
    }

    // true if all patch are measured
    public boolean isComplete() {
        // Becomes true when every slot has been read once, for example 84 of 84 in the short
        // layout.
        return patchRead == numberOfPatch;
    }

    /**
     * True after the first patch reading, including any that were rescanned.
     */
    public boolean hasDataMeasured() {
        return patchRead != 0;
    }

    // update current location
    public void updateCurrentPostion(int row, int col) {
        // Moves the cursor without touching the view and without locking. setCurrentRow and
        // setCurrentColumn do the same under the object's monitor.
        c_row = row;
        c_col = col;
    }

    public void ready2scan() {
        if (m_palette != null) {
            m_palette.ready2scan();
        }
    }

    // set palette drawing object
    public void setPalette(CBMTPalette palette) {
        m_palette = palette;
    }

    /**
     * Builds the container with two parts: a measurement info part describing CMYK source and
     * measurement spaces with absolute scale, and a spline part wrapping the empty CMYK spline
     * set. The DMax parts are added only later, by updateSplineSet.
     */
    protected void initData() {
        EFDataSpec tMeasSpec = new EFDataSpec("MEAS_SM", CBServerDefs.DATASET_MEAS);

        m_scanData = new EFDataContainer(tMeasSpec);

        CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();

        tMIPart.setInstr("INSTR_EFI_SPEC");
        tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_CMYK);
        tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_CMYK_T_1);
        // White point components 0, 1 and 2 are stored one by one.
        tMIPart.setWhitePoint(0, 96.42);
        tMIPart.setWhitePoint(1, 100.00);
        tMIPart.setWhitePoint(2, 82.49);
        tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
        tMIPart.setComment("");
        tMIPart.setDescription("INSTR_EFI_SPEC");
        // the rest is left as 0 for now
        tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
        tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);

        // put it together
        m_scanData.addDataPart(tMIPart);

        CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();

        m_splineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);
        tSplineDataPart.addSplineSet(m_splineSet);

        m_scanData.addDataPart(tSplineDataPart);
    }
    
    /**
     * Runs only when the scan is complete. It builds one spline for each color id 1 to 4, in that
     * order. Each point pairs the density x value with the value from the parent's RGB-to-CMYK
     * conversion. Synchronized on the same monitor as the cursor setters.
     */
    public synchronized int updateSplineSet()
    {
        if(isComplete()) {
            for(int ii = 0; ii < 4; ii++) {
                CBServerSpline spline = new CBServerSpline();
                for(int jj = 0; jj < patchPerColor; jj++) {
                    CBServerPoint point = new CBServerPoint();
                    if (patchPerColor == DENS_XVAL_TABLE_NORM.length) {
                            point.addValueX(DENS_XVAL_TABLE_NORM[jj]);
                    } else {
                        point.addValueX(DENS_XVAL_TABLE_LONG[jj]);
                    }
                    // ii + 1 turns the array index back into the color id expected by the
                    // conversion.
                    double val = convertRGB2CMYK(rgbValue[ii][jj], ii + 1);
                    // If the conversion returns -1, the raw channel is used instead: channel ii
                    // for ids 1 to 3 and channel 1 for id 4. For example, color id 2 (ii = 1)
                    // falls back to channel 1.
                    if (val == -1) {
                        val = rgbValue[ii][jj][ii == 3 ? 1 : ii];
                    }
                    point.addValueY(val);
                    spline.addPoint(point);
                }
                m_splineSet.addSpline(spline);
            }
            

            // Both DMax parts get the same value: the largest y of each spline in the set. Splines
            // already in the set from an earlier call are counted again.
            CBDMaxDataPart tDMxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
            CBOrigDMaxDataPart tOrigDMxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
            //  for each spline
            int numSpline = m_splineSet.getNumSplines();
            for (int ii = 0; ii < numSpline; ii++) {
                // get the spline
                CBServerSpline tSpline = m_splineSet.getSplineAt(ii);
                // store the max value in the container
                double fMaxY = tSpline.getMaxYVal();

                tDMxPart.addValue(fMaxY);
                tOrigDMxPart.addValue(fMaxY);
             }
                    
            m_scanData.addDataPart(tDMxPart);
            m_scanData.addDataPart(tOrigDMxPart);
            return 0;
        }
        
        
        return 0;
    }
    
    public EFDataContainer getScanData()
    {
        return m_scanData;
    }
    
    /**
     * Delegates to the parent dialog. updateSplineSet treats a result of -1 as a failed
     * conversion.
     */
    public double convertRGB2CMYK(double[] color, int color_id)
    {
        return m_parent.convertRGB2CMYK(color, color_id);
    }

    // get background color for patch
    public Color getBKColor(int numberOfRow, int col, int row) {
        // Converts a grid cell into its display tint. numberOfRow picks the intensity table: 11
        // selects the short steps, any other value the long ones.
        int colorId = getColorIdFromPosition(col, row);
        int order = getIntensityOrderFromPosition(col, row);
        return getDisplayColor(colorId, order, numberOfRow);
    }

    // get the patch color id from current location
    private int getColorIdFromPosition(int col, int row) {
        // The stub tables win over the random ones when both flags are set. The short/long choice
        // here follows patchPerColor, as in getIntensityOrderFromPosition.
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length) {
            if (m_isStubServer) {
                return COLORID_COLORINTENSITY_TABLE_NORM_STUB[col][row][0];
            } else if (m_isRandom) {
                return COLORID_COLORINTENSITY_TABLE_NORM_RAND[col][row][0];
            } else {
                return COLORID_COLORINTENSITY_TABLE_NORM[col][row][0];
            }
        } else {
            if (m_isStubServer) {
                return COLORID_COLORINTENSITY_TABLE_LONG_STUB[col][row][0];
            } else if (m_isRandom) {
                return COLORID_COLORINTENSITY_TABLE_LONG_RAND[col][row][0];
            } else{
                return COLORID_COLORINTENSITY_TABLE_LONG[col][row][0];
            }
        }
    }

    // get intensity order from the current location
    private int getIntensityOrderFromPosition(int col, int row) {
        // Same table choice as getColorIdFromPosition, but this returns the second element, the
        // order index into the density tables.
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length) {
                if (m_isStubServer) {
                    return COLORID_COLORINTENSITY_TABLE_NORM_STUB[col][row][1];
                } else if (m_isRandom) {
                    return COLORID_COLORINTENSITY_TABLE_NORM_RAND[col][row][1];
                } else{
                    return COLORID_COLORINTENSITY_TABLE_NORM[col][row][1];
                }
        } else {
            if (m_isStubServer) {
                return COLORID_COLORINTENSITY_TABLE_LONG_STUB[col][row][1];
            } else if (m_isRandom) {
                return COLORID_COLORINTENSITY_TABLE_LONG_RAND[col][row][1];
            } else{
                return COLORID_COLORINTENSITY_TABLE_LONG[col][row][1];
            }
        }
    }

    // return the color for the patch background
    private Color getDisplayColor(int color_id, int order, int numberOfRow) {
        // Each color id lowers different RGB channels by the intensity: id 1 red, id 2 green, id 3
        // blue, and id 4 all three. Id 1 with intensity 230 gives Color(25, 255, 255). Unknown ids
        // draw white.
        int intensity = getIntensity(order, numberOfRow);
        switch (color_id) {
            case 1:
                return new Color(255 - intensity, 255, 255);
            case 2:
                return new Color(255, 255 - intensity, 255);
            case 3:
                return new Color(255, 255, 255 - intensity);
            case 4:
                return new Color(255 - intensity, 255 - intensity, 255 - intensity);
            default:
                return new Color(255, 255, 255);
        }
    }

    // return the color intensity from the order and current row
    public int getIntensity(int order, int numberOfRow) {
        // (21 + 1) / 2 = 11, the row count getNumberOfRow reports for the short layout. This
        // method selects its table from the row count rather than from patchPerColor.
        if ((DENS_XVAL_TABLE_NORM.length + 1) / 2 == numberOfRow) {
            return INENSITY_TABLE_NORM[order];
        } else {
            return INENSITY_TABLE_LONG[order];
        }
    }

    /**
     * Tallest column of the layout: 11 for 21 patches per color and 17 (34 / 2) for the long
     * layout. Any other count also returns 17.
     */
    public int getNumberOfRow(int patchPerColor) {
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length) {
            return (DENS_XVAL_TABLE_NORM.length + 1) / 2;
        } else {
            return DENS_XVAL_TABLE_LONG.length / 2;
        }
    }

    public int getCurrentRow() {
        return c_row;
    }

    public int getCurrentColumn() {
        return c_col;
    }

    /**
     * Locks the object's monitor, as updateSplineSet does, although the getters read the fields
     * without locking.
     */
    public void setCurrentRow(int row) {
        synchronized (this) {
            c_row = row;
        }
    }

    public void setCurrentColumn(int col) {
        synchronized (this) {
            c_col = col;
        }
    }
}
