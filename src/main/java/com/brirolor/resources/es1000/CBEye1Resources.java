/*
 * Supplies the default English text for the spectrometer dialogs, plus two preferred dialog sizes,
 * through java.util.ResourceBundle lookups. ResourceBundle.getBundle links the locale-suffixed
 * classes in this package to this class by name as their parent. Any key one of them lacks is
 * therefore answered here.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources extends ListResourceBundle {
	/**
	 * Each row is a {key, value} pair. The two .size rows hold Dimension objects, so they must be
	 * read with getObject, because getString on them throws ClassCastException. If a key is
	 * repeated, the later row silently wins. A null key or value throws NullPointerException when
	 * the table is first loaded.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Spectrometer Status" }, { "Type","Type" },
			{ "Filter", "Filter" }, { "Serial Number", "Serial Number" },
			{ "Firmware Version", "Firmware Version" },
			{ "Lamp Usage", "Lamp Usage" }, { "Calibration", "Calibration" },
			{ "ShowInternalError.abbr", "Show Spectrometer's last internal error" },
			{ "Errors and Warnings", "Errors and Warnings" }, { "Device", "Device" },
			{ "Enabled Software", "Enabled Software" }, { "Update from Internet", "Update from Internet" },
			{ "Eye1NotFound.abbr", "EFI Spectrometer ES-1000 not found!"},
			{ "NonEFIDevice.abbr", "Please connect an EFI Spectrometer ES-1000 to this computer and press \"Continue\""},
			{ "CalibPrompt.abbr", "Please place ES-1000 in its calibration cradle and click OK." },
			{ "Calibration failed!", "Calibration failed!" },
			{ "ErrorReport.abbr", "Spectrometer reported an error!" },
			{ "NoError.abbr", "No error to report" },
			{ "MeasOptionDlg.title", "Measurement Options" },
			{ "MeasDialog.title", "EFI Spectrometer Measurements" },
			{ "MsgDuringMeas.abbr", "- Position the Spectrometer above the {0}.\n"
				  	+ "- Hold down the Spectrometer button.\n"
				 	+ "- Wait for a beep and then slowly scan the strip.\n " },
			{ "MeasError.abbr","*** Bad Reading ***\n \nPlease try again or click \"Cancel\"\n " },
			{ "CancelConfirm.abbr", "Are you sure to cancel? Data will be lost!" },

		    { "Choose Instrument", "Choose Instrument" },
		    { "Auto", "Auto" },
		    
			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * ListResourceBundle reads this array once, when the first lookup builds its cached map, so
	 * later edits to the array do not show in lookups.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
