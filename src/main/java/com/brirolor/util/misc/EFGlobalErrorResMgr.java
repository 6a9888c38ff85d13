/*
 * Holds the English error texts in one static table of eleven rows and serves them to the base
 * resource manager by group. The constructor only hands the locale to the base class, and
 * getStringGroup ignores it, so each locale reads the same rows. A group number outside the table
 * yields null.
 */
package com.brirolor.util.misc;

import java.util.Locale;

/**
 * The texts of the error codes of EFGlobalErrors, one group per block of codes in the order of its
 * ERRCODE_TABLE. Only English texts exist, so every locale gets them.
 */
public class EFGlobalErrorResMgr
extends EFSimpleResMgr
{
    /**
     * Rows are numbered 0 to 10, as the comments mark. Within a row, a text's position is its
     * string index. Inserting a text shifts every later index in that row, and reordering rows
     * changes which block each group number reaches.
     */
    private static final String[][] m_tStrings =
    {
        // 0 ... General
        {
            "Unknown error",
            "System out of memory",
        },
        // 1 ... Component manager
        {
            "Invalid component ID",
            "Unable to find factory for component",
            "Factory could not create component",
        },
        // 2 ... Plug-in
        {
            "Plug-in not found",
            "Plug-in operation was vetoed",
        },
        // 3 ... Data converter
        {
            "Data to be converted not provided",
            "Conversion spec not provided",
            "The data parameter is not of a type supported by the converter",
            "The data was not converted",
        },
        // 4 ... Data file
        {
            "Can't associate with the file - invalid file format spec",
            "Can't create datafile of this class",
            "No file was found to read from",
            "Error while reading from the file",
            "Error while writing to the file",
            "The file is still in a reading or writing operation",
            "The type of data supplied is not supported by the target file format",
            "The data in the target file appears to be corrupted",
            "The end of the data set has been reached",
            "The operation was canceled by the user",
        },
        // 5 ... Data part
        {
            "Missing parent specification",
            "Spline point not existing",
        },
        // 6 ... Data service
        {
            "Invalid ID",
            "Data not found",
            "The DataService is not available",
            "Cannot access the DataService",
            "Don't have anymore permissions to access the DataService",
            "Invalid command was sent to the DataService",
            "Couldn't carry out the command sent to the DataService",
            "Invalid data type",
            "The parameter(s) were incorrectly specified for the command issued to the DataService",
            "The data to send to or received from the DataService is corrupted or invalid",
            "The operation requested of the DataService is not allowed",
            "The DataService doesn't support the command it was sent",
            "Can't access the DataService, it is not currently connected",
            "The DataService can't provide a value localized for the default locale",
        },
        // 7 ... Container
        {
            "Part is not found in container",
        },
        // 8 ... Service
        {
            "Request was rejected by a listener",
            "Generic internal service error",
            "Service could not be activated",
        },
        // 9 ... Publisher
        {
            "Invalid subscriber",
            "Publisher not found",
        },
        // 10 ... Server notifier
        {
            "Cannot connect to the server notifier",
            "Cannot access the server notifier",
            "Invalid server event",
        },
    };

    public EFGlobalErrorResMgr( Locale tLocale )
    {
        super( tLocale );
    }

    /**
     * Returns the table's own row, not a copy, so callers must treat it as read-only. A write into
     * it would change that text for every later lookup.
     */
    protected String[] getStringGroup( int iGroup )
    {
        // With eleven rows, only 0 to 10 are valid. For example, group 11 or -1 returns null here
        // instead of throwing ArrayIndexOutOfBoundsException.
        if( iGroup<0 || iGroup>=m_tStrings.length )
            return null;
        return m_tStrings[iGroup];
    }
}
