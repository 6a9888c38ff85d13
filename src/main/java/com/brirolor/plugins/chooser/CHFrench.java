/*
 * Fills the inherited string table m_tStrings with the chooser's French texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language matches the language
 * of Locale.FRANCE, which is "fr", for any country.
 */
package com.brirolor.plugins.chooser;

/**
 * French strings of the chooser plug in.
 */
public class CHFrench extends CHString {
public CHFrench() {
    // Entry 0 of group 0 is a resource path, not a display text, and every language table uses the
    // same image.
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Calibrator";
    m_tStrings[2][0] = "Serveurs disponibles";
    m_tStrings[2][1] = "Modifier";
    m_tStrings[2][2] = "Sélectionner";
    m_tStrings[2][3] = "Choisir le périphérique d'impression";
    m_tStrings[2][4] = "A retirer de la liste des serveurs:";
    
    m_tStrings[3][0] = "LOCAL";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "Nom";
    m_tStrings[4][1] = "Protocole";
    m_tStrings[4][2] = "Nom serveur";
    m_tStrings[4][3] = "Nouveau périphérique";
    m_tStrings[4][4] = "Adresse IPX";
    m_tStrings[4][5] = "Modifier les paramètres du serveur";
    m_tStrings[4][6] = "Type de communication";
    m_tStrings[4][7] = "Périphériques";
    m_tStrings[4][8] = "Ajouter serveur";
    
    // Group 4 ends with the group 3 protocol names, copied only after group 3 has been filled.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
