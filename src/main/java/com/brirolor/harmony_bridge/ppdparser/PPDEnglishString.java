/*
 * Fills the string table in PPDStringResource with English text when constructed. m_StringArray is
 * reached through the class name, so it is static: each construction of this or another language
 * class overwrites the same slots, and the last one built is in effect. Row 0 holds conflict
 * message pieces, row 1 button labels, row 2 job labels and row 3 custom page size labels and
 * units.
 */
package com.brirolor.harmony_bridge.ppdparser;

/**
 * This is the English specific string
 */
public class PPDEnglishString extends PPDStringResource {

    public PPDEnglishString()
    {
        int i,j;

        // conflict message lines
        i = 0;
        j = 0;
        // The first three pieces read as one sentence once a keyword name is placed after the
        // first and an option name after the second.
        PPDStringResource.m_StringArray[i][j++] = "You are attempting to set \"";
        PPDStringResource.m_StringArray[i][j++] = "\" to \"";
        PPDStringResource.m_StringArray[i][j++] = "\", which is incompatible with other selected options. Below is a list of these options.";
        PPDStringResource.m_StringArray[i][j++] = "To resolve the conflict as shown below, click Resolve. To return to the previous selection, click Cancel.";

        // buttons
        i = 1;
        j = 0;
        // j++ fills each row from index 0 in order, so callers address entries by position;
        // inserting an entry shifts every later index in that row.
        PPDStringResource.m_StringArray[i][j++] = "OK";
        PPDStringResource.m_StringArray[i][j++] = "Cancel";
        PPDStringResource.m_StringArray[i][j++] = "Resolve";
        PPDStringResource.m_StringArray[i][j++] = "General";
        PPDStringResource.m_StringArray[i][j++] = "Conflict";

        // job
        i = 2;
        j = 0;
        PPDStringResource.m_StringArray[i][j++] = "Job";
        PPDStringResource.m_StringArray[i][j++] = "Copies";
        PPDStringResource.m_StringArray[i][j++] = "Range";

        // custom page size
        i = 3;
        j = 0;
        PPDStringResource.m_StringArray[i][j++] = "Custom Page Size:";
        PPDStringResource.m_StringArray[i][j++] = "Units";
        PPDStringResource.m_StringArray[i][j++] = "Width";
        PPDStringResource.m_StringArray[i][j++] = "Height";
        PPDStringResource.m_StringArray[i][j++] = "Custom";
        PPDStringResource.m_StringArray[i][j++] = "inch";
        PPDStringResource.m_StringArray[i][j++] = "cm";
        PPDStringResource.m_StringArray[i][j++] = "point";
        PPDStringResource.m_StringArray[i][j++] = "mm";
    }
}
