/*
 * Checks the Color Editor's CMYK curve set: brightness steps, dot gain, and adding and dragging
 * control points while a listener records spline events. Each test starts from a fresh set made by
 * cmyk, so values read back can be compared with the input x.
 */
package com.brirolor.plugins.uiservice.clredit;

import static org.junit.Assert.assertEquals;

import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBMathSpline;

import java.util.Vector;

import org.junit.Test;

public class CEPublisherSplineSetTest
{
    /**
     * Color space 100 with four CEPct_PctSpline curves, ids 1 to 4, each on a new CBMathSpline.
     */
    private static CEPublisherSplineSet cmyk()
    {
        CEPublisherSplineSet set = new CEPublisherSplineSet();
        set.setColorSpace(100);
        for (int ii = 1; ii <= 4; ii++)
            set.addSpline(new CEPct_PctSpline(new CBMathSpline(), ii, 1.5, 0.0));
        return set;
    }

    @Test
    public void brightnessStepsUndoEachOtherAndDotGainReplacesPoints()
    {
        CEPublisherSplineSet set = cmyk();
        // One brightness step on curve 0 in the brighter direction; the check reads the expected
        // value through fbrightinv with 0.05.
        set.setBrightness(0, true);
        // CMYK: brighter means less ink
        assertEquals(CEBrightnessAlgorithm.fbrightinv(0.5, 0.05), set.getSpline(0).getY(0.5), 1e-9);
        // The step in the other direction returns y(0.5) to 0.5.
        set.setBrightness(0, false);
        assertEquals(0.5, set.getSpline(0).getY(0.5), 1e-6);

        // Dot gain on curve 1 adds 0.18 at 0.4 and 0.12 at 0.8, so y(0.4) = 0.58 and y(0.8) =
        // 0.92, with four control points in all.
        set.setDotGain(1, 0.4, 0.18, 0.8, 0.12);
        assertEquals(4, set.getSpline(1).countCtlPts());
        assertEquals(0.58, set.getSpline(1).getY(0.4), 1e-9);
        assertEquals(0.92, set.getSpline(1).getY(0.8), 1e-9);
    }

    @Test
    public void brightnessKeepsTheSelectedEndPointSelected()
    {
        CEPublisherSplineSet set = cmyk();
        set.setCurSplIdx(0);
        // The point selected here must still be current after the step, read back at x = 1.0.
        set.setCurCtlPt(1);
        set.setBrightness(0, true);
        assertEquals(1.0, set.getCurCtlPt().x, 1e-9);
    }

    @Test
    public void clickAddsPointThatDragMovesBetweenNeighbours()
    {
        CEPublisherSplineSet set = cmyk();
        final Vector events = new Vector();
        set.addSplineListener(new CEListener() {
            public void notify(Object aObj) { events.addElement(Integer.valueOf(((CESplineEvent) aObj).getType())); }
        });

        CBFPoint click = new CBFPoint(0.3, 0.31);
        // The click at (0.3, 0.31) lies within 0.02 of curve 0, so pointOnWhichSpline returns 0.
        int spline = set.pointOnWhichSpline(click, 0.02);
        assertEquals(0, spline);
        set.setCurCtlPt(set.addCtlPoint(click));
        // The new point becomes index 1, and a probe at (0.3, 0.3) finds it within 0.02.
        assertEquals(0x00000001, set.getClosestCtlPt(new CBFPoint(0.3, 0.3), 0.02));

        // Dragging to x = 1.2 stops at 0.99, 0.01 short of the neighbour at 1.0, and the point
        // leaves the probe's reach.
        set.moveCurCtlPt(1.2, 0.5, 0.01);
        assertEquals(0.99, set.getCurCtlPt().x, 1e-9);
        assertEquals(-1, set.getClosestCtlPt(new CBFPoint(0.3, 0.3), 0.02));

        set.setCurCtlPt(0);
        // Point 0 keeps x = 0.0 when dragged; only its y follows, to 0.2.
        set.moveCurCtlPt(0.4, 0.2, 0.01);
        assertEquals(0.0, set.getCurCtlPt().x, 1e-9);
        assertEquals(0.2, set.getCurCtlPt().y, 1e-9);

        // The listener recorded five events in this order, and the set is dirty after the edits.
        assertEquals("[8, 2, 7, 2, 7]", events.toString());
        assertEquals(true, set.isDirty());
    }
}
