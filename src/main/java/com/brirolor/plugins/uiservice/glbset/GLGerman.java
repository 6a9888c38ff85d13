/*
 * Fills the inherited [group][item] string table with German text at the same slots the other
 * language classes use, so any caller that reads an entry by number gets the German version. Group
 * 0 holds the two icon image paths, group 1 the plug-in description and group 2 the dialog labels.
 * The title and description remain the English "Color Setup".
 */
package com.brirolor.plugins.uiservice.glbset;

/**
 * German strings
 * @hidden
 */

public class GLGerman extends GLString
{
    

    
    /**
     * Default Constructor
     */

  	public GLGerman()
	{
   		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // image 
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // image down
		
		m_tStrings[1][0] = "Color Setup"; // Plug-in description

		m_tStrings[2][0] = "Color Setup"; // Window Title
		m_tStrings[2][1] = "RGB-Quellprofil"; 
		m_tStrings[2][2] = "CMYK-Simulationsprofil";
		m_tStrings[2][3] = "Ausgabeprofil";
		m_tStrings[2][4] = "Farbwiedergabe";
		m_tStrings[2][5] = "RGB-Separation";
		m_tStrings[2][6] = "Reinschwarze Texte und Grafiken";
		// This table writes ü and ä directly instead of as Unicode escapes, so the source must be
		// compiled with the encoding it was saved in or these labels come out garbled.
		m_tStrings[2][7] = "Schwarz überdrucken";
		m_tStrings[2][8] = "Indextabelle";
		m_tStrings[2][9] = "HiFi-Profil";
		m_tStrings[2][10] = "Profil verwenden";
		m_tStrings[2][11] = "GCR-Steuerung";
		m_tStrings[2][12] = "Web-Druckoptionen";
		m_tStrings[2][13] = "RGB";
		m_tStrings[2][14] = "CMYK";
		m_tStrings[2][15] = "Spot";
		m_tStrings[2][16] = "Schwarz";
		m_tStrings[2][17] = "Index";
		m_tStrings[2][18] = "HiFi";
		m_tStrings[2][19] = "Simulation";
		m_tStrings[2][20] = "Ausgabe";
		m_tStrings[2][21] = "Komplett";
		m_tStrings[2][22] = "Schnell";
		m_tStrings[2][23] = "Angegebenes Profil verwenden";
		m_tStrings[2][24] = "Profil autom. wählen";
		m_tStrings[2][25] = "Ausgabeprofil";
		m_tStrings[2][26] = "Simulationsprofil";
		m_tStrings[2][27] = "Tabelle definieren";
		m_tStrings[2][28] = "Einrichten...";
		m_tStrings[2][29] = "Werksstandards";
		m_tStrings[2][30] = "Andere Formate";
		m_tStrings[2][31] = "EPS";
		m_tStrings[2][32] = "Diese Optionen werden als Standard für diesen Drucker verwendet.";
		m_tStrings[2][33] = "CMYK Simulation Methode";
		m_tStrings[2][34] = "NICHT";
		m_tStrings[2][35] = "Spot-Farbabstimmung";
		m_tStrings[2][36] = "Die aktuellen Einstellungen wurden aktiviert.";
		m_tStrings[2][37] = "Papier simulation";
		m_tStrings[2][38] = "Offsetdruckprofil";
		m_tStrings[2][39] = "Proof-Profil";

		
	}

}
