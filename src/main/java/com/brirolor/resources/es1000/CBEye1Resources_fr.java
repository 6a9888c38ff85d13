/*
 * Provides French text for the spectrometer dialogs under the base bundle's keys, and repeats its
 * two dialog sizes. ResourceBundle.getBundle chooses this class for French locales. A key it lacks
 * is looked up next in the parent CBEye1Resources, so the English text appears for that key.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_fr extends ListResourceBundle {
	/**
	 * Each row pairs a lookup key with its French value. MsgDuringMeas.abbr carries a {0}
	 * placeholder that the caller fills in. Values must be non-null, since ListResourceBundle
	 * throws NullPointerException on a null key or value when it loads the table.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Statut du spectromètre" }, 
			{ "Type", "Type" },
			{ "Filter", "Filtre" }, 
			{ "Serial Number", "Numéro de série" },
			{ "Firmware Version", "Version du micrologiciel" },
			{ "Lamp Usage", "Utilisation de la lampe" }, 
			{ "Calibration", "Calibrage" },
			{ "ShowInternalError.abbr", "Afficher la dernière erreur interne du spectromètre" },
			{ "Errors and Warnings", "Erreurs et avertissements" }, 
			{ "Device", "Périphérique" },
			{ "Enabled Software", "Logiciel activé" }, 
			{ "Update from Internet", "Mettre à jour depuis Internet" },
			// Detail Messages
			{ "Eye1NotFound.abbr", "EFI Spectrometer ES-1000 introuvable !"},
			{ "CalibPrompt.abbr", "Placez l'ES-1000 sur son support de calibrage et cliquez sur OK."},
			{ "Calibration failed!", "Echec du calibrage !" },
			{ "ErrorReport.abbr", "Le spectromètre a signalé une erreur !" },
			{ "No error to report", "Aucune erreur à signaler"},
			{ "MeasOptionDlg.title", "Options de mesure." },
			{ "MeasDialog.title", "Mesures de l'EFI Spectrometer ES-1000" },
			{ "MsgDuringMeas.abbr", "Positionnez l'instrument au-dessus de {0}\n \n"
					+ "Maintenez le bouton enfoncé\n"
					+ "Attendez le signal sonore et commencez lentement à mesurer la bande" },
			{ "MeasError.abbr","*** Lecture incorrecte ***\n \nPlease try again or click \"Annuler\"\n " },
			{ "CancelConfirm.abbr", "Etes-vous sûr(e) de vouloir annuler ? Les données seront perdues !" },
		    { "Choose Instrument", "Choisissez l'instrument" },
		    { "Auto", "Auto" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * Read a single time to populate the bundle's internal map. Changing the rows after that first
	 * lookup has no visible effect.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
