/*
 * Fills the shared EFString text table with Spanish texts for the common, error and
 * directory-dialog groups. The implicit superclass constructor runs first and allocates fresh,
 * all-null arrays sized by the NUM_ constants. Each assignment then writes one text into the slot
 * chosen by a group constant and an index constant. Callers read the texts afterwards through
 * getLocalizedStrings, which serves whatever table the most recently constructed EFString subclass
 * filled. Error slots 19 to 21 and 63 get no text here and stay null.
 */
package com.brirolor.util.misc;

/**
 * Because the table is a static field of EFString, constructing an EFSpanish replaces the texts of
 * any EFString subclass built earlier, for every caller. Arrays handed out before that keep their
 * old contents, since the superclass constructor allocates new ones instead of reusing them.
 */
public class EFSpanish extends EFString
{
    /**
     * The implicit super() call finishes before the first assignment below, so every slot written
     * here lands in a newly allocated array. An index at or past a group's size would throw
     * ArrayIndexOutOfBoundsException during construction, for example index 51 in the common
     * group, whose size is 51.
     */
    public EFSpanish()
    {
        // The first index picks the group row and the second is the value of the slot constant, so
        // STR_OK (0) in GROUP_STR_COMMON (0) fills m_tStrings[0][0].
        m_tStrings[GROUP_STR_COMMON][STR_OK] = "Aceptar";
        m_tStrings[GROUP_STR_COMMON][STR_CANCEL] = "Cancelar";
        m_tStrings[GROUP_STR_COMMON][STR_WARNING] = "Advertencia";
        m_tStrings[GROUP_STR_COMMON][STR_APPLY] = "Aplicar";
        m_tStrings[GROUP_STR_COMMON][STR_DONE] = "Hecho";
        m_tStrings[GROUP_STR_COMMON][STR_ERROR] = "Error";
        m_tStrings[GROUP_STR_COMMON][STR_EXIT] = "Salir";
        m_tStrings[GROUP_STR_COMMON][STR_INFORMATION] = "Información";
        m_tStrings[GROUP_STR_COMMON][STR_PRINT] = "Imprimir";
        m_tStrings[GROUP_STR_COMMON][STR_NONE] = "Ninguno";
        m_tStrings[GROUP_STR_COMMON][STR_SAVE] = "Guardar";
        m_tStrings[GROUP_STR_COMMON][STR_USERCANCELED] = "Acci\u00f3n cancelada por el usuario";
        m_tStrings[GROUP_STR_COMMON][STR_TEST_PRINT] = "Prueba imp";
        m_tStrings[GROUP_STR_COMMON][STR_IMPORT] = "Importar";
        m_tStrings[GROUP_STR_COMMON][STR_INPUT] = "Entrada";
        m_tStrings[GROUP_STR_COMMON][STR_OUTPUT] = "Salida";
        m_tStrings[GROUP_STR_COMMON][STR_ADD] = "Agregar";
        m_tStrings[GROUP_STR_COMMON][STR_REMOVE] = "Eliminar";
        m_tStrings[GROUP_STR_COMMON][STR_SAVEAS] = "Guardar como";
        m_tStrings[GROUP_STR_COMMON][STR_NOTIMPLEMENTED] = "Funci\u00f3n no disponible en este momento.";
        m_tStrings[GROUP_STR_COMMON][STR_YES] = "S\u00ed";
        m_tStrings[GROUP_STR_COMMON][STR_NO] = "No";
        m_tStrings[GROUP_STR_COMMON][STR_FILENAME] = "Archivo";
        m_tStrings[GROUP_STR_COMMON][STR_NAME] = "Nombre";
        m_tStrings[GROUP_STR_COMMON][STR_MODIFIED] = "Modificado";
        m_tStrings[GROUP_STR_COMMON][STR_SELECTPROFILE] = "Selecc. perfil";
        m_tStrings[GROUP_STR_COMMON][STR_UNKNOWN] = "Desconocido";
        m_tStrings[GROUP_STR_COMMON][STR_DESCRIPTION] = "Descripci\u00f3n";
        m_tStrings[GROUP_STR_COMMON][STR_CONFLICT] = "Conflicto";
        m_tStrings[GROUP_STR_COMMON][STR_CONTINUE1] = "Continuar";
        m_tStrings[GROUP_STR_COMMON][STR_CONTINUE2] = "\u00bfDesea continuar?";
        m_tStrings[GROUP_STR_COMMON][STR_DEFAULT] = "Por omisi\u00f3n";
        // Assignment order does not matter because each line writes its own fixed slot.
        // STR_APPEAR_AS (32) is written after STR_GLOBALSETTINGS (33) and STR_GLOBALSETTINGSTITLE
        // (34), which share the same text but remain separate slots.
        m_tStrings[GROUP_STR_COMMON][STR_GLOBALSETTINGS] =
            "Val. globales";
        m_tStrings[GROUP_STR_COMMON][STR_GLOBALSETTINGSTITLE] = "Val. globales";
        m_tStrings[GROUP_STR_COMMON][STR_APPEAR_AS] = "Mostrar en controlador como...";
        m_tStrings[GROUP_STR_COMMON][STR_MEASURE] = "Medida";
        m_tStrings[GROUP_STR_COMMON][STR_DOTGAIN] = "Ganancia punto";
        m_tStrings[GROUP_STR_COMMON][STR_THREEDOTS] = "...";
        m_tStrings[GROUP_STR_COMMON][STR_COLON] = ":";
        m_tStrings[GROUP_STR_COMMON][STR_SAVELOCAL] = "Guardar en archivo...";
        m_tStrings[GROUP_STR_COMMON][STR_VIEW] = "Ver";
        // STR_COPY (41) and STR_COPY_NOUN (50) hold identical text in separate slots, so editing
        // one leaves the other unchanged. STR_COPY_NOUN is the highest common index, which is why
        // the common array has 51 slots.
        m_tStrings[GROUP_STR_COMMON][STR_COPY] = "Copia";
        m_tStrings[GROUP_STR_COMMON][STR_COPY_NOUN] = "Copia";
        m_tStrings[GROUP_STR_COMMON][STR_OVERWRITE] = "El siguiente archivo existe. \u00bfDesea remplazarlo?";
        m_tStrings[GROUP_STR_COMMON][STR_DETAIL] = "Detalles";
        m_tStrings[GROUP_STR_COMMON][STR_PRINTJOB_SUBMITTED] = "El trabajo de impresi\u00f3n se ha enviado.";
        m_tStrings[GROUP_STR_COMMON][STR_AUTOGRAY] = "AutoGray";
        // STR_PROCEED (46) repeats the text of STR_CONTINUE1 (29). They are independent slots, so
        // each must be edited on its own.
        m_tStrings[GROUP_STR_COMMON][STR_PROCEED] = "Continuar";
        m_tStrings[GROUP_STR_COMMON][STR_REFINE] = "Refinar";
        m_tStrings[GROUP_STR_COMMON][STR_NEW] = "Nuevo";
        m_tStrings[GROUP_STR_COMMON][STR_MEASUREMENT] = "Medidas";

        // Errors
        m_tStrings[GROUP_STR_ERRORS][ERR_ACCESSINGSERVER] =
            "Error de acceso al servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_IMPORTDATA] =
            "Error al importar los datos.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOADDATA] =
            "Error al cargar los datos del servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_BADDATA] =
            "Error... Datos incorrectos le\u00eddos del servidor. No es posible continuar con esta operaci\u00f3n.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOADDEVICEATTRIB] =            "Error al cargar los atributos del dispositivo.";

        m_tStrings[GROUP_STR_ERRORS][ERR_EMPTYNAME] =
        "Error... Introduzca un nombre v\u00e1lido de archivo.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOCKEDNAME] =
        "Error... Imposible guardar en este archivo. Introduzca otro nombre de archivo.";

        m_tStrings[GROUP_STR_ERRORS][ERR_MISSING_SPLINEDATA] =
        "Error... No se encuentran los datos de curvas. Imposible editar este perfil.";

        m_tStrings[GROUP_STR_ERRORS][ERR_MISSING_DMAXDATA] =
        "Error... No se encuentran los datos de D-Max.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FILE_NOTFOUND] =            "Error... Archivo no encontrado.";

        m_tStrings[GROUP_STR_ERRORS][ERR_ACCESSINGFILE] =
        "Error de acceso al archivo. No es posible continuar con esta operaci\u00f3n.";

        // The stored text ends at the colon and contains no file name.
        m_tStrings[GROUP_STR_ERRORS][ERR_FILEALREADYEXISTS] =            "Error... El archivo siguiente ya existe en el servidor:";

        m_tStrings[GROUP_STR_ERRORS][ERR_RENAMEFILE] =
        "Error... Cambie el nombre del archivo antes de la transferencia.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FILETYPE_NOTSUPPORTED] =
        "Error... Este tipo de perfil no se admite.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FAILED_DOWNLOAD_FILESPEC] =
            "Error... El servidor no pudo confirmar si la transferencia fue correcta.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FAILED_READ_ICCHEADER] =
        "Error al leer la informaci\u00f3n del archivo de perfil.";

        // The javac compiler folds concatenated literals into one constant string. The trailing
        // space in the first piece is all that separates the two sentences in the result.
        m_tStrings[GROUP_STR_ERRORS][ERR_NOT_ICCFILE] =
            "Error al leer la informaci\u00f3n del perfil. " +
            "Compruebe si es un perfil de ColorSync.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FAILED_READ_ICCTAGTABLE] =
        "Error al leer la tabla de etiquetas del perfil.";

        m_tStrings[GROUP_STR_ERRORS][ERR_FAILED_READ_ICCFILE] =            "Error al leer el perfil.";

        m_tStrings[GROUP_STR_ERRORS][ERR_SET_DEFAULT_PROFILE_NOTALLOWED] =
        "Error... No se permite activar el perfil por omisi\u00f3n en este servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_DEFAULT_RGBSOURCE_PROFILE] =
        "Error... Debe existir un perfil de origen RGB por omisi\u00f3n en el servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_DEFAULT_OUTPUT_PROFILE] =
        "Error... Debe existir un perfil de salida por omisi\u00f3n en el servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_INITIALIZE_COLOREDITOR] =
        "Error al inicializar Color Editor. Intente iniciarlo de nuevo.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOADING_COLOREDITOR] =            "Error al cargar Color Editor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_RUNNING_COLOREDITOR] =            "Error al activar Color Editor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOADING_MEASUREMENT] =            "Error al cargar los datos de medida.";

