package com.brirolor.util.spline;

import java.util.Vector;

/**
 * CBMathSpline
 *
 * A CBMathSpline consists of a set of control points and a spline curve fit
 * to those points.
 *
 * Control points in CBMathSpline must have increasing x values.  The
 * addControlPoint call passes a parameter that is the maximum tolerance on
 * the x values. Control points added to the spline are limited to the
 * range min and max, and y values returned by the spline are limited to
 * the y range.
 */
public class CBMathSpline
{
    // CBSpline data, public constants.

    public static final double MIN_DELTA = 0.0;


    /**
     * Construct CBMathSpline of the default range (min (0.0, 0.0) to max (1.0, 1.0)
     * with cubic interpolation
     */
    public CBMathSpline()
    {
        // Two endpoints (0,0) and (1,1) are added, so a default spline starts as the identity
        // line.
        this( 0.0, 0.0, 1.0, 1.0 );
    }

    /**
     * Construct a CBMathSpline from an existing one, including a copy of
     * its control points.
     */
    public CBMathSpline( final CBMathSpline aSpline )
    {
        // Set the interpolation method (same way setAlgorithm() does.)
        m_Algorithm = aSpline.m_Algorithm.getNewInstance();

        // Set min and max values
        m_MinX = aSpline.m_MinX;
        // Range is copied before the control points so the copy clamps later edits to the same
        // bounds as the source.
        m_MaxX = aSpline.m_MaxX;
        m_MinY = aSpline.m_MinY;
        m_MaxY = aSpline.m_MaxY;

        // Copy the control points
        m_CtlPts = new Vector();
        for ( int ii = 0; ii < aSpline.m_CtlPts.size(); ii++ )
            m_CtlPts.addElement( new CBFPoint( (CBFPoint)aSpline.m_CtlPts.elementAt( ii ) ) );

        // Re-evaluate the spline
        m_Dirty = true;
    }

    /**
     * Construct CBMathSpline of the specified range  and set of control points
     *
     * @param aMinX Minimum x value for a control point
     * @param aMinY Minimum y value for a control point
     * @param aMaxX Maximum x value for a control point
     * @param aMaxY Maximum y value for a control point
     */
    public CBMathSpline(  final double aMinX, final double aMinY
                        , final double aMaxX, final double aMaxY )
    {
        // Cubic algorithm must exist before addCtlPoint, since the first evaluation builds the
        // spline from it.
        m_Algorithm = new CBSplCubicAlgorithm();

        // Set min and max values
        m_MinX = aMinX;
        m_MaxX = aMaxX;
        m_MinY = aMinY;
        m_MaxY = aMaxY;

        // Points are kept in increasing x; every add inserts in sorted position and the algorithms
        // rely on that order.
        m_CtlPts = new Vector();

        // Put in the first and last points
        addCtlPoint( new CBFPoint( aMinX, aMinY ) );
        // MaxX lands after MinX because addCtlPoint scans from the end and inserts right of the
        // first point with smaller x.
        addCtlPoint( new CBFPoint( aMaxX, aMaxY ) );

        // Evaluate the spline
        m_Dirty = true;
    }

    /**
     * Set the interpolation method. Copies the passed algorithm object.
     *
     * @param aAlgorithm the algorithm to use for interpolation
     */
    public synchronized void setAlgorithm( final CBSplineAlgorithmInterface aAlgorithm )
    {
        if (null != aAlgorithm)
        {
            m_Algorithm = aAlgorithm.getNewInstance();
            // Fresh algorithm has no coefficients yet, so the next getY must rebuild them.
            m_Dirty = true;		// Made a change so requires computing
        }
    }

    /**
     * Return minimum point without regard to interpolation method.
     *
     * @return minimum spline point
     */
    public CBFPoint getMinPoint()
    {
        return new CBFPoint( m_MinX, m_MinY);
    }

    /**
     * Return maximum point without regard to interpolation method.
     *
     * @return maximum spline point
     */
    public CBFPoint getMaxPoint()
    {
        return new CBFPoint( m_MaxX, m_MaxY );
    }

    /**
     * Add a new control point to the spline
     *
     * @param aPt New control point to add to the spline
     * @return index of the new or updated point. 0 if aPt is null.
     */
    public int addCtlPoint( CBFPoint aPt )
    {
        // A zero delta means only a point at exactly the same x replaces an existing one.
        return addCtlPoint( aPt, new CBFPoint(0.0, 0.0) );	// MIN_DELTA
    }

