/*
 * Supplies Italian text for the EFI Spectrometer measurement screens by filling the
 * two-dimensional table m_tStrings that CBSMString provides. Row 0 carries dialog captions, port
 * names, buttons, status text, option labels and prompts. Row 1 carries messages for failed
 * measurements, instrument faults, read problems and a low-battery warning. The constructor is the
 * only member and stores every used slot once. CBSMFrench and CBSMGerman store their text at the
 * same indices, so callers index the table identically whatever the language.
 */
package com.brirolor.plugins.scan.sm;

public class CBSMItalian extends CBSMString
{
    /**
     * Because super() executes before this body, CBSMString has to provide rows long enough for
     * indices 0 to 31 in row 0 and 0 to 13 in row 1; a shorter row makes the matching store throw
     * ArrayIndexOutOfBoundsException.
     */
    public CBSMItalian()
    {
        // Dialogue
        m_tStrings[0][0] = "Misurazioni EFI Spectrometer";
        m_tStrings[0][1] = "Avvia...";
        m_tStrings[0][2] = "Porta";
        m_tStrings[0][3] = "Porta stampante";
        m_tStrings[0][4] = "Porta modem";
        // Slots 5 to 8 keep the literal port names COM1 to COM4, identical to the other languages.
        m_tStrings[0][5] = "COM1";
        m_tStrings[0][6] = "COM2";
        m_tStrings[0][7] = "COM3";
        m_tStrings[0][8] = "COM4";
        m_tStrings[0][9] = "Accetta";
        m_tStrings[0][10] = "Stato";
        m_tStrings[0][11] = "Collegamento al EFI Spectrometer...";
        m_tStrings[0][12] = "Scansione completata";
        // Slots 13 through 20 hold eight labels in letter order, so slot 13 is A, slot 16 is D and
        // slot 20 is H.
        m_tStrings[0][13] = "Striscia A";
        m_tStrings[0][14] = "Striscia B";
        m_tStrings[0][15] = "Striscia C";
        m_tStrings[0][16] = "Striscia D";
        m_tStrings[0][17] = "Striscia E";
        m_tStrings[0][18] = "Striscia F";
        m_tStrings[0][19] = "Striscia G";
        m_tStrings[0][20] = "Striscia H";
        m_tStrings[0][21] = "Riscontro audio";
        m_tStrings[0][22] = "Clic per campione";
        m_tStrings[0][23] = "Opzioni misurazioni";
        // Slot 24 holds only "?" here, while the French and German classes store a full word in
        // the same slot.
        m_tStrings[0][24] = "?";
        // The + between literals yields a single constant string at compile time; \n separates the
        // causes, and the indented line continues the bullet above it.
        m_tStrings[0][25] = "Cause possibili di misurazioni non valide:\n" +
                            "- L'apertura di EFI Spectrometer non è centrata sul campione.\n" +
                            "- L'apertura di EFI Spectrometer non aderisce perfettamente al campione.\n" +
                            "- Si sta misurando il campione errato.\n" +
                            "- Si sta misurando la pagina dei campioni errata.\n" +
                            "- La pagina dei campioni non è su una superficie piana e stabile.\n" +
                            "- Attraverso la pagina dei campioni traspare lo sfondo.\n" +
                            " Aggiungere dei fogli bianchi dietro la pagina dei campioni.\n" +
                            "- La qualità di stampa della pagina dei campioni è troppo scadente.";
        m_tStrings[0][26] = "Le misurazioni correnti andranno perdute.\nSi desidera ancora annullare?";
        m_tStrings[0][27] = "In attesa: \nAccetta o Annulla";
        // Slot 28 ends with \n and slot 29 opens with ", ", so the spacing around these prompts
        // lives in the strings themselves.
        m_tStrings[0][28] = "Procedere alla misurazione...\n";
        m_tStrings[0][29] = ", Campione";
        m_tStrings[0][30] = "Tutte le misurazioni sono state\n" +
                            "elaborate con successo...";
        // Slot 31 stays AUTO, the same text as in the French and German classes.
        m_tStrings[0][31] = "AUTO";

        // Erreurs
        m_tStrings[1][12] = "Tutti i campioni sono stati misurati.\n" +
                            "Tutte le misurazioni sono state elaborate.\n" +
                            "\n" +
                            "                     ERRORE!\n" +
                            "Alcune misurazioni sono fuori gamma.\n" +
                            "Si può:\n" +
                            "-   Ripetere la procedura per i campioni senza segno di spunta oppure\n" +
                            "-   Annnullare questa sessione.";
        // Row 1 is written starting from slot 12 and then from 0 upward; the stores do not depend
        // on each other, so the resulting table is unaffected by this order.
        m_tStrings[1][0] = "La procedura di misurazione non è riuscita.";
        m_tStrings[1][1] = "Inizializzazione della porta seriale non riuscita.";
        m_tStrings[1][2] = "Lo strumento indica un problema alla batteria.";
        m_tStrings[1][3] = "Dati non validi rilevati nel campione.";
        m_tStrings[1][4] = "Mancata risposta dello strumento.";
        m_tStrings[1][5] = "Errore di carattere non consentito rilevato dallo strumento.";
        m_tStrings[1][6] = "Attendere un minuto";
        m_tStrings[1][7] = "Problema di lettura dallo strumento - numero errato";
        m_tStrings[1][8] = "Problema di lettura dallo strumento - incongruenza Checksum";
        m_tStrings[1][9] = "Lo strumento non è mai stato calibrato";
        m_tStrings[1][10] = "Lo strumento contiene dati di calibrazione non validi";
        m_tStrings[1][11] = "Misurazione non valida!\n" +
                            "Misurare di nuovo il campione";
        // Index 13 is the highest row-1 slot written, leaving row 1 filled from 0 through 13.
        m_tStrings[1][13] = "Avvertenza: Lo strumento indica che il livello di carica della batteria è basso";
    }
}
