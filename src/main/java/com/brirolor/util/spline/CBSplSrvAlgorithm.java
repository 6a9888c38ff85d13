package com.brirolor.util.spline;

import java.util.Vector;

/**
 * CBSplSrvAlgorithm
 *
 * Cubic spline with first-derivative boundary conditions, in the
 * style of the Numerical Recipes spline/splint routines.
 */
public class CBSplSrvAlgorithm implements CBSplineAlgorithmInterface
{
    // Data
    private int m_NumPoints;
    private double[] m_X;
    private double[] m_Y;
    private double[] m_Y2;

    // Implementation of interface


    /**
     * Compute the cubic spline coefficients using specified points
     */
    public void makespline(Vector aVec)
    {
        // Load the data arrays.
        m_NumPoints = aVec.size();

        if (m_X == null || m_X.length < (m_NumPoints + 1))
        {
            // Arrays are indexed from 1
            m_X = new double[m_NumPoints + 4];
            m_Y = new double[m_NumPoints + 4];
            m_Y2 = new double[m_NumPoints + 4];
        }

        for ( int ii = 0; ii < m_NumPoints; ii++ )
        {
            CBFPoint fp = (CBFPoint)aVec.elementAt(ii);
            m_X[ii + 1] = fp.x;
            m_Y[ii + 1] = fp.y;
        }

        // With fewer than two points no spline is built, since the end slopes need two points.
        if (m_NumPoints <= 1)
            return;

        // Calculate the value of the first derivative of the edge points (to estimate the boundry condition)
        double yp1 = ( m_Y[2] - m_Y[1] ) / ( m_X[2] - m_X[1] );
        // End slopes are those of the first and last chords; both are finite, so the 0.99e30
        // natural-boundary branch is never reached from here.
        double ypn = ( m_Y[m_NumPoints] - m_Y[m_NumPoints - 1] ) / ( m_X[m_NumPoints] - m_X[m_NumPoints - 1] );

        // Compute the spline over the tabular data
        // Those values go into m_Y2[].
        spline( m_X, m_Y, m_NumPoints, yp1, ypn, m_Y2 );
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
        return splint( m_X, m_Y, m_Y2, m_NumPoints, aX );
    }

    /**
    * Return a new instance of this object.
    *
    * @return a new instance of this object
    */
    public CBSplineAlgorithmInterface getNewInstance()
    {
    // Just call the constructor, we have no data
        return new CBSplSrvAlgorithm();
    }

    /**
     * Compute the cubic spline coefficients.
     *
     * Given arrays x[1..n] and y[1..n] containing a tabulated function,
     * i.e., yi=f(xi), with x1 < x2 < ... < xn, and given values yp1 and
     * ypn for the first derivative of the interpolating function at
     * points 1 and n, respectively. Returns an array y2[1..n] that
     * contains the second derivatives of the interpolating function
     * at the tabulated points xi. If yp1 and/or ypn are larger
     * than 0.99e30, the routine is signaled to set the
     * corresponding boundary condition for a natural spline, wity
     * zero second derivative on that boundary.
     *
     * Parameters: x[1..n],y[1..n] arrays of points, in mont increasing order of x
     *              y2[1..n] allocated array to contain calculated y2's
     *              yp1 and ypn boundry conditions on the first derivative at the
     *                  first and last points.
     *
     *
     * Returns: y2[1..n] array of calculated second derivatives
     */
    private void spline( double x[], double y[], int n, double yp1, double ypn, double y2[])
    {
        int i,k;
        double p,qn,sig,un;
        // Sized n, but u[n] is never read: the loop stops at n-1 and only u[n-1] is used
        // afterwards.
        double[] u = new double[n];

        if (yp1 > 0.99e30)
        {	// The lower boundry condition is set either to be "natural"
            u[1] = y2[1] = 0.0;
        }
        else
        {	// or else to have a specified first derivative.
            // Clamped-end row for a given start slope; -0.5 is the first decomposition factor for
            // that condition.
            y2[1] = -0.5;
            u[1] = (3.0/(x[2]-x[1])) * (( ( y[2]-y[1] ) / (x[2]-x[1])) - yp1);
        }

        for (i=2;i<=n-1;i++)
        {	// This is the decomposition loop of the tridiagonal algorithm,
            // y2[2] and u[2] are used for temporary storage of the decomposed factors.
            sig=(x[i]-x[i-1])/(x[i+1]-x[i-1]);
            p=sig*y2[i-1]+2.0;
            // y2 holds decomposition factors here and is overwritten with second derivatives
            // during back-substitution.
            y2[i]=(sig-1.0)/p;
            u[i]=(y[i+1]-y[i])/(x[i+1]-x[i]) - (y[i]-y[i-1])/(x[i]-x[i-1]);
            u[i]=(6.0*u[i]/(x[i+1]-x[i-1])-sig*u[i-1])/p;
        }

        if (ypn > 0.99e30)
        {	// The upper boundry condition is set either to be "natural"
            qn=un=0.0;
        }
        else
        {	// or else to have a specified first derivative.
            qn=0.5;
            un=(3.0/(x[n]-x[n-1])) * (ypn-((y[n]-y[n-1])/(x[n]-x[n-1]) ));
        }

        // Last row closes the system; with a natural end qn = un = 0 gives y2[n] = 0.
        y2[n]=(un-qn*u[n-1])/(qn*y2[n-1]+1.0);

        for (k=n-1;k>=1;k--)
            y2[k]=y2[k]*y2[k+1]+u[k]; 	// This is the backsubstitution loop of the tridiagonal algorithm.
    }