        m_tStrings[GROUP_STR_ERRORS][ERR_PRINTING_MEASUREMENT] =            "Error al imprimir la p\u00e1gina de medidas. Compruebe el dispositivo de impresi\u00f3n.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOADING_SCANMODULE] =
        "Error al cargar el m\u00f3dulo de m\u00e9todos de medida.";

        m_tStrings[GROUP_STR_ERRORS][ERR_INVALID_MEASUREMENT] =            "Error... Los datos de medidas no son v\u00e1lidos. Verifique la p\u00e1gina de medidas impresa y las medidas. A continuaci\u00f3n, int\u00e9ntelo de nuevo.";

        m_tStrings[GROUP_STR_ERRORS][ERR_GETTING_PRINTOPT] =            "Error al obtener las opciones de impresi\u00f3n.";

        m_tStrings[GROUP_STR_ERRORS][ERR_APPLY_CALIB] =            "Error al aplicar la calibraci\u00f3n.";

        m_tStrings[GROUP_STR_ERRORS][ERR_REMOVE_CALIB] =
        "Error al eliminar la calibraci\u00f3n.";

        m_tStrings[GROUP_STR_ERRORS][ERR_DEACTIVATE_SERVICE] =            "Error al desactivar la aplicaci\u00f3n ColorWise Pro Tools.";

