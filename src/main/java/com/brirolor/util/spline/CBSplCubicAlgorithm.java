package com.brirolor.util.spline;

import java.util.Vector;

/**
 * Natural cubic spline: second derivatives are zero at both end points.
 */
public class CBSplCubicAlgorithm implements CBSplineAlgorithmInterface
{
    // Data
    private int m_NumPoints;
    private double[] m_X;
    private double[] m_Y;
    private double[] m_D;
    private double[] m_U;
    private double[] m_W;
    private double[] m_P;

    // Implementation of interface


    /**
     * Compute the cubic spline coefficients using specified points
     */
    public void makespline(Vector aVec)
    {
        // Load the data array.
        m_NumPoints = aVec.size();

        // Arrays are reused when already large enough and are only reallocated to grow.
        if (m_X == null || m_X.length < (m_NumPoints + 1))
        {
            // Arrays are indexed from 1
            m_X = new double[m_NumPoints + 4];
            m_Y = new double[m_NumPoints + 4];
            m_D = new double[m_NumPoints + 4];
            m_U = new double[m_NumPoints + 4];
            m_P = new double[m_NumPoints + 4];
            m_W = new double[m_NumPoints + 4];
        }

        // Data is shifted to 1-based slots to match the indexing of spline and splint.
        for ( int ii = 0; ii < m_NumPoints; ii++ )
        {
            CBFPoint fp = (CBFPoint)aVec.elementAt(ii);
            m_X[ii + 1] = fp.x;
            m_Y[ii + 1] = fp.y;
        }

        // With fewer than two points no coefficients are built.
        if (m_NumPoints <= 1)
            return;

        // Compute the spline over the tabular data
        // Those values go into the therefore globally accessible m_D,m_U,m_W,m_P.
        spline( m_NumPoints, m_X, m_Y, m_D, m_U, m_P, m_W );
    }

    /**
     * Caclulate and return the Y value of the spline for the specified X value
     *
     * @param aX X value to use in the point calculation
     * @return Y value of the point found
     */
    public double eval(double aX)
    {
        if (m_NumPoints <= 1)
            return (m_NumPoints == 1) ? m_Y[1] : Double.NaN;

        // Return the Spline-Interpolated value
        return splint( m_NumPoints, m_X, m_Y, m_U, m_P, aX );
    }

    /**
    * Return a new instance of this object.
    *
    * @return a new instance of this object
    */
    public CBSplineAlgorithmInterface getNewInstance()
    {
    // Just call the constructor, we have no data
        return new CBSplCubicAlgorithm();
    }

    /**
     * Compute the cubic spline coefficients.
     *
     *
     *  purpose     fill up the p array with cubic spline coefficients
     *  input       N number of x, y pairs
     *              x, y input points
     *              d, u, w intermediate calcuations
     *  output      p cubic spline coefficients
     *
     *  note: x[i], i=1,N	input x-coordinates in strict ascending order
     *		  y[i], i=1,N	input y-coordinates
     *		  p[i], i=1,N	second derivatives of polynomial intervals
     */
    private void spline( int N, double x[], double y[], double d[], double u[], double p[], double w[] )
    {
    // Only interior rows 2..N-1 form the tridiagonal system; rows 1 and N are fixed at zero.
    int  i;

        // initialize the diagonal d[i], the offdiagonal u[i], and rhs in w[i]
        for (i = 2; i <= N - 1; i++)
            d[i] = 2 * (x[i + 1] - x[i - 1]);

        for (i = 1; i <= N - 1; i++)
            u[i] = x[i + 1] - x[i];

        for (i = 2; i <= N - 1; i++)
            w[i] = 6 * ((y[i + 1] - y[i]) / u[i] - (y[i] - y[i - 1]) / u[i - 1]);

        // Gauss decomposition of diagonal and offdiagonal (1st pass)

        p[1] = 0.0;

        // With N = 2 the loops are empty and the spline is the straight line between the two
        // points.
        p[N] = 0.0;

        for (i = 2; i <= N - 2; i++)
        {
          // Forward elimination; every u[i] is a gap in x, so repeated x values divide by zero.
          w[i + 1] = w[i + 1] - w[i] * u[i] / d[i];
          d[i + 1] = d[i + 1] - u[i] * u[i] / d[i];
        }

        // second pass
        for (i = N - 1; i >= 2; i--)
          p[i] = (w[i] - u[i] * p[i + 1]) / d[i];
    }

    /**
     * Interpolate
     *
     *
     *  Calculate the interpolation of a natural cubic spline at a particular value, v,
     *  using the coefficients generated in the routine spline. Values of v outside
     *  x[1]..x[N] are extrapolated from the first or last interval.
     *
     *  inputs:
     *     N	the number of tabular x/y pairs being used.
     *     x,y	arrays containing the data pairs, dimensioned 1..N,
     *              x values in ascending order.
     *     u	interval widths computed by spline.
     *     p	second derivatives computed by spline.
     *     v	the x value at which the interpolated y is evaluated.
     *
     * Returns:	Value of the spline function evaluated at v
     */
    private double splint( int N, double x[], double y[],
                           double u[], double p[], double v )
    {
        double t = 0.0;
        int k = 1;
        int i = 0;
        int klo = 1;
        int khi = N;

        // Bisection search to find interpolation interval
        while ((khi - klo) > 1)
        {
          // Bisection leaves klo and khi adjacent, with x[klo] < v <= x[khi] when v is in range.
          k = (khi + klo) >> 1;
          if (x[k] >= v)
            khi = k;
          else
            klo = k;
        }
        i = klo;

        // Key Equation
        t = (v - x[i]) / u[i];

        // Linear blend plus a curvature correction; at t = 0 or 1 the correction is zero, so the
        // spline passes through the points.
        return t * y[i+1] + (1-t)  * y[i] +
             u[i] * u[i] * (f(t) * p[i+1] + f(1-t) * p[i]) / 6.0;

    }

    /**
     * Cubic weighting term x^3 - x
     */
    private double f(double x)
    {
        // Zero at 0 and 1, so the term vanishes at both interval ends.
        return x * x * x - x;
    }

}
