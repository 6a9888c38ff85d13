/*
 * Drives a manual, patch-by-patch read of a printed four-color test palette and turns the readings
 * into a CMYK measurement container. The grid is eight columns wide, and lookup tables map each
 * (column, row) cell to a color ID from 1 to 4 and an intensity order. That order indexes both the
 * X density tables and the on-screen intensity tables. Each updateData call stores one RGB reading
 * for the current cell, marks the cell on the attached CBMTPalette and moves to the cell chosen by
 * CBMTPaletteHelper. Once every distinct patch has been read, updateSplineSet converts the
 * readings through the parent dialog into one spline per color plus DMax parts. Every view update
 * is skipped while no palette is set, so setPalette must come before reading if the view is to
 * track progress.
 */
package com.brirolor.plugins.scan.mt;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanPaletteDocIntf;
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

/**
 * Short mode is recognised everywhere by patchPerColor equal to DENS_XVAL_TABLE_NORM.length, which
 * is 21; any other value selects the long tables. The ordered NORM and LONG cell tables split each
 * color over two columns, odd orders in one and even orders in the other, so every (color, order)
 * pair appears once. For example, column 0 of the NORM table holds color 1 orders 19 down to 1,
 * and column 7 holds its orders 20 down to 0.
 */
public class CBMTPaletteDoc implements CBScanPaletteDocIntf
{
    // X Value table

    private static final double[] DENS_XVAL_TABLE_NORM =
    {
        0.0,
        (double)1/255,
        (double)3/255,
        (double)6/255,
        (double)10/255,
        (double)15/255,
        (double)21/255,
        (double)28/255,
        (double)40/255,
        (double)55/255,
        (double)70/255,
        (double)85/255,
        (double)100/255,
        (double)115/255,
        (double)130/255,
        (double)145/255,
        (double)160/255,
        (double)180/255,
        (double)205/255,
        (double)230/255,
        (double)255/255
    };

    /**
     * Thirty-four X positions for the long layout, each the matching INENSITY_TABLE_LONG entry
     * divided by 255, rising from 0 to 1. An intensity order indexes this table, so order 17 gives
     * 51/255, about 0.2. The short DENS_XVAL_TABLE_NORM follows the same rule with
     * INENSITY_TABLE_NORM.
     */
    private static final double[] DENS_XVAL_TABLE_LONG =
    {
        0.0,
        (double)1/255,
        (double)3/255,
        (double)5/255,
        (double)8/255,
        (double)10/255,
        (double)13/255,
        (double)15/255,
        (double)18/255,
        (double)20/255,
        (double)23/255,
        (double)26/255,
        (double)28/255,
        (double)31/255,
        (double)36/255,
        (double)41/255,
        (double)46/255,
        (double)51/255,
        (double)64/255,
        (double)77/255,
        (double)89/255,
        (double)102/255,
        (double)115/255,
        (double)127/255,
        (double)140/255,
        (double)153/255,
        (double)166/255,
        (double)179/255,
        (double)191/255,
        (double)204/255,
        (double)217/255,
        (double)229/255,
        (double)242/255,
        (double)255/255
    };

    // params for preparing grid efect.
    private static final int[] INENSITY_TABLE_NORM =
    {
        0,
        1,
        3,
        6,
        10,
        15,
        21,
        28,
        40,
        55,
        70,
        85,
        100,
        115,
        130,
        145,
        160,
        180,
        205,
        230,
        255,
    };

    // params for preparing grid efect.
    private static final int[] INENSITY_TABLE_LONG =
    {
        0,
        1,
        3,
        5,
        8,
        10,
        13,
        15,
        18,
        20,
        23,
        26,
        28,
        31,
        36,
        41,
        46,
        51,
        64,
        77,
        89,
        102,
        115,
        127,
        140,
        153,
        166,
        179,
        191,
        204,
        217,
        229,
        242,
        255,
    };

