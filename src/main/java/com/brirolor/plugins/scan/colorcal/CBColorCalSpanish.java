/*
 * Fills the shared ColorCal string table with Spanish texts for the error, progress, calibration
 * prompt, setup and completion dialogs. The superclass constructor runs first and allocates a
 * fresh five-group table in the static m_tStrings. This constructor then writes the slots, so
 * these texts are what getLocalizedStrings returns until another subclass is constructed and
 * replaces the table.
 */
package com.brirolor.plugins.scan.colorcal;

/**
 * This class implements the localized colorcal strings in Spanish
 */
public class CBColorCalSpanish extends CBColorCalString
{

    public CBColorCalSpanish()
    {
        // performScan appends the server error code in parentheses after this text, so code 5
        // gives "... Código de error = (5)".
        m_tStrings[GROUP_STR_COLORCAL_ERRORS][ERR_COLORCAL_SCANNING]   = "Error durante la exploración. Código de error =";
        // All twelve progress-dialog slots, indices 0 through 11, are set below; a slot left unset
        // would come back as null from the lookup.
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_TITLE]        = "Sitúe la página de muestras";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_INSTR]        = "Sitúe la lámina de escala de grises boca abajo para que quede centrada entre los indicadores de tamaño de papel de la esquina superior izquierda de la ventana de la copiadora. A continuación, sitúe la página de ColorCal boca abajo sobre la lámina de escala de grises y haga clic en Continuar.";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_SUBMITTED]    = "Trabajo de exploración enviado...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_PROCESSING]   = "Procesamiento de ColorCal...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_SAVING]       = "Guardando datos de ColorCal...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_WAITING]      = "En espera...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANCELLED]    = "Cancelado";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANCELLING]   = "Cancelando...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANT_CANCEL]  = "ColorCal está creando los datos de exploración y no puede cancelar la operación en este momento.\n";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_PROMPT_EXIT]  = "¿Desea salir?";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_STARTING]     = "Preparando la exploración...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_TIMEOUT]      = "El proceso de ColorCal se ha detenido. Puede deberse a que el servidor esté ocupado.";

        // The calibration group has three slots, so STR_COLORCAL_PROMPT at index 2 is its last
        // one.
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_TITLE]       = "¿Desea calibrar el escáner?";
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_INSTR]       = "La calibración del escáner sólo se recomienda si han cambiado las características del escáner, por ejemplo si se han realizado operaciones de servicio técnico en el escáner.";
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_PROMPT]      = "¿Desea calibrar el escáner?";

        m_tStrings[GROUP_STR_COLORCAL_SETUP][STR_COLORCAL_TITLE]       = "Configuración de calibración del escáner";
        m_tStrings[GROUP_STR_COLORCAL_SETUP][STR_COLORCAL_INSTR]       = "Sitúe la escala de grises y el objetivo de color boca abajo siguiendo las instrucciones impresas en la página de calibración del escáner. Presione Continuar.";

        // measure shows this group's instruction text in the dialog that reports a finished
        // scanner calibration.
        m_tStrings[GROUP_STR_COLORCAL_CALIBRATED][STR_COLORCAL_TITLE]  = "Escáner calibrado";
        m_tStrings[GROUP_STR_COLORCAL_CALIBRATED][STR_COLORCAL_INSTR]  = "¡Escáner calibrado!";
    }
}
