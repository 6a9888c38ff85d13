/*
 * Fills the inherited string table m_tStrings with the chooser's German texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language matches Locale.GERMAN,
 * which is "de", whatever the country.
 */
package com.brirolor.plugins.chooser;

/**
 * German strings of the chooser plug in.
 */
public class CHGerman extends CHString {
public CHGerman() {
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Calibrator";
    m_tStrings[2][0] = "Verfügbare Server";
    m_tStrings[2][1] = "Ändern";
    m_tStrings[2][2] = "Auswählen";
    m_tStrings[2][3] = "Ausgabegerät auswählen";
    m_tStrings[2][4] = "Aus Serverliste entfernen:";
    
    m_tStrings[3][0] = "LOKAL";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "Kurzname";
    m_tStrings[4][1] = "Protokoll";
    m_tStrings[4][2] = "Servername";
    m_tStrings[4][3] = "Neues Gerät";
    m_tStrings[4][4] = "IPX-Adresse";
    m_tStrings[4][5] = "Servereinstellungen ändern";
    m_tStrings[4][6] = "Kommunikationstyp";
    m_tStrings[4][7] = "Geräte";
    m_tStrings[4][8] = "Neuer Server";
    
    // Entries 9 to 12 of group 4 take the protocol names from group 3, in the same order: local
    // first, then TCP/IP, then IPX, then PIPE.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
