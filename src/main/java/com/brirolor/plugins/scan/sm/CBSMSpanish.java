/*
 * Fills both groups of the CBSMString table in place. The base constructor first allocates fresh
 * static arrays of 32 dialog and 14 error slots; this constructor then writes each slot at the
 * index its constant names.
 */
package com.brirolor.plugins.scan.sm;

/**
 * Spanish string table, in English until translated; every language table must fill the same
 * indexes so lookups by position agree.
 */
public class CBSMSpanish extends CBSMString {


	/**
	 * Each new instance replaces the static table that every CBSMString.getLocalizedStrings caller
	 * reads, whether or not the object is kept.
	 */
	public CBSMSpanish() {
		// Slot 0 (STR_SMMEAS) is the title CBScanSM.measure uses when the plug-in's DKIT property
		// is null or empty.
		m_tStrings[0][0] = "EFI Spectrometer Measurements";
		m_tStrings[0][1] = "Start...";
		m_tStrings[0][2] = "Port";
		m_tStrings[0][3] = "Printer Port";
		m_tStrings[0][4] = "Modem Port";
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Accept";

		m_tStrings[0][10] = "Status";
		m_tStrings[0][11] = "Connecting to the EFI Spectrometer...";
		m_tStrings[0][12] = "Scanning completed";
		m_tStrings[0][13] = "Strip A";
		m_tStrings[0][14] = "Strip B";
		m_tStrings[0][15] = "Strip C";
		m_tStrings[0][16] = "Strip D";
		m_tStrings[0][17] = "Strip E";
		m_tStrings[0][18] = "Strip F";
		m_tStrings[0][19] = "Strip G";
		m_tStrings[0][20] = "Strip H";
		m_tStrings[0][21] = "Audio Feedback";
		m_tStrings[0][22] = "Clicks Per Patch";
		m_tStrings[0][23] = "Measurements Options";
		m_tStrings[0][24] = "Help";

		// This help text is one string, and its embedded \n characters are its only line breaks.
		m_tStrings[0][25] = "Possible causes for unacceptable measurements:\n"
								+ "- EFI Spectrometer aperture is not centered on the patch.\n"
								+ "- EFI Spectrometer aperture is not flat on the patch.\n"
								+ "- Wrong patch is measured.\n"
								+ "- Wrong patch page is measured.\n"
								+ "- Patch page is not on a firm, flat surface.\n"
								+ "- Background is showing through the patch page.\n"
								+ "  add blank sheets behind the patch page.\n"
								+ "- Patch page print quality is too low.";
								
        // Slot 31 (STR_STRIP) holds "AUTO". There are exactly 32 dialog slots, so a slot 32 would
        // throw ArrayIndexOutOfBoundsException.
        m_tStrings[0][26] = "Current Measurements will be lost.\nDo you still want to cancel ?";
        m_tStrings[0][27] = "Waiting: \nAccept or Cancel";
        m_tStrings[0][28] = "Please measure...\n";
        m_tStrings[0][29] = ", Patch";
            
        m_tStrings[0][30] = "All measurements have been\nprocessed with success...";
        m_tStrings[0][31] = "AUTO";

		// Error slot 12 (ERR_PROCESS_UNSUCCESS) comes before slots 0 to 11. Order is irrelevant,
		// but an unwritten slot stays null for the caller.
		m_tStrings[1][12] = "All patches have been measured.\n"
                                + "All measurements have been processed.\n\n"
                                + "                     ERROR!\n"
                                + "Some measurements are out of range.\n"
                                + "You may:\n"
                                +	"-   Re-enter unchecked patches or\n"
                                +	"-   Cancel this session.";
		m_tStrings[1][0] = "The measurement process failed.";
		m_tStrings[1][1] = "Serial port initialization failed.";
		m_tStrings[1][2] = "Instrument Reports Battery Failure";
		m_tStrings[1][3] = "Bad Data From Sample";
		m_tStrings[1][4] = "No Response From Instrument";
		m_tStrings[1][5] = "Illegal Character Error Reported By Instrument";
		m_tStrings[1][6] = "Wait A Minute";
		m_tStrings[1][7] = "Problem Reading From Instrument-Incorrect Number";
		m_tStrings[1][8] = "Problem Reading From Instrument-Check Sum MisMatch";
		m_tStrings[1][9] = "Instument Was Never Calibrated";
		m_tStrings[1][10] = "Instrument Contains Bad Calibration Data";
		m_tStrings[1][11] = "Unacceptable Measurement!\nPlease measure this patch again";
		
		// Slot 13 (ERR_LOW_BATTERY) is the final one, since NUM_STR_ERR is 14. Adding an error
		// means raising that count and writing the slot in each language table.
		m_tStrings[1][13] = "Warning: The instrument reports low battery";
		
		
	}

}