    // Consttant definition for grid cell
    //  { colorID, intensity}

    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM =
    {
        {
            { 1, 19}, { 1, 17}, { 1, 15}, { 1, 13}, { 1, 11}, { 1, 9}, { 1, 7}, { 1, 5}, { 1, 3}, { 1, 1}
        },
        {
            { 2, 20}, { 2, 18}, { 2, 16}, { 2, 14}, { 2, 12}, { 2, 10}, { 2, 8}, { 2, 6}, { 2, 4}, { 2, 2}, { 2, 0}
        },
        {
            { 3, 19}, { 3, 17}, { 3, 15}, { 3, 13}, { 3, 11}, { 3, 9}, { 3, 7}, { 3, 5}, { 3, 3}, { 3, 1}
        },
        {
            { 4, 20}, { 4, 18}, { 4, 16}, { 4, 14}, { 4, 12}, { 4, 10}, { 4, 8}, { 4, 6}, { 4, 4}, { 4, 2}, { 4, 0}
        },
        {
            { 4, 19}, { 4, 17}, { 4, 15}, { 4, 13}, { 4, 11}, { 4, 9}, { 4, 7}, { 4, 5}, { 4, 3}, { 4, 1}
        },
        {
            { 3, 20}, { 3, 18}, { 3, 16}, { 3, 14}, { 3, 12}, { 3, 10}, { 3, 8}, { 3, 6}, { 3, 4}, { 3, 2}, { 3, 0}
        },
        {
            { 2, 19}, { 2, 17}, { 2, 15}, { 2, 13}, { 2, 11}, { 2, 9}, { 2, 7}, { 2, 5}, { 2, 3}, { 2, 1}
        },
        {
            { 1, 20}, { 1, 18}, { 1, 16}, { 1, 14}, { 1, 12}, { 1, 10}, { 1, 8}, { 1, 6}, { 1, 4}, { 1, 2}, { 1, 0}
        },
    };

