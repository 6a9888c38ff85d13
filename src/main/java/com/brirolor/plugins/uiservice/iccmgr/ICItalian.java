/*
 * Supplies the Italian strings and image paths for this plugin. ICICCMgrResMgr.getStringTable
 * returns this table when the locale's language equals Locale.ITALIAN's. The constructor fills the
 * inherited m_tStrings as [section][index], and callers fetch a whole section by number: the
 * global settings dialog reads section 4, and the plugin spec reads section 1. Each slot must
 * therefore stay at the same section and index the code expects, matching the other language
 * tables. Non-ASCII characters are written as Unicode escapes so the source stays plain ASCII.
 */
package com.brirolor.plugins.uiservice.iccmgr;

//******************************************************************************
// ICItalian - table of Italian strings using Java UNICODE character
// escapes (\nnnn).
//******************************************************************************
public class ICItalian extends ICString
{
//******************************************************************************
//* ICItalian - class constructor.
//******************************************************************************
	public ICItalian()
	{
		//  * * * Section 0 - image filenames
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
		// Section 0 holds two classpath-style image paths, ending in _u and _d. These are not
		// translated.
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";

		//  * * * Section 1 - plugin description
		m_tStrings[1][0] = "Profile Manager";

		//  * * * Section 2 - ICCMgr string
		m_tStrings[2][0] = "Periferica";
		m_tStrings[2][1] = "Data creazione";
		m_tStrings[2][2] = "Ultima modifica";
		m_tStrings[2][3] = "Copyright";

		//  * * * Section 3 - ICCMgr2 string
		m_tStrings[3][0] = "Salva profilo";
		m_tStrings[3][1] = "Trasferimento completato!";
		m_tStrings[3][2] = "Trasferimento completato!";
		// {0} marks where a value is inserted into the message, and the \n splits it into two
		// lines.
		m_tStrings[3][3] = "Profilo ICC non valido:\n{0}";
		m_tStrings[3][4] = "I file salvati senza l'estensione corretta {0} potrebbero diventare inutilizzabili.\nContinuare?";

		//  * * * Section 4 - global settings strings
		m_tStrings[4][0] = "Metodo simulazione CMYK predefinito";
		m_tStrings[4][1] = "Metodo simulazione RGB predefinito";
		m_tStrings[4][2] = "Separazione RGB";
		m_tStrings[4][3] = "Separare dati RGB con il seguente profilo:";
		// Because this label is a single character, ICGlobalSettingDlg.doLayout gives the help
		// button its narrow 23-pixel width.
		m_tStrings[4][4] = "?";

		//  * * * Section 5 - ICURGroup strings
		m_tStrings[5][0] = "Scanner";
		m_tStrings[5][1] = "Monitor";
		m_tStrings[5][2] = "Stampante";
		m_tStrings[5][3] = "Collegamento";
		m_tStrings[5][4] = "ColorSpace";
		m_tStrings[5][5] = "NamedColor";
		m_tStrings[5][6] = "Abstract";
		m_tStrings[5][7] = "ICLocalFile";

		//  * * * Section 6 - ICLocalBrowsingModel strings
		m_tStrings[6][0] = "Nome e data";
		m_tStrings[6][1] = "Tutti";
		m_tStrings[6][2] = "Sfoglia";
		m_tStrings[6][3] = "Cerca in";

		//  * * * Section 7 - ICLocalBrowsingModel strings (remote only)
		m_tStrings[7][0] = "Questo computer";
		m_tStrings[7][1] = "Fiery";
		m_tStrings[7][2] = "Profile Manager";

		//  * * * Section 8 - ICServerBrowsingModel strings
		m_tStrings[8][0] = "Descrizione profilo";
		m_tStrings[8][1] = "Visibile nel driver";
		m_tStrings[8][2] = "Le impostazioni seguenti sono in conflitto:";

		//  * * * Section 9 - ICOutputFile strings
		m_tStrings[9][0] = "ICOutputFile";

		//  * * * Section 10 - ICOutputBrowsingModel strings
		m_tStrings[10][0] = "Profili di output";
		// Slot 2 is assigned before slot 1. The order of these lines does not matter, since each
		// writes its own index, and lookups go by index alone.
		m_tStrings[10][2] = "Modo di stampa";
		m_tStrings[10][1] = "Impostazioni di calibrazione";

		//  * * * Section 11 - ICOutEditDlg strings
		m_tStrings[11][0] = "Impostazioni dei profili di output";
		m_tStrings[11][2] = "Usa modo di stampa...";
		m_tStrings[11][1] = "Usa impostazioni di calibrazione...";

		//  * * * Section 12 - ICSimulationFile strings
		m_tStrings[12][0] = "ICSimulationFile";

		//  * * * Section 13 - ICSimuBrowsingModel strings
		m_tStrings[13][0] = "Profili di simulazione";
		m_tStrings[13][1] = "Simulazione carta";
		// Written as a Unicode escape so the file contains only ASCII characters.
		m_tStrings[13][2] = "S\u00ec";
		m_tStrings[13][3] = "No";

		//  * * * Section 14 - ICSimuEditDlg strings
		m_tStrings[14][0] = "Valore predefinito per...";
		m_tStrings[14][1] = "Input RGB";
		m_tStrings[14][2] = "Input CMYK";
		m_tStrings[14][3] = "Entrambi";
		m_tStrings[14][4] = "Simula colore su carta";
		m_tStrings[14][5] = "Impostazioni profili di simulazione";

		//  * * * Section 15 - ICSourceFile strings
		m_tStrings[15][0] = "ICSourceFile";

		//  * * * Section 16 - ICSourceBrowsingModel strings
		m_tStrings[16][0] = "Impostazioni dei profili origine";

		//  * * * Section 17 - ICURSimuFolder strings
		m_tStrings[17][0] = "Profili origine";

		//  * * * Section 18 - ICFileOperationsContView strings
		m_tStrings[18][0] = "Cancella";
		m_tStrings[18][1] = "Modifica";
		m_tStrings[18][2] = "Impostazioni profilo";
		m_tStrings[18][3] = "Si \u00e8 certi di voler cancellare questo profilo?";
		m_tStrings[18][4] = "Errore... E' possibile modificare solo un profilo alla volta.";
		m_tStrings[18][5] = "Usa profilo del supporto";

		//  * * * Section 19 - ICImportFileDlg strings
		m_tStrings[19][0] = "Specificare una nuova descrizione del file. I duplicati non sono consentiti.";
		m_tStrings[19][1] = "Selezionare una nuova descrizione";

		//  * * * Section 20 - ICImportUSBFileDlg strings
		m_tStrings[20][0] = "Specificare il nome della directory.";

		//  * * * Section 21 - Some strings from ICSrvUsageView, needed by ICErrorView
		m_tStrings[21][0] = "Testo e grafica in nero puro";
		m_tStrings[21][1] = "Profili origine";
		m_tStrings[21][2] = "Profili di simulazione";
		m_tStrings[21][3] = "Profilo di output";
		m_tStrings[21][4] = "Corrispondenza tinte piatte";
		m_tStrings[21][5] = "Rendering";
		m_tStrings[21][6] = "Separazione RGB";
		m_tStrings[21][7] = "Tinta piatta";
		m_tStrings[21][8] = "CMYK";
		m_tStrings[21][9] = "RGB";
		m_tStrings[21][10] = "Nero";
		m_tStrings[21][11] = "Impostazioni colore";
	}
}
