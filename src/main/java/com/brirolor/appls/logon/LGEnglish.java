/*
 * Fills row 0 of the inherited string table with English logon texts; index 8 is a pattern whose
 * {0} takes the server name.
 */
package com.brirolor.appls.logon;

public class LGEnglish extends LGString
{
	public LGEnglish() {
		m_tStrings[0][0] = "Login and Password for ";
		m_tStrings[0][1] = "Login";
		m_tStrings[0][2] = "Password";
		m_tStrings[0][3] = "Administrator";
		m_tStrings[0][4] = "Operator";
		m_tStrings[0][5] = "Guest";
		m_tStrings[0][6] = "Logout";
		m_tStrings[0][7] = "The password you entered is invalid. Try again.";
		m_tStrings[0][8] = "Connecting to {0}...";
	}
}