    /**
     * Cell layout used when m_isStubServer is set, which takes precedence over the random flag.
     * Each color fills two adjacent columns: color 3 in columns 0 and 1, color 4 in 2 and 3, color
     * 2 in 4 and 5, and color 1 in 6 and 7, with odd orders in the first column and even orders in
     * the second.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM_STUB =
    {
        {
            { 3, 19}, { 3, 17}, { 3, 15}, { 3, 13}, { 3, 11}, { 3, 9}, { 3, 7}, { 3, 5}, { 3, 3}, { 3, 1}
        },
        {
            { 3, 20}, { 3, 18}, { 3, 16}, { 3, 14}, { 3, 12}, { 3, 10}, { 3, 8}, { 3, 6}, { 3, 4}, { 3, 2}, { 3, 0}
        },
        {
            { 4, 19}, { 4, 17}, { 4, 15}, { 4, 13}, { 4, 11}, { 4, 9}, { 4, 7}, { 4, 5}, { 4, 3}, { 4, 1}
        },
        {
            { 4, 20}, { 4, 18}, { 4, 16}, { 4, 14}, { 4, 12}, { 4, 10}, { 4, 8}, { 4, 6}, { 4, 4}, { 4, 2}, { 4, 0}
        },
        {
            { 2, 19}, { 2, 17}, { 2, 15}, { 2, 13}, { 2, 11}, { 2, 9}, { 2, 7}, { 2, 5}, { 2, 3}, { 2, 1}
        },
        {
            { 2, 20}, { 2, 18}, { 2, 16}, { 2, 14}, { 2, 12}, { 2, 10}, { 2, 8}, { 2, 6}, { 2, 4}, { 2, 2}, { 2, 0}
        },
        {
            { 1, 19}, { 1, 17}, { 1, 15}, { 1, 13}, { 1, 11}, { 1, 9}, { 1, 7}, { 1, 5}, { 1, 3}, { 1, 1}
        },
        {
            { 1, 20}, { 1, 18}, { 1, 16}, { 1, 14}, { 1, 12}, { 1, 10}, { 1, 8}, { 1, 6}, { 1, 4}, { 1, 2}, { 1, 0}
        },
    };

    // Long Color Table
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG =
    {
        {
            { 1, 32}, { 1, 30}, { 1, 28}, { 1, 26}, { 1, 24}, { 1, 22}, { 1, 20}, { 1, 18}, { 1, 16}, { 1, 14}, { 1, 12}, { 1, 10}, { 1, 8}, { 1, 6}, { 1, 4}, { 1, 2}, { 1, 0}
        },
        {
            { 2, 33}, { 2, 31}, { 2, 29}, { 2, 27}, { 2, 25}, { 2, 23}, { 2, 21}, { 2, 19}, { 2, 17}, { 2, 15}, { 2, 13}, { 2, 11}, { 2, 9}, { 2, 7}, { 2, 5}, { 2, 3}, { 2, 1}
        },
        {
            { 3, 32}, { 3, 30}, { 3, 28}, { 3, 26}, { 3, 24}, { 3, 22}, { 3, 20}, { 3, 18}, { 3, 16}, { 3, 14}, { 3, 12}, { 3, 10}, { 3, 8}, { 3, 6}, { 3, 4}, { 3, 2}, { 3, 0}
        },
        {
            { 4, 33}, { 4, 31}, { 4, 29}, { 4, 27}, { 4, 25}, { 4, 23}, { 4, 21}, { 4, 19}, { 4, 17}, { 4, 15}, { 4, 13}, { 4, 11}, { 4, 9}, { 4, 7}, { 4, 5}, { 4, 3}, { 4, 1}
        },
        {
            { 4, 32}, { 4, 30}, { 4, 28}, { 4, 26}, { 4, 24}, { 4, 22}, { 4, 20}, { 4, 18}, { 4, 16}, { 4, 14}, { 4, 12}, { 4, 10}, { 4, 8}, { 4, 6}, { 4, 4}, { 4, 2}, { 4, 0}
        },
        {
            { 3, 33}, { 3, 31}, { 3, 29}, { 3, 27}, { 3, 25}, { 3, 23}, { 3, 21}, { 3, 19}, { 3, 17}, { 3, 15}, { 3, 13}, { 3, 11}, { 3, 9}, { 3, 7}, { 3, 5}, { 3, 3}, { 3, 1}
        },
        {
            { 2, 32}, { 2, 30}, { 2, 28}, { 2, 26}, { 2, 24}, { 2, 22}, { 2, 20}, { 2, 18}, { 2, 16}, { 2, 14}, { 2, 12}, { 2, 10}, { 2, 8}, { 2, 6}, { 2, 4}, { 2, 2}, { 2, 0}
        },
        {
            { 1, 33}, { 1, 31}, { 1, 29}, { 1, 27}, { 1, 25}, { 1, 23}, { 1, 21}, { 1, 19}, { 1, 17}, { 1, 15}, { 1, 13}, { 1, 11}, { 1, 9}, { 1, 7}, { 1, 5}, { 1, 3}, { 1, 1}
        },
    };

    /**
     * Long stub layout with the same column pairing, but the first column of each pair holds the
     * even orders 32 to 0 and the second holds the odd orders 33 to 1, seventeen cells per column.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG_STUB =
    {
        {
            { 3, 32}, { 3, 30}, { 3, 28}, { 3, 26}, { 3, 24}, { 3, 22}, { 3, 20}, { 3, 18}, { 3, 16}, { 3, 14}, { 3, 12}, { 3, 10}, { 3, 8}, { 3, 6}, { 3, 4}, { 3, 2}, { 3, 0}
        },
        {
            { 3, 33}, { 3, 31}, { 3, 29}, { 3, 27}, { 3, 25}, { 3, 23}, { 3, 21}, { 3, 19}, { 3, 17}, { 3, 15}, { 3, 13}, { 3, 11}, { 3, 9}, { 3, 7}, { 3, 5}, { 3, 3}, { 3, 1}
        },
        {
            { 4, 32}, { 4, 30}, { 4, 28}, { 4, 26}, { 4, 24}, { 4, 22}, { 4, 20}, { 4, 18}, { 4, 16}, { 4, 14}, { 4, 12}, { 4, 10}, { 4, 8}, { 4, 6}, { 4, 4}, { 4, 2}, { 4, 0}
        },
        {
            { 4, 33}, { 4, 31}, { 4, 29}, { 4, 27}, { 4, 25}, { 4, 23}, { 4, 21}, { 4, 19}, { 4, 17}, { 4, 15}, { 4, 13}, { 4, 11}, { 4, 9}, { 4, 7}, { 4, 5}, { 4, 3}, { 4, 1}
        },
        {
            { 2, 32}, { 2, 30}, { 2, 28}, { 2, 26}, { 2, 24}, { 2, 22}, { 2, 20}, { 2, 18}, { 2, 16}, { 2, 14}, { 2, 12}, { 2, 10}, { 2, 8}, { 2, 6}, { 2, 4}, { 2, 2}, { 2, 0}
        },
        {
            { 2, 33}, { 2, 31}, { 2, 29}, { 2, 27}, { 2, 25}, { 2, 23}, { 2, 21}, { 2, 19}, { 2, 17}, { 2, 15}, { 2, 13}, { 2, 11}, { 2, 9}, { 2, 7}, { 2, 5}, { 2, 3}, { 2, 1}
        },
        {
            { 1, 32}, { 1, 30}, { 1, 28}, { 1, 26}, { 1, 24}, { 1, 22}, { 1, 20}, { 1, 18}, { 1, 16}, { 1, 14}, { 1, 12}, { 1, 10}, { 1, 8}, { 1, 6}, { 1, 4}, { 1, 2}, { 1, 0}
        },
        {
            { 1, 33}, { 1, 31}, { 1, 29}, { 1, 27}, { 1, 25}, { 1, 23}, { 1, 21}, { 1, 19}, { 1, 17}, { 1, 15}, { 1, 13}, { 1, 11}, { 1, 9}, { 1, 7}, { 1, 5}, { 1, 3}, { 1, 1}
        },
    };

    /**
     * Long layout used when m_isRandom is set and the stub flag is not. The top row holds orders
     * 33 and 32 of every color, and the remaining cells are scattered across colors and orders,
     * still seventeen per column.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_LONG_RAND =
    {
        {
            { 1, 33}, { 2, 18}, { 4, 5}, { 3, 7}, { 2, 4}, { 1, 13}, { 2, 12}, { 3, 15}, { 4, 21}, { 1, 6}, { 3, 10}, { 2, 16}, { 3, 13}, { 3, 26}, { 4, 29}, { 2, 11}, { 4, 30}
        },
        {
            { 2, 33}, { 2, 15}, { 4, 4}, { 1, 19}, { 3, 4}, { 4, 0}, { 3, 5}, { 1, 20}, { 2, 2}, { 4, 25}, { 4, 8}, { 2, 8}, { 2, 13}, { 4, 14}, { 1, 5}, { 3, 8}, { 3, 30}
        },
        {
            { 3, 33}, { 2, 10}, { 4, 1}, { 1, 29}, { 4, 7}, { 4, 28}, { 3, 27}, { 1, 9}, { 2, 7}, { 1, 10}, { 1, 28}, { 2, 5}, { 4, 24}, { 1, 15}, { 3, 20}, { 4, 2}, { 2, 30}
        },
        {
            { 4, 33}, { 2, 27}, { 3, 12}, { 2, 17}, { 3, 24}, { 2, 23}, { 1, 4}, { 3, 21}, { 4, 6}, { 2, 9}, { 3, 9}, { 4, 16}, { 3, 16}, { 1, 8}, { 1, 12}, { 3, 11}, { 1, 30}
        },
        {
            { 4, 32}, { 2, 29}, { 4, 20}, { 2, 3}, { 4, 22}, { 2, 6}, { 3, 17}, { 3, 3}, { 2, 22}, { 4, 19}, { 1, 27}, { 1, 7}, { 3, 0}, { 3, 18}, { 2, 24}, { 2, 25}, { 1, 31}
        },
        {
            { 3, 32}, { 1, 26}, { 2, 1}, { 1, 0}, { 3, 1}, { 4, 27}, { 1, 22}, { 1, 21}, { 1, 14}, { 2, 0}, { 4, 17}, { 3, 23}, { 1, 18}, { 1, 16}, { 4, 12}, { 3, 6}, { 2, 31}
        },
        {
            { 2, 32}, { 4, 13}, { 3, 19}, { 4, 15}, { 1, 23}, { 3, 29}, { 2, 28}, { 3, 22}, { 4, 3}, { 1, 1}, { 4, 18}, { 3, 2}, { 1, 2}, { 3, 28}, { 4, 11}, { 1, 17}, { 3, 31}
        },
        {
            { 1, 32}, { 2, 21}, { 4, 23}, { 2, 26}, { 1, 11}, { 3, 14}, { 2, 20}, { 4, 10}, { 1, 24}, { 2, 14}, { 4, 9}, { 3, 25}, { 1, 25}, { 2, 19}, { 4, 26}, { 1, 3}, { 4, 31}
        }
    };

    /**
     * Random short layout whose column lengths alternate 10 and 11 as in the ordered table, so the
     * same row count applies. Its top row again carries orders 20 and 19 of every color.
     */
    private static final int[][][] COLORID_COLORINTENSITY_TABLE_NORM_RAND =
    {
        {
            { 1, 19}, { 2, 8}, { 1, 7}, { 4, 16}, { 4, 1}, { 3, 6}, { 2, 12}, { 3, 9}, { 3, 0}, { 4, 17}
        },
        {
            { 2, 20}, { 1, 0}, { 3, 7}, { 2, 11}, { 1, 2}, { 4, 12}, { 2, 6}, { 4, 2}, { 2, 16}, { 4, 10}, { 3, 17}
        },
        {
            { 3, 19}, { 2, 2}, { 1, 15}, { 4, 8}, { 2, 13}, { 3, 11}, { 1, 4}, { 1, 9}, { 3, 4}, { 2, 17}
        },
        {
            { 4, 20}, { 4, 0}, { 3, 5}, { 2, 5}, { 3, 16}, { 1, 3}, { 4, 15}, { 3, 10}, { 2, 10}, { 4, 3}, { 1, 17}
        },
        {
            { 4, 19}, { 1, 1}, { 4, 11}, { 3, 3}, { 2, 14}, { 1, 6}, { 4, 14}, { 3, 8}, { 2, 4}, { 1, 18}
        },
        {
            { 3, 20}, { 1, 12}, { 3, 12}, { 2, 0}, { 1, 13}, { 4, 6}, { 3, 15}, { 2, 15}, { 1, 11}, { 4, 4}, { 2, 18}
        },
        {
            { 2, 19}, { 3, 1}, { 1, 14}, { 4, 5}, { 2, 9}, { 3, 2}, { 1, 8}, { 4, 7}, { 2, 7}, { 3, 18}
        },
        {
            { 1, 20}, { 1, 5}, { 4, 13}, { 2, 3}, { 3, 14}, { 1, 16}, { 4, 9}, { 2, 1}, { 3, 13}, { 1, 10}, { 4, 18}
        }
    };

