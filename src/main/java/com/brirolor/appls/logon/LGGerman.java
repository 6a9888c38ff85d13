/*
 * Fills row 0 of the inherited string table with German logon texts; index 8 is a pattern whose
 * {0} placeholder takes the server name.
 */
package com.brirolor.appls.logon;

public class LGGerman extends LGString
{
	public LGGerman() {
		m_tStrings[0][0] = "Anmeldung und Kennwort f\u00fcr ";
		m_tStrings[0][1] = "Anmelden";
		m_tStrings[0][2] = "Kennwort";
		m_tStrings[0][3] = "Administrator";
		m_tStrings[0][4] = "Operator";
		m_tStrings[0][5] = "Gast";
		m_tStrings[0][6] = "Abmelden";
		m_tStrings[0][7] = "Das Kennwort ist ung\u00fcltig. Wiederholen Sie den Versuch.";
		m_tStrings[0][8] = "Verbinden mit {0}...";
	}
}
