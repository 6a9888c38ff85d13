/*
 * Fills the two-dimensional table m_tStrings, inherited from CEString, with the French text of the
 * Color Editor. It uses the same row and column layout as the English table: each slot holds the
 * translation of the English entry at the same position. All assignments run in the constructor,
 * after the superclass constructor, so the table must already be allocated there with room for
 * every slot written. A few entries stay in English, such as the Color Editor title and the Refine
 * and New button names quoted in the AutoGray messages.
 */
package com.brirolor.plugins.uiservice.clredit;

/**
 * This class is a bean containing all the French Strings used throughout
 * the Color Editor UI.
 *
 *
 */

public class CEFrench extends CEString
{

	/**
	 * Sets only the listed slots; any slot not assigned here keeps the value the superclass left
	 * in it.
	 */
	public CEFrench()
	{

        // These image paths are identical to the English ones, because row 0 holds resource
        // locations and not language text.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";

        // The title is left untranslated here and again at row 8, column 1.
        m_tStrings[1][0] = "Color Editor";

        m_tStrings[2][0] = "Rouge";
        m_tStrings[2][1] = "Vert";
        // Bleu goes in column 9, as Blue does in English, because columns 2 to 8 already hold the
        // other colors.
        m_tStrings[2][9] = "Bleu";
        m_tStrings[2][2] = "Cyan";
        m_tStrings[2][3] = "Magenta";
        m_tStrings[2][4] = "Jaune";
        m_tStrings[2][5] = "Noir";
        m_tStrings[2][6] = "Blanc";
        m_tStrings[2][7] = "Orange";
        m_tStrings[2][8] = "Rose";

        m_tStrings[3][0] = "Echelle";
        m_tStrings[3][1] = "Densité de la sortie";
        m_tStrings[3][2] = "Erreur... La valeur d'entrée n'est pas valide.";
        m_tStrings[3][3] = "Erreur... La valeur de sortie n'est pas valide.";
        m_tStrings[3][4] = "Erreur... La valeur Dmax n'est pas valide.";
        // Unlike the English range messages, these begin with Erreur. The {0} and {1} placeholders
        // must stay so that the same bounds fill them, and the double space before {0} in the next
        // two lines is part of the text.
        m_tStrings[3][5] = "Erreur... La valeur d'entrée doit être comprise entre {0} et {1}.";
        m_tStrings[3][6] = "Erreur... La valeur de sortie doit être comprise entre  {0} et {1}.";
        m_tStrings[3][7] = "Erreur... La valeur Dmax doit être comprise entre  {0} et {1}." ;
        // The spaces around et are part of the value, so it can sit between two strings without
        // extra padding.
        m_tStrings[3][8] = " et ";

        m_tStrings[4][0] = "Utilisateur";
        m_tStrings[4][1] = "% Densité";
        m_tStrings[4][2] = "Mesures";
        m_tStrings[4][3] = "Cible";
	    m_tStrings[4][4] = "Aligner sur";
        m_tStrings[4][5] = "Calibrage :";
        m_tStrings[4][6] = "Profil cible :";

        m_tStrings[5][0] = "Enregistrer les modifications ?";
        m_tStrings[5][1] = "La cible actuelle a été modifiée par {0}.";
        m_tStrings[5][2] = "Le profil actuel a été modifié par {0}. Enregistrez les modifications sous un nouveau nom.";

        m_tStrings[6][0] = "Amérique du Nord";
        m_tStrings[6][1] = "Europe";

        m_tStrings[6][2] = "Engraissement 50 %";
        m_tStrings[6][3] = "Engraissement 40 %";
        m_tStrings[6][4] = "Engraissement 80 %";
        // The trailing space after MAXI and MINI leaves a gap before whatever text follows.
        m_tStrings[6][5] = "MAXI ";
        m_tStrings[6][6] = "MINI ";
        m_tStrings[6][7] = "Engraissement cible :";
        m_tStrings[6][8] = "Engraissement mesuré :";
        m_tStrings[7][0] = "Opérations";
        m_tStrings[7][1] = "Supprimer";

        m_tStrings[8][0] = "Courbes";
        m_tStrings[8][1] = "Color Editor";
        m_tStrings[8][2] = "Mesures / cible";

        m_tStrings[9][0] = "Sélectionner";
        m_tStrings[10][0] = "Page de test";
        m_tStrings[10][1] = "Page d'images échantillons (CALIB.PS dans la queue Attente)";
        m_tStrings[10][2] = "Format papier";
        m_tStrings[10][3] = "Bac d'alimentation";
        m_tStrings[10][4] = "Orientation";
        m_tStrings[10][5] = "Page d'exemples d'images";
        m_tStrings[10][6] = "(CALIB.PS utilisateur dans la queue Attente)";
        m_tStrings[10][7] = "Utiliser le profil de sortie :";
        m_tStrings[10][8] = "Les données importées ont été lues avec succès.";

        m_tStrings[11][0] = "Importer courbe";

        // Row 12 uses Mesure and Cible for the abbreviated labels that English shortens to Meas
        // and Targ.
        m_tStrings[12][0] = "Cette opération va supprimer tous les points existants.";
        m_tStrings[12][1] = "D-Max";
        m_tStrings[12][2] = "Luminosité";
        m_tStrings[12][3] = "Mesure";
        m_tStrings[12][4] = "Cible";

        m_tStrings[13][0] = "Référence";
        m_tStrings[13][1] = "Revenir au mode de référence";
        m_tStrings[13][2] = "Pour ce mode d'édition avec ce lien de profil uniquement";
        m_tStrings[13][3] = "Pour tous les modes d'édition et tous les liens de profils";
        m_tStrings[13][4] = "Lier à";
        m_tStrings[13][5] = "Mode d'édition";
        // The \n keeps the same two-line break as the English message in this slot.
        m_tStrings[13][6] = "Toutes les courbes personnalisées seront redéfinies et enregistrées pour ce profil de simulation.\nVous ne pourrez pas annuler cette opération.";
        m_tStrings[13][7] = "Remarque : Les modifications apportées au mode de référence n'affectent pas les liens.";

//Begin AutoGray Strings
        m_tStrings[14][0] = "Placez bande niv. gris face vers le bas afin de la centrer entre indicateurs de format papier dans coin sup. gauche de vitre. Placez ensuite page " +
                "AutoGray face vers le bas sur bande niv. gris et cliquez sur Continuer.";
        // Row 14 holds the AutoGray dialog text. Its column 0 above is built from two literals
        // joined with +, which form one string. Unlike in English, its wording differs from row
        // 15, column 1.
        m_tStrings[14][1] = "Mesurer";
        m_tStrings[14][2] = "AutoGray terminé";
        m_tStrings[14][3] = "Points de modif. AutoGray ajoutés.";
        m_tStrings[14][4] = "Erreur irrécupérable";
        m_tStrings[14][6] = "[ATTN: Actual string required here]";
        m_tStrings[14][5] = "Erreur récupérable";
        m_tStrings[14][7] = "[ATTN: Actual string required here]";
        // The leading space in the two Points labels is part of the value, so text placed before
        // it needs no separator.
        m_tStrings[14][8] = " Points Util";
        m_tStrings[14][9] = "Ce profil contient pts de modif. utilisateur.";
        m_tStrings[14][10] = "AutoGray supprimera tous\npoints de modif. actuels.";
        m_tStrings[14][11] = " Points AutoGray";
        m_tStrings[14][12] = "Ce profil contient déjà points de modif. AutoGray.";
        // Refine and New stay in English inside the escaped quotes, matching the names used in the
        // English text of these slots.
        m_tStrings[14][13] = "Cliquez sur \"Refine\" pour régler équil. gris selon pts modif actuels.";
        m_tStrings[14][14] = "Cliquez sur \"New\" pour régler équil. gris selon nouveaux pts modif";
        m_tStrings[14][15] = "Tâche d'impr. envoyée";

//Begin AutoGray Strings
        m_tStrings[15][0] = "Placez page AutoGray face vers le bas dans coin sup. gauche de vitre et cliquez sur Continuer.";
        // The two literals joined with + make one string. This instruction is worded more briefly
        // than row 14, column 0.
        m_tStrings[15][1] = "Placez la bande de niv. de gris face vers le bas afin de la centrer entre indicateurs de format papier dans coin sup. gauche. Placez ensuite page " +
                "AutoGray face vers le bas et cliquez sur Continuer.";
        m_tStrings[15][2] = "Tâche lect envoyée...";
        m_tStrings[15][3] = "Traitement AutoGray...";
        m_tStrings[15][4] = "Enr. données AutoGray...";
        m_tStrings[15][5] = "Attente...";
        m_tStrings[15][6] = "Annulé";
        m_tStrings[15][7] = "Annulation...";
        // The value ends in \n, so any text appended to it starts on a new line.
        m_tStrings[15][8] = "AutoGray crée données de lecture et ne peut pas être annulé pour l'instant.\n";
        m_tStrings[15][9] = "Voulez-vous quitter?";
        m_tStrings[15][10] = "Prépa. lecture...";
        m_tStrings[15][11] = "Le procédé AutoGray s'est bloqué. Le serveur est peut-être occupé.";
        // The two literals are joined into one string. The wording matches row 14, column 0 except
        // for the article before bande.
        m_tStrings[15][12] = "Placez bande niv. gris face vers le bas afin de la centrer entre indicateurs de format papier dans coin sup. gauche de vitre. Placez ensuite page " +
                "AutoGray face vers le bas sur la bande niv. gris et cliquez sur Continuer.";
//End AutoGray Strings
	}
}
