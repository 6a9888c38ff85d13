package com.brirolor.util.misc;

import java.io.Serializable;
import java.util.Vector;

/**
 * A list of key/value properties in which one key may hold several values. The properties are kept
 * flat, alternating key and value ([K1, V1, K2, V2, ...]), the same form setProperties(Vector)
 * takes and getProperties returns.
 */
public class EFPropertySet implements Serializable
{
    /**
     * Always of even length: a key at each even index and its value at the next.
     */
    private Vector m_tProperties = new Vector();

    public EFPropertySet()
    {
    }

    /**
     * Replaces all properties with a copy of those of tSet; null clears them.
     */
    public void setProperties( EFPropertySet tSet )
    {
        // The new Vector is made before copying, so setProperties(this) keeps the same properties.
        setProperties( tSet==null?null:tSet.m_tProperties );
    }

    /**
     * Replaces all properties with the alternating key/value pairs of tProperties; null clears them.
     * A last key without a value is dropped.
     */
    public void setProperties( Vector tProperties )
    {
        m_tProperties = new Vector();
        if( tProperties==null )
            return;
        // i+1<size drops an odd last key. Each element is cast to String, so any other type throws
        // ClassCastException.
        for( int i=0; i+1<tProperties.size(); i+=2 )
            addProperty( (String)tProperties.elementAt(i), (String)tProperties.elementAt(i+1) );
    }

    /**
     * Returns a copy of the properties as alternating key/value pairs.
     */
    public Vector getProperties()
    {
        // A shallow copy: changing the returned Vector leaves this set unchanged.
        return (Vector)m_tProperties.clone();
    }

    /**
     * Adds one more value to sKey, keeping the values it has.
     */
    public void addProperty( String sKey, String sValue )
    {
        m_tProperties.addElement( sKey );
        m_tProperties.addElement( sValue );
    }

    /**
     * Returns the first value of sKey, or null when the key has none.
     */
    public String getProperty( String sKey )
    {
        // Finds the first pair in the order the pairs were added.
        for( int i=0; i+1<m_tProperties.size(); i+=2 )
        {
            if( m_tProperties.elementAt(i).equals(sKey) )
                return (String)m_tProperties.elementAt(i+1);
        }
        return null;
    }

    /**
     * Makes sValue the only value of sKey.
     */
    public void setProperty( String sKey, String sValue )
    {
        // Walks backwards in steps of two, so removing a pair does not shift the pairs still to be
        // checked. The new pair goes to the end.
        for( int i=m_tProperties.size()-2; i>=0; i-=2 )
        {
            if( m_tProperties.elementAt(i).equals(sKey) )
            {
                m_tProperties.removeElementAt(i+1);
                m_tProperties.removeElementAt(i);
            }
        }
        addProperty( sKey, sValue );
    }
}
