/*
 * Supplies the French text for the profile manager plugin by writing into the m_tStrings table
 * inherited from ICString. It uses the same row and column slots as ICEnglish and ICGerman, so one
 * index pair picks the same message in any language. Accented letters are written as Java Unicode
 * escapes, which keeps the source file ASCII while the resulting strings hold the accented
 * characters. The constructor does all the work.
 */
package com.brirolor.plugins.uiservice.iccmgr;

/**
* Implements French Strings 
*/
public class ICFrench
   extends ICString
   {
   /**
    * Rows are filled out of numeric order here, with row 2 set after rows 3 and 4. Each statement
    * targets its own slot, so the order of the assignments does not change the final table.
    */
   public ICFrench ()
      {
      // Background image resource paths
      m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";	         
      // The background image paths are identical to those in the English and German classes, so
      // only text differs between languages.
      m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";	         
      
      // Plugin Titles
      m_tStrings[1][0] = "Profile Manager";

      // ProfileDlg Strings
      m_tStrings[3][0] = "Enregistrer le profil";
      m_tStrings[3][1] = "T\u00e9l\u00e9chargement client r\u00e9ussi !";
      m_tStrings[3][2] = "T\u00e9l\u00e9chargement serveur r\u00e9ussi !";      
      // The {0} placeholder and the \n line break sit in the same positions as in the English
      // message, so the substituted value and the two-line layout carry over into French.
      m_tStrings[3][3] = "Profil ICC incorrect :\n{0}";      
      m_tStrings[3][4] = "Les fichiers enregistr\u00e9s sans la bonne extension {0} peuvent devenir inutilisables.\nContinuer l'enregistrement ?";

      // ConvertingDlg Strings
      m_tStrings[4][0] = "M\u00e9thode de simulation CMJN par d\u00e9faut";
      m_tStrings[4][1] = "M\u00e9thode de simulation RVB par d\u00e9faut";
      m_tStrings[4][2] = "S\u00e9paration RVB";      
      m_tStrings[4][3] = "S\u00e9parer les donn\u00e9es RVB \u00e0 l'aide du profil suivant :";      
      m_tStrings[4][4] = "?";

      // EFFileDialogBox Strings
      m_tStrings[2][0] = "Classe p\u00e9riph.";
      m_tStrings[2][1] = "Date de cr\u00e9ation";
      m_tStrings[2][2] = "Derni\u00e8re modif";
      m_tStrings[2][3] = "Copyright";
            
      // DeviceClass
      m_tStrings[5][0] = "Ensemble de lecture";
      m_tStrings[5][1] = "Moniteur";
      m_tStrings[5][2] = "Imprimante";
      m_tStrings[5][3] = "Liaison";
      // Columns 4 to 7 keep exactly the English text, while columns 0 to 3 are translated.
      m_tStrings[5][4] = "ColorSpace";
      m_tStrings[5][5] = "NamedColor";
      m_tStrings[5][6] = "Abstract";
      m_tStrings[5][7] = "ICLocalFile";
      
      // EFFileDialogBox Strings      set 2
      m_tStrings[6][0] = "Nom & date";
      m_tStrings[6][1] = "Tous";
      m_tStrings[6][2] = "Parcourir";
      m_tStrings[6][3] = "Regarder ds";      

      // EFFileDialogBox Strings      set3
      m_tStrings[7][0] = "\u00a8Poste de travail";
      m_tStrings[7][1] = "Mon Fiery";
      m_tStrings[7][2] = "Profile Manager";

      // EFProfileDialogBox Strings
      m_tStrings[8][0] = "Description du profil";
      m_tStrings[8][1] = "Visible dans le pilote";
      m_tStrings[8][2] = "Les param\u00E8tres suivants provoquent un conflit :";

      // OutputSettingsDlg
      m_tStrings[9][0] = "ICOutputFile";
      m_tStrings[10][0] = "Profils de sortie";
      // In rows 10 and 11, column 2 is written before column 1. The slot index, not the statement
      // order, decides which label ends up where.
      m_tStrings[10][2] = "Mode d'impression";      
      m_tStrings[10][1] = "Donn\u00E9es de calibrage";
      m_tStrings[11][0] = "Param\u00E8tres du profil de sortie";
      m_tStrings[11][2] = "Utiliser Mode d'impression...";      
      m_tStrings[11][1] = "Utiliser donn\u00E9es de calibrage...";
      
      //SimulationSettingsDlg strings  
      m_tStrings[12][0] = "FichierSimulationIC";
      m_tStrings[13][0] = "Profils de simulation";
      m_tStrings[13][1] = "Simulation du papier";
      m_tStrings[13][2] = "Activ\u00E9e";
      m_tStrings[13][3] = "D\u00E9sactiv\u00E9e";
      m_tStrings[14][0] = "Valeur par d\u00E9faut pour...";
      m_tStrings[14][1] = "Entr\u00E9e RVB";
      m_tStrings[14][2] = "Entr\u00E9e CMJN";
      m_tStrings[14][3] = "Les deux";
      m_tStrings[14][4] = "Simuler couleur du papier";
      m_tStrings[14][5] = "Param\u00E8tres du profil de simulation";
      
      //SourceSettingsDlg strings
      m_tStrings[15][0] = "ICSourceFile";
      m_tStrings[16][0] = "Param\u00E8tres du profil source";
      m_tStrings[17][0] = "Profils source";
      
      // ProfileListBox strings
      m_tStrings[18][0] = "Supprimer";
      m_tStrings[18][1] = "Modifier";                             
      m_tStrings[18][2] = "Param. profil";            
      m_tStrings[18][3] = "Souhaitez-vous vraiment supprimer ce profil?";      
      m_tStrings[18][4] = "Erreur... Vous ne pouvez modifier qu'un seul profil \u00E0 la fois.";            
      m_tStrings[18][5] =  "Profil d\u00E9fini pour le support";            
   
      // ICEnterTextDlg strings
      m_tStrings[19][0] = "Entrez une nouvelle description de fichier. Les doublons ne sont pas autoris\u00E9s.";
      m_tStrings[19][1] = "Choisissez une nouvelle description.";      
      
      // EFDirectoryNameDialogBox string(s)
      m_tStrings[20][0] = "Entrez le nom du r\u00E9pertoire.";    

      // Row 21 fills the same twelve slots as in English. CMJN and RVB are the French
      // abbreviations for CMYK and RGB, matching the terms used in rows 4 and 14.
      m_tStrings[21][0] = "Texte et images en noir 100 %";
      m_tStrings[21][1] = "Profils source";
      m_tStrings[21][2] = "Profils de simulation";
      m_tStrings[21][3] = "Profil de sortie";
      m_tStrings[21][4] = "Correspondance tons directs";
      m_tStrings[21][5] = "Rendu";
      m_tStrings[21][6] = "S\u00E9paration RVB";
      m_tStrings[21][7] = "Ton direct";
      m_tStrings[21][8] = "CMJN";
      m_tStrings[21][9] = "RVB";
      m_tStrings[21][10] = "Noir";
      m_tStrings[21][11] = "Param\u00E8tres couleur";
      }
   };
