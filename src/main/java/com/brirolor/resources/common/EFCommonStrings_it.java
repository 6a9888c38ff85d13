/*
 * Italian display text for the shared labels, chosen for Italian locales. It covers every key of
 * the base bundle, so each lookup is answered from this class without reaching the parent.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_it extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Input and Output keep the English words as their Italian values, and Copy.verb and Copy.noun
	 * share Copia. Test Print maps to a longer phrase, Stampa di prova, than in most other tables,
	 * which matters wherever the label has fixed room.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "OK" },
		{ "Cancel", "Annulla" },
		{ "Warning", "Avvertenza" },
		{ "Apply", "Applica" },
		{ "Accept", "Accetta" },
		{ "Done", "Fatto" },
		{ "Error", "Errore" },
		{ "Exit", "Esci" },
		{ "Information", "Informazioni" },
		{ "Print", "Stampa" },
		{ "None", "Nessuno" },
		{ "Save", "Salva" },
		{ "Test Print", "Stampa di prova" },
		{ "Import", "Importa" },
		{ "Input", "Input" },
		{ "Output", "Output" },
		{ "Add", "Aggiungi" },
		{ "Remove", "Rimuovi" },
		{ "Save As", "Salva con nome" },
		{ "Yes", "Sì" },
		{ "No", "No" },
		{ "Name", "Nome" },
		{ "Unknown", "Sconosciuto" },
		{ "Continue", "Continua" },
		{ "Default", "Predefinito" },
		{ "Measure", "Misura" },
		{ "View", "Visualizza" },
		{ "Copy.verb", "Copia" },
		{ "Copy.noun", "Copia" },
		{ "New", "Nuovo" },
		{ "Modify", "Modifica" },
		{ "Measurement", "Misurazione" },
		{ "Strip", "Striscia" },
		{ "Status", "Stato" },
		{ "Choose Device", "Seleziona periferica" },
		{ "Modem Port", "Porta modem" },
		{ "Printer Port", "Porta stampante" },
		{ "Page Type", "Tipo pagina" },
		{ "Paper Size", "Formato carta" },
		{ "Input Tray", "Cassetto di alimentazione" },
		{"Cyan", "cyan" },
		{"Magenta", "magenta" },
		{"Yellow", "giallo" },
		{"Black", "nero" }
		};
}
