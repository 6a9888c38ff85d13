/*
 * Fills the inherited string table with French text when an instance is built, using the same slot
 * layout as the English class: row 0 for interface labels and messages, and row 1 for errors. The
 * table must exist before this constructor body runs, with room for slots 0 to 31 in row 0 and 0
 * to 12 in row 1.
 */
package com.brirolor.plugins.scan.mt;

/**
 * Class to contains multi-language strings for French language.
 * 
 */
public class CBMTFrench extends CBMTString
{
	/**
	 * Accented letters are written as backslash-u escapes, which Java turns into the real
	 * characters while reading the source, so the file stays plain ASCII while the stored strings
	 * hold letters such as é and à.
	 */
	public CBMTFrench()
	{
		// user interface strings
		m_tStrings[0][0] = "Mesures du EFI Densitometer ED-100";
		m_tStrings[0][1] = "Commencer...";
		m_tStrings[0][2] = "Port";
		m_tStrings[0][3] = "Port imprimante";
		m_tStrings[0][4] = "Port modem";
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Accepter";
		m_tStrings[0][10] = "Statut";
		m_tStrings[0][11] = "Connexion au EFI ED-100...";
		m_tStrings[0][12] = "Lecture termin\u00e9e";
		// Slot 31 holds the bare word, and slots 13 to 20 append A to H, matching the strip slots
		// of the other language classes.
		m_tStrings[0][31] = "Bande";
		m_tStrings[0][13] = "Bande A";
		m_tStrings[0][14] = "Bande B";
		m_tStrings[0][15] = "Bande C";
		m_tStrings[0][16] = "Bande D";
		m_tStrings[0][17] = "Bande E";
		m_tStrings[0][18] = "Bande F";
		m_tStrings[0][19] = "Bande G";
		m_tStrings[0][20] = "Bande H";
		m_tStrings[0][21] = "Retour audio";
		m_tStrings[0][22] = "Clics par \u00e9chantillon";
		m_tStrings[0][23] = "Options de mesure";
		m_tStrings[0][24] = "Aide";
		// The help text uses embedded newlines to put one cause on each line, and the indented
		// line continues the cause above it.
		m_tStrings[0][25] = "Causes possibles des mesures incorrectes:\n"+
														"- L'ouverture du EFI ED-100 n'est pas centr\u00e9e sur l'\u00e9chantillon.\n"+					
														"- L'ouverture du EFI ED-100 n'est pas \u00e0 plat sur l'\u00e9chantillon.\n"+
														"- Mesure du mauvais \u00e9chantillon.\n"+
														"- Mesure du mauvais \u00e9chantillon.\n"+
														"- La page n'est pas sur une surface plane et solide.\n"+
														"- Le fond est visible \u00e0 travers la page.\n"+
														"  Ajoutez des feuilles blanches derri\u00e8re la page.\n"+
														"- La qualit\u00e9 d'impression de la page est insuffisante.";		
		m_tStrings[0][26] = "Les mesures actuelles seront perdues.\nAnnuler?";
		m_tStrings[0][27] = "En attente: \nAccepter ou Annuler";
		m_tStrings[0][28] = "Effectuez la mesure SVP...\n";
		m_tStrings[0][29] = ", Echantillon";
		m_tStrings[0][30] = "Toutes les mesures ont \u00e9t\u00e9\neffectu\u00e9es avec succ\u00e8s...";

		// error strings
		m_tStrings[1][12] = "Tous les \u00e9chantillons ont \u00e9t\u00e9 mesur\u00e9s.\nToutes les mesures ont \u00e9t\u00e9 trait\u00e9es.\n\n"+
																	 "                     ERREUR!\nCertaines mesures sont hors plage.\n"+
																	 "Vous pouvez:\n-   Ressaisir les \u00e9chantillons non v\u00e9rifi\u00e9s ou\n"+
																	 "-   Annuler cette session.";
		m_tStrings[1][0] = "La mesure a \u00e9chou\u00e9.";
		m_tStrings[1][1] = "L'initialisation du port s\u00e9rie a \u00e9chou\u00e9.";
		m_tStrings[1][2] = "L'instrument indique un \u00e9chec de la batterie.";
		m_tStrings[1][3] = "Donn\u00e9es de l'\u00e9chantillon incorrectes.";
		m_tStrings[1][4] = "Pas de r\u00e9ponse de l'instrument.";
		m_tStrings[1][5] = "L'instrument indique une erreur de caract\u00e8re invalide.";
		m_tStrings[1][6] = "Patientez une minute";
		m_tStrings[1][7] = "Probl\u00e8me de lecture depuis l'instrument - num\u00e9ro incorrect";
		m_tStrings[1][8] = "Probl\u00e8me de lecture depuis l'instrument - erreur de total de contr\u00f4le";
		m_tStrings[1][9] = "L'instrument n'a jamais \u00e9t\u00e9 calibr\u00e9";
		m_tStrings[1][10] = "L'instrument contient des donn\u00e9es de calibrage incorrectes";
		m_tStrings[1][11] = "Mesure incorrecte!\nMesurez \u00e0 nouveau cet \u00e9chantillon, SVP.";
	}
}
