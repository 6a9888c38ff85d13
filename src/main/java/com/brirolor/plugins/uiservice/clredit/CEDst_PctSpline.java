package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBMathSpline;

/**
 * Color Editor destination percent spline
 */
public class CEDst_PctSpline extends CEUISpline
{
    /**
     * Maximum Control point Y value
     */
    private double m_ctlPtMaxY;
    
    /**
     * Construct a new <code>CEDst_PctSpline</code> instance.
     * @param aSpline - the CBMathSpline object that surround by this
     * @param aColorCode - The associated color code to this spline - from CBClrCode class.
     * @param aDMax - Dmax value of this spline
     * @param aPaperDensity - Paper Density of this spline
     */
    public CEDst_PctSpline(CBMathSpline aSpline, int aColorCode, double aDMax, double aPaperDensity)
    {
        // Defaults to a line width of 1 and a visible spline.
        this(aSpline, aColorCode, aDMax, aPaperDensity, 1, true);
    }
    
    /**
     * Construct a new <code>CEDst_PctSpline</code> instance.
     * @param aSpline - the CBMathSpline object that surround by this
     * @param aColorCode - The associated color code to this spline - from CBClrCode class.
     * @param aDMax - Dmax value of this spline
     * @param aPaperDensity - Paper Density of this spline
     * @param aLineWidth - Line width of this spline
     * @param aVisible - Visibility state of this spline
     */
    public CEDst_PctSpline(CBMathSpline aSpline, int aColorCode, double aDMax, double aPaperDensity, 
                             int aLineWidth, boolean aVisible)
    {
        // Display state 1 is the density view; getY, RawToScaled and ScaledToRaw return density
        // values only in this state and convert to percent otherwise.
        super(aSpline, aColorCode, aDMax, aPaperDensity, aLineWidth, aVisible);
        super.setDisplayState(1);  
        // Record Max Y value for later use
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    //======================================================
    // Methods for calling super
    //======================================================
    
    public void delCurCtlPt()
    {
        super.delCurCtlPt();
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    
    /**
     * Every edit that can change the control points below refreshes m_ctlPtMaxY afterwards, so
     * scaling always uses the current largest control point Y.
     */
    public int addCtlPoint(CBFPoint aPt)
    {
        int index = super.addCtlPoint(aPt);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
        return index;
    }
    
    public int addCtlPoint(CBFPoint aPt, CBFPoint aDeltaPt)
    {
        int index = super.addCtlPoint(aPt, aDeltaPt);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
        return index;
    }
    
    public void setCtlPtAt(int aIndex, CBFPoint aPt)
    {
        super.setCtlPtAt(aIndex, aPt);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    public void removeCtlPtAt(int aIndex)
    {
        super.removeCtlPtAt(aIndex);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    public void removeAllCtlPts()
    {
        super.removeAllCtlPts();
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    public void moveCurCtlPt(double aNewXLocation, double aNewYLocation, double aMinDist)
    {
        super.moveCurCtlPt(aNewXLocation, aNewYLocation, aMinDist);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    public void setBrightness(boolean bIncrease, double k)
    {
        super.setBrightness(bIncrease, k);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }    
    
    public void setDotGain(double aInPct1, double aOutPct1, double aInPct2, double aOutPct2)
    {
        super.setDotGain(aInPct1, aOutPct1, aInPct2, aOutPct2);
        m_ctlPtMaxY = super.getCtlPtsMaxY();
    }
    
    //======================================================
    // Methods for display states
    //======================================================
    
    public boolean canSetToState(int aState)
    {
        return true; // always can set to either state
    }
    
    //======================================================
    // Methods for transforms
    //======================================================

    public double getY(double aX)
    {
        double y = super.getY(aX);
        // Rescales so the largest control point maps to DMax. For example, with a raw y of 0.5, a
        // DMax of 1.6 and a largest control point Y of 0.8, y becomes 1.0. A zero maximum, as
        // after removing all points, divides by zero.
        y = (y * super.getDMax()) / m_ctlPtMaxY;
        return (super.getDisplayState() == 1) ? y : super.DensityToPercent(y);
    }
    
    protected CBFPoint RawToScaled(CBFPoint aPt)
    {
        // This changes the caller's point in place, even when a new point is returned for the
        // percent view.
        aPt.y = (aPt.y * super.getDMax()) / m_ctlPtMaxY;
        return (super.getDisplayState() == 1) ? aPt : 
                                        new CBFPoint(aPt.x, super.DensityToPercent(aPt.y));
    }
    
    protected CBFPoint ScaledToRaw(CBFPoint aPt)
    {
        // This is the inverse of RawToScaled: percent goes back to density first, then DMax maps
        // back to the raw maximum. The order must mirror RawToScaled, or a round trip drifts.
        aPt = (super.getDisplayState() == 1) ? aPt : 
                                        new CBFPoint(aPt.x, super.PercentToDensity(aPt.y));
        // In the density view the caller's point is changed in place.
        aPt.y = (aPt.y * m_ctlPtMaxY) / super.getDMax();
        return aPt;
    }
}
