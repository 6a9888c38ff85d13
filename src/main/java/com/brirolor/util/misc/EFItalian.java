/*
 * Fills the inherited m_tStrings table with Italian text, addressed by a group index and a
 * position within the group. Group 0 holds short labels and prompts, group 1 error and status
 * messages, and group 2 labels for choosing a folder or drive. All the work happens in the
 * constructor, so an instance is ready as soon as it is built; slots this class does not assign
 * keep whatever EFString left in them.
 */
package com.brirolor.util.misc;

public class EFItalian extends EFString
{

    /**
     * Each assignment writes into an array that EFString must already have allocated with at least
     * 51 slots in group 0, 64 in group 1 and 3 in group 2, since the highest positions used are
     * 50, 63 and 2; a smaller table throws ArrayIndexOutOfBoundsException here.
     */
    public EFItalian()
    {
        m_tStrings[0][0] = "OK";
        m_tStrings[0][1] = "Annulla";
        m_tStrings[0][2] = "Avvertenza";
        m_tStrings[0][3] = "Applica";
        m_tStrings[0][4] = "Fatto";
        m_tStrings[0][5] = "Errore";
        m_tStrings[0][6] = "Esci";
        m_tStrings[0][7] = "Informazioni";
        
        m_tStrings[0][8] = "Stampa";
        m_tStrings[0][9] = "Nessuno";
        m_tStrings[0][10] = "Salva";
        m_tStrings[0][11] = "L'utente ha annullato l'operazione";
        m_tStrings[0][12] = "Stampa di prova";
        m_tStrings[0][13] = "Importa";
        m_tStrings[0][14] = "Input";
        m_tStrings[0][15] = "Output";
        m_tStrings[0][16] = "Aggiungi";
        m_tStrings[0][17] = "Rimuovi";
        m_tStrings[0][18] = "Salva con nome";
        m_tStrings[0][19] = "Funzione non ancora disponibile.";
        // Accented letters such as the one in this word are written as Unicode escapes, which Java
        // translates before compiling, so the text does not depend on the source encoding used to
        // build the file.
        m_tStrings[0][20] = "S\u00ec";
        m_tStrings[0][21] = "No";
        m_tStrings[0][22] = "Nomefile";
        m_tStrings[0][23] = "Nome";
        m_tStrings[0][24] = "Modificato";
        m_tStrings[0][25] = "Selezione profilo";
        m_tStrings[0][26] = "Sconosciuto";
        m_tStrings[0][27] = "Descrizione";
        m_tStrings[0][28] = "Conflitto";
        m_tStrings[0][29] = "Continua";
        m_tStrings[0][30] = "Continuare?";
        m_tStrings[0][31] = "Predefinito";
		// Slots 33 and 34 differ only in the capital G, and callers pick one by index; writing
		// slot 32 after them changes nothing, because each slot is separate.
		m_tStrings[0][33] = "Impostazioni globali";
		m_tStrings[0][34] = "Impostazioni Globali";
        m_tStrings[0][32] = "Visualizzare nel driver come...";
		m_tStrings[0][35] = "Misura";
		m_tStrings[0][36] = "Gain del punto";
		m_tStrings[0][37] = "..."; //ellipsis
		m_tStrings[0][38] = ":"; //colon
		m_tStrings[0][39] = "Salva su file...";
		m_tStrings[0][40] = "Visualizza";
		m_tStrings[0][41] = "Copia";
		// Slot 50 receives the same String as slot 41 rather than its own text, so both show the
		// same word; this line must stay after slot 41 is set, otherwise slot 50 would get
		// whatever slot 41 held before.
		m_tStrings[0][50] = m_tStrings[0][41];
		m_tStrings[0][42] = "Questo file esiste gi\u00e0. Sostituirlo?";
		m_tStrings[0][43] = "Dettagli";
		m_tStrings[0][44] = "Il lavoro di stampa \u00e8 stato inoltrato.";
		m_tStrings[0][45] = "AutoGray";
		m_tStrings[0][46] = "Procedi";
		m_tStrings[0][47] = "Rifinisci";
		m_tStrings[0][48] = "Nuovo";
        m_tStrings[0][49] = "Misurazione";

        // Group 1 starts here; every message is looked up by its position, so renumbering a slot
        // changes which text any caller using that number gets.
        m_tStrings[1][0] = "Errore nell'accesso al server.";
        m_tStrings[1][1] = "Errore importazione dati.";
		m_tStrings[1][2] = "Errore caricamento dati dal server.";
		m_tStrings[1][3] = "Errore... Lettura dati non corretti dal server. Impossibile continuare l'operazione.";
		m_tStrings[1][4] = "Errore caricamento attributi unit\u00e0.";
		m_tStrings[1][5] = "Errore... Immettere un nomefile valido.";
		m_tStrings[1][6] = "Errore... Impossibile salvare su questo file.  Immettere un nuovo nomefile.";
		m_tStrings[1][7] = "Errore... Dati della curva mancanti. Impossibile modificare questo profilo";
		m_tStrings[1][8] = "Errore...  Dati D-Max mancanti.";
		m_tStrings[1][9] = "Errore...  File non trovato.";
		m_tStrings[1][10] = "Errore nell'accesso al file. Impossibile continuare questa operazione.";
		m_tStrings[1][11] = "Errore... Il seguente file esiste gi\u00e0 sul server:";
		m_tStrings[1][12] = "Errore... Ridenominare il file prima del trasferimento.";
		m_tStrings[1][13] = "Errore... Questo tipo di profilo non \u00e8 supportato.";
		m_tStrings[1][14] = "Errore...  Il server non \u00e8 riuscito a completare il trasferimento.";
		m_tStrings[1][15] = "Errore durante la lettura dei dati del file del profilo.";
		m_tStrings[1][16] = "Errore durante la lettura dei dati del profilo. Verificare che si tratti di un profilo ColorSync.";
		m_tStrings[1][17] = "Errore durante la lettura della tabella delle istruzioni del profilo.";
		m_tStrings[1][18] = "Errore durante la lettura del profilo.";
		// Positions jump from 18 to 22, so slots 19, 20 and 21 of group 1 are not set by this
		// class.
		m_tStrings[1][22] = "Errore... Non \u00e8 consentita l'impostazione di un profilo predefinito su questo server.";
		m_tStrings[1][23] = "Errore... Sul server deve essere presente un profilo origine RGB predefinito.";
		m_tStrings[1][24] = "Errore... Sul server deve essere presente un profilo di output predefinito.";
        m_tStrings[1][25] = "Errore durante l'inizializzazione di Color Editor. Riprovare ad avviarlo.";
		m_tStrings[1][26] = "Errore durante il caricamento di Color Editor."; 
		m_tStrings[1][27] = "Errore durante l'attivazione di Color Editor.";
        m_tStrings[1][28] = "Errore durante il caricamento dei dati di misurazione.";
		m_tStrings[1][29] = "Errore durante la stampa della pagina delle misurazioni. Controllare l'unit\u00e0 di stampa utilizzata.";
		m_tStrings[1][30] = "Errore durante il caricamento del modulo del metodo di misurazione.";
		m_tStrings[1][31] = "Errore... Dati misurazione non validi. Controllare la pagina delle misurazioni stampata e le misurazioni, quindi riprovare.";
		m_tStrings[1][32] = "Errore durante il reperimento delle opzioni di stampa.";
		m_tStrings[1][33] = "Errore durante l'applicazione della calibrazione.";
		m_tStrings[1][34] = "Errore durante l'eliminazione della calibrazione.";
        m_tStrings[1][35] = "Errore durante la disattivazione dell'applicazione ColorWise Pro Tools.";
        m_tStrings[1][36] = "Errore durante l'attivazione dell'applicazione ColorWise Pro Tools.";
		// The embedded newline escape splits the message into two lines wherever the display
		// honours line breaks.
		m_tStrings[1][37] = "Errore... Unit\u00e0 di output occupata, spenta o con versione incompatibile del sistema.\nControllare stato e rete, quindi riprovare.";
		m_tStrings[1][38] = "Errore... E' gi\u00e0 attivo il collegamento al server:";
		m_tStrings[1][39] = "Errore durante il caricamento di Scelta risorse della rete.";
		m_tStrings[1][40] = "Errore relativo a Scelta risorse della rete.";
		m_tStrings[1][41] = "Errore durante l'inizializzazione di Scelta risorse della rete.";
		m_tStrings[1][42] = "Errore durante il caricamento dei componenti di ColorWise Pro Tools.";
		m_tStrings[1][43] = "Errore relativo ai componenti di ColorWise Pro Tools.";
        m_tStrings[1][44] = "Errore... sulla curva non vi sono punti.";
        m_tStrings[1][45] = "Errore... il file non contiene dati di importazione validi.";
        m_tStrings[1][46] = "Errore... profilo non tracciabile se le impostazioni di calibrazione sono associate ad un profilo di output.";
        m_tStrings[1][47] = "Non \u00e8 possibile stampare la pagina se le impostazioni di calibrazione non sono associate ad un profilo di output.";
        // Escaped quotes put literal double quotes around the file name; slot 56 carries a shorter
        // wording of the same notice, and each caller chooses one by index.
        m_tStrings[1][48] = "Errore... file \"CALIB.PS\" non trovato sul server.";
        m_tStrings[1][49] = "Errore... dati importati non corrispondenti al modo selezionato.";
        // The trailing space belongs to the text, so a value appended to it after lookup stays
        // separated from the last word.
        m_tStrings[1][50] = "Errore... il servizio seguente non \u00e8 disponibile ";
        m_tStrings[1][51] = "Il server \u00e8 scollegato o il servizio \u00e8 in uso.";
        m_tStrings[1][52] = "Errore di scrittura su file.";
        m_tStrings[1][53] = "Errore durante l'inizializzazione di Color Editor per la visualizzazione delle misurazioni.";
        m_tStrings[1][54] = "Errore durante il caricamento di Color Editor per la visualizzazione delle misurazioni.";
        m_tStrings[1][55] = "Errore durante l'esecuzione di Color Editor per la visualizzazione delle misurazioni.";
        m_tStrings[1][56] = "Errore... \"CALIB.PS\" non trovato sul server.";
        m_tStrings[1][57] = "Errore durante la stampa della pagina di confronto.";
        m_tStrings[1][58] = "Errore durante il tentativo di cancellare i dati di misurazione.";
        m_tStrings[1][59] = "Errore... la directory non esiste."; 
        m_tStrings[1][60] = "Profilo in uso. Operazione fallita.";
        m_tStrings[1][61] = "Il file non contiene dati validi per il metodo di misurazione selezionato.";
        // The braces hold numbered markers 0 to 3, laid out after the newline as two name=value
        // pairs; whatever formats this text fills them by those numbers.
        m_tStrings[1][62] = "Unresolvable UI Constrain:\n{0}={1}\n{2}={3}";
        m_tStrings[1][63] = "Errore di scrittura su disco.";

        // Group 2 holds the labels for picking a folder and a disk drive.
        m_tStrings[2][0] = "Seleziona cartella";
        m_tStrings[2][1] = "Cartelle:";
        m_tStrings[2][2] = "Unit\u00e0 disco:";

    }
}
