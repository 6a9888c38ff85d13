/*
 * Fills the inherited string table m_tStrings with the chooser's English texts.
 * CHChooserResMgr.getStringTable falls back to this table for any language it does not match, and
 * it is also the table built for the default English locale.
 */
package com.brirolor.plugins.chooser;

/**
 * English strings of the chooser plug in.
 */
public class CHEnglish extends CHString {
public CHEnglish() {
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Calibrator";
    m_tStrings[2][0] = "Available Servers";
    m_tStrings[2][1] = "Modify";
    m_tStrings[2][2] = "Select";
    m_tStrings[2][3] = "Choose Printer Device";
    m_tStrings[2][4] = "Remove from the server list:";
    
    m_tStrings[3][0] = "LOCAL";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "Nickname";
    m_tStrings[4][1] = "Protocol";
    m_tStrings[4][2] = "Server Name";
    m_tStrings[4][3] = "New Device";
    m_tStrings[4][4] = "IPX Address";
    m_tStrings[4][5] = "Modify Server Settings";
    m_tStrings[4][6] = "Communication Type";
    m_tStrings[4][7] = "Devices";
    m_tStrings[4][8] = "Add Server";
    
    // Copies the four protocol names of group 3 into the end of group 4, so a change to group 3
    // carries over without a second set of texts.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];


}
}
