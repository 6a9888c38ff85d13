/*
 * Fills the inherited ICString table with Dutch display text for the profile manager, indexed by
 * row for a screen area and column for an item within it. All entries are set in the constructor
 * and none are computed.
 */
package com.brirolor.plugins.uiservice.iccmgr;

//-----------------------------------------------------------------------------
// Class : ICDutch
// Description: For localization
//-----------------------------------------------------------------------------
public class ICDutch extends ICString {
  /**
   * Rows and columns index the m_tStrings table allocated by ICString; row 21 uses columns up to
   * 11, so that row must have at least twelve slots or the constructor throws
   * ArrayIndexOutOfBoundsException.
   */
  public ICDutch() {
    // Row 0 holds two image resource paths rather than text, and they are the same for every
    // language.
    m_tStrings[ 0][0]="com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
    m_tStrings[ 0][1]="com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";
    m_tStrings[ 1][0]="Profile Manager";
    
    m_tStrings[ 2][0]="Apparaatklasse";
    m_tStrings[ 2][1]="Aanmaakdatum";
    m_tStrings[ 2][2]="Laatst gewijzigd";
    m_tStrings[ 2][3]="Copyright";
    
    m_tStrings[ 3][0]="Profiel opslaan";
    m_tStrings[ 3][1]="Downloaden voltooid.";
    m_tStrings[ 3][2]="Uploaden voltooid.";
    // The {0} placeholder is filled with an argument wherever the string is formatted, so it must
    // remain in the translation.
    m_tStrings[ 3][3]="Ongeldig ICC-profiel:\n{0}";
    m_tStrings[ 3][4]="Bestanden die zonder de juiste extensie {0} worden opgeslagen, kunnen onbruikbaar worden.\nWilt u doorgaan met opslaan?";
    
    m_tStrings[ 4][0]="Standaard CMYK-simulatiemethode";
    m_tStrings[ 4][1]="Standaard RGB-simulatiemethode";
    m_tStrings[ 4][2]="RGB-scheiding";
    m_tStrings[ 4][3]="RGB-gegevens scheiden aan de hand van het volgende profiel:";
    m_tStrings[ 4][4]="?";

    m_tStrings[ 5][0]="Scanner";
    m_tStrings[ 5][1]="Monitor";
    m_tStrings[ 5][2]="Printer";
    m_tStrings[ 5][3]="Koppeling";
    m_tStrings[ 5][4]="ColorSpace";
    m_tStrings[ 5][5]="NamedColor";
    m_tStrings[ 5][6]="Abstract";
    // This entry holds a class name used as an identifier rather than display text, so it is left
    // untranslated; rows 9, 12 and 15 follow the same pattern.
    m_tStrings[ 5][7]="ICLocalFile";
    
    m_tStrings[ 6][0]="Naam en datum";
    m_tStrings[ 6][1]="Alles";
    m_tStrings[ 6][2]="Bladeren";
    m_tStrings[ 6][3]="Zoeken in";
    
    m_tStrings[ 7][0]="Deze computer";
    m_tStrings[ 7][1]="Mijn Fiery";
    m_tStrings[ 7][2]="Profile Manager";
    
    m_tStrings[ 8][0]="Profielbeschrijving";
    m_tStrings[ 8][1]="Zichtbaar in stuurprogramma";
    m_tStrings[ 8][2]="De volgende instellingen conflicteren:";
    
    m_tStrings[ 9][0]="ICOutputFile";
    m_tStrings[10][0]="Uitvoerprofielen";
    m_tStrings[10][1]="Kalibratieset";
    m_tStrings[10][2]="Afdrukmodus";
    m_tStrings[11][0]="Instellingen uitvoerprofiel";
    m_tStrings[11][1]="Kalibratieset gebruiken...";
    m_tStrings[11][2]="Afdrukmodus gebruiken...";

    m_tStrings[12][0]="ICSimulationFile";
    m_tStrings[13][0]="Simulatieprofielen";
    m_tStrings[13][1]="Papiersimulatie";
    m_tStrings[13][2]="Aan";
    m_tStrings[13][3]="Uit";
    m_tStrings[14][0]="Standaardinstellingen voor...";
    m_tStrings[14][1]="RGB-invoer";
    m_tStrings[14][2]="CMYK-invoer";
    m_tStrings[14][3]="Beide";
    m_tStrings[14][4]="Papierkleur simuleren";
    m_tStrings[14][5]="Instellingen simulatieprofiel";

    m_tStrings[15][0]="ICSourceFile";
    m_tStrings[16][0]="Instellingen bronprofiel";
 
    m_tStrings[17][0]="Bronprofielen";
    m_tStrings[18][0]="Verwijderen";
    m_tStrings[18][1]="Bewerken";
    m_tStrings[18][2]="Profielinstellingen";
    m_tStrings[18][3]="Weet u zeker dat u dit profiel wilt verwijderen?";
    // Unicode escapes keep accented characters out of the source encoding.
    m_tStrings[18][4]="Fout... U kunt slechts \u00e9\u00e9n profiel per keer bewerken.";
    m_tStrings[18][5]="Mediaprofiel gebruiken";
    
    m_tStrings[19][0]="Geef een nieuwe bestandsbeschrijving op. Dubbele namen zijn niet toegestaan.";
    m_tStrings[19][1]="Kies een nieuwe beschrijving";
    
    m_tStrings[20][0]="Geef de directorynaam op.";

    // Chooser strings ...
    m_tStrings[21][0]="Zuivere zwarte tekst en afbeeldingen";
    // Entries from index 1 repeat profile category names used elsewhere in the table, so edits to
    // one may need matching edits here.
    m_tStrings[21][1]="Bronprofielen";
    m_tStrings[21][2]="Simulatieprofielen";
    m_tStrings[21][3]="Uitvoerprofiel";
    m_tStrings[21][4]="Steunkleuraanpassing";
    m_tStrings[21][5]="Weergave";
    m_tStrings[21][6]="RGB-scheiding";
    m_tStrings[21][7]="Steunkleur";
    m_tStrings[21][8]="CMYK";
    m_tStrings[21][9]="RGB";
    m_tStrings[21][10]="Zwart";
    m_tStrings[21][11]="Kleurinstellingen";
  }
}
