package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBMathSpline;

import java.util.Vector;

/**
 * A colorant curve as the editor shows it: a CBMathSpline holding the raw control points, plus
 * the colorant, its DMax and paper density, line width, visibility, the current control point
 * and the display state (0 percent-percent, 1 percent-density, 2 256-256). Points handed in and
 * out are scaled for the display state by RawToScaled/ScaledToRaw, which subclasses define.
 */
public class CEUISpline
{
    private CBMathSpline m_Spline;
    private int m_ColorID;
    private double m_DMax;
    private double m_PaperDensity;
    private int m_LineWidth;
    private boolean m_Visible;
    /**
     * 0 until setDisplayState is called.
     */
    private int m_DisplayState = 0;
    /**
     * -1 means no current point.
     */
    private int m_CurCtlPt = -1;

    public CEUISpline(CBMathSpline aSpline, int aColorID, double aDMax, double aPaperDensity,
                      int aLineWidth, boolean aVisible)
    {
        m_Spline = aSpline;
        m_ColorID = aColorID;
        m_DMax = aDMax;
        m_PaperDensity = aPaperDensity;
        m_LineWidth = aLineWidth;
        m_Visible = aVisible;
    }

    //======================================================
    // Control points (scaled coordinates)
    //======================================================

    public int addCtlPoint(CBFPoint aPt)
    {
        return addCtlPoint(aPt, null);
    }

    public int addCtlPoint(CBFPoint aPt, CBFPoint aDeltaPt)
    {
        int count = m_Spline.countCtlPts();
        // The base ScaledToRaw hands back its argument, so the copy keeps the caller's point out
        // of the spline call. Below, only a point really added shifts the current one: current 3,
        // new point at 2 or 3, current becomes 4.
        int index = m_Spline.addCtlPoint(ScaledToRaw(new CBFPoint(aPt)), aDeltaPt);
        // A new point in front of the current one moves the current one up by one.
        if (m_Spline.countCtlPts() > count && m_CurCtlPt >= index)
            m_CurCtlPt++;
        return index;
    }

    public void setCtlPtAt(int aIndex, CBFPoint aPt)
    {
        m_Spline.setCtlPtAt(aIndex, ScaledToRaw(new CBFPoint(aPt)));
    }

    public void removeCtlPtAt(int aIndex)
    {
        int count = m_Spline.countCtlPts();
        m_Spline.removeCtlPtAt(aIndex);
        // Only when the spline really removed a point.
        if (m_Spline.countCtlPts() < count)
        {
            // Deleting the current point leaves none current; one behind it moves down by one.
            if (m_CurCtlPt == aIndex)
                m_CurCtlPt = -1;
            else if (m_CurCtlPt > aIndex)
                m_CurCtlPt--;
        }
    }

    public void removeAllCtlPts()
    {
        m_Spline.removeAllCtlPts();
        m_CurCtlPt = -1;
    }

    public int countCtlPts()
    {
        return m_Spline.countCtlPts();
    }

    public CBFPoint getCtlPtAt(int aIndex)
    {
        return RawToScaled(m_Spline.getCtlPtAt(aIndex));
    }

    /**
     * The largest raw y of the control points.
     */
    public double getCtlPtsMaxY()
    {
        double max = 0.0;
        for (int ii = 0; ii < m_Spline.countCtlPts(); ii++)
            max = (ii == 0) ? m_Spline.getCtlPtAt(ii).y : Math.max(max, m_Spline.getCtlPtAt(ii).y);
        return max;
    }

    //======================================================
    // Current control point
    //======================================================

    public int getCurCtlPtIdx()
    {
        return m_CurCtlPt;
    }

    /**
     * Makes the point at aIndex current; stepping past either end wraps around, and -1 on a
     * spline without points clears it.
     */
    public void setCurCtlPt(int aIndex)
    {
        // Example with 5 points: -1 goes to 4 and 5 goes to 0; any farther index wraps to the same
        // ends, e.g. 9 goes to 0.
        int count = m_Spline.countCtlPts();
        if (count == 0)
            m_CurCtlPt = -1;
        else if (aIndex < 0)
            m_CurCtlPt = count - 1;
        else if (aIndex >= count)
            m_CurCtlPt = 0;
        else
            m_CurCtlPt = aIndex;
    }

    public CBFPoint getCurCtlPt()
    {
        if (m_CurCtlPt < 0 || m_CurCtlPt >= m_Spline.countCtlPts())
            return null;
        return getCtlPtAt(m_CurCtlPt);
    }

    /**
     * Deletes the current point; the end points stay (CBMathSpline keeps them).
     */
    public void delCurCtlPt()
    {
        if (m_CurCtlPt != -1)
            removeCtlPtAt(m_CurCtlPt);
    }

