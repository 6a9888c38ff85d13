/*
 * Loads German text into the string table it inherits at construction time, putting interface
 * labels and messages in row 0 and error messages in row 1. The slot numbers match those of the
 * English, French and Italian classes, so one index names the same message in each language class.
 * The superclass must have allocated the table with at least 32 slots in row 0 and 13 in row 1.
 */
package com.brirolor.plugins.scan.mt;

/**
 * Class to contains multi-language strings for German language.
 * 
 */
public class CBMTGerman extends CBMTString
{
	/**
	 * Umlauts and the sharp s are stored as backslash-u escapes, for example 00fc for ü and 00df
	 * for ß. Java turns these into the real characters when reading the source.
	 */
	public CBMTGerman()
	{
		// user interface strings
		m_tStrings[0][0] = "EFI Densitometer ED-100-Messwerte";
		m_tStrings[0][1] = "Starten...";
		m_tStrings[0][2] = "Anschluss";
		m_tStrings[0][3] = "Druckeranschluss";
		m_tStrings[0][4] = "Modemanschluss";
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "\u00dcbernehmen";
		m_tStrings[0][10] = "Status";
		m_tStrings[0][11] = "Verbindung zu EFI ED-100 herstellen...";
		m_tStrings[0][12] = "Scannen beendet";
		// Slot 31 holds the abbreviated label on its own, and slots 13 to 20 join it with A to H,
		// so slot 20 is Sp. H, the eighth strip.
		m_tStrings[0][31] = "Sp.";
		m_tStrings[0][13] = "Sp. A";
		m_tStrings[0][14] = "Sp. B";
		m_tStrings[0][15] = "Sp. C";
		m_tStrings[0][16] = "Sp. D";
		m_tStrings[0][17] = "Sp. E";
		m_tStrings[0][18] = "Sp. F";
		m_tStrings[0][19] = "Sp. G";
		m_tStrings[0][20] = "Sp. H";
		m_tStrings[0][21] = "Akust. R\u00fcckmeldung";
		m_tStrings[0][22] = "Klickvorg\u00e4nge pro Farbfeld";
		m_tStrings[0][23] = "Optionen f\u00fcr Messwerte";
		m_tStrings[0][24] = "Hilfe";
		m_tStrings[0][25] = "M\u00f6gliche Ursachen f\u00fcr ung\u00fcltige Messwerte:\n"+
														"- EFI ED-100-\u00d6ffnung ist nicht auf Farbfeld zentriert.\n"+					
														"- EFI ED-100-\u00d6ffnung liegt nicht flach auf Farbfeld auf.\n"+
														"- Ein falsches Farbfeld wurde gemessen.\n"+
														"- Eine falsche Farbfeldseite wurde gemessen.\n"+
														"- Die Farbfeldseite liegt nicht auf einer flachen Oberfl\u00e4che auf.\n"+
														"- Der Unter/Hintergrund scheint durch die Farbfeldseite durch.\n"+
														"  Unterlegen Sie die Farbfeldseiten mit leeren Seiten.\n"+
														"- Die Druckqualit\u00e4t der Farbfeldseite ist zu gering.";		
		m_tStrings[0][26] = "Die aktuellen Messwerte gehen verloren.\nWollen Sie den Vorgang trotzdem abbrechen?";
		// Slot 27 puts a line break after the colon, so the two choices appear on a second line.
		m_tStrings[0][27] = "Warten: \n\u00dcbernehmen oder Abbrechen.";
		m_tStrings[0][28] = "Messen Sie...\n";
		m_tStrings[0][29] = ", Farbfeld";
		m_tStrings[0][30] = "Alle Messwerte wurden\nerfolgreich verarbeitet...";

		// error strings
		m_tStrings[1][12] = "Alle Farbfelder wurden gemessen.\nAlle Messwerte wurden verarbeitet.\n\n"+
																	 "                     FEHLER!\nEinige Messwerte liegen au\u00dferhalb der Toleranz.\n"+
																	 "Sie k\u00f6nnen:\n-   Die ignorierten Farbfelder neu erfassen oder\n"+
																	 "-   Diese Sitzung abbrechen.";
		m_tStrings[1][0] = "Der Messvorgang schlug fehl.";
		m_tStrings[1][1] = "Die Initialisierung des seriellen Anschlusses schlug fehl.";
		m_tStrings[1][2] = "Das Messinstrument meldet einen Batteriefehler.";
		m_tStrings[1][3] = "Das Muster ergab ung\u00fcltige Daten.";
		m_tStrings[1][4] = "Das Messinstrument antwortet nicht.";
		m_tStrings[1][5] = "Das Messinstrument meldet ein ung\u00fcltiges Zeichen.";
		m_tStrings[1][6] = "Bitte warten Sie eine Minute.";
		m_tStrings[1][7] = "Fehler beim Lesen der Daten vom Messinstrument - Wert/Anzahl ung\u00fcltig";
		m_tStrings[1][8] = "Fehler beim Lesen der Daten vom Messinstrument - Pr\u00fcfsumme unstimmig";
		m_tStrings[1][9] = "Das Messinstrument wurde noch nie kalibriert.";
		m_tStrings[1][10] = "Das Messinstrument verwendet ung\u00fcltige Kalibrierungsdaten.";
		m_tStrings[1][11] = "Messung ung\u00fcltig!\nMessen Sie dieses Farbfeld erneut.";
	}
}
