/*
 * Supplies French text for the EFI Spectrometer measurement screens by filling the two-dimensional
 * table m_tStrings inherited from CBSMString. Row 0 holds dialog labels, prompts and status lines,
 * and row 1 holds error and warning messages. All the work happens in the constructor, which sets
 * each slot exactly once. Code that reads m_tStrings after construction finds the French text at
 * the same indices that CBSMGerman and CBSMItalian fill.
 */
package com.brirolor.plugins.scan.sm;

public class CBSMFrench extends CBSMString
{
    /**
     * Java runs the implicit super() call before these stores, so CBSMString must already have
     * sized row 0 for index 31 and row 1 for index 13, or the first out-of-range store throws
     * ArrayIndexOutOfBoundsException.
     */
    public CBSMFrench()
    {
        // Dialogue
        m_tStrings[0][0] = "Mesures du EFI Spectrometer";
        m_tStrings[0][1] = "Commencer...";
        m_tStrings[0][2] = "Port";
        m_tStrings[0][3] = "Port imprimante";
        m_tStrings[0][4] = "Port modem";
        // Slots 5 through 8 hold the port names COM1 to COM4 unchanged in every language class, so
        // only the labels around them differ by locale.
        m_tStrings[0][5] = "COM1";
        m_tStrings[0][6] = "COM2";
        m_tStrings[0][7] = "COM3";
        m_tStrings[0][8] = "COM4";
        m_tStrings[0][9] = "Accepter";
        m_tStrings[0][10] = "Statut";
        m_tStrings[0][11] = "Connexion au EFI Spectrometer...";
        m_tStrings[0][12] = "Lecture terminée";
        // Slots 13 through 20 are eight labels lettered in index order: slot 13 + n carries letter
        // n, so 13 is A and 20 is H.
        m_tStrings[0][13] = "Bande A";
        m_tStrings[0][14] = "Bande B";
        m_tStrings[0][15] = "Bande C";
        m_tStrings[0][16] = "Bande D";
        m_tStrings[0][17] = "Bande E";
        m_tStrings[0][18] = "Bande F";
        m_tStrings[0][19] = "Bande G";
        m_tStrings[0][20] = "Bande H";
        m_tStrings[0][21] = "Retour audio";
        m_tStrings[0][22] = "Clics par échantillon";
        m_tStrings[0][23] = "Options de mesure";
        m_tStrings[0][24] = "Aide";
        // The help text is built from literals joined with +, which Java folds into one
        // compile-time constant; each \n starts a line, and the two-space indent continues the
        // bullet above it.
        m_tStrings[0][25] = "Causes possibles des mesures incorrectes:\n" +
                            "- L'ouverture du EFI Spectrometer n'est pas centrée sur l'échantillon.\n" +
                            "- L'ouverture du EFI Spectrometer n'est pas à plat sur l'échantillon.\n" +
                            "- Mesure du mauvais échantillon.\n" +
                            "- Mesure du mauvais échantillon.\n" +
                            "- La page n'est pas sur une surface plane et solide.\n" +
                            "- Le fond est visible à travers la page.\n" +
                            "  Ajoutez des feuilles blanches derrière la page.\n" +
                            "- La qualité d'impression de la page est insuffisante.";
        m_tStrings[0][26] = "Les mesures actuelles seront perdues.\nAnnuler?";
        m_tStrings[0][27] = "En attente: \nAccepter ou Annuler";
        // Slot 28 ends with its own newline and slot 29 begins with a comma and space, so each
        // string carries its separator inside the text.
        m_tStrings[0][28] = "Effectuez la mesure SVP...\n";
        m_tStrings[0][29] = ", Echantillon";
        m_tStrings[0][30] = "Toutes les mesures ont été\n" +
                            "effectuées avec succès...";
        // Slot 31 holds AUTO in the French, German and Italian classes alike, so this entry reads
        // the same in every locale.
        m_tStrings[0][31] = "AUTO";

        // Erreurs
        m_tStrings[1][12] = "Tous les échantillons ont été mesurés.\n" +
                            "Toutes les mesures ont été traitées.\n" +
                            "\n" +
                            "                     ERREUR!\n" +
                            "Certaines mesures sont hors plage.\n" +
                            "Vous pouvez:\n" +
                            "-   Ressaisir les échantillons non vérifiés ou\n" +
                            "-   Annuler cette session.";
        // Row 1 is filled out of index order, with 12 stored before 0; each store is independent,
        // so the finished table is the same either way.
        m_tStrings[1][0] = "La mesure a échoué.";
        m_tStrings[1][1] = "L'initialisation du port série a échoué.";
        m_tStrings[1][2] = "L'instrument indique un échec de la batterie.";
        m_tStrings[1][3] = "Données de l'échantillon incorrectes.";
        m_tStrings[1][4] = "Pas de réponse de l'instrument.";
        m_tStrings[1][5] = "L'instrument indique une erreur de caractère invalide.";
        m_tStrings[1][6] = "Patientez une minute";
        m_tStrings[1][7] = "Problème de lecture depuis l'instrument - numéro incorrect";
        m_tStrings[1][8] = "Problème de lecture depuis l'instrument - erreur de total de contrôle";
        m_tStrings[1][9] = "L'instrument n'a jamais été calibré";
        m_tStrings[1][10] = "L'instrument contient des données de calibrage incorrectes";
        m_tStrings[1][11] = "Mesure incorrecte!\n" +
                            "Mesurez à nouveau cet échantillon, SVP";
        // This last row-1 store, together with slots 0 through 12, leaves indices 0 to 13 filled
        // without gaps.
        m_tStrings[1][13] = "Avertissement : le niveau de la batterie est faible";
    }
}
