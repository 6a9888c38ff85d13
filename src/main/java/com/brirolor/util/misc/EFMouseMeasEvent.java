package com.brirolor.util.misc;

import java.util.EventObject;

/**
 * An event of a measuring device, whose source is the device name. Types 1 and 2 report a start
 * that worked or failed, 3 and 4 the same for a stop; any other type (0 by default) carries a
 * reading in getData.
 */
public class EFMouseMeasEvent
extends EventObject
{
    /**
     * Holds the reading; null for the start and stop types and for events made without data.
     */
    private double[] m_tData;
    private int      m_iType;

    public EFMouseMeasEvent( String sDevice )
    {
        this( sDevice, null, 0 );
    }

    public EFMouseMeasEvent( String sDevice, double[] tData )
    {
        this( sDevice, tData, 0 );
    }

    public EFMouseMeasEvent( String sDevice, double[] tData, int iType )
    {
        super( sDevice );
        m_tData = tData;
        m_iType = iType;
    }

    public int getType()
    {
        return m_iType;
    }

    /**
     * Returns the double[] reading as an Object, so callers cast it back.
     */
    public Object getData()
    {
        return m_tData;
    }
}
