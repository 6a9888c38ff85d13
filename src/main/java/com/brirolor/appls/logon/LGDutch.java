/*
 * Fills row 0 of the inherited string table with Dutch logon texts; index 8 is a pattern whose {0}
 * placeholder takes the server name.
 */
package com.brirolor.appls.logon;

public class LGDutch extends LGString
{
	public LGDutch() {
		m_tStrings[0][0] = "Aanmeldnaam en wachtwoord voor ";
		m_tStrings[0][1] = "Aanmeldnaam";
		m_tStrings[0][2] = "Wachtwoord";
		m_tStrings[0][3] = "Beheerder";
		m_tStrings[0][4] = "Operator";
		m_tStrings[0][5] = "Gastgebruiker";
		m_tStrings[0][6] = "Afmelden";
		m_tStrings[0][7] = "Het door u opgegeven wachtwoord is ongeldig. Probeer het opnieuw.";
		m_tStrings[0][8] = "Bezig verbinding te maken met {0}...";
	}
}
