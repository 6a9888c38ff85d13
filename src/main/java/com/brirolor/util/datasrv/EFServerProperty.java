package com.brirolor.util.datasrv;

import java.io.Serializable;
import java.util.Vector;

/**
 * A server property: a constant key (e.g. "P_SYST_PGDESC"), the variable keys that narrow it
 * (data specs or strings, in the order added) and the value the server gives it.
 */
public class EFServerProperty implements Serializable
{
    private String m_sConstKey;

    private Vector m_tVarKeys;

    private Object m_tValue;

    public EFServerProperty(String sConstKey)
    {
        m_sConstKey = sConstKey;
        // The variable keys start empty and the value stays null until setValue.
        m_tVarKeys = new Vector();
        m_tValue = null;
    }

    public String getConstKey()
    {
        return m_sConstKey;
    }

    public void addVarKey(EFDataSpec tKey)
    {
        m_tVarKeys.addElement(tKey);
    }

    /**
     * String and EFDataSpec keys share one list, so getVarKey returns Object and callers must
     * check the type.
     */
    public void addVarKey(String sKey)
    {
        m_tVarKeys.addElement(sKey);
    }

    public int getNumVarKeys()
    {
        return m_tVarKeys.size();
    }

    /**
     * Variable keys are numbered from 0 in the order they were added.
     */
    public Object getVarKey(int iIndex)
    {
        // An index outside 0 to getNumVarKeys()-1 throws ArrayIndexOutOfBoundsException.
        return m_tVarKeys.elementAt(iIndex);
    }

    public Object getValue()
    {
        return m_tValue;
    }

    public void setValue(Object tValue)
    {
        m_tValue = tValue;
    }
}
