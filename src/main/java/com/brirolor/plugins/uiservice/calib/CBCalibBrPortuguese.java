package com.brirolor.plugins.uiservice.calib;

//***************************************************************************
// 
// NAME:     CBCalibBrPortuguese	
//
// FUNCTION:The class contains the string attributes
//    
//***************************************************************************


public class CBCalibBrPortuguese extends CBCalibString {

	/**
	 * Row index picks the string group and column the entry; the indexes must match those of the
	 * other CBCalibString language classes, because the UI looks strings up by position.
	 */
	public CBCalibBrPortuguese () 
	{
		// notebook page tab labels
		m_tStrings [0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";       // change when images updated
		m_tStrings [0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";	   // change when images updated
		
		// Notebook pages label
		m_tStrings [1][0] = "Calibrator";

		// Panel titles
		m_tStrings [2][0] = "Calibrator";
		m_tStrings [2][1] = "1. Selecione M\u00e9todo de medida";
		m_tStrings [2][2] = "2. Verifique Defini\u00e7\u00f5es de impress\u00e3o";
		m_tStrings [2][3] = "3. Gerar P\u00e1gina de medidas";
		m_tStrings [2][4] = "4. Obter Medidas";
		m_tStrings [2][5] = "5. Imprimir p\u00e1ginas (opcional)";
		m_tStrings [2][6] = "6. Ver Medidas (opcional)";

		// Status box static text
		m_tStrings [2][7] = "Medida:";
		m_tStrings [2][8] = "Pelo usu\u00e1rio:";

		// Calibration File controls
		m_tStrings [2][9]  = "M\u00e9todo:";
		m_tStrings [2][10] = "Conjunto de calibragem";
		// Column 30 was added to the calibration controls group out of sequence; its index has to
		// stay 30 so the lookup still works.
		m_tStrings [2][30] = "Modo de impress\u00e3o";
		m_tStrings [2][11] = "Do arquivo";
		m_tStrings [2][12] = "Restaurar padr\u00f5es";

		// Calibration File menu dropdown items
		m_tStrings [2][13] = "Padr\u00e3o";
		m_tStrings [2][14] = "Experiente";

		//**** Message box strings

		// Calibration completed
		m_tStrings [2][15] = "Calibragem completada com \u00eaxito.";

		// Set To Default Calibrator settings		
		m_tStrings [2][16] = "Voc\u00ea deseja restaurar a calibragem padr\u00e3o de:\n";

		// Save changes options
		m_tStrings [2][17] = "Salvar como medidas";
		m_tStrings [2][18] = "Salvar como perfil";
		m_tStrings [2][19] = "Salvar como arquivo";		
		// Completes the restore-defaults prompt in [2][16] when the reset covers every set.
		m_tStrings [2][20] = "todos os Conjuntos de calibragem.";

		// filedialog not made by choice
		m_tStrings [2][21] = "Salvar arquivo";

		// save [for job type] strings
		m_tStrings [2][22] = "Aplicar altera\u00e7\u00f5es para ";
		m_tStrings [2][23] = "Medida";
		m_tStrings [2][24] = "Destino";
		m_tStrings [2][25] = "Simula\u00e7\u00e3o";

		// New save options
		m_tStrings [2][26] = "Salvar como medida";
		m_tStrings [2][27] = "Salvar como destino";
		m_tStrings [2][28] = "Salvar como simula\u00e7\u00e3o";

		// non-default calib set text
		m_tStrings [2][29] = "Conjunto de calibragem atual";

		// string forces a choice of Yes or No or Cancel
		m_tStrings [3][0] = "Tem certeza que deseja sair sem salvar as altera\u00e7\u00f5es?";
		// Menu items
		m_tStrings [4][0] = "Do arquivo";
		m_tStrings [4][1] = "Medidas lidas com \u00eaxito!";
		
		m_tStrings [4][2] = "Digitalizar";
		m_tStrings [4][3] = "O processo de medida foi conclu\u00eddo com \u00eaxito.";
		
		m_tStrings [4][4] = "P\u00e1ginas de compara\u00e7\u00f5es";
		m_tStrings [4][5] = "Tabela de medidas";
		m_tStrings [4][6] = "Medidas vs. Destino";
		
		m_tStrings [4][7] = "Voc\u00ea selecionou um conjunto de calibragem que n\u00e3o est\u00e1 associado com nenhum perfil de sa\u00edda.";		
		
		// General Settings dialog labels		
		m_tStrings [5][0] = "Tamanho do papel";
		m_tStrings [5][1] = "Bandeja de entrada";
		m_tStrings [5][2] = "Tipo de p\u00e1gina";
		m_tStrings [5][3] = "Patches de dispers\u00e3o";

		m_tStrings [5][4] = "Op\u00e7\u00f5es de impress\u00e3o";
		m_tStrings [5][5] = "Op\u00e7\u00f5es de Medida";
		
		// Dialog button titles
		m_tStrings [6][0] = "Ver medidas";
		
		//Calibration Copy Commands
		m_tStrings [7][0] = "Copiar";
		
		// Localized Save panel options
		m_tStrings [8][0] = "Salvar como medidas locais";
		m_tStrings [8][1] = "Salvar como perfil no servidor";
		
		// Warning msg window for Calibrator Configuration incompatibility
		m_tStrings [9][0] = "Suas sele\u00e7\u00f5es atuais causaram conflitos entre os itens a seguir.";
		// The embedded newline splits the message into two lines in the warning window.
		m_tStrings [9][1] = "Para resolver automaticamente os conflitos como mostrado na tabela abaixo, clique em OK.\nPara retornar \u00e0 sele\u00e7\u00e3o anterior, clique em Cancelar.";
		
		m_tStrings [9][2] = "Item";
		m_tStrings [9][3] = "Sele\u00e7\u00e3o atual";
		m_tStrings [9][4] = "Nova sele\u00e7\u00e3o";
		m_tStrings [9][5] = "Conflito";
	}
}
