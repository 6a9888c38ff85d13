/*
 * Holds Italian text for the spectrometer dialogs, using the same keys as the base bundle, along
 * with the two shared dialog sizes. ResourceBundle.getBundle returns it for Italian locales.
 * Missing keys resolve through the parent chain to CBEye1Resources.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_it extends ListResourceBundle {
	/**
	 * A repeated key would quietly overwrite the earlier row, because ListResourceBundle stores
	 * rows in a map. The {0} in MsgDuringMeas.abbr is the argument slot for the caller's text. The
	 * .size rows are Dimension objects, to be read with getObject.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Stato spettrometro" }, 
			{ "Type", "Tipo" },
			{ "Filter", "Filtro" }, 
			{ "Serial Number", "Numero di serie" },
			{ "Firmware Version", "Versione Firmware" },
			{ "Lamp Usage", "Utilizzo lampada" }, 
			{ "Calibration", "Calibrazione" },
			{ "ShowInternalError.abbr", "Mostra l'ultimo errore interno dello spettrometro" },
			{ "Errors and Warnings", "Errori e avvertenze" }, 
			{ "Device", "Dispositivo" },
			{ "Enabled Software", "Software abilitato" }, 
			{ "Update from Internet", "Aggiorna da Internet" },
			{ "Eye1NotFound.abbr", "EFI Spectrometer ES-1000 non trovato!"},
			{ "CalibPrompt.abbr", "Collocare ES-1000 nella base di supporto per la calibrazione e fare clic su OK."},
			{ "Calibration failed!", "Calibrazione non riuscita!" },
			{ "ErrorReport.abbr", "Lo spettrometro ha rilevato un errore!" },
			{ "No error to report", "Nessun errore da segnalare"},
			{ "MeasOptionDlg.title", "Opzioni di misurazione" },
			{ "MeasDialog.title", "EFI Spectrometer ES-1000 - Misurazioni" },
			{ "MsgDuringMeas.abbr", "Posizionare lo strumento sopra la {0}\n \n"
					+ "Tenere premuto il pulsante\n"
					+ "Attendere il segnale sonoro, quindi eseguire lentamente la scansione della striscia" },
			{ "MeasError.abbr","*** Lettura errata ***\n \nRiprovare o fare clic su \"Annulla\"\n " },
			{ "CancelConfirm.abbr", "Si desidera davvero annullare? I dati andranno perduti!" },
		    { "Choose Instrument", "Seleziona strumento" },
		    { "Auto", "Auto" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * ListResourceBundle calls this on the first lookup and caches the result, so the array is
	 * never re-read.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
