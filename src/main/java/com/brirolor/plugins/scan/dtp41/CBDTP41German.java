package com.brirolor.plugins.scan.dtp41;

/**
 * German text table for the DTP-41 dialogs. The first index picks the dialog group named in the
 * section comments below, and the second picks the message in that group. The callers index by
 * position, so every entry must keep the same indices as the other language tables. Renumbering
 * one slot here shifts the text the matching dialog shows.
 */
public class CBDTP41German extends CBDTP41String {
	/**
	 * Only assigns slots in the inherited m_tStrings array. The array has to be allocated by the
	 * superclass first, with enough rows and columns for indices up to [8][38]. Otherwise these
	 * assignments throw ArrayIndexOutOfBoundsException or NullPointerException during
	 * construction.
	 */
	public CBDTP41German() {
		
		// COMMDIALOG
		m_tStrings[0][0] = "Anweisungen"; // "Instructions"
		m_tStrings[0][1] = "Status"; // "Status"
		// Row 0 holds the communication dialog texts: port labels, port names, colorant names and
		// connection status messages.
		m_tStrings[0][2] = "Anschluß:"; // "Port:"
		m_tStrings[0][3] = "Druckeranschluß"; // "Printer Port"
		m_tStrings[0][4] = "Modemanschluß"; // "Modem Port"
		// COM port names and the colorant names Cyan and Magenta are the same in German. They
		// still take slots so that the indices line up with the other tables.
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Cyan";
		m_tStrings[0][10] = "Magenta";
		m_tStrings[0][11] = "Gelb"; // "Yellow"
		m_tStrings[0][12] = "Schwarz"; // "Black"
		// "{0}" is a positional placeholder that the caller fills in, here with the device name.
		// It must stay in the German text, or the argument is dropped from the message.
		m_tStrings[0][13] = "{0} kann nicht geöffnet werden."; // "Could
		// not
		// open
		// device {0}."
		m_tStrings[0][14] = "Das DTP-41 wird konfiguriert. Bitte warten."; // "DTP-41
		// is
		// now
		// initializing.
		// Please
		// wait."
		m_tStrings[0][15] = "Prüfen Sie die Strom- und Datenverbindungen zum DTP-41. Wählen Sie \"Streifen lesen\", um den Vorgang zu wiederholen."; // "Check
		// power
		// and
		// serial
		// cable
		// connections
		// to
		// the
		// DTP-41.
		// Please
		// select
		// \"Read
		// Strip\"
		// to
		// retry
		// the
		// operation."
		m_tStrings[0][16] = "Verbindung zum DTP-41 mit {0} Baud herstellen..."; // "Trying
		// DTP-41
		// connection
		// at
		// {0}
		// Baud...
		m_tStrings[0][17] = "Die Kommunikation mit dem DTP-41 ist nicht möglich."; // "Cannot
		// communicate
		// with
		// DTP-41."
		m_tStrings[0][18] = "DTP-41 initialisieren..."; // "Initializing
		// DTP-41..."
		m_tStrings[0][19] = "Initialisierung des DTP-41 schlug fehl."; // "Failed
		// DTP-41
		// initialization."
		m_tStrings[0][20] = "DTP-41 Fehler ({0})."; // "DTP-41
		// error:
		// {0}."
		m_tStrings[0][21] = "DTP-41 response timeout.";
		
		// SCANDIALOG
		m_tStrings[1][0] = "Start - X-Rite DTP-41"; // "Begin
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[1][1] = "Verfügbare Anschlüsse"; // "Available
		// Ports"
		m_tStrings[1][2] = "Messung starten"; // "Scan"
		// Row 1 holds the scan start dialog texts: its title, the port list label and the buttons.
		m_tStrings[1][3] = "Dienstprogramme"; // "Utilities..."
		m_tStrings[1][4] = "Fertig"; // "Done"
		m_tStrings[1][5] = "Farbfeldinfo"; // "Patch Info"
		// The escaped quotes name the button label held in slot [1][2], "Messung starten". The
		// instruction only makes sense to the user while both texts match.
		m_tStrings[1][6] = "Wählen Sie den Anschluß, mit dem das DTP-41 verbunden ist, und danach \"Messung starten\", um die Messwerteseite zu scannen."; // "Select
		// the
		// port
		// the
		// DTP-41
		// is
		// attached
		// to,
		// then
		// select
		// \"Scan\"
		// to
		// scan
		// the
		// report
		// page."
		
		// VIEWDIALOG
		m_tStrings[2][0] = "Messwerte - X-Rite DTP-41"; // "Read
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[2][1] = "Messen Sie den Farbstreifen {0}.\nRichten Sie ihn so aus, daß sich die Farbfelder direkt unter der Justiermarke befinden, und führen Sie ihn über die vorderen Antriebswalzen, bis er an die hinteren Walzen stößt (ca. 7-8 cm). Wählen Sie \"Streifen lesen\", wenn Sie bereit sind."; // "Scan
		// strip
		// {0}.\nPlace
		// it
		// so
		// that
		// the
		// patches
		// are
		// located
		// directly
		// under
		// the
		// registration
		// mark
		// and
		// guide
		// it
		// through
		// the
		// front
		// wheels
		// until
		// it
		// is
		// against
		// the
		// back
		// wheels
		// (about
		// 3
		// inch).
		// Select
		// \"Scan\"
		// when
		// ready."
		m_tStrings[2][2] = "Streifen lesen"; // "Scan"
		// Row 2 holds the strip reading dialog texts. Slots 10 to 17 take the strip number or
		// device name as {0}.
		m_tStrings[2][3] = "Streifen nicht lesen"; // "Don't
		// Scan"
		m_tStrings[2][4] = "Zurück"; // "Back"
		// Button labels such as "Abbrechen" repeat across rows 2, 3, 5, 6 and 7. Each dialog reads
		// its own slot, so changing one label leaves the others unchanged.
		m_tStrings[2][5] = "Weiter"; // "Continue"
		m_tStrings[2][6] = "Messwerte übernehmen"; // "Record"
		m_tStrings[2][7] = "Abbrechen"; // "Dismiss"
		// Slots 8 and 9 are the final success and failure results of a scan. Slots 12 to 17 are
		// the per-strip progress texts.
		m_tStrings[2][8] = "Die Messung war erfolgreich."; // "The
		// scan
		// was
		// successful."
		m_tStrings[2][9] = "Die Messung schlug fehl."; // "Scan
		// could
		// not
		// be
		// completed."
		m_tStrings[2][10] = "{0} initialisieren..."; // "Initializing
		// {0}..."
		m_tStrings[2][11] = "Densitometer für Streifen {0} initialisieren..."; // "Initializing
		// readers
		// for
		// strip
		// {0}..."
		m_tStrings[2][12] = "Streifen {0} lesen..."; // "Scanning
		// strip
		// {0}..."
		m_tStrings[2][13] = "Lesen von Streifen {0} schlug fehl."; // "Scanning
		// of
		// strip
		// {0}
		// failed!"
		m_tStrings[2][14] = "Daten von Streifen {0} verarbeiten..."; // "Processing
		// strip
		// {0}
		// data..."
		m_tStrings[2][15] = "Lesen der Daten von Streifen {0} abbrechen..."; // "Aborting
		// strip
		// {0}
		// processing..."
		m_tStrings[2][16] = "Streifen {0} wurde erfolgreich gelesen."; // "Strip
		// {0}
		// scanned
		// successfully."
		m_tStrings[2][17] = "Lesen von Streifen {0} wurde vom Anwender abgebrochen."; // "Strip
		// {0}
		// processing
		// aborted
		// by
		// user."
		
		// CALIBRATEDIALOG
		m_tStrings[3][0] = "Gerätekalibrierung - X-Rite DTP-41"; // "Calibrate
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[3][1] = "Nehmen Sie die Referenz \"Color Reflective Reference\" ({0}) aus der Hülle, zentrieren Sie das richtige Ende bei der Justiermarke, und führen Sie sie über die vorderen Antriebswalzen, bis sie an die hinteren Walzen stößt (ca. 7-8 cm). Wählen Sie danach \"Referenz lesen\"."; // "Remove
		// the
		// Color
		// Reference
		// Reference
		// strip
		// ({0})
		// from
		// its
		// sleeve,
		// center
		// the
		// end
		// with
		// the
		// arrows
		// with
		// the
		// registration
		// mark,
		// and
		// guide
		// it
		// through
		// the
		// front
		// wheels
		// until
		// it
		// is
		// against
		// the
		// back
		// wheels
		// (about
		// 3
		// inch).
		// Select
		// \"Read
		// Reference\"
		// next."
		m_tStrings[3][2] = "Fertig"; // "Done"
		// Row 3 holds the calibration dialog texts. The quoted "Referenz lesen" in slot [3][1] has
		// to match the button label in slot [3][4].
		m_tStrings[3][3] = "Abbrechen"; // "Dismiss"
		m_tStrings[3][4] = "Referenz lesen"; // "Read
		// Reference"
		m_tStrings[3][5] = "Lesen der Referenz abbrechen"; // "Don't
		// Read
		// Reference"
		m_tStrings[3][6] = "Referenz lesen..."; // "Reading
		// Reference..."
		m_tStrings[3][7] = "Lesen der Referenz abbrechen..."; // "Canceling
		// Reference
		// Read..."
		m_tStrings[3][8] = "Die Referenz konnte nicht gelesen werden."; // "Could
		// not
		// read
		// Reference"
		m_tStrings[3][9] = "Motor kalibrieren..."; // "Calibrating
		// Motor..."
		m_tStrings[3][10] = "Motorkalibrierung abbrechen..."; // "Canceling
		// Motor
		// Calibrate..."
		m_tStrings[3][11] = "DTP-41 Gerätekalibrierung erfolgreich beendet."; // "DTP-41
		// calibration
		// completed
		// successfully."
		
		// DEVICEDIALOG
		m_tStrings[4][0] = "Geräteinfo - X-Rite DTP-41"; // "Device
		// Info
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[4][1] = "Softwareversion:"; // "Software
		// Version:"
		m_tStrings[4][2] = "Boot-Version:"; // "Boot
		// Version:"
		m_tStrings[4][3] = "Seriennummer Gerät:"; // "Instrument
		// Serial
		// Number:"
		m_tStrings[4][4] = "Seriennummer Reflexionsoptik:"; // "Optics
		// Serial
		// Number:"
		m_tStrings[4][5] = "Seriennummer Rad:"; // "Wheel
		// Serial
		// Number:"
		m_tStrings[4][6] = "Seriennummer Kalibrierungsstreifen:"; // "Color
		// Reference
		// Strip
		// Serial
		// Number:"
		m_tStrings[4][7] = "Seriennummer OEM:"; // "OEM
		// Serial
		// Number:"
		
		// REJECTDIALOG
		m_tStrings[5][0] = "Fehler - X-Rite DTP-41"; // "Error
		// -
		// DTP-41"
		m_tStrings[5][1] = "Jetzt kalibrieren"; // "Calibrate
		// Now"
		m_tStrings[5][2] = "Abbrechen"; // "Dismiss"
		// The quoted labels must match slot [5][1] ("Jetzt kalibrieren") and slot [5][2]
		// ("Abbrechen"). "\n\n" breaks the message into separate paragraphs.
		m_tStrings[5][3] = "Das X-Rite DTP-41 muss jetzt kalibriert werden.\n\nWählen Sie \"Jetzt kalibrieren\", um das DTP-41 zu kalibrieren.\n\nWählen Sie \"Abbrechen\", um zum Hauptfenster für das DTP-41 zurückzukehren."; // "The
		// X-Rite
		// DTP-41
		// requires
		// calibration
		// at
		// this
		// time.\n\nSelect
		// \"Calibrate
		// Now\"
		// to
		// calibrate
		// DTP-41.\n\nSelect
		// \"Dismiss\"
		// to
		// return
		// to
		// main
		// DTP-41
		// dialog."
		
		// UTILITIESDIALOG
		m_tStrings[6][0] = "Dienstprogramme - X-Rite DTP-41"; // "Utilities
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[6][1] = "DTP-41 kalibrieren"; // "Calibrate
		// DTP-41"
		m_tStrings[6][2] = "Infos über DTP-41 anzeigen"; // "Show
		// DTP-41
		// Info"
		m_tStrings[6][3] = "Abbrechen"; // "Dismiss"
		// The quoted labels must match slots [6][1] and [6][2] of this row.
		m_tStrings[6][4] = "Wählen Sie \"DTP-41 kalibrieren\", um das Gerät mit dem Referenzstreifen zu kalibrieren.\n\nWählen Sie \"Infos über DTP-41 anzeigen\", um Versionsangaben und Seriennummern anzuzeigen."; // "Select
		// \"Calibrate
		// DTP-41\"
		// to
		// calibrate
		// DTP-41
		// using
		// the
		// reference
		// strip.\n\nSelect
		// \"Show
		// X-Rite
		// DTP-41
		// Info\"
		// to
		// view
		// version
		// and
		// serial
		// numbers."
		
		// MOTORREJECTDIALOG
		m_tStrings[7][0] = "Fehler - X-Rite DTP-41"; // "Error
		// -
		// X-Rite
		// DTP-41"
		m_tStrings[7][1] = "OK"; // "OK"
		m_tStrings[7][2] = "Abbrechen"; // "Dismiss"
		// The quoted "OK" refers to the button label in slot [7][1].
		m_tStrings[7][3] = "Die Motorkalibrierung schlug fehl. Wählen Sie \"OK\" für eine Wiederholung, oder brechen Sie den Vorgang ab."; // "Motor
		// Calibration
		// failed.
		// Select
		// \"OK\"
		// to
		// retry
		// the
		// calibration,
		// or
		// dismiss
		// this
		// screen."
		
		// ERROR STRINGS FROM DTP-41
		//
		// RDEF_00: "No error. ({0})"
		// RDEF_01: "Reading completed. ({0})"
		// RDEF_02: "Calibration completed. ({0})"
		// RDEF_03: "A key was pressed. ({0})"
		// RDEF_04: "Default configuration settings have been loaded. ({0})"
		// RDEF_05: "Command not recognized. ({0})"
		// RDEF_06: "One or more of the required parameters were missing, or
		// more
		// than the allowed number of parameters were entered. ({0})"
		// RDEF_07: "One or more of the parameters was out of range. ({0})"
		// RDEF_08: "Instrument busy, command ignored. ({0})"
		// RDEF_09: "Exit requested by user. ({0})"
		// RDEF_10: "General reading error. ({0})"
		// RDEF_11: "Time out. ({0})"
		// RDEF_12: "Invalid strip. ({0})"
		// RDEF_13: "Invalid color. ({0})"
		// RDEF_14: "Invalid step sequence. ({0})"
		// RDEF_15: "Invalid pass. ({0})"
		// RDEF_16: "Invalid patch color. ({0})"
		// RDEF_17: "Invalid measurement data. ({0})"
		// RDEF_18: "Error: Instrument requires calibration. ({0})"
		// RDEF_19: "Calibration failed. ({0})"
		m_tStrings[8][0] = "Kein Fehler. ({0})";
		// Row 8, slots 0 to 19, follow the RDEF_00 to RDEF_19 list above one to one, so slot n is
		// the text for RDEF_n. Each text keeps "({0})" so the caller can append the device's own
		// code.
		m_tStrings[8][1] = "Messung abgeschlossen. ({0})";
		m_tStrings[8][2] = "Kalibrierung abgeschlossen. ({0})";
		m_tStrings[8][3] = "Eine Taste wurde gedrückt. ({0})";
		m_tStrings[8][4] = "Die Standardkonfigurationswerte wurden geladen. ({0})";
		m_tStrings[8][5] = "Befehl unbekannt. ({0})";
		m_tStrings[8][6] = "Ein oder mehrere Parameter fehlen oder es wurden zu viele Parameter angegeben. ({0})";
		m_tStrings[8][7] = "Ein oder mehrere Parameter liegen außerhalb des zulässigen Bereichs. ({0})";
		m_tStrings[8][8] = "Das Gerät ist momentan belegt. Der Befehl wurde ignoriert. ({0})";
		m_tStrings[8][9] = "Verarbeitungsabbruch durch den Anwender. ({0})";
		m_tStrings[8][10] = "Allgemeiner Fehler bei der Messung. ({0})";
		m_tStrings[8][11] = "Zeitüberschreitung. ({0})";
		m_tStrings[8][12] = "Streifen fehlerhaft. ({0})";
		m_tStrings[8][13] = "Farbe fehlerhaft. ({0})";
		m_tStrings[8][14] = "Ungültiger Schritt. ({0})";
		m_tStrings[8][15] = "Ungültiger Durchgang. ({0})";
		m_tStrings[8][16] = "Farbfelder fehlerhaft. ({0})";
		m_tStrings[8][17] = "Ungültiger Meßwert. ({0})";
		m_tStrings[8][18] = "Fehler: Gerät muß neu kalibriert werden. ({0})";
		m_tStrings[8][19] = "Kalibrierung fehlgeschlagen. ({0})";
		
		// ERROR STRINGS FROM DTP-41
		//
		// RERR_00: "General internal instrument error. ({0})"
		// RERR_01: "Illumination lamp error. ({0})"
		// RERR_02: "Filter error. ({0})"
		// RERR_03: "Filter motor error. ({0})"
		// RERR_04: "Drive motor error. ({0})"
		// RERR_05: "Keyboard error. ({0})"
		// RERR_06: "Display error. ({0})"
		// RERR_07: "Storage error. ({0})"
		// RERR_08: "ADC error. ({0})"
		// RERR_09: "CPU error. ({0})"
		// RERR_10: "Battery error. ({0})"
		// RERR_11: "Battery low. ({0})"
		// RERR_12: "Power source error. ({0})"
		// RERR_13: "Temperature error. ({0})"
		// RERR_14: "Batteries are not present. ({0})"
		// RERR_15: "Transmitted light lamp error. ({0})"
		// RERR_16: "Unknown command recognized. ({0})"
		// RERR_17: "Timeout. Check cable connections and power supply. ({0})"
		// RERR_18: "Invalid response from DTP41. ({0})"
		m_tStrings[8][20] = "General internal instrument error. ({0})";
		// Slots 20 to 38 follow the RERR_00 to RERR_19 list above at an offset of 20, so RERR_n is
		// slot 20 + n. For example, RERR_04 (drive motor) is slot 24.
		m_tStrings[8][21] = "Auflichtlampe gestört. ({0})";
		m_tStrings[8][22] = "Filterfehler. ({0})";
		m_tStrings[8][23] = "Filtermotor gestört. ({0})";
		m_tStrings[8][24] = "Vorschubmotor gestört. ({0})";
		m_tStrings[8][25] = "Tastaturfehler. ({0})";
		m_tStrings[8][26] = "Anzeigefehler. ({0})";
		m_tStrings[8][27] = "Speicherfehler. ({0})";
		m_tStrings[8][28] = "ADC-Fehler. ({0})";
		m_tStrings[8][29] = "Prozessorfehler. ({0})";
		m_tStrings[8][30] = "Batteriefehler. ({0})";
		m_tStrings[8][31] = "Batterie leer. ({0})";
		m_tStrings[8][32] = "Fehler bei der Stromversorgung. ({0})";
		m_tStrings[8][33] = "Temperaturfehler. ({0})";
		m_tStrings[8][34] = "Batterie fehlt. ({0})";
		m_tStrings[8][35] = "Durchlichtlampe gestört. ({0})";
		m_tStrings[8][36] = "Ungültiger Befehl. ({0})";
		m_tStrings[8][37] = "Überschreitung der Antwortzeit. Kabel und Stromversorgung überprüfen. ({0})";
		m_tStrings[8][38] = "Unzulässige Antwort vom DTP41. ({0})";
	}
}
