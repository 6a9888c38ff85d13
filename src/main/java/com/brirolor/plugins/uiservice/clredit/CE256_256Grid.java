package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.spline.CBFPoint;

/**
 * Curve grid that scales points from view space to grid space by 256 and
 * displays them as whole numbers.
 * 
 * @see com.brirolor.plugins.uiservice.clredit.CECurveGrid
 */
public class CE256_256Grid extends CECurveGrid {

    private String [] commonString = null;

    public CE256_256Grid() {

        commonString = EFStringResMgr.getLocalizedStrings (0);

        // Both axes run from 0.0 to 1.0 in view space with 8 divisions; the 256 multiplier turns
        // 0.5 into 128 on screen.
        super.setXGridInfo (commonString [14],  0.0, 1.0, 8);
        super.setYGridInfo (commonString [15], 0.0, 1.0, 8);
        super.setMultiplier (new CBFPoint (256, 256));
        // Zero fraction digits, so scaled values show as whole numbers, e.g. 0.3 * 256 = 76.8
        // shows as 77.
        super.getXFormat ().setMaximumFractionDigits (0);
        super.getYFormat ().setMaximumFractionDigits (0);
        
        super.setState(2);
    }
}
