/*
 * Gives German text for the spectrometer dialogs under the base bundle's keys, with the same two
 * dialog sizes. ResourceBundle.getBundle picks it for German locales. For any key absent here,
 * getBundle falls back to the parent CBEye1Resources, so that entry still shows, in English.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_de extends ListResourceBundle {
	/**
	 * MsgDuringMeas.abbr keeps the {0} slot for text the caller supplies, so an edited translation
	 * must retain it. The Dimension rows repeat the base values. getObject returns the same
	 * instance on every call, so a caller that resizes one alters it for all later lookups.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Status des Spectrometer" }, 
			{ "Type", "Typ" },
			{ "Filter", "Filter" }, 
			{ "Serial Number", "Seriennummer" },
			{ "Firmware Version", "Firmware-Version" },
			{ "Lamp Usage", "Nutzungsdauer der Leuchte" }, 
			{ "Calibration", "Kalibrierung" },
			{ "ShowInternalError.abbr", "Letzten internen Fehler des Spectrometer anzeigen" },
			{ "Errors and Warnings", "Fehler und Warnungen" }, 
			{ "Device", "Gerät" },
			{ "Enabled Software", "Aktivierte Software" }, 
			{ "Update from Internet", "Update aus Internet" },
			{ "Eye1NotFound.abbr", "Das EFI Spectrometer ES-1000 wurde nicht gefunden!"},
			{ "CalibPrompt.abbr", "Legen Sie das ES-1000 in seiner Dockstation ab und klicken Sie auf \"OK\"." },
			{ "Calibration failed!", "Die Kalibrierung schlug fehl!" },
			{ "ErrorReport.abbr", "Das Spectrometer meldet einen Fehler!" },
			{ "No error to report", "Es gibt keine Fehler zu berichten."},
			{ "MeasOptionDlg.title", "Messoptionen" },
			{ "MeasDialog.title", "EFI Spectrometer ES-1000 Messwerte" },
			{ "MsgDuringMeas.abbr", "Platzieren Sie das Instrument auf dem {0}.\n \n"
					+ "Halten Sie die Taste gedrückt,\n"
					+ "bis das Signal ertönt, und messen Sie langsam den Farbstreifen." },
			{ "MeasError.abbr","*** Lesefehler ***\n \nWiederholen Sie den Versuch oder klicken Sie auf \"Abbrechen\"\n " },
			{ "CancelConfirm.abbr", "Wollen Sie den Vorgang wirklich abbrechen? Die Daten gehen dabei verloren!" },

		    { "Choose Instrument", "Instrument wählen" },
		    { "Auto", "Automatisch" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * Returns the shared array itself. ListResourceBundle copies its rows into a lookup map on
	 * first use and consults only that map afterwards.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
