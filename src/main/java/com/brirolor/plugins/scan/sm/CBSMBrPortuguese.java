/*
 * Fills the inherited string table m_tStrings with Brazilian Portuguese text. Row 0 holds dialog
 * labels, prompts and status messages, and row 1 holds error and warning messages. Other classes
 * read these entries only by position, so each text must stay at the index it has here. Entries
 * assigned here replace whatever the CBSMString constructor left in those slots.
 */
package com.brirolor.plugins.scan.sm;

/** Brazilian Portuguese strings for the scanner plugin.
 */
public class CBSMBrPortuguese extends CBSMString
{
	/** Fills the string tables of CBSMString with the Portuguese strings.
	 */
	public CBSMBrPortuguese()
	{
		m_tStrings[0][0] = "Medi\u00e7\u00f5es do EFI Spectrometer";
		m_tStrings[0][1] = "Iniciar...";
		m_tStrings[0][2] = "Porta";
		m_tStrings[0][3] = "Porta de impressora";
		m_tStrings[0][4] = "Porta de modem";
		// Entries 5 to 8 keep the serial port names as they are rather than translating them.
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9]  = "Aceitar";
		m_tStrings[0][10] = "Status";
		m_tStrings[0][11] = "Conectando para o EFI Spectrometer...";
		m_tStrings[0][12] = "Digitaliza\u00e7\u00e3o completada";
		m_tStrings[0][13] = "Faixa A";
		m_tStrings[0][14] = "Faixa B";
		m_tStrings[0][15] = "Faixa C";
		m_tStrings[0][16] = "Faixa D";
		m_tStrings[0][17] = "Faixa E";
		m_tStrings[0][18] = "Faixa F";
		m_tStrings[0][19] = "Faixa G";
		m_tStrings[0][20] = "Faixa H";
		m_tStrings[0][21] = "Retorno de audio";
		m_tStrings[0][22] = "Cliques por nuances";
		m_tStrings[0][23] = "Op\u00e7\u00f5es de medi\u00e7\u00e3o";
		m_tStrings[0][24] = "Ajuda";
		// Line breaks inside the string are written as \n, so a multi-line message box can show
		// one possible cause per line.
		m_tStrings[0][25] = "Causas poss\u00edveis para medi\u00e7\u00f5es inv\u00e1lidas:\n- Abertura do EFI Spectrometer n\u00e3o est\u00e1 centralizada na nuance.\n- Abertura do EFI Spectrometer n\u00e3o est\u00e1 plana na nuance.\n- Nuance incorreta est\u00e1 sendo medida.\n- P\u00e1gina de nuances incorreta est\u00e1 sendo medida.\n- P\u00e1gina de nuances n\u00e3o est\u00e1 em uma superc\u00edcie firme e plana.\n- Fundo sendo mostrado atrav\u00e9s da p\u00e1gina de nuances.\n  Adicione folhas em branco atr\u00e1s da p\u00e1gina de nuances.\n- Qualidade de impress\u00e3o da p\u00e1gina de nuances \u00e9 muito baixa.";
		m_tStrings[0][26] = "As medi\u00e7\u00f5es atuais ser\u00e3o perdidas.\nVoc\u00ea ainda deseja cancelar?";
		m_tStrings[0][27] = "Aguardando: \nAceitar ou Cancelar";
		m_tStrings[0][28] = "Efetue medi\u00e7\u00e3o...\n";
		m_tStrings[0][29] = ", Nuance";
		m_tStrings[0][30] = "Todas as medi\u00e7\u00f5es foram\nprocessadas com \u00eaxito...";
		m_tStrings[0][31] = "AUTO";

		// Row 1 entry 12 is set before entry 0. The order of these assignments does not matter
		// because each one writes its own slot.
		m_tStrings[1][12] = "Todas as nuances foram medidas.\nTodas as medi\u00e7\u00f5es foram processadas.\n\n                     ERRO!\nAlgumas medi\u00e7\u00f5es est\u00e3o fora do intervalo.\nVoc\u00ea pode:\n-   Inserir novamente as nuances n\u00e3o verificadas ou\n-   Cancelar esta sess\u00e3o.";
		m_tStrings[1][0] = "O processo de medi\u00e7\u00e3o falhou.";
		m_tStrings[1][1] = "A inicializa\u00e7\u00e3o da porta serial falhou.";
		m_tStrings[1][2] = "O dispositivo informa falha na bateria.";
		m_tStrings[1][3] = "Dados inv\u00e1lidos do exemplo.";
		m_tStrings[1][4] = "Nenhuma resposta do dispositivo.";
		m_tStrings[1][5] = "Erro de caracteres ilegais informado pelo dispositivo.";
		m_tStrings[1][6] = "Aguarde um minuto";
		m_tStrings[1][7] = "Problema lendo do dispositivo - N\u00famero incorreto";
		m_tStrings[1][8] = "Problema lendo do dispositivo - Erro de soma de verifica\u00e7\u00e3o";
		m_tStrings[1][9] = "O dispositivo nunca foi calibrado";
		m_tStrings[1][10] = "O dispositivo cont\u00e9m dados de calibragem inv\u00e1lidos";
		m_tStrings[1][11] = "Medi\u00e7\u00e3o inv\u00e1lida!\nEfetua novamente a medi\u00e7\u00e3o desta nuance";
		// CBSM.checkBattery uses error index 13 when the battery status is -1 (low) and index 2
		// when it is -2 (dead), which matches these two texts.
		m_tStrings[1][13] = "Aviso: O instrumento reporta bateria fraca";
	}
}
