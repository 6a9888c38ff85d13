/*
 * Spanish string table. Construction runs the CBCalibString constructor, which allocates a fresh
 * static table, then fills every slot of every group, replacing whatever language was loaded
 * before. CBCalibResMgr builds it for any locale whose language is "es", whatever the country.
 * Accented letters and other non-ASCII characters are written as Unicode escapes, so the source
 * stays ASCII-only.
 */
package com.brirolor.plugins.uiservice.calib;

public class CBCalibSpanish extends CBCalibString
{

   /**
    * The implicit super() call must run first; it discards the previous table, so the assignments
    * below start from rows filled with null.
    */
   public CBCalibSpanish()
   {
      // Same two image resource paths as the Simplified Chinese table, stored in
      // GROUP_IMG_PLUGINS, the only row sized by NUM_IMG_PLUGINS.
      CBCalibString.m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE0]
                     = "com/brirolor/plugins/uiservice/calib/images/cm_calib_u.jpg";
      CBCalibString.m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE1]
                     = "com/brirolor/plugins/uiservice/calib/images/cm_calib_d.jpg";

      // This is the slot CBCalibPISpec asks its resource manager for, as GROUP_STR_PLUGINS and
      // RESID_STR_DESCRIPTION.
      CBCalibString.m_tStrings[GROUP_STR_PLUGINS][RESID_STR_DESCRIPTION]
                     = "Calibrator";

      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_TITLE]
                     = "Calibrator";

      // Indices 1 to 6 are STR_MEAS_METHOD_1 to STR_MEAS_METHOD_6, the six numbered steps; the
      // text marks 5 and 6 as optional.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][1]
                     = "1. Seleccione el m\u00E9todo de medida";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][2]
                     = "2. Compruebe los valores de impresi\u00F3n";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][3]
                     = "3. Genere la p\u00E1gina de medidas";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][4]
                     = "4. Obtenga las medidas";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][5]
                     = "5. Imprima las p\u00E1ginas (opcional)";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][6]
                     = "6. Vea las medidas (opcional)";
      // Indices 7 to 9 are STR_CALIBRATED, STR_BYUSER and STR_METHOD, each a label ending in a
      // colon.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][7]
                     = "Medido:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][8]
                     = "Usuario:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][9]
                     = "M\u00E9todo:";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][10]
                     = "Conjunto de calibraci\u00F3n";              //STR_CALIBRATION_SET
     // Index 30 is STR_PRINT_MODE, the final slot of the 31-entry main frame group; it is set out
     // of order with no effect, since each line writes by index.
     CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][30]
                     = "Modo de impresi\u00F3n";
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][11]
                     = "Usar archivo";                          //STR_FROMFILE
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][12]
                     = "Restaurar por omisi\u00F3n";                 //STR_RESTOREDEVICE
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][13]
                     = "Est\u00E1ndar";                                 //STR_STANDARD
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][14]
                     = "Experta";                                 //STR_EXPERT
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][15]
                     = "Calibraci\u00F3n completada correctamente.";     //STR_CALIB_SUCCESS
      // The value ends with a line break, so anything appended after it begins on a new line.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][16]
                     = "Se restaurar\u00E1 la calibraci\u00F3n de:\n";   //STR_RESTORE_DEFAULT
      // Indices 17 to 19 are STR_SAVEASMEA, STR_SAVEASPROFILE and STR_SAVE2FILE.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][17]
                     = "Guardar como medidas";
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][18]
                     = "Guardar como perfil";
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][19]
                     = "Guardar a un archivo";     
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][20]
                     = "todos los conjuntos de calibraci\u00F3n";       //STR_ALL_CALIBSETS
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][21]
                     = "Guardar archivo";                         //STR_FILESAVE
      // The trailing space is part of the value, so text joined after it stays a separate word.
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][22]
                     = "Aplicar cambios de ";                               //STR_APPLY_CHANGES_FOR
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][23]
                     = "Medidas";                              //STR_MEASUREMENT
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][24]
                     = "Destino";                                   //STR_GOAL
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][25]
                     = "Simulaci\u00F3n";                                //STR_SIMULATION 
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][26]
                     = "Guardar como medida";                   //STR_SAVEASMEAS
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][27]
                     = "Guardar como destino";                        //STR_SAVEASGOAL
      CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][28]
                     = "Guardar como Simulaci\u00F3n";                   //STR_SAVEASSIMU
    // Index 29 completes the group; every index from 0 to 30 is now set.
    CBCalibString.m_tStrings[GROUP_STR_MAINFRAME][29]
                     = "Conjunto de calibraci\u00F3n actual";        //STR_CURRENT_SET 


      // Sole entry of the one-slot GROUP_STR_CBSTDCALIB row.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIB][STR_DONTSAVE_EXIT]
         = "\u00BFDesea realmente salir sin guardar los cambios?";      //STR_DONTSAVE_EXIT

      // Indices 0 to 7 of GROUP_STR_CBSTDCALIBDOC are all set, the last being WARN_CALIB_ASSOC.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_FROMFILE_TITLE]
         = "Usar archivo";                          //STR_FROMFILE_TITLE
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_READ_MEAS]
         = "Las medidas se leyeron correctamente."; //STR_READ_MEAS
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_SCAN]
         = "Explorar";                                //STR_SCAN
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_SCAN_FINISHED]
         = "El proceso de medici\u00F3n se realiz\u00F3 correctamente."; //STR_SCAN_FINISHED
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_COMP_PAGES]
         = "P\u00E1ginas de comparaci\u00F3n";               //STR_COMP_PAGES
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_MEAS_TABLE] 
    = "Tabla de medidas";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][STR_MEAS_VS_TARGET]
    = "Medidas frente a destino";

      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBDOC][WARN_CALIB_ASSOC]
    = "Ha seleccionado un conjunto de calibraci\u00F3n que no est\u00E1 asociado a ning\u00FAn perfil de salida.";


      // The six print dialog entries fill GROUP_STR_CBSTDCALIBPRINTDLG from STR_PAPERSIZE to
      // STR_GET_MEASURE_OPT.
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_PAPERSIZE]
    = "Tama\u00F1o del papel";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_INPUTTRAY]
    = "Bandeja de entrada";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_PAGETYPE]
    = "Tipo de p\u00E1gina";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_SCATTERED_PATCHES]
    = "Muestras dispersas";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_GET_PRINT_OPT] 
    = "Opciones de impresi\u00F3n";
      CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBPRINTDLG][STR_GET_MEASURE_OPT] 
    = "Opciones de medida";


    CBCalibString.m_tStrings[GROUP_STR_CBSTDCALIBVIEWMEAS][VIEWMEAS_TITLE]
                     = "Ver medidas";                          //VIEWMEAS_TITLE


      CBCalibString.m_tStrings[GROUP_STR_CBSAVEAS][STR_COPY]
                     = "Copia";                             //STR_COPY


      // Both entries of the two-slot GROUP_STR_CBSAVE2FILE row.
      CBCalibString.m_tStrings[GROUP_STR_CBSAVE2FILE][STR_SAVEASLOCALMEAS] 
        = "Guardar como medidas locales";  
      CBCalibString.m_tStrings[GROUP_STR_CBSAVE2FILE][STR_SAVEMEASONSERVER] 
    = "Guardar como perfil de servidor";



      // The two literals join into one sentence; the leading space of the second keeps the words
      // apart.
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CAUSE_CONFLICT]
    = "Las opciones seleccionadas actualmente han provocado un conflicto" +
    " entre los elementos siguientes.";
      // The \n puts each instruction on its own line; the escape written with lowercase hex digits
      // is the same character as its uppercase form, since Java escape digits ignore case.
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_RESOLVE_INFO]
    = "Para resolver autom\u00e1ticamente los conflictos de la forma indicada en esta tabla, haga clic en Aceptar.\n" +
    "Para regresar a la opci\u00F3n anterior, haga clic en Cancelar.";
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_ITEM]
    = "Elemento";                             
    CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CURRENT_SELECTION]
    = "Selecci\u00F3n actual";
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_NEW_SELECTION]
    = "Nueva selecci\u00F3n";
      // Last of the six GROUP_STR_UICONFLICT slots, index 5.
      CBCalibString.m_tStrings[GROUP_STR_UICONFLICT][STR_CONFLICT]
    = "Conflicto";            
   }
}
