/*
 * Supplies the French text for the spot-color user interface as a ListResourceBundle. Menu labels
 * are held twice: once as public string constants and once in the key/value table that getContents
 * hands to ListResourceBundle. Callers obtain the bundle through ResourceBundle.getBundle and read
 * entries with getString, using the English or dotted keys listed in the table. The class has no
 * state beyond that static table, and no call order is needed, since ListResourceBundle reads the
 * table on its own when it first answers a lookup.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its name: the base name followed by "_fr" marks it
 * as the French variant, so it must stay in the same package as the base name used by callers. A
 * key that is not in this table is passed on to the parent bundle in the locale chain, if there is
 * one. A key found nowhere makes getString throw MissingResourceException. getString also casts
 * the value to String, which works here because every value in the table is a String.
 */
public class FDStrings_fr extends
ListResourceBundle{
  /**
   * These are compile-time constants, so Java copies their values into any class that uses them;
   * after a change here, those classes must be recompiled to see the new text. The same words also
   * sit in the contents table under English keys, for example kMenuFileApplyChanges and the key
   * "Save" both give "Enregist.". Editing one place does not update the other, and bundle lookups
   * never read these fields.
   */
  public static final String
    kMenuCommandHelpAbout            = "A propos de Spot-On...",
    kMenuCommandFileClose            = "Fermer",
    kMenuFile                        = "Fichier",
    kMenuFileApplyChanges            = "Enregist.",
    kMenuFileUpload                  = "Tlchg depuis",
    kMenuFileDownload                = "Tlchg vers",
    kMenuFileRevert                  = "Rétablir groupe",
    kMenuFileRevertColors            = "Rétablir les couleurs d'usine",
    kMenuFileRevertToFactory         = "Revenir aux régl. d'usine...",
    kMenuFileSelectOutputProfile     = "Choisir profil sortie...",
    kMenuFilePageSetup               = "Mise en page...",
    kMenuFilePrint                   = "Imprimer",
    kMenuFileExit                    = "Quitter",
    kMenuEdit                        = "Edition",
    kMenuCommandEditUndo             = "Annuler",
    kMenuCommandEditCut              = "Couper",
    kMenuCommandEditCopy             = "Copier",
    kMenuCommandEditPaste            = "Coller",
    kMenuCommandEditClear            = "Supprimer",
    kMenuEditNewGroup                = "Nouv. groupe...",
    kMenuEditNewColor                = "Nouv. couleur...",
    kMenuCommandEditCloseAll         = "Tout fermer",
    kMenuEditOpenColorCategory       = "Ouvrir groupe couleur",
    kMenuEditCloseColorCategory      = "Fermer groupe couleur",
    kMenuEditMoveColorItemUp         = "Haut",
    kMenuEditMoveColorItemDown       = "Bas",
    kMenuEditFind                    = "Rechercher....",
    kMenuEditFindAgain               = "Reprendre rech.",
    kMenuEditColorSearch             = "Rech. couleur...",
    kMenuEditPreferences             = "Préférences...",
    kMenuInstrument                  = "Instrument",
    kMenuInstrumentStart             = "Début...",
    kMenuInstrumentStop              = "Arrêt";

  static final Object[][] contents =
    {
    { "CopyrightMsg",
    "Copyright, 2002.\nAcme Printworks Ltd.\nTous droits réservés" },
    { "Protected",
    "Ce programme est protégé par les lois des Etats-Unis et internationales sur les droits d'auteurs." },
    { "US Patents:",           "Brevets US :" },
    { "Fiery Spot-On",         "Spot-On" },
    { "Fiery",                 "Fiery" },
    { "Version",               "Version" },
    { "OK",                    "OK" },
    { "Cancel",                "Annuler" },
    { "Alert!",                "Alerte !" },

    // menus:
    { "Help",                                   "Aide" },
    { "About Spot-On...",                       "A propos de Spot-On..." },
    { "Close",                                  "Fermer" },
    { "File",                                   "Fichier" },
    { "Save",                                   "Enregist."},
    { "Upload",                                 "Tlchg depuis"},
    { "Download",                               "Tlchg vers"},
    { "Revert Group",                           "Rétablir groupe" },
    { "Revert Factory Color",                   "Rétablir les couleurs d'usine"},
    { "Revert To Factory...",                   "Revenir aux régl. d'usine..." },
    { "Select Output Profile...",               "Choisir profil sortie..." },
    { "Page Setup...",                          "Mise en page..." },
    { "Print",                                  "Imprimer" },
    { "Exit",                                   "Quitter" },
    // Edit
    { "Edit",                                   "Edition" },
    { "Undo",                                   "Annuler"},
    { "Cut",                                    "Couper" },
    { "Copy",                                   "Copier" },
    { "Paste",                                  "Coller" },
    { "Delete",                                 "Supprimer" },
    { "New Group...",                           "Nouv. groupe..." },
    { "New Color...",                           "Nouv. couleur..." },
    { "Close All",                              "Tout fermer" },
    { "Open Group",                             "Ouvrir groupe couleur" },
    { "Close Group",                            "Fermer groupe couleur" },
    { "Up",                                     "Haut" },
    { "Down",                                   "Bas" },
    { "Find...",                                "Rechercher...." },
    { "Find Again",                             "Reprendre rech." },
    { "Color Search...",                        "Rech. couleur..." },
    { "Preferences...",                         "Préférences..." },
    // Instrument
    { "Instrument",                             "Instrument" },
    { "Start...",                               "Début..." },
    { "Stop",                                   "Arrêt" },
    { "clear.warn",                             "Voulez-vous vraiment supprimer le ou les éléments choisis ?"},
    { "Color Names",                            "Noms couleur" },
    { "Color Neighbor Pattern",                 "Motif couleur proche" },
    { "Color Search Pattern",                   "Motif rech. couleur" },
    { "Color Swatches",                         "Echant. couleur" },
    { "copy",                                   "copie" },
    { "Current Output Profile",                 "Profil de sortie actuel" },
    { "Device not found!",                      "Périph. introuvable !" },
    { "DuplicateName.warn",                     "Le nom que vous avez spécifié existe déjà. Veuillez en spécifier un autre." },
    { "editSpotColors.abbr",                    "Modifier tons directs pour ce profil de sortie :" },
    { "endSearch.abbr",                         "Spot-On a fini de parcourir la liste" },
    { "Find",                                   "Rechercher...." },
    { "Find what:",                             "Chercher :" },
    { "Monitor Profile",                        "Profil de moniteur" },
    { "No",                                     "Non" },
    { "Output Profile: ",                       "Profil de sortie : " },
    { "Output Style",                           "Style de sortie" },
    { "Paper Size",                             "Format papier" },
    { "Paper Tray",                             "Bac papier" },
    { "Prefix",                                 "Préfixe" },
    { "Print Setup",                            "Config. impr." },
    { "Remind again?",                          "Rappeler ?" },
    { "Rename Color",                           "Renommer couleur" },
    { "Rename.warn",                            "La couleur/le groupe à coller comporte plusieurs informations de préfixes et/ou suffixes." },
    { "revert.abbr",                            "Rétablir dernier état enregistré pour ce groupe ?" },
    { "revertFactory.abbr",                     "Rétablir régl. d'usine" },
    { "revertFactoryColor.abbr",                "Restaurer les paramètres du fabricant pour la ou les couleurs sélectionnées ?" },
    { "Save As:",                               "Enreg. sous :" },
    { "Save changes?",                          "Enreg. modifs ?" },
    { "Select file:",                           "Choisir fichier :" },
    { "Select Output Profile",                  "Choisir profil sortie" },
    { "Set Center Patch Color",                 "Définir coul. échant. central" },
    { "Suffix",                                 "Suffixe" },
    { "Untitled",                               "Sans titre" },
    { "Yes",                                    "Oui" },
    { "enterValues.abbr",                       "Saisir val. désirées pour couleur échant. central" },
    { "Enter color numbers as:",                "Saisir val. CMJN comme :" },
    { "Percentages",                            "Pourcentages" },
    { "Device Codes",                           "Codes périph." },
    { "Old",                                    "Ancien" },
    { "New",                                    "Nouveau" },
    { "Current Monitor Profile",                "Profil de moniteur actuel" },
    { "Browse...",                              "Parcourir..." },
    { "Monitor Compensation",                   "Compensation moniteur" },
    { "Select Monitor Profile",                 "Choisir profil moniteur" },
    { "Saturation",                             "Saturation" },
    { "Lightness",                              "Luminosité" },
    { "Color Spacing",                          "Espace couleur" },
    { "Colorant Levels",                        "Niveaux colorants" },
    { "Print Pattern",                          "Imprimer motif" },
    { "Color Directions Legend",                "Instructions couleur" },

    { "printPattern.help",         "Imprime motif rech. couleur" },
    { "colorantLevels.help",       "Composant CMJN de l'échant. choisi" },
    { "gamutAlarm.help",           "Le périph. d'impression risque de ne pas pouvoir reproduire la couleur recherchée." },
    { "colorSpacing.help",         "Contrôle le nombre de variations des échant. couleur." },
    { "monitorCompensation.help",  "Compensation moniteur : simule l'échant. imprimé sur moniteur" },
    { "saturation.help",           "Génère échant. proches en tant que variation de sat. d'échant. central" },
    { "lightness.help",            "Génère échant. proches en tant que variation de lum. d'échant. central" },
    { "Choose Instrument",         "Choisissez l'instrument" },
    { "Auto",                      "Auto" },
    { "Choose Port",               "Choisir port" },
    { "Modem Port",                "Port modem" },
    { "Printer Port",              "Port imprimante" },
    { "Port",                      "Port" },
    { "Instrument",                "Instrument" },
    { "Error",                     "Erreur" },
    { "Color names must be 1 to 31 characters long, and can contain only characters in this list:",
	"Les noms de couleur doivent comporter 1 à 31 caractères, choisis parmi ceux de la liste ci-dessous :" },
    { "duplicateColor.abbr",       "Noms de couleur dupliqués détectés et supprimés !" },
    { "iccmon.abbr",               "Mauvais format profil moniteur ICC !" },
    { "notCompat.abbr",            "Format fichier incompatible !" },
    { "serverdown.abbr",           "Le serveur s'est bloqué !" },
    { "centerpatch.abbr",          "Echant. central : double-cliquer sur échant. pour modifier coul. directement" },
    { "centerthis.abbr",           "Echant. proche : cliquer pour déplacer au centre" },
    { "distribution.abbr",         "Générer échant. proches en faisant varier ceci" },
    { "group.abbr",                "Groupe couleur : double-cliquer pour réduire/agrandir" },
    { "namedcolor1.abbr",          "Couleur nommée '" },
    { "namedcolor2.abbr",          "' double-cliquer pour ouvrir boîte dial. recherche couleur" },
    { "variation.abbr",            "Contrôle le nombre de variations des échant. couleur." },

    // tooltip or status bar help
    { "kMenuCommandEditCloseAllHelp",             "Réduire tous les groupes" },
    { "kMenuCommandEditCopyHelp",                 "Copier sélection et la placer dans Presse-papiers" },
    { "kMenuCommandEditCutHelp",                  "Couper sélection et la placer dans Presse-papiers" },
    { "kMenuCommandEditPasteHelp",                "Coller contenu Presse-papiers" },
    { "kMenuEditMoveColorItemDownHelp",           "descendre couleur ou groupe dans la liste (faible priorité)"},
    { "kMenuEditMoveColorItemUpHelp",             "monter couleur ou groupe dans la liste (priorité haute)"},
    { "kMenuFileApplyChangesHelp",                "Enreg. modifs sur serveur" },
    { "kMenuFileDownloadHelp",                    "Télécharger profil couleur ICC du disque local vers serveur"},
    { "kMenuFileUploadHelp",                      "enreg. nom prof. coul. ICC sur disque local" },
    { "kMenuFilePrintHelp",                       "Imprimer couleur choisie au format d'échant. Spot-On"},



    { "Y", "J"},
    { "K", "N"}
    };

  /**
   * This is the hook that ListResourceBundle calls to fill its own lookup. Code that needs a
   * string should call getString or getObject on the bundle, not this method, because only those
   * calls fall back to the parent bundle when a key is missing.
   */
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy, so each call and each instance of this
    // bundle gets the same reference to one shared table.
    return contents;
  }
}
