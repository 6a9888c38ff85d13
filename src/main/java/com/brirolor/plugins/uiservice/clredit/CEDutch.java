/*
 * Fills the inherited two-dimensional table m_tStrings with the Dutch text of the color editor,
 * all inside the constructor. The first index picks a group (images, title, color names, messages,
 * menus, dialogs, AutoGray steps) and the second picks an entry inside that group, so every
 * translation must keep the same pair of indexes as the text it replaces. The edit curve canvas,
 * for example, asks for group 7 and uses entry 0 as its popup menu title and entry 1 as the delete
 * item.
 */
package com.brirolor.plugins.uiservice.clredit;

/** 
 * The Dutch translation for the language strings in CEString.
 * <p>
 * This class defines a resource bundle for color editor module. It is
 * stored in a fixed array of strings, accessed by first and second indexes.
 */
public class CEDutch extends CEString
{

    /**
     * Each line writes one fixed slot, so the rows of m_tStrings must already be allocated by
     * CEString and be wide enough: row 14 needs at least 16 columns and row 15 at least 13, or the
     * constructor throws ArrayIndexOutOfBoundsException. Slots not written here keep whatever the
     * superclass put in them.
     */
    public CEDutch()
    {
        // Color Editor Images
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_u.jpg";
        // These two entries are classpath resource paths rather than display text, so they stay
        // untranslated.
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/clredit/images/cm_clredit_d.jpg";

        // Color Editor title
        m_tStrings[1][0] = "Color Editor";
            
        // Color labels
        m_tStrings[2][0] = "Rood";
        m_tStrings[2][1] = "Groen";
        // Blue is stored in column 9, after Green in column 1 and before Cyan in column 2, so the
        // column number and not the order of these lines decides which color a label belongs to:
        // row 2 column 9 gives Blauw, while column 2 gives Cyaan.
        m_tStrings[2][9] = "Blauw";
        m_tStrings[2][2] = "Cyaan";
        m_tStrings[2][3] = "Magenta";
        m_tStrings[2][4] = "Geel";
        m_tStrings[2][5] = "Zwart";
        m_tStrings[2][6] = "Wit";
        m_tStrings[2][7] = "Oranje";
        m_tStrings[2][8] = "Rose";
        
        // General labels and error messages
        m_tStrings[3][0] = "Schaal";
        m_tStrings[3][1] = "Uitvoerdichtheid";
        m_tStrings[3][2] = "Fout... ongeldige invoerwaarde.";    
        m_tStrings[3][3] = "Fout... ongeldige uitvoerwaarde.";
        m_tStrings[3][4] = "Fout... ongeldige Dmax-waarde.";
        m_tStrings[3][5] = "De invoerwaarde moet tussen {0} en {1} liggen.";
        m_tStrings[3][6] = "De uitvoerwaarde moet tussen {0} en {1} liggen.";
        m_tStrings[3][7] = "De Dmax-waarde moet tussen {0} en {1} liggen.";
        // The spaces on both sides are part of the value, so text joined around it stays
        // separated.
        m_tStrings[3][8] = " en ";
        
        // Display parameter labels
        m_tStrings[4][0] = "Aangepast";
        m_tStrings[4][1] = "% dichtheid";
        m_tStrings[4][2] = "Metingen";
        m_tStrings[4][3] = "Richtwaarde";
        m_tStrings[4][4] = "Plotten met";
        m_tStrings[4][5] = "Kalibratieset:";
        m_tStrings[4][6] = "Richtwaardeprofiel:";
        
        // Save changes dialog
        m_tStrings[5][0] = "Wijzigingen opslaan?";
        // This line and the next each keep the single {0} placeholder from the source text.
        m_tStrings[5][1] = "De huidige richtwaarde is gewijzigd door {0}.";
        m_tStrings[5][2] = "Het huidige profiel is gewijzigd door {0}. Sla uw wijzigingen op onder een andere profielnaam.";
        
        // Button labels
        m_tStrings[6][0] = "Noord-Amerikaans";
        m_tStrings[6][1] = "Europees";
        m_tStrings[6][2] = "Verbreding op 50%";
        m_tStrings[6][3] = "Verbreding op 40%";
        m_tStrings[6][4] = "Verbreding op 80%";
        // The trailing space in MAX and MIN is part of the label.
        m_tStrings[6][5] = "MAX ";
        m_tStrings[6][6] = "MIN ";
        m_tStrings[6][7] = "Beoogde puntverbreding:";
        m_tStrings[6][8] = "Gemeten puntverbreding:";
        
        // Edit menu translations
        m_tStrings[7][0] = "Acties";
        // Entry 1 of this group is the text of the delete item that the curve canvas places in its
        // control point popup menu.
        m_tStrings[7][1] = "Verwijderen";

        // View menu translations
        m_tStrings[8][0] = "Curves";
        m_tStrings[8][1] = "Color Editor";
        m_tStrings[8][2] = "Metingen versus richtwaarde";
        
        // Select Menu
        m_tStrings[9][0] = "Selecteren";
        
        // Download dlg strings
        m_tStrings[10][0] = "Vergelijkingspagina";
        // Entry 1 holds the sample page label and its note as one string, while entries 5 and 6
        // hold the same two parts separately.
        m_tStrings[10][1] = "Voorbeeldpagina (door gebruikers gedownload CALIB.PS in blokkeringswachtrij)";
        m_tStrings[10][2] = "Papierformaat";
        m_tStrings[10][3] = "Invoerlade";
        m_tStrings[10][4] = "Afdrukstand";
        m_tStrings[10][5] = "Voorbeeldpagina";
        m_tStrings[10][6] = "(Door gebruikers gedownload CALIB.PS in blokkeringswachtrij)";
        m_tStrings[10][7] = "Uitvoerprofiel gebruiken:";
        m_tStrings[10][8] = "De importgegevens zijn gelezen.";
        // Rows 11 and 12 have no heading of their own; row 11 holds a single entry, and row 12
        // holds five.
        m_tStrings[11][0] = "Importcurve";
        m_tStrings[12][0] = "Hierdoor worden alle huidige punten verwijderd.";
        m_tStrings[12][1] = "D-Max";
        m_tStrings[12][2] = "Helderheid";
        m_tStrings[12][3] = "Meting";
        m_tStrings[12][4] = "Richtw";

        m_tStrings[13][0] = "Hoofdprofiel";
        m_tStrings[13][1] = "Terug naar hoofdprofiel";
        m_tStrings[13][2] = "Uitsluitend voor deze bewerkingsmodus met deze profielkoppeling";
        m_tStrings[13][3] = "Voor alle bewerkingsmodi en alle profielkoppelingen";
        m_tStrings[13][4] = "Koppelen met";
        m_tStrings[13][5] = "Bewerkingsmodus";
        // The embedded \n splits the message over two lines; row 14 entry 10 uses the same break.
        m_tStrings[13][6] = "Hierdoor worden al uw aangepaste curves voor dit simulatieprofiel opnieuw ingesteld en opgeslagen.\nDeze actie kan niet ongedaan worden gemaakt.";
        m_tStrings[13][7] = "Opmerking: Bewerkingen in de hoofdmodus hebben geen invloed op bestaande gekoppelde bewerkingen.";
        
        
        // AutoGray Strings -- page layout
        m_tStrings[14][0] = "Leg de grijswaardenstrip, met de bedrukte zijde omlaag, precies tussen de papierformaatmarkeringen aan de linkerbovenkant van de glasplaat. Leg dan de AutoGray-pagina (bedrukte zijde omlaag) op de strip en klik op Doorgaan.";
        m_tStrings[14][1] = "Meting";
        
        // AutoGray Strings -- results
        m_tStrings[14][2] = "AutoGray voltooid";
        m_tStrings[14][3] = "AutoGray-bewerkingspunten toegevoegd.";
        m_tStrings[14][4] = "Onherstelbare fout";
        // Entries 6 and 7 are written around entry 5 out of order, which does not matter because
        // each assignment fills its own slot.
        m_tStrings[14][6] = "[ATTN: Actual string required here]";
        m_tStrings[14][5] = "Herstelbare fout";
        m_tStrings[14][7] = "[ATTN: Actual string required here]";
        m_tStrings[14][8] = " Gebruikerspunten";
        m_tStrings[14][9] = "Dit profiel bevat gebruikergedefinieerde bewerkingspunten.";
        m_tStrings[14][10] = "Als u doorgaat met AutoGray, worden\nalle huidige bewerkingspunten verwijderd.";
        m_tStrings[14][11] = " AutoGray-punten";
        m_tStrings[14][12] = "Dit profiel bevat reeds AutoGray-bewerkingspunten.";
        // The escaped quotes put literal quote marks around the button names in this message and
        // in the next one.
        m_tStrings[14][13] = "Klik op \"Refine\" voor aanpassing grijsbalans n.a.v. huidige bewerkingspunten.";
        m_tStrings[14][14] = "Klik op \"New\" voor aanpassing grijsbalans n.a.v. nieuwe bewerkingspunten.";
        m_tStrings[14][15] = "De afdruktaak is aangeboden.";
                
        // AutoGray Strings -- page placement instructions
        m_tStrings[15][0] = "Leg de AutoGray-pagina (beeldzijde omlaag) in de linkerbovenhoek van de glasplaat en klik op Doorgaan.";
        m_tStrings[15][1] = "Leg de grijswaardenstrip, met de bedrukte zijde omlaag, precies tussen de papierformaatmarkeringen aan de linkerbovenkant van de glasplaat. Leg dan de AutoGray-pagina (bedrukte zijde omlaag) op de strip en klik op Doorgaan.";
        
        // AutoGray Strings -- status messages
        m_tStrings[15][2] = "Scantaak aangeboden...";
        m_tStrings[15][3] = "AutoGray is bezig met verwerken...";
        m_tStrings[15][4] = "AutoGray-gegevens worden opgeslagen...";
        m_tStrings[15][5] = "Even geduld a.u.b...";
        
        // AutoGray Strings -- cancel messages
        m_tStrings[15][6] = "Geannuleerd";
        m_tStrings[15][7] = "Bezig met annuleren...";
        m_tStrings[15][8] = "AutoGray is bezig met maken van scangegevens en kan nu niet worden geannuleerd.\n";
        m_tStrings[15][9] = "Wilt u afsluiten?";
        m_tStrings[15][10] = "Scan wordt voorbereid...";
        m_tStrings[15][11] = "Het AutoGray-proces is gestagneerd. Mogelijke oorzaak: de server is bezet.";
        
        // Row 15 entry 12 repeats the text of row 14 entry 0 and row 15 entry 1, but each is a
        // separate slot, so editing one of them leaves the other two unchanged.
        m_tStrings[15][12] ="Leg de grijswaardenstrip, met de bedrukte zijde omlaag, precies tussen de papierformaatmarkeringen aan de linkerbovenkant van de glasplaat. Leg dan de AutoGray-pagina (bedrukte zijde omlaag) op de strip en klik op Doorgaan.";
    }
}
