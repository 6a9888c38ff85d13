/*
 * French display text for the shared labels, chosen for French locales. It has a row for each base
 * key, including Status, so nothing falls back to the English base text.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_fr extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Copy.verb and Copy.noun both give Copier here, but they stay separate keys so that callers
	 * asking for either one get a French value. As in the Spanish table, the colour names are
	 * lowercase.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "OK" },
		{ "Cancel", "Annuler" },
		{ "Warning", "Avertissement" },
		{ "Apply", "Appliquer" },
		{ "Accept", "Accepter" },
		{ "Done", "Terminé" },
		{ "Error", "Erreur" },
		{ "Exit", "Quitter" },
		{ "Information", "Informations" },
		{ "Print", "Imprimer" },
		{ "None", "Aucun" },
		{ "Save", "Enregistrer" },
		{ "Test Print", "Test impr" },
		{ "Import", "Importer" },
		{ "Input", "Entrée" },
		{ "Output", "Sortie" },
		{ "Add", "Ajouter" },
		{ "Remove", "Supprimer" },
		{ "Save As", "Enregistrer sous" },
		{ "Yes", "Oui" },
		{ "No", "Non" },
		{ "Name", "Nom" },
		{ "Unknown", "Inconnu" },
		{ "Continue", "Continuer" },
		{ "Default", "Par défaut" },
		{ "Measure", "Mesure" },
		{ "View", "Afficher" },
		{ "Copy.verb", "Copier" },
		{ "Copy.noun", "Copier" },
		{ "New", "Nouveau" },
		{ "Modify", "Modifier" },
		{ "Measurement", "Mesure" },
		{ "Strip", "Bande" },
		{ "Status", "Statut" },
		{ "Choose Device", "Choisissez un périphérique" },
		{ "Modem Port", "Port modem" },
		{ "Printer Port", "Port imprimante" },
		{ "Page Type", "Type de page" },
		{ "Paper Size", "Format papier" },
		{ "Input Tray", "Bac d'alimentation" },
		{"Cyan", "cyan" },
		{"Magenta", "magenta" },
		{"Yellow", "jaune" },
		{"Black", "noir" }
		};
}
