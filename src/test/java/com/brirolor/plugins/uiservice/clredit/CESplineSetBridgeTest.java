/*
 * Converts spline parts of an EFDataContainer to a CEPublisherSplineSet and back with
 * CESplineSetBridge. container builds one curve with DMAX 1.6 and paper density 0.1. The tests
 * check that a custom curve is edited and written back, that measured densities are scaled between
 * paper and DMAX until a density grid is set, and that a curve without points raises an
 * EFDataPartException.
 */
package com.brirolor.plugins.uiservice.clredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.CBSplineDataPart;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataPartException;

import org.junit.Test;

public class CESplineSetBridgeTest
{
    // one cyan curve through the given points, DMAX 1.6 and paper density 0.1 (scale 2)
    private static EFDataContainer container(CBSplineDataPart aPart, double[][] aPts)
    {
        // Info part with measurement scale 2 and white point 0 at 0.1, a DMAX part of space 100
        // with one value, and one spline set of space 100 holding a single curve of color 1.
        EFDataContainer ctnr = new EFDataContainer();
        CBMeasInfoDataPart info = new CBMeasInfoDataPart();
        info.setMeasScale(2);
        info.setWhitePoint(0, 0.1);
        ctnr.addDataPart(info);
        CBDMaxDataPart dmax = new CBDMaxDataPart(100);
        dmax.addValue(1.6);
        ctnr.addDataPart(dmax);
        CBServerSplineSet set = new CBServerSplineSet(100);
        CBServerSpline spline = new CBServerSpline(1);
        for (int ii = 0; ii < aPts.length; ii++)
            spline.addPoint(new CBServerPoint(aPts[ii][0], aPts[ii][1]));
        set.addSpline(spline);
        aPart.addSplineSet(set);
        ctnr.addDataPart(aPart);
        return ctnr;
    }

    @Test
    public void customCurveEditedAndWrittenBack() throws Exception
    {
        CBCustSplineDataPart part = new CBCustSplineDataPart();
        // The custom curve runs through (0, 0), (0.5, 0.4) and (1, 1).
        EFDataContainer ctnr = container(part, new double[][] { {0, 0}, {0.5, 0.4}, {1, 1} });

        CEPublisherSplineSet set = CESplineSetBridge.containerToPublisherSpline(ctnr, "CSPL");
        // The set's DMAX is the stored 1.6 less the paper density 0.1, giving 1.5.
        assertEquals(1.5, set.getDMax(0), 1e-9);
        assertEquals(0.4, set.getSpline(0).getY(0.5), 1e-9);

        set.setCurCtlPt(1);
        set.moveCurCtlPt(0.5, 0.6, 0.01);
        // DMAX 1.4 plus paper 0.1 is written back as 1.5.
        set.setDMax(0, 1.4);
        // Write-back goes into the container that holds part, so part itself shows the moved
        // point.
        CESplineSetBridge.publisherToContainerSpline(ctnr, set, "CSPL");

        assertEquals(0.6, part.getSplineSetAt(0).getSplineAt(0).getPointAt(1).getValueY(), 1e-9);
        assertEquals(1.5, ((CBDMaxDataPart) ctnr.findDataPart("DMAX")).getValueAt(0), 1e-9);
    }

    @Test
    public void measuredDensitiesShowAsDensityOnTheDensityGrid() throws Exception
    {
        EFDataContainer ctnr = container(new CBMeasSplineDataPart(), new double[][] { {0, 0.1}, {0.5, 0.85}, {1, 1.6} });

        // The measured y is scaled: (0.85 − 0.1) / (1.6 − 0.1) = 0.5.
        CEPublisherSplineSet set = CESplineSetBridge.containerToPublisherSpline(ctnr, "MSPL");
        assertEquals(0.5, set.getSpline(0).getY(0.5), 1e-9);

        // On the density grid, the same point reads as its raw density, 0.85.
        set.setCurveInfo(new CEPercent_DensityGrid());
        assertEquals(0.85, set.getSpline(0).getY(0.5), 1e-9);
    }

    @Test
    public void curveWithoutPointsIsMissing() throws Exception
    {
        EFDataContainer ctnr = container(new CBCustSplineDataPart(), new double[0][]);
        // An empty curve makes the conversion throw with error code 10800 instead of returning a
        // set.
        try {
            CESplineSetBridge.containerToPublisherSpline(ctnr, "CSPL");
            fail("a curve without points converted");
        } catch (EFDataPartException e) {
            assertEquals(10800, e.getErrorCode());
        }
    }
}