    /**
     * Readings are indexed [colorId - 1][intensity order][channel]. A first channel still equal to
     * INVALID marks a patch as unread, which is how updateData counts distinct patches.
     */
    private double [][][] rgbValue; // rgb value for a color patch
    /**
     * Built by initData and returned by getScanData; updateSplineSet sets the DMax parts on it
     * once the scan completes.
     */
    protected EFDataContainer		m_scanData;
    protected CBServerSplineSet 	m_splineSet;

    /**
     * The current cell in grid indices; every layout table is indexed [c_col][c_row], column
     * first.
     */
    private int c_row; 		// current row
    private int c_col; 		// current column
    private int type; 		// reading type
    /**
     * Patches per color, 21 for the short layout. The constructor replaces this default, and every
     * table choice compares it with 21.
     */
    private int patchPerColor = DENS_XVAL_TABLE_NORM.length;
    /**
     * Total slots to fill: four colors times patchPerColor, for example 4 × 34 = 136 in long mode.
     */
    private int	numberOfPatch;
    /**
     * Rises only on the first write to a slot, so re-reading a cell never moves completion forward
     * and the count never exceeds numberOfPatch.
     */
    private int patchRead;  // number of patches read

    private CBMTPalette		m_palette;
    private CBMTDialog 		m_parent;

