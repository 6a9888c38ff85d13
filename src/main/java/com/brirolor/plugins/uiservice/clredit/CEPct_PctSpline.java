package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBMathSpline;

/**
 * A curve whose raw output is a percentage (0..1). In display state 1 (percent-density) the
 * output is shown as density, PercentToDensity of the raw value; the other states show it as is.
 */
public class CEPct_PctSpline extends CEUISpline
{
    public CEPct_PctSpline(CBMathSpline aSpline, int aColorCode, double aDMax, double aPaperDensity)
    {
        this(aSpline, aColorCode, aDMax, aPaperDensity, 1, true);
    }

    public CEPct_PctSpline(CBMathSpline aSpline, int aColorCode, double aDMax, double aPaperDensity,
                           int aLineWidth, boolean aVisible)
    {
        super(aSpline, aColorCode, aDMax, aPaperDensity, aLineWidth, aVisible);
    }

    public double getY(double aX)
    {
        // super.getY gives the raw y; only y is scaled, x is the same in every state.
        return RawToScaled(new CBFPoint(aX, super.getY(aX))).y;
    }

    protected CBFPoint RawToScaled(CBFPoint aPt)
    {
        // Example: DMax 1.5 and paper 0.1 show raw 0.5 as 0.5 * 1.5 + 0.1 = 0.85.
        return (getDisplayState() == 1) ? new CBFPoint(aPt.x, PercentToDensity(aPt.y)) : aPt;
    }

    protected CBFPoint ScaledToRaw(CBFPoint aPt)
    {
        // The inverse of RawToScaled: with the same numbers 0.85 gives back 0.5.
        return (getDisplayState() == 1) ? new CBFPoint(aPt.x, DensityToPercent(aPt.y)) : aPt;
    }
}
