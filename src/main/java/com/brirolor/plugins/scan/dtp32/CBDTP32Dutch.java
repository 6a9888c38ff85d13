/*
 * Fills row 0 of the inherited string table with Dutch text for the DTP32 dialog and its scan
 * messages. Entries are found by index, so each one must stay at the same position as in the other
 * language classes.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32Dutch extends CBDTP32String {
    public CBDTP32Dutch() {
       //DTP32 resource strings
       m_tStrings[0][0] = "X-Rite DTP32-meting";
       m_tStrings[0][1] = "Starten";
       m_tStrings[0][2] = "Poort";
       m_tStrings[0][3] = "Selecteer de densitometerpoort en druk op Starten om het scannen te starten.";
       m_tStrings[0][4] = "Printerpoort";
       m_tStrings[0][5] = "Modempoort";
       // Port names stay the same in every language.
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       m_tStrings[0][10] = "Accepteren";
       m_tStrings[0][11] = "Het meetproces is uitgevoerd.";
       m_tStrings[0][12] = "Het meetproces is mislukt.";
       m_tStrings[0][13] = "Initialisatie van de seriële poort is mislukt.";
       // {0} is a positional placeholder that calling code fills, so it must stay in the
       // translated text.
       m_tStrings[0][14] = "Bezig met initialiseren van {0}...";
       m_tStrings[0][15] = "Scannen van {0}-strip is mislukt.";
       m_tStrings[0][16] = "Status";
       m_tStrings[0][17] = "Bezig met initialiseren van densitometer voor {0}-strip...";
       // Both {0} and {1} must appear, because the guide setting and the strip name are
       // substituted separately.
       m_tStrings[0][18] = "Stel de stripgeleider in op {0} en plaats de {1}-strip";
       m_tStrings[0][19] = "Bezig met verwerken van de {0}-stripgegevens...";
       // Entries 20 to 23 are the colour names that can be put into the strip messages above.
       m_tStrings[0][20] = "cyaan";
       m_tStrings[0][21] = "magenta";
       m_tStrings[0][22] = "geel";
       m_tStrings[0][23] = "zwart";
       m_tStrings[0][24] = "Dit instrument moet worden gekalibreerd.";
    }
}
