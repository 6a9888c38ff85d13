/*
 * Supplies the Italian text for the spot-color user interface as a ListResourceBundle, built the
 * same way as the other locale bundles in this package. Public string constants hold the menu
 * labels. A static key/value table, returned by getContents, carries those labels again under
 * English keys, together with dialog text, warnings and tooltip help. Callers reach it through
 * ResourceBundle.getBundle with an Italian locale and then call getString with a key. Only the
 * static table is shared, and no call order is required.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * getBundle chooses this class because its name is the base name followed by "_it", so it must
 * keep that name and stay in this package to be found for Italian locales. A key that is not in
 * this table is passed on to the parent bundle in the locale chain. A key that appears in no
 * bundle makes getString throw MissingResourceException. Each value here is a String, so
 * getString's cast to String succeeds for all of them.
 */
public class FDStrings_it extends ListResourceBundle {
  /**
   * These are compile-time constants, so Java copies their values into any code that uses them,
   * and such code keeps the old text until it is recompiled. The same Italian labels also appear
   * in the contents table: kMenuEditMoveColorItemDown and the key "Down" both give "Giù". Changing
   * a label in one place leaves the other unchanged, and getString never consults these fields.
   */
  public static final String
    kMenuCommandHelpAbout            = "Informazioni su Spot-On...",
    kMenuCommandFileClose            = "Chiudi",
    kMenuFile                        = "File",
    kMenuFileApplyChanges            = "Salva",
    kMenuFileUpload                  = "Trasferisci",
    kMenuFileDownload                = "Scarica",
    kMenuFileRevert                  = "Ripristina gruppo",
    kMenuFileRevertColors            = "Ripristina colore di fabbrica",
    kMenuFileRevertToFactory         = "Ripristina valori di fabbrica...",
    kMenuFileSelectOutputProfile     = "Seleziona profilo di destinazione...",
    kMenuFilePageSetup               = "Imposta pagina...",
    kMenuFilePrint                   = "Stampa",
    kMenuFileExit                    = "Esci",
    kMenuEdit                        = "Modifica",
    kMenuCommandEditUndo             = "Annulla",
    kMenuCommandEditCut              = "Taglia",
    kMenuCommandEditCopy             = "Copia",
    kMenuCommandEditPaste            = "Incolla",
    kMenuCommandEditClear            = "Cancella",
    kMenuEditNewGroup                = "Nuovo gruppo...",
    kMenuEditNewColor                = "Nuovo colore...",
    kMenuCommandEditCloseAll         = "Chiudi tutto",
    kMenuEditOpenColorCategory       = "Apri gruppo colore",
    kMenuEditCloseColorCategory      = "Chiudi gruppo colore",
    kMenuEditMoveColorItemUp         = "Su",
    kMenuEditMoveColorItemDown       = "Giù",
    kMenuEditFind                    = "Trova...",
    kMenuEditFindAgain               = "Trova ancora",
    kMenuEditColorSearch             = "Ricerca colore...",
    kMenuEditPreferences             = "Preferenze...",
    kMenuInstrument                  = "Strumento",
    kMenuInstrumentStart             = "Avvia...",
    kMenuInstrumentStop              = "Ferma";

