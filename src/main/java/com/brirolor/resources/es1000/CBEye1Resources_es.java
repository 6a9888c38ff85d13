/*
 * Supplies Spanish text for the spectrometer dialogs, keyed like the base bundle, plus the same
 * two dialog sizes. ResourceBundle.getBundle selects it for Spanish locales. A key not listed here
 * is resolved through the parent chain to CBEye1Resources.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_es extends ListResourceBundle {
	/**
	 * Rows are {key, value}. The strings are fetched with getString, and the two Dimension rows
	 * with getObject. The {0} inside MsgDuringMeas.abbr is the slot for the caller's argument and
	 * must survive any rewording. The trailing comma after the last row is legal in a Java array
	 * initializer.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Estado del espectrómetro" }, 
			{ "Type", "Tipo" },
			{ "Filter", "Filtro" }, 
			{ "Serial Number", "Número de serie" },
			{ "Firmware Version", "Versión de firmware" },
			{ "Lamp Usage", "Uso de la lámpara" }, 
			{ "Calibration", "Calibración" },
			{ "ShowInternalError.abbr", "Mostrar último error interno del espectrómetro" },
			{ "Errors and Warnings", "Errores y advertencias" }, 
			{ "Device", "Dispositivo" },
			{ "Enabled Software", "Software habilitado" }, 
			{ "Update from Internet", "Actualizar desde Internet" },
			{ "Eye1NotFound.abbr", "¡EFI Spectrometer ES-1000 no encontrado!"},
			{ "CalibPrompt.abbr", "Sitúe el ES-1000 en su soporte de calibración y haga clic en Aceptar." },
			{ "Calibration failed!", "¡Fallo al calibrar!" },
			{ "ErrorReport.abbr", "¡El espectrómetro reportó un error!" },
			{ "No error to report", "Ningún error a reportar"},
			{ "MeasOptionDlg.title", "Opciones de medida" },
			{ "MeasDialog.title", "Medidas del EFI Spectrometer ES-1000" },
			{ "MsgDuringMeas.abbr", "Sitúe el instrumento sobre la {0}.\n \n"
					+ "Mantenga presionado el botón.\n"
					+ "Espere al tono y explore lentamente la columna." },
			{ "MeasError.abbr","*** Lectura incorrecta ***\n \nPruebe de nuevo o haga clic en \"Cancelar\".\n " },
			{ "CancelConfirm.abbr", "¿Desea realmente cancelar la operación? ¡Recuerde que perderá la información!" },
		    { "Choose Instrument", "Seleccione un instrumento" },
		    { "Auto", "Auto" },
			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * Called once by ListResourceBundle when the first lookup or key listing builds its cached
	 * map. The array is handed over without copying.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
