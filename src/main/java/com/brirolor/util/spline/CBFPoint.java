package com.brirolor.util.spline;

/**
 * CBFPoint
 *
 * A point with double coordinates, used for spline control points and
 * curve points.
 */
public class CBFPoint
{
    /**
     * x has no setter, so callers write the public field directly.
     */
    public double x;
    public double y;

    public CBFPoint()
    {
        this( 0.0, 0.0 );
    }

    public CBFPoint( double aX, double aY )
    {
        x = aX;
        y = aY;
    }

    public CBFPoint( CBFPoint aPt )
    {
        // Copies the coordinates, so later changes to aPt leave this point alone. A null aPt
        // throws NullPointerException.
        this( aPt.x, aPt.y );
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public void setY( double aY )
    {
        y = aY;
    }

    /**
     * debug routine: prints the point to System.out
     */
    public void dump()
    {
        System.out.println( "CBFPoint (" + x + ", " + y + ")" );
    }
}
