/*
 * Fills the inherited m_tStrings table with French text, row by row and index by index. Row 0 is
 * the scan error prefix, row 1 the patch page instructions and the progress, cancel and stall
 * texts, and rows 2 to 4 the calibrate question, setup instructions and completion notice. Since
 * entries are fetched by position, each slot must carry the same meaning as in the other
 * languages.
 */
package com.brirolor.plugins.scan.colorcal;

public
class CBColorCalFrench
   extends CBColorCalString
{
   public
   CBColorCalFrench()
   {
      m_tStrings[0][0] = "Error during scan. Error code =";

      // Non-ASCII characters are written as Unicode escapes, as in the Portuguese texts.
      m_tStrings[1][0] = "Placez Pg carr\u00e9s";
      m_tStrings[1][1] = "Placez bande niv. gris face vers le bas afin de la centrer entre "
                       + "indicateurs de format papier dans coin sup. gauche de vitre. Placez ensuite "
                       + "page ColorCal face vers le bas sur bande niv. gris et cliquez sur Continuer.";
      m_tStrings[1][2] = "T\u00e2che lect envoy\u00e9e...";
      m_tStrings[1][3] = "Traitement ColorCal...";
      m_tStrings[1][4] = "Enr donn\u00e9es ColorCal...";
      m_tStrings[1][5] = "Attente...";
      m_tStrings[1][6] = "Annul\u00e9";
      m_tStrings[1][7] = "Annulation...";
      // The stored text ends with a newline, like the same entry in the other languages.
      m_tStrings[1][8] = "ColorCal cr\u00e9e donn\u00e9es de lecture et ne peut pas \u00eatre annul\u00e9 pour l'instant.\n";
      m_tStrings[1][9] = "Voulez-vous quitter?";
      m_tStrings[1][10] = "Pr\u00e9pa. lecture...";
      m_tStrings[1][11] = "Le proc\u00e9d\u00e9 ColorCal s'est bloqu\u00e9. Le serveur est peut-\u00eatre occup\u00e9.";	// tstr_1_11

      m_tStrings[2][0] = "Calibrer scanner?";
      m_tStrings[2][1] = "Il est conseill\u00e9 de calibrer le scanner uniquement si les caract\u00e9ristiques "
                          + "ont \u00e9t\u00e9 modifi\u00e9es, par exemple en cas d'intervention sur le scanner.";
      m_tStrings[2][2] = "Voulez-vous calibrer le scanner?";

      m_tStrings[3][0] = "Config. calibrage scanner";
      m_tStrings[3][1] = "Placez cible couleur et niv gris face vers le bas selon instructions "
                          + "imprim\u00e9es sur page calibrage scanner. Appuyez sur Continuer.";

      m_tStrings[4][0] = "Scanner calibr\u00e9";
      m_tStrings[4][1] = "Scanner calibr\u00e9!";
   }
}
