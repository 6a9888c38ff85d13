/*
 * Builds the English version of the EFString message table: the constructor writes text into
 * m_tStrings, with group 0 for shared labels, group 1 for error messages and group 2 for
 * file-chooser labels. The pairs of indices filled here are exactly those filled in EFDutch, so
 * any filled slot holds text in whichever language object is in use. Slots left unassigned, such
 * as 19 to 21 of group 1, keep their base-class value.
 */
package com.brirolor.util.misc;

public class EFEnglish extends EFString
{
    /**
     * Runs after the EFString constructor and relies on m_tStrings being allocated by then. The
     * highest indices written are 50 in group 0, 63 in group 1 and 2 in group 2.
     */
    public EFEnglish()
    {
        // 0 ... Shared strings
        m_tStrings[0][0] = "OK";
        m_tStrings[0][1] = "Cancel";
        m_tStrings[0][2] = "Warning";
        m_tStrings[0][3] = "Apply";
        m_tStrings[0][4] = "Done";
        m_tStrings[0][5] = "Error";
        m_tStrings[0][6] = "Exit";
        m_tStrings[0][7] = "Information";
        m_tStrings[0][8] = "Print";
        m_tStrings[0][9] = "None";
        m_tStrings[0][10] = "Save";
        m_tStrings[0][11] = "User canceled the action";
        m_tStrings[0][12] = "Test Print";
        m_tStrings[0][13] = "Import";
        m_tStrings[0][14] = "Input";
        m_tStrings[0][15] = "Output";
        m_tStrings[0][16] = "Add";
        m_tStrings[0][17] = "Remove";
        m_tStrings[0][18] = "Save As";

        m_tStrings[0][19] = "Function not available yet.";

        m_tStrings[0][20] = "Yes";
        m_tStrings[0][21] = "No";

        m_tStrings[0][22] = "Filename";
        m_tStrings[0][23] = "Name";
        m_tStrings[0][24] = "Modified";
        m_tStrings[0][25] = "Select Profile";
        m_tStrings[0][26] = "Unknown";

        m_tStrings[0][27] = "Description";
        m_tStrings[0][28] = "Conflict";
        m_tStrings[0][29] = "Continue";
        m_tStrings[0][30] = "Continue?";

        m_tStrings[0][31] = "Default";

        // Indices 33 and 34 carry the same text; writing 32 after them changes nothing, because
        // every slot is written exactly once.
        m_tStrings[0][33] = "Global Settings";
        m_tStrings[0][34] = "Global Settings";

        m_tStrings[0][32] = "Appear in Driver as...";
        m_tStrings[0][35] = "Measure";
        m_tStrings[0][36] = "Dot Gain";

        m_tStrings[0][37] = "...";
        m_tStrings[0][38] = ":";
        m_tStrings[0][39] = "Save To File...";
        m_tStrings[0][40] = "View";
        m_tStrings[0][41] = "Copy";
        // Index 50 duplicates index 41, so an edit to one copy has to be repeated on the other if
        // both should still match.
        m_tStrings[0][50] = "Copy";
        m_tStrings[0][42] = "The following file already exists. Do you want to replace it?";
        m_tStrings[0][43] = "Detail";
        m_tStrings[0][44] = "The print job has been submitted.";
        
        m_tStrings[0][45] = "AutoGray";
        // Proceed differs from Continue at index 29, whereas the Dutch table uses one word for
        // both slots.
        m_tStrings[0][46] = "Proceed";
        m_tStrings[0][47] = "Refine";
        m_tStrings[0][48] = "New";
        // Measurement at index 49 and Measure at index 35 are distinct words here, but the same
        // word in the Dutch table.
        m_tStrings[0][49] = "Measurement";
        
        //
        // 1 ... Errors
        //
        m_tStrings[1][0] = "Error accessing the server.";

        m_tStrings[1][1] = "Error importing data.";
        m_tStrings[1][2] = "Error loading data from server.";

        m_tStrings[1][3] = "Error... Incorrect data read from server. Cannot continue this operation.";
        m_tStrings[1][4] = "Error loading device attributes.";

        m_tStrings[1][5] = "Error... Enter a valid filename.";
        m_tStrings[1][6] = "Error... Cannot save to this file.  Enter a new filename.";
        m_tStrings[1][7] = "Error... Curve data is missing. Cannot edit this profile";
        m_tStrings[1][8] = "Error...  D-Max data missing.";
        m_tStrings[1][9] = "Error...  File not found.";
        m_tStrings[1][10] = "Error accessing file. Cannot continue this operation.";
        // Ends with a colon, like index 38, so the text introduces a value displayed right after
        // it.
        m_tStrings[1][11] = "Error... The following file already exists in the server:";
        m_tStrings[1][12] = "Error... Rename the file before downloading.";
        m_tStrings[1][13] = "Error... This profile type is not supported.";
        m_tStrings[1][14] = "Error...  Server failed to confirm  successful downloading.";
        m_tStrings[1][15] = "Error reading profile file information.";
        m_tStrings[1][16] = "Error reading profile information. Check that this is a ColorSync profile.";
        m_tStrings[1][17] = "Error reading profile tag table.";  
        m_tStrings[1][18] = "Error reading profile.";            

        // 19-21 empty slots
        
        m_tStrings[1][22] = "Error... Setting the default profile on this server is not allowed.";
        m_tStrings[1][23] = "Error... There must be a default RGB source profile on the server.";

        m_tStrings[1][24] = "Error... There must be a default Output profile on the server.";

        m_tStrings[1][25] = "Error initializing the Color Editor. Try to launch again.";
        m_tStrings[1][26] = "Error loading the Color Editor.";
        m_tStrings[1][27] = "Error activating the Color Editor.";
        m_tStrings[1][28] = "Error loading measurement data.";
        m_tStrings[1][29] = "Error printing the Measurement Page.  Check your printing device.";

        m_tStrings[1][30] = "Error loading Measurement Method module.";
        m_tStrings[1][31] = "Error... The measurement data is invalid. Verify the printed Measurement Page and measurement, then try again.";
        m_tStrings[1][32] = "Error getting print options.";
        m_tStrings[1][33] = "Error applying calibration.";
        m_tStrings[1][34] = "Error removing calibration.";
        m_tStrings[1][35] = "Error deactivating ColorWise Pro Tools application.";
        m_tStrings[1][36] = "Error activating ColorWise Pro Tools application.";
        // The \n breaks the message into a problem line and an advice line when shown.
        m_tStrings[1][37] = "Error... Output device is busy, turned off, or has an incompatible system version.\nCheck status and network, then try again.";

        m_tStrings[1][38] = "Error... Already connected to the following server:";
        m_tStrings[1][39] = "Error loading the Network Chooser.";
        m_tStrings[1][40] = "Error in the Network Chooser.";
        m_tStrings[1][41] = "Error initializing the Network Chooser.";
        m_tStrings[1][42] = "Error loading ColorWise Pro Tools component.";
        m_tStrings[1][43] = "Error in ColorWise Pro Tools component.";
        m_tStrings[1][44] = "Error... there are no points in the spline curve.";
        m_tStrings[1][45] = "The file does not contain valid import data.";
        m_tStrings[1][46] = "Error... target cannot be plotted until the Calibration Set is associated with an Output Profile.";
        m_tStrings[1][47] = "The page cannot print until the Calibration Set is associated with an Output Profile.";
        m_tStrings[1][48] = "Error... File \"CALIB.PS\" not found on the server.";
        m_tStrings[1][49] = "Error... imported data does not match currently selected mode.";
        // The trailing space is kept so text appended directly after this message does not run
        // into the last word.
        m_tStrings[1][50] = "Error... the following service is not available ";
        m_tStrings[1][51] = "Server may be disconnected or service in use.";
        m_tStrings[1][52] = "Error writing to the file.";
        m_tStrings[1][53] = "Error initializing the Color Editor for viewing the measurements.";
        m_tStrings[1][54] = "Error loading the Color Editor for viewing the measurements.";
        m_tStrings[1][55] = "Error running the Color Editor for viewing the measurements.";
        m_tStrings[1][56] = "Error... \"CALIB.PS\" not found on the server.";
        m_tStrings[1][57] = "Error printing the Comparison Page";
        m_tStrings[1][58] = "Error occurred while trying to delete the measurement data.";
        m_tStrings[1][59] = "Error.. specified directory does not exist.";
        m_tStrings[1][60] = "The profile is in use. Operation failed.";
        m_tStrings[1][61] = "The file does not contain valid data for the selected measurement method.";
        // Placeholders {0} to {3} appear in the same order as in the Dutch table and have to stay
        // intact when the wording changes.
        m_tStrings[1][62] = "Unresolvable UI Constrain:\n{0}={1}\n{2}={3}";
        m_tStrings[1][63] = "Error writing to disk.";


		//
        // 2 ... EFFileChooser Strings
        //
        m_tStrings[2][0] = "Select Directory";
        // Group 2 fills just three slots, indices 0 to 2.
        m_tStrings[2][1] = "Directories:";
        m_tStrings[2][2] = "Drives:";

    }
}