    /**
     * Filled in the constructor. locationToString reads locString entries 13 to 20, 28 and 29, and
     * completion reads locString[30] or errorString[12].
     */
    private String locString[] = null;
    private String errorString[];
    private String commonString[] = null;

    /**
     * Sentinel written into every rgbValue channel before any reading is taken.
     */
    private final int INVALID = -1;

    /**
     * Set only when updateSplineSet returns 0 at completion; it decides whether updateData ends
     * the scan or moves on.
     */
    private boolean 		m_done; // scan is complete
    /**
     * updateData rebuilds the splines on completion only while this is null.
     */
    private EIMessageBox 	m_msgBox;
    /**
     * The stub and random flags pick the layout table, and the stub flag wins in both lookups.
     */
    private boolean			m_isStubServer;
    private boolean			m_isRandom;

    /**
     * Sizes the reading store from aPatchPerColor, so 21 gives an 84-patch scan, and fills every
     * slot with INVALID so that nothing counts as read. It then builds the container; the position
     * starts at column 0, row 0, the int defaults.
     */
    public CBMTPaletteDoc(CBMTDialog parent, int aPatchPerColor, boolean isStubServer, boolean isRandom)
    {
        m_parent = parent;
        m_isRandom = isRandom;
        patchPerColor = aPatchPerColor;
        numberOfPatch = patchPerColor * 4;
        locString = CBMTResMgr.getLocalizedStrings( CBMTString.GROUP_STR_MTDLOG );
        errorString = CBMTResMgr.getLocalizedStrings( CBMTString.GROUP_STR_ERR );
        commonString = EFStringResMgr.getLocalizedStrings(0);

        rgbValue = new double[4][patchPerColor][3];
        for (int ii = 0; ii < 4; ii++)
        {
            for (int jj = 0; jj < patchPerColor; jj++)
            {
                for (int kk = 0; kk < 3; kk++)
                {
                    rgbValue[ii][jj][kk] = INVALID;
                }
            }
        }
        m_isStubServer = isStubServer;
        initData();
    }

