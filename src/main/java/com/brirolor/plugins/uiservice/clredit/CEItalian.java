/*
 * Fills the inherited table m_tStrings with Italian texts for the colour editor, using the same
 * [row][column] slots as the German table so that one lookup works for either language. All the
 * work happens in the no-argument constructor, which only assigns strings and reads nothing back.
 * The rows run from image paths and titles through colour names, validation messages, curve,
 * profile and printing labels to the prompts, status lines and warnings of the automatic grey
 * measurement.
 */
package com.brirolor.plugins.uiservice.clredit;

public class CEItalian extends CEString {
	/**
	 * Each assignment assumes the superclass has already allocated m_tStrings large enough for it;
	 * a row or column index beyond the array's size would make construction fail with
	 * ArrayIndexOutOfBoundsException.
	 */
	public CEItalian() {
		// These image paths are not language-specific and match the German table.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";
		
		m_tStrings[1][0] = "Color Editor";
		
		m_tStrings[2][0] = "Rosso";
		m_tStrings[2][1] = "Verde";
		// As in the German table, blue lives in slot 9 while slots 2 to 8 hold cyan through pink,
		// so code that walks the colour names by index cannot assume red, green and blue sit in
		// slots 0 to 2.
		m_tStrings[2][9] = "Blu";
		m_tStrings[2][2] = "Cyan";
		m_tStrings[2][3] = "Magenta";
		m_tStrings[2][4] = "Giallo";
		m_tStrings[2][5] = "Nero";
		m_tStrings[2][6] = "Bianco";
		m_tStrings[2][7] = "Arancio";
		m_tStrings[2][8] = "Rosa";
		
		m_tStrings[3][0] = "Scala";
		m_tStrings[3][1] = "Densità di output";
		m_tStrings[3][2] = "Errore... valore di input non valido.";
		m_tStrings[3][3] = "Errore... valore di output non valido.";
		m_tStrings[3][4] = "Errore... valore Dmax non valido.";
		// {0} and {1} stand for the allowed minimum and maximum; with 0 and 4 substituted, [3][7]
		// becomes "... compreso tra 0 e 4."
		m_tStrings[3][5] = "Errore... valore di input deve essere compreso tra {0} e {1}. ";
		m_tStrings[3][6] = "Errore... valore di output deve essere compreso tra {0} e {1}.";
		m_tStrings[3][7] = "Errore... valore Dmax deve essere compreso tra {0} e {1}.";
		// Surrounded by spaces so it can be placed between two values as it is.
		m_tStrings[3][8] = " e ";      
		
		m_tStrings[4][0] = "Personalizzata";
		m_tStrings[4][1] = "% densità";
		m_tStrings[4][2] = "Misurazioni";
		m_tStrings[4][3] = "Profilo";
		m_tStrings[4][4] = "Traccia su";
		m_tStrings[4][5] = "Impost. di calibrazione:";
		m_tStrings[4][6] = "Profilo di dest.:";
		
		m_tStrings[5][0] = "Salvare modifiche?";
		m_tStrings[5][1] = "Il profilo di destinazione corrente è stato modificato da {0}";
		m_tStrings[5][2] = "Il profilo corrente è stato modificato da {0}. Salvare le modifiche con un diverso nome di profilo.";

		m_tStrings[6][0] = "Nordamerica";
		m_tStrings[6][1] = "Europa";
		m_tStrings[6][2] = "Gain al 50 %";
		m_tStrings[6][3] = "Gain al 40 %";
		m_tStrings[6][4] = "Gain all'80 %";
		
	    // The trailing space separates the label from the value written after it.
	    m_tStrings[6][5] = "MAX ";
	    m_tStrings[6][6] = "MIN ";
		m_tStrings[6][7] = "Gain del punto profilo:";
		m_tStrings[6][8] = "Gain del punto misurazione:";
		
		m_tStrings[7][0] = "Azioni";
		m_tStrings[7][1] = "Cancella";
		
		m_tStrings[8][0] = "Curve";
		m_tStrings[8][1] = "Color Editor";
		m_tStrings[8][2] = "Misurazioni/Profilo";
		
		m_tStrings[9][0] = "Seleziona";
		
		m_tStrings[10][0] = "Pagina di confronto";
		m_tStrings[10][1] = "Pagina immagine campione (CALIB.PS in coda di attesa)";
		m_tStrings[10][2] = "Formato carta";
		m_tStrings[10][3] = "Vassoio alimentazione";
		m_tStrings[10][4] = "Orientamento";
		m_tStrings[10][5] = "Pagina immagini campione";
		m_tStrings[10][6] = "(File CALIB.PS trasferito dall'utente in coda di attesa)";
		m_tStrings[10][7] = "Usa profilo di output:";
		m_tStrings[10][8] = "La lettura dei dati importati ha avuto esito positivo.";
		
		m_tStrings[11][0] = "Importa curva";
		
		m_tStrings[12][0] = "In questo modo, tutti i punti utilizzati verranno rimossi.";
		m_tStrings[12][1] = "D-Max";
		m_tStrings[12][2] = "Luminosità";
		m_tStrings[12][3] = "Mis.";
		m_tStrings[12][4] = "Prof.";
		
		m_tStrings[13][0] = "Master";
		m_tStrings[13][1] = "Ripristina master";
		m_tStrings[13][2] = "Solo per questo modo di modifica con questo collegamento di profilo";
		m_tStrings[13][3] = "Per tutti i modi di modifica e per tutti i collegamenti di profili";
		m_tStrings[13][4] = "Collegamento con";
		m_tStrings[13][5] = "Modo Modifica";
		// The \n puts the irreversibility warning on its own line; the + only joins the two
		// literals.
		m_tStrings[13][6] = "Con questa azione tutte le curve personalizzate verranno ripristinate e salvate per questo profilo di simulazione.\n" +
				            "Questa azione non può essere annullata.";
		m_tStrings[13][7] = "Nota: Le modifiche in modo Master non hanno effetto sulle esistenti modifiche collegate.";

		// Identical text is also assigned to [15][1] and [15][12], even though the fragments there
		// break at different points, so all three must be edited together.
		m_tStrings[14][0]="Collocare la striscia dei grigi a faccia in " +
	      "giù centrandola tra gli indicatori del formato carta nell'angolo " +
	      "in alto a sinistra del piano di copiatura della fotocopiatrice. " +
	      "Poi, collocare la pagina AutoGray a faccia in giù " +
	      "sopra la striscia dei grigi e fare clic su Continua.";
		m_tStrings[14][1] = "Misura";
		m_tStrings[14][2] = "Lettura AutoGray completata";
		m_tStrings[14][3] = "Sono stati aggiunti i punti di modifica AutoGray.";
		m_tStrings[14][4] = "Errore irreversibile";
		m_tStrings[14][6] = "[ATTN: Actual string required here]";
		m_tStrings[14][5] = "Errore reversibile";
		m_tStrings[14][7] = "[ATTN: Actual string required here]";
		// The leading space on this label and on [14][11] lets it be appended after other text
		// without extra padding.
		m_tStrings[14][8] = " Punti utente";
		m_tStrings[14][9] = "Questo profilo contiene punti di modifica definiti dall'utente.";
		// The fragments join as "rimossi\ntutti", so the line break is what separates the two
		// words.
		m_tStrings[14][10] = "Se si procede con AutoGray, verranno rimossi" +
	      "\ntutti i punti di modifica.";
		m_tStrings[14][11] = " Punti AutoGray";
		m_tStrings[14][12] = "Questo profilo contiene già punti di modifica AutoGray.";
		// The escaped quotes put the option name inside the displayed sentence; [14][14] does the
		// same for the other option.
		m_tStrings[14][13] = "Fare clic su \"Rifinisci\" per regolare il bilanciamento "+
		    "del grigio in base ai punti di modifica esistenti.";
		m_tStrings[14][14] = "Fare clic su \"Nuovo\" per regolare il bilanciamento " +
		    "del grigio in base ai nuovi punti di modifica.";
		m_tStrings[14][15] = "Il lavoro di stampa è stato inoltrato";
		
		m_tStrings[15][0] = "Collocare la pagina AutoGray a faccia in giù " + 
		    "nell'angolo in alto a sinistra del piano di " +
	      "copiatura della fotocopiatrice e fare clic su Continua.";
		m_tStrings[15][1] = "Collocare la striscia dei grigi a faccia in " + 
		    "giù centrandola tra gli indicatori del formato carta nell'angolo " +
		    "in alto a sinistra del piano di copiatura della fotocopiatrice. " +
		    "Poi, collocare la pagina AutoGray a faccia in giù " +
		    "sopra la striscia dei grigi e fare clic su Continua.";
		m_tStrings[15][2] = "Lavoro di scansione inoltrato...";
		m_tStrings[15][3] = "Elaborazione AutoGray...";
		m_tStrings[15][4] = "Salvataggio dati AutoGray...";
		m_tStrings[15][5] = "In attesa...";
		m_tStrings[15][6] = "Operazione annullata";
		m_tStrings[15][7] = "Annullamento...";
		// Ends with \n, so anything shown after it starts on a new line.
		m_tStrings[15][8] = "AutoGray sta creando i dati di scansione; l'operazione non " +
		    "può essere annullata ora.\n";
		m_tStrings[15][9] = "Si desidera uscire?";
		m_tStrings[15][10] = "Preparazione alla scansione...";
		// The space after "bloccato." is what separates the two sentences once the fragments are
		// joined.
		m_tStrings[15][11] = "Il processo AutoGray si è bloccato. " +
		    "Il server potrebbe essere occupato.";
		m_tStrings[15][12] =
	          "Collocare la striscia dei grigi a faccia " +
	          "in giù centrandola tra gli indicatori del " +
	          "formato carta nell'angolo in alto a " +
	          "sinistra del piano di copiatura della fotocopiatrice. " +
	          "Poi, collocare la pagina AutoGray " +
	          "a faccia in giù sopra la striscia dei grigi " +
	          "e fare clic su Continua.";
	}
}
