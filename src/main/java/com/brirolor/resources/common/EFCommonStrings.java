/*
 * Default label text for the shared interface, returned when the requested locale has no bundle in
 * this package or its bundle lacks a key. Each row maps a lookup key to its display text, and the
 * locale variants reuse the same keys so that one key works in every language.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Keys match exactly and are case-sensitive. Copy.verb and Copy.noun are kept as separate keys
	 * so that a language can use one word for the action and another for the object, even though
	 * both read Copy here.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "OK" },
		{ "Cancel", "Cancel" },
		{ "Warning", "Warning" },
		{ "Apply", "Apply" },
		{ "Accept", "Accept" },
		{ "Done", "Done" },
		{ "Error", "Error" },
		{ "Exit", "Exit" },
		{ "Information", "Information" },
		{ "Print", "Print" },
		{ "None", "None" },
		{ "Save", "Save" },
		{ "Test Print", "Test Print" },
		{ "Import", "Import" },
		{ "Input", "Input" },
		{ "Output", "Output" },
		{ "Add", "Add" },
		{ "Remove", "Remove" },
		{ "Save As", "Save As" },
		{ "Yes", "Yes" },
		{ "No", "No" },
		{ "Name", "Name" },
		{ "Unknown", "Unknown" },
		{ "Continue", "Continue" },
		{ "Default", "Default" },
		{ "Measure", "Measure" },
		{ "View", "View" },
		{ "Copy.verb", "Copy" },
		{ "Copy.noun", "Copy" },
		{ "New", "New" },
		{ "Modify", "Modify" },
		{ "Measurement", "Measurement" },
		{ "Strip", "Strip" },
		{ "Status", "Status" },
		{ "Choose Device", "Choose Device" },
		{ "Modem Port", "Modem Port" },
		{ "Printer Port", "Printer Port" },
		{ "Page Type", "Page Type" },
		{ "Paper Size", "Paper Size" },
		{ "Input Tray", "Input Tray" },
		{"Cyan", "Cyan" },
		{"Magenta", "Magenta" },
		{"Yellow", "Yellow" },
		{"Black", "Black" }
		};
}
