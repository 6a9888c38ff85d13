package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.spline.CBFPoint;

import java.util.Vector;

/**
 * The curves of one color space as the editor works on them: holds the CEUISplines, the current
 * spline, the curve info (display state) and the dirty flag, and tells its listeners of every
 * change with a CESplineEvent (see there for the types).
 */
public class CEPublisherSplineSet
{
    private Vector m_Splines = new Vector();
    /**
     * CMYK until setColorSpace is called.
     */
    private int m_ColorSpace = CBServerDefs.COLORSPACE_CMYK;
    /**
     * -1 means no current curve; getCurSpline gives null for it and for any index out of range.
     */
    private int m_CurSplIdx = -1;
    /**
     * Set by point, DMax, brightness and dot gain edits; visibility, width and selection leave it;
     * only setDirty clears it.
     */
    private boolean m_Dirty = false;
    private CECurveInfo m_CurveInfo;
    private CENotifier m_Notifier = new CENotifier();

    public int size()
    {
        return m_Splines.size();
    }

    public CEUISpline getSpline(int aIndex)
    {
        return (CEUISpline) m_Splines.elementAt(aIndex);
    }

    /**
     * Adds a curve; the first one added becomes the current one.
     */
    public void addSpline(CEUISpline aSpline)
    {
        m_Splines.addElement(aSpline);
        // A curve added after setCurveInfo takes the grid's display state like those already
        // there.
        if (m_CurveInfo != null && aSpline.canSetToState(m_CurveInfo.getState()))
            aSpline.setDisplayState(m_CurveInfo.getState());
        if (m_CurSplIdx == -1)
            m_CurSplIdx = 0;
        fire(4, m_Splines.size() - 1, -1);
    }

    public int getColorSpace()
    {
        return m_ColorSpace;
    }

    public void setColorSpace(int aColorSpace)
    {
        m_ColorSpace = aColorSpace;
        fire(3, m_CurSplIdx, -1);
    }

    public int getColorID(int aIndex)
    {
        return getSpline(aIndex).getColorID();
    }

    /**
     * The index of the curve of the colorant, or -1.
     */
    public int getIndexByColorID(int aColorID)
    {
        for (int ii = 0; ii < size(); ii++)
            if (getSpline(ii).getColorID() == aColorID)
                return ii;
        return -1;
    }

    //======================================================
    // Current spline and control point
    //======================================================

    public int getCurSplIdx()
    {
        return m_CurSplIdx;
    }

    public void setCurSplIdx(int aIndex)
    {
        // Not range-checked; an index out of range leaves no current curve, so the point methods
        // then do nothing.
        m_CurSplIdx = aIndex;
        fire(1, aIndex, getCurCtlPtIdx());
    }

    private CEUISpline getCurSpline()
    {
        return (m_CurSplIdx >= 0 && m_CurSplIdx < size()) ? getSpline(m_CurSplIdx) : null;
    }

    public CBFPoint getCurCtlPt()
    {
        CEUISpline spline = getCurSpline();
        return spline == null ? null : spline.getCurCtlPt();
    }

    public int getCurCtlPtIdx()
    {
        CEUISpline spline = getCurSpline();
        return spline == null ? -1 : spline.getCurCtlPtIdx();
    }

    public void setCurCtlPt(int aIndex)
    {
        CEUISpline spline = getCurSpline();
        if (spline == null)
            return;
        spline.setCurCtlPt(aIndex);
        // Reports the index after wrapping: asking for 5 on a five-point curve reports 0.
        fire(2, m_CurSplIdx, spline.getCurCtlPtIdx());
    }

    /**
     * Adds a control point (scaled coordinates) to the current curve and returns its index.
     */
    public int addCtlPoint(CBFPoint aPt)
    {
        return addCtlPoint(aPt, null);
    }

    public int addCtlPoint(CBFPoint aPt, CBFPoint aDeltaPt)
    {
        CEUISpline spline = getCurSpline();
        if (spline == null)
            return -1;
        int index = spline.addCtlPoint(aPt, aDeltaPt);
        m_Dirty = true;
        fire(8, m_CurSplIdx, index);
        return index;
    }

    public void delCurCtlPt()
    {
        CEUISpline spline = getCurSpline();
        if (spline == null || spline.getCurCtlPtIdx() == -1)
            return;
        int index = spline.getCurCtlPtIdx();
        int count = spline.countCtlPts();
        spline.delCurCtlPt();
        // Counts are compared because the spline may refuse the delete; a refused one neither
        // marks dirty nor fires.
        if (spline.countCtlPts() < count)
        {
            m_Dirty = true;
            // Reports the deleted index; the curve then has no current point.
            fire(9, m_CurSplIdx, index);
        }
    }

    public void moveCurCtlPt(double aNewX, double aNewY, double aMinDist)
    {
        CEUISpline spline = getCurSpline();
        if (spline == null || spline.getCurCtlPtIdx() == -1)
            return;
        spline.moveCurCtlPt(aNewX, aNewY, aMinDist);
        m_Dirty = true;
        fire(7, m_CurSplIdx, spline.getCurCtlPtIdx());
    }

