/*
 * Checks that an EFDataContainer finds its parts by key, and that setDataPart on a copy made with
 * the copy constructor changes only the copy, leaving the source's parts as they were.
 */
package com.brirolor.util.datasrv;

import static org.junit.Assert.*;

import org.junit.Test;

public class EFDataContainerTest
{
    @Test
    public void findDataPartByKey()
    {
        EFDataContainer tData = new EFDataContainer(new EFDataSpec("name", 300));
        EFDataPart tInfo = new EFDataPart("MSIN");
        EFDataPart tDmax = new EFDataPart("DMAX");
        tData.addDataPart(tInfo);
        tData.addDataPart(tDmax);

        assertSame(tDmax, tData.findDataPart("DMAX"));
        assertSame(tInfo, tData.findDataPart("MSIN"));
        // A key that was never added gives null rather than an exception.
        assertNull(tData.findDataPart("MSPL"));
    }

    @Test
    public void setDataPartReplacesInCopyOnly()
    {
        EFDataContainer tData = new EFDataContainer(new EFDataSpec("name", 300));
        EFDataPart tOld = new EFDataPart("MSIN");
        tData.addDataPart(tOld);

        EFDataContainer tCopy = new EFDataContainer(tData);
        EFDataPart tNew = new EFDataPart("MSIN");
        EFDataPart tDmax = new EFDataPart("DMAX");
        // MSIN is already in the copy, so the new part replaces it; DMAX is absent, so the next
        // call is expected to add it.
        tCopy.setDataPart(tNew);
        tCopy.setDataPart(tDmax);

        assertSame(tNew, tCopy.findDataPart("MSIN"));
        assertSame(tDmax, tCopy.findDataPart("DMAX"));
        // The source still has tOld and no DMAX, so the copy must not share the source's list of
        // parts.
        assertSame(tOld, tData.findDataPart("MSIN"));
        assertNull(tData.findDataPart("DMAX"));
    }
}
