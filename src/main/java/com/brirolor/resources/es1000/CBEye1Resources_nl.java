/*
 * Gives Dutch text for the spectrometer dialogs, keyed like the base bundle, together with the
 * same two dialog sizes. ResourceBundle.getBundle uses it for Dutch locales. For any key not
 * listed, the lookup continues in the parent CBEye1Resources.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_nl extends ListResourceBundle {
	/**
	 * Rows are {key, value}. The string values go through getString, and the Dimension rows
	 * through getObject. Every getObject call returns the same Dimension instance, so callers
	 * should not modify it. The {0} in MsgDuringMeas.abbr must stay for the caller's argument.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Status van spectrometer" }, 
			{ "Type", "Type" },
			{ "Filter", "Filter" }, 
			{ "Serial Number", "Serienummer" },
			{ "Firmware Version", "Firmware-versie" },
			{ "Lamp Usage", "Lampverbruik" }, 
			{ "Calibration", "Kalibratie" },
			{ "ShowInternalError.abbr", "Laatste interne fout van spectrometer weergeven" },
			{ "Errors and Warnings", "Fouten en waarschuwingen" }, 
			{ "Device", "Apparaat" },
			{ "Enabled Software", "Actieve software" }, 
			{ "Update from Internet", "Bijwerken vanaf internet" },
			{ "Eye1NotFound.abbr", "Kan EFI-spectrometer ES-1000 niet vinden!"},
			{ "CalibPrompt.abbr", "Plaats ES-1000 in de kalibratiehouder en klik op OK."},
			{ "Calibration failed!", "Kalibratie mislukt!" },
			{ "ErrorReport.abbr", "Spectrometer geeft een fout terug!" },
			{ "No error to report", "Geen foutmelding"},
			{ "MeasOptionDlg.title", "Meetopties" },
			{ "MeasDialog.title", "Metingen van EFI Spectrometer ES-1000" },
			{ "MsgDuringMeas.abbr", "Plaats instrument boven {0}.\n \n"
					+ "Houd de knop ingedrukt.\n"
					+ "Wacht op signaal en scan de strip langzaam." },
			{ "MeasError.abbr","*** Leesfout ***\n \nProbeer het nog een keer of klik op \"Annuleren\"\n " },
			{ "CancelConfirm.abbr", "Weet u zeker dat u wilt annuleren? De gegevens zullen verloren gaan!" },

		    { "Choose Instrument", "Instrument kiezen" },
		    { "Auto", "Auto" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * Supplies the rows once, when ListResourceBundle first builds its lookup map.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
