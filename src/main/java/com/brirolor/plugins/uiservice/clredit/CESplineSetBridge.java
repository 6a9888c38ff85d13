package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.CBSplineDataPart;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataPartException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBMathSpline;

/**
 * Converts between the spline parts of a server data container ("CSPL" custom curves, whose
 * outputs are percentages, or "MSPL" measured curves, whose outputs are densities) and the
 * editor's CEPublisherSplineSet of percent curves. Curve i takes DMax i of the "DMAX" part and,
 * for measurement scale 2, paper density i, which is then taken off its DMax.
 */
public class CESplineSetBridge
{
    private static final String MEAS_SPLINE = "MSPL";

    /**
     * Builds the editor curves from the first spline set of the part.
     * @exception EFDataPartException when the part, its set or all curve points are missing
     */
    public static CEPublisherSplineSet containerToPublisherSpline(EFDataContainer aCtnr, String aPartID)
        throws EFDataPartException
    {
        // The part under aPartID must be a CBSplineDataPart, or the cast fails.
        CBSplineDataPart part = (CBSplineDataPart) aCtnr.findDataPart(aPartID);
        CBServerSplineSet srvset = (part == null) ? null : part.getSplineSetAt(0);
        // A set with no points at all counts as missing, not as empty curves.
        if (srvset == null || srvset.getNumDataPoints() == 0)
            throw new EFDataPartException(null, EFGlobalErrors.E_DATAPART_MISSING_DATA, null, aPartID);

        // Only "MSPL" gets density handling; any other ID is read as percentages.
        boolean isMeas = aPartID.equals(MEAS_SPLINE);
        CEPublisherSplineSet set = new CEPublisherSplineSet();
        // A set read back from the server may not carry its color space; the measurement's then.
        CBMeasInfoDataPart info = (CBMeasInfoDataPart) aCtnr.findDataPart("MSIN");
        // A source space of 0 means the set carries none.
        set.setColorSpace((srvset.getSourceSpace() == 0 && info != null) ? info.getSourceSpace()
                                                                          : srvset.getSourceSpace());

        for (int ii = 0; ii < srvset.getNumSplines(); ii++)
        {
            CBServerSpline srvspl = srvset.getSplineAt(ii);
            double paper = getRelPaperDensity(aCtnr, ii);
            // Measured example: DMAX 1.6 and paper 0.1 give dmax 1.5; without a DMAX value the
            // curve's highest y is the default.
            double dmax = getDMaxValue(aCtnr, ii, isMeas ? srvspl.getMaxYVal() : 1.0) - paper;

            CBMathSpline mathspl = new CBMathSpline(0.0, 0.0, 1.0, 1.0);
            for (int pp = 0; pp < srvspl.getNumPoints(); pp++)
            {
                CBServerPoint srvpt = srvspl.getPointAt(pp);
                double y = srvpt.getValueY();
                // Example: a measured y of 0.85 becomes (0.85 - 0.1) / 1.5 = 0.5.
                if (isMeas)
                    y = (y - paper) / dmax;
                mathspl.addCtlPoint(new CBFPoint(srvpt.getValueX(0), y));
            }
            set.addSpline(new CEPct_PctSpline(mathspl, srvspl.getColorID(), dmax, paper));
        }
        // A freshly read set starts clean.
        set.setDirty(false);
        return set;
    }