    /**
     * Finds the control point nearest to aPt (scaled) within aRange, looking at the current curve
     * first and then at the other visible ones. Returns the spline index in the high 16 bits and
     * the point index in the low 16 bits, or -1 if there is none.
     */
    public int getClosestCtlPt(CBFPoint aPt, double aRange)
    {
        int found = -1;
        double best = aRange;
        // The pass at jj = -1 looks at the current curve first; later passes skip it.
        for (int jj = -1; jj < size(); jj++)
        {
            int ii = (jj == -1) ? m_CurSplIdx : jj;
            if (ii < 0 || (jj != -1 && ii == m_CurSplIdx) || !isSplineVisible(ii))
                continue;
            CEUISpline spline = getSpline(ii);
            for (int pp = 0; pp < spline.countCtlPts(); pp++)
            {
                CBFPoint pt = spline.getCtlPtAt(pp);
                double dist = Math.sqrt((pt.x - aPt.x) * (pt.x - aPt.x) + (pt.y - aPt.y) * (pt.y - aPt.y));
                // <= lets a later point at the same distance win within one curve.
                if (dist <= best)
                {
                    best = dist;
                    // Example: spline 2, point 5 gives (2 << 16) | 5 = 131077. The point index
                    // must stay below 65536.
                    found = (ii << 16) | pp;
                }
            }
            // The first curve with any point in range wins, even when a later curve has a nearer
            // point.
            if (found != -1)
                return found;
        }
        return -1;
    }

    /**
     * The index of the visible curve that passes within aRange (scaled y) of aPt, the current
     * curve first, or -1.
     */
    public int pointOnWhichSpline(CBFPoint aPt, double aRange)
    {
        // The current curve is tried first, so where curves overlap the one being edited is
        // picked.
        if (m_CurSplIdx >= 0 && m_CurSplIdx < size() && isSplineVisible(m_CurSplIdx)
            && Math.abs(getSpline(m_CurSplIdx).getY(aPt.x) - aPt.y) <= aRange)
            return m_CurSplIdx;
        for (int ii = 0; ii < size(); ii++)
            if (isSplineVisible(ii) && Math.abs(getSpline(ii).getY(aPt.x) - aPt.y) <= aRange)
                return ii;
        return -1;
    }

    //======================================================
    // Curve properties
    //======================================================

    public boolean isSplineVisible(int aIndex)
    {
        // An index out of range gives false rather than an exception.
        return aIndex >= 0 && aIndex < size() && getSpline(aIndex).isVisible();
    }

    public void setSplineVisible(int aIndex, boolean aVisible)
    {
        setSplineVisible(this, aIndex, aVisible);
    }

    /**
     * As setSplineVisible, naming aSource as the source of the notice.
     */
    public void setSplineVisible(Object aSource, int aIndex, boolean aVisible)
    {
        getSpline(aIndex).setVisible(aVisible);
        // Fires directly to use aSource instead of this set; visibility does not mark the set
        // dirty.
        m_Notifier.notify(new CESplineEvent(aSource, 6, aIndex, -1));
    }

    public double getDMax(int aIndex)
    {
        return getSpline(aIndex).getDMax();
    }

    public void setDMax(int aIndex, double aDMax)
    {
        getSpline(aIndex).setDMax(aDMax);
        m_Dirty = true;
        fire(5, aIndex, -1);
    }

    /**
     * One brightness step up or down; step and direction depend on the color space.
     */
    public void setBrightness(int aIndex, boolean bIncrease)
    {
        getSpline(aIndex).setBrightness(CEColorTable.getBrightnessDirection(m_ColorSpace, bIncrease),
                                        CEColorTable.getBrightnessStep(m_ColorSpace));
        m_Dirty = true;
        fire(0, aIndex, -1);
    }

    public void setDotGain(int aIndex, double aInPct1, double aOutPct1, double aInPct2, double aOutPct2)
    {
        getSpline(aIndex).setDotGain(aInPct1, aOutPct1, aInPct2, aOutPct2);
        m_Dirty = true;
        fire(10, aIndex, -1);
    }

    public void setSplineWidth(int aIndex, int aWidth)
    {
        getSpline(aIndex).setLineWidth(aWidth);
        // Reported as type 2, a view change, with no point index; not dirty.
        fire(2, aIndex, -1);
    }

    /**
     * Sets the curve info (grid) the curves are shown on; each curve takes its display state.
     */
    public void setCurveInfo(CECurveInfo aInfo)
    {
        m_CurveInfo = aInfo;
        // Curves that cannot take the state keep the one they have.
        for (int ii = 0; ii < size(); ii++)
            if (getSpline(ii).canSetToState(aInfo.getState()))
                getSpline(ii).setDisplayState(aInfo.getState());
        fire(2, m_CurSplIdx, getCurCtlPtIdx());
    }

    //======================================================
    // Listeners and dirty flag
    //======================================================

    public void addSplineListener(CEListener aListener)
    {
        m_Notifier.addListener(aListener);
    }

    public void removeSplineListener(CEListener aListener)
    {
        m_Notifier.removeListener(aListener);
    }

    public boolean isDirty()
    {
        return m_Dirty;
    }

    public void setDirty(boolean aDirty)
    {
        m_Dirty = aDirty;
    }

    private void fire(int aType, int aSplineIndex, int aPointIndex)
    {
        // Every notice sent from here names this set as its source.
        m_Notifier.notify(new CESplineEvent(this, aType, aSplineIndex, aPointIndex));
    }
}
