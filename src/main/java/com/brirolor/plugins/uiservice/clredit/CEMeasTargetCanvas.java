package com.brirolor.plugins.uiservice.clredit;

/**
 * Read-only canvas showing measured curves against their target curves. Its spline set holds
 * both, interleaved: entry 2i is measured curve i and entry 2i+1 target curve i; the curve
 * objects are shared with the two sets, so visibility set on either shows here.
 */
public class CEMeasTargetCanvas extends CECurveCanvas
{
    private CEPublisherSplineSet m_MeasSet;
    private CEPublisherSplineSet m_TargetSet;

    public CEMeasTargetCanvas(CEPublisherSplineSet aMeasSet, CEPublisherSplineSet aTargetSet)
    {
        // interleave is static because it runs before the super constructor, when no field of this
        // canvas is set yet.
        super(interleave(aMeasSet, aTargetSet));
        m_MeasSet = aMeasSet;
        m_TargetSet = aTargetSet;
    }

    private static CEPublisherSplineSet interleave(CEPublisherSplineSet aMeasSet, CEPublisherSplineSet aTargetSet)
    {
        CEPublisherSplineSet set = new CEPublisherSplineSet();
        set.setColorSpace(aMeasSet.getColorSpace());
        // Stops at the shorter set, so surplus curves of the longer one are not shown and each
        // pair stays at 2i and 2i+1.
        for (int ii = 0; ii < aMeasSet.size() && ii < aTargetSet.size(); ii++)
        {
            set.addSpline(aMeasSet.getSpline(ii));
            set.addSpline(aTargetSet.getSpline(ii));
        }
        return set;
    }

    public CEPublisherSplineSet getMeasSplineSet()
    {
        return m_MeasSet;
    }

    public CEPublisherSplineSet getTargetSplineSet()
    {
        return m_TargetSet;
    }
}
