/*
 * Fills the inherited string table with Italian text once an instance is constructed. Row 0
 * carries labels, prompts and progress messages, and row 1 carries instrument and measurement
 * errors, at the same indices as the other language classes. Because the superclass constructor
 * runs before this body, the table has to be allocated by then, with slots 0 to 31 in row 0 and 0
 * to 12 in row 1.
 */
package com.brirolor.plugins.scan.mt;

/**
 * Class to contains multi-language strings for Italian language.
 * 
 */
public class CBMTItalian extends CBMTString
{
	/**
	 * Accented vowels such as è, à and ò are held as backslash-u escapes, which Java converts
	 * while reading the source, so the stored strings contain the real characters.
	 */
	public CBMTItalian()
	{
		// user interface strings
		m_tStrings[0][0] = "Misurazioni EFI Densitometer ED-100";
		m_tStrings[0][1] = "Avvia...";
		m_tStrings[0][2] = "Porta";
		m_tStrings[0][3] = "Porta stampante";
		m_tStrings[0][4] = "Porta modem";
		m_tStrings[0][5] = "COM1";
		m_tStrings[0][6] = "COM2";
		m_tStrings[0][7] = "COM3";
		m_tStrings[0][8] = "COM4";
		m_tStrings[0][9] = "Accetta";
		m_tStrings[0][10] = "Stato";
		m_tStrings[0][11] = "Collegamento al EFI ED-100...";
		m_tStrings[0][12] = "Scansione completata";
		// Slot 31 holds the bare word Striscia, and slots 13 to 20 add A to H, so slot 13 + n
		// names the strip n places after A.
		m_tStrings[0][31] = "Striscia";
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
		// In this language slot 24 holds a single question mark, where the other language classes
		// store a word.
		m_tStrings[0][24] = "?";
		m_tStrings[0][25] = "Cause possibili di misurazioni non valide:\n"+
		 												"- L'apertura del EFI ED-100 non \u00e8 centrata sul campione.\n"+					
														"- L'apertura del EFI ED-100 non aderisce perfettamente al campione.\n"+
														"- Si sta misurando il campione errato.\n"+
														"- Si sta misurando la pagina dei campioni errata.\n"+
														"- La pagina dei campioni non \u00e8 su una superficie piana e stabile.\n"+
														"- Attraverso la pagina dei campioni traspare lo sfondo.\n" +
														" Aggiungere dei fogli bianchi dietro la pagina dei campioni.\n" +
														"- La qualit\u00e0 di stampa della pagina dei campioni \u00e8 troppo scadente.";		
		m_tStrings[0][26] = "Le misurazioni correnti andranno perdute.\nSi desidera ancora annullare?";
		m_tStrings[0][27] = "In attesa: \nAccetta o Annulla";
		m_tStrings[0][28] = "Procedere alla misurazione...\n";
		// Slot 29 begins with a comma and a space, and slot 28 ends with a newline, so neither is
		// a full sentence on its own.
		m_tStrings[0][29] = ", Campione";
		m_tStrings[0][30] = "Tutte le misurazioni sono state\nelaborate con successo...";

		// error strings
		m_tStrings[1][12] = "Tutti i campioni sono stati misurati.\nTutte le misurazioni sono state elaborate.\n\n"+
																	 "                     ERRORE!\nAlcune misurazioni sono fuori gamma.\n"+
																	 "Si pu\u00f2:\n-   Ripetere la procedura per i campioni senza segno di spunta oppure\n"+
																	 "-   Annnullare questa sessione.";
		m_tStrings[1][0] = "La procedura di misurazione non \u00e8 riuscita.";
		m_tStrings[1][1] = "Inizializzazione della porta seriale non riuscita.";
		m_tStrings[1][2] = "Lo strumento indica un problema alla batteria.";
		m_tStrings[1][3] = "Dati non validi rilevati nel campione.";
		m_tStrings[1][4] = "Mancata risposta dello strumento.";
		m_tStrings[1][5] = "Errore di carattere non consentito rilevato dallo strumento.";
		m_tStrings[1][6] = "Attendere un minuto";
		m_tStrings[1][7] = "Problema di lettura dallo strumento - numero errato";
		m_tStrings[1][8] = "Problema di lettura dallo strumento - incongruenza Checksum";
		m_tStrings[1][9] = "Lo strumento non \u00e8 mai stato calibrato";
		m_tStrings[1][10] = "Lo strumento contiene dati di calibrazione non validi";
		m_tStrings[1][11] = "Misurazione non valida!\nMisurare di nuovo il campione.";
	}
}