    /**
     * Add a new control point to the spline
     *
     * @param aPt New control point to add to the spline
     * @param aDeltaPt Maximum x difference within which an existing point
     *        is treated as the same point and only its y value is replaced.
     *        If null, a delta of 0 is used.
     * @return index of the new or updated point. 0 if aPt is null.
     */
    public synchronized int addCtlPoint( CBFPoint aPt,CBFPoint aDeltaPt )
    {

        // Stays 0 for a null point, which is indistinguishable from an insert at the front.
        int index = 0;

        if ( null==aPt )
            return index;

        // The client must have supplied a valid delta point
        if (aDeltaPt == null)
            aDeltaPt = new CBFPoint( 0.0, 0.0 ); // MIN_DELTA

        aPt = new CBFPoint( Math.min( m_MaxX, Math.max( m_MinX, aPt.x ) ), aPt.y );

        // Walk down the list, looking for opportunity to insert the point
        for ( index = m_CtlPts.size() - 1; index >= 0; index-- )
        {
            // Scan runs from the highest x down, so appending in increasing x order stops at the
            // first comparison.
            CBFPoint pt = (CBFPoint)m_CtlPts.elementAt(index);

            // Point already there.  Replace the y value
            if(Math.abs( aPt.x - pt.x ) <= aDeltaPt.x )
            {
                // Match keeps the stored x and only the clamped y changes; e.g. with delta 0.05,
                // adding (0.52, 0.9) next to (0.5, y) sets that point to (0.5, 0.9).
                pt.y = Math.min( m_MaxY, Math.max( m_MinY, aPt.y ) );

                // Made a change so requires recalculating all the points
                m_Dirty = true;
                // Index of the existing point is returned, not a new slot, so the point count is
                // unchanged.
                return index;
            }
            else if ( aPt.x > pt.x )
                break;
        }

        // Found a legal position for this point
        // now create, limit, and add it.
        CBFPoint pt = new CBFPoint( Math.min( m_MaxX, Math.max( m_MinX, aPt.x ) )
                                    , Math.min( m_MaxY, Math.max( m_MinY, aPt.y ) ) );

        // index is the last point with smaller x (or -1), so index+1 keeps x ascending; e.g.
        // points at x 0,0.5,1 and new x 0.7 goes to slot 2.
        m_CtlPts.insertElementAt( pt, index + 1 );

        // Made a change so requires recalculating all the points
        m_Dirty = true;

        // x is clamped before the position is taken, so an out-of-range x is placed by its
        // clamped value.
        return index+1;
    }

    /**
     * Count control points
     *
     * @return number of control points
     */
    public int countCtlPts()
    {
        return m_CtlPts.size();
    }

    /**
     * Get the control point at a specified index from the control point table
     *
     * @param aIndex Index from which to retrieve the control point
     * @return CBFPoint at the specified index
     */
    public CBFPoint getCtlPtAt( int aIndex )
    {
        // A copy is returned so callers cannot change the table without marking the spline dirty.
        return new CBFPoint( (CBFPoint)m_CtlPts.elementAt( aIndex ) );
    }

    /**
     * Update a control point at a specified index
     *
     * @param aIndex Ordinal position of the control point to be changed
     * @param aPt Control point value to set into the table
     */
    public synchronized void setCtlPtAt( int aIndex, CBFPoint aPt )
    {
        // Create a new point while limiting its values
        CBFPoint pt =  new CBFPoint( Math.min( m_MaxX, Math.max( m_MinX, aPt.x ) )
                                    , Math.min( m_MaxY, Math.max( m_MinY, aPt.y ) ) );

        // Only the value is clamped; x order against neighbours is not checked here, so callers
        // must keep x ascending.
        m_CtlPts.setElementAt( pt, aIndex );

        // Made a change so requires recalculating all the points
        m_Dirty = true;
    }

    /**
     * Remove the control point at a specified index from the control point table
     *
     * @param aIndex Ordinal position to remove the control point from
     */
    public synchronized void removeCtlPtAt( int aIndex )
    {
        // Cannot delete the endpoints
        if (   aIndex <= 0
            || aIndex >= (m_CtlPts.size() - 1) )
            return;
        else
        {
            // Endpoints at index 0 and size-1 are refused, so the spline always keeps at least its
            // two end points.
            m_CtlPts.removeElementAt( aIndex );
            m_Dirty = true;
        }

    }

    /**
     * Remove all but the end points from the control point table
     */
    public synchronized void removeAllCtlPts()
    {
        // Endpoints are read before clearing and re-added through addCtlPoint so they are clamped
        // and ordered again.
        CBFPoint p1 = (CBFPoint)m_CtlPts.elementAt( 0 );
        CBFPoint p2 = (CBFPoint)m_CtlPts.lastElement();

        m_CtlPts.removeAllElements();
        addCtlPoint( p1 );
        addCtlPoint( p2 );

        m_Dirty = true;
    }