    /**
     * Writes the editor curves back into the first spline set of the part (matched by color ID,
     * else by position) and their DMax values into the "DMAX" part, if there is one.
     * @exception EFDataPartException when the part or its set is missing
     */
    public static void publisherToContainerSpline(EFDataContainer aCtnr, CEPublisherSplineSet aSet, String aPartID)
        throws EFDataPartException
    {
        CBSplineDataPart part = (CBSplineDataPart) aCtnr.findDataPart(aPartID);
        CBServerSplineSet srvset = (part == null) ? null : part.getSplineSetAt(0);
        if (srvset == null)
            throw new EFDataPartException(null, EFGlobalErrors.E_DATAPART_MISSING_DATA, null, aPartID);

        boolean isMeas = aPartID.equals(MEAS_SPLINE);
        for (int ii = 0; ii < aSet.size(); ii++)
        {
            CEUISpline uispline = aSet.getSpline(ii);
            // Matched by color ID first, so the two sets may list curves in different orders.
            CBServerSpline srvspl = findServerSpline(srvset, uispline.getColorID(), ii);
            if (srvspl == null)
                continue;

            // The server points are replaced, not merged.
            srvspl.removeAllPoints();
            for (int pp = 0; pp < uispline.countCtlPts(); pp++)
            {
                // getCtlPtAt gives the point scaled for the display state; ScaledToRaw undoes
                // that.
                CBFPoint pt = uispline.ScaledToRaw(uispline.getCtlPtAt(pp));
                // The inverse of reading: 0.5 * 1.5 + 0.1 = 0.85.
                double y = isMeas ? pt.y * uispline.getDMax() + uispline.getPaperDensity() : pt.y;
                srvspl.addPoint(new CBServerPoint(pt.x, y));
            }
        }

        CBDMaxDataPart dmaxpart = (CBDMaxDataPart) aCtnr.findDataPart("DMAX");
        if (dmaxpart != null)
        {
            // A new part replaces the old one; it keeps the old color space and number of values.
            CBDMaxDataPart newpart = new CBDMaxDataPart(dmaxpart.getColorSpace());
            for (int ii = 0; ii < dmaxpart.getNumValues(); ii++)
            {
                // DMax is matched by position, not color ID, with paper added back: 1.5 + 0.1 =
                // 1.6. Values past the editor's curves are kept as they were.
                if (ii < aSet.size())
                    newpart.addValue(aSet.getDMax(ii) + aSet.getSpline(ii).getPaperDensity());
                else
                    newpart.addValue(dmaxpart.getValueAt(ii));
            }
            aCtnr.setDataPart(newpart);
        }
    }

    /**
     * The paper densities of the measurement (the white point of its "MSIN" part), or null.
     */
    public static double[] getPaperDensity(EFDataContainer aCtnr)
    {
        CBMeasInfoDataPart info = (CBMeasInfoDataPart) aCtnr.findDataPart("MSIN");
        if (info == null || info.getNumWhitePoints() == 0)
            return null;
        double[] result = new double[info.getNumWhitePoints()];
        for (int ii = 0; ii < result.length; ii++)
            result[ii] = info.getWhitePoint(ii);
        return result;
    }

    private static double getRelPaperDensity(EFDataContainer aCtnr, int aIndex)
    {
        CBMeasInfoDataPart info = (CBMeasInfoDataPart) aCtnr.findDataPart("MSIN");
        double[] paper = getPaperDensity(aCtnr);
        // Paper density counts only on measurement scale 2 and where a white point exists for the
        // index; otherwise 0.
        if (info == null || info.getMeasScale() != 2 || paper == null || aIndex >= paper.length)
            return 0.0;
        return paper[aIndex];
    }

    private static double getDMaxValue(EFDataContainer aCtnr, int aIndex, double aDefault)
    {
        CBDMaxDataPart dmaxpart = (CBDMaxDataPart) aCtnr.findDataPart("DMAX");
        if (dmaxpart == null || aIndex >= dmaxpart.getNumValues())
            return aDefault;
        return dmaxpart.getValueAt(aIndex);
    }

    private static CBServerSpline findServerSpline(CBServerSplineSet aSet, int aColorID, int aIndex)
    {
        for (int ii = 0; ii < aSet.getNumSplines(); ii++)
            if (aSet.getSplineAt(ii).getColorID() == aColorID)
                return aSet.getSplineAt(ii);
        // No color ID matched, so the curve at the same position is used.
        return aSet.getSplineAt(aIndex);
    }
}
