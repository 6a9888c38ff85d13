/*
 * Fills the inherited two-dimensional table m_tStrings with German texts for the colour editor,
 * all inside the no-argument constructor, with one row per group of related texts and one column
 * per item. Callers reach a text through its [row][column] pair, so each slot must hold the same
 * meaning as in the other language tables, such as the Italian one. The rows cover image paths,
 * titles, colour names, input checks, curve and profile labels, print-page settings, and the
 * prompts and status texts of the automatic grey measurement.
 */
package com.brirolor.plugins.uiservice.clredit;

public class CEGerman extends CEString {
	/**
	 * The body only writes into m_tStrings, so the superclass must already have created the array
	 * with enough rows and columns before it runs; any slot outside that size would throw
	 * ArrayIndexOutOfBoundsException while the object is being constructed.
	 */
	public CEGerman() {
      // Row 0 holds two classpath-style image paths with no leading slash; they are not translated
      // and are the same in the Italian table.
      m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
      m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";

      // The title stays in English, and the same text is stored again at [8][1].
      m_tStrings[1][0] = "Color Editor";

      m_tStrings[2][0] = "Rot";
      m_tStrings[2][1] = "Grün";
      // Blue is written to slot 9 rather than next to green, so a lookup by index must use 9 for
      // blue and 2 for cyan; the order of these assignments has no effect, only the slot numbers
      // do.
      m_tStrings[2][9] = "Blau";
      m_tStrings[2][2] = "Cyan";
      m_tStrings[2][3] = "Magenta";
      m_tStrings[2][4] = "Gelb";
      m_tStrings[2][5] = "Schwarz";
      m_tStrings[2][6] = "Weiß";
      m_tStrings[2][7] = "Orange";      
      m_tStrings[2][8] = "Pink";      

      m_tStrings[3][0] = "Skalierung";
      m_tStrings[3][1] = "Ausgabedichte";
      // Slots [3][2] to [3][4] report a value that could not be taken at all, while [3][5] to
      // [3][7] carry {0} and {1} for the lower and upper bound; once a caller substitutes 0 and
      // 100, [3][5] reads "... zwischen 0 und 100."
      m_tStrings[3][2] = "Fehler... Der Eingabewert ist ungültig.";
      m_tStrings[3][3] = "Fehler... Der Ausgabewert ist ungültig.";
      m_tStrings[3][4] = "Fehler... Der D-Max-Wert ist ungültig.";
      m_tStrings[3][5] = "Fehler... Der Eingabewert muss liegen zwischen {0} und {1}.";
      m_tStrings[3][6] = "Fehler... Der Ausgabewert muss liegen zwischen {0} und {1}.";
      m_tStrings[3][7] = "Fehler... Der D-Max-Wert muss liegen zwischen {0} und {1}.";
      // The spaces on both sides let this joiner sit directly between two values without extra
      // padding.
      m_tStrings[3][8] = " und ";      

      m_tStrings[4][0] = "Eigen";
      m_tStrings[4][1] = "% Dichte";
      m_tStrings[4][2] = "Messwerte";
      m_tStrings[4][3] = "Sollwerte";
      m_tStrings[4][4] = "Zeichnen relativ zu";
      m_tStrings[4][5] = "Kalibrierungsset:"; 
      m_tStrings[4][6] = "Sollwerteprofil:"; 

      m_tStrings[5][0] = "Änderungen speichern?";
      m_tStrings[5][1] = "Die aktuellen Sollwerte wurden von {0} geändert.";
      m_tStrings[5][2] = "Das aktuelle Profil wurde von {0} geändert. Speichern Sie die Änderungen unter einem anderen Profilnamen.";

      m_tStrings[6][0] = "Nordamerika";
      m_tStrings[6][1] = "Europa";
      m_tStrings[6][2] = "Zuwachs bei 50 %";
      m_tStrings[6][3] = "Zuwachs bei 40 %";
      m_tStrings[6][4] = "Zuwachs bei 80 %";
      
      // The trailing space lets a number be appended directly, so "Max. " plus 1.8 gives "Max.
      // 1.8".
      m_tStrings[6][5] = "Max. ";
      m_tStrings[6][6] = "Min. ";
      m_tStrings[6][7] = "Soll-Punktzuwachs:";
      m_tStrings[6][8] = "Gemessener Punktzuwachs:";

      m_tStrings[7][0] = "Aktionen";
      m_tStrings[7][1] = "Löschen";
      
      m_tStrings[8][0] = "Kurven";
      m_tStrings[8][1] = "Color Editor";
      m_tStrings[8][2] = "Vergleich Mess-/Sollwerte";
      
      m_tStrings[9][0] = "Auswählen";

      m_tStrings[10][0] = "Vergleichsseite";
      m_tStrings[10][1] = "Beispielseite (CALIB.PS in WS Halten)";
      m_tStrings[10][2] = "Papiergröße";
      m_tStrings[10][3] = "Papierzufuhr";
      m_tStrings[10][4] = "Ausrichtung";
      m_tStrings[10][5] = "Bildmusterseite";
      m_tStrings[10][6] = "(Eigene Datei CALIB.PS in WS Halten)";
      m_tStrings[10][7] = "Ausgabeprofil:";
      m_tStrings[10][8] = "Die Importdaten wurden erfolgreich gelesen.";
      
      m_tStrings[11][0] = "Kurve importieren";
      
      m_tStrings[12][0] = "Hiermit löschen Sie alle aktuellen Punkte.";
      m_tStrings[12][1] = "D-Max";
      m_tStrings[12][2] = "Helligkeit";
      m_tStrings[12][3] = "Mess.";
      m_tStrings[12][4] = "Soll";
      
      m_tStrings[13][0] = "Master";
      m_tStrings[13][1] = "Zurück zum Master";
      m_tStrings[13][2] = "Nur für diesen Editiermodus mit dieser Profilverknüpfung";
      m_tStrings[13][3] = "Für alle Editiermodi und alle Profilverknüpfungen";
      m_tStrings[13][4] = "Verknüpfen mit";
      m_tStrings[13][5] = "Editiermodus";
      // The embedded \n splits the warning over two lines; the + only joins the fragments into one
      // constant string.
      m_tStrings[13][6] = "Hiermit werden alle angepassten Kurven für dieses Simulationsprofil zurückgesetzt und gesichert.\n" +
    		              "Eine Rücknahme dieser Aktion ist nicht möglich.";
      m_tStrings[13][7] = "Hinweis: Änderungen im Master-Modus gelten nicht für bestehende Verknüpfungen.";
      
      
      // The same instruction is stored again at [15][1] and [15][12], so a change in wording has
      // to be made in all three slots to keep them alike.
      m_tStrings[14][0]="Legen Sie den Graustufenstreifen mit dem " +
          "Bild nach unten ab und zentrieren Sie ihn zwischen den " +
          "Papiergrößenangaben links oben. Legen Sie dann die " +
          "AutoGray Seite mit dem Bild nach unten über den Graustufenstreifen " +
          "und wählen Sie 'Weiter'.";
      m_tStrings[14][1] = "Messen";
      m_tStrings[14][2] = "AutoGray beendet";
      m_tStrings[14][3] = "AutoGray Editierpunkte wurden hinzugefügt.";
      m_tStrings[14][4] = "Nicht behebbarer Fehler";
      m_tStrings[14][6] = "[ATTN: Actual string required here]";
      m_tStrings[14][5] = "Behebbarer Fehler";
      m_tStrings[14][7] = "[ATTN: Actual string required here]";
      // The leading space here and in [14][11] lets the label follow a count or name without extra
      // padding.
      m_tStrings[14][8] = " Eigene Punkte";
      m_tStrings[14][9] = "Dieses Profil enthält anwenderdefinierte Editierpunkte.";
      // The fragments join as "werden\nalle", so the line break is the only separator between the
      // two words.
      m_tStrings[14][10] = "Wenn Sie AutoGray fortsetzen, werden" +
          "\nalle aktuellen Editierpunkte entfernt.";
      m_tStrings[14][11] = " AutoGray Punkte";
      m_tStrings[14][12] = "Dieses Profil enthält bereits AutoGray Editierpunkte.";
      m_tStrings[14][13] = "Wählen Sie \"Optimieren\", um die Graubalance "+
          "gemäß den aktuellen Editierpunkten anzupassen.";
      m_tStrings[14][14] = "Wählen Sie \"Neu\", um die Graubalance gemäß " +
          "neuen Editierpunkten anzupassen.";
      m_tStrings[14][15] = "Der Druckauftrag wurde übergeben.";

      m_tStrings[15][0] = "Legen Sie die AutoGray Seite in der Ecke links "+
          "oben ab und wählen Sie 'Weiter'.";
      m_tStrings[15][1] = "Legen Sie den Graustufenstreifen mit dem "+
          "Bild nach unten ab und zentrieren Sie ihn zwischen den "+
          "Papiergrößenangaben links oben. Legen Sie dann die "+
          "AutoGray Seite mit dem Bild nach unten über den Graustufenstreifen "+
          "und wählen Sie 'Weiter'.";
      m_tStrings[15][2] = "Scanauftrag übergeben...";
      m_tStrings[15][3] = "AutoGray Verarbeitung...";
      m_tStrings[15][4] = "AutoGray Daten speichern...";
      m_tStrings[15][5] = "Warten...";
      m_tStrings[15][6] = "Abgebrochen";
      m_tStrings[15][7] = "Abbrechen...";
      // The text ends with a line break, so anything appended after it starts on a new line.
      m_tStrings[15][8] = "AutoGray erzeugt Scandaten und kann momentan nicht abgebrochen werden.\n";
      m_tStrings[15][9] = "Wollen Sie beenden?";
      m_tStrings[15][10] = "Scannen vorbereiten...";
      m_tStrings[15][11] = "Der AutoGray Prozess wurde gestoppt. Eventuell ist der Server belegt.";
      m_tStrings[15][12] = 
          "Legen Sie den Graustufenstreifen mit dem "+
          "Bild nach unten ab und zentrieren Sie ihn zwischen den "+
          "Papiergrößenangaben links oben. Legen Sie dann die "+
          "AutoGray Seite mit dem Bild nach unten über den Graustufenstreifen "+
          "und wählen Sie 'Weiter'.";
}
}
