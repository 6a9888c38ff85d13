/*
 * Dutch text for the spectrometer dialog, stored into the two-row m_tStrings table that CBSMString
 * provides. Row 0 holds labels and prompts at indices 0 to 31, and row 1 holds measurement errors
 * and warnings at indices 0 to 13. Each index carries the same meaning as in the English table, so
 * code that reads by index gets the matching Dutch sentence. For example, index 0/26 is the cancel
 * confirmation and 1/11 asks the user to measure again.
 */
package com.brirolor.plugins.scan.sm;

public class CBSMDutch extends CBSMString {

    /**
     * Only fills slots that the superclass must already have allocated; row 0 needs at least 32
     * entries and row 1 at least 14, or an index error follows.
     */
    public CBSMDutch() {
        m_tStrings[0][0] = "EFI Spectrometer-metingen";
        m_tStrings[0][1] = "Starten...";
        m_tStrings[0][2] = "Poort";
        m_tStrings[0][3] = "Printerpoort";
        m_tStrings[0][4] = "Modempoort";
        // Port names are kept untranslated.
        m_tStrings[0][5] = "COM1";
        m_tStrings[0][6] = "COM2";
        m_tStrings[0][7] = "COM3";
        m_tStrings[0][8] = "COM4";
        m_tStrings[0][9] = "Accepteren";

        m_tStrings[0][10] = "Status";
        m_tStrings[0][11] = "Bezig verbinding te maken met de EFI Spectrometer...";
        m_tStrings[0][12] = "Scannen voltooid";
        m_tStrings[0][13] = "Strip A";
        m_tStrings[0][14] = "Strip B";
        m_tStrings[0][15] = "Strip C";
        m_tStrings[0][16] = "Strip D";
        m_tStrings[0][17] = "Strip E";
        m_tStrings[0][18] = "Strip F";
        m_tStrings[0][19] = "Strip G";
        m_tStrings[0][20] = "Strip H";
        m_tStrings[0][21] = "Audio-terugkoppeling";
        m_tStrings[0][22] = "Klikken per vlak";
        m_tStrings[0][23] = "Meetopties";
        m_tStrings[0][24] = "Help";

        // One cause per line, joined with \n; the line after the background cause continues it as
        // advice.
        m_tStrings[0][25] = "Mogelijke oorzaken voor ongeldige metingen:\n"
                                + "- EFI Spectrometer-opening is niet gecentreerd op het vlak.\n"
                                + "- EFI Spectrometer-opening niet horizontaal boven het vlak.\n"
                                + "- Verkeerde vlak gemeten.\n"
                                + "- Verkeerde pagina met vlakken gemeten.\n"
                                + "- Pagina met vlakken ligt niet op een stevig, glad oppervlak.\n"
                                + "- Achtergrond schijnt door de pagina met vlakken heen.\n"
                                + " Leg een blanco vel onder de pagina met vlakken.\n"
                                + "- De afdrukkwaliteit van de pagina met vlakken is te slecht.";
                      
        m_tStrings[0][26] = "De huidige metingen worden verwijderd.\nWeet u zeker dat u wilt annuleren?";
        m_tStrings[0][27] = "Even geduld a.u.b.: \nAccepteren of Annuleren";
        m_tStrings[0][28] = "Meten a.u.b...\n";
        // Starts with a comma and space, so it reads as a suffix joined after other text.
        m_tStrings[0][29] = ", Vlak";
        
        m_tStrings[0][30] = "Alle metingen\nzijn verwerkt...";
        // Kept in English form, the same as index 31 in the English table.
        m_tStrings[0][31] = "AUTO";

        // Set before the rest of row 1; the order has no effect. The leading spaces roughly centre
        // the error heading within the message.
        m_tStrings[1][12] = "Alle vlakken zijn gemeten.\nAlle metingen zijn verwerkt.\n\n"
                                + "                     FOUT!\n"
                                + "Sommige metingen liggen buiten het bereik.\n"
                                + "U kunt het volgende doen:\n"
                                + "-   de niet-gecontroleerde vlakken opnieuw invoeren of\n"
                                +	"-   deze sessie annuleren.";
                      
        m_tStrings[1][0] = "Het meetproces is mislukt.";
        m_tStrings[1][1] = "Initialisatie van de seri\u00eble poort is mislukt.";
        m_tStrings[1][2] = "Instrument geeft accustoring aan.";
        m_tStrings[1][3] = "Ongeldige gegevens uit voorbeeld.";
        m_tStrings[1][4] = "Geen respons van instrument.";
        m_tStrings[1][5] = "Instrument geeft fout aan m.b.t. een ongeldig teken.";
        m_tStrings[1][6] = "Even wachten";
        m_tStrings[1][7] = "Probleem met lezen van instrument - onjuist nummer";
        m_tStrings[1][8] = "Probleem met lezen van instrument - verschil met controletotaal";
        m_tStrings[1][9] = "Instrument is nooit gekalibreerd";
        m_tStrings[1][10] = "Instrument bevat ongeldige kalibratiegegevens";
        m_tStrings[1][11] = "Ongeldige meting!\nMeet het vlak opnieuw";
        
        m_tStrings[1][13] = "Waarschuwing: Het instrument geeft aan dat de batterij bijna leeg is.";
       
    }

}
