/*
 * Supplies the default-locale display strings for job fields and their values as a
 * ListResourceBundle. ResourceBundle lookups with no more specific locale match resolve here, and
 * locale variants such as the _de bundle fall back to it for keys they lack. Entries map internal
 * keys to user-facing labels, and many keep the key text unchanged.
 */
package com.brirolor.harmony_bridge;

import java.util.ListResourceBundle;

/**
 * The class name is the bundle base name; ResourceBundle.getBundle finds locale variants by
 * appending an underscore and a locale code, as in BridgeResources_de.
 */
public class BridgeResources extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself rather than a copy; ListResourceBundle builds its key
	 * lookup from these pairs, each a key String followed by its value.
	 */
	public Object[][] getContents()
	{
		return contents;
	}


	/**
	 * Keys fall into three families. A field's own key gives its column label; status_ plus a PDL
	 * or print-phase name gives a status value label; a boolean field key plus _yes or _no gives
	 * its value label. For example the field "held?" with a true value resolves "held?_yes" to
	 * "yes". Keys must match case exactly, since getString on a key missing from the chain throws
	 * MissingResourceException instead of returning a default.
	 */
	static final Object[][] contents =
		{	{"num bw pages",					"number of black and white pages"},
			{"num color pages",				"number of color pages"},
			{"media type",					"media type"},
			{"media size",					"media size"},												
			{"timestamp done printing",		"timestamp done printing"},
			{"timestamp printing",			"timestamp printing"},
			{"timestamp waiting to print",	"timestamp waiting to print"},
			{"timestamp done ripping",		"timestamp done ripping"},
			{"timestamp ripping",			"timestamp ripping"},
			{"timestamp waiting to rip",		"timestamp waiting to rip"},
			{"timestamp done spooling",		"timestamp done spooling"},
			{"timestamp spooling",			"timestamp spooling"},
			{"freeform master number",		"Freeform Master Number"},
			{"date",							"Date"},
			{"time",							"Date/Time"},
			{"fiery",						"Fiery"},
			{"logical printer",				"Logical Printer"},
			{"archive path",					"Archive Path"},
			{"size",							"Size"},						
			{"source machine",				"Source Machine"},
			{"title",						"Job Title"},
			{"username",						"User"},
			{"hash key",						"hash key"},
			{"notes2",						"Notes2"},
			{"notes1",						"Notes1"},
			{"ID",							"ID"},			
			{"print status",					"Print Status"},
			{"status",						"Job Status"},  
			
			// Booleans
			{"is freeform master?",			"is freeform master?"},
			{"is archived?",					"is archived?"},
			{"has been printed?",			"has been printed?"},
			{"is printing?",					"is printing?"}, 
			{"is waiting to print?",			"is waiting to print?"},
			{"is ripping?",					"is ripping?"},
			{"is waiting to rip?",			"is waiting to rip?"},
			{"is spooling?",					"is spooling?"},
			{"held?",						"held?"},
			{"want disk raster?",			"want disk raster?"},
			{"has memory raster?",			"has memory raster?"},
			{"has disk raster?",				"has disk raster?"},
			{"invisible",					"invisible"},

			{"num copies",					"Copies"},
			{"num pages",					"Number Of Pages"},
			
			{"num subfiles",					"Number Of Subfiles"},
			{"device index",					"Device Index"},

			{"device pretty name",			"Device"},
			{"device name",					"internal device name"},

			{"pdl error",					"Rip Error"},
			{"pdl",							"Page Description Language"},	
			
			// Job State (JobStatus value) 
			{"status_postscript",				"Postscript"},
			{"status_pcl",						"PCL"},
			{"status_pjl",						"PJL"},
			{"status_pdf",						"PDF"},
			{"status_passthru",				"passthru"},
			{"status_text",					"Text"},
			{"status_tiff",					"TIFF"},
			{"status_xwd",						"xwd"},
			{"status_sunraster",				"sunraster"},
			{"status_webprint",				"webprint"},
			{"status_unknown",			"unknown"},
			
			// Booleans values (yes / no)
			{"invisible_yes",				"yes"},
			{"invisible_no",					"no"},
			{"has disk raster?_yes",			"yes"},
			{"has disk raster?_no",			"no"},
			{"has memory raster?_yes",		"yes"},
			{"has memory raster?_no",		"no"},			
			{"want disk raster?_yes",		"yes"},
			{"want disk raster?_no",			"no"},	
			{"held?_yes",					"yes"},
			{"held?_no",						"no"},			
			{"is spooling?_yes",				"yes"},
			{"is spooling?_no",				"no"},
			{"is waiting to rip?_yes",		"yes"},
			{"is waiting to rip?_no",		"no"},
			{"is ripping?_yes",				"yes"},
			{"is ripping?_no",				"no"},
			{"is waiting to print?_yes",		"yes"},
			{"is waiting to print?_no",		"no"},
			{"is printing?_yes",				"yes"},
			{"is printing?_no",				"no"},
			{"has been printed?_yes",		"yes"},
			{"has been printed?_no",			"no"},
			{"is archived?_yes",				"yes"},
			{"is archived?_no",				"no"},	
			{"is freeform master?_yes",		"yes"},
			{"is freeform master?_no",		"no"},	
			
			// Job Print Status Fields (PrintStatus value)
			{"status_spooling",				"spooling"},
			{"status_done spooling",			"done spooling"},
			{"status_waiting to rip",		"waiting to rip"},
			{"status_ripping",				"ripping"},
			{"status_done ripping",			"done ripping"},
			{"status_waiting to print",		"waiting to print"},
			{"status_printing",				"printing"},
			{"status_done printing",			"done printing"},
			{"status_scanning",				"scanning"},
			{"status_done scanning",			"done scanning"}
		};
}
