/*
 * Fills row 0 of the inherited string table with French logon texts; index 8 is a pattern whose
 * {0} placeholder takes the server name.
 */
package com.brirolor.appls.logon;

public class LGFrench extends LGString
{
	public LGFrench() {
		m_tStrings[0][0] = "Connexion et mot de passe pour ";
		m_tStrings[0][1] = "Connexion";
		m_tStrings[0][2] = "Mot de passe";
		m_tStrings[0][3] = "Administrateur";
		m_tStrings[0][4] = "Op\u00e9rateur";
		m_tStrings[0][5] = "Invit\u00e9";
		m_tStrings[0][6] = "D\u00e9connexion";
		m_tStrings[0][7] = "Le mot de passe est invalide. Recommencez.";
		m_tStrings[0][8] = "Connexion \u00e0 {0}...";
	}
}
