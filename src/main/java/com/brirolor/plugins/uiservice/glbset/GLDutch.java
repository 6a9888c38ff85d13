/*
 * Fills the inherited m_tStrings table with the Dutch text for the color setup plug-in, indexed by
 * [group][item] so that callers fetch entries by number rather than by name. Group 0 holds two
 * image resource paths, which GLGlobalSetPISpec loads as icons through getImage(0,0) and
 * getImage(0,1). Group 1 holds the description read by getString(1,0). Group 2 holds the window
 * text, and GLFrame shows its item 0 as the title.
 */
package com.brirolor.plugins.uiservice.glbset;

/**
 * Dutch strings
 * @hidden
 */

public class GLDutch extends GLString
{  
    	/**
     	 * Default Constructor
     	 */

        public GLDutch( )
        {        
            // The image paths are identical in every language table, so only the text changes
            // between locales.
            m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg";
            m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg";
        
            m_tStrings[1][0] = "Color Setup";
        
            m_tStrings[2][0] = "Color Setup";
            m_tStrings[2][1] = "RGB-bronprofiel";
            m_tStrings[2][2] = "CMYK-simulatieprofiel";
            m_tStrings[2][3] = "Uitvoerprofiel";
            m_tStrings[2][4] = "Weergavestijl";
            m_tStrings[2][5] = "RGB-scheiding";
            // Keeps the leading space of the English entry at the same index.
            m_tStrings[2][6] = " Zuivere zwarte tekst en afbeeldingen";
            m_tStrings[2][7] = "Zwarte overdruk";
            m_tStrings[2][8] = "Indextabel";
            m_tStrings[2][9] = "HiFi-profiel";
            m_tStrings[2][10] = "Profiel gebruiken";
            m_tStrings[2][11] = "GCR-beheer";
            m_tStrings[2][12] = "Opties voor afdrukken via het web";
            m_tStrings[2][13] = "RGB";
            m_tStrings[2][14] = "CMYK";
            m_tStrings[2][15] = "Steunkleur";
            m_tStrings[2][16] = "Zwart";
            m_tStrings[2][17] = "Index";
            m_tStrings[2][18] = "HiFi";
            m_tStrings[2][19] = "Simulatie";
            m_tStrings[2][20] = "Uitvoer";
            m_tStrings[2][21] = "Volledig";
            m_tStrings[2][22] = "Snel";
            m_tStrings[2][23] = "Opgegeven";
            m_tStrings[2][24] = "Autom. door Inkt/Medium/Scherm";
            m_tStrings[2][25] = "Uitvoerprofiel";
            m_tStrings[2][26] = "Simulatieprofiel";
            m_tStrings[2][27] = "Tabel defini\u00ebren";
            m_tStrings[2][28] = "Instellen...";
            m_tStrings[2][29] = "Fabrieksinstellingen";
            m_tStrings[2][30] = "Overige indelingen";
            m_tStrings[2][31] = "EPS";
            m_tStrings[2][32] = "Deze opties worden gebruikt als de standaardinstellingen voor deze printer.";
            m_tStrings[2][33] = "Standaard CMYK simulatiemethode";
            m_tStrings[2][34] = "GEEN";
            m_tStrings[2][35] = "Steunkleuraanpassing";
            m_tStrings[2][36] = "De huidige instellingen zijn toegepast.";
            m_tStrings[2][37] = "Papiersimulatie";
            m_tStrings[2][38] = "Persprofiel";
            m_tStrings[2][39] = "Proefdrukprofiel";
        
    }
}
