package com.brirolor.plugins.uiservice.clredit;

/**
 * @brief This class holds string resources that are used by the UI.
 *
 */
public class CEBrPortuguese extends CEString
{
	public CEBrPortuguese()
	{
		// Row 0 holds image resource paths, not text; CEColorEditorPISpec loads them as icons
		// through getImage(0, 0) and getImage(0, 1), so they stay the same in every language.
		m_tStrings[0][0]   = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg"; /* Image for the scale control [no translation] */
		m_tStrings[0][1]   = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg"; // Image for the Customize control [no translation]
		// The plugin title stays in English here; CEColorEditorPISpec reads row 1 slot 0 as the
		// plugin's display name.
		m_tStrings[1][0]  = "Color Editor";
		// CEColorTable reads row 2 by fixed slot: 0 red, 1 green, 9 blue, 2 to 5 cyan, magenta,
		// yellow, black, 6 white, 7 orange, 8 pink. Moving an entry changes which colorant name
		// the UI shows.
		m_tStrings[2][0]			= "Vermelho";
		m_tStrings[2][1]			= "Verde";
		// Blue is in slot 9, not 3, and getRGBColorStr returns locString[9] for index 3, so the
		// two must change together.
		m_tStrings[2][9]			= "Azul";
		m_tStrings[2][2]			= "Ciano";
		m_tStrings[2][3]			= "Magenta";
		m_tStrings[2][4]			= "Amarelo";
		m_tStrings[2][5]			= "Preto";
		m_tStrings[2][6]			= "Branco";
		m_tStrings[2][7]			= "Laranja";
		m_tStrings[2][8]			= "Rosa";
		m_tStrings[3][0]			= "Escala";
		m_tStrings[3][1]			= "Densidade da sa\u00edda"; // label for the output density field
		m_tStrings[3][2]			= "Erro... Valor de entrada inv\u00e1lido.";  // error message
		m_tStrings[3][3]			= "Erro... Valor de sa\u00edda inv\u00e1lido."; // error message
		m_tStrings[3][4]			= "Erro... Valor Dmax inv\u00e1lido.";  // error message
		// {0} and {1} are placeholders that are filled in with the lower and upper bound, so every
		// translation must keep both.
		m_tStrings[3][5]			= "Erro... Valor de entrada deve estar entre {0} e {1}."; // error message
		m_tStrings[3][6]			= "Erro... Valor de sa\u00edda deve estar entre {0} e {1}."; // error message
		m_tStrings[3][7]			= "Erro... Valor Dmax deve estar entre {0} e {1}."; // error message
		m_tStrings[3][8]			= " e ";

		m_tStrings[4][0]  = "Personalizar";
		m_tStrings[4][1]	= "% de densidade";
		m_tStrings[4][2]	= "Medidas";
		m_tStrings[4][3]	= "Destino";
		m_tStrings[4][4]	= "Plotar com base em";
		m_tStrings[4][5]	= "Conjunto de calibragem:";
		m_tStrings[4][6]	= "Perfil de destino:";

		m_tStrings[5][0]			= "Salvar as altera\u00e7\u00f5es?";  // save question
		// {0} is a placeholder filled in when the message is shown, so the translation must keep
		// it.
		m_tStrings[5][1]			= "O alvo atual foi modificado por {0}.";
		m_tStrings[5][2]			= "O perfil atual foi modificado por {0}. Salve suas altera\u00e7\u00f5es com um nome de perfil diferente.";
		m_tStrings[6][0]			= "Am\u00e9rica do Norte";
		m_tStrings[6][1]			= "Europa";
		m_tStrings[6][2]		= "Ganho a 50 %";
		m_tStrings[6][3]		= "Ganho a 40 %";
		m_tStrings[6][4]		= "Ganho a 80 %";
		// The trailing space in this label and the next one is part of the string; text placed
		// after the label relies on it.
		m_tStrings[6][5]		= "M\u00c1X ";
		m_tStrings[6][6]		= "M\u00cdN ";

		m_tStrings[6][7]		= "Ganho de ponto alvo:";
		m_tStrings[6][8]		= "Ganho de ponto medido:";
		m_tStrings[7][0]			= "A\u00e7\u00f5es";
		m_tStrings[7][1]			= "Excluir";
		m_tStrings[8][0]             = "Curvas"; 
		m_tStrings[8][1]             = "Color Editor";
		m_tStrings[8][2]             = "Medidas vs. Destino";
		m_tStrings[9][0]           = "Selecionar";

		m_tStrings[10][0]				= "P\u00e1gina de compara\u00e7\u00e3o";
		m_tStrings[10][1]				= "P\u00e1gina de imagem exemplo (CALIB.PS em Fila de espera)";
		m_tStrings[10][2]				= "Tamanho do papel";
		m_tStrings[10][3]				= "Bandeja de entrada";
		m_tStrings[10][4]				= "Orienta\u00e7\u00e3o";
		m_tStrings[10][5]				= "P\u00e1gina de imagem exemplo";
		m_tStrings[10][6]				= "(CALIB.PS descarregado pelo usu\u00e1rio na Fila em Aguardo)";

		m_tStrings[10][7]				= "Usar Perfil de sa\u00edda:";  // label for a profile combobox.
		m_tStrings[10][8]				= "Os dados importados foram lidos com sucesso.";
		m_tStrings[11][0]				= "Curva de importa\u00e7\u00e3o";

		m_tStrings[12][0]			= "Isto remover\u00e1 todos os pontos atuais.";

		m_tStrings[12][1]			= "D-Max";  // dot gain name
		m_tStrings[12][2]			= "Brilho";  // dot gain name
		m_tStrings[12][3]			= "Medida";  // dot gain name
		m_tStrings[12][4]			= "Destino";  // dot gain name

		m_tStrings[13][0]	= "Mestre";
		m_tStrings[13][1]			= "Reverter para mestre";
		m_tStrings[13][2]	= "Somente para este Modo de edi\u00e7\u00e3o com este V\u00ednculo de perfil";
		m_tStrings[13][3]	= "Para todos os Modos de edi\u00e7\u00e3o e todos os V\u00ednculos de perfil";
		m_tStrings[13][4]			= "Vincular com";
		m_tStrings[13][5]			= "Modo de edi\u00e7\u00e3o";
		
		// The embedded \n splits this warning across two lines in the message box.
		m_tStrings[13][6]			= "Isto redefinir\u00e1 e salvar\u00e1 todas as curvas personalizadas para este perfil de simula\u00e7\u00e3o.\nN\u00e3o \u00e9 poss\u00edvel reverter esta a\u00e7\u00e3o.";
		m_tStrings[13][7]			= "Nota: As modifica\u00e7\u00f5es no modo Mestre n\u00e3o afetam as modifica\u00e7\u00f5es vinculadas existentes.";

		// AutoGray strings
		m_tStrings[14][0]	= "Coloque a faixa de escala de cinzas voltada para baixo de modo a ficar centralizada entre os indicadores de tamanho do papel no canto superior esquerdo do vidro da copiadora. Depois, coloque a p\u00e1gina AutoGray voltada para baixo sobre a faixa de escala de cinzas e clique em Continuar.";
		m_tStrings[14][1]					= "Medi\u00e7\u00e3o";
		m_tStrings[14][2]	= "AutoGray conclu\u00edda"; // message box title string
		m_tStrings[14][3]	= "Foram adicionados pontos de edi\u00e7\u00e3o da AutoGray."; // message box msg string
		m_tStrings[14][4]	= "Erro n\u00e3o recuper\u00e1vel"; // message box title string
		// Slots 6 and 7 of row 14 still hold placeholder text, so whatever shows them displays it
		// unchanged.
		m_tStrings[14][6]	= "[ATTN: Actual string required here]";
		m_tStrings[14][5]	= "Erro recuper\u00e1vel"; // message box title string
		m_tStrings[14][7]	= "[ATTN: Actual string required here]";
		m_tStrings[14][8]	= " Pontos do usu\u00e1rio"; // user points radio button string
		m_tStrings[14][9]	= "Este perfil cont\u00e9m pontos de edi\u00e7\u00e3o definidos pelo usu\u00e1rio."; // user points tab string 1
		// The embedded \n sets where this message wraps on the tab.
		m_tStrings[14][10]	= "Se continuar com a AutoGray, todos os pontos de\nedi\u00e7\u00e3o atuais s\u00e3o removidos."; // user points tab string 2
		m_tStrings[14][11]	= " Pontos da AutoGray"; // AutoGray points radio button string
		m_tStrings[14][12]	= "Este perfil j\u00e1 cont\u00e9m pontos de edi\u00e7\u00e3o da AutoGray."; // AutoGray points tab string 1
		m_tStrings[14][13]	= "Clique em \"Refinar\" para ajustar o equil\u00edbrio de cinzas baseado nos pontos de edi\u00e7\u00e3o atuais."; // AutoGray points tab string 2
		m_tStrings[14][14]	= "Clique em \"Novos\" para ajustar o equil\u00edbrio de cinzas baseado em pontos de edi\u00e7\u00e3o novos."; // AutoGray points tab string 3
		m_tStrings[14][15]	= "A tarefa de impress\u00e3o foi submetida"; // msg box string

		m_tStrings[15][0]	= "Coloque a p\u00e1gina AutoGray voltada para baixo no canto superior esquerdo do vidro da copiadora e clique em Continuar."; // first step of the scan
		m_tStrings[15][1]	= "Coloque a faixa de escala de cinzas voltada para baixo de modo a ficar centralizada entre os indicadores de tamanho do papel no canto superior esquerdo do vidro da copiadora. Depois, coloque a p\u00e1gina AutoGray voltada para baixo sobre a faixa de escala de cinzas e clique em Continuar."; // second step of the scan
		m_tStrings[15][2]	= "Tarefa de digitaliza\u00e7\u00e3o submetida..."; // message during scan
		m_tStrings[15][3]	= "Processando AutoGray..."; // status during process
		m_tStrings[15][4]	= "Salvando dados da AutoGray..."; // status during process
		m_tStrings[15][5]	= "Aguardando..."; // waiting status message
		m_tStrings[15][6]	= "Cancelada"; // canceled string
		m_tStrings[15][7]	= "Cancelando..."; // cancelling string
		// The trailing \n separates this message from text shown after it, such as the quit
		// question in row 15 slot 9.
		m_tStrings[15][8]	= "A AutoGray est\u00e1 criando dados da digitaliza\u00e7\u00e3o e n\u00e3o pode ser agora cancelada.\n"; // can't cancel string
		m_tStrings[15][9]	= "Deseja sair?"; // want to quit string
		m_tStrings[15][10]	= "Preparando para digitalizar...";
		m_tStrings[15][11]	= "O processo da AutoGray foi interrompido. Talvez o servidor esteja ocupado.";
		m_tStrings[15][12]	= "Coloque a faixa de escala de cinzas voltada para baixo de modo a ficar centralizada entre os indicadores de tamanho do papel no canto superior esquerdo do vidro da copiadora. Depois, coloque a p\u00e1gina AutoGray voltada para baixo sobre a faixa de escala de cinzas e clique em Continuar.";

	}

}
