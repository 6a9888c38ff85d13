/*
 * Supplies the German text for the profile manager plugin by filling the m_tStrings table
 * inherited from ICString. It uses the slot layout shared with ICEnglish and ICFrench, where the
 * row picks a dialog or feature group and the column picks an entry. Umlauts and other special
 * letters are written as Java Unicode escapes, so the source stays ASCII. All assignments run in
 * the constructor.
 */
package com.brirolor.plugins.uiservice.iccmgr;

/**
* Implements German Strings 
*/
public class ICGerman
   extends ICString
   {
   /**
    * Rows are assigned in ascending order, except in rows 10 and 11, where column 2 comes before
    * column 1. Since each statement writes its own slot, that ordering has no effect on the
    * result.
    */
   public ICGerman ()
      {
      // Background image resource paths
      m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";	         
      // Row 0 repeats the same two image resource paths used by the other language classes.
      m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";	      
      
      // Plugin Titles
      m_tStrings[1][0] = "Profile Manager";
      
      // EFFileDialogBox Strings
      m_tStrings[2][0] = "Ger\u00e4teklasse";
      m_tStrings[2][1] = "Erstelldatum";
      m_tStrings[2][2] = "Letzte \u00c4nderung";
      m_tStrings[2][3] = "Copyright";
            
      // ProfileDlg Strings
      m_tStrings[3][0] = "Profil sichern";
      m_tStrings[3][1] = "Laden (Download) erfolgreich beendet.";
      m_tStrings[3][2] = "Laden (Upload) erfolgreich beendet.";            
      // The {0} placeholder and \n are kept where the English text has them, so the inserted value
      // and the line break still apply.
      m_tStrings[3][3] = "Ung\u00fcltiges ICC-Profil:\n{0}";                  
      m_tStrings[3][4] = "Dateien ohne korrekte Erweiterung {0} sind u.U. unbrauchbar.\nDatei dennoch sichern?";
      
      // ConvertingDlg strings
      m_tStrings[4][0] = "CMYK-Standardsimulationsverfahren";
      m_tStrings[4][1] = "RGB-Standardsimulationsverfahren";
      m_tStrings[4][2] = "RGB-Separation";            
      m_tStrings[4][3] = "RGB-Daten laut folgendem Profil separieren:";                  
      m_tStrings[4][4] = "?";
      
      // DeviceClass
      m_tStrings[5][0] = "Scanner";
      m_tStrings[5][1] = "Monitor";
      m_tStrings[5][2] = "Drucker";
      m_tStrings[5][3] = "Verkn\u00fcpfung";
      // Columns 4, 5 and 7 match the English text exactly, while column 6 uses the German spelling
      // Abstrakt.
      m_tStrings[5][4] = "ColorSpace";
      m_tStrings[5][5] = "NamedColor";
      m_tStrings[5][6] = "Abstrakt";
      m_tStrings[5][7] = "ICLocalFile";
            
      // EFFileDialogBox Strings set2
      m_tStrings[6][0] = "Name & Datum";
      m_tStrings[6][1] = "Alle";
      m_tStrings[6][2] = "Durchsuchen";
      m_tStrings[6][3] = "Suchen in";
      
      // EFFileDialogBox Strings set3
      m_tStrings[7][0] = "Arbeitsplatz";
      m_tStrings[7][1] = "Fiery";
      m_tStrings[7][2] = "Profile Manager";
      
      // EFProfileDialogBox Strings
      m_tStrings[8][0] = "Profilbeschreibung";
      m_tStrings[8][1] = "In Treiber sichtbar";
      m_tStrings[8][2] = "Folgende Einstellungen verursachen einen Konflikt:";
      
      // OutputSettingsDlg
      m_tStrings[9][0] = "ICOutputFile";
      m_tStrings[10][0] = "Ausgabeprofile";            
      // Column 2 is set before column 1, which is harmless because the index alone decides the
      // slot.
      m_tStrings[10][2] = "Druckmodus";      
      m_tStrings[10][1] = "Kalibrierungsset";
      m_tStrings[11][0] = "Ausgabeprofileinstellungen";            
      m_tStrings[11][2] = "Druckmodus verwenden...";      
      m_tStrings[11][1] = "Kalibrierungsset verwenden...";

      //SimulationSettingsDlg strings  
      m_tStrings[12][0] = "ICSimulationFile";
      m_tStrings[13][0] = "Simulationsprofile";
      m_tStrings[13][1] = "Papiersimulation";
      m_tStrings[13][2] = "Ein";
      m_tStrings[13][3] = "Aus";
      m_tStrings[14][0] = "Standard f\u00fcr...";                  
      m_tStrings[14][1] = "RGB-Eingabe";
      m_tStrings[14][2] = "CMYK-Eingabe";
      m_tStrings[14][3] = "Beides";
      m_tStrings[14][4] = "Simulation der Papierfarbe";
      m_tStrings[14][5] = "Simulationsprofileinstellungen";

      //SourceSettingsDlg strings
      m_tStrings[15][0] = "ICSourceFile";
      m_tStrings[16][0] = "Quellprofileinstellungen";
      m_tStrings[17][0] = "Quellprofile";
      
      // ProfileListBox strings
      m_tStrings[18][0] = "L\u00f6schen";
      m_tStrings[18][1] = "Bearb";                             
      m_tStrings[18][2] = "Profileinst.";            
      m_tStrings[18][3] = "Wollen Sie dieses Profil wirklich l\u00f6schen?";      
      m_tStrings[18][4] = "Fehler... Sie k\u00f6nnen nur jeweils ein (1) Profil bearbeiten.";            
      m_tStrings[18][5] =  "Mediumabh\u00e4ngiges Profil";            
   
      // ICEnterTextDlg strings
      m_tStrings[19][0] = "Geben Sie eine neue Dateibeschreibung ein. Duplikate sind unzul\u00e4ssig.";
      m_tStrings[19][1] = "W\u00e4hlen Sie eine neue Beschreibung.";      
      
      // EFDirectoryNameDialogBox string(s)
      m_tStrings[20][0] = "Geben Sie den Verzeichnisnamen ein.";    

      // Row 21 fills columns 0 through 11 in the same slots as the English class. Some entries,
      // such as Spot, CMYK and RGB, are left in their English form.
      m_tStrings[21][0] = "Reinschwarze Texte & Grafiken";
      m_tStrings[21][1] = "Quellprofile";
      m_tStrings[21][2] = "Simulationsprofile";
      m_tStrings[21][3] = "Ausgabeprofil";
      m_tStrings[21][4] = "Spot-Farbanpassung";
      m_tStrings[21][5] = "Wiedergabe";
      m_tStrings[21][6] = "RGB-Separation";
      m_tStrings[21][7] = "Spot";
      m_tStrings[21][8] = "CMYK";
      m_tStrings[21][9] = "RGB";
      m_tStrings[21][10] = "Schwarz";
      m_tStrings[21][11] = "Farbeinstellungen";
      }
   };
