/*
 * Fills the inherited string table m_tStrings with the chooser's Italian texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language matches
 * Locale.ITALIAN, which is "it".
 */
package com.brirolor.plugins.chooser;

/**
 * Italian strings of the chooser plug in.
 */
public class CHItalian extends CHString {
public CHItalian() {
    // The image path stays the same resource in every language. Only the display texts after it
    // are translated.
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Calibrator";
    m_tStrings[2][0] = "Server disponibili";
    m_tStrings[2][1] = "Modifica";
    m_tStrings[2][2] = "Seleziona";
    m_tStrings[2][3] = "Seleziona unità di stampa";
    m_tStrings[2][4] = "Rimuovere dall'elenco dei server:";
    
    m_tStrings[3][0] = "LOCALE";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "Nome";
    m_tStrings[4][1] = "Protocollo";
    m_tStrings[4][2] = "Nome server";
    m_tStrings[4][3] = "Nuova unità";
    m_tStrings[4][4] = "Indirizzo IPX";
    m_tStrings[4][5] = "Modifica impostazioni server";
    m_tStrings[4][6] = "Tipo comunicazione";
    m_tStrings[4][7] = "Unità";
    m_tStrings[4][8] = "Aggiungi server";
    
    // Reuses the group 3 protocol names, including the translated "LOCALE", as the last four
    // entries of group 4.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
