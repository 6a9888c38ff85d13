package com.brirolor.util.datasrv;

import java.io.Serializable;

/**
 * One keyed part of a data container. The key is a short id such as "MSIN" or "DMAX"; a
 * container holds at most one part for each key.
 */
public class EFDataPart implements Serializable
{
    private String m_sPartID;

    /**
     * The key is fixed here; there is no setter.
     */
    public EFDataPart(String sPartID)
    {
        m_sPartID = sPartID;
    }

    public String getPartID()
    {
        return m_sPartID;
    }
}
