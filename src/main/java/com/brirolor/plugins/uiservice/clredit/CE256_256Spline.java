package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBMathSpline;

/**
 * Percent spline shown with display state 2, for use on the 256 x 256 curve grid.
 * 
 * @see com.brirolor.plugins.uiservice.clredit.CEPct_PctSpline
 * @see com.brirolor.plugins.uiservice.clredit.CE256_256Grid
 */
public class CE256_256Spline extends CEPct_PctSpline {

    public CE256_256Spline (CBMathSpline aSpline, int aColorCode, double aDMax) {
        // Defaults: no paper density, line width 1, visible.
        this (aSpline, aColorCode, aDMax, 0, 1, true);
    }

    public CE256_256Spline (CBMathSpline aSpline, int aColorCode, double aDMax,
                            double aPaperDensity, int aLineWidth, boolean aVisible) {
        super (aSpline, aColorCode, aDMax, aPaperDensity, aLineWidth, aVisible);
        // Set after the superclass constructor so that display state 2 replaces whatever state the
        // percent spline chose.
        super.setDisplayState (2);
    }
}
