/*
 * Loads the Spanish dialog labels and error messages into the static table shared by every
 * language class. The superclass constructor allocates fresh arrays, so constructing this class
 * replaces whatever language was loaded before. Arrays that callers obtained earlier from
 * getLocalizedStrings keep pointing at the old text. Each line writes one fixed index, and
 * together they fill every slot of both groups.
 */
package com.brirolor.plugins.scan.mt;

// Déclaration de la classe de chaînes espagnoles.
public class CBMTSpanish extends CBMTString {


   // Constructeur : initialise les chaînes espagnoles.
   public CBMTSpanish() {
      // Must complete before the assignments below: it swaps in new, all-null arrays of 32 and 13
      // entries sized to the index constants used here.
      super();

      m_tStrings[GROUP_STR_MTDLOG][STR_MTMEAS]        = "Mediciones del EFI Densitometer ED-100";
      m_tStrings[GROUP_STR_MTDLOG][STR_START]         = "Iniciar...";
      m_tStrings[GROUP_STR_MTDLOG][STR_PORT]          = "Puerto";
      m_tStrings[GROUP_STR_MTDLOG][STR_PRINTERPORT]   = "Puerto de impresora";
      m_tStrings[GROUP_STR_MTDLOG][STR_MODEMPORT]     = "Puerto de módem";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM1]          = "COM1";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM2]          = "COM2";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM3]          = "COM3";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM4]          = "COM4";
      m_tStrings[GROUP_STR_MTDLOG][STR_ACCEPT]        = "Aceptar";
      m_tStrings[GROUP_STR_MTDLOG][STR_STATUS]        = "Estado";
      m_tStrings[GROUP_STR_MTDLOG][STR_CONN]          = "Conectando con el EFI ED-100...";
      m_tStrings[GROUP_STR_MTDLOG][STR_SCAN_CMPT]     = "Exploración completada";
      // The abbreviated generic strip label goes into index 31; the lettered variants below repeat
      // it with a space and the letter, so changing one means changing all nine consistently.
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP]         = "Col.";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_A]       = "Col. A";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_B]       = "Col. B";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_C]       = "Col. C";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_D]       = "Col. D";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_E]       = "Col. E";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_F]       = "Col. F";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_G]       = "Col. G";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_H]       = "Col. H";
      m_tStrings[GROUP_STR_MTDLOG][STR_AUDIO]         = "Información por audio";
      // Label for the per-patch click option; it sits in the dialog group next to the audio
      // option, not in the error group.
      m_tStrings[GROUP_STR_MTDLOG][STR_CLICKS]        = "Chasquidos por muestra";
      m_tStrings[GROUP_STR_MTDLOG][STR_MEAS_OPTIONS]  = "Opciones de medición";
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP]          = "Ayuda";
      // Nine display lines joined at compile time: a heading, eight causes, and one indented
      // continuation whose two leading spaces align it under the cause above.
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP_MESSAGE]  = "Posibles causas de la obtención de mediciones no válidas:\n"
                                                        +"- La abertura del EFI ED-100 no está centrada sobre la muestra.\n"
                                                        +"- La abertura del EFI ED-100 no queda horizontal sobre la muestra.\n"
                                                        +"- Se está midiendo una muestra incorrecta.\n"
                                                        +"- Se está midiendo una página de muestras incorrecta.\n"
                                                        +"- La página de muestras no está sobre una superficie firme y lisa.\n"
                                                        +"- Se transparenta el fondo a través de la página.\n"
                                                        +"  Ponga varias hojas vacías detrás de la página de muestras.\n"
                                                        +"- La calidad de la página de muestras es insuficiente.";
      // The \n separates the warning from the confirmation question, so the prompt shows as two
      // lines.
      m_tStrings[GROUP_STR_MTDLOG][STR_LOST_DATA]     = "Las mediciones actuales se perderán.\n¿Desea realmente cancelar la operación?";
      m_tStrings[GROUP_STR_MTDLOG][STR_WAIT_ACCEPT]   = "En espera: \nAcepte o cancele";
      // The trailing newline means anything appended after this prompt starts on its own line.
      m_tStrings[GROUP_STR_MTDLOG][STR_PLEASE_MEASURE]= "Realice la medición...\n";
      // Leading comma and space let this read as a suffix to whatever text comes before it.
      m_tStrings[GROUP_STR_MTDLOG][STR_PATCH]         = ", Muestra";
      // Splits the success notice across two lines at the \n.
      m_tStrings[GROUP_STR_MTDLOG][STR_PROCESS_SUCCESS]= "Todas las mediciones se han\nprocesado correctamente...";

      // Assigned first although its index, 12, is the last error slot; the blank line and the run
      // of spaces that indents the error word are part of the layout.
      m_tStrings[GROUP_STR_ERR][ERR_PROCESS_UNSUCCESS]= "Se han medido todas las muestras.\n"
                                                       +"Se han procesado todas las muestras.\n\n" 
                                                       +"                     ¡ERROR!\n" 
                                                       +"Algunas mediciones están fuera de rango.\n"
                                                       +"Usted puede:\n"
                                                       +"-   Medir de nuevo las muestras no comprobadas o\n"
                                                       +"-   Cancelar esta sesión.";
      m_tStrings[GROUP_STR_ERR][ERR_MEAS_FAIL]        = "Fallo al realizar el proceso de medición.";
      m_tStrings[GROUP_STR_ERR][ERR_INIT_SERIAL_FAIL] = "Fallo al inicializar el puerto serie.";
      m_tStrings[GROUP_STR_ERR][ERR_BATTERY_FAIL]     = "El instrumento reporta un fallo en la batería.";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_DATA]         = "Datos no válidos en la muestra.";
      m_tStrings[GROUP_STR_ERR][ERR_NO_RESPONSE]      = "No se obtiene ninguna respuesta del instrumento.";
      m_tStrings[GROUP_STR_ERR][ERR_ILLEGAL_CHAR]     = "Error de carácter ilegal reportado por el instrumento.";
      // Error group index 6; the error constants start at 0 independently of the dialog group, so
      // the same number in the two groups names different strings.
      m_tStrings[GROUP_STR_ERR][ERR_WAIT]             = "Espere un minuto";
      m_tStrings[GROUP_STR_ERR][ERR_INCORRECT_BANKNUM]= "Problema de lectura del instrumento - Número incorrecto";
      m_tStrings[GROUP_STR_ERR][ERR_CHECKSUM_MISMATCH]= "Problema de lectura del instrumento - Las sumas de comprobación no coinciden";
      m_tStrings[GROUP_STR_ERR][ERR_NOT_CALIB]        = "No se calibró nunca el instrumento";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_CALIBDATA]    = "El instrumento contiene datos de calibración no válidos";
      // Completes all 13 error slots, so neither group contains a null entry once this constructor
      // returns.
      m_tStrings[GROUP_STR_ERR][ERR_BAD_MEAS]         = "Medición no válida.\nMida esta muestra de nuevo.";
   }
}
