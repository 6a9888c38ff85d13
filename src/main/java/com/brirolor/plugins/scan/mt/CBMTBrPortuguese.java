/*
 * Supplies the Brazilian Portuguese texts for the midtone measurement dialog by filling the
 * m_tStrings table inherited from CBMTString: row 0 holds the dialog labels, prompts and status
 * lines, and row 1 holds the error and retry messages.
 */
package com.brirolor.plugins.scan.mt;

/**
 * the Portuguese implementation of all string resources
 */
public class CBMTBrPortuguese extends CBMTString {
	/**
	 * Each text is written straight to its index, so the order of the assignments does not matter.
	 * Callers look texts up by index, not by their place in this constructor, which is why index
	 * 31 of row 0 and index 12 of row 1 can appear out of sequence.
	 */
	public CBMTBrPortuguese() {
		// dialog localized strings
		m_tStrings[0][0] = "Medições do EFI Densitometer ED-100";
		m_tStrings[0][1] = "Iniciar...";
		m_tStrings[0][2] = "Porta";
		m_tStrings[0][3] = "Porta de impressora";
		m_tStrings[0][4] = "Porta de modem";
		// The serial port names are device identifiers and stay untranslated.
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Aceitar";
		m_tStrings[0][10] = "Status";
		m_tStrings[0][11] = "Conectando para o EFI ED-100...";
		m_tStrings[0][12] = "Digitalização completada";
		m_tStrings[0][31] = "Faixa";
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
		m_tStrings[0][23] = "Opções de medição";
		m_tStrings[0][24] = "Ajuda";
		// The help text is joined into one entry, and its embedded line breaks split the list of
		// possible causes onto separate lines.
		m_tStrings[0][25] = "Causas possíveis para medições inválidas:\n" +
			"- Abertura do EFI ED-100 não está centralizada na nuance.\n" +
			"- Abertura do EFI ED-100 não está plana na nuance.\n" +
			"- Nuance incorreta está sendo medida.\n" +
			"- Página de nuances incorreta está sendo medida.\n" +
			"- Página de nuances não está em uma supercície firme e plana.\n" +
			"- Fundo sendo mostrado através da página de nuances.\n" +
			"  Adicione folhas em branco atrás da página de nuances.\n" +
			"- Qualidade de impressão da página de nuances é muito baixa.";
		m_tStrings[0][26] = "As medições atuais serão perdidas.\nVocê ainda deseja cancelar?";
		m_tStrings[0][27] = "Aguardando: \nAceitar ou Cancelar";
		m_tStrings[0][28] = "Efetue medição...\n";
		m_tStrings[0][29] = ", Nuance";
		m_tStrings[0][30] = "Todas as medições foram\nprocessadas com êxito...";

		// MT error strings
		m_tStrings[1][12] = "Todas as nuances foram medidas.\n" +
			"Todas as medições foram processadas.\n\n" +
			"                     ERRO!\n" +
			"Algumas medições estão fora do intervalo.\n" +
			"Você pode:\n" +
			"-   Inserir novamente as nuances não verificadas ou\n" +
			"-   Cancelar esta sessão.";
			
		m_tStrings[1][0] = "O processo de medição falhou.";
		m_tStrings[1][1] = "A inicialização da porta serial falhou.";
		m_tStrings[1][2] = "O dispositivo informa falha na bateria.";
		m_tStrings[1][3] = "Dados inválidos do exemplo.";
		m_tStrings[1][4] = "Nenhuma resposta do dispositivo.";
		m_tStrings[1][5] = "Erro de caracteres ilegais informado pelo dispositivo.";
		m_tStrings[1][6] = "Aguarde um minuto";
		m_tStrings[1][7] = "Problema lendo do dispositivo - Número incorreto";
		m_tStrings[1][8] = "Problema lendo do dispositivo - Erro de soma de verificação";
		m_tStrings[1][9] = "O dispositivo nunca foi calibrado";
		m_tStrings[1][10] = "O dispositivo contém dados de calibragem inválidos";

		// Index 11 is the short prompt to re-measure a single patch, unlike the summary at index
		// 12, which covers the whole session.
		m_tStrings[1][11] = "Medição inválida!\nEfetua novamente a medição desta nuance";
	}
}
