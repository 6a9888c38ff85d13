/*
 * Holds the Italian entries for the string table inherited from GLString, assigned by
 * [group][item] in the same slots as the other languages so that index-based lookups stay aligned
 * across locales. Group 0 keeps the two shared icon image paths, group 1 the plug-in description
 * and group 2 the dialog text. Items 3 and 25 carry the same label, as in the English table.
 */
package com.brirolor.plugins.uiservice.glbset;

/**
 * Italian strings
 * @hidden
 */


public class GLItalian extends GLString
{
   

    
    /** Default Constructor
     */

   public GLItalian()
	{

   		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // image 
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // image down

		// The description and window title are left as the English "Color Setup" here, as in every
		// other language table.
		m_tStrings[1][0] = "Color Setup";

		m_tStrings[2][0] = "Color Setup"; // Window Title
		m_tStrings[2][1] = "Profilo origine RGB"; 
		m_tStrings[2][2] = "Profilo di simulazione CMYK";
		m_tStrings[2][3] = "Profilo di destinazione";
		m_tStrings[2][4] = "Stile di rendering";
		m_tStrings[2][5] = "Separazione RGB";
		// Unlike the English and Dutch entries at this index, this label has no leading space.
		m_tStrings[2][6] = "Testo e grafica in nero puro";
		m_tStrings[2][7] = "Sovrastampa nero";
		m_tStrings[2][8] = "Tabella indici";
		m_tStrings[2][9] = "Profilo Hi-Fi";
		m_tStrings[2][10] = "Usa profilo";
		m_tStrings[2][11] = "Controllo GCR";
		m_tStrings[2][12] = "Opzioni di stampa Web";
		m_tStrings[2][13] = "RGB";
		m_tStrings[2][14] = "CMYK";
		m_tStrings[2][15] = "Tinta piatta";
		m_tStrings[2][16] = "Nero";
		m_tStrings[2][17] = "Indice";
		m_tStrings[2][18] = "Hi-Fi";
		m_tStrings[2][19] = "Simulazione";
		m_tStrings[2][20] = "Destinazione";
		m_tStrings[2][21] = "Totale";
		m_tStrings[2][22] = "Rapida";
		m_tStrings[2][23] = "Usa profilo specificato";
		m_tStrings[2][24] = "Autoselezione profilo";
		m_tStrings[2][25] = "Profilo di destinazione";
		m_tStrings[2][26] = "Profilo di simulazione";
		m_tStrings[2][27] = "Definizione tabella";
		m_tStrings[2][28] = "Imposta...";
		m_tStrings[2][29] = "Valori predefiniti";
		m_tStrings[2][30] = "Altri formati";
		m_tStrings[2][31] = "EPS";
		m_tStrings[2][32] = "Queste opzioni verranno usate come impostazioni predefinite per questa stampante.";
		m_tStrings[2][33] = "Metodo di simulazione CMYK";
		m_tStrings[2][34] = "NESSUNO";
		m_tStrings[2][35] = "Corrispondenza tinte piatte";
		m_tStrings[2][36] = "Le impostazioni correnti sono state applicate.";
		m_tStrings[2][37] = "Simulazione carta";
		m_tStrings[2][38] = "Profilo tipografico";
		m_tStrings[2][39] = "Profilo prova colore";

			
	}
    
}
