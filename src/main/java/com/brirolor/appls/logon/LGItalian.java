/*
 * Fills row 0 of the inherited string table with Italian logon texts; index 8 is a pattern whose
 * {0} takes the server name.
 */
package com.brirolor.appls.logon;

public class LGItalian extends LGString
{
	public LGItalian() {
		m_tStrings[0][0] = "Login e password per ";
		m_tStrings[0][1] = "Login";
		m_tStrings[0][2] = "Password";
		m_tStrings[0][3] = "Amministratore";
		m_tStrings[0][4] = "Operatore";
		m_tStrings[0][5] = "Guest";
		m_tStrings[0][6] = "Logout";
		m_tStrings[0][7] = "La password immessa non \u00e8 valida. Riprovare.";
		m_tStrings[0][8] = "Collegamento a {0}...";

	}
}
