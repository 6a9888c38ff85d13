/*
 * Fills the inherited string table m_tStrings with the Italian text of the calibration interface,
 * one fixed row and column per entry, all inside the constructor. Row 0 holds two image resource
 * paths and row 1 the splash text. Row 2 holds thirty-one entries in columns 0 to 30. Rows 3 to 9
 * hold the exit-without-saving question, titles and messages, tooltips, a menu entry, copy and
 * save captions and the conflict dialog text. Cells this class does not write keep whatever the
 * base class left in them.
 */
package com.brirolor.plugins.uiservice.calib;

/**
 *
 * CBCalibItalian repository for Italian strings
 *
 */

public class CBCalibItalian extends CBCalibString {
	/**
	 * The writes below need m_tStrings to be non-null, with at least ten rows, 31 columns in row
	 * 2, eight in row 4 and six in rows 5 and 9; a shorter table makes construction fail with an
	 * ArrayIndexOutOfBoundsException, and a null one with a NullPointerException.
	 */
	public CBCalibItalian() {
		super();
		
		// These two entries are classpath-style image paths rather than text, and they are
		// identical in each language class shown, so changing the language never changes the
		// icons.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";	//	ICON_CALIB_UP
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";	//	ICON_CALIB_DOWN
		
		// The splash text and the title in [2][0] stay as the untranslated name Calibrator.
		m_tStrings[1][0] = "Calibrator";	//	SPLASHTXT_CALIB
		
		//	SHOWTXT_GO
		m_tStrings[2][0] = "Calibrator";			//	Title
		m_tStrings[2][1] = "1. Seleziona metodo di misurazione";		//	TXT_TAB_MEASUREMETHOD
		m_tStrings[2][2] = "2. Controlla impostazioni di stampa";		//	TXT_TAB_PRINTSETTINGS
		m_tStrings[2][3] = "3. Genera pagina delle misurazioni";			//	TXT_TAB_CREATEMEASUREPAGE
		m_tStrings[2][4] = "4. Utilizza misurazioni";					//	TXT_TAB_USEMEASUREMENTS
		m_tStrings[2][5] = "5. Stampa pagine (facoltativo)";			//	TXT_TAB_PRINTCOMPAREPAGES
		m_tStrings[2][6] = "6. Visualizza misurazioni (facoltativo)";			//	TXT_TAB_SHOWTABLE
		m_tStrings[2][7] = "Misurazione effettuata:";		//	TXT_MEAS_METHOD0
		m_tStrings[2][8] = "Da:";		//	TXT_MEAS_METHOD1
		m_tStrings[2][9] = "Metodo:";		//	TXT_MEAS_METHOD2
		m_tStrings[2][10] = "Impostazioni di calibrazione";		//	TXT_USE_MEASURE
		// Column 30 is set ahead of column 11; the order does no harm, since each statement writes
		// its own cell.
		m_tStrings[2][30] = "Modo di stampa";	// TXT_LBL_PRINTMODE
		m_tStrings[2][11] = "Da file";			//	TXT_USE_MEASURE_FILE
		m_tStrings[2][12] = "Ripristina";		//	TXT_USE_MEASURE_DEVICE
		m_tStrings[2][13] = "Standard";			//	TXT_PRINT_MODE0
		m_tStrings[2][14] = "Esperto";			//	TXT_PRINT_MODE1
		m_tStrings[2][15] = "Calibrazione completata.";	//	TXT_PRINT_COMPLETE
		// The trailing newline puts any text appended to this entry on its own line.
		m_tStrings[2][16] = "Verr\u00E0 ripristinata la calibrazione predefinita per:\n";	//	TXT_USE_DEVICE
		m_tStrings[2][17] = "Salva come misurazioni";	//	TXT_USE_MEASURE_LOCAL
		m_tStrings[2][18] = "Salva come profilo";	//	TXT_USE_MEASURE_SERVER
		m_tStrings[2][19] = "Salva su file";	//	TXT_USE_MEASURE_FILE
		m_tStrings[2][20] = "tutte le impostazioni di calibrazione";		//	TXT_USE_MEASURE_DEVICE_ARG
		m_tStrings[2][21] = "Salva file";		//	TXT_SAVE_FILE
		// The trailing space keeps this prefix apart from the text appended to it.
		m_tStrings[2][22] = "Applica modifiche per ";	//	TXT_APPLY_TO
		m_tStrings[2][23] = "Misurazione";		//	TXT_SEL_MEAS
		m_tStrings[2][24] = "Profilo";		//	TXT_SEL_PROFILE
		m_tStrings[2][25] = "Simulazione";		//	TXT_SEL_SIMUL
		m_tStrings[2][26] = "Salva come misurazioni";		//	TXT_SAVE_AS_MEAS
		m_tStrings[2][27] = "Salva come profilo";		//	TXT_SAVE_AS_PROFILE
		m_tStrings[2][28] = "Salva come simulazione";		//	TXT_SAVE_AS_SIMUL
		m_tStrings[2][29] = "Impostazioni correnti di calibrazione";		//	TXT_USE_MEASURE_CALIB	

		//	SHOWTXT_WARNING
		m_tStrings[3][0] = "Uscire senza salvare le modifiche?";	//	Warning

		//	SHOWTITLE
		m_tStrings[4][0] = "Da file";		//	MEAS_METHOD0_TITLE
		m_tStrings[4][1] = "La lettura dei dati di misurazione ha avuto esito positivo.";	//	MEAS_METHOD0_SUCCESS		
		m_tStrings[4][2] = "Scansione";		//	MEAS_METHOD1_TITLE																
		m_tStrings[4][3] = "La procedura di misurazione ha avuto esito positivo.";		//	MEAS_METHOD1_SUCCESS																														
	    m_tStrings[4][4] = "Pagine di confronto";	//	COMPARE_PAGE_TITLE
	    m_tStrings[4][5] = "Tabella delle misurazioni";	//	MEAS_TABLE_TITLE
		m_tStrings[4][6] = "Misurazioni/Profilo";	// TITLE_NAME_REFERENCE
		m_tStrings[4][7] = "Sono state selezionate delle impostazioni di calibrazione che non sono associate ad alcun propfilo di destinazione.";	// INVALID_MEAS_NOPROFILE

		//	TXT_FORCE_TOOLTIP
		m_tStrings[5][0] = "Formato carta";	// TXT_FORCE_PAGESIZE
		m_tStrings[5][1] = "Cassetto di alimentazione";	// TXT_FORCE_INPUTTRAY
		m_tStrings[5][2] = "Tipo pagina";	// TXT_FORCE_PAGETYPE
		m_tStrings[5][3] = "Campioni sparsi";	// TXT_FORCE_SPLBATCHSHEETS
		m_tStrings[5][4] = "Opzioni di stampa";	// TXT_FORCE_OUTPUTRENDERMODE
		m_tStrings[5][5] = "Opzioni di misurazione";	// TXT_FORCE_INPUTRENDERMODE		

	    m_tStrings[6][0] = "Visualizza misurazioni";	//	TEXT_MENU_SHOWMEASUREMENTS

		m_tStrings[7][0] = "Copia";	// TXT_MEAS_METHOD0_COPY
		m_tStrings[8][0] = "Salva come misurazioni locali";	// TXT_MEAS_SAVE_AS_LOCAL
		m_tStrings[8][1] = "Salva come profilo sul server";	// TXT_MEAS_SAVE_AS_SERVER
		
		m_tStrings[9][0] = "I valori selezionati causano dei conflitti tra i seguenti oggetti.";	// CONFLICT_WARNING_LINE1
	    // The embedded newline splits the OK and Cancel instructions onto two lines.
	    m_tStrings[9][1] = "Per risolvere automaticamente i conflitti come mostra la tabella che segue, fare clic su OK.\nPer tornare alla selezione precedente, fare clic su Annulla.";	// CONFLICT_WARNING_LINE2
	    m_tStrings[9][2] = "Oggetto";	// CONFLICT_COL_ITEM
	    m_tStrings[9][3] = "Selezione corrente";	// CONFLICT_COL_CURRENT
	    m_tStrings[9][4] = "Nuova selezione";	// CONFLICT_COL_NEW
	    m_tStrings[9][5] = "Conflitti";	// CONFLICT_COL_RESULTS
	}
}
