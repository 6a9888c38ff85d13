/*
 * Keeps an ordered list of CBServerSpline objects together with a source space ID and a
 * measurement space ID, which are both 0 unless set. Splines are only appended and are read back
 * by index. The set can report the spline count and the data points summed across all splines, and
 * can be emptied in place.
 */
package com.brirolor.plugins.server;

import java.util.Enumeration;
import java.util.Vector;

public class CBServerSplineSet
{
	private int m_iSourceSpace;
	private int m_iMeasSpace;
	private Vector m_tSplines;

	public CBServerSplineSet( )
	{
		this( 0, 0 );
	}

	public CBServerSplineSet( int iSourceSpaceID )
	{
		// One ID serves as both the source and the measurement space.
		this( iSourceSpaceID, iSourceSpaceID );
	}

	public CBServerSplineSet( int iSourceSpaceID, int iMeasSpaceID )
	{
		m_iSourceSpace = iSourceSpaceID;
		m_iMeasSpace = iMeasSpaceID;
		m_tSplines = new Vector( );
	}

	public int getSourceSpace( )
	{
		return m_iSourceSpace;
	}

	public int getMeasSpace( )
	{
		return m_iMeasSpace;
	}

	public void setSourceSpace( int iColorSpace )
	{
		m_iSourceSpace = iColorSpace;
	}

	public void setMeasSpace( int iColorSpace )
	{
		m_iMeasSpace = iColorSpace;
	}

	public int getNumSplines( )
	{
		return m_tSplines.size( );
	}

	public int getNumDataPoints( )
	{
		int				iTotalPoints;
		Enumeration		tEnum;
		CBServerSpline	tSpline;

		// Adds up the data points of each spline in insertion order. A null element ends the sum,
		// so splines after it are not counted. An empty set gives 0.
		iTotalPoints = 0;
		tEnum = m_tSplines.elements( );
		while( tEnum.hasMoreElements( ) )
		{
			tSpline = (CBServerSpline) tEnum.nextElement( );
			if( tSpline == null )
				break;
			iTotalPoints += tSpline.getNumDataPoints( );
		}
		return iTotalPoints;
	}

	public void addSpline( CBServerSpline tSpline )
	{
		m_tSplines.addElement( tSpline );
	}

	public CBServerSpline getSplineAt( int iIndex )
	{
		// Only the upper bound is checked, so a negative index reaches Vector.elementAt, which
		// throws ArrayIndexOutOfBoundsException.
		if( iIndex >= m_tSplines.size( ) )
			return null;
		else
			return(CBServerSpline) m_tSplines.elementAt( iIndex );
	}

	public void removeAllSplines( )
	{
		int i;
		// walk backwards so removals do not shift unvisited elements
		for ( i = m_tSplines.size( ) - 1 ; i >= 0 ; i-- )
			m_tSplines.removeElement(m_tSplines.elementAt( i ));
	}
}
