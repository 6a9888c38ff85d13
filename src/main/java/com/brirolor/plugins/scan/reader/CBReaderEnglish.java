package com.brirolor.plugins.scan.reader;

/**
 * Loads the shared string table with this locale's text; it writes into the static m_tStrings, so
 * building an instance replaces the strings for every reader that reads that table.
 */
public class CBReaderEnglish extends CBReaderString
{

    public CBReaderEnglish()
    {
        // String settings for the plugin when popups the scanning
        // instruction dialog.

        // 0 -- Status string; Message plus the error code
        CBReaderString.m_tStrings[0][0] = "Error during scan. Error code =";

        // 1 -- Widget Strings
        CBReaderString.m_tStrings[1][0] = "Place the ReaderCal page face down at the upper left corner of the reader platen, with the black patches to the top and the gray arrow pointing to the upper left.  Click Continue.";
        // Row 1 holds the dialog and progress strings; the index of each entry is its key, so
        // entries must keep their positions.
        CBReaderString.m_tStrings[1][1] = "Scan job submitted...";
        CBReaderString.m_tStrings[1][2] = "ReaderCal processing...";
        CBReaderString.m_tStrings[1][3] = "Saving ReaderCal data...";
        CBReaderString.m_tStrings[1][4] = "Waiting...";
        CBReaderString.m_tStrings[1][5] = "Canceled";
        CBReaderString.m_tStrings[1][6] = "Cancelling...";
        CBReaderString.m_tStrings[1][7] = "The ReaderCal is creating scan data and can not be cancelled at this moment.";
        CBReaderString.m_tStrings[1][8] = "Do you want to exit?";
        CBReaderString.m_tStrings[1][9] = "Starting...";
        CBReaderString.m_tStrings[1][10] = "The ReaderCal process has stalled. This may be because the server is busy.";
    }

}
