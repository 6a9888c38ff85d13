/*
 * Fills the string table inherited from SHString with Brazilian Portuguese text, grouped by row:
 * the application name, about and connection messages, legal notices, then server-status labels.
 * Several strings carry numbered placeholders such as {0} and {1}.
 */
package com.brirolor.appls.shellapp;

public class SHBrPortuguese extends SHString 
{

	/**
	 Brazilian Portuguese
	*/

	public SHBrPortuguese()
	{
		// The implicit super() call runs first, so the table must already hold at least four rows,
		// with nine slots in row 1, or these writes throw.
		m_tStrings[0][0] = "ColorWise Pro Tools";

		// Shares the same string as row 0, so editing the name above updates both.
		m_tStrings[1][0] = m_tStrings[0][0];	// Application's name
		m_tStrings[1][1]	= "Sobre";
		m_tStrings[1][2]	= "Copyright (c) 2004";	
		m_tStrings[1][3]	= "Todos os direitos reservados.";	
		m_tStrings[1][4]	= "O servi\u00E7o ";
		// Same message as the next line, plus a {1} slot for who holds the service.
		m_tStrings[1][5]	= "O servi\u00E7o {0} est\u00E1 sendo usado atualmente por \"{1}\".";
		m_tStrings[1][6]	= "O servi\u00E7o {0} est\u00E1 sendo usado atualmente.";
		// Embedded \n breaks split this message into three lines.
		m_tStrings[1][7]	= "O servidor {0} n\u00E3o pode responder \u00E0 solicita\u00E7\u00E3o do ColorWise Pro Tools.\nEle pode estar desativado ou ocupado processando uma tarefa.\nVoc\u00EA perder\u00E1 todas as informa\u00E7\u00F5es n\u00E3o salvas nessa sess\u00E3o. Continuar?";
		m_tStrings[1][8]	= "Necess\u00E1rio para atualizar ";

		m_tStrings[2][0]	= " ";
		m_tStrings[2][1] 	= "Copyright \u00A9 2004\nNorthwind Print Systems Ltd.\nTodos os direitos reservados.";	
		m_tStrings[2][2]	= "U.S. Patent # {0}";	
		m_tStrings[2][3]	= "Aviso: Este programa de computador \u00E9 protegido por lei de copyright e tratados internacionais. A reprodu\u00E7\u00E3o ou distribui\u00E7\u00E3o n\u00E3o autorizada deste programa, ou de qualquer parte dele, resultar\u00E1 em severas puni\u00E7\u00F5es civis e criminais, e os infratores ser\u00E3o punidos sob a m\u00E1xima extens\u00E3o poss\u00EDvel dentro da lei.";	

		m_tStrings[3][0]	= "Servidor";
		m_tStrings[3][1]	= "Status";
		m_tStrings[3][2]	= "Status do servidor";	
		m_tStrings[3][3]	= "Um servidor que n\u00E3o est\u00E1 respondendo pode estar inoperacional ou processando uma tarefa.";	
		m_tStrings[3][4]	= "Terminar";
		m_tStrings[3][5]	= "N\u00E3o respondendo";
		m_tStrings[3][6]	= "A conex\u00E3o com o {0} foi perdida.";
	}
}
