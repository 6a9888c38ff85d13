/*
 * Dutch display text for the shared labels, chosen for Dutch locales. This table has no Status
 * row, so a lookup of Status goes to the parent, the base bundle, and returns its English word.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_nl extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Copy.verb and Copy.noun both map to Kopiëren, and Measure and Measurement both map to
	 * Meting. Each pair stays as separate keys to match the lookups made against the base bundle.
	 */
	static final Object[][] contents = {
		{ "OK", "OK" },
		{ "Cancel", "Annuleren" },
		{ "Warning", "Waarschuwing" },
		{ "Apply", "Toepassen" },
		{ "Accept", "Accepteren" },
		{ "Done", "Voltooid" },
		{ "Error", "Fout" },
		{ "Exit", "Afsluiten" },
		{ "Information", "Informatie" },
		{ "Print", "Afdrukken" },
		{ "None", "Geen" },
		{ "Save", "Opslaan" },
		{ "Test Print", "Testafdruk" },
		{ "Import", "Importeren" },
		{ "Input", "Invoer" },
		{ "Output", "Uitvoer" },
		{ "Add", "Toevoegen" },
		{ "Remove", "Verwijderen" },
		{ "Save As", "Opslaan als" },
		{ "Yes", "Ja" },
		{ "No", "Nee" },
		{ "Name", "Naam" },
		{ "Unknown", "Onbekend" },
		{ "Continue", "Doorgaan" },
		{ "Default", "Standaard" },
		{ "Measure", "Meting" },
		{ "View", "Weergave" },
		{ "Copy.verb", "Kopiëren" },
		{ "Copy.noun", "Kopiëren" },
		{ "New", "Nieuw" },
		{ "Modify", "Aanpassen" },
		{ "Measurement", "Meting" },
		{ "Strip", "Strip" },
		{ "Choose Device", "Apparaat kiezen" },
		{ "Modem Port", "Modempoort" },
		{ "Printer Port", "Printerpoort" },
		{ "Page Type", "Paginatype" },
		{ "Paper Size", "Papierformaat" },
		{ "Input Tray", "Invoerlade" },
		{"Cyan", "cyaan" },
		{"Magenta", "magenta" },
		{"Yellow", "geel" },
		{"Black", "zwart" }
		};
}
