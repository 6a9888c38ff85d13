/*
 * Fills the inherited string table m_tStrings with the Dutch texts of the calibrator screens, all
 * in the constructor. Each entry is addressed by row and column, and the other language classes
 * here write the very same slots, so code reading a slot gets the matching message in whichever
 * language object it holds. The table must already exist when this body runs, since the superclass
 * constructor completes first; a row that is missing or too short makes a write throw.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibDutch extends CBCalibString {
    public CBCalibDutch() {
        // Row 0 holds two image paths in slash form, and they are identical in every language
        // class.
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";
	m_tStrings[1][0] = "Calibrator";

	m_tStrings[2][0] = "Calibrator";
	m_tStrings[2][1] = "1. Meetmethode selecteren";
	m_tStrings[2][2] = "2. Afdrukinstellingen controleren";
	m_tStrings[2][3] = "3. Meetpagina genereren";
	m_tStrings[2][4] = "4. Metingen ophalen";
	m_tStrings[2][5] = "5. Pagina's afdrukken (optie)";
	m_tStrings[2][6] = "6. Metingen bekijken (optie)";
	m_tStrings[2][7] = "Gemeten:";
	m_tStrings[2][8] = "Door gebruiker:";
	m_tStrings[2][9] = "Methode:";
	m_tStrings[2][10] = "Kalibratieset";
	// Slot 30 is written out of numeric order; only the index counts, so the order of assignment
	// makes no difference.
	m_tStrings[2][30] = "Afdrukmodus";
	m_tStrings[2][11] = "Uit bestand";
    m_tStrings[2][12] = "Standaard herstellen";
    m_tStrings[2][13] = "Standaard";
    m_tStrings[2][14] = "Expert";
	m_tStrings[2][15] = "Kalibratie uitgevoerd.";
	// The value ends in a line break, so any text placed after it starts on a new line.
	m_tStrings[2][16] = "U gaat de standaardkalibratie herstellen voor:\n";
	m_tStrings[2][17] = "Opslaan als metingen";
	m_tStrings[2][18] = "Opslaan als profiel";
	m_tStrings[2][19] = "Opslaan in bestand";
	m_tStrings[2][20] = "alle kalibratiesets.";
	m_tStrings[2][21] = "Bestand opslaan";
	m_tStrings[2][22] = "Wijzigingen toepassen voor ";
	m_tStrings[2][23] = "Meting";
	m_tStrings[2][24] = "Richtwaarde";
	m_tStrings[2][25] = "Simulatie";
	m_tStrings[2][26] = "Opslaan als meting";
	m_tStrings[2][27] = "Opslaan als richtwaarde";
	m_tStrings[2][28] = "Opslaan als simulatie";
	m_tStrings[2][29] = "Huidige kalibratieset";

	m_tStrings[3][0] = "Weet u zeker dat u wilt afsluiten zonder de wijzigingen op te slaan?";

	m_tStrings[4][0] = "Uit bestand";
	m_tStrings[4][1] = "De meetgegevens zijn gelezen.";
	m_tStrings[4][2] = "Scan";
	m_tStrings[4][3] = "Het meetproces is uitgevoerd.";
	m_tStrings[4][4] = "Vergelijkingspagina's";
	m_tStrings[4][5] = "Metingentabel";
	m_tStrings[4][6] = "Metingen versus richtwaarde";
	m_tStrings[4][7] = "U hebt een kalibratieset geselecteerd die niet is gekoppeld aan een uitvoerprofiel.";

	m_tStrings[5][0] = "Papierformaat";
	m_tStrings[5][1] = "Invoerlade";
	m_tStrings[5][2] = "Paginatype";
	m_tStrings[5][3] = "Verspreide vlakken";
	m_tStrings[5][4] = "Afdrukopties";
	m_tStrings[5][5] = "Meetopties";

	m_tStrings[6][0] = "Metingen bekijken";

	m_tStrings[7][0] = "Kopi\u00ebren";

	m_tStrings[8][0] = "Opslaan als lokale metingen";
	m_tStrings[8][1] = "Opslaan als profiel op de server";

	m_tStrings[9][0] = "Als gevolg van uw selecties conflicteren de volgende items met elkaar.";
	// Two literals joined by + form one compile-time constant, a two-line message split at the \n.
	m_tStrings[9][1] = "Klik op OK als u de conflicten in de tabel automatisch wilt oplossen.\n" +
				"Klik op Annuleren als u wilt terugkeren naar de vorige selectie.";
	m_tStrings[9][2] = "Item";
	m_tStrings[9][3] = "Huidige selectie";
	m_tStrings[9][4] = "Nieuwe selectie";
	m_tStrings[9][5] = "Conflict";
    }
}
