/*
 * Supplies Spanish display text for menu labels, dialog prompts, tooltips and error messages. Keys
 * are either English text or identifiers such as "printPattern.help" and "kMenuFileUploadHelp".
 * ResourceBundle.getBundle selects this class for a Spanish locale; the inherited
 * ListResourceBundle logic calls getContents, builds a map from its rows on the first lookup and
 * answers getString from that map. Public kMenu constants repeat the Spanish menu labels as fields
 * that callers read directly instead of through the bundle.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * Only getContents is defined here. Key enumeration, lookup and the fallback to a parent bundle
 * for keys not in contents are inherited from ListResourceBundle and ResourceBundle.
 */
public class FDStrings_es extends ListResourceBundle
{

  /**
   * Each constant duplicates the value of one contents row; for example, kMenuFileApplyChanges
   * equals the "Save" row's value, "Guardar". The table never reads these fields, so a label
   * change must be made in both places. As compile-time constants, they are copied into the
   * classes that read them when those classes are compiled, so those classes must be recompiled to
   * show an edit.
   */
  public static final String kMenuCommandHelpAbout = "Acerca de Spot-On...";
  public static final String kMenuCommandFileClose = "Cerrar";
  public static final String kMenuFile = "Archivo";
  public static final String kMenuFileApplyChanges = "Guardar";
  public static final String kMenuFileUpload = "Cargar";
  /**
   * Matches the "Download" row. Its help row, "kMenuFileDownloadHelp", describes moving a profile
   * from the local disk to the server, and "kMenuFileUploadHelp" describes saving to the local
   * disk, so relabelling either command should keep those help texts consistent.
   */
  public static final String kMenuFileDownload = "Transferir";
  public static final String kMenuFileRevert = "Devolver grupo";
  public static final String kMenuFileRevertColors = "Devolver a colores de fábrica";
  public static final String kMenuFileRevertToFactory = "Devolver a vals. fábrica...";
  public static final String kMenuFileSelectOutputProfile = "Seleccionar perfil de salida...";
  public static final String kMenuFilePageSetup = "Configuración de página...";
  public static final String kMenuFilePrint = "Imprimir";
  public static final String kMenuFileExit = "Salir";
  public static final String kMenuEdit = "Editar";
  public static final String kMenuCommandEditUndo = "Deshacer";
  public static final String kMenuCommandEditCut = "Cortar";
  public static final String kMenuCommandEditCopy = "Copiar";
  public static final String kMenuCommandEditPaste = "Pegar";
  /**
   * Same text as the "Delete" row; the table has no "Clear" key.
   */
  public static final String kMenuCommandEditClear = "Eliminar";
  public static final String kMenuEditNewGroup = "Nuevo grupo...";
  public static final String kMenuEditNewColor = "Nuevo color...";
  public static final String kMenuCommandEditCloseAll = "Cerrar todo";
  /**
   * Matches the "Open Group" row, whose Spanish value adds "de colores" to the shorter English
   * key.
   */
  public static final String kMenuEditOpenColorCategory = "Abrir grupo de colores";
  public static final String kMenuEditCloseColorCategory = "Cerrar grupo de colores";
  public static final String kMenuEditMoveColorItemUp = "Arriba";
  public static final String kMenuEditMoveColorItemDown = "Abajo";
  public static final String kMenuEditFind = "Buscar...";
  public static final String kMenuEditFindAgain  = "Buscar de nuevo";
  public static final String kMenuEditColorSearch = "Búsqueda de colores...";
  public static final String kMenuEditPreferences = "Preferencias...";
  public static final String kMenuInstrument = "Instrumento";
  public static final String kMenuInstrumentStart = "Iniciar...";
  public static final String kMenuInstrumentStop = "Parar";

