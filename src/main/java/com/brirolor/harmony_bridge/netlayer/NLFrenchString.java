/*
 * Fills the same inherited table with French text. Row 0 carries the error messages and row 1 the
 * progress messages, at the same indexes as the English class. Apostrophes and accented letters
 * are written as Unicode escapes. Some entries give different advice from English, so changing one
 * language's wording does not update the others.
 */
package com.brirolor.harmony_bridge.netlayer;

public class NLFrenchString extends NLStringResource
{

	public NLFrenchString()
	{
		// Error strings.
		m_StringArray[0][0] = "Pas d\u2019erreur.";
		m_StringArray[0][1] = "Erreur r\u00e9seau g\u00e9n\u00e9rale.";
		m_StringArray[0][2] = "Mot de passe refus\u00e9.";
		// Slot 3 reads as "already out of service" rather than "not available", unlike the English
		// text.
		m_StringArray[0][3] = "Le serveur est d\u00e9j\u00e0 hors-service.";
		m_StringArray[0][4] = "Le p\u00e9riph\u00e9rique de sortie est occup\u00e9 ou \u00e9teint. V\u00e9rifiez son statut et le r\u00e9seau puis r\u00e9essayez.";
		m_StringArray[0][5] = "Le p\u00e9riph\u00e9rique de sortie est occup\u00e9 ou \u00e9teint. V\u00e9rifiez son statut et le r\u00e9seau puis r\u00e9essayez.";
		m_StringArray[0][6] = "Mauvaise version de la couche r\u00e9seau.";
		m_StringArray[0][7] = "Un utilisateur a annul\u00e9 les transactions.";
		m_StringArray[0][8] = "Une connexion est d\u00e9j\u00e0 ouverte.";
		m_StringArray[0][9] = "L'un des connecteurs r\u00e9seau est d\u00e9fectueux.";
		m_StringArray[0][10] = "Ce serveur n'est pas un Fiery.";
		m_StringArray[0][11] = "Il y a trop de num\u00e9ros d'identification pour les connecteurs r\u00e9seau.";
		m_StringArray[0][12] = "Erreur d\u2019allocation m\u00e9moire";
		m_StringArray[0][13] = "Les donn\u00e9es de cette transaction d\u00e9passent la capacit\u00e9 possible.";
		m_StringArray[0][14] = "Erreur de param\u00e8tre(s).";
		// Slot 15 tells the user to quit and restart the program instead of checking status and
		// network.
		m_StringArray[0][15] = "Erreur d\u2019ouverture de socket r\u00e9seau. Quittez WebSpooler et recommencez.";
		m_StringArray[0][16] = "Erreur de lecture \u00e0 partir du r\u00e9seau.";
		m_StringArray[0][17] = "Erreur d\u2019\u00e9criture sur le r\u00e9seau.";
		m_StringArray[0][18] = "Serveur introuvable. V\u00e9rifiez les connexions r\u00e9seau et r\u00e9essayez.";
		m_StringArray[0][19] = "Erreur de fermeture de socket.";

		// The row 1 entries follow without a heading comment, but they keep the same three slots
		// and the same %s order.
		m_StringArray[1][0] = "Envoi de %s octets \u00e0 %s...";
		m_StringArray[1][1] = "%s octets re\u00e7us de %s";
		// The sentence is reordered so that the percent value comes at the end, followed by a
		// literal % sign.
		m_StringArray[1][2] = "Analyse effectu\u00e9e \u00e0 %s%.";
	}
}
