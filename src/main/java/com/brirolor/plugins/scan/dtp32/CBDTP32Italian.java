/*
 * Fills row 0 of the inherited string table with Italian text for the DTP32 dialog and its scan
 * messages. Callers read entries only by index, so every position must hold the same message as in
 * the other language classes, with its placeholders intact.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32Italian extends CBDTP32String {
    public CBDTP32Italian() {
       //DTP32 resource strings
       m_tStrings[0][0] = "Misurazione con X-Rite DTP32";
       m_tStrings[0][1] = "Avvio";
       m_tStrings[0][2] = "Porta";
       m_tStrings[0][3] = "Selezionare la porta del densitometro e premere Avvio per iniziare la scansione.";
       m_tStrings[0][4] = "Porta stampante";
       m_tStrings[0][5] = "Porta modem";
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       // Entry 10 is the label of the dialog's OK button.
       m_tStrings[0][10] = "Accetta";
       m_tStrings[0][11] = "La procedura di misurazione ha avuto esito positivo.";
       m_tStrings[0][12] = "La procedura di misurazione ha avuto esito negativo.";
       m_tStrings[0][13] = "Inizializzazione della porta seriale non riuscita.";
       // The {0} token must survive translation, because the substitution is positional.
       m_tStrings[0][14] = "Inizializzazione di {0}...";
       m_tStrings[0][15] = "Scansione della striscia {0} non riuscita.";
       m_tStrings[0][16] = "Stato";
       m_tStrings[0][17] = "Inizializzazione del densitometro per la striscia {0}...";
       // {0} takes the guide setting and {1} the strip name, in that order, whatever the word
       // order of the sentence.
       m_tStrings[0][18] = "Regolare la guida su {0} ed inserire la striscia {1}";
       m_tStrings[0][19] = "Elaborazione dei dati per la striscia {0}...";
       // Entries 20 to 23 are the colour names that fill the strip placeholders.
       m_tStrings[0][20] = "cyan";
       m_tStrings[0][21] = "magenta";
       m_tStrings[0][22] = "giallo";
       m_tStrings[0][23] = "nero";
       m_tStrings[0][24] = "Questo strumento deve essere calibrato.";
    }
}
