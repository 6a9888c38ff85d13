/*
 * Fills row 0 of the inherited string table with English text for the DTP32 dialog and its scan
 * messages. The dialog reads entries 1, 2, 3 and 10 by position, so reordering them would change
 * which label each control shows.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32English extends CBDTP32String {
    public CBDTP32English() {
       //DTP32 resource strings
       m_tStrings[0][0] = "X-Rite DTP32 Measurement";
       m_tStrings[0][1] = "Start";
       m_tStrings[0][2] = "Port";
       m_tStrings[0][3] = "Select densitometer port and press Start to begin scanning.";
       m_tStrings[0][4] = "Printer Port";
       m_tStrings[0][5] = "Modem Port";
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       m_tStrings[0][10] = "Accept";
       m_tStrings[0][11] = "The measurement process was successful.";
       m_tStrings[0][12] = "The measurement process failed.";
       m_tStrings[0][13] = "Serial port initialization failed.";
       // {0} is a positional placeholder, substituted when the message is shown.
       m_tStrings[0][14] = "Initializing {0}...";
       m_tStrings[0][15] = "Scanning {0} strip failed.";
       m_tStrings[0][16] = "Status";
       m_tStrings[0][17] = "Initializing densitometer for {0} strip...";
       // Two placeholders: {0} receives the guide setting and {1} the strip name.
       m_tStrings[0][18] = "Set the strip guide at {0} and insert the {1} strip";
       m_tStrings[0][19] = "Processing the {0} strip data...";
       // Colour names 20 to 23 are words that can fill the strip placeholders.
       m_tStrings[0][20] = "cyan";
       m_tStrings[0][21] = "magenta";
       m_tStrings[0][22] = "yellow";
       m_tStrings[0][23] = "black";
       m_tStrings[0][24] = "The instrument needs calibration.";
    }
}
