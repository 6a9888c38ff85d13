/*
 * Supplies German text for the EFI Spectrometer measurement screens by storing strings into the
 * inherited two-dimensional table m_tStrings from CBSMString. Row 0 is the dialog row: title, port
 * choices, buttons, status lines, option labels and prompts. Row 1 is the error row: instrument
 * faults, read failures and warnings. Only the constructor acts, storing each index once. The
 * indices match those used by CBSMFrench and CBSMItalian, so code reading m_tStrings[row][index]
 * gets the German text for the same purpose.
 */
package com.brirolor.plugins.scan.sm;

public class CBSMGerman extends CBSMString
{
    /**
     * The superclass constructor runs first, so m_tStrings and its rows must already exist and
     * reach index 31 in row 0 and 13 in row 1 before these assignments can succeed.
     */
    public CBSMGerman()
    {
        // Dialogue
        m_tStrings[0][0] = "EFI Spectrometer Messwerte";
        m_tStrings[0][1] = "Starten...";
        m_tStrings[0][2] = "Anschluss";
        m_tStrings[0][3] = "Druckeranschluss";
        m_tStrings[0][4] = "Modemanschluss";
        // The four COM names in slots 5 to 8 are not translated and match the other language
        // classes exactly.
        m_tStrings[0][5] = "COM1";
        m_tStrings[0][6] = "COM2";
        m_tStrings[0][7] = "COM3";
        m_tStrings[0][8] = "COM4";
        m_tStrings[0][9] = "Übernehmen";
        m_tStrings[0][10] = "Status";
        m_tStrings[0][11] = "Verbindung zu EFI Spectrometer herstellen...";
        m_tStrings[0][12] = "Scannen beendet";
        // The eight labels in slots 13 to 20 use the short form "Sp." followed by a letter, A at
        // 13 through H at 20.
        m_tStrings[0][13] = "Sp. A";
        m_tStrings[0][14] = "Sp. B";
        m_tStrings[0][15] = "Sp. C";
        m_tStrings[0][16] = "Sp. D";
        m_tStrings[0][17] = "Sp. E";
        m_tStrings[0][18] = "Sp. F";
        m_tStrings[0][19] = "Sp. G";
        m_tStrings[0][20] = "Sp. H";
        m_tStrings[0][21] = "Akust. Rückmeldung";
        m_tStrings[0][22] = "Klickvorgänge pro Farbfeld";
        m_tStrings[0][23] = "Optionen für Messwerte";
        m_tStrings[0][24] = "Hilfe";
        // Adjacent literals joined with + form one constant string at compile time; the \n breaks
        // give one cause per line.
        m_tStrings[0][25] = "Mögliche Ursachen für ungültige Messwerte:\n" +
                            "- EFI Spectrometer Öffnung ist nicht auf Farbfeld zentriert.\n" +
                            "- EFI Spectrometer Öffnung liegt nicht flach auf Farbfeld auf.\n" +
                            "- Ein falsches Farbfeld wurde gemessen.\n" +
                            "- Eine falsche Farbfeldseite wurde gemessen.\n" +
                            "- Die Farbfeldseite liegt nicht auf einer flachen Oberfläche auf.\n" +
                            "- Der Unter/Hintergrund scheint durch die Farbfeldseite durch.\n" +
                            "  Unterlegen Sie die Farbfeldseiten mit leeren Seiten.\n" +
                            "- Die Druckqualität der Farbfeldseite ist zu gering.";
        m_tStrings[0][26] = "Die aktuellen Messwerte gehen verloren.\nWollen Sie den Vorgang trotzdem abbrechen?";
        m_tStrings[0][27] = "Warten: \nÜbernehmen oder Abbrechen.";
        // The prompt in slot 28 ends in a newline and slot 29 starts with ", ", so each string
        // holds its own line break or joining punctuation.
        m_tStrings[0][28] = "Messen Sie...\n";
        m_tStrings[0][29] = ", Farbfeld";
        m_tStrings[0][30] = "Alle Messwerte wurden\n" +
                            "erfolgreich verarbeitet...";
        // Slot 31 is left as AUTO, the same value stored by the French and Italian classes.
        m_tStrings[0][31] = "AUTO";

        // Erreurs
        m_tStrings[1][12] = "Alle Farbfelder wurden gemessen.\n" +
                            "Alle Messwerte wurden verarbeitet.\n" +
                            "\n" +
                            "                     FEHLER!\n" +
                            "Einige Messwerte liegen außerhalb der Toleranz.\n" +
                            "Sie können:\n" +
                            "-   Die ignorierten Farbfelder neu erfassen oder\n" +
                            "-   Diese Sitzung abbrechen.";
        // Slot 12 of row 1 is stored ahead of slot 0, but no store depends on another, so this
        // order changes nothing in the result.
        m_tStrings[1][0] = "Der Messvorgang schlug fehl.";
        m_tStrings[1][1] = "Die Initialisierung des seriellen Anschlusses schlug fehl.";
        m_tStrings[1][2] = "Das Messinstrument meldet einen Batteriefehler.";
        m_tStrings[1][3] = "Das Muster ergab ungültige Daten.";
        m_tStrings[1][4] = "Das Messinstrument antwortet nicht.";
        m_tStrings[1][5] = "Das Messinstrument meldet ein ungültiges Zeichen.";
        m_tStrings[1][6] = "Bitte warten Sie eine Minute.";
        m_tStrings[1][7] = "Fehler beim Lesen der Daten vom Messinstrument - Wert/Anzahl ungültig";
        m_tStrings[1][8] = "Fehler beim Lesen der Daten vom Messinstrument - Prüfsumme unstimmig";
        m_tStrings[1][9] = "Das Messinstrument wurde noch nie kalibriert.";
        m_tStrings[1][10] = "Das Messinstrument verwendet ungültige Kalibrierungsdaten.";
        // Like slot 12, this message spans lines through an embedded \n rather than separate
        // slots.
        m_tStrings[1][11] = "Messung ungültig!\n" +
                            "Messen Sie dieses Farbfeld erneut.";
        // The final store fills index 13, completing row 1 from 0 to 13 with no index skipped.
        m_tStrings[1][13] = "Warnung: Die Batterie im Messinstrument ist fast leer.";
    }
}
