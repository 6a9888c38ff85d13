package com.brirolor.util.spline;

import java.util.Vector;

/**
 * Implementations keep their coefficients, so getNewInstance must return an object with none of
 * them.
 */
public interface CBSplineAlgorithmInterface
{
    /**
     * Initialize a cubic spline with the given control points
     */
    public void makespline( Vector aVec );

    /**
     * Evaluate the spline at given x
     */
    public double eval( double x );

    /**
     * Return a new instance of this object.
     *
     * @return a new instance of this class
     */
    public CBSplineAlgorithmInterface getNewInstance();
}