    /**
     * Builds the cell label from the current position. Columns 0 to 7 pick locString 13 to 20,
     * wrapped by locString 28 and 29, then a space and the 1-based row, so row index 4 shows as 5.
     */
    public String locationToString()
    {
        String label;

        switch (c_col)
        {
            case 0:
                label = locString[ 13 ];
                break;
            case 1:
                label = locString[ 14 ];
                break;
            case 2:
                label = locString[ 15 ];
                break;
            case 3:
                label = locString[ 16 ];
                break;
            case 4:
                label = locString[ 17 ];
                break;
            case 5:
                label = locString[ 18 ];
                break;
            case 6:
                label = locString[ 19 ];
                break;
            case 7:
                label = locString[ 20 ];
                break;
            default:
                label = null;
                break;
        }
        StringBuffer buffer = new StringBuffer( );
        buffer.append( locString[ 28 ] );
        buffer.append( label );
        buffer.append( locString[ 29 ] );
        buffer.append( new StringBuffer( " " ).append( c_row + 1 ).toString() );
        return new String( buffer );
    }

    /**
     * Returns the X density of the current cell through its intensity order; for example, a
     * short-layout order of 8 gives 40/255, about 0.157.
     */
    public double getCurrentColorPercentage()
    {
        int	order = getIntensityOrderFromPosition(c_col, c_row);
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length)
            return DENS_XVAL_TABLE_NORM[order];
        else
            return DENS_XVAL_TABLE_LONG[order];
    }

    /**
     * The color ID, 1 to 4, that the active layout table assigns to the current cell.
     */
    public int getCurrentColorID()
    {
        return getColorIdFromPosition(c_col, c_row);
    }

    /**
     * Records one RGB reading (value needs at least three entries) for the current cell and
     * advances the cursor. The next cell is computed before the completion check but applied only
     * afterwards, so a successful finish leaves the cursor on the last cell.
     */
    public void updateData(double[] value)
    {
        // The slot comes from the layout table, so a reading lands at [color_id - 1][order]
        // wherever the cell sits in the grid.
        int color_id = getColorIdFromPosition(c_col, c_row);
        int order = getIntensityOrderFromPosition(c_col, c_row);
        // count the patch only the first time it is read
        if (rgbValue[color_id - 1][order][0] == INVALID)
            patchRead++;

        for (int ii = 0; ii < 3; ii++)
        {
            rgbValue[color_id - 1][order][ii] = value[ii];
        }
        // Marks the cell on the palette view; this does nothing while no palette is set.
        updateChecked(c_row, c_col, true);
        // advance to the next cell for reading
        int row = CBMTPaletteHelper.getNextRowPosition(patchPerColor, c_row, c_col);
        // CBMTPaletteHelper chooses the next cell from the layout size and the current cell.
        int col = CBMTPaletteHelper.getNextColPosition(patchPerColor, c_row, c_col);
        // True once patchRead equals numberOfPatch, that is, once every distinct slot has been
        // written at least once.
        if (isComplete())
        {
            m_parent.getFrame();
            String message = "";
            // update the spline set when scan is complete
            if (m_msgBox == null)
            {
                // A result of 0 marks the scan done and shows the success text. Any other result
                // shows the error text, and the scan stays open.
                if (updateSplineSet() == 0)
                {
                    m_done = true;
                    message = locString[ 30 ];
                }
                else
                {
                    message = errorString[ 12 ];
                }
            }
            // The beep and the status update run on every completion, whether it succeeds or not.
            CBMTDialog.doBeep(true);
            m_parent.updateStatus(message);
            // The calling thread pauses two seconds so the status text stays visible before the
            // dialog is told; an interrupt only ends the pause early.
            try
            {
                Thread.sleep(2000);
            }
            catch (Exception e)
            {
            }
            // On success the dialog's scanCompleted takes over, and the cursor is not moved.
            if (m_done)
            {
                m_parent.scanCompleted();
                return;
            }
        }
        // The palette highlight moves before c_row and c_col change. After a failed completion the
        // cursor still advances.
        updateCurrent(row, col);
        // update current location for reading
        c_row = row;
        c_col = col;
    }

    public void updateChecked(int row, int col, boolean isChecked)
    {
        if (m_palette != null)			m_palette.updateChecked(row, col, isChecked);
    }

    public void updateCurrent(int row, int col)
    {
        if (m_palette != null)			m_palette.updateCurrent(row, col);
    }

    // return trur if the reading is done.
    public boolean isComplete()
    {
        // Because only first writes count, this turns true exactly when the last unread slot is
        // filled.
        return (patchRead == numberOfPatch);
    }

    // return true if at least one patch has been read out
    public boolean hasDataMeasured()
    {
        return (patchRead != 0);
    }

    /**
     * Moves the cursor without touching the palette view or marking anything. Unlike setCurrentRow
     * and setCurrentColumn, it takes no lock.
     */
    public void updateCurrentPostion(int row, int col)
    {
        c_row = row;
        c_col = col;
    }

    public void ready2scan()
    {
        if (m_palette != null)	m_palette.ready2scan();
    }

    /**
     * The view that receives checked, current and ready notifications; while it is null those
     * calls do nothing.
     */
    public void setPalette(CBMTPalette palette)
    {
        m_palette = palette;
    }

    /**
     * Builds the measurement container. First comes an info part with the instrument tag, CMYK
     * source and measurement spaces, a fixed white point, absolute scale and uncalibrated style.
     * Then comes a spline part given m_splineSet, the field that updateSplineSet later clears and
     * fills.
     */
    protected void initData()
    {
        // CREATE DATA CONTAINER
        EFDataSpec tMeasSpec = new EFDataSpec("MEAS_MT", CBServerDefs.DATASET_MEAS);
        m_scanData = new EFDataContainer(tMeasSpec);

        // CREATE MEAS INFO DATA PART & ADD TO CONTAINER
        CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();
        tMIPart.setInstr("INSTR_MGI_MOUSE");
        tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_CMYK);
        tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_CMYK_T_1);
        tMIPart.setWhitePoint(0, 96.42);
        tMIPart.setWhitePoint(1, 100.0);
        tMIPart.setWhitePoint(2, 82.49);
        tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
        tMIPart.setComment("");
        tMIPart.setDescription("INSTR_MGI_MOUSE");
        tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
        tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);
        m_scanData.addDataPart(tMIPart);

        // CREATE MEAS SPLINE DATA PART & ADD TO CONTAINER
        CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();
        m_splineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);
        tSplineDataPart.addSplineSet(m_splineSet);
        m_scanData.addDataPart(tSplineDataPart);
    }

    /**
     * Once every patch is read, rebuilds m_splineSet with one spline per color in color ID order 1
     * to 4 and records each spline's highest Y as both the DMax and the original DMax. Before
     * completion it changes nothing, and both paths return 0.
     */
    public synchronized int updateSplineSet()
    {
        if (isComplete()) // scan complete
        {
            // Clearing first keeps a repeated call from appending a second set of four splines.
            m_splineSet.removeAllSplines();

            // SORT DATA INTO SPLINES
            for (int ii = 0; ii < 4; ii++)
            {
                CBServerSpline spline = new CBServerSpline();

                // Points are added in intensity order, so X rises along each spline; with 21
                // patches, point 20 sits at X = 1.
                for (int jj = 0; jj < patchPerColor; jj++)
                {
                    CBServerPoint 	point = new CBServerPoint();
                    if (patchPerColor == DENS_XVAL_TABLE_NORM.length)
                        point.addValueX(DENS_XVAL_TABLE_NORM[jj]);
                    else
                        point.addValueX(DENS_XVAL_TABLE_LONG[jj]);
                    // Y is the parent dialog's conversion of the stored RGB reading for color ID
                    // ii + 1.
                    double val = convertRGB2CMYK(rgbValue[ii][jj], (ii + 1));
                    point.addValueY(val);
                    spline.addPoint(point);
                }
                m_splineSet.addSpline(spline);
            }

            // CREATE DMAX PART & ADD TO CONTAINER
            CBDMaxDataPart tDMxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);

            // CREATE ORIGINAL DMAX PART & ADD TO CONTAINER
            CBOrigDMaxDataPart tOrigDMxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);

            // One DMax value per spline, in the same color order.
            int numSpline = m_splineSet.getNumSplines();
            for (int ii=0; ii < numSpline; ii++)
            {
                CBServerSpline	tSpline = m_splineSet.getSplineAt(ii);
                double fMaxY = tSpline.getMaxYVal();
                tDMxPart.addValue( fMaxY );
                tOrigDMxPart.addValue( fMaxY );
            }
            m_scanData.setDataPart(tDMxPart);
            m_scanData.setDataPart(tOrigDMxPart);
            return 0;
        }
        return 0;
    }

    public EFDataContainer getScanData()
    {
        return m_scanData;
    }

    /**
     * Hands the reading and its 1-based color ID to the parent dialog, which does the conversion.
     */
    public double convertRGB2CMYK(double[] color, int color_id)
    {
        return m_parent.convertRGB2CMYK(color, color_id);
    }

    /**
     * Background for a grid cell. The lookups take col before row, and numberOfRow decides which
     * intensity table shades the cell.
     */
    public Color getBKColor(int numberOfRow, int col, int row)
    {
        int colorId = getColorIdFromPosition(col, row);
        int order = getIntensityOrderFromPosition(col, row);
        return getDisplayColor(colorId, order, numberOfRow);
    }

    private int getColorIdFromPosition(int col, int row)
    {
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length)
        {
            if (m_isStubServer)
                return COLORID_COLORINTENSITY_TABLE_NORM_STUB[col][row][0];
            else if (m_isRandom)
                return COLORID_COLORINTENSITY_TABLE_NORM_RAND[col][row][0];
            else
                return COLORID_COLORINTENSITY_TABLE_NORM[col][row][0];
        }
        else
        {
            if (m_isStubServer)
                return COLORID_COLORINTENSITY_TABLE_LONG_STUB[col][row][0];
            else if (m_isRandom)
                return COLORID_COLORINTENSITY_TABLE_LONG_RAND[col][row][0];
            else
                return COLORID_COLORINTENSITY_TABLE_LONG[col][row][0];
        }
    }

    private int getIntensityOrderFromPosition(int col, int row)
    {
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length)
        {
            if (m_isStubServer)
                return COLORID_COLORINTENSITY_TABLE_NORM_STUB[col][row][1];
            else if (m_isRandom)
                return COLORID_COLORINTENSITY_TABLE_NORM_RAND[col][row][1];
            else
                return COLORID_COLORINTENSITY_TABLE_NORM[col][row][1];
        }
        else
        {
            if (m_isStubServer)
                return COLORID_COLORINTENSITY_TABLE_LONG_STUB[col][row][1];
            else if (m_isRandom)
                return COLORID_COLORINTENSITY_TABLE_LONG_RAND[col][row][1];
            else
                return COLORID_COLORINTENSITY_TABLE_LONG[col][row][1];
        }
    }

    /**
     * Shades white by lowering RGB channels: color 1 lowers red, 2 lowers green, 3 lowers blue,
     * and 4 lowers all three for gray. For example, color 2 at short order 20 gives intensity 255,
     * so Color(255, 0, 255); any other ID stays white.
     */
    private Color getDisplayColor(int color_id, int order, int numberOfRow)
    {
        int intensity = getIntensity(order, numberOfRow);
        switch (color_id)
        {
            case 1:
                return new Color(255-intensity, 255, 255);
            case 2:
                return new Color(255, 255-intensity, 255);
            case 3:
                return new Color(255, 255, 255-intensity);
            case 4:
                return new Color(255-intensity, 255-intensity, 255-intensity);
            default:
                return new Color(255, 255, 255);
        }
    }

    /**
     * Uses the short table when numberOfRow is 11, the short row count from getNumberOfRow. Any
     * other count, such as 17, uses the long table, where order may go up to 33.
     */
    public int getIntensity(int order, int numberOfRow)
    {
        if ((DENS_XVAL_TABLE_NORM.length + 1)/2 == numberOfRow)
            return INENSITY_TABLE_NORM[order];
        else
            return INENSITY_TABLE_LONG[order];
    }

    /**
     * Rows per column: 11 for the short layout, (21 + 1) / 2, because its columns alternate 10 and
     * 11 cells; and 17 for the long layout, 34 / 2.
     */
    public int getNumberOfRow(int patchPerColor)
    {
        if (patchPerColor == DENS_XVAL_TABLE_NORM.length)
            return (DENS_XVAL_TABLE_NORM.length + 1)/2;
        else
            return DENS_XVAL_TABLE_LONG.length/2;
    }

    public int getCurrentRow()
    {
        return c_row;
    }

    public int getCurrentColumn()
    {
        return c_col;
    }

    /**
     * Locks this instance, the same monitor that updateSplineSet holds.
     */
    public void setCurrentRow(int row)
    {
        synchronized (this)
        {
            c_row = row;
        }
    }

    public void setCurrentColumn(int col)
    {
        synchronized (this)
        {
            c_col = col;
        }
    }
}
