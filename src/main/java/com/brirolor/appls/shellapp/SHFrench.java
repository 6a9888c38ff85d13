/*
 * Loads the French text into the static string table shared through SHString when an SHFrench is
 * constructed. Like the other language subclasses, it fills rows 0 to 3 slot by slot, and
 * constructing it replaces the entries any earlier subclass wrote. Only the slot positions connect
 * these strings to their readers, so a new message needs the same slot in every language class.
 */
package com.brirolor.appls.shellapp;

public class SHFrench extends SHString
 {
  public SHFrench()
   {
    SHString.m_tStrings[0][0] = "ColorWise Pro Tools";
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    SHString.m_tStrings[1][1] = "A propos de";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "Tous droits r\u00E9serv\u00E9s.";
    SHString.m_tStrings[1][4] = "Le service ";
    // {0} and {1} stay in the same order as in the English text, and the escaped quotes surround
    // the {1} value.
    SHString.m_tStrings[1][5] = "Le service {0} est actuellement utilis\u00E9 par \"{1}\".";
    SHString.m_tStrings[1][6] = "Le service {0} est en cours d'utilisation.";
    SHString.m_tStrings[1][7] = "Le serveur {0} ne peut pas r\u00E9pondre \u00E0 la demande de ColorWise Pro Tools.\n"+"Il se peut qu'il ne fonctionne pas ou qu'il soit occup\u00E9 par le traitement d'une t\u00E2che.\n"+"Vous perdrez les informations qui n'ont pas \u00E9t\u00E9 sauvegard\u00E9es dans cette session. Souhaitez-vous continuer ?";
    SHString.m_tStrings[1][8] = "Mise \u00E0 jour n\u00E9cessaire ";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright (c) 2002\nSample Vendor Ltd.\nTous droits r\u00E9serv\u00E9s.";
    SHString.m_tStrings[2][2] = "N\u00B0 Brevet (Etats-Unis) : {0}";
    // The five literal pieces form one value, and each ends with a space or begins a new word so
    // the joined sentence reads correctly.
    SHString.m_tStrings[2][3] = "Attention : Ce programme informatique est prot\u00E9g\u00E9 par la "+"l\u00E9gislation sur les droits d'auteur et par des trait\u00E9s "+"internationaux. Sa reproduction ou sa distribution, m\u00EAme partielle, "+"peut entra\u00EEner des peines de droit civil et p\u00E9nal s\u00E9v\u00E8res, et "+"fera l'objet des poursuites pr\u00E9vues par la loi.";
    // State
    SHString.m_tStrings[3][0] = "Serveur";
    SHString.m_tStrings[3][1] = "Statut";
    SHString.m_tStrings[3][2] = "Statut du serveur";
    SHString.m_tStrings[3][3] = "Un serveur ne r\u00E9pond pas soit parce qu'il ne fonctionne pas, soit parce qu'il est occup\u00E9 par le traitement d'une t\u00E2che.";
    SHString.m_tStrings[3][4] = "Arr\u00EAter";
    SHString.m_tStrings[3][5] = "Pas de r\u00E9ponse";
    SHString.m_tStrings[3][6] = "La connexion avec {0} a \u00E9t\u00E9 perdue.";
   }

 } // end class SHFrench