    /**
     * Caclulate and return the y value of the point on the spline at aX
     *
     * @param aX x value to use in the point calculation
     * @return y value of the point found
     */
    public synchronized double getY( double aX )
    {
        // Coefficients are rebuilt lazily on the first evaluation after any change, then reused.
        if (m_Dirty)
        {
                m_Algorithm.makespline(m_CtlPts);
                m_Dirty = false;
        }
        // Result is clamped to the y range even when the curve overshoots between points.
        return Math.min( m_MaxY, Math.max( m_MinY, m_Algorithm.eval(aX) ) );
    }

    /**
     * Inverse lookup of x for a given y. Not implemented; always returns 0.0.
     * @param aY y value to use in the point calculation
     * @return always 0.0
     */
    public double getX( double aY )
    {
        return 0.0;
    }

    /**
     * Get the y values of the spline at all the x values in the Vector.
     * The values are returned by changing the values in the vector
     * passed not by changing the pointer.
     *
     * @param aVec CBFPoint list with whose y values are to be updated
     */
    public synchronized void getY( Vector aVec )
    {
        // Same lazy rebuild as getY(double); one build serves the whole vector.
        if (m_Dirty)
        {
            m_Algorithm.makespline(m_CtlPts);
            m_Dirty = false;
        }

        // Set the y values
        int size = aVec.size();
        CBFPoint pt;
        for (int ii = 0; ii < size; ii++)
        {
            pt = (CBFPoint)aVec.elementAt(ii);
            // Points in aVec are modified in place; their x values stay as given.
            pt.y = Math.min( m_MaxY, Math.max( m_MinY, m_Algorithm.eval( pt.x ) ));
        }
    }

    /**
     * debug routine for CBSpline class
     */
    public void dump()
    {
        for( int ii=0 ; ii<m_CtlPts.size() ; ii++ )
        {
            CBFPoint pt = (CBFPoint)m_CtlPts.elementAt( ii );
            pt.dump();
        }
    }

    /**
     * Applies a triangular weighted average filter with variable weighting,
     * based on the distances of points sampled.
     *
     **/
    public void weightedFilter()
    {
        // If we haven't filtered this one yet.
        if( m_Filtered == false )
        {
            // End points keep their y; each interior y becomes a weighted mean of itself and its
            // neighbours.
            int numbpnts = m_CtlPts.size();
            CBFPoint [] Points = new CBFPoint[ numbpnts ];
            for( int ii=0 ; ii<numbpnts ; ii++ )
                Points[ii] = (CBFPoint)m_CtlPts.elementAt( ii );

            double [] filtered_point_values = new double[numbpnts];
            double neg_delta, pos_delta;
            for( int ii=1 ; ii<(numbpnts-1) ; ii++ )
            {
                // Calculate the positive and negative side deltas.
                pos_delta = Points[ii+1].getX() - Points[ii].getX();
                // Nearer neighbour gets more weight: each neighbour is weighted by the distance to
                // the other one; e.g. deltas 1 and 3 give weights 3:4:1 over 8.
                neg_delta = Points[ii].getX() - Points[ii-1].getX();

                // Put the weighted avereage at the correct counter.
                filtered_point_values[ii] =
                            ( pos_delta * Points[ii-1].getY() + ( pos_delta + neg_delta ) * Points[ii].getY() + neg_delta * Points[ii+1].getY() ) /
                            ( 2 * ( neg_delta + pos_delta ) );
            }

            // Put all the filtered points back into the point set.
            for( int ii=1 ; ii<(numbpnts-1) ; ii++ )
                Points[ii].setY( filtered_point_values[ii] );

            // Now actually put the points back into the points vector.
            m_CtlPts.removeAllElements();
            // Same point objects go back in the same order, so x order is unchanged.
            for( int ii=0 ; ii<numbpnts ; ii++ )
                m_CtlPts.addElement( Points[ii] );

            // We've now filtered...
            m_Filtered = true;
            // m_Filtered blocks a second pass, while m_Dirty forces new coefficients for the
            // changed y values.
            m_Dirty = true;
        }
    }

    /**
     * Interpolation algorithm, copied in the constructors and
     * replaced via setAlgorithm()
     */
    private boolean m_Filtered = false;
    private CBSplineAlgorithmInterface m_Algorithm;
    private Vector m_CtlPts;
    private double m_MinX;
    private double m_MinY;
    private double m_MaxX;
    private double m_MaxY;
    private boolean m_Dirty;

}
