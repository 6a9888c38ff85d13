/*
 * Fills row 0 of the inherited string table with Brazilian Portuguese logon texts; index 8 is a
 * pattern whose {0} placeholder takes the server name.
 */
package com.brirolor.appls.logon;

public class LGBrPortuguese extends LGString
{
	public LGBrPortuguese() {

		m_tStrings[0][0] = "Iniciar sessão e Senha para ";
		m_tStrings[0][1] = "Iniciar sessão";
		m_tStrings[0][2] = "Senha";
		m_tStrings[0][3] = "Administrador"; //Administrator
		m_tStrings[0][4] = "Operador";
		m_tStrings[0][5] = "Convidado";
		m_tStrings[0][6] = "Terminar sessão";
		m_tStrings[0][7] = "O login falhou.";
		m_tStrings[0][8] = "Conectando a {0}...";

	}
	

}
