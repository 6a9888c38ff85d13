/*
 * Loads the German text into the static string table shared through SHString when an SHGerman is
 * constructed. It overwrites the same rows and slots as the other language subclasses, so the last
 * subclass built supplies every message later read from the table.
 */
package com.brirolor.appls.shellapp;

public class SHGerman extends SHString
 {
  public SHGerman()
   {
    // This name differs from the one set in the other subclasses, and [1][0] on the next line
    // repeats whatever is stored here.
    SHString.m_tStrings[0][0] = "Farbmanager";
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    SHString.m_tStrings[1][1] = "Info";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "Alle Rechte vorbehalten.";
    SHString.m_tStrings[1][4] = "Dieser Dienst ";
    // The leading space in this slot and in [1][6] is part of the stored value, unlike the other
    // languages' versions of these slots.
    SHString.m_tStrings[1][5] = " Dieser Dienst {0} wird benutzt von \"{1}\".";
    SHString.m_tStrings[1][6] = " Dieser Dienst {0} wird benutzt.";
    SHString.m_tStrings[1][7] = "Der Server {0} kann auf die Anforderung der ColorWise Pro Tools nicht reagieren.\n"+"Er ist u.U. ausgeschaltet oder belegt.\n"+"In dieser Sitzung noch nicht gesicherte Daten gehen verloren. Wollen Sie dennoch fortfahren?";
    SHString.m_tStrings[1][8] = "Update erforderlich ";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright (c) 2002\nSample Vendor Ltd.\nAlle Rechte vorbehalten.";
    SHString.m_tStrings[2][2] = "U.S. Patent # {0}";
    // The pieces end in a space or a hyphen-free word break, so the compile-time join produces one
    // continuous paragraph.
    SHString.m_tStrings[2][3] = "Warnung: Dieses Computerprogramm ist durch Copyright und "+"internationale Vereinbarungen urheberrechtlich gesch\u00FCtzt. Die "+"unberechtigte Reproduktion oder Weitergabe dieses Programms oder "+"Teilen davon kann im weitestm\u00F6glichen Rahmen zivil- und strafrechtlich "+"verfolgt werden.";
    // State
    SHString.m_tStrings[3][0] = "Server";
    SHString.m_tStrings[3][1] = "Status";
    SHString.m_tStrings[3][2] = "Serverstatus";
    SHString.m_tStrings[3][3] = "Ein Server, der nicht reagiert, kann ausgeschaltet oder belegt sein.";
    SHString.m_tStrings[3][4] = "Beenden";
    SHString.m_tStrings[3][5] = "Keine Reaktion";
    SHString.m_tStrings[3][6] = "Die Verbindung zu {0} wurde unterbrochen.";
   }

 } // end class SHGerman
