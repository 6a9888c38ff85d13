/*
 * Supplies the Dutch texts for the Spot-On color tool's menus, dialogs, tooltips and messages as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for the FDStrings family when the
 * locale is Dutch. Callers then read each text with getString or getObject, using the English key.
 * The key/value table in contents reaches the bundle machinery only through getContents. The
 * public menu constants hold the same Dutch words as the matching table entries, so code can also
 * use those words directly, without a bundle lookup.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * Stores strings to be used for Localization
 *
 */
public class FDStrings_nl extends ListResourceBundle
{
     // Menus
     public static final String kMenuCommandHelpAbout =              "Info Spot-On...";
     /**
      * The menu label constants start here. Each is a compile-time constant, so a class that reads
      * one gets the Dutch text copied in when that class is compiled, and a change here only takes
      * effect after those classes are recompiled. Each constant repeats a value from contents;
      * this one equals the entry under "Close". Edit both together so that menus and bundle
      * lookups show the same text.
      */
     public static final String kMenuCommandFileClose =              "Sluiten";
     public static final String kMenuFile =                          "Bestand";
     /**
      * This is the Save command, with the same text as the "Save" entry. Its status-bar hint is in
      * contents under kMenuFileApplyChangesHelp, which is this field's name followed by Help.
      */
     public static final String kMenuFileApplyChanges =              "Opslaan";
     /**
      * Upload and the next line's Download match the "Upload" and "Download" keys. Their hints are
      * under kMenuFileUploadHelp and kMenuFileDownloadHelp.
      */
     public static final String kMenuFileUpload =                    "Uploaden";
     public static final String kMenuFileDownload =                  "Downloaden";
     public static final String kMenuFileRevert =                    "Groep herstellen";
     public static final String kMenuFileRevertColors =              "Fabriekskleur herstellen";
     public static final String kMenuFileRevertToFactory =           "Standaard herstellen...";
     public static final String kMenuFileSelectOutputProfile =       "Uitvoerprofiel selecteren...";
     public static final String kMenuFilePageSetup =                 "Pag.-instelling...";
     public static final String kMenuFilePrint =                     "Afdrukken";
     public static final String kMenuFileExit =                      "Afsl.";
     public static final String kMenuEdit =                          "Bewerken";
     /**
      * Undo uses the same word, Herstellen, as the revert labels above. Those revert labels differ
      * only by their leading words, so a search by label text finds several items.
      */
     public static final String kMenuCommandEditUndo =               "Herstellen";
     public static final String kMenuCommandEditCut =                "Knippen";
     public static final String kMenuCommandEditCopy =               "Kopi\u00ebren";
     public static final String kMenuCommandEditPaste =              "Plakken";
     /**
      * The Dutch text for Clear is stored in contents under the key "Delete", not "Clear". A
      * lookup by the English word Clear therefore finds nothing in this table.
      */
     public static final String kMenuCommandEditClear =              "Wissen";
     public static final String kMenuEditNewGroup =                  "Nieuwe groep...";
     public static final String kMenuEditNewColor =                  "Nieuwe kleur...";
     public static final String kMenuCommandEditCloseAll =           "Alles sluiten";
     /**
      * Opening and closing a color group, here and on the next line, map to the shorter keys "Open
      * Group" and "Close Group" in contents.
      */
     public static final String kMenuEditOpenColorCategory =         "Kleurgroep openen";
     public static final String kMenuEditCloseColorCategory =        "Kleurgroep sluiten";
     /**
      * Move up and move down (next line) match the keys "Up" and "Down". Their hints,
      * kMenuEditMoveColorItemUpHelp and kMenuEditMoveColorItemDownHelp, describe the move as
      * raising or lowering the item's priority in the list.
      */
     public static final String kMenuEditMoveColorItemUp =           "Omhoog";
     public static final String kMenuEditMoveColorItemDown =         "Omlaag";
     public static final String kMenuEditFind =                      "Zoeken...";
     public static final String kMenuEditFindAgain =                 "Opnieuw zoeken";
     public static final String kMenuEditColorSearch =               "Kleur zoeken...";
     public static final String kMenuEditPreferences =               "Voorkeuren...";
     /**
      * "Instrument" is spelled the same in Dutch and English, so key and value are equal. The
      * table lists this key twice, both times with this same value, so a lookup gives the same
      * text whichever entry is kept.
      */
     public static final String kMenuInstrument =                    "Instrument";
     public static final String kMenuInstrumentStart =               "Starten...";
     public static final String kMenuInstrumentStop =                "Stoppen";