    static final Object[][] contents = {
      { "CopyrightMsg", "Copyright 2002.\nNorthwind Color Works Ltd.\nReservados todos los derechos" },
	  { "Protected", "Este programa está protegido por las leyes del copyright de los EE.UU. y otros países." },
      { "US Patents:", "Patentes de EE.UU.:" },
	  { "Fiery Spot-On", "Spot-On" },
	  { "Fiery", "Fiery" },
	  { "Version", "Versión" },
	  { "OK", "Aceptar" },
	  { "Cancel", "Cancelar" },
	  { "Alert!", "¡Alerta!" },
	  { "Help", "Ayuda" },	
	  { "About Spot-On...", "Acerca de Spot-On..." },
	  { "Close", "Cerrar" },
	  { "File", "Archivo" },
	  { "Save", "Guardar" },
	  { "Upload", "Cargar" },
	  { "Download", "Transferir" },
	  { "Revert Group", "Devolver grupo" },
	  { "Revert Factory Color", "Devolver a colores de fábrica" },
	  { "Revert To Factory...", "Devolver a vals. fábrica..." },
	  { "Select Output Profile...", "Seleccionar perfil de salida..." },
	  { "Page Setup...", "Configuración de página..." },	
	  { "Print", "Imprimir" },	
	  { "Exit", "Salir" },
	  { "Edit", "Editar" },
	  { "Undo", "Deshacer" },
	  { "Cut", "Cortar" },
	  { "Copy", "Copiar" },
	  { "Paste", "Pegar" },
	  { "Delete", "Eliminar" },	
	  { "New Group...", "Nuevo grupo..." },
	  { "New Color...", "Nuevo color..." },
	  { "Close All", "Cerrar todo" },
	  { "Open Group", "Abrir grupo de colores" },
	  { "Close Group", "Cerrar grupo de colores" },
	  { "Up", "Arriba" },
	  { "Down", "Abajo" },
	  { "Find...", "Buscar..." },
	  { "Find Again", "Buscar de nuevo" },
	  { "Color Search...", "Búsqueda de colores..." },
	  { "Preferences...", "Preferencias..." },
	  { "Instrument", "Instrumento" },
	  { "Start...", "Iniciar..." },
	  { "Stop", "Parar" },
	  { "clear.warn", "¿Desea realmente eliminar los elementos seleccionados?" },
	  { "Color Names", "Nombres de colores" },
	  { "Color Neighbor Pattern", "Patrón de colores cercanos" },
	  { "Color Search Pattern", "Patrón de búsqueda de colores" },
	  { "Color Swatches", "Muestras de color" },
	  { "copy", "copia" },
	  { "Current Output Profile", "Perfil de salida actual" },	
	  { "Device not found!", "Dispositivo no encontrado." },
	  { "DuplicateName.warn", "El nombre que ha especificado ya existe. Especifique otro nombre." },
	  { "editSpotColors.abbr", "Editar los colores planos de este perfil de salida:" },
	  { "endSearch.abbr", "Spot-On terminó de buscar en la lista" },
	  { "Find", "Buscar" },
	  { "Find what:", "Texto a buscar:" },
	  { "Monitor Profile", "Perfil de monitor" },
	  { "No", "No" },
	  { "Output Profile: ", "Perfil de salida: " },
	  { "Output Style", "Estilo de salida" },
	  { "Paper Size", "Tamaño de papel" },
	  { "Paper Tray", "Bandeja de papel" },
	  { "Prefix", "Prefijo" },
	  { "Print Setup", "Configuración de impresión" },
	  { "Remind again?", "¿Recordar de nuevo?" },
	  { "Rename Color", "Cambiar nombre de color" },
	  { "Rename.warn", "El color o grupo que va a pegar contiene varios datos de prefijo y/o sufijo." },
	  { "revert.abbr", "¿Devolver este grupo a como estaba la última vez que lo guardó?" },
	  { "revertFactory.abbr", "Devolver a valores de fábrica" },		
	  { "Save As:", "Guardar como:" },
	  { "Save changes?", "¿Desea guardar los cambios?" },
	  { "Select file:", "Seleccionar archivo:" },
	  { "Select Output Profile", "Seleccionar un perfil de salida" },
	  { "Set Center Patch Color", "Seleccionar color de muestra central" },
	  { "Suffix", "Sufijo" },
	  { "Untitled", "Sin título" },
	  { "Yes", "Sí" },
	  { "enterValues.abbr", "Introduzca los valores deseados para el color de muestra central" },
	  { "Enter color numbers as:", "Introducir valores CMYK como:" },
	  { "Percentages", "Porcentajes" },
	  { "Device Codes", "Códigos de dispositivo" },
	  { "Old", "Anterior" },
	  { "New", "Nuevo" },
	  { "Current Monitor Profile", "Perfil de monitor actual" },
	  { "Browse...", "Examinar..." },
	  { "Monitor Compensation", "Compensación de monitor" },
	  { "Select Monitor Profile", "Seleccionar perfil de monitor" },
	  { "Saturation", "Saturación" },
	  { "Lightness", "Claridad" },
	  { "Color Spacing", "Espaciado de colores" },
	  { "Colorant Levels", "Niveles de colorante" },
	  { "Print Pattern", "Imprimir patrón" },
	  { "Color Directions Legend", "Leyenda de indicaciones de color" },
	  { "printPattern.help", "Imprime el patrón de búsqueda de colores" },
	  { "colorantLevels.help", "Componente CMYK de la muestra seleccionada" },
	  { "gamutAlarm.help", "Es posible que el dispositivo de impresión no pueda reproducir el color que está buscando." },
	  { "colorSpacing.help", "Controla el grado de variación de las muestras de colores." },
	  { "monitorCompensation.help", "Compensación de monitor: simula la muestra impresa en el monitor" },
	  { "saturation.help", "Genera muestras cercanas como una variación de saturación de la muestra central" },
	  { "lightness.help", "Genera muestras cercanas como una variación de claridad de la muestra central" },
	  { "Choose Instrument", "Seleccione un instrumento" },
	  { "Auto", "Auto" },
	  { "Choose Port", "Seleccionar puerto" },
	  { "Modem Port", "Puerto de módem" },
	  { "Printer Port", "Puerto de impresora" },
	  { "Port", "Puerto" },
	  { "Instrument", "Instrumento" },
	  { "Error", "Error" },
	  { "Color names must be 1 to 31 characters long, and can contain only characters in this list:", "Los nombres de los colores deben tener de 1 a 31 caracteres de longitud y sólo pueden contener los caracteres enumerados a continuación:" },
	  { "duplicateColor.abbr", "Se detectaron y eliminaron nombres de color duplicados." },
	  { "iccmon.abbr", "Formato incorrecto en perfil ICC del monitor." },
	  { "notCompat.abbr", "Formato de archivo no compatible." },
	  { "serverdown.abbr", "El servidor se ha desactivado." },
	  { "centerpatch.abbr", "Muestra central: haga doble clic en la muestra para editar directamente el color" },
	  { "centerthis.abbr", "Muestra cercana: haga clic para trasladar el centro" },
	  { "distribution.abbr", "Generar muestras cercanas con variaciones de esta" },
	  { "group.abbr", "Grupo de colores: haga doble clic para contraer/expandir" },
	  { "namedcolor1.abbr", "Color con nombre '" },
	  { "namedcolor2.abbr", "' haga doble clic para abrir el cuadro de búsqueda de colores." },
	  { "variation.abbr", "Controla el grado de variación de las muestras de colores" },	
	  { "kMenuCommandEditCloseAllHelp", "Contraer todos los grupos" },
	  { "kMenuCommandEditCopyHelp", "Copiar la selección y ponerla en el Portapapeles" },
	  { "kMenuCommandEditCutHelp", "Cortar la selección y ponerla en el Portapapeles" },
	  { "kMenuCommandEditPasteHelp", "Pegar el contenido del Portapapeles" },
	  { "kMenuEditMoveColorItemDownHelp", "Trasladar un color o un grupo hacia abajo en la lista (menor prioridad)" },
	  { "kMenuEditMoveColorItemUpHelp", "Trasladar un color o un grupo hacia arriba en la lista (mayor prioridad)" },
	  { "kMenuFileApplyChangesHelp", "Guardar los cambios en el servidor" },
	  { "kMenuFileDownloadHelp", "Transferir el perfil ICC de colores con nombre del disco local al servidor" },
	  { "kMenuFileUploadHelp", "Guardar el perfil ICC de colores con nombre en el disco local" },
	  { "kMenuFilePrintHelp", "Imprimir el color seleccionado con el formato de muestras de Spot-On" },
    };

    /**
     * ListResourceBundle calls this once, when it first needs its map, and loads every row into
     * it. It returns the shared static array, not a copy. A null key or value in any row makes
     * building the map throw NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
