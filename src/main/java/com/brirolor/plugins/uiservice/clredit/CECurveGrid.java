/*
 * Maps a curve's raw coordinates onto a rectangular pixel grid and paints that grid with dotted
 * lines, tick marks, value rulers and axis labels. setPosition and the two set...GridInfo methods
 * change the grid rectangle or an axis range. They then drop the cached ruler and label images and
 * call recalculate, which refreshes the scale factors that every raw/pixel conversion reads. The y
 * axis is flipped, so the raw minimum sits on the grid's bottom edge. drawGridAxisLabels rebuilds
 * the ruler images, then the label images, when they are missing and lays them out around the
 * grid, while drawGrid fills and marks the grid itself. Units, number formats and the display
 * multiplier come from CECurveInfo.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFImageRotater;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.spline.CBFPoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class CECurveGrid extends CECurveInfo {
    /**
     * Range and labeling for one axis: values run from min to max across intervals equal
     * divisions, defaulting to 0..1 in 10 steps with an empty label.
     */
    class CEGridInfo {
        String label;
        double min;
        double max;
        int intervals;

        public CEGridInfo() {
            label = "";
            min = 0;
            max = 1;
            intervals = 10;
        }
    }

    protected CEGridInfo m_xInfo;
    protected CEGridInfo m_yInfo;
    /**
     * Raw point that recalculate places 7 pixels right of and 7 pixels above the grid's
     * bottom-left corner; recalculate assigns a new object, so references handed out earlier keep
     * their old values.
     */
    private CBFPoint m_SelectionRange;
    /**
     * Scale factors between raw units and grid pixels; they are only refreshed by recalculate, so
     * every range or size change must end with a call to it.
     */
    private double m_xPixelsPerRaw, m_yPixelsPerRaw, m_xRawPerPixel, m_yRawPerPixel;
    protected Rectangle m_GridArea;
    protected Rectangle m_LabelArea;
    protected Color m_shadowClr = EFPlatformUtils.getControlShadow();
    protected Color m_GridBackColor = new Color(167, 167, 167);
    protected Color m_GridColor = Color.gray;

    /**
     * Cached images; a null entry means drawGridAxisLabels rebuilds it on the next paint.
     */
    private Image m_HRuler, m_HLabel;
    private Image m_VRuler, m_VLabel;
    /**
     * Margins in pixels that the ruler strips extend before their first tick and past their last
     * tick; set in createRulerImages and read when placing the rulers and the vertical label.
     */
    private int m_lIns, m_rIns;
    protected Insets m_Insets;

    public CECurveGrid() {
        m_GridArea = new Rectangle();
        m_LabelArea = new Rectangle();

        m_xInfo = new CEGridInfo();
        m_yInfo = new CEGridInfo();
        m_SelectionRange = new CBFPoint();

        // The wider left and bottom insets leave room for the rulers and labels drawn outside the
        // grid.
        m_Insets = new Insets(15, 45, 45, 15);
        recalculate();
    }

    public String getInputLabel() {
        return m_xInfo.label;
    }

    public String getOutputLabel() {
        return m_yInfo.label;
    }

    public Rectangle getCurveGridArea() {
        return m_GridArea;
    }

    public Rectangle getLabelArea() {
        return m_LabelArea;
    }

    // aRect is the rectangle for the whole editor
    public void setPosition(Rectangle aRect) {
        // Only the editor's width and height shape the grid, whose origin ignores aRect.x and
        // aRect.y: a 300x250 editor gives a 240x190 grid at (45,15).
        m_LabelArea = aRect;
        int salt = 0;
        m_GridArea = new Rectangle(
                m_Insets.left + salt,
                m_Insets.top,
                aRect.width - m_Insets.left - m_Insets.right - salt,
                aRect.height - m_Insets.top - m_Insets.bottom - salt);

        // Ruler lengths and both font sizes depend on the grid size, so all four images are
        // dropped and rebuilt on the next draw.
        m_HRuler = null;
        m_VRuler = null;
        m_HLabel = null;
        m_VLabel = null;

        recalculate();
    }

    public void setXGridInfo(String aLabel, double aMin, double aMax, int aInterval) {
        m_xInfo.label = aLabel;
        m_xInfo.min = aMin;
        m_xInfo.max = aMax;
        m_xInfo.intervals = aInterval;
        // The horizontal label image and the ruler images are dropped so they show the new values.
        m_HLabel = null;
        m_HRuler = null;
        m_VRuler = null;
        recalculate();
    }

    public void setYGridInfo(String aLabel, double aMin, double aMax, int aInterval) {
        m_yInfo.label = aLabel;
        m_yInfo.min = aMin;
        m_yInfo.max = aMax;
        m_yInfo.intervals = aInterval;
        m_VLabel = null;
        m_HRuler = null;
        m_VRuler = null;
        recalculate();
    }

    /**
     * Built fresh on each call from the axis ranges, so changing the returned point does not move
     * the grid.
     */
    public CBFPoint getMinPoint() {
        return new CBFPoint(m_xInfo.min, m_yInfo.min);
    }

    public CBFPoint getMaxPoint() {
        return new CBFPoint(m_xInfo.max, m_yInfo.max);
    }

    public CBFPoint getSelectionRange() {
        return m_SelectionRange;
    }

    /**
     * The scaled offset is truncated toward zero: with 2 pixels per raw unit and min 0, raw 1.7
     * maps to grid x + 3.
     */
    public int XRawToPixel(double aX) {
        return m_GridArea.x + (int) ((aX - m_xInfo.min) * m_xPixelsPerRaw);
    }

    /**
     * Measured up from the bottom edge: with grid y 15, height 200 and range 0..1, raw 0.25 lands
     * at 15 + 200 - 50 = 165.
     */
    public int YRawToPixel(double aY) {
        return m_GridArea.y + m_GridArea.height - (int) ((aY - m_yInfo.min) * m_yPixelsPerRaw);
    }

    public double XPixelToRaw(int aX) {
        return m_xInfo.min + (aX - m_GridArea.x) * m_xRawPerPixel;
    }

    /**
     * Inverse of YRawToPixel: in the same grid, pixel 165 gives 0 + (215 - 165) * 0.005 = 0.25.
     */
    public double YPixelToRaw(int aY) {
        return m_yInfo.min + (m_GridArea.y + m_GridArea.height - aY) * m_yRawPerPixel;
    }

    /**
     * Allocates the output point, then reuses the two-argument form.
     */
    public Point RawToPixel(CBFPoint aPt) {
        Point pt = new java.awt.Point();
        RawToPixel(aPt, pt);
        return pt;
    }

    public CBFPoint PixelToRaw(Point aPt) {
        CBFPoint pt = new CBFPoint();
        PixelToRaw(aPt, pt);
        return pt;
    }

    /**
     * Same arithmetic as XRawToPixel and YRawToPixel, written into the caller's point so no new
     * object is made.
     */
    public void RawToPixel(CBFPoint aPt, Point aOutputPt) {
        aOutputPt.x = m_GridArea.x + (int) ((aPt.x - m_xInfo.min) * m_xPixelsPerRaw);
        aOutputPt.y = m_GridArea.y + m_GridArea.height - (int) ((aPt.y - m_yInfo.min) * m_yPixelsPerRaw);
    }

    public void PixelToRaw(Point aPt, CBFPoint aOutputPt) {
        aOutputPt.x = m_xInfo.min + (aPt.x - m_GridArea.x) * m_xRawPerPixel;
        aOutputPt.y = m_yInfo.min + (m_GridArea.y + m_GridArea.height - aPt.y) * m_yRawPerPixel;
    }

    /**
     * Clamps in place; when an axis min exceeds its max, Math.max makes that coordinate equal min.
     */
    public void applyBounds(CBFPoint aPt) {
        aPt.x = Math.max(m_xInfo.min, Math.min(m_xInfo.max, aPt.x));
        aPt.y = Math.max(m_yInfo.min, Math.min(m_yInfo.max, aPt.y));
    }

    // Draws the ruler along the axes and also labels along the axes
    public void drawGridAxisLabels(Component aComp, Graphics aGraph) {
        // Draw the ruler first
        // If Ruler images are not created then create them else draw them directly
        if ((m_HRuler == null) || (m_VRuler == null)) {
            // Either ruler missing rebuilds both, and this runs before the label step because
            // createRulerImages sets m_lIns and m_rIns, which the placement below reads.
            createRulerImages(aComp, aGraph);
        }

        int hX, hY, vX, vY;

        //Draw ruler along the horizontal axis
        hX = m_GridArea.x - m_lIns;
        hY = m_GridArea.y + m_GridArea.height + 6;
        aGraph.drawImage(m_HRuler, hX, hY, aComp);

        // Draw ruler along the vertical axis
        vX = m_GridArea.x - m_VRuler.getWidth(aComp) - 5;
        vY = m_GridArea.y - m_rIns;
        aGraph.drawImage(m_VRuler, vX, vY, aComp);

        //Draw the axes labels
        // If label images are not created then create them and draw
        if ((m_HLabel == null) || (m_VLabel == null)) {
            createLabelImages(aComp, aGraph);
        }

        // Draw the text for Horizontal Label
        hY += m_HRuler.getHeight(aComp) + 3;
        aGraph.drawImage(m_HLabel, hX, hY, aComp);

        // Draw the text for Vertical Label
        vX -= m_VLabel.getWidth(aComp) + 5;
        // Bottom-aligns the vertical label with the vertical ruler, which reaches m_lIns below the
        // grid.
        vY = m_GridArea.y + m_GridArea.height + m_lIns - m_VLabel.getHeight(aComp);
        aGraph.drawImage(m_VLabel, vX, vY, aComp);

        //Draw the horizontal axis
        aGraph.setColor(m_shadowClr);
        // The axis line starts 10 pixels right of the horizontal label at its mid-height and runs
        // to 8 pixels past the grid's right edge.
        hX += m_HLabel.getWidth(aComp) + 10;
        hY += m_HLabel.getHeight(aComp) / 2;
        aGraph.drawLine(hX, hY, m_GridArea.x + m_GridArea.width + 8, hY);

        //Draw the vertical axis
        vX += m_VLabel.getWidth(aComp) / 2;
        vY -= 10;
        aGraph.drawLine(vX, vY, vX, m_GridArea.y - 8);

        // Draw the Grid Rectangle
        aGraph.setColor(m_shadowClr.darker().darker());
        aGraph.drawRect(m_GridArea.x, m_GridArea.y, m_GridArea.width, m_GridArea.height);

        // the shadow
        aGraph.setColor(m_shadowClr.darker());
        aGraph.drawLine(m_GridArea.x - 1, m_GridArea.y - 1, m_GridArea.x + m_GridArea.width, m_GridArea.y - 1);
        aGraph.drawLine(m_GridArea.x - 1, m_GridArea.y - 1, m_GridArea.x - 1, m_GridArea.y + m_GridArea.height);

        aGraph.setColor(m_shadowClr);
        aGraph.drawLine(m_GridArea.x, m_GridArea.y + m_GridArea.height + 1, m_GridArea.x + m_GridArea.width + 1, m_GridArea.y + m_GridArea.height + 1);
        aGraph.drawLine(m_GridArea.x + m_GridArea.width + 1, m_GridArea.y + 1, m_GridArea.x + m_GridArea.width + 1, m_GridArea.y + m_GridArea.height + 1);
    }

    public void drawGrid(Graphics aGraph) {
        int nPointH, nPointV;
        int dotH, dotV;
        int len;
        int numPts = 5;

        int xN, yN;
        // Whatever color the caller left on the Graphics is used for the tick marks.
        Color rulerClr = aGraph.getColor();

        // Fill the grid rectangle
        aGraph.setColor(m_GridBackColor);
        aGraph.fillRect(m_GridArea.x, m_GridArea.y, m_GridArea.width, m_GridArea.height);

        // Calculate the interval widths at runtime
        double nIntervalH = ((double) m_GridArea.width) / m_xInfo.intervals;
        double nIntervalV = ((double) m_GridArea.height) / m_yInfo.intervals;

        // Calculate the width of the dot point
        dotH = Math.min(1, (int) (nIntervalH / 20));
        dotV = Math.min(1, (int) (nIntervalV / 20));

        // Indices run from 1 to intervals - 1, so only inner lines are drawn; the grid's edges
        // come from the frame in drawGridAxisLabels.
        for (int nIx = 1; nIx < m_yInfo.intervals; nIx++) {
            nPointV = (int) (m_GridArea.y + nIntervalV * nIx);

            // Draw the dotted lines
            aGraph.setColor(m_GridColor);
            // numPts dots per interval: with 10 intervals there are 49 dots at fifth-interval
            // steps, skipping both ends.
            for (int ii = 1; ii < m_xInfo.intervals * numPts; ii++) {
                xN = (int) (m_GridArea.x + (nIntervalH * ii) / numPts);
                aGraph.drawLine(xN - dotH, nPointV, xN + dotH, nPointV);
            }

            // Draw the ruler ticks on the left and right along the vertical axis
            aGraph.setColor(rulerClr);
            // Even lines get a tick one fifth of a horizontal interval long and odd lines one
            // tenth, drawn 3 pixels thick inward from both the left and right edges.
            len = (int) ((nIx % 2 == 0) ? nIntervalH / 5 : nIntervalH / 10);
            drawWideLine(aGraph, m_GridArea.x, nPointV, m_GridArea.x + len, nPointV, 3);
            drawWideLine(aGraph, m_GridArea.x + m_GridArea.width - len, nPointV, m_GridArea.x + m_GridArea.width, nPointV, 3);
        }

        for (int nIx = 1; nIx < m_xInfo.intervals; nIx++) {
            nPointH = (int) (m_GridArea.x + nIntervalH * nIx);
            aGraph.setColor(m_GridColor);
            for (int ii = 1; ii < m_yInfo.intervals * numPts; ii++) {
                yN = (int) (m_GridArea.y + (nIntervalV * ii) / numPts);
                aGraph.drawLine(nPointH, yN - dotV, nPointH, yN + dotV);
            }

            // Same pattern for vertical lines, sized by the vertical interval and drawn down from
            // the top and up from the bottom.
            len = (int) ((nIx % 2 == 0) ? nIntervalV / 5 : nIntervalV / 10);
            aGraph.setColor(rulerClr);
            drawWideLine(aGraph, nPointH, m_GridArea.y, nPointH, m_GridArea.y + len, 3);
            drawWideLine(aGraph, nPointH, m_GridArea.y + m_GridArea.height - len, nPointH, m_GridArea.y + m_GridArea.height, 3);
        }
    }

    protected void recalculate() {
        // Pixels per raw unit: a range of 0..1 over a 200 pixel grid gives 200. If max equals min
        // this is infinite, and a zero width or height makes m_xRawPerPixel and m_yRawPerPixel
        // infinite or NaN.
        m_xPixelsPerRaw = (1 / (m_xInfo.max - m_xInfo.min) * m_GridArea.width);
        m_yPixelsPerRaw = (1 / (m_yInfo.max - m_yInfo.min) * m_GridArea.height);
        // Raw units per pixel, the inverse of m_xPixelsPerRaw and m_yPixelsPerRaw, used by the
        // pixel to raw conversions.
        m_xRawPerPixel = ((m_xInfo.max - m_xInfo.min) / m_GridArea.width);
        m_yRawPerPixel = ((m_yInfo.max - m_yInfo.min) / m_GridArea.height);

        // Example: a 0..1 range over 200 pixels gives 0 + 7 * 0.005 = 0.035 on each axis.
        java.awt.Point pt = new Point(m_GridArea.x + 7, m_GridArea.y + m_GridArea.height - 7);
        m_SelectionRange = PixelToRaw(pt);

        // One display unit in raw terms: range 0..1 with multiplier 100 gives a step of 0.01.
        super.setMinMoveStep(new CBFPoint((m_xInfo.max - m_xInfo.min) / super.getMultiplier().x, (m_yInfo.max - m_yInfo.min) / super.getMultiplier().y));
    }

    // sets the horizontal and vertical axes labels
    private void createLabelImages(Component aComp, Graphics aGraph) {
        // Create image to hold the horizontal label text
        // Calculate suitable font and font size
        int fHeight = Math.max(1, Math.min(16, (int) (Math.sqrt(m_GridArea.width * m_GridArea.height) / 19)));
        Font font = new Font(aComp.getFont().getFamily(), aComp.getFont().getStyle(), fHeight);
        aGraph.setFont(font);

        // Calculate the size of the text
        FontMetrics fm = aGraph.getFontMetrics();
        int height = fm.getHeight();
        // Kept at least 1 pixel wide even when stringWidth returns 0.
        int len = Math.max(1, fm.stringWidth(m_xInfo.label));

        // Label for input horizontal bar
        m_HLabel = aComp.createImage(len, height);
        Graphics imgG = m_HLabel.getGraphics();
        imgG.setColor(aComp.getBackground());
        imgG.fillRect(0, 0, len, height);
        imgG.setColor(aComp.getForeground());
        imgG.setFont(font);
        imgG.drawString(m_xInfo.label, 0, fm.getAscent());

        // Create image to hold the vertical label text
        len = fm.stringWidth(m_yInfo.label) + 10;
        m_VLabel = aComp.createImage(len, height);
        imgG = m_VLabel.getGraphics();
        imgG.setColor(aComp.getBackground());
        imgG.fillRect(0, 0, len, height);
        imgG.setColor(aComp.getForeground());
        imgG.setFont(font);
        imgG.drawString(m_yInfo.label, 0, fm.getAscent());

        // rotate90Degree receives the unrotated size; drawGridAxisLabels reads the width and
        // height of the returned image.
        m_VLabel = EFImageRotater.rotate90Degree(m_VLabel, len, height);
    }

    // draws rulers along the axes
    private void createRulerImages(Component aComp, Graphics aGraph) {
        // calculate the suitable font
        int fHeight = Math.max(1, Math.min(12, (int) (Math.sqrt(m_GridArea.width * m_GridArea.height) / 25)));
        Font font = new Font("ScansSerif", 0, fHeight);
        aGraph.setFont(font);

        // Calculate the text height
        FontMetrics fm = aGraph.getFontMetrics();
        int height = fm.getHeight();
        // m_lIns is half a digit's width, rounded up, as room before the first centred label;
        // m_rIns is three digits wide, as room past the last label.
        m_lIns = (fm.stringWidth("0") + 1) / 2;
        m_rIns = fm.stringWidth("888");

        // Calculate the ruler width
        int len = Math.max(1, m_GridArea.width + m_lIns + m_rIns);

        // Horizontal Ruler
        m_HRuler = aComp.createImage(len, height);
        Graphics imgG = m_HRuler.getGraphics();
        imgG.setColor(aComp.getBackground());
        imgG.fillRect(0, 0, len, height);
        imgG.setColor(aComp.getForeground());
        imgG.setFont(font);

        int nPointH;
        double nIntervalH, nIntervalV;
        //Draw values along the horizontal axis
        nIntervalH = ((double) m_GridArea.width) / m_xInfo.intervals;
        // The inclusive loop gives intervals + 1 labels, one per grid line including both edges;
        // range 0..1 with 10 intervals and multiplier 100 yields values 0, 10, ..., 100.
        for (int nIx = 0; nIx <= m_xInfo.intervals; nIx++) {
            nPointH = (int) (nIntervalH * nIx);

            double fVal = (m_xInfo.min + (double) nIx / m_xInfo.intervals * (m_xInfo.max - m_xInfo.min)) * super.getMultiplier().x;
            drawStringCenterAlign(m_lIns + nPointH, 0, super.getXFormat().format(fVal), imgG);
        }

        // Vertical Ruler
        Dimension dim = new Dimension(Math.max(1, m_GridArea.height + m_lIns + m_rIns), height);
        m_VRuler = aComp.createImage(dim.width, dim.height);
        imgG = m_VRuler.getGraphics();
        imgG.setColor(aComp.getBackground());
        imgG.fillRect(0, 0, dim.width, dim.height);
        imgG.setColor(aComp.getForeground());
        imgG.setFont(font);

        int nPointV;
        nIntervalV = ((double) m_GridArea.height) / m_yInfo.intervals;

        //Draw values along the vertical axis
        for (int nIx = 0; nIx <= m_yInfo.intervals; nIx++) {
            nPointV = (int) (nIntervalV * nIx);
            double fVal = (m_yInfo.min + (double) nIx / m_yInfo.intervals * (m_yInfo.max - m_yInfo.min)) * super.getMultiplier().y;
            String str = super.getYFormat().format(fVal);
            // Drop a trailing zero from decimal values when the pattern has optional fraction digits
            if (str.length() > 1) {
                String pattern = super.getYFormat().toPattern();
                // With pattern 0.00# and a period as decimal separator, 2.5 formats as 2.50 and
                // shows as 2.5; only one character goes, so 2.00 becomes 2.0.
                if (pattern.indexOf('.') != -1 && pattern.endsWith("#") && str.indexOf('.') != -1 && str.endsWith("0") && Character.isDigit(str.charAt(str.length() - 2))) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            drawStringCenterAlign(m_lIns + nPointV, 0, str, imgG);
        }

        m_VRuler = EFImageRotater.rotate90Degree(m_VRuler, dim.width, dim.height);
    }

    /**
     * Centres the text on aX with its top at aY, moving it right to start at 0 if it would begin
     * left of the image; returns the measured width.
     */
    private static int drawStringCenterAlign(int aX, int aY, String aStr, Graphics aG) {
        FontMetrics fm = aG.getFontMetrics();
        int len = fm.stringWidth(aStr);
        int x = Math.max(0, aX - len / 2);
        int y = aY + fm.getAscent();
        aG.drawString(aStr, x, y);
        return len;
    }

    private void drawWideLine(Graphics aG,
            int xs, int ys,
            int xe, int ye,
            int width) {
        // Copies are stacked across the line's main direction: width 3 gives offsets -1, 0 and 1,
        // and an even width such as 4 gives five copies, -2 to 2.
        if (Math.abs(xe - xs) > Math.abs(ye - ys)) {
            for (int j = -width / 2; j <= width / 2; j++) {
                aG.drawLine(xs, ys + j, xe, ye + j);
            }
        } else {
            for (int j = -width / 2; j <= width / 2; j++) {
                aG.drawLine(xs + j, ys, xe + j, ye);
            }
        }
    }
}