  static final Object[][] contents =
    {
    { "CopyrightMsg",
    "Copyright, 2002.\nAcme Printworks Ltd.\nTutti i diritti riservati" },
    { "Protected",
    "Questo programma è protetto dalle leggi sul copyright internazionali e degli Stati Uniti." },
    { "US Patents:",           "Brevetti US:" },
    { "Fiery Spot-On",         "Spot-On" },
    { "Fiery",                 "Fiery" },
    { "Version",               "Versione" },
    { "OK",                    "OK" },
    { "Cancel",                "Annulla" },
    { "Alert!",                "Avviso!" },

    // menus:
    { "Help",                                   "?" },
    { "About Spot-On...",                       "Informazioni su Spot-On..." },
    { "Close",                                  "Chiudi" },
    { "File",                                   "File" },
    { "Save",                                   "Salva"},
    { "Upload",                                 "Trasferisci"},
    { "Download",                               "Scarica"},
    { "Revert Group",                           "Ripristina gruppo" },
    { "Revert Factory Color",                   "Ripristina colore di fabbrica"},
    { "Revert To Factory...",                   "Ripristina valori di fabbrica..." },
    { "Select Output Profile...",               "Seleziona profilo di destinazione..." },
    { "Page Setup...",                          "Imposta pagina..." },
    { "Print",                                  "Stampa" },
    { "Exit",                                   "Esci" },
    // Edit
    { "Edit",                                   "Modifica" },
    { "Undo",                                   "Annulla"},
    { "Cut",                                    "Taglia" },
    { "Copy",                                   "Copia" },
    { "Paste",                                  "Incolla" },
    { "Delete",                                 "Cancella" },
    { "New Group...",                           "Nuovo gruppo..." },
    { "New Color...",                           "Nuovo colore..." },
    { "Close All",                              "Chiudi tutto" },
    { "Open Group",                             "Apri gruppo colore" },
    { "Close Group",                            "Chiudi gruppo colore" },
    { "Up",                                     "Su" },
    { "Down",                                   "Giù" },
    { "Find...",                                "Trova..." },
    { "Find Again",                             "Trova ancora" },
    { "Color Search...",                        "Ricerca colore..." },
    { "Preferences...",                         "Preferenze..." },
    // Instrument
    { "Instrument",                             "Strumento" },
    { "Start...",                               "Avvia..." },
    { "Stop",                                   "Ferma" },
    { "clear.warn",                             "Si desidera cancellare davvero le voci selezionate?"},
    { "Color Names",                            "Nomi dei colori" },
    { "Color Neighbor Pattern",                 "Modello di approssimazione colore" },
    { "Color Search Pattern",                   "Modello di ricerca colore" },
    { "Color Swatches",                         "Campioni di colore" },
    { "copy",                                   "copia" },
    { "Current Output Profile",                 "Profilo di destinazione corrente" },
    { "Device not found!",                      "Dispositivo non trovato!" },
    { "DuplicateName.warn",                     "Il nome specificato esiste già. Specificare un altro nome." },
    { "editSpotColors.abbr",                    "Modificare le tinte piatte per questo profilo di destinazione:" },
    { "endSearch.abbr",                         "Spot-On ha completato la ricerca nell'elenco" },
    { "Find",                                   "Trova" },
    { "Find what:",                             "Trova:" },
    { "Monitor Profile",                        "Profilo monitor" },
    { "No",                                     "No" },
    { "Output Profile: ",                       "Profilo di destinazione: " },
    { "Output Style",                           "Stile di destinazione" },
    { "Paper Size",                             "Formato carta" },
    { "Paper Tray",                             "Cassetto della carta" },
    { "Prefix",                                 "Prefisso" },
    { "Print Setup",                            "Imposta stampante" },
    { "Remind again?",                          "Segnalare sempre?" },
    { "Rename Color",                           "Ridenomina colore" },
    { "Rename.warn",                            "Il colore/gruppo che si sta per incollare ha più prefissi e/o suffissi." },
    { "revert.abbr",                            "Tornare all'ultima versione salvata di questo gruppo?" },
    { "revertFactory.abbr",                     "Ripristina valori di fabbrica" },
    { "revertFactoryColor.abbr",                "Ripristinare i colori selezionati in base ai valori di fabbrica?" },
    { "Save As:",                               "Salva con nome:" },
    { "Save changes?",                          "Salvare le modifiche?" },
    { "Select file:",                           "Selezionare file:" },
    { "Select Output Profile",                  "Selezione profilo di destinazione" },
    { "Set Center Patch Color",                 "Imposta colore centrale" },
    { "Suffix",                                 "Suffisso" },
    { "Untitled",                               "Senza nome" },
    { "Yes",                                    "Sì" },
    { "enterValues.abbr",                       "Immettere i valori desiderati per il colore centrale" },
    { "Enter color numbers as:",                "Immettere i valori CMYK come:" },
    { "Percentages",                            "Percentuali" },
    { "Device Codes",                           "Codici periferiche" },
    { "Old",                                    "Vecchio" },
    { "New",                                    "Nuovo" },
    { "Current Monitor Profile",                "Profilo di destinazione corrente" },
    { "Browse...",                              "Sfoglia..." },
    { "Monitor Compensation",                   "Compensazione monitor" },
    { "Select Monitor Profile",                 "Selezione profilo monitor" },
    { "Saturation",                             "Saturazione" },
    { "Lightness",                              "Luminosità" },
    { "Color Spacing",                          "Spazio colore" },
    { "Colorant Levels",                        "Livelli colorante" },
    { "Print Pattern",                          "Stampa modello" },
    { "Color Directions Legend",                "Legenda colori" },

    { "printPattern.help",         "Stampa il modello di ricerca del colore" },
    { "colorantLevels.help",       "Componente CMYK del campione selezionato" },
    { "gamutAlarm.help",           "La periferica di stampa potrebbe non essere in grado di riprodurre il colore che si sta ricercando." },
    { "colorSpacing.help",         "Controlla l'entità della variazione nei campioni di colore." },
    { "monitorCompensation.help",  "Compensazione monitor: simula il campione stampato sul monitor" },
    { "saturation.help",           "Genera campioni approssimati come variazione di saturazione del campione centrale" },
    { "lightness.help",            "Genera campioni approssimati come variazione di luminosità del campione centrale" },
    { "Choose Instrument",         "Seleziona strumento" },
    { "Auto",                      "Auto" },
    { "Choose Port",               "Selezione porta" },
    { "Modem Port",                "Porta modem" },
    { "Printer Port",              "Porta stampante" },
    { "Port",                      "Porta" },
    { "Instrument",                "Strumento" },
    { "Error",                     "Errore" },
    { "Color names must be 1 to 31 characters long, and can contain only characters in this list:",
	"I nomi dei colori devono avere una lunghezza compresa tra 1 e 31 caratteri e possono contenere solo i caratteri seguenti:" },
    { "duplicateColor.abbr",       "Rilevati e rimossi nomi duplicati dei colori!" },
    { "iccmon.abbr",               "Formato errato del profilo monitor ICC!" },
    { "notCompat.abbr",            "Formato file non compatibile!" },
    { "serverdown.abbr",           "Il server si è chiuso!" },
    { "centerpatch.abbr",          "Campione centrale: fare doppio clic sul campione per modificare il colore direttamente" },
    { "centerthis.abbr",           "Campione approssimato: fare clic per spostarsi sul campione centrale" },
    { "distribution.abbr",         "Generare i campioni approssimati variando questo" },
    { "group.abbr",                "Gruppo colore: fare doppio clic per contrarre/espandere" },
    { "namedcolor1.abbr",          "Colore con nome '" },
    { "namedcolor2.abbr",          "' fare doppio clic per aprire la finestra di dialogo di ricerca del colore." },
    { "variation.abbr",            "Controlla l'entità della variazione nei campioni di colore" },

    // tooltip or status bar help
    { "kMenuCommandEditCloseAllHelp",             "Contrae tutti i gruppi" },
    { "kMenuCommandEditCopyHelp",                 "Copia la selezione e la inserisce negli Appunti" },
    { "kMenuCommandEditCutHelp",                  "Taglia la selezione e la inserisce negli Appunti" },
    { "kMenuCommandEditPasteHelp",                "Incolla il contenuto degli Appunti" },
    { "kMenuEditMoveColorItemDownHelp",           "Sposta un colore o un gruppo in basso nell'elenco (bassa priorità)"},
    { "kMenuEditMoveColorItemUpHelp",             "Sposta un colore o un gruppo in alto nell'elenco (alta priorità)"},
    { "kMenuFileApplyChangesHelp",                "Salva le modifiche sul server" },
    { "kMenuFileDownloadHelp",                    "Trasferisce il profilo del colore con nome ICC dal disco locale al server"},
    { "kMenuFileUploadHelp",                      "Salva il profilo del colore con nome ICC sul disco locale" },
    { "kMenuFilePrintHelp",                       "Stampa il colore selezionato nel formato dei campioni Spot-On"}
    };

  /**
   * ListResourceBundle calls this to build its own key lookup. Other code should use getString or
   * getObject on the bundle, because those calls add the fallback to parent bundles that reading
   * this array directly does not give.
   */
  public Object[][] getContents() {
    // Hands back the static array without copying it, so each call and each instance of this
    // bundle receive the same reference to one shared table.
    return contents;
  }
}
