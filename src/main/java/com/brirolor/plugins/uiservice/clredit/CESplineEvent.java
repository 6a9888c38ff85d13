package com.brirolor.plugins.uiservice.clredit;

/**
 * Notice sent by a CEPublisherSplineSet to its listeners. Types:
 * 0 brightness changed the points, 1 current spline changed, 2 view changed (current control
 * point, curve info or line width), 3 color space changed, 4 spline added, 5 DMax changed,
 * 6 visibility changed, 7 current control point moved, 8 control point added,
 * 9 control point deleted, 10 dot gain set the points.
 */
public class CESplineEvent
{
    private int m_Type;
    private Object m_Source;
    private int m_SplineIndex;
    private int m_PointIndex;

    /**
     * aPointIndex is -1 when the notice is not about a point; aSplineIndex is -1 when no curve was
     * current.
     */
    public CESplineEvent(Object aSource, int aType, int aSplineIndex, int aPointIndex)
    {
        m_Source = aSource;
        m_Type = aType;
        m_SplineIndex = aSplineIndex;
        m_PointIndex = aPointIndex;
    }

    public int getType()
    {
        return m_Type;
    }

    public Object getSource()
    {
        // Usually the set that fired; setSplineVisible may name another source.
        return m_Source;
    }

    public int getSplineIndex()
    {
        return m_SplineIndex;
    }

    public int getPointIndex()
    {
        return m_PointIndex;
    }
}