        m_tStrings[GROUP_STR_ERRORS][ERR_ACTIVATE_SERVICE] =
        "Error al activar la aplicaci\u00f3n ColorWise Pro Tools.";

        // The three pieces join into a single sentence. The space at the start of the second piece
        // and at the end of the second piece keep the words apart after concatenation.
        m_tStrings[GROUP_STR_ERRORS][ERR_LOGON2SERVER] =
            "Error... El dispositivo de salida est\u00e1 ocupado o apagado," +
            " o su versi\u00f3n de sistema es incompatible. " +
            "Compruebe su estado y el de la red e int\u00e9ntelo de nuevo.";

        // As with ERR_FILEALREADYEXISTS, the text ends at the colon with no server name stored.
        m_tStrings[GROUP_STR_ERRORS][ERR_ALREADYCONNECTED] =
            "Error... Ya est\u00e1 conectado al servidor siguiente:";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOAD_CHOOSER] =
            "Error al cargar el selector de red.";

        m_tStrings[GROUP_STR_ERRORS][ERR_IN_CHOOSER] =
            "Error en el selector de red.";

        m_tStrings[GROUP_STR_ERRORS][ERR_INITIALIZE_CHOOSER] =
            "Error al inicializar el selector de red.";

        m_tStrings[GROUP_STR_ERRORS][ERR_LOAD_CMPLUGIN] =
            "Error al cargar el componente ColorWise Pro Tools.";

        m_tStrings[GROUP_STR_ERRORS][ERR_IN_CMPLUGIN] =
            "Error en el componente ColorWise Pro Tools.";

        m_tStrings[GROUP_STR_ERRORS][ERR_NOPTS_INCURVE] =
        "Error... La curva no contiene ning\u00fan punto.";

        m_tStrings[GROUP_STR_ERRORS][ERR_INVALID_IMPORT_DATA] =            "Error... el archivo no contiene datos de importaci\u00f3n v\u00e1lidos.";

        m_tStrings[GROUP_STR_ERRORS][ERR_ASSOC_CALSET_OUTPROFILE] =
            "Error: No es posible trazar el destino hasta que se asocie el conjunto de calibraci\u00f3n a un perfil de salida.";

        m_tStrings[GROUP_STR_ERRORS][ERR_ASSOC_CALSET_OUTPROFILE_PRINT] =
            "No es posible imprimir la p\u00e1gina hasta que se asocie" +
            " el conjunto de calibraci\u00f3n a un perfil de salida.";

        // Slots 48 (ERR_CALIPS_NOT_FOUND) and 56 (ERR_CALIBPS_NOT_FOUND) both report the missing
        // CALIB.PS file with different wording. The \" escapes put literal double quotes into the
        // text.
        m_tStrings[GROUP_STR_ERRORS][ERR_CALIPS_NOT_FOUND] =
            "Error: El archivo \"CALIB.PS\" no se encuentra en el servidor.";

        m_tStrings[GROUP_STR_ERRORS][ERR_NONMATCH_IMPORT_DATA] =
            "Error: Los datos importados no corresponden al modo seleccionado actualmente.";

        // After concatenation the text ends with a space following the word "disponible".
        m_tStrings[GROUP_STR_ERRORS][ERR_SERVICE_NOT_AVAILABLE] =
            "Error... El servicio siguiente no est\u00e1" + " disponible ";

        m_tStrings[GROUP_STR_ERRORS][ERR_SERVICE_SERVER] =
            "Es posible que el servidor est\u00e9 desconectado" +
            " o que el servicio se est\u00e9 utilizando.";

        m_tStrings[GROUP_STR_ERRORS][ERR_WRITING_FILE] =
        "Error al escribir en el archivo.";

         m_tStrings[GROUP_STR_ERRORS][ERR_INIT_COLORED_VIEW_MEAS] =
         "Error al inicializar Color Editor para ver las medidas.";

         m_tStrings[GROUP_STR_ERRORS][ERR_LOAD_COLORED_VIEW_MEAS] =
             "Error al cargar Color Editor para ver las medidas.";

         m_tStrings[GROUP_STR_ERRORS][ERR_RUN_COLORED_VIEW_MEAS] =
             "Error al ejecutar Color Editor para ver las medidas.";

         m_tStrings[GROUP_STR_ERRORS][ERR_CALIBPS_NOT_FOUND] =
             "Error... No se encontr\u00f3 \"CALIB.PS\" en el servidor.";

         m_tStrings[GROUP_STR_ERRORS][ERR_PRINTING_COMPPAGE] =
             "Error al imprimir la p\u00e1gina de comparaci\u00f3n.";

         // The break between "de" and "medidas" relies on the leading space of the second piece.
         m_tStrings[GROUP_STR_ERRORS][ERR_DEL_MEAS_DATA] =
             "Se ha producido un error al intentar eliminar los datos de" +
             " medidas.";

         m_tStrings[GROUP_STR_ERRORS][ERR_DIR_NOT_EXISTS] =
             "Error... El directorio especificado no existe.";

         m_tStrings[GROUP_STR_ERRORS][ERR_FILE_IN_USE] =
             "El perfil est\u00e1 en uso. La operaci\u00f3n no puede continuar";

         m_tStrings[GROUP_STR_ERRORS][ERR_INVALID_IMPORTDATA_4_MEAS] =
             "El archivo contiene datos de importaci\u00f3n que no corresponden al " +
             "modo de medidas actualmente seleccionado.";
             
        // The {0} to {3} markers and the \n line breaks are stored verbatim in the slot. Nothing
        // here substitutes values for them. This is the last error slot written (62), so slot 63
        // of the 64-slot array keeps its null.
        m_tStrings[GROUP_STR_ERRORS][ERR_UNRESOLVABLE_CONSTRAIN] = "Restricci\u00f3n de IU sin soluci\u00f3n:\n{0}={1}\n{2}={3}";
        
        // All three directory-dialog slots are filled, as are all 51 common slots. Only the error
        // group is left with null entries.
        m_tStrings[GROUP_STR_DIRDLG][STR_DIRDLG_TITLE] = "Elija el directorio";
        m_tStrings[GROUP_STR_DIRDLG][STR_DIRDLG_DIR] = "Directorios:";
        m_tStrings[GROUP_STR_DIRDLG][STR_DIRDLG_DRIVES] = "Discos:";
    }
}