    static final Object[][] contents =
    {
         {"CopyrightMsg", "Copyright, 2002.\nExample Vendor Corp.\nAlle rechten voorbehouden."},
         {"Protected", "Dit programma is beschermd door het auteursrecht in de V.S. en daarbuiten."},
         {"US Patents:", "V.S.-patenten:"},
         {"Fiery Spot-On", "Spot-On"},
         {"Fiery", "Fiery"},
         {"Version", "Versie"},
         {"OK", "OK"},
         {"Cancel", "Annuleren"},
         {"Alert!", "Waarsch.!"},
         {"Help", "Help"},
         {"About Spot-On...", "Info Spot-On..."},
         {"Close", "Sluiten"},
         {"File", "Bestand"},
         {"Save", "Opslaan"},
         {"Upload", "Uploaden"},
         {"Download", "Downloaden"},
         {"Revert Group", "Groep herstellen"},
         {"Revert Factory Color", "Fabriekskleur herstellen"},
         {"Revert To Factory...", "Standaard herstellen..."},
         {"Select Output Profile...", "Uitvoerprofiel selecteren..."},
         {"Page Setup...", "Pag.-instelling..."},
         {"Print", "Afdrukken"},
         {"Exit", "Afsl."},
         {"Edit", "Bewerken"},
         {"Undo", "Herstellen"},
         {"Cut", "Knippen"},
         {"Copy", "Kopi\u00ebren"},
         {"Paste", "Plakken"},
         {"Delete", "Wissen"},
         {"New Group...", "Nieuwe groep..."},
         {"New Color...", "Nieuwe kleur..."},
         {"Close All", "Alles sluiten"},
         {"Open Group", "Kleurgroep openen"},
         {"Close Group", "Kleurgroep sluiten"},
         {"Up", "Omhoog"},
         {"Down", "Omlaag"},
         {"Find...", "Zoeken..."},
         {"Find Again", "Opnieuw zoeken"},
         {"Color Search...", "Kleur zoeken..."},
         {"Preferences...", "Voorkeuren..."},
         {"Instrument", "Instrument"},
         {"Start...", "Starten..."},
         {"Stop", "Stoppen"},

         // Label table
         {"clear.warn", "Weet u zeker dat u de geselecteerde item(s) wilt wissen?"},
         {"Color Names", "Kleurnamen"},
         {"Color Neighbor Pattern", "Patroon aangrenzende kleur"},
         {"Color Search Pattern", "Zoekpatroon kleur"},
         {"Color Swatches", "Kleurstalen"},
         {"copy", "kopie"},
         {"Current Output Profile", "Huidige uitvoerprofiel"},
         {"Device not found!", "Apparaat niet gevonden!"},
         {"DuplicateName.warn", "De door u opgegeven naam bestaat al. Geef een andere naam op."},
         {"editSpotColors.abbr", "Steunkleuren bewerken voor dit uitvoerprofiel:"},
         {"endSearch.abbr", "Spot-On heeft de lijst doorzocht"},
         {"Find", "Zoeken"},
         {"Find what:", "Zoeken naar:"},
         {"Monitor Profile", "Monitorprofiel"},
         {"No", "Nee"},
         {"Output Profile: ", "Uitvoerprofiel: "},
         {"Output Style", "Uitvoerstijl"},
         {"Paper Size", "Papierformaat"},
         {"Paper Tray", "Papierlade"},
         {"Prefix", "Voorvoegsel"},
         {"Print Setup", "Afdrukinstell."},
         {"Remind again?", "Opnieuw herinneren?"},
         {"Rename Color", "Kleurnaam wijz."},
         {"Rename.warn", "De kleur(groep) die u wilt plakken bevat info over meerdere voor- en/of achtervoegsels."},
         {"revert.abbr", "Laatst opgeslagen samenstelling van deze groep herstellen?"},
         {"revertFactory.abbr", "Fabrieksinstelling herstellen"},
         {"revertFactoryColor.abbr", "Wilt u de geselecteerde kleuren opnieuw instellen op de vooraf ingestelde standaardwaarden?"},
         {"Save As:", "Opslaan als:"},
         {"Save changes?", "Wijzigingen opslaan?"},
         {"Select file:", "Bestand selecteren:"},
         {"Select Output Profile", "Uitvoerprofiel selecteren"},
         {"Set Center Patch Color", "Kleur middenvlak instellen"},
         {"Suffix", "Achtervgsel"},
         {"Untitled", "Geen titel"},
         {"Yes", "Ja"},

         // Set center patch color
         {"enterValues.abbr", "Geef de waarden voor de kleur van het middenvlak op"},
         {"Enter color numbers as:", "CMYK-waarden invoeren als:"},
         {"Percentages", "Percentages"},
         {"Device Codes", "Apparaatcodes"},
         {"Old", "Oud"},
         {"New", "Nieuw"},

         // Monitor profile selection
         {"Current Monitor Profile", "Huidige monitorprofiel"},
         {"Browse...", "Bladeren..."},

         // Monitor compensation box
         {"Monitor Compensation", "Monitorcompensatie"},
         {"Select Monitor Profile", "Monitorprofiel selecteren"},

         //  color search parameters box
         {"Saturation", "Verzadiging"},
         {"Lightness", "Licht"},

         // Spot-On instrument controls
         {"Color Spacing", "Kleurenruimten"},
         {"Colorant Levels", "Kleurstofniveaus"},
         {"Print Pattern", "Patroon afdrukken"},
         {"Color Directions Legend", "Legenda kleurrichtingen"},
         {"printPattern.help", "Kleurenzoekpatroon afdrukken"},
         {"colorantLevels.help", "CMYK-component van geselecteerde vlak"},
         {"gamutAlarm.help", "Het afdrukapparaat kan de kleur die u zoekt mogelijk niet reproduceren."},
         {"colorSpacing.help", "De hoeveelheid variatie in de kleurenvlakken besturen."},
         {"monitorCompensation.help", "Monitorcompensatie: afgedrukte vlak simuleren op de monitor"},
         {"saturation.help", "Aangrenzende vlakken genereren als verzadigingsvariatie van middenvlak"},
         {"lightness.help", "Aangrenzende vlakken genereren als lichtheidvariatie van middenvlak"},

         // Choose Port
         {"Choose Instrument", "Instrument kiezen"},
         {"Auto", "Auto"},
         {"Choose Port", "Poort kiezen"},
         {"Modem Port", "Modempoort"},
         {"Printer Port", "Printerpoort"},
         {"Port", "Poort"},

         // Meas window
         {"Instrument", "Instrument"},

         // Edit names->error
         {"Error", "Fout"},
         {"Color names must be 1 to 31 characters long, and can contain only characters in this list:",
          "Kleurnamen mogen maximaal 31 tekens bevatten, en alleen tekens die in de onderstaande lijst worden vermeld:"},

         // Messages
         {"duplicateColor.abbr", "Dubbele kleurennamen ontdekt en verwijderd."},
         {"iccmon.abbr", "Onjuiste indeling ICC-monitorprofiel"},
         {"notCompat.abbr", "Bestandsindeling niet compatibel"},
         {"serverdown.abbr", "De server is uitgeschakeld!"},
         {"centerpatch.abbr", "Middenvlak: dubbelklik op vlak om kleur direct te bewerken"},
         {"centerthis.abbr", "Aangrenzende vlak: klik om naar midden te verplaatsen"},
         {"distribution.abbr", "Aangrenzende vlakken genereren door dit te variren"},
         {"group.abbr", "Kleurgroep: dubbelklik voor uitvouwen/inklappen"},
         {"namedcolor1.abbr", "Benoemde kleur '"},
         {"namedcolor2.abbr", "' dubbelklik om kleurenzoekvenster te openen."},
         {"variation.abbr", "De hoeveelheid variatie in de kleurenvlakken besturen"},

         // Status bar, menu help text.
         {"kMenuCommandEditCloseAllHelp", "Alle groepen inklappen"},
         {"kMenuCommandEditCopyHelp", "De selectie kopi ren en op het Klembord plaatsen"},
         {"kMenuCommandEditCutHelp", "De selectie knippen en op het Klembord plaatsen"},
         {"kMenuCommandEditPasteHelp", "Inhoud van Klembord plakken"},
         {"kMenuEditMoveColorItemDownHelp", "kleur(groep) lager in de lijst plaatsen (lagere prioriteit)"},
         {"kMenuEditMoveColorItemUpHelp", "kleur(groep) hoger in de lijst plaatsen (hogere prioriteit)"},
         {"kMenuFileApplyChangesHelp", "Wijzigingen opslaan op server"},
         {"kMenuFileDownloadHelp", "ICC-naam kleurprofiel downloaden van lokale schijf naar server"},
         {"kMenuFileUploadHelp", "ICC-naam kleurprofiel opslaan op lokale schijf"},
         {"kMenuFilePrintHelp", "Geselect. kleur afdrukken in indeling van Spot-On-stalen"}
    };

    /**
     * Returns the key/value pairs of this bundle.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a new one. ListResourceBundle calls
        // this method to build its key lookup. A key missing here is looked for in the parent
        // bundle if getBundle linked one; otherwise getString throws MissingResourceException.
        return contents;
    }
}
