/*
 * Fills the string table m_tStrings, inherited from CHString, with the chooser's Dutch texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language is "nl". Group 3 holds
 * the protocol names and group 4 the labels for server settings.
 */
package com.brirolor.plugins.chooser;

/**
 * Dutch strings of the chooser plug in.
 */
public class CHDutch extends CHString {
public CHDutch() {
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Kalibrator";
    m_tStrings[2][0] = "Beschikbare servers";
    m_tStrings[2][1] = "Aanpassen";
    m_tStrings[2][2] = "Selecteren";
    m_tStrings[2][3] = "Printer kiezen";
    m_tStrings[2][4] = "Verwijderen uit serverlijst:";
    
    m_tStrings[3][0] = "LOKAAL";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "Bijnaam";
    m_tStrings[4][1] = "Protocol";
    m_tStrings[4][2] = "Servernaam";
    m_tStrings[4][3] = "Nieuw apparaat";
    m_tStrings[4][4] = "IPX-adres";
    m_tStrings[4][5] = "Serverinstellingen aanpassen";
    m_tStrings[4][6] = "Verbindingstype";
    m_tStrings[4][7] = "Apparaten";
    m_tStrings[4][8] = "Server toevoegen";
    
    // Entries 9 to 12 of group 4 copy the protocol names from group 3. Group 3 must be filled
    // first, so both groups show the same words.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