    /**
     * Moves the current point to the scaled location. The end points keep their x; an inner
     * point stays at least aMinDist (raw x) away from its neighbours.
     */
    public void moveCurCtlPt(double aNewXLocation, double aNewYLocation, double aMinDist)
    {
        int count = m_Spline.countCtlPts();
        if (m_CurCtlPt < 0 || m_CurCtlPt >= count)
            return;

        // Clamping happens in raw x, after scaling.
        CBFPoint raw = ScaledToRaw(new CBFPoint(aNewXLocation, aNewYLocation));
        if (m_CurCtlPt == 0 || m_CurCtlPt == count - 1)
        {
            // An end point keeps its x; only its y moves.
            raw.x = m_Spline.getCtlPtAt(m_CurCtlPt).x;
        }
        else
        {
            double minX = m_Spline.getCtlPtAt(m_CurCtlPt - 1).x + aMinDist;
            double maxX = m_Spline.getCtlPtAt(m_CurCtlPt + 1).x - aMinDist;
            // Example: neighbours at 0.40 and 0.50 with aMinDist 0.02 keep x within 0.42..0.48; if
            // they are closer than twice aMinDist, minX wins.
            raw.x = Math.max(minX, Math.min(maxX, raw.x));
        }
        // y is taken as given, not clamped.
        m_Spline.setCtlPtAt(m_CurCtlPt, raw);
    }

    //======================================================
    // Evaluation
    //======================================================

    /**
     * The raw y of the curve at aX; subclasses return it scaled.
     */
    public double getY(double aX)
    {
        return m_Spline.getY(aX);
    }

    /**
     * Sets the y of every CBFPoint in the vector to the scaled value of the curve at its x.
     */
    public void getY(Vector aVec)
    {
        m_Spline.getY(aVec);
        for (int ii = 0; ii < aVec.size(); ii++)
        {
            CBFPoint pt = (CBFPoint) aVec.elementAt(ii);
            pt.y = RawToScaled(new CBFPoint(pt.x, pt.y)).y;
        }
    }

    protected CBFPoint RawToScaled(CBFPoint aPt)
    {
        return aPt;
    }

    protected CBFPoint ScaledToRaw(CBFPoint aPt)
    {
        return aPt;
    }

    //======================================================
    // Whole-curve edits (raw coordinates)
    //======================================================

    /**
     * Bends every inner control point with the brightness function (its inverse to go the other
     * way), so an increase followed by a decrease gives the curve back. A curve with no inner
     * points first gets three, at 25, 50 and 75 %.
     */
    public void setBrightness(boolean bIncrease, double k)
    {
        // Under three points there is no inner point to bend.
        if (m_Spline.countCtlPts() < 3)
        {
            // Counted first so a current last end point can be moved up by the number of points
            // added.
            int count = m_Spline.countCtlPts();
            for (int ii = 1; ii <= 3; ii++)
            {
                double x = ii / 4.0;
                m_Spline.addCtlPoint(new CBFPoint(x, m_Spline.getY(x)));
            }
            // The new points go in front of the last end point.
            if (m_CurCtlPt > 0)
                m_CurCtlPt += m_Spline.countCtlPts() - count;
        }

        // The end points, first and last, are left as they are.
        for (int ii = 1; ii < m_Spline.countCtlPts() - 1; ii++)
        {
            CBFPoint pt = m_Spline.getCtlPtAt(ii);
            pt.y = bIncrease ? CEBrightnessAlgorithm.fbright(pt.y, k)
                             : CEBrightnessAlgorithm.fbrightinv(pt.y, k);
            m_Spline.setCtlPtAt(ii, pt);
        }
    }

    /**
     * Replaces the curve by one through the end points and the dot gain points: the output at
     * input aInPct1 is aInPct1 + aOutPct1 (the gain), likewise for the second pair, which is
     * left out when its input is negative.
     */
    public void setDotGain(double aInPct1, double aOutPct1, double aInPct2, double aOutPct2)
    {
        m_Spline.removeAllCtlPts();
        m_CurCtlPt = -1;
        // Example: input 0.5 with gain 0.18 gives the point (0.5, 0.68).
        if (aInPct1 >= 0.0)
            m_Spline.addCtlPoint(new CBFPoint(aInPct1, aInPct1 + aOutPct1));
        if (aInPct2 >= 0.0)
            m_Spline.addCtlPoint(new CBFPoint(aInPct2, aInPct2 + aOutPct2));
    }

    //======================================================
    // Display state and density
    //======================================================

    public int getDisplayState()
    {
        return m_DisplayState;
    }

    public void setDisplayState(int aState)
    {
        m_DisplayState = aState;
    }

    public boolean canSetToState(int aState)
    {
        // Accepts states 0 to 2 only; the callers here leave the display state unchanged for other
        // values.
        return aState >= 0 && aState <= 2;
    }

    /**
     * Density above paper, as a fraction of this curve's DMax range.
     */
    public double DensityToPercent(double aDensity)
    {
        // Example: density 0.85, paper 0.1, DMax 1.5 give (0.85 - 0.1) / 1.5 = 0.5.
        return (aDensity - m_PaperDensity) / m_DMax;
    }

    public double PercentToDensity(double aPercent)
    {
        // The inverse: 0.5 gives 0.5 * 1.5 + 0.1 = 0.85.
        return aPercent * m_DMax + m_PaperDensity;
    }

    public double getDMax()
    {
        return m_DMax;
    }

    public void setDMax(double aDMax)
    {
        // Points keep their raw values, so in state 1 the same curve shows at new densities.
        m_DMax = aDMax;
    }

    public double getPaperDensity()
    {
        return m_PaperDensity;
    }

    public int getColorID()
    {
        return m_ColorID;
    }

    public int getLineWidth()
    {
        return m_LineWidth;
    }

    public void setLineWidth(int aWidth)
    {
        m_LineWidth = aWidth;
    }

    public boolean isVisible()
    {
        return m_Visible;
    }

    public void setVisible(boolean aVisible)
    {
        m_Visible = aVisible;
    }
}
