/*
 * Fills the string table m_tStrings, inherited from EFString, with German wording for buttons and
 * labels, error and status messages, and a folder selection dialog. The constructor does all the
 * work, one literal per row and slot, and the object then just holds the filled table. Row and
 * slot numbers match those used in EFFrench, so the same lookup returns the counterpart text:
 * m_tStrings[0][20] yields Ja here and Oui there.
 */
package com.brirolor.util.misc;

/**
 * Gets m_tStrings through EFString, and the class adds no fields or methods of its own, only this
 * constructor.
 */
public class EFGerman extends EFString
{
	/**
	 * Each statement assigns a constant literal, so construction does not depend on any input. It
	 * does rely on m_tStrings reaching row 2 and slot 62 of row 1, since a shorter array makes
	 * Java throw ArrayIndexOutOfBoundsException.
	 */
	public EFGerman()
	{
		// EFString's constructor must finish first. Only after it has run do the assignments below
		// write into m_tStrings, overwriting any slot it set.
		super();
		// Row 0: button and label texts
		m_tStrings[ 0 ][ 0 ] 			= "OK";
		m_tStrings[ 0 ][ 1 ] 		= "Abbrechen";
		m_tStrings[ 0 ][ 2 ] 		= "Warnung";
		m_tStrings[ 0 ][ 3 ] 			= "Anwenden";
		m_tStrings[ 0 ][ 4 ] 			= "Fertig";
		m_tStrings[ 0 ][ 5 ] 			= "Fehler";
		m_tStrings[ 0 ][ 6 ] 			= "Beenden";
		m_tStrings[ 0 ][ 7 ] 	= "Informationen";
		m_tStrings[ 0 ][ 8 ] 			= "Drucken";
		// Slot 9 holds three dashes instead of a word, so a caller reading m_tStrings[0][9] gets
		// ---.
		m_tStrings[ 0 ][ 9 ] 			= "---";
		m_tStrings[ 0 ][ 10 ] 			= "Speichern";
		m_tStrings[ 0 ][ 11 ] 		= "Abbruch der Aktion durch Anwender";
		m_tStrings[ 0 ][ 12 ] 	= "Testausdruck";
		m_tStrings[ 0 ][ 13 ] 		= "Importieren";
		m_tStrings[ 0 ][ 14 ] 			= "Eingabe";
		m_tStrings[ 0 ][ 15 ] 		= "Ausgabe";
		m_tStrings[ 0 ][ 16 ] 			= "Hinzufügen";
		m_tStrings[ 0 ][ 17 ] 		= "Entfernen";
		m_tStrings[ 0 ][ 18 ] 		= "Speichern unter";
		m_tStrings[ 0 ][ 19 ] 	= "Funktion noch nicht verfügbar";
		// Slots 20 and 21 hold Ja and Nein, the same positions EFFrench uses for Oui and Non.
		m_tStrings[ 0 ][ 20 ] 			= "Ja";
		m_tStrings[ 0 ][ 21 ] 			= "Nein";
		m_tStrings[ 0 ][ 22 ] 		= "Dateiname";
		m_tStrings[ 0 ][ 23 ] 			= "Name";
		m_tStrings[ 0 ][ 24 ] 		= "Geändert";
		m_tStrings[ 0 ][ 25 ] = "Profil wählen";
		m_tStrings[ 0 ][ 26 ] = "Unbekannt";
		m_tStrings[ 0 ][ 27 ] 	= "Beschreibung";
		m_tStrings[ 0 ][ 28 ] 		= "Konflikt";
		m_tStrings[ 0 ][ 29 ] 		= "Fortfahren";
		m_tStrings[ 0 ][ 30 ] 	= "Fortfahren?";
		m_tStrings[ 0 ][ 31 ] 		= "Standard";
		
		m_tStrings[ 0 ][ 32 ]	= "Im Treiber anzeigen als...";
		m_tStrings[ 0 ][ 33 ] 	= "Globale Einst.";
		m_tStrings[ 0 ][ 34 ] 	= "Globale Einst.";
		m_tStrings[ 0 ][ 35 ] 	= "Messen";
		m_tStrings[ 0 ][ 36 ] 		= "Punktzuwachs";
		m_tStrings[ 0 ][ 37 ] 		= "...";
		m_tStrings[ 0 ][ 38 ] 			= ":";
		
		m_tStrings[ 0 ][ 39 ] 	= "In Datei speichern...";
		m_tStrings[ 0 ][ 40 ] 			= "Anzeigen";
		m_tStrings[ 0 ][ 41 ] 			= "Kopie";
		// Slot 50 sits between 41 and 42 in the source. The resulting table is the same wherever
		// this statement appears, since each write touches a separate slot.
		m_tStrings[ 0 ][ 50 ] 		= "Kopie";
		
		m_tStrings[ 0 ][ 42 ]	= "Datei existiert schon. Wollen sie sie ersetzen?";
		m_tStrings[ 0 ][ 43 ] 		= "Detail";
		m_tStrings[ 0 ][ 44 ] 		= "Der Auftrag wurde übergeben.";
		
		// AutoGray is stored untranslated, the same word EFFrench puts into slot 45.
		m_tStrings[ 0 ][ 45 ] 		= "AutoGray";
		m_tStrings[ 0 ][ 46 ] 	= "Fortfahren";
		m_tStrings[ 0 ][ 47 ] 		= "Optimieren";
		m_tStrings[ 0 ][ 48 ] 			= "Neu";
		
		m_tStrings[ 0 ][ 49 ] 		= "Messung";
	
		// Row 1: message texts
		m_tStrings[ 1 ][ 0 ] 	= "Fehler beim Zugriff auf den Server";
		
		m_tStrings[ 1 ][ 1 ] 	= "Fehler beim Import der Daten";
		
		m_tStrings[ 1 ][ 2 ] = "Fehler beim Laden der Daten vom Server";
		m_tStrings[ 1 ][ 3 ] 		= "Fehler... Falsche Daten vom Server gelesen. Die Operation kann nicht fortgesetzt werden.";
		
		m_tStrings[ 1 ][ 4 ]	= "Fehler beim Laden der Geräteattribute.";
		
		m_tStrings[ 1 ][ 5 ]	= "Fehler... Geben Sie einen gültigen Dateinamen ein.";
		m_tStrings[ 1 ][ 6 ]	= "Fehler... Speichern in dieser Datei nicht möglich. Geben Sie einen neuen Dateinamen ein.";

		m_tStrings[ 1 ][ 7 ] = "Fehler... Kurvendaten fehlen. Dieses Profil kann nicht editiert werden.";
		m_tStrings[ 1 ][ 8 ] 	= "Fehler...  D-Max-Daten fehlen.";
		
		m_tStrings[ 1 ][ 9 ] = "Fehler...  Datei nicht gefunden.";
		m_tStrings[ 1 ][ 10 ] = "Fehler beim Zugriff auf die Datei. Die Operation kann nicht fortgesetzt werden.";
		
		// Ends in a colon, like slot 38 below, so the message reads as a lead-in to text placed
		// after it.
		m_tStrings[ 1 ][ 11 ] = "Fehler... Die folgende Datei gibt es schon auf dem Server:";
		m_tStrings[ 1 ][ 12 ]	= "Fehler... Benennen Sie die Datei vor dem Laden um.";
		m_tStrings[ 1 ][ 13 ] = "Fehler... Dieser Profiltyp wird nicht unterstützt.";
		
		m_tStrings[ 1 ][ 14 ]	= "Fehler...  Server bestätigte den Erfolg des Ladens nicht.";
		
		
		m_tStrings[ 1 ][ 15 ]	= "Fehler beim Lesen der Informationen in der Profildatei.";
		m_tStrings[ 1 ][ 16 ]	= "Fehler beim Lesen der Profilinformationen. Stellen Sie sicher, daß ein ColorSync-Profil vorliegt.";
		m_tStrings[ 1 ][ 17 ] 		= "Fehler beim Lesen der Profilverweistabelle.";
		m_tStrings[ 1 ][ 18 ]	= "Fehler beim Lesen des Profils.";
		
		m_tStrings[ 1 ][ 22 ]	= "Fehler... Die Festlegung des Standardprofils auf diesem Server ist nicht zulässig.";
		m_tStrings[ 1 ][ 23 ]	= "Fehler... Auf dem Server muß sich ein RGB-Standardquellenprofil befinden.";
		m_tStrings[ 1 ][ 24 ]	= "Fehler... Auf dem Server muß sich ein Standardausgabeprofil befinden.";
		
		m_tStrings[ 1 ][ 25 ]	= "Fehler beim Initialisieren des Farbeditors. Wiederholen Sie den Versuch.";
		m_tStrings[ 1 ][ 26 ]	= "Fehler beim Laden des Farbeditors.";
		m_tStrings[ 1 ][ 27 ]	= "Fehler beim Aktivieren des Farbeditors.";
		
		m_tStrings[ 1 ][ 28 ] = "Fehler beim Laden der Messwertedaten.";
		m_tStrings[ 1 ][ 29 ]	= "Fehler beim Drucken der Messwerteseite. Überprüfen Sie das Ausgabegerät.";
		m_tStrings[ 1 ][ 30 ]	= "Fehler beim Laden des Messverfahrenmoduls.";
		m_tStrings[ 1 ][ 31 ]	= "Fehler... Die Messwertedaten sind ungültig. Überprüfen Sie die gedruckte Messwerteseite und die Messwerte, und wiederholen Sie den Vorgang.";
		
		m_tStrings[ 1 ][ 32 ]	= "Fehler beim Abrufen der Druckoptionen.";
		
		m_tStrings[ 1 ][ 33 ]		= "Fehler beim Anwenden der Kalibrierung.";
		m_tStrings[ 1 ][ 34 ]	= "Fehler beim Entfernen der Kalibrierung.";
		m_tStrings[ 1 ][ 35 ]	= "Fehler beim Deaktivieren der Farbmanager-Anwendung.";
		m_tStrings[ 1 ][ 36 ]	= "Fehler beim Aktivieren der Farbmanager-Anwendung.";
		m_tStrings[ 1 ][ 37 ]	= "Fehler... Das Ausgabegerät ist belegt, ausgeschaltet oder mit einer inkompatiblen Systemversion ausgestattet. Überprüfen Sie Status und Netzwerk, und wiederholen Sie den Vorgang.";
		m_tStrings[ 1 ][ 38 ] = "Fehler... Es gibt schon eine Verbindung zu folgendem Server:";

		m_tStrings[ 1 ][ 39 ]	= "Fehler beim Laden der Netzwerk-Auswahl.";
		m_tStrings[ 1 ][ 40 ]	= "Fehler in der Netzwerk-Auswahl.";
		m_tStrings[ 1 ][ 41 ]	= "Fehler beim Initialisieren der Netzwerk-Auswahl.";
		
		m_tStrings[ 1 ][ 42 ]	= "Fehler beim Laden einer Farbmanager-Komponente.";
		m_tStrings[ 1 ][ 43 ]	= "Fehler bei einer Farbmanager-Komponente.";
		
		m_tStrings[ 1 ][ 44 ]	= "Fehler... Die Splinekurve hat keine Punkte.";

		m_tStrings[ 1 ][ 45 ] 			= "Fehler... Die Datei enthält keine gültigen Importdaten.";
		m_tStrings[ 1 ][ 46 ] 			= "Fehler... Zum Plotten der Sollwerte muß das Kalibrierungsset einem Ausgabeprofil zugeordnet werden. ";
		m_tStrings[ 1 ][ 47 ] 			= "Die Seite kann erst gedruckt werden, wenn das Kalibrierungsset einem Ausgabeprofil zugeordnet wurde.";
		
		// Backslash escapes keep the double quotes around CALIB.PS inside the literal, and slot 56
		// repeats the file name with the same escapes.
		m_tStrings[ 1 ][ 48 ] 			= "Fehler... Datei \"CALIB.PS\" ist auf Server nicht vorhanden.";
		
		m_tStrings[ 1 ][ 49 ]				= "Fehler... Die importierten Daten stimmen nicht mit dem aktuellen Modus überein.";
		// Ends in a colon followed by a space, so text appended to it stays one space apart from
		// the colon.
		m_tStrings[ 1 ][ 50 ] = "Fehler... Der folgende Dienst ist nicht verfügbar: ";
		m_tStrings[ 1 ][ 51 ] = "Der Server ist u.U. abgehängt oder der Dienst in Gebrauch.";
			
		m_tStrings[ 1 ][ 52 ] 				= "Fehler beim Schreiben in die Datei.";

		
		/* Measurement */
		
		m_tStrings[ 1 ][ 53 ] 				= "Fehler beim Initialisieren des Farbeditors zum Ansehen der Messwerte.";
		// Slots 53 to 55 share the same ending and differ only in the verb, covering initialising,
		// loading and running.
		m_tStrings[ 1 ][ 54 ] 				= "Fehler beim Laden des Farbeditors zum Ansehen der Messwerte.";
		m_tStrings[ 1 ][ 55 ] 				= "Fehler beim Ausführen des Farbeditors zum Ansehen der Messwerte.";
		
		m_tStrings[ 1 ][ 56 ] 			= "Fehler... \"CALIB.PS\" wurde auf dem Server nicht gefunden.";
		m_tStrings[ 1 ][ 57 ] 			= "Fehler beim Drucken der Vergleichsseite.";
		
		m_tStrings[ 1 ][ 58 ]  	= "Beim Löschen der Meßwertedatei trat ein Fehler auf.";

		//Directory Selection Class Strings 
		m_tStrings[ 1 ][ 59 ]		= "Fehler... Dieses Verzeichnis gibt es nicht.";
		m_tStrings[ 1 ][ 60 ]		= "Die Datei wird schon benutzt. Versuch fehlgeschlagen.";
		
		
		m_tStrings[ 1 ][ 61 ] 			= "Die Datei enthält keine für das aktuelle Messverfahren gültigen Daten.";
		
		// Three literals joined with + form one compile-time constant: a header line followed by
		// {0}={1} and {2}={3}, each on its own line after a \n.
		m_tStrings[ 1 ][ 62 ] = "Unresolvable UI Constrain:\n" +  
																	"{0}={1}\n" +  
																	"{2}={3}";
		
		// Row 2: directory selection dialog texts
		m_tStrings[ 2 ][ 0 ]			= "Dateiordner auswählen";
		// Both captions in slots 1 and 2 of row 2 end in a colon, so m_tStrings[2][2] yields
		// Laufwerke:.
		m_tStrings[ 2 ][ 1 ]		= "Dateiordner:";
		m_tStrings[ 2 ][ 2 ]		= "Laufwerke:";

	}
}
