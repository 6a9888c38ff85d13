/*
 * Builds the French text table for the calibrator by writing straight into the m_tStrings array
 * that CBCalibString provides. Accented letters are written as Unicode escapes, which Java turns
 * into the real characters at compile time, so the source stays plain ASCII. Every slot set here
 * matches a slot set in the other language classes, which keeps lookups by row and column
 * independent of language. The superclass constructor runs first, so the array is in place before
 * any of these writes.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibFrench extends CBCalibString {
    public CBCalibFrench() {
        // The image paths in row 0 do not change between languages.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";
	m_tStrings[1][0] = "Calibrator";

	m_tStrings[2][0] = "Calibrator";
	m_tStrings[2][1] = "1. S\u00e9lectionner une m\u00e9thode de mesure";
	m_tStrings[2][2] = "2. V\u00e9rifier les param\u00e8tres d'impression";
	m_tStrings[2][3] = "3. G\u00e9n\u00e9rer la page d'\u00e9chantillons ";
	m_tStrings[2][4] = "4. Afficher les mesures";
	m_tStrings[2][5] = "5. Imprimer les pages (facultatif)";
	m_tStrings[2][6] = "6. Voir les mesures (facultatif)";
	m_tStrings[2][7] = "Mesur\u00e9:";
	m_tStrings[2][8] = "Par :";
	m_tStrings[2][9] = "M\u00e9thode :";
	m_tStrings[2][10] = "Donn\u00e9es de calibrage";
	// Slot 30 is set ahead of slots 11 to 17; each slot is written once, so the order has no
	// effect.
	m_tStrings[2][30] = "Mode d'impression";
    m_tStrings[2][11] = "Du fichier";
    m_tStrings[2][12] = "R\u00e9tablir calibrage";
    m_tStrings[2][13] = "Standard";
    m_tStrings[2][14] = "Expert";
    m_tStrings[2][15] = "Calibrage r\u00e9ussi.";
    // Ending in a line break, this prompt pushes any text appended to it onto its own line.
    m_tStrings[2][16] = "Vous allez r\u00e9tablir le calibrage par d\u00e9faut pour :\n";
    m_tStrings[2][17] = "Enregistrer en tant que mesures";
	m_tStrings[2][18] = "Enregistrer en tant que profil";
	m_tStrings[2][19] = "Enreg. dans le fichier";
	m_tStrings[2][20] = "tous les profils de calibrage.";
	m_tStrings[2][21] = "Enregistrement fichier";
	// The value ends with a space after the preposition, so text joined on does not run into it.
	m_tStrings[2][22] = "Appliquer modifications \u00e0 ";
	m_tStrings[2][23] = "Mesure";
	m_tStrings[2][24] = "Cible";
	m_tStrings[2][25] = "Simulation";
	m_tStrings[2][26] = "Enregistrer comme mesure";
	m_tStrings[2][27] = "Enregistrer comme cible";
	m_tStrings[2][28] = "Enregistrer comme simulation";
	m_tStrings[2][29] = "Donn\u00e9es de calibrage actuelles";

	m_tStrings[3][0] = "Voulez-vous vraiment quitter sans enregistrer les modifications ?";

	m_tStrings[4][0] = "A partir du fichier";
	m_tStrings[4][1] = "La lecture des donn\u00e9es de mesure a r\u00e9ussi.";
	m_tStrings[4][2] = "Lire";
	m_tStrings[4][3] = "L'op\u00e9ration de mesure a r\u00e9ussi.";
	m_tStrings[4][4] = "Pages de test";
	m_tStrings[4][5] = "Tableau de mesures";
	m_tStrings[4][6] = "Mesures /cible";
	m_tStrings[4][7] = "Les donn\u00e9es de calibrage que vous avez choisies ne sont associ\u00e9es \u00e0 aucun profil de sortie.";

	m_tStrings[5][0] = "Format papier";
	m_tStrings[5][1] = "Bac d'alimentation";
	m_tStrings[5][2] = "Type de page";
	m_tStrings[5][3] = "Echantillons dispers\u00e9s";
	m_tStrings[5][4] = "Options d'impression";
	m_tStrings[5][5] = "Options de mesure";

	m_tStrings[6][0] = "Afficher mesures";

	m_tStrings[7][0] = "Copier";

	m_tStrings[8][0] = "Enregistrer en tant que mesures locales";
	m_tStrings[8][1] = "Enregistrer en tant que profil sur le serveur";

	// Row 9 uses the same accent escapes as the other rows, so
	// these strings show the accented letters as written.
	m_tStrings[9][0] = "Vos s\u00e9lections provoquent un conflit entre les deux \u00e9l\u00e9ments suivants :";
	// The two literals are joined at compile time; the \n puts the Annuler instruction on a second
	// line.
	m_tStrings[9][1] = "Pour r\u00e9soudre automatiquement ces conflits comme indiqu\u00e9 dans le tableau ci-dessous, cliquez sur OK.\n" +
				"Pour r\u00e9tablir la s\u00e9lection ant\u00e9rieure, cliquez sur Annuler.";
	m_tStrings[9][2] = "El\u00e9ment";
	m_tStrings[9][3] = "S\u00e9lection actuelle";
	m_tStrings[9][4] = "Nouvelle s\u00e9lection";
	m_tStrings[9][5] = "Conflit";
    }
}
