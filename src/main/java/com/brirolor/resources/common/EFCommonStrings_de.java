/*
 * German display text for the shared labels, chosen by ResourceBundle for German locales. Each row
 * here overrides the base bundle one key at a time. This table has no Status row, so a Status
 * lookup passes up the parent chain and returns the base bundle's English text.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_de extends ListResourceBundle {
	/**
	 * ListResourceBundle reads this array on its first lookup and builds its key map from it. A
	 * null key or value in the array makes that loading throw NullPointerException.
	 */
	public Object [][] getContents() { return contents; }
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "OK" },
		{ "Cancel", "Abbrechen" },
		{ "Warning", "Warnung" },
		{ "Apply", "Anwenden" },
		{ "Accept", "Übernehmen" },
		{ "Done", "Fertig" },
		{ "Error", "Fehler" },
		{ "Exit", "Beenden" },
		{ "Information", "Informationen" },
		{ "Print", "Drucken" },
		{ "None", "---" },
		{ "Save", "Speichern" },
		{ "Test Print", "Testausdruck" },
		{ "Import", "Importieren" },
		{ "Input", "Eingabe" },
		{ "Output", "Ausgabe" },
		{ "Add", "Hinzufügen" },
		{ "Remove", "Entfernen" },
		{ "Save As", "Speichern unter" },
		{ "Yes", "Ja" },
		{ "No", "Nein" },
		{ "Name", "Name" },
		{ "Unknown", "Unbekannt" },
		{ "Continue", "Fortfahren" },
		{ "Default", "Standard" },
		{ "Measure", "Messen" },
		{ "View", "Anzeigen" },
		{ "Copy.verb", "Kopie" },
		{ "Copy.noun", "Kopie" },
		{ "New", "Neu" },
		{ "Modify", "Ändern" },
		{ "Measurement", "Messung" },
		{ "Strip", "Sp." },
		{ "Choose Device", "Gerät wählen" },
		{ "Modem Port", "Modemanschluss" },
		{ "Printer Port", "Druckeranschluss" },
		{ "Page Type", "Seitentyp" },
		{ "Paper Size", "Papiergröße" },
		{ "Input Tray", "Papierzufuhr" },
		{"Cyan", "Cyan" },
		{"Magenta", "Magenta" },
		{"Yellow", "Gelb" },
		{"Black", "Schwarz" }
		};
}
