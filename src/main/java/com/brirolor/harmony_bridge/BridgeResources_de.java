/*
 * Provides German display strings for the same job-field keys as the default bundle.
 * ResourceBundle.getBundle picks it for a German locale and, for any key absent here, falls
 * through to its parent BridgeResources. It also defines "time stamp" and "instructions", which
 * the default bundle lacks, so those keys resolve only when this bundle is in the lookup chain.
 */
package com.brirolor.harmony_bridge;

import java.util.ListResourceBundle;

/**
 * The _de suffix on the base name BridgeResources is what makes getBundle select this class for
 * German locales, so renaming either class breaks the match.
 */
public class BridgeResources_de extends ListResourceBundle
{
	/**
	 * Hands back the static array directly. Lookup is by key, so the order of the pairs, which
	 * differs from the default bundle, has no effect.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Uses the same three key families as the default bundle: field labels, status_ prefixed value
	 * labels, and _yes or _no suffixed boolean values, here mapped to Ja and Nein. The PDL value
	 * labels are lower-case here, while the default bundle capitalises several, so the displayed
	 * text differs in case between locales. Every value must stay a String, because getString on a
	 * non-String value throws ClassCastException.
	 */
	static final Object[][] contents = {
			{"status_postscript",				"postscript"},
			{"status_pcl",					"pcl"},
			{"status_pjl",					"pjl"},														
			{"status_pdf",					"pdf"},
			{"status_passthru",				"passthru"},
			{"status_text",					"text"},
			{"status_tiff",					"tiff"},
			{"status_xwd",					"xwd"},
			{"status_sunraster",				"sunraster"},
			{"status_webprint",				"webprint"},
			{"status_unknown",				"Unbekannt"},
			
			{"invisible_yes",					"Ja"},
			{"invisible_no",					"Nein"},
			{"has disk raster?_yes",			"Ja"},
			{"has disk raster?_no",			"Nein"},
			{"has memory raster?_yes",		"Ja"},
			{"has memory raster?_no",		"Nein"},
			{"want disk raster?_yes",			"Ja"},
			{"want disk raster?_no",			"Nein"},
			{"held?_yes",						"Ja"},
			{"held?_no",						"Nein"},
			{"is spooling?_yes",				"Ja"},
			{"is spooling?_no",				"Nein"},
			{"is waiting to rip?_yes",		"Ja"},
			{"is waiting to rip?_no",		"Nein"},
			{"is ripping?_yes",				"Ja"},
			{"is ripping?_no",				"Nein"},
			{"is waiting to print?_yes",		"Ja"},
			{"is waiting to print?_no",		"Nein"},
			{"is printing?_yes",				"Ja"},
			{"is printing?_no",				"Nein"},
			{"has been printed?_yes",		"Ja"},
			{"has been printed?_no",			"Nein"},
			{"is archived?_yes",				"Ja"},
			{"is archived?_no",				"Nein"},
			{"is freeform master?_yes",		"Ja"},
			{"is freeform master?_no",		"Nein"},
			{"status_spooling",				"Spool-Phase"},
			{"status_done spooling",			"Spool-Phase beendet"}, 
			{"status_waiting to rip",		"RIP-Phase anstehend"},
			{"status_ripping",				"RIP-Phase"},
			{"status_done ripping",			"RIP-Phase beendet"},
			{"status_waiting to print",		"Druckphase anstehend"},
			{"status_printing",				"Druckphase"},
			{"status_done printing",			"Druckphase beendet"},
			{"status_scanning",				"Scan-Phase"},
			{"status_done scanning",			"Scan-Phase beendet"},
			
			{"time stamp",	"Systemzeit"},
			{"timestamp spooling",	"Systemzeit - Spool-Phase"},
			{"timestamp done spooling",	"Systemzeit - Spool-Phase beendet"},
			{"timestamp waiting to rip",	"Systemzeit - RIP-Phase anstehend"},
			{"timestamp ripping",	"Systemzeit - RIP-Phase"},
			{"timestamp done ripping",	"Systemzeit - RIP-Phase beendet"},
			{"timestamp waiting to print",	"Systemzeit - Druckphase anstehend"},
			{"timestamp printing",	"Systemzeit - Druckphase"},
			{"timestamp done printing",	"Systemzeit - Druckphase beendet"},
			{"media size",					"Mediengr\u009a\u00a7e"},
			{"media type",					"Medientyp"},
			{"num color pages",				"Anzahl der Farbseiten"},
			{"num bw pages",					"Anzahl der S/W-Seiten"},						
			{"freeform master number",		"FreeForm Master-Nummer"},
			{"date",							"Datum"},
			{"time",							"Datum/Uhrzeit"},
			{"fiery",						"Fiery"},
			{"logical printer",				"Logischer Drucker"},
			{"archive path",					"Archivpfad"},
			{"size",							"Gr\u009a\u00a7e"},						
			{"source machine",				"Client-Maschine"},
			{"title",						"Auftragstitel"},
			{"username",						"Anwender"},
			{"hash key",						"Hash-Code"},
			{"ID",							"ID"},			
			{"status",						"Auftragsstatus"},  
			{"is freeform master?",			"FreeFrorm Master-Datei?"},
			{"is archived?",					"Archiviert?"},
			{"has been printed?",			"Gedruckt?"},
			{"is printing?",					"Druckphase aktiv?"}, 
			{"is waiting to print?",			"Druckphase anstehend?"},
			{"is ripping?",					"RIP-Phase aktiv?"},
			{"is waiting to rip?",			"RIP-Phase anstehend?"},
			{"is spooling?",					"Spool-Phase aktiv?"},
			{"held?",						"Angehalten?"},
			{"want disk raster?",			"Rasterdaten auf Festplatte erstellen?"},
			{"has memory raster?",			"Rasterdaten im Speicher vorhanden?"},
			{"has disk raster?",				"Rasterdaten auf Festplatte vorhanden?"},
			{"invisible",					"Unsichtbar"},
			{"num copies",					"Kopien"},

			{"num pages",					"Anzahl der Seiten"},			
			{"num subfiles",					"Anzahl der Subdateien"},
			{"device index",					"Ger\u008ateindex"},
			{"device pretty name",			"Ger\u008at"},
			{"device name",					"Interner Ger\u008atename"},
			{"pdl error",					"RIP-Fehler"},
			{"pdl",							"Seitenbeschreibungssprache"},
			{"instructions",					"Anweisungen"},    					
			{"notes1",						"Notiz1"},
			{"notes2",						"Notiz2"},

			{"print status",					"Druckstatus"}   
		};	
}
