package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.spline.CBFPoint;

import java.text.DecimalFormat;

/**
 * Curve grid of percent input against output density: the input runs from 0.0 to 1.0 and shows
 * as whole percentages, the output is a density from 0.0 to 3.0 (the largest DMax the editor
 * takes) shown with two decimals. Display state 1.
 * 
 * @see com.brirolor.plugins.uiservice.clredit.CECurveGrid
 */
public class CEPercent_DensityGrid extends CECurveGrid {

    private String [] commonString = null;
    private String [] locString = null;

    public CEPercent_DensityGrid() {

        commonString = EFStringResMgr.getLocalizedStrings (0);
        locString = CEResMgr.getLocalizedStrings (3);

        // Ten divisions of 0.0..1.0: a line every 0.1, shown as 10 % by the multiplier.
        super.setXGridInfo (commonString [14], 0.0, 1.0, 10);
        // Six divisions of 0.0..3.0: a line every 0.5 density.
        super.setYGridInfo (locString [1], 0.0, 3.0, 6);
        // Only x is shown times 100; y stays a density.
        super.setMultiplier (new CBFPoint (100, 1));
        super.getXFormat ().setMaximumFractionDigits (0);
        // Shows one or two decimals, e.g. 1.5 and 1.25.
        super.setYFormat (new DecimalFormat ("0.0#"));

        super.setState(1);
    }

    /**
     * A density step is 0.01, not the whole range as one display unit would give.
     */
    protected void recalculate() {
        super.recalculate ();
        super.setMinMoveStep (new CBFPoint (super.getMinMoveStep ().x, 0.01));
    }
}
