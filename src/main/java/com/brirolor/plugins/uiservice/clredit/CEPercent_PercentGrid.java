package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.spline.CBFPoint;

/**
 * Curve grid of percent input against percent output: both axes run from 0.0 to 1.0 in view
 * space and show as whole percentages (multiplier 100). Display state 0.
 * 
 * @see com.brirolor.plugins.uiservice.clredit.CECurveGrid
 */
public class CEPercent_PercentGrid extends CECurveGrid {

    private String [] commonString = null;

    public CEPercent_PercentGrid() {

        commonString = EFStringResMgr.getLocalizedStrings (0);

        super.setXGridInfo (commonString [14], 0.0, 1.0, 10);
        // Ten divisions on each axis: a line every 0.1, shown as 10 %, 20 % and so on.
        super.setYGridInfo (commonString [15], 0.0, 1.0, 10);
        super.setMultiplier (new CBFPoint (100, 100));
        super.getXFormat ().setMaximumFractionDigits (0);
        super.getYFormat ().setMaximumFractionDigits (0);

        // State 0 shows curves as raw, with no density scaling.
        super.setState(0);
    }
}
