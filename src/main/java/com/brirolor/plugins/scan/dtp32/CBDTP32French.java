/*
 * Fills row 0 of the inherited string table with French text for the DTP32 dialog and its scan
 * messages. Each index must carry the same meaning as in the other language classes, because
 * callers choose strings by position alone.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32French extends CBDTP32String {
    public CBDTP32French() {
       //DTP32 resource strings
       m_tStrings[0][0] = "Mesure X-Rite DTP32";
       m_tStrings[0][1] = "Commencer";
       m_tStrings[0][2] = "Port";
       m_tStrings[0][3] = "Sélectionnez le port du densitomètre et appuyez sur Commencer pour lancer la numérisation.";
       m_tStrings[0][4] = "Port imprimante";
       m_tStrings[0][5] = "Port modem";
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       // Entry 10 labels the dialog's OK button.
       m_tStrings[0][10] = "Accepter";
       m_tStrings[0][11] = "L'opération de mesure est terminée.";
       m_tStrings[0][12] = "L'opération de mesure a échoué.";
       m_tStrings[0][13] = "L'initialisation du port série a échoué.";
       // The {0} token has to remain, since it is replaced positionally when the text is shown.
       m_tStrings[0][14] = "Initialisation de {0} en cours...";
       m_tStrings[0][15] = "La numérisation de la bande {0} a échoué.";
       m_tStrings[0][16] = "Statut";
       m_tStrings[0][17] = "Initialisation du densitomètre pour la bande {0}...";
       // French word order moves the text, but {0} still receives the guide setting and {1} the
       // strip name.
       m_tStrings[0][18] = "Réglez le guide sur {0} et insérez la bande {1}";
       m_tStrings[0][19] = "Traitement des données de la bande {0}...";
       // Colour names, indices 20 to 23, that go into the {0} strip messages.
       m_tStrings[0][20] = "cyan";
       m_tStrings[0][21] = "magenta";
       m_tStrings[0][22] = "jaune";
       m_tStrings[0][23] = "noir";
       m_tStrings[0][24] = "Cet instrument doit être calibré.";
    }
}
