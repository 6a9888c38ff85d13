/*
 * Supplies the Dutch texts for the scan plugin by filling the inherited table m_tStrings. Row 0
 * holds the dialog texts: labels, buttons, status lines, strip names and the discard confirmation.
 * Row 1 holds the instrument and measurement error messages. Consumers read these texts by index,
 * so each slot must keep the meaning that the other language tables give it.
 */
package com.brirolor.plugins.scan.mt;

/** 
 * Dutch language resources (strings) used by the CBScanMT plugin
 * for the dialog, messages, etc.
 */
public class CBMTDutch extends CBMTString {
	/**
	 * The superclass constructor runs first and must already have allocated both rows of
	 * m_tStrings, large enough for index 31.
	 */
	public CBMTDutch() {

		// scan plugin dialog menu items --------------------------------
		m_tStrings[0][0] = "EFI Densitometer ED-100-metingen";	/* Window title */
		m_tStrings[0][1] = "Starten...";              			/* Button, click						-- OKCancel */
		m_tStrings[0][2] = "Poort";								/* Label, port assignment */
		m_tStrings[0][3] = "Printerpoort";
		m_tStrings[0][4] = "Modempoort";
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Accepteren";
		m_tStrings[0][10] = "Status";							/* Label, status display */
		m_tStrings[0][11] = "Bezig verbinding te maken met de EFI ED-100...";
		m_tStrings[0][12] = "Scannen voltooid";
		// Index 31 is filled before 13..20 because those are built from it, giving "Strip A"
		// through "Strip H".
		m_tStrings[0][31] = "Strip";
		m_tStrings[0][13] = (m_tStrings[0][31] + " A");
		m_tStrings[0][14] = (m_tStrings[0][31] + " B");
		m_tStrings[0][15] = (m_tStrings[0][31] + " C");
		m_tStrings[0][16] = (m_tStrings[0][31] + " D");
		m_tStrings[0][17] = (m_tStrings[0][31] + " E");
		m_tStrings[0][18] = (m_tStrings[0][31] + " F");
		m_tStrings[0][19] = (m_tStrings[0][31] + " G");
		m_tStrings[0][20] = (m_tStrings[0][31] + " H");	
		m_tStrings[0][21] = "Audio-terugkoppeling";
		m_tStrings[0][22] = "Klikken per vlak";
		m_tStrings[0][23] = "Meetopties";
		m_tStrings[0][24] = "Help";
		// One multi-line string listing likely causes of invalid readings, with "\n" separating
		// the lines.
		m_tStrings[0][25] =	"Mogelijke oorzaken voor ongeldige metingen:\n"+
							"- EFI ED-100-opening is niet gecentreerd op het vlak.\n"+
							"- EFI ED-100-opening niet horizontaal boven het vlak.\n"+
							"- Verkeerde vlak gemeten.\n"+
							"- Verkeerde pagina met vlakken gemeten.\n"+
							"- Pagina met vlakken ligt niet op een stevig, glad oppervlak.\n"+
							"- Achtergrond schijnt door de pagina met vlakken heen.\n"+
							" Leg een blanco vel onder de pagina met vlakken.\n"+	
							"- De afdrukkwaliteit van de pagina met vlakken is te slecht.";
		// Discard confirmation that asks whether to cancel and lose the current measurements;
		// newlines split it across lines.
		m_tStrings[0][26] = "De huidige metingen worden verwijderd.\nWeet u zeker dat u wilt annuleren?";	
		m_tStrings[0][27] = "Even geduld a.u.b.: \nAccepteren of Annuleren";
		m_tStrings[0][28] = "Meten a.u.b...\n";
		m_tStrings[0][29] = ", Vlak";
		m_tStrings[0][30] = "Alle metingen\nzijn verwerkt...";
		
		// scan plugin messages/errors ----------------------------------	
		m_tStrings[1][12] = "Alle vlakken zijn gemeten.\n"+
							"Alle metingen zijn verwerkt.\n"+
							"\n"+
							"                     FOUT!\n"+
							"Sommige metingen liggen buiten het bereik.\n"+
							"U kunt het volgende doen:\n"+
							"-   de niet-gecontroleerde vlakken opnieuw invoeren of\n"+
							"-   deze sessie annuleren.";
		m_tStrings[1][0] = "Het meetproces is mislukt.";
		m_tStrings[1][1] = "Initialisatie van de seri\u00eble poort is mislukt.";
		m_tStrings[1][2]  = "Instrument geeft accustoring aan.";
		m_tStrings[1][3]  = "Ongeldige gegevens uit voorbeeld.";
		m_tStrings[1][4]  = "Geen respons van instrument.";
		m_tStrings[1][5]  = "Instrument geeft fout aan m.b.t. een ongeldig teken.";
		m_tStrings[1][6]  = "Even wachten";
		m_tStrings[1][7]  = "Probleem met lezen van instrument - onjuist nummer";
		m_tStrings[1][8]  = "Probleem met lezen van instrument - verschil met controletotaal";
		m_tStrings[1][9]  = "Instrument is nooit gekalibreerd";
		m_tStrings[1][10]  = "Instrument bevat ongeldige kalibratiegegevens";
		// Message asking for the patch to be measured again after an invalid reading.
		m_tStrings[1][11]  = "Ongeldige meting!\nMeet het vlak opnieuw.";
	}

}
