/*
 * Shows calibration measurement values from a data container as a modal, scrolling grid with one
 * column group per spline, headed by a row of color swatches. The constructor builds the panels
 * and then runs three steps in a fixed order. getMeasurementsFromContainer reads the "MSIN" and
 * "MSPL" parts, and the optional "DMAX" part, into the count fields and the value arrays.
 * fillOutData and drawColorColumns then build the cells from those fields. In absolute scale, each
 * spline's values are reduced by its first point's values, and a DMAX part rescales them so the
 * largest value per index meets the DMAX target. doLayout enforces a minimum size from the spline
 * count, and both OK and closing the window hide and dispose the dialog.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFDialog;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.CBSplineDataPart;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.text.DecimalFormat;

public class CBSTDCalibViewMeas extends EFDialog {

    private Frame m_parent;

    /**
     * These counts are overwritten on every pass of the read loops, so they hold the last spline
     * set, spline and point read; the grid code uses them as the size for every spline.
     */
    int m_nNumSplines;
    int m_nNumPoints;
    int m_nNumXValues;
    int m_nNumYValues;
    int m_nMeasSpace;

    int[] m_nColorIndex;

    /**
     * Indexed as [spline][point][value], and reallocated for each spline set, so only the last
     * set's values remain.
     */
    double[][][] m_nXVals;
    double[][][] m_nYVals;
    /**
     * Filled only in absolute scale, from Y value 0 of each spline's first point; otherwise it
     * stays all zeros, so the DMAX target is just the DMAX value.
     */
    double[] m_paperDensity;

    Dimension m_size;

    /**
     * MIN_HEIGHT_DIALOG works out to 200 px, ten cell heights.
     */
    public static final int HGAP     = 5,
                            VGAP     = 10,
                            MIN_WIDTH_MEASCELL  = 30,
                            MIN_WIDTH_INDEXCELL = 20,
                            MIN_HEIGHT_CELL     = 20,
                            MIN_HEIGHT_DIALOG   = MIN_HEIGHT_CELL*10;

    /**
     * Routes only buttonOK's action to onOK.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == buttonOK)
                CBSTDCalibViewMeas.this.onOK();
        }
    }

    /**
     * Makes closing the window behave exactly like pressing OK.
     */
    static class SymWindow extends WindowAdapter {
        private final CBSTDCalibViewMeas outer;

        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == outer)                outer.onOK();
        }

        SymWindow(CBSTDCalibViewMeas outer) {  this.outer=outer;      }
    }

    // Button panel
    static class ButtonPane extends Panel {
        private final CBSTDCalibViewMeas outer;

        public ButtonPane(CBSTDCalibViewMeas outer) {
            this.outer = outer;
            setLayout(null);
            setForeground(new Color(0x00FFFFFF));
        }
        /**
         * Strip height is 63 px less the dialog's bottom inset; paint and doLayout both measure
         * from a separator 48 px above the panel's own bottom inset.
         */
        public Dimension getMinimumSize() { return new Dimension(0, 63 - outer.getInsets().bottom);  }
        public Dimension getPreferredSize() {return new Dimension(0, 63 - outer.getInsets().bottom); }
        public void paint(Graphics g) {
            super.paint(g);

            Color bkColor   = getBackground();
            int w = getSize().width;
            // Three lines, two dark and one bright, give an etched separator starting at this y.
            int h = getSize().height - 48 - getInsets().bottom;

            g.setColor(bkColor.darker());
            g.drawLine(0,h,    w,h);
            g.setColor(bkColor.darker().darker());
            g.drawLine(0,h+1,  w,h+1);
            g.setColor(bkColor.brighter());
            g.drawLine(0,h+3,  w,h+3);
        }
        public void doLayout() {
            Dimension dim = getSize();
            // The 80x23 button sits 10 px from the right edge, vertically centered in the strip
            // that starts 4 px below the separator.
            int h = getSize().height - 48 - getInsets().bottom + 4;
            outer.buttonOK.setBounds(dim.width - 80 - 10,
                                     h + (getSize().height - h - 23)/2,
                                     80, 23);
        }
    }

    static class MeasurementCell extends Canvas {
        private final CBSTDCalibViewMeas outer;
        String sVal;
        public MeasurementCell(CBSTDCalibViewMeas outer, String sVal) {
            this.outer = outer;
            this.sVal = sVal;
        }
        public void paint(Graphics g) {
            Dimension size = getSize();
            FontMetrics fm = g.getFontMetrics();
            // Centers the text. For example, a 20-px-high cell with font height 14 and ascent 11
            // gives a baseline y of 3 + 11 = 14.
            int x = (size.width - fm.stringWidth(sVal))/2;
            int y = (size.height - fm.getHeight())/2 + fm.getAscent();
            g.setColor(Color.white);
            g.drawRect(0,0,size.width-1,size.height-1);
            g.setColor(EFPlatformUtils.getControlText());
            g.drawString(sVal,x,y);
        }
        public Dimension getMinimumSize() { return new Dimension(MIN_WIDTH_MEASCELL,MIN_HEIGHT_CELL); };
        public Dimension getPreferredSize() { return new Dimension(MIN_WIDTH_MEASCELL,MIN_HEIGHT_CELL); };
    }
    static class IndexCell extends Canvas {
        private final CBSTDCalibViewMeas outer;
        String sIndex;
        Font m_newFont;
        public IndexCell(CBSTDCalibViewMeas outer, String sIndex) {
            this.outer = outer;
            m_newFont = null;
            this.sIndex = sIndex;
        }
        public void paint(Graphics g) {
            // The bold font, 2 points larger than the first Graphics font seen, is built once and
            // reused on later repaints.
            if (m_newFont == null) {
                Font oldFont = g.getFont();
                m_newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize()+2);
            }
            g.setFont(m_newFont);
            Dimension size = getSize();
            FontMetrics fm = g.getFontMetrics();
            int x = (size.width - fm.stringWidth(sIndex))/2;
            int y = (size.height - fm.getHeight())/2 + fm.getAscent();
            g.setColor(EFPlatformUtils.getControlText());
            g.drawString(sIndex,x,y);
        }
        public Dimension getMinimumSize() { return new Dimension(MIN_WIDTH_INDEXCELL,MIN_HEIGHT_CELL); };
        public Dimension getPreferredSize() { return new Dimension(MIN_WIDTH_INDEXCELL,MIN_HEIGHT_CELL); };
    }
    /**
     * Paints a swatch of the given color inside two 1-px bevel rings: gray and light gray outside,
     * black inside.
     */
    static class ColorCell extends Canvas {
        private final CBSTDCalibViewMeas outer;
        private Insets OutBorder;
        private Insets InBorder;
        private Color  OHC;
        private Color  OLC;
        private Color  IHC;
        private Color  ILC;
        Color color;
        public ColorCell(CBSTDCalibViewMeas outer, Color color) {
            this.outer = outer;
            OutBorder = new Insets(1,1,1,1);
            InBorder = new Insets(1,1,1,1);
            OHC = new Color(0x535353);
            OLC = Color.lightGray;
            IHC = Color.black;
            ILC = Color.black;
            this.color = color;
        }
        public void paint(Graphics g) {
            Dimension dim = getSize();
            // drawBorder treats width and height as right and bottom coordinates, not sizes, so
            // the rectangle is built one pixel short.
            Rectangle rect = new Rectangle(0,0,dim.width-1,dim.height-2);
            drawBorder(g,OutBorder,rect,OHC,OLC);
            rect = new Rectangle(rect.x+OutBorder.left,rect.y+OutBorder.top,
                                 rect.width-OutBorder.left,rect.height-OutBorder.top);
            drawBorder(g,InBorder,rect,IHC,ILC);
            g.setColor(color);
            // The fill starts at (2,2) so it leaves both border rings visible.
            g.fillRect(2,2,dim.width-4,dim.height-5);
        }
        public Dimension getMinimumSize() { return new Dimension(MIN_WIDTH_MEASCELL,MIN_HEIGHT_CELL); };
        public Dimension getPreferredSize() { return new Dimension(MIN_WIDTH_MEASCELL,MIN_HEIGHT_CELL); };
        /**
         * Draws one line per inset pixel: top and left in the high color, right and bottom in the
         * low color. The ratio a offsets each line's ends to mitre the corners; with 1-px insets
         * only ii = 0 runs, so no offset occurs.
         */
        public void drawBorder(Graphics g,Insets aIns,Rectangle aRect,Color aHiClr,Color aLowClr) {
            g.setColor(aHiClr);
            for (int ii=0;ii<aIns.top;ii++)   { double a = (double)aIns.right/aIns.top;
              g.drawLine(aRect.x+(int)(ii*a),aRect.y+ii,aRect.width-(int)(ii*a),aRect.y+ii); }
            for (int ii=0;ii<aIns.left;ii++)  { double a = (double)aIns.bottom/aIns.left;
              g.drawLine(aRect.x+ii,aRect.y+(int)(ii*a),aRect.x+ii,aRect.height-(int)(ii*a)); }
            g.setColor(aLowClr);
            for (int ii=0;ii<aIns.right;ii++)  { double a = (double)aIns.top/aIns.right;
              g.drawLine(aRect.width-ii,aRect.y+(int)(ii*a),aRect.width-ii,aRect.height-(int)(ii*a)); }
            for (int ii=0;ii<aIns.bottom;ii++) { double a = (double)aIns.left/aIns.bottom;
              g.drawLine(aRect.x+(int)(ii*a),aRect.height-ii,aRect.width-(int)(ii*a),aRect.height-ii); }
        }
    }

    /* application GUI objects */
    private String[] locString = null;
    private String[] commonString = null;

    Panel panelColorColumns;
    Panel panelColor;
    Panel panelButton;
          Button buttonOK;
    ScrollPane scrollPane;
       Panel panelData;
          Panel panelIndex;
          Panel panelMeas;

    public CBSTDCalibViewMeas(Frame aFrm, EFDataContainer aCtnr) {
        super(aFrm, true);

        // locString[0] supplies the dialog title and commonString[0] the OK label.
        locString = CBCalibResMgr.getLocalizedStrings(6);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        m_parent = aFrm;

        // GUI code
        setLayout(new BorderLayout(0,0));
        setBackground(EFPlatformUtils.getControlColor());
        setForeground(EFPlatformUtils.getControlText());
        // Goes through the overridden setVisible with false, so the centering code that reads
        // m_parent does not run here.
        setVisible(false);
        setSize(300,400);

        panelColorColumns = new Panel();
        panelColorColumns.setLayout(null);
        panelColorColumns.setBounds(0,0,300,40);
        panelColorColumns.setForeground(new Color(0x00FFFFFF));
        add("North",panelColorColumns);

        panelColor = new Panel();
        panelColor.setLayout(null);
        panelColor.setBounds(0,0,300,40);
        panelColor.setForeground(new Color(0x00FFFFFF));
        panelColorColumns.add(panelColor);

        panelButton = new ButtonPane(this);
        add("South",panelButton);

            buttonOK = new Button();
            buttonOK.setLabel(commonString[0]);
            buttonOK.setBackground(EFPlatformUtils.getControlColor());
            buttonOK.setForeground(EFPlatformUtils.getControlText());
            buttonOK.setFont(new Font("Dialog", Font.PLAIN, 12));
            panelButton.add(buttonOK);

        scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        // One scroll step moves 30 px, one and a half cell heights.
        scrollPane.getVAdjustable().setUnitIncrement(3 * MIN_HEIGHT_CELL/2);
        scrollPane.setBounds(0,45,300,295);
        scrollPane.setForeground(new Color(0x00FFFFFF));
        add("Center",scrollPane);

            panelData = new Panel();
            panelData.setLayout(new BorderLayout(0,0));
            panelData.setBounds(0,0,881,426);
            scrollPane.add(panelData);

                panelIndex = new Panel();
                panelIndex.setLayout(null);
                panelIndex.setBounds(0,0,10,426);
                panelData.add("West",panelIndex);

                panelMeas = new Panel();
                panelMeas.setLayout(null);
                panelMeas.setBounds(10,0,871,426);
                panelData.add("Center",panelMeas);

        //{{REGISTER_LISTENERS
        setTitle(locString[0]);
        super.setDefaultOK(buttonOK);

        SymAction lSymAction = new SymAction();
        buttonOK.addActionListener(lSymAction);
        //}}

        // set data
        getMeasurementsFromContainer(aCtnr);
        // false selects the Y-only grid.
        fillOutData(false);
        drawColorColumns();
        setResizable(true);
        //{{REGISTER_LISTENERS

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        //}}
    }

    private void onOK() {
        setVisible(false);
        dispose();
    }

    /**
     * Grows the dialog to fit the spline columns before the normal BorderLayout pass, then places
     * the swatch row by hand because its parent has no layout manager.
     */
    public void doLayout() {

        Insets ins   = getInsets();
        Dimension dim = getSize();

        // ensure minimum dialog size
        int nMinWidth = ins.left + ins.right +  MIN_WIDTH_INDEXCELL
                        + (m_nNumSplines * HGAP) + (m_nNumSplines *  MIN_WIDTH_MEASCELL)
                        + scrollPane.getVScrollbarWidth() + HGAP;

        dim.width  = Math.max(dim.width, nMinWidth);
        dim.height = Math.max (dim.height, MIN_HEIGHT_DIALOG);
        setSize(dim);

        int nBarWidth = scrollPane.getVScrollbarWidth();

        // lay out the color panel
        int x = panelIndex.getMinimumSize().width;
        int y = VGAP;
        // Offsets the swatch row by the index column and stops it short of the scrollbar, so it
        // spans the area above the measurement cells.
        int width = dim.width - ins.right - nBarWidth - ins.left - panelIndex.getMinimumSize().width;
        int height = 20;
        panelColor.setBounds(x, y, width, height);

        super.doLayout();
    }

    private void getMeasurementsFromContainer(EFDataContainer aCtnr) {

        CBMeasInfoDataPart measinfo = (CBMeasInfoDataPart)aCtnr.findDataPart("MSIN");
        // A measurement scale of 2 marks absolute data, which triggers paper-density subtraction
        // below.
        boolean bIsAbsolute = (measinfo.getMeasScale() == 2);

        CBSplineDataPart splineDataPart = (CBSplineDataPart)aCtnr.findDataPart("MSPL");
        int nNumSplineSets = splineDataPart.getNumSplineSets();
        double paperDensity[] = null;

        for (int i=0; i<nNumSplineSets; i++) {
            CBServerSplineSet splineSet = splineDataPart.getSplineSetAt(i);
            // Only the last spline set's space, count and colors survive the loop.
            m_nMeasSpace = splineSet.getMeasSpace();
            m_nNumSplines = splineSet.getNumSplines();

            m_paperDensity = new double[m_nNumSplines];

            m_nColorIndex = new int[m_nNumSplines];
            for (int j=0; j<m_nNumSplines; j++) {

                CBServerSpline spline = splineSet.getSplineAt(j);
                m_nColorIndex[j] = spline.getColorID();
                m_nNumPoints = spline.getNumPoints();

                for (int k=0; k<m_nNumPoints; k++) {
                    CBServerPoint serverPoint = spline.getPointAt(k);
                    m_nNumXValues = serverPoint.getNumXValues();
                    m_nNumYValues = serverPoint.getNumYValues();

                    // The arrays take their sizes from the first spline's first point, so every
                    // spline in a set is expected to have that many points and values.
                    if (j == 0 && k == 0) {
                        m_nXVals = new double [m_nNumSplines][m_nNumPoints][m_nNumXValues];
                        m_nYVals = new double [m_nNumSplines][m_nNumPoints][m_nNumYValues];
                        paperDensity = new double[m_nNumYValues];
                    }

                    for (int x=0; x<m_nNumXValues; x++) {
                        double xVal = serverPoint.getValueX(x);
                        m_nXVals[j][k][x] = xVal;
                    }
                    for (int y=0; y<m_nNumYValues; y++) {
                        double yVal = serverPoint.getValueY(y);
                        /* in case of absolute measurement, get first measurement data
                           of each color (first density point must include paper density)
                           for absolute spline data, and subtract this value from all measurements
                           for this color
                        */
                        if (bIsAbsolute && k == 0) {
                            paperDensity[y] = yVal;
                        }
                        m_nYVals[j][k][y] = yVal - paperDensity[y];
                    }
                }
                // Only Y value 0 of the first point is kept per spline, for the DMAX target.
                if (bIsAbsolute)
                    m_paperDensity[j] = paperDensity[0];
            }
        }
        adjustDataAccordingToDMax(aCtnr);
    }

    /**
     * For each spline, the target is the DMAX entry at the same index minus the paper density. For
     * each value index, the maximum over all points is found, starting from 0, and every value is
     * multiplied by target over maximum. For example, with DMAX 1.50, paper 0.08 and maximum 1.12,
     * the factor is 1.42 / 1.12 ≈ 1.268, so 1.12 becomes 1.42.
     */
    private void adjustDataAccordingToDMax(EFDataContainer aCtnr) {

        CBDMaxDataPart dmaxset = (CBDMaxDataPart)aCtnr.findDataPart("DMAX");
        if (dmaxset == null) {  // no DMAX data part -> no scaling
            return;
        }

        for (int ii=0; ii<m_nYVals.length; ii++) {
            double dmax = dmaxset.getValueAt(ii) - m_paperDensity[ii];

            // find the maximum
            double[] maxY = new double[m_nYVals[ii][0].length];
            for (int jj=0; jj<m_nYVals[ii].length; jj++) {
                for (int kk=0; kk<m_nYVals[ii][jj].length; kk++) {
                    if (maxY[kk] < m_nYVals[ii][jj][kk]) {
                        maxY[kk] = m_nYVals[ii][jj][kk];
                    }
                }
            }
            for (int jj=0; jj<m_nYVals[ii].length; jj++) {
                for (int kk=0; kk<m_nYVals[ii][jj].length; kk++) {
                    m_nYVals[ii][jj][kk] *= dmax / maxY[kk];
                }
            }
        }
    }

    private void drawColorColumns() {
        // Builds a single row of equal-width swatches in spline order, using the same horizontal
        // gap as the measurement grid.
        panelColor.setLayout(new GridLayout(1, m_nNumSplines, HGAP, VGAP));
        for (int i=0; i<m_nNumSplines; i++) {
            panelColor.add(new ColorCell(this, getMappedColor(m_nMeasSpace, m_nColorIndex[i])));
        }
    }

    private static final Color cyan    = new Color(0x62CFFF);
    private static final Color magenta = new Color(0xFF4592);
    private static final Color yellow  = Color.yellow;

    /**
     * Picks a channel color from the measurement space and a 1-based color ID. Any space or ID not
     * listed leaves white; for example, ID 4 in RGB gives white, while ID 4 in CMYK gives black.
     */
    private Color getMappedColor(int nMeasSpace, int nColorIndex) {

        Color color = Color.white;
        switch (nMeasSpace) {
            case CBServerDefs.COLORSPACE_CMYK:
            case CBServerDefs.COLORSPACE_CMYK_T_1:
            case CBServerDefs.COLORSPACE_CMYK_T_4:
            case CBServerDefs.COLORSPACE_CMYK_A_1:
            case CBServerDefs.COLORSPACE_CMYK_A_4:
                switch (nColorIndex) {
                    case 1: color = cyan;    break;
                    case 2: color = magenta; break;
                    case 3: color = yellow;  break;
                    case 4: color = Color.black;   break;
                }
                break;
            case CBServerDefs.COLORSPACE_RGB:
                switch (nColorIndex) {
                    case 1: color = Color.red;    break;
                    case 2: color = Color.green; break;
                    case 3: color = Color.blue;  break;
                }
                break;
            case CBServerDefs.COLORSPACE_CMY:
            case CBServerDefs.COLORSPACE_CMYKcm:
            case CBServerDefs.COLORSPACE_CMYKOG:
                switch (nColorIndex) {
                    case 1: color = cyan;    break;
                    case 2: color = magenta; break;
                    case 3: color = yellow;  break;
                }
                break;
        }
        return color;
    }

    /**
     * Values in the open range (-0.01, 0.005) are shown as 0. For example, a -0.004 residue from
     * subtraction prints as 0.000, while 0.006 prints as 0.006.
     */
    private double transferYValue(double aVal) {

        if ((aVal > -0.01)
             &&
            (aVal < 0.005))
            return 0;
        else
           return aVal;
    }

    private void fillOutData(boolean bDisplayXValues) {

        // Makes one grid row per value per point; for example, 5 points with 4 Y values and 1 X
        // value give 20 rows. The index column gets one label per row, so its row count matches.
        int nRows    = Math.max (m_nNumYValues, m_nNumXValues) * m_nNumPoints;
        int nColums  = m_nNumSplines * (bDisplayXValues ? 1 : 2);

        panelMeas.setLayout(new GridLayout(nRows, nColums, HGAP, VGAP));
        panelIndex.setLayout (new GridLayout(nRows, 1, HGAP, VGAP));

        // Prints at least three and at most four decimals: 1.2 becomes "1.200" and 1.23456 becomes
        // "1.2346".
        DecimalFormat df = new DecimalFormat("0.000#");
        if (bDisplayXValues == false) {
            // display only Y values
            for (int j=0; j<m_nNumPoints; j++) {
                panelIndex.add(new IndexCell(this,Integer.toString(j+1)));
                for (int k=0; k<m_nNumYValues; k++) {
                    if (k != 0) {
                        panelIndex.add(new IndexCell(this," "));
                    }
                    for (int i=0; i<m_nNumSplines; i++) {
                       panelMeas.add(new MeasurementCell(this, df.format(transferYValue(m_nYVals[i][j][k]))));
                    }
                }
            }
        } else {
            // display X AND Y values
            for (int j=0; j<m_nNumPoints; j++) {
                panelIndex.add(new IndexCell(this,Integer.toString(j+1)));
                // Each spline gets an X cell and a Y cell per row, with blank cells wherever one
                // value count is shorter than the other.
                for (int k=0; k<Math.max(m_nNumXValues,m_nNumYValues); k++) {
                    for (int i=0; i<m_nNumSplines; i++) {
                        if (k != 0) {
                            panelIndex.add(new IndexCell(this," "));
                        }
                        if (k < m_nNumXValues) {
                            panelMeas.add(new MeasurementCell(this, df.format(m_nXVals[i][j][k])));
                        } else {
                            panelMeas.add(new MeasurementCell(this,"     "));
                        }
                        if (k < m_nNumYValues) {
                            panelMeas.add(new MeasurementCell(this, df.format(transferYValue(m_nYVals[i][j][k]))));
                        } else {
                            panelMeas.add(new MeasurementCell(this,"     "));
                        }
                    }
                }
            }
        }
   }


    /**
     * Only when showing, centers the dialog over its parent and then clamps it to the screen. For
     * example, a parent at (100,100) sized 800x600 and a 300x400 dialog give (350,200), which is
     * then kept within the screen bounds.
     */
    public void setVisible(boolean b) {

        if (b == true) {
            Point point = m_parent.getLocation();
            Dimension dim0 = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dim1 = m_parent.getSize();
            Dimension dim2 = getSize();
            Point location = new Point(point.x+(dim1.width-dim2.width)/2, point.y+(dim1.height-dim2.height)/2);

            location.x = Math.max(0,Math.min(location.x,dim0.width-dim2.width));
            location.y = Math.max(0,Math.min(location.y,dim0.height-dim2.height));
            setLocation(location);
        }
        super.setVisible(b);
    }
}
