/*
 * Supplies the English text for the profile manager plugin by filling the two-dimensional
 * m_tStrings table inherited from ICString. Each row holds one dialog or feature group and each
 * column one entry in it. ICFrench and ICGerman fill the same row and column slots with their own
 * text, so an index pair names the same message in every language class. The constructor does all
 * the work.
 */
package com.brirolor.plugins.uiservice.iccmgr;

/**
* Implements English Strings 
*/
public class ICEnglish
   extends ICString
   {
   
   /**
    * Slots are set one at a time, so rows get different numbers of entries: row 1 gets only column
    * 0, while row 21 gets columns 0 through 11.
    */
   public ICEnglish ()
      {
      // Background image resource paths
      m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";	         
      // Row 0 holds classpath-style resource paths rather than display text. Every language class
      // sets the same two paths, so the images do not change with the language.
      m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";	                  
      

      // Plugin Titles
      m_tStrings[1][0] = "Profile Manager";
    
      //EFFileDialogBox Strings
      m_tStrings[2][0] = "Device Class";
      m_tStrings[2][1] = "Creation Date";
      m_tStrings[2][2] = "Last Modified";
      m_tStrings[2][3] = "Copyright";
                        
      // ProfileDlg Strings
      m_tStrings[3][0] = "Save Profile";
      m_tStrings[3][1] = "Download finished successfully!";
      m_tStrings[3][2] = "Upload finished successfully!";
      // The {0} marker stays in the text as a literal, to be replaced later by a value such as the
      // offending profile. The \n splits the message over two lines, and the French and German
      // versions keep both in the same positions.
      m_tStrings[3][3] = "Invalid ICC profile:\n{0}";
      m_tStrings[3][4] = "Files saved without the proper extension {0} may become unusable.\nContinue with save?";

      // ConvertingDlg strings
      m_tStrings[4][0] = "Default CMYK Simulation Method";
      m_tStrings[4][1] = "Default RGB Simulation Method";
      m_tStrings[4][2] = "RGB Separation";
      m_tStrings[4][3] = "Separate RGB data using the following profile:";
      // Column 4 is a single question mark in all three language classes.
      m_tStrings[4][4] = "?";
      
      // DeviceClass
      m_tStrings[5][0] = "Scanner";
      m_tStrings[5][1] = "Monitor";
      m_tStrings[5][2] = "Printer";
      m_tStrings[5][3] = "Link";
      m_tStrings[5][4] = "ColorSpace";
      m_tStrings[5][5] = "NamedColor";
      m_tStrings[5][6] = "Abstract";
      // Columns 4 to 7 of this row have the same text in English, French and German, except German
      // column 6, which reads Abstrakt.
      m_tStrings[5][7] = "ICLocalFile";
            
      //EFFileDialogBox Strings      set 2
      m_tStrings[6][0] = "Name & Date";
      m_tStrings[6][1] = "All";
      m_tStrings[6][2] = "Browse";
      m_tStrings[6][3] = "Look In";
      
      //EFFileDialogBox Strings      set3
      m_tStrings[7][0] = "My Computer";      
      m_tStrings[7][1] = "My Fiery";
      m_tStrings[7][2] = "Profile Manager";

      // EFProfileDialogBox strings
      m_tStrings[8][0] = "Profile Description";
      m_tStrings[8][1] = "Visible in Driver";
      m_tStrings[8][2] = "The following settings conflict:";

      // OutputSettingsDlg
      m_tStrings[9][0] = "ICOutputFile";
      // Rows 9, 10 and 11 all belong to the output settings group. Row 9 holds a single
      // identifier-like value that English and German leave as is.
      m_tStrings[10][0] = "Output Profiles";
      m_tStrings[10][1] = "Calibration Set";
      m_tStrings[10][2] = "Print Mode";      
      m_tStrings[11][0] = "Output Profile Settings";
      m_tStrings[11][1] = "Use Calibration Set...";
      m_tStrings[11][2] = "Use Print Mode...";
      
      //SimulationSettingsDlg strings
      m_tStrings[12][0] = "ICSimulationFile";
      m_tStrings[13][0] = "Simulation Profiles";
      m_tStrings[13][1] = "Paper Simulation";
      m_tStrings[13][2] = "On";
      m_tStrings[13][3] = "Off";
      m_tStrings[14][0] = "Default for...";
      m_tStrings[14][1] = "RGB Input";
      m_tStrings[14][2] = "CMYK Input";
      m_tStrings[14][3] = "Both";
      m_tStrings[14][4] = "Simulate Paper Color";
      m_tStrings[14][5] = "Simulation Profile Settings";
        
      //SourceSettingsDlg strings
      m_tStrings[15][0] = "ICSourceFile";
      m_tStrings[16][0] = "Source Profile Settings";
      m_tStrings[17][0] = "Source Profiles";
      
      // ProfileListBox strings
      m_tStrings[18][0] = "Delete";
      m_tStrings[18][1] = "Edit";
      m_tStrings[18][2] = "Profile Settings";
      m_tStrings[18][3] = "Are you sure you want to delete this profile?";
      m_tStrings[18][4] = "Error... You may edit only one profile at a time.";
      m_tStrings[18][5] = "Use media defined profile";
            
      // ICEnterTextDlg strings
      m_tStrings[19][0] = "Enter a new file description. Duplicates are not allowed.";
      m_tStrings[19][1] = "Choose a new Description";
      
      // EFDirectoryNameDialogBox string(s)
      m_tStrings[20][0] = "Enter the directory name.";

      // Row 21 has no group heading. Several of its labels repeat text from other rows, such as
      // Source Profiles in row 17 and RGB Separation in row 4, but each slot is set on its own.
      m_tStrings[21][0] = "Pure Black Text & Graphics";
      m_tStrings[21][1] = "Source Profiles";
      m_tStrings[21][2] = "Simulation Profiles";
      m_tStrings[21][3] = "Output Profile";
      m_tStrings[21][4] = "Spot Color Matching";
      m_tStrings[21][5] = "Rendering";
      m_tStrings[21][6] = "RGB Separation";
      m_tStrings[21][7] = "Spot";
      m_tStrings[21][8] = "CMYK";
      m_tStrings[21][9] = "RGB";
      m_tStrings[21][10] = "Black";
      m_tStrings[21][11] = "Color Settings";
      }
      
   };
