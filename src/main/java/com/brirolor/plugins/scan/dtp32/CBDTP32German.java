/*
 * Fills row 0 of the inherited string table with German text for the DTP32 dialog and its scan
 * messages. The dialog takes labels by index (1 Start, 2 port, 3 first status, 10 OK), so
 * positions must match the other languages.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32German extends CBDTP32String {
    public CBDTP32German() {
       //DTP32 resource strings
       m_tStrings[0][0] = "X-Rite DTP32 Messung";
       m_tStrings[0][1] = "Start";
       m_tStrings[0][2] = "Anschluß";
       m_tStrings[0][3] = "Densitometeranschluß wählen und 'Start' drücken, um Scannen zu starten.";
       m_tStrings[0][4] = "Druckeranschluß";
       m_tStrings[0][5] = "Modemanschluß";
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       m_tStrings[0][10] = "Übernehmen";
       m_tStrings[0][11] = "Die Messung war erfolgreich.";
       m_tStrings[0][12] = "Die Messung war erfolglos.";
       m_tStrings[0][13] = "Fehler beim Initialisieren von seriellem Anschluß.";
       m_tStrings[0][14] = "{0} initialisieren...";
       // The placeholder is placed at the end of the message, but it is still filled positionally
       // as {0}.
       m_tStrings[0][15] = "Fehler beim Scannen von Streifen {0}";
       m_tStrings[0][16] = "Status";
       m_tStrings[0][17] = "Densitometer initialisieren für Streifen {0} ...";
       // {0} and {1} keep their meanings, guide setting and strip name, even though German word
       // order differs.
       m_tStrings[0][18] = "Führung auf {0} einstellen und Streifen {1} anlegen";
       m_tStrings[0][19] = "Daten von Streifen {0} verarbeiten...";
       // Unlike most other languages, these colour names are capitalized, as German nouns require.
       m_tStrings[0][20] = "Cyan";
       m_tStrings[0][21] = "Magenta";
       m_tStrings[0][22] = "Gelb";
       m_tStrings[0][23] = "Schwarz";
       m_tStrings[0][24] = "Das Gerät muss kalibriert werden.";
    }
}