    /**
     * Interpolate
     *
     * Given the arrays xa[1..n] and ya[1..n], which tabulate a function, with the
     * xa in order, and given the array y2a[1..n], which is the output from spline above,
     * and given a value of x, this routine returns a cubic-spline interpolated value y.
     *
     *  Calculate the interpolation of a natural cubic spline at a particular value, v.
     *  The value of v must be between xa[1] and xa[n] (values outside of the range are
     *  extrapolated, but not necessarily well). An interpolated value of v is done using
     *  the spline coefficients generated in the routine spline.
     *  The data must be in ascending x order and higher x or lower x output values
     *  symmetrically privided when outside the range.
     *
     *  inputs:
     *     xa[1..],ya[1..]	2 real arrays containing the xxxx/yyyy data pairs.
     *              x values are in ascending order. the x and y arrays must be
     *              dimensioned 1..n.
     *     y2a[1..]	is an array of spline coefficients generated by the routine
     *              spline. it must have the same dimensions as x and y.
     *    	n	the number of tabular xxxx/yyyy pairs being used.
     *     x	the x value at which the interpolated yyyy is evaluated.
     *     y        interpolated value returned
     *
     * Returns:	Value of spline function at x=y
     */
    private double splint( double xa[], double ya[], double y2a[], int n, double x)
    {
        int klo,khi,k;
        double h,b,a,y;

        klo=1;	// We will find the right place in the table by means of
        khi=n;	// bisection. This is optimal if sequential calls to this
        while (khi-klo > 1)
        {		// routine are at random values of x. If sequential calls
            k=(khi+klo) >> 1;	// are in order, and closely spaced, one would do better
            // Strict > puts x equal to a node into the interval to its right, unlike the cubic
            // variant's >=.
            if (xa[k] > x)	// to store previous values of klo and khi and test them first.
                khi=k;
            else
                klo=k;
        } 	// klo and khi now bracket the input value of x

        h=xa[khi]-xa[klo];

        // Zero width only when two control points share an x.
        if (h != 0.0)
        {	// The xa's must be distinct
            a=(xa[khi]-x)/h;	// Cubic spline polynomial is now evaluated
            b=(x-xa[klo])/h;
            y=a*ya[klo]+b*ya[khi]+((a*a*a-a)*y2a[klo]+(b*b*b-b)*y2a[khi])*(h*h)/6.0;
        }
        else
        {

            // For repeated x the result is an x value, not a y value.
            y = xa[klo];	// return lower value of xa.
        }

        return y;
    }

}
