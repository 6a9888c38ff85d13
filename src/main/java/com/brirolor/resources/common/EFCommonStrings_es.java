/*
 * Spanish display text for the shared labels, chosen for Spanish locales. It holds a row for each
 * of the base bundle's keys, so no lookup falls back to English. OK and Accept are separate keys
 * that give the same word, Aceptar. Because lookups go by key, callers still get a value for each
 * key.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_es extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * The colour values are lowercase while the other labels start with a capital letter.
	 * ResourceBundle returns them exactly as written, so any change of case has to be made in this
	 * table.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "Aceptar" },
		{ "Cancel", "Cancelar" },
		{ "Warning", "Advertencia" },
		{ "Apply", "Aplicar" },
		{ "Accept", "Aceptar" },
		{ "Done", "Hecho" },
		{ "Error", "Error" },
		{ "Exit", "Salir" },
		{ "Information", "Información" },
		{ "Print", "Imprimir" },
		{ "None", "Ninguno" },
		{ "Save", "Guardar" },
		{ "Test Print", "Prueba imp" },
		{ "Import", "Importar" },
		{ "Input", "Entrada" },
		{ "Output", "Salida" },
		{ "Add", "Agregar" },
		{ "Remove", "Eliminar" },
		{ "Save As", "Guardar como" },
		{ "Yes", "Sí" },
		{ "No", "No" },
		{ "Name", "Nombre" },
		{ "Unknown", "Desconocido" },
		{ "Continue", "Continuar" },
		{ "Default", "Por omisión" },
		{ "Measure", "Medida" },
		{ "View", "Ver" },
		{ "Copy.verb", "Copia" },
		{ "Copy.noun", "Copia" },
		{ "New", "Nuevo" },
		{ "Modify", "Modificar" },
		{ "Measurement", "Medidas" },
		{ "Strip", "Col." },
		{ "Status", "Estado" },
		{ "Choose Device", "Seleccionar dispositivo" },
		{ "Modem Port", "Puerto de módem" },
		{ "Printer Port", "Puerto de impresora" },
		{ "Page Type", "Tipo de página" },
		{ "Paper Size", "Tamaño del papel" },
		{ "Input Tray", "Bandeja de entrada" },
		{"Cyan", "cian" },
		{"Magenta", "magenta" },
		{"Yellow", "amarilla" },
		{"Black", "negra" }
		};
}
