/*
 * Loads the English text into the static string table shared through SHString when an SHEnglish is
 * constructed. It writes the same row and slot positions as the other language subclasses, so code
 * reading a slot gets the text of whichever subclass was built last. Slot indices, not names, tie
 * each message to the code that shows it.
 */
package com.brirolor.appls.shellapp;

public class SHEnglish extends SHString
 {
  public SHEnglish()
   {
    SHString.m_tStrings[0][0] = "ColorWise Pro Tools";
    // This must follow the [0][0] assignment, since it takes that slot's current value.
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    SHString.m_tStrings[1][1] = "About";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "All rights reserved.";
    SHString.m_tStrings[1][4] = "The service ";
    SHString.m_tStrings[1][5] = "The service {0} is currently used by \"{1}\".";
    SHString.m_tStrings[1][6] = "The service {0} is currently in use.";
    // The \n escapes split the value into three lines, and the + joins happen at compile time
    // without adding spaces.
    SHString.m_tStrings[1][7] = "The server {0} can not respond to the request from ColorWise Pro Tools.\n"+"It may be down or busy processing a job.\n"+"You will lose any unsaved information in this session. Continue?";
    // The trailing space is part of the stored value, as in the other subclasses' [1][4] and
    // [1][8].
    SHString.m_tStrings[1][8] = "Need to update ";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright \u00A9 2002\nSample Vendor Ltd.\nAll rights reserved.";
    SHString.m_tStrings[2][2] = "U.S. Patent # {0}";
    SHString.m_tStrings[2][3] = "Warning: This computer program is protected by copyright "+"law and international treaties. Unauthorized reproduction or "+"distribution of this program, or any portion of it, may result in "+"severe civil and criminal penalties, and will be prosecuted to the "+"maximum extent permissible by law.";
    // State
    SHString.m_tStrings[3][0] = "Server";
    SHString.m_tStrings[3][1] = "Status";
    SHString.m_tStrings[3][2] = "Server Status";
    SHString.m_tStrings[3][3] = "A server that is not responding may be down or busy processing a job.";
    SHString.m_tStrings[3][4] = "Terminate";
    SHString.m_tStrings[3][5] = "Not Responding";
    SHString.m_tStrings[3][6] = "The connection to {0} was lost.";
   }

 } // end class SHEnglish
