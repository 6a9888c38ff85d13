package com.brirolor.appls.shellapp;

public class SHDutch extends SHString
 {
  public SHDutch()
   {
    // Name
    SHString.m_tStrings[0][0] = "ColorWise Pro Tools";
    // About
    SHString.m_tStrings[1][0] = SHString.m_tStrings[0][0];
    // Slot [1][0] reads [0][0], so the name must be assigned first; swapping the two lines would
    // copy the previous value.
    SHString.m_tStrings[1][1] = "Info";
    SHString.m_tStrings[1][2] = "Copyright (c) 2002";
    SHString.m_tStrings[1][3] = "Alle rechten voorbehouden.";
    SHString.m_tStrings[1][4] = "De service ";
    // The numbered markers {0} and {1} show where values go, and each translation keeps the same
    // numbers.
    SHString.m_tStrings[1][5] = "De service {0} wordt op dit moment gebruikt door \"{1}\".";
    SHString.m_tStrings[1][6] = "De service {0} wordt op dit moment gebruikt.";
    SHString.m_tStrings[1][7] = "Server {0} kan niet reageren op de aanvraag van ColorWise Pro Tools.\n"+"De server is mogelijk uitgeschakeld of bezig met het verwerken van een taak.\n"+"Alle niet-opgeslagen gegevens in deze sessie gaan verloren. Wilt u doorgaan?";
    SHString.m_tStrings[1][8] = "Bijwerken vereist ";
    // Copyright Info
    SHString.m_tStrings[2][0] = " ";
    SHString.m_tStrings[2][1] = "Copyright \u00A9 2002\nSample Vendor Ltd.\nAlle rechten voorbehouden.";
    SHString.m_tStrings[2][2] = "Octrooinummer in VS: {0}";
    // The literal pieces are joined at compile time with nothing added between them, so each piece
    // ends in a space where two words meet.
    SHString.m_tStrings[2][3] = "Waarschuwing: Dit computerprogramma is beschermd door het "+"auteursrecht en door internationale verdragen. Onrechtmatige "+"verveelvoudiging of distributie van dit programma, of een gedeelte "+"ervan, zal met alle beschikbare juridische middelen worden bestreden "+"en kan leiden tot zeer zware straffen.";
    // State
    SHString.m_tStrings[3][0] = "Server";
    SHString.m_tStrings[3][1] = "Status";
    SHString.m_tStrings[3][2] = "Serverstatus";
    SHString.m_tStrings[3][3] = "Een server die niet reageert is mogelijk uitgeschakeld of bezig met het verwerken van een taak.";
    SHString.m_tStrings[3][4] = "Afsluiten";
    SHString.m_tStrings[3][5] = "Reageert niet";
    SHString.m_tStrings[3][6] = "De verbinding met {0} is verbroken.";
   }

 } // end class SHDutch
