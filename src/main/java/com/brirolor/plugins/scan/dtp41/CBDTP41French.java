/*
 * Fills the inherited two-dimensional string table with French text for the DTP-41 scanning
 * plugin, one assignment per slot, all inside the constructor. Each row groups the texts of one
 * screen or message family, and each column is a fixed index within that row. A caller reads a
 * text by its row and column, so each entry here must stay at the same position as the matching
 * entry of any other language table. Nothing is computed; the object is ready to use once
 * construction returns.
 */
package com.brirolor.plugins.scan.dtp41;

/**
 *	This class provides French translations for the strings
 *	collected in CBDTP41String.
 *
**/
public class CBDTP41French
	extends CBDTP41String
{
	/**
	 * Java runs the superclass constructor before this body, so the inherited m_tStrings must
	 * already be allocated by then with at least nine rows and as many columns as each row uses
	 * here. If it is not, the first assignment throws rather than leaving a partly filled table.
	 * Counts per row are 22, 7, 18, 12, 8, 4, 5, 4 and 39 entries.
	 */
	public CBDTP41French()
	{
		// Row 0 holds general texts: panel titles, port choices, ink names and connection or
		// initialization messages shown while talking to the instrument.
		m_tStrings[0][0] = "Instructions";
		m_tStrings[0][1] = "Statut";
		m_tStrings[0][2] = "Port:";
		m_tStrings[0][3] = "Port imprimante";
		m_tStrings[0][4] = "Port modem";
		// The serial port names are identifiers rather than prose, so they stay the same as in any
		// other language.
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		// Indices 9 to 12 follow the cyan, magenta, yellow, black ink order, so a caller indexing
		// colors by position gets the matching name.
		m_tStrings[0][9] =  "cyan";
		m_tStrings[0][10] = "magenta";
		m_tStrings[0][11] = "jaune";
		m_tStrings[0][12] = "noir";
		// A {0} marker is left for the caller to replace with a value at display time; a
		// translation must keep it or that value disappears from the message.
		m_tStrings[0][13] = "Impossible d'ouvrir {0}.";
		m_tStrings[0][14] = "Veuillez attendre que le DTP-41 soit configuré.";
		m_tStrings[0][15] = "Vérifiez les branchements électriques et les connexions de communication avec le DTP-41, puis cliquez sur \"Lire la bande\" pour essayer à nouveau.";
		m_tStrings[0][16] = "Connexion au DTP-41 à {0} baud(s)...";
		m_tStrings[0][17] = "Impossible de communiquer avec le DTP-41.";
		m_tStrings[0][18] = "Initialisation du DTP-41...";
		m_tStrings[0][19] = "L'initialisation du DTP-41 a échoué.";
		m_tStrings[0][20] = "Erreur au niveau du DTP-41 ({0}).";
		m_tStrings[0][21] = "DTP-41 response timeout.";
		// Row 1 is the startup dialog: its title, its buttons and the instruction text that names
		// the measurement button.
		m_tStrings[1][0] = "Démarrage - X-Rite DTP-41";
		m_tStrings[1][1] = "Ports disponibles";
		m_tStrings[1][2] = "Commencer les mesures";
		m_tStrings[1][3] = "Utilitaires";
		m_tStrings[1][4] = "Terminé";
		m_tStrings[1][5] = "Infos échantillon";
		m_tStrings[1][6] = "Sélectionnez le port auquel le DTP-41 est connecté et cliquez sur \"Commencer mesures\" pour numériser la page d'échantillons.";
		// Row 2 covers the strip measurement dialog; most progress messages carry {0} for the
		// strip being read.
		m_tStrings[2][0] = "Mesures - X-Rite DTP-41";
		m_tStrings[2][1] = "Mesurez la bande {0}.\nPositionnez la bande de fa\u00e7on \u00e0 placer les \u00e9chantillons juste sous le rep\u00e8re d'alignement.  Ins\u00e9rez la bande en la faisant glisser sur les galets d'entra\u00eenement avant jusqu'\u00e0 ce qu'elle bute sur les galets arri\u00e8re (7 cm environ). Cliquez ensuite sur \"Lire la bande\".";
		m_tStrings[2][2] = "Lire la bande";
		m_tStrings[2][3] = "Annuler la lecture";
		m_tStrings[2][4] = "Précédent";
		m_tStrings[2][5] = "Suivant";
		m_tStrings[2][6] = "Accepter les mesures";
		m_tStrings[2][7] = "Annuler";
		m_tStrings[2][8] = "L'opération de mesure est terminée.";
		m_tStrings[2][9] = "L'opération de mesure a échoué.";
		m_tStrings[2][10] = "Initialisation de {0}...";
		m_tStrings[2][11] = "Initialisation du densitomètre pour la bande {0}...";
		m_tStrings[2][12] = "Lecture de la bande {0}...";
		m_tStrings[2][13] = "La lecture de la bande {0} a échoué.";
		m_tStrings[2][14] = "Traitement des données de la bande {0}...";
		m_tStrings[2][15] = "Lecture de la bande {0} en cours d'annulation...";
		m_tStrings[2][16] = "La lecture de la bande {0} est terminée.";
		m_tStrings[2][17] = "La lecture de la bande {0} a été annulée par l'utilisateur.";
		// Row 3 is the calibration dialog. Its instruction text names a button by its label, so
		// the wording must agree with the label at index 4 of this row.
		m_tStrings[3][0] = "Calibrage de l'instrument - X-Rite DTP-41";
		m_tStrings[3][1] = "Retirez la bande de r\u00e9f\u00e9rence couleur (Color Reflective Reference) (num\u00e9ro {0}) de sa pochette de protection et centrez l'extr\u00e9mit\u00e9 indiqu\u00e9e sous le rep\u00e8re d'alignement. Ins\u00e9rez doucement la bande en la faisant glisser sur les galets d'entra\u00eenement avant, jusqu'\u00e0 ce qu'elle repose sur les galets arri\u00e8re (7 cm environ). Cliquez ensuite sur \"Lire r\u00e9f\u00e9rence\".";
		m_tStrings[3][2] = "Terminé";
		m_tStrings[3][3] = "Annuler";
		m_tStrings[3][4] = "Lire la référence";
		m_tStrings[3][5] = "Annuler la référence";
		m_tStrings[3][6] = "Lecture de la bande de référence couleur...";
		m_tStrings[3][7] = "Annulation de la lecture de la bande de référence couleur...";
		m_tStrings[3][8] = "Impossible de lire la bande de référence couleur.";
		m_tStrings[3][9] = "Calibrage du moteur...";
		m_tStrings[3][10] = "Annulation du calibrage du moteur...";
		m_tStrings[3][11] = "Le calibrage du densitomètre DTP-41 est terminé.";
		// Row 4 holds the field labels of the instrument information panel, for software versions
		// and serial numbers.
		m_tStrings[4][0] = "Infos instrument - X-Rite DTP-41";
		m_tStrings[4][1] = "Version du logiciel :";
		m_tStrings[4][2] = "Version d'amor\u00e7age :";
		m_tStrings[4][3] = "N\u00b0 de série de l'instrument :";
		m_tStrings[4][4] = "N\u00b0 de série de l'optique r\u00e9fl\u00e9chissante :";
		m_tStrings[4][5] = "N\u00b0 de série des roulettes :";
		m_tStrings[4][6] = "N\u00b0 de série de la bande de calibrage :";
		m_tStrings[4][7] = "N\u00b0 de série OEM :";
		// Row 5 is the dialog shown when the instrument asks to be calibrated again. Its message
		// at index 3 refers to the buttons at indices 1 and 2 by their exact labels.
		m_tStrings[5][0] = "Erreur - X-Rite DTP-41";
		m_tStrings[5][1] = "Calibrer maintenant";
		m_tStrings[5][2] = "Annuler";
		m_tStrings[5][3] = "Le densitom\u00e8tre X-Rite DTP-41 doit \u00eatre calibr\u00e9.\n\nCliquez sur \"Calibrer maintenant\" pour lancer cette op\u00e9ration.\n\nCliquez sur \"Annuler\" pour revenir \u00e0 la fen\u00eatre principale du DTP-41.";
		// Row 6 is the utilities menu. Its help text at index 4 quotes the button labels at
		// indices 1 and 2.
		m_tStrings[6][0] = "Utilitaires - X-Rite DTP-41";
		m_tStrings[6][1] = "Calibrer le DTP-41";
		m_tStrings[6][2] = "Afficher les Infos DTP-41";
		m_tStrings[6][3] = "Annuler";
		m_tStrings[6][4] = "S\u00e9lectionnez \"Calibrer le DTP-41\" pour calibrer le densitomètre \u00e0 l'aide de la bande de r\u00e9f\u00e9rence.\n\nS\u00e9lectionnez \"Afficher les Infos DTP-41\" pour conna\u00eetre le num\u00e9ro de s\u00e9rie et la version de l'instrument.";
		// Row 7 is the retry prompt after motor calibration fails; its text names the OK and
		// Annuler buttons stored beside it.
		m_tStrings[7][0] = "Erreur - X-Rite DTP-41";
		m_tStrings[7][1] = "OK";
		m_tStrings[7][2] = "Annuler";
		m_tStrings[7][3] = "Le calibrage du moteur a échoué. Cliquez sur OK pour essayer à nouveau, ou bien sur Annuler.";
		// Row 8 lists instrument status texts by position. Each ends with ({0}) so that the value
		// the caller supplies is shown in parentheses after the description.
		m_tStrings[8][0] = "Aucune erreur. ({0})";
		m_tStrings[8][1] = "Mesure terminée. ({0})";
		m_tStrings[8][2] = "Calibrage terminé. ({0})";
		m_tStrings[8][3] = "Vous avez appuyé sur une touche. ({0})";
		m_tStrings[8][4] = "La configuration par défaut a été chargée. ({0})";
		m_tStrings[8][5] = "Commande non reconnue. ({0})";
		m_tStrings[8][6] = "Les paramètres fournis sont soit insuffisants soit trop nombreux. ({0})";
		m_tStrings[8][7] = "Un ou plusieurs paramètres sont incorrects. ({0})";
		m_tStrings[8][8] = "L'instrument étant actuellement utilisé, la commande est ignorée. ({0})";
		m_tStrings[8][9] = "Traitement interrompu par l'utilisateur. ({0})";
		m_tStrings[8][10] = "Erreur de mesure générale. ({0})";
		m_tStrings[8][11] = "Délai dépassé. ({0})";
		m_tStrings[8][12] = "Mauvaise bande. ({0})";
		m_tStrings[8][13] = "Mauvaise couleur. ({0})";
		m_tStrings[8][14] = "Mauvaise étape. ({0})";
		m_tStrings[8][15] = "Mauvais passage. ({0})";
		m_tStrings[8][16] = "Mauvais échantillons. ({0})";
		m_tStrings[8][17] = "Mauvaise lecture. ({0})";
		m_tStrings[8][18] = "Erreur : l'instrument doit être calibré à nouveau. ({0})";
		m_tStrings[8][19] = "Le calibrage a échoué. ({0})";
		m_tStrings[8][20] = "Erreur générale interne à l'instrument. ({0})";
		m_tStrings[8][21] = "Erreur au niveau de la lampe de réflexion. ({0})";
		m_tStrings[8][22] = "Erreur au niveau du filtre. ({0})";
		m_tStrings[8][23] = "Erreur au niveau du moteur du filtre. ({0})";
		m_tStrings[8][24] = "Erreur au niveau du moteur. ({0})";
		m_tStrings[8][25] = "Erreur au niveau du clavier. ({0})";
		m_tStrings[8][26] = "Erreur d'affichage. ({0})";
		m_tStrings[8][27] = "Erreur au niveau de la mémoire. ({0})";
		m_tStrings[8][28] = "Erreur ADC. ({0})";
		m_tStrings[8][29] = "Erreur au niveau du processeur. ({0})";
		m_tStrings[8][30] = "Erreur au niveau de la batterie. ({0})";
		m_tStrings[8][31] = "Erreur due à la faiblesse de la batterie. ({0})";
		m_tStrings[8][32] = "Erreur au niveau de l'alimentation électrique. ({0})";
		m_tStrings[8][33] = "Erreur au niveau de la température. ({0})";
		m_tStrings[8][34] = "Erreur due à l'absence de batterie. ({0})";
		m_tStrings[8][35] = "Erreur au niveau de la lampe de transmission. ({0})";
		m_tStrings[8][36] = "Erreur due à une commande incorrecte. ({0})";
		m_tStrings[8][37] = "Délai de réponse écoulé. Veuillez vérifier les câbles et l'alimentation électrique. ({0})";
		// The last status entry is index 38, giving 39 texts in this row.
		m_tStrings[8][38] = "Mauvaise réponse provenant du DTP-41. ({0})";
	}
}
