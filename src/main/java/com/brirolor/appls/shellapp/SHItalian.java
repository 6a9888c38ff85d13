/*
 * Loads the Italian text into the static string table shared through SHString when an SHItalian is
 * constructed. It fills rows 0 to 3 at the same slot positions as the other language subclasses,
 * and the most recently constructed subclass wins, because the table is shared rather than held
 * per instance.
 */
package com.brirolor.appls.shellapp;

public class SHItalian extends SHString
 {
  public SHItalian()
   {
    SHString.m_tStrings[0][0] = "ColorWise Pro Tools";
    // Reads the value stored in [0][0] just above, so it depends on that line running first.
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    SHString.m_tStrings[1][1] = "Informazioni su";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "Tutti i diritti riservati.";
    SHString.m_tStrings[1][4] = "Il servizio ";
    SHString.m_tStrings[1][5] = "Il servizio {0} \u00E8 al momento usato da \"{1}\".";
    SHString.m_tStrings[1][6] = "Il servizio {0} \u00E8 gi\u00E0 usato al momento.";
    SHString.m_tStrings[1][7] = "Il server {0} non pu\u00F2 rispondere alla richiesta di ColorWise Pro Tools.\n"+"Potrebbe essere inattivo o occupato nell'elaborazione di un lavoro.\n"+"Le informazioni non salvate in questa sessione verranno perse. Continuare?";
    SHString.m_tStrings[1][8] = "Da aggiornare ";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright (c) 2002\nSample Vendor Ltd.\nTutti i diritti riservati.";
    SHString.m_tStrings[2][2] = "U.S. Patent # {0}";
    SHString.m_tStrings[2][3] = "Avvertenza: Questo programma \u00E8 tutelato dalle leggi sul copyright "+"e dalle disposizioni dei trattati internazionali. La riproduzione o la "+"distribuzione non autorizzata di questo programma, o di una parte di "+"esso, sar\u00E1 perseguibile civilmente e penalmente.\u0020";
    // State
    SHString.m_tStrings[3][0] = "Server";
    SHString.m_tStrings[3][1] = "Stato";
    SHString.m_tStrings[3][2] = "Stato del server";
    SHString.m_tStrings[3][3] = "Se un server non risponde, vuol dire che \u00E8 inattivo o che \u00E8 occupato nell'elaborazione di un lavoro.";
    SHString.m_tStrings[3][4] = "Terminare";
    SHString.m_tStrings[3][5] = "Non risponde";
    SHString.m_tStrings[3][6] = "La connessione con {0} \u00E8 stata persa.";
   }

 } // end class SHItalian
