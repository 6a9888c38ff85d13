/*
 * Fills the inherited m_tStrings table with Brazilian Portuguese texts for the colour-setup
 * screens, using only assignments in the constructor. Row 0 holds two image resource paths, row 1
 * a title, and row 2 entries 0 through 39 with labels, choices and messages.
 */
package com.brirolor.plugins.uiservice.glbset;

public class GLBrPortuguese extends GLString
{
	public GLBrPortuguese()
	{
		// Columns 0 and 1 of row 0 are a pair of image paths within the same images folder.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg";	 	 	 	 	
		// The title in row 1 and entry 0 of row 2 stay in English.
		m_tStrings[1][0] = "Color Setup";

		m_tStrings[2][0] = "Color Setup";
		// Row 2 is read by position, so inserting or reordering an entry here would shift every
		// later label.
		m_tStrings[2][1] = "Perfil de origem RGB";
		m_tStrings[2][2] = "Perfil de simulação CMYK";
		m_tStrings[2][3] = "Perfil de saída";
		m_tStrings[2][4] = "Estilo de conversão"; 
		m_tStrings[2][5] = "Separação RGB";				   	
		m_tStrings[2][6] = "Texto e gráficos em preto puro"; 
		m_tStrings[2][7] = "Sobreimpressão de preto"; 
		m_tStrings[2][8] = "Tabela de índice"; 
		m_tStrings[2][9] = "Perfil Hi-Fi";
		m_tStrings[2][10] = "Usar perfil";
		m_tStrings[2][11] = "Controle GCR";
		m_tStrings[2][12] = "Opções de impressão Web";
		m_tStrings[2][13] = "RGB";				   	
		m_tStrings[2][14] = "CMYK";
		m_tStrings[2][15] = "Cores exatas";
		m_tStrings[2][16] = "Preto";
		m_tStrings[2][17] = "Índice";
		m_tStrings[2][18] = "Hi-Fi";
		m_tStrings[2][19] = "Simulação";
		m_tStrings[2][20] = "Saída";
		m_tStrings[2][21] = "Completo"; 
		m_tStrings[2][22] = "Rápido";
		m_tStrings[2][23] = "Usar perfil especificado";
		m_tStrings[2][24] = "Seleção automática do perfil";
		m_tStrings[2][25] = "Perfil de saída";
		m_tStrings[2][26] = "Perfil de simulação";
		m_tStrings[2][27] = "Definir tabela";
		m_tStrings[2][28] = "Configuração...";
		m_tStrings[2][29] = "Padrão de fábrica";
		m_tStrings[2][30] = "Outros formatos"; 
		m_tStrings[2][31] = "EPS";
		m_tStrings[2][32] = "Estas opções serão usadas como padrão para esta impressora.";

		
		// Blank lines between groups do not change numbering; 33 through 39 continue the same row
		// 2.
		m_tStrings[2][33] = "Método de simulação de CMYK";			 
		m_tStrings[2][34] = "NENHUM";
		
		m_tStrings[2][35] = "Correspondência de cores exatas";
		m_tStrings[2][36] = "As configurações atuais foram aplicadas.";	  
		
		m_tStrings[2][37] = "Simulação do papel";
		m_tStrings[2][38] = "Perfil de impressão";
		m_tStrings[2][39] = "Perfil de prova";
	}
}
