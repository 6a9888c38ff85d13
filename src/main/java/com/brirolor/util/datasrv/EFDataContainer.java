package com.brirolor.util.datasrv;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data exchanged with a data server: the spec that names the data, and its parts, one for
 * each part key.
 */
public class EFDataContainer implements Serializable
{
    private EFDataSpec m_tDataSpec;

    private Vector m_tParts;

    /**
     * The spec stays null until setDataSpec is called.
     */
    public EFDataContainer()
    {
        this((EFDataSpec) null);
    }

    public EFDataContainer(EFDataSpec tSpec)
    {
        m_tDataSpec = tSpec;
        m_tParts = new Vector();
    }

    /**
     * The copy has its own part list, but shares the spec and the part objects with tData.
     */
    public EFDataContainer(EFDataContainer tData)
    {
        m_tDataSpec = tData.m_tDataSpec;
        // Adding or replacing a part in one container does not change the other's list.
        m_tParts = (Vector) tData.m_tParts.clone();
    }

    public EFDataSpec getDataSpec()
    {
        return m_tDataSpec;
    }

    public void setDataSpec(EFDataSpec tSpec)
    {
        m_tDataSpec = tSpec;
    }

    /**
     * Does not check the key, so a duplicate key can be added; lookups then find the first part
     * with it.
     */
    public void addDataPart(EFDataPart tPart)
    {
        m_tParts.addElement(tPart);
    }

    /**
     * Puts tPart in place of the part with the same key, or adds it when there is none.
     */
    public void setDataPart(EFDataPart tPart)
    {
        // Replaces the first part with the same key.
        int iIndex = indexOfDataPart(tPart.getPartID());

        if (iIndex < 0)
            m_tParts.addElement(tPart);
        else
            m_tParts.setElementAt(tPart, iIndex);
    }

    /**
     * Returns the part with the given key, or null when the container has none.
     */
    public EFDataPart findDataPart(String sPartID)
    {
        int iIndex = indexOfDataPart(sPartID);

        return (iIndex < 0) ? null : (EFDataPart) m_tParts.elementAt(iIndex);
    }

    private int indexOfDataPart(String sPartID)
    {
        for (int ii = 0; ii < m_tParts.size(); ii++)
        {
            EFDataPart tPart = (EFDataPart) m_tParts.elementAt(ii);
            // Keys are compared exactly, with case.
            if (tPart.getPartID().equals(sPartID))
                return ii;
        }
        return -1;
    }
}
