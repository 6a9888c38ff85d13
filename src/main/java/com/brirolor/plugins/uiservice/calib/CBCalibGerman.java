/*
 * Holds the German texts for the calibrator, written in the constructor into the two-dimensional
 * m_tStrings table taken from CBCalibString. Umlauts and the sharp s are spelled as Unicode
 * escapes and resolved by the compiler, so the file stays ASCII. The row and column of each string
 * agree with the other language classes, so a caller reading one slot gets the same message in
 * another language by switching objects.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibGerman extends CBCalibString {
    public CBCalibGerman() {
        // Row 0 carries two image paths that are the same in every language.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";
	m_tStrings[1][0] = "Calibrator";

	m_tStrings[2][0] = "Calibrator";
	m_tStrings[2][1] = "1. Messverfahren ausw\u00e4hlen";
	// The value keeps a trailing space after the last word.
	m_tStrings[2][2] = "2. Druckeinstellungen pr\u00fcfen ";
	m_tStrings[2][3] = "3. Messwerteseite generieren";
	m_tStrings[2][4] = "4. Messwerte ermitteln";
	m_tStrings[2][5] = "5. Seiten drucken (optional)";
	m_tStrings[2][6] = "6. Messwerte anzeigen (optional)";
	m_tStrings[2][7] = "Gemessen:";
	m_tStrings[2][8] = "Anwender:";
	m_tStrings[2][9] = "Verfahren:";
	m_tStrings[2][10] = "Kalibrierungsset";
	// Slot 30 is filled before slot 11; the order of writes does not matter because each slot is
	// set once.
	m_tStrings[2][30] = "Druckmodus";
	m_tStrings[2][11] = "Aus Datei";
	m_tStrings[2][12] = "Standard aktivieren";
    m_tStrings[2][13] = "Standard";
    m_tStrings[2][14] = "Expert";
	m_tStrings[2][15] = "Kalibrierung erfolgreich beendet.";
	// The closing line break makes any appended text start on a new line.
	m_tStrings[2][16] = "Sie sind dabei, die Standardkalibrierung wiederherzustellen f\u00fcr:\n";
	m_tStrings[2][17] = "Als Messwerte speichern";
	m_tStrings[2][18] = "Als Profil speichern";
	m_tStrings[2][19] = "In Datei speichern";
	m_tStrings[2][20] = "alle Kalibrierungssets.";
	m_tStrings[2][21] = "Datei speichern";
	m_tStrings[2][22] = "\u00c4nderungen anwenden auf ";
	m_tStrings[2][23] = "Messung";
	m_tStrings[2][24] = "Sollwerte";
	m_tStrings[2][25] = "Simulation";
	m_tStrings[2][26] = "Als Messwerte speichern";
	m_tStrings[2][27] = "Als Sollwerte speichern";
	m_tStrings[2][28] = "Als Simulation speichern";
	m_tStrings[2][29] = "Aktuelles Kalibrierungsset";

	m_tStrings[3][0] = "Wollen Sie wirklich beenden, ohne die \u00c4nderungen zu sichern?";

	m_tStrings[4][0] = "Aus Datei";
	m_tStrings[4][1] = "Die Messdaten wurden erfolgreich gelesen.";
	m_tStrings[4][2] = "Scannen";
	m_tStrings[4][3] = "Die Messung war erfolgreich.";
	m_tStrings[4][4] = "Vergleichsseiten";
	m_tStrings[4][5] = "Messwertetabelle";
	m_tStrings[4][6] = "Vergleich: Mess-/Sollwerte";
	m_tStrings[4][7] = "Das gew\u00e4hlte Kalibrierungsset ist mit keinem Ausgabeprofil verkn\u00fcpft.";

	m_tStrings[5][0] = "Papiergr\u00f6\u00dfe";
	m_tStrings[5][1] = "Papierzufuhr";
	m_tStrings[5][2] = "Seitentyp";
	m_tStrings[5][3] = "Gestreute Farbfelder";
	m_tStrings[5][4] = "Druckoptionen";
	m_tStrings[5][5] = "Messoptionen";

	m_tStrings[6][0] = "Messwerte anzeigen";

	m_tStrings[7][0] = "Kopie";

	m_tStrings[8][0] = "Als lokale Messwerte speichern";
	m_tStrings[8][1] = "Als Profil auf Server speichern";

	m_tStrings[9][0] = "Die aktuelle Auswahl f\u00fchrt zu Konflikten zwischen den folgenden Elementen.";
	// The message is joined at compile time and breaks after the first sentence at the \n.
	m_tStrings[9][1] = "OK: Konflikt gem\u00e4\u00df folgender Tabelle automatisch beheben. \n" +
				"Abbrechen: Zur vorherigen Auswahl zur\u00fcckkehren.";
	m_tStrings[9][2] = "Element";
	m_tStrings[9][3] = "Aktuelle Auswahl";
	m_tStrings[9][4] = "Neue Auswahl";
	m_tStrings[9][5] = "Konflikt";
    }
}
