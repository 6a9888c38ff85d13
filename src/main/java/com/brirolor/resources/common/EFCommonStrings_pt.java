/*
 * Portuguese display text for the shared labels, chosen for Portuguese locales. Like the German
 * and Dutch tables, it lacks a Status row, so that key resolves through the parent chain to the
 * base bundle's English text.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_pt extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Here Copy.verb and Copy.noun map to different words, Copiar and Copia, which is the case the
	 * two separate keys allow for. Magenta is lowercase while the other colour names here are
	 * capitalized.
	 */
	static final Object[][] contents = {
		{ "OK", "OK" },
		{ "Cancel", "Cancelar" },
		{ "Warning", "Advertência" },
		{ "Apply", "Aplicar" },
		{ "Accept", "Aceitar" },
		{ "Done", "Feito" },
		{ "Error", "Erro" },
		{ "Exit", "Sair" },
		{ "Information", "Informações" },
		{ "Print", "Imprimir" },
		{ "None", "Nenhum" },
		{ "Save", "Salvar" },
		{ "Test Print", "Teste Impressão" },
		{ "Import", "Importar" },
		{ "Input", "Entrada" },
		{ "Output", "Saída" },
		{ "Add", "Adicionar" },
		{ "Remove", "Remover" },
		{ "Save As", "Salvar como" },
		{ "Yes", "Sim" },
		{ "No", "Não" },
		{ "Name", "Nome" },
		{ "Unknown", "Desconhecido" },
		{ "Continue", "Continuar" },
		{ "Default", "Padrão" },
		{ "Measure", "Medida" },
		{ "View", "Ver" },
		{ "Copy.verb", "Copiar" },
		{ "Copy.noun", "Copia" },
		{ "New", "Novo" },
		{ "Modify", "Modificar" },
		{ "Measurement", "Medida" },
		{ "Strip", "Faixa" },
		{ "Choose Device", "Selecionar dispositivo" },
		{ "Modem Port", "Porta do modem" },
		{ "Printer Port", "Porta da impressora" },
		{ "Page Type", "Tipo de página" },
		{ "Paper Size", "Tamanho do papel" },
		{ "Input Tray", "Bandeja de entrada" },
		{"Cyan", "Ciano" },
		{"Magenta", "magenta" },
		{"Yellow", "Amarela" },
		{"Black", "Preta" }
		};
}
