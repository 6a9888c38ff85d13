/*
 * Holds the summary fields that head a job log reply, all kept as the strings received. The
 * constructor takes them from the front of the caller's vector in a fixed order and removes each
 * one, so afterwards the vector starts with whatever followed the header. Skip count and sort
 * settings are fixed values, not read from the input. Dump prints every field to standard output.
 */
package com.brirolor.harmony_bridge.tool;

import java.util.Vector;

public class SPJobLogHeader {

    String m_Skip;                    // how many records to skip.
    String m_NumEntries;            // how many records are displayed.
    String m_EarliestEntry;        // earlest entry in the server.
    String m_LastestEntry;            // last  entry in the server.
    String m_TotalProcessing;        // total processing time.
    String m_TotalPrintTime;        // total print time.
    String m_TotalOriginals;
    String m_TotalColor;
    String m_TotalBW;
    String m_TotalPages;
    String m_GenTime;                // time this query was generated.
    String m_SortField;            // Sort the displayed info on this field.
    String m_SortDir;                // sort direction.

    public SPJobLogHeader(Vector vFields) {
        if (vFields.size() < 0) return;
        // Always "13", whatever the vector holds.
        m_Skip = "13";
        // Ten fields in order: entry count, earliest and latest entry, processing time, print
        // time, originals, color, BW, pages, generation time; fewer than ten elements makes
        // elementAt throw ArrayIndexOutOfBoundsException.
        m_NumEntries = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_EarliestEntry = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_LastestEntry = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalProcessing = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalPrintTime = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalOriginals = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalColor = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalBW = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_TotalPages = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        m_GenTime = (String) vFields.elementAt(0);
        vFields.removeElementAt(0);
        // Fixed defaults, not taken from the vector.
        m_SortField = "Date";
        m_SortDir = "Ascending";
    }

    public void Dump() {
        System.out.println("Job Log Header:");
        System.out.println("m_Skip = " + m_Skip + "; m_NumEntries = " + m_NumEntries);
        System.out.println("m_EarliestEntry = " + m_EarliestEntry + "; m_LastestEntry = " + m_LastestEntry);
        System.out.println("m_TotalProcessing = " + m_TotalProcessing + "; m_TotalPrintTime = " + m_TotalPrintTime);
        System.out.println("m_TotalOriginals = " + m_TotalOriginals + "; m_TotalColor = " + m_TotalColor);
        System.out.println("m_TotalBW = " + m_TotalBW + "; m_TotalPages = " + m_TotalPages);
        System.out.println("m_GenTime = " + m_GenTime + "; m_SortField = " + m_SortField);
        System.out.println("m_SortDir = " + m_SortDir);
        System.out.println(" ");
    }
}
