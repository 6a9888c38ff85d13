/*
 * Puts the European Portuguese translations into the inherited table. The layout matches the
 * English class: row 0 has the error texts by index, beginning with no-error at 0, and row 1 has
 * the send, receive and parse progress texts. Non-ASCII letters are written as Unicode escapes, so
 * the source file stays plain ASCII.
 */
package com.brirolor.harmony_bridge.netlayer;

public class NLEuPortugueseString extends NLStringResource
{

	public NLEuPortugueseString()
	{
		// Error strings.
		m_StringArray[0][0] = "Sem erros.";
		m_StringArray[0][1] = "Erro geral na rede.";
		m_StringArray[0][2] = "Palavra-passe recusada.";
		m_StringArray[0][3] = "Servidor n\u00e3o dispon\u00edvel.";
		m_StringArray[0][4] = "Impressora ocupada ou desligada. Verifique o estado e a rede, e tente novamente.";
		// This repeats slot 4 word for word, as the English table does.
		m_StringArray[0][5] = "Impressora ocupada ou desligada. Verifique o estado e a rede, e tente novamente.";
		m_StringArray[0][6] = "Vers\u00e3o incorrecta do software de camada de rede.";
		m_StringArray[0][7] = "Transac\u00e7\u00f5es canceladas pelo utilizador.";
		m_StringArray[0][8] = "J\u00e1 tem uma liga\u00e7\u00e3o aberta.";
		m_StringArray[0][9] = "A tomada da liga\u00e7\u00e3o da rede est\u00e1 danificada.";
		m_StringArray[0][10] = "O servidor ligado n\u00e3o \u00e9 um Fiery.";
		m_StringArray[0][11] = "Demasiadas identifica\u00e7\u00f5es de tomadas.";
		m_StringArray[0][12] = "Erro de atribui\u00e7\u00e3o de mem\u00f3ria";
		m_StringArray[0][13] = "Excesso de dados na transac\u00e7\u00e3o.";
		m_StringArray[0][14] = "Erro de par\u00e2metro.";
		m_StringArray[0][15] = "Erro na abertura da tomada de rede. Verifique o estado e a rede, e tente novamente.";
		m_StringArray[0][16] = "Erro de leitura na rede.";
		m_StringArray[0][17] = "Erro de escrita na rede.";
		m_StringArray[0][18] = "Servidor n\u00e3o encontrado. Verifique o estado e a rede, e tente novamente.";
		m_StringArray[0][19] = "Erro ao encerrar a tomada.";

		// Miscellaneous messages.
		m_StringArray[1][0] = "A enviar %s bytes para %s...";
		// The word order changes, but the two %s markers keep the English meaning and order: byte
		// count first, then source.
		m_StringArray[1][1] = "%s bytes recebidos de %s";
		// The trailing % is part of the text and stands for the percent value just inserted.
		m_StringArray[1][2] = "A analisar... %s% conclu\u00edda.";
	}
}
