/*
 * Supplies German display text for menu labels, dialog prompts, tooltips and error messages.
 * ResourceBundle.getBundle chooses this class for a German locale, and the inherited
 * ListResourceBundle logic calls getContents. On the first lookup it builds a key-to-value map
 * from the rows, and getString then returns the matching German string. Keys are either the
 * English text itself, such as "Save changes?", or identifiers such as "clear.warn" and
 * "kMenuFilePrintHelp". A separate set of public constants repeats the German menu labels as
 * fields that are read directly, without a bundle lookup.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

public class FDStrings_de extends ListResourceBundle
{

  /**
   * Each kMenu constant holds the same German text as one row of contents; for example, kMenuFile
   * equals the "File" row's value, "Datei". The table never reads these fields, so a changed label
   * must be edited in both places. Because these are compile-time constants, classes that read
   * them get the text copied in when they are compiled, and they only pick up a change once they
   * are recompiled.
   */
  public static final String kMenuCommandHelpAbout = "Info über Spot-On...";
  public static final String kMenuCommandFileClose = "Schließen";
  public static final String kMenuFile = "Datei";
  public static final String kMenuFileApplyChanges = "Speichern";
  public static final String kMenuFileUpload = "Hochladen";
  public static final String kMenuFileDownload = "Herunterladen";
  public static final String kMenuFileRevert = "Gruppe zurücksetzen";
  /**
   * Matches the value of the "Revert Factory Color" row, not a row keyed by this constant's name.
   */
  public static final String kMenuFileRevertColors = "Zurück zu Farbeinstellung ab Werk";
  public static final String kMenuFileRevertToFactory = "Zurück zu Werksstandards...";
  public static final String kMenuFileSelectOutputProfile = "Ausgabeprofil wählen...";
  public static final String kMenuFilePageSetup = "Seite einrichten...";
  public static final String kMenuFilePrint = "Drucken";
  public static final String kMenuFileExit = "Beenden";
  public static final String kMenuEdit = "Bearbeiten";
  public static final String kMenuCommandEditUndo = "Rückgängig";
  public static final String kMenuCommandEditCut = "Ausschneiden";
  public static final String kMenuCommandEditCopy = "Kopieren";
  public static final String kMenuCommandEditPaste = "Einfügen";
  /**
   * Same text as the "Delete" row; there is no "Clear" key in the table.
   */
  public static final String kMenuCommandEditClear = "Löschen";
  public static final String kMenuEditNewGroup = "Neue Gruppe...";
  public static final String kMenuEditNewColor = "Neue Farbe...";
  public static final String kMenuCommandEditCloseAll = "Alles schließen";
  /**
   * Matches the "Open Group" row, whose German value is longer than its English key.
   */
  public static final String kMenuEditOpenColorCategory = "Farbgruppe öffnen";
  public static final String kMenuEditCloseColorCategory = "Farbgruppe schließen";
  /**
   * Matches the "Up" row. The longer tooltip for the same command is the
   * "kMenuEditMoveColorItemUpHelp" row, a string key spelled like this constant's name plus Help,
   * not a field.
   */
  public static final String kMenuEditMoveColorItemUp = "Nach oben";
  public static final String kMenuEditMoveColorItemDown = "Nach unten";
  public static final String kMenuEditFind = "Suchen...";
  public static final String kMenuEditFindAgain  = "Weitersuchen";
  public static final String kMenuEditColorSearch = "Farbe suchen...";
  public static final String kMenuEditPreferences = "Voreinstellungen...";
  public static final String kMenuInstrument = "Instrument";
  public static final String kMenuInstrumentStart = "Starten...";
  public static final String kMenuInstrumentStop = "Stoppen";

    
    /**
     * Keys match exactly, including case, punctuation and spacing: "Find" gives "Suchen",
     * "Find..." gives "Suchen...", and "Output Profile: " only matches with its trailing space.
     * When a key appears twice, as "Instrument" does, the later row replaces the earlier one in
     * the lookup map; both rows carry the same text. A key that is not here is looked up in the
     * parent bundle chain, and getString throws MissingResourceException if no bundle has it.
     * "namedcolor1.abbr" ends with a quote that "namedcolor2.abbr" closes, so the two read
     * correctly only when joined around a color name in that order.
     */
    static final Object[][] contents = {
      { "CopyrightMsg", "Copyright, 2002.\nNorthwind Color Works Ltd.\nAlle Rechte vorbehalten" },
	  { "Protected", "Dieses Programm ist durch US- und internationale Copyright-Gesetze geschützt." },
      { "US Patents:", "US-Patente:" },
	  { "Fiery Spot-On", "Spot-On" },
	  { "Fiery", "Fiery" },
	  { "Version", "Version" },
	  { "OK", "OK" },
	  { "Cancel", "Abbrechen" },
	  { "Alert!", "Warnung" },
	  { "Help", "Hilfe" },
	  { "About Spot-On...", "Info über Spot-On..." },
	  { "Close", "Schließen" },
	  { "File", "Datei" },
	  { "Save", "Speichern" },
	  { "Upload", "Hochladen" },
	  { "Download", "Herunterladen" },
	  { "Revert Group", "Gruppe zurücksetzen" },
	  { "Revert Factory Color", "Zurück zu Farbeinstellung ab Werk" },
	  { "Revert To Factory...", "Zurück zu Werksstandards..." },
	  { "Select Output Profile...", "Ausgabeprofil wählen..." },
	  { "Page Setup...", "Seite einrichten..." },
	  { "Print", "Drucken" },
	  { "Exit", "Beenden" },
	  { "Edit", "Bearbeiten" },
	  { "Undo", "Rückgängig" },
	  { "Cut", "Ausschneiden" },
	  { "Copy", "Kopieren" },
	  { "Paste", "Einfügen" },
	  { "Delete", "Löschen" },
	  { "New Group...", "Neue Gruppe..." },
	  { "New Color...", "Neue Farbe..." },
	  { "Close All", "Alles schließen" },
	  { "Open Group", "Farbgruppe öffnen" },
	  { "Close Group", "Farbgruppe schließen" },
	  { "Up", "Nach oben" },
	  { "Down", "Nach unten" },
	  { "Find...", "Suchen..." },
	  { "Find Again", "Weitersuchen" },
	  { "Color Search...", "Farbe suchen..." },
	  { "Preferences...", "Voreinstellungen..." },
	  { "Instrument", "Instrument" },
	  { "Start...", "Starten..." },
	  { "Stop", "Stoppen" },
	  { "clear.warn", "Wollen Sie die gewählten Elemente wirklich löschen?" },
	  { "Color Names", "Farbnamen" },
	  { "Color Neighbor Pattern", "Muster für Farbnachbar" },
	  { "Color Search Pattern", "Muster für Farbsuche" },
	  { "Color Swatches", "Farbfelder" },
	  { "copy", "Kopie" },
	  { "Current Output Profile", "Aktuelles Ausgabeprofil" },
	  { "Device not found!", "Das Gerät wurde nicht gefunden." },
	  { "DuplicateName.warn", "Diesen Namen gibt es schon. Geben Sie einen anderen Namen an." },
	  { "editSpotColors.abbr", "Spot-Farben bearbeiten für Ausgabeprofil:" },
	  { "endSearch.abbr", "Die Suche in der Liste wurde beendet." },
	  { "Find", "Suchen" },
	  { "Find what:", "Suchen:" },
	  { "Monitor Profile", "Monitorprofil" },
	  { "No", "Nein" },
	  { "Output Profile: ", "Ausgabeprofil: " },
	  { "Output Style", "Ausgabestil" },
	  { "Paper Size", "Papiergröße" },
	  { "Paper Tray", "Papierfach" },
	  { "Prefix", "Präfix" },
	  { "Print Setup", "Drucker einrichten" },
	  { "Remind again?", "Erneut erinnern?" },
	  { "Rename Color", "Farbe umbenennen" },
	  { "Rename.warn", "Die einzufügende Farbe/Gruppe hat mehrere Präfix- und/oder Suffixangaben." },
	  { "revert.abbr", "Gruppe auf zuletzt gespeicherten Status zurücksetzen?" },
	  { "revertFactory.abbr", "Auf Werksstandards zurücksetzen" },
	  { "revertFactoryColor.abbr", "Wollen Sie die ausgewählte Farbe(n) auf die Werkseinstellungen zurücksetzen?" },
	  { "Save changes?", "Änderungen speichern?" },
	  { "Select file:", "Datei wählen:" },
	  { "Select Output Profile", "Ausgabeprofil wählen" },
	  { "Set Center Patch Color", "Farbe für Feld im Zentrum festlegen" },
	  { "Suffix", "Suffix" },
	  { "Untitled", "Ohne Titel" },
	  { "Yes", "Ja" },
	  { "enterValues.abbr", "Werte für Farbe des Felds im Zentrum eingeben" },
	  { "Enter color numbers as:", "CMYK-Werte eingeben als:" },
	  { "Percentages", "Prozentwerte" },
	  { "Device Codes", "Gerätecodes" },
	  { "Old", "Alt" },
	  { "New", "Neu" },
	  { "Current Monitor Profile", "Aktuelles Monitorprofil" },
	  { "Browse...", "Durchsuchen..." },
	  { "Monitor Compensation", "Monitorkompensierung" },
	  { "Select Monitor Profile", "Monitorprofil wählen" },
	  { "Saturation", "Sättigung" },
	  { "Lightness", "Luminanz" },
	  { "Color Spacing", "Farbraum" },
	  { "Colorant Levels", "Farbstoffebenen" },
	  { "Print Pattern", "Muster drucken" },
	  { "Color Directions Legend", "Legende für Farbrichtungen" },
	  { "printPattern.help", "Muster für Farbsuche drucken" },
	  { "colorantLevels.help", "CMYK-Komponente des gewählten Farbfelds" },
	  { "gamutAlarm.help", "Das Ausgabegerät kann die gesuchte Farbe u.U. nicht reproduzieren." },
	  { "colorSpacing.help", "Variationsbreite in den Farbfeldern steuern" },
	  { "monitorCompensation.help", "Monitorkompensierung: Gedrucktes Farbfeld auf Monitor simulieren" },
	  { "saturation.help", "Nachbarfelder als Sättigungsvariationen des Felds im Zentrum generieren" },
	  { "lightness.help", "Nachbarfelder als Luminanzvariationen des Felds im Zentrum generieren" },
	  { "Choose Instrument", "Instrument wählen" },
	  { "Auto", "Automatisch" },
	  { "Choose Port", "Anschluss wählen" },
	  { "Modem Port", "Modemanschluss" },
	  { "Printer Port", "Druckeranschluss" },
	  { "Port", "Anschluss" },
	  { "Instrument", "Instrument" },
	  { "Error", "Fehler" },
	  { "Color names must be 1 to 31 characters long, and can contain only characters in this list:", "Farbnamen dürfen zwischen 1 und 31 Zeichen lang sein und folgende Zeichen umfassen:" },
	  { "duplicateColor.abbr", "Doppelte Farbnamen wurden entfernt." },
	  { "iccmon.abbr", "Das ICC-Monitorprofil hat ein falsches Format." },
	  { "notCompat.abbr", "Das Dateiformat ist nicht kompatibel." },
	  { "serverdown.abbr", "Der Server ist nicht betriebsbereit." },
	  { "centerpatch.abbr", "Feld im Zentrum: Doppelklicken, um Farbe direkt zu bearbeiten" },
	  { "centerthis.abbr", "Nachbarfeld: Klicken, um das Feld ins Zentrum zu rücken" },
	  { "distribution.abbr", "Nachbarfelder generieren durch Variieren von" },
	  { "group.abbr", "Farbgruppe: Doppelklicken, um Gliederung zu erweitern/reduzieren" },
	  { "namedcolor1.abbr", "Benannte Farbe '" },
	  { "namedcolor2.abbr", "' Doppelklicken, um Farbsuche zu starten" },
	  { "variation.abbr", "Variationsbreite in Farbfeldern steuern" },	
	  { "kMenuCommandEditCloseAllHelp", "Alle Gliederungen reduzieren" },
	  { "kMenuCommandEditCopyHelp", "Auswahl kopieren und in Zwischenablage stellen" },
	  { "kMenuCommandEditCutHelp", "Auswahl ausschneiden und in Zwischenablage stellen" },
	  { "kMenuCommandEditPasteHelp", "Inhalt der Zwischenablage einfügen" },
	  { "kMenuEditMoveColorItemDownHelp", "Farbe/Gruppe in Liste nach unten verschieben (niedrigere Priorität)" },
	  { "kMenuEditMoveColorItemUpHelp", "Farbe/Gruppe in Liste nach oben verschieben (höhere Priorität)" },
	  { "kMenuFileApplyChangesHelp", "Änderungen speichern" },
	  { "kMenuFileDownloadHelp", "ICC-Farbprofil von lokaler Festplatte auf Server laden" },
	  { "kMenuFileUploadHelp", "ICC-Farbprofil auf lokaler Festplatte speichern" },
	  { "kMenuFilePrintHelp", "Gewählte Farbe im Spot-On Farbfeldformat drucken" },
    };

    
    /**
     * ListResourceBundle calls this the first time it needs its map and puts every row into it, so
     * row order only matters for duplicate keys. It returns the shared static array itself. Each
     * key must be a non-null String and each value non-null, or building the map throws
     * NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
