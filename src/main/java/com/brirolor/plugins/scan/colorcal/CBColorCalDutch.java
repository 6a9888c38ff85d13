/*
 * Fills the inherited m_tStrings table with Dutch text, one assignment per row and index. Row 0 is
 * the scan error prefix, row 1 covers patch page placement and the scan progress, cancel and stall
 * messages, and rows 2 to 4 cover calibration. Entries are looked up by position, so rows and
 * indices must match the other language classes exactly.
 */
package com.brirolor.plugins.scan.colorcal;

public
class CBColorCalDutch
   extends CBColorCalString
{
   public
   CBColorCalDutch()
   {
      m_tStrings[0][0] = "Fout tijdens scannen. Foutcode =";

      m_tStrings[1][0] = "Plaats kleurvlakpagina";
      // Four literals concatenated into a single entry.
      m_tStrings[1][1] = "Leg de grijswaardenstrip, met de bedrukte zijde omlaag, "
                       + "precies tussen de papierformaatmarkeringen aan de linkerbovenkant "
                       + "van de glasplaat. Leg dan de ColorCal-pagina (bedrukte zijde omlaag) "
                       + "op de strip en klik op Doorgaan.";
      m_tStrings[1][2] = "Scantaak aangeboden...";
      m_tStrings[1][3] = "ColorCal is bezig met verwerken...";
      m_tStrings[1][4] = "ColorCal-gegevens worden opgeslagen...";
      m_tStrings[1][5] = "Even geduld a.u.b...";
      m_tStrings[1][6] = "Geannuleerd";
      m_tStrings[1][7] = "Bezig met annuleren...";
      m_tStrings[1][8] = "ColorCal is bezig met maken van scangegevens en kan nu niet worden geannuleerd.\n";
      m_tStrings[1][9] = "Wilt u afsluiten?";
      m_tStrings[1][10]  = "Scan wordt voorbereid...";
      // The scan action reads its stall text at index 11, so this entry must keep its position.
      m_tStrings[1][11] = "Het ColorCal-proces is gestagneerd. Mogelijke oorzaak: de server is bezet.";	// tstr_1_11

      m_tStrings[2][0] = "Scanner kalibreren?";
      m_tStrings[2][1] = "Scannerkalibratie wordt alleen aanbevolen als de scannerkenmerken zijn gewijzigd, bijvoorbeeld als onderhoud aan de scanner is gepleegd.";
      m_tStrings[2][2] = "Wilt u de scanner kalibreren?";

      m_tStrings[3][0] = "Instellingen scannerkalibratie";
      m_tStrings[3][1] = "Plaats de grijs- en kleurenrichtwaarden (bedrukte zijde omlaag) conform de instructies op de scannerkalibreringspagina. Druk op Doorgaan.";

      m_tStrings[4][0] = "Scanner gekalibreerd";
      m_tStrings[4][1] = "Scanner gekalibreerd!";
   }
}
