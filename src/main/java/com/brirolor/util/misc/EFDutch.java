/*
 * Fills the two-dimensional string table m_tStrings, inherited from EFString, with Dutch text when
 * the object is built. The first index picks a group: 0 for shared labels, 1 for error messages
 * and 2 for file-chooser labels. The second index picks the message within that group. Every slot
 * set here is also set, under the same pair of indices, by EFEnglish, so either class can serve
 * wherever an EFString is expected. Slots this constructor does not assign keep whatever value the
 * base class gave them.
 */
package com.brirolor.util.misc;

public class EFDutch extends EFString
{
    /**
     * All work happens in this constructor, which runs after the EFString constructor. So
     * m_tStrings must already hold a group 0 reaching index 50, a group 1 reaching index 63 and a
     * group 2 reaching index 2, or one of these assignments throws an
     * ArrayIndexOutOfBoundsException.
     */
    public EFDutch()
    {
        // 0 ... Shared strings
        m_tStrings[0][0] = "OK";
        // Index 0 keeps the text OK unchanged from the English table, while the other labels in
        // group 0 are translated.
        m_tStrings[0][1] = "Annuleren";
        m_tStrings[0][2] = "Waarschuwing";
        m_tStrings[0][3] = "Toepassen";
        m_tStrings[0][4] = "Voltooid";
        m_tStrings[0][5] = "Fout";
        m_tStrings[0][6] = "Afsluiten";
        m_tStrings[0][7] = "Informatie";
        m_tStrings[0][8] = "Afdrukken";
        m_tStrings[0][9] = "Geen";
        m_tStrings[0][10] = "Opslaan";
        m_tStrings[0][11] = "De gebruiker heeft de actie geannuleerd";
        m_tStrings[0][12] = "Testafdruk";
        m_tStrings[0][13] = "Importeren";
        m_tStrings[0][14] = "Invoer";
        m_tStrings[0][15] = "Uitvoer";
        m_tStrings[0][16] = "Toevoegen";
        m_tStrings[0][17] = "Verwijderen";
        m_tStrings[0][18] = "Opslaan als";

        m_tStrings[0][19] = "Functie is nog niet beschikbaar.";

        m_tStrings[0][20] = "Ja";
        m_tStrings[0][21] = "Nee";

        m_tStrings[0][22] = "Bestandsnaam";
        m_tStrings[0][23] = "Naam";
        m_tStrings[0][24] = "Gewijzigd";
        m_tStrings[0][25] = "Profiel selecteren";
        m_tStrings[0][26] = "Onbekend";

        m_tStrings[0][27] = "Beschrijving";
        m_tStrings[0][28] = "Conflict";
        m_tStrings[0][29] = "Doorgaan";
        m_tStrings[0][30] = "Wilt u doorgaan?";

        m_tStrings[0][31] = "Standaard";

        // Indices 33 and 34 hold the same text, and 32 is filled after them; the order of these
        // statements does not matter because each one writes its own slot.
        m_tStrings[0][33] = "Algemene instellingen";
        m_tStrings[0][34] = "Algemene instellingen";

        m_tStrings[0][32] = "In stuurprogramma weergeven als...";
        m_tStrings[0][35] = "Meting";
        m_tStrings[0][36] = "Puntverbreding";

        // Indices 37 and 38 hold only punctuation, identical to the English table.
        m_tStrings[0][37] = "...";
        m_tStrings[0][38] = ":";
        m_tStrings[0][39] = "Opslaan in bestand...";
        m_tStrings[0][40] = "Weergave";
        m_tStrings[0][41] = "Kopiëren";
        // Index 50 repeats the text of index 41, as in the English table, so changing one copy
        // leaves the other as it was.
        m_tStrings[0][50] = "Kopiëren";
        m_tStrings[0][42] = "Het volgende bestand bestaat reeds. Wilt u het bestand overschrijven?";
        m_tStrings[0][43] = "Details";
        m_tStrings[0][44] = "De afdruktaak is aangeboden.";
        
        // AutoGray is left untranslated, matching the English entry at the same index.
        m_tStrings[0][45] = "AutoGray";
        // Index 46 reuses the Dutch word of index 29, while the English table gives these two
        // slots different words.
        m_tStrings[0][46] = "Doorgaan"; //alt for m_tStrings[0][29]
        m_tStrings[0][47] = "Verfijnen";
        m_tStrings[0][48] = "Nieuw";
        // Index 49 repeats the text of index 35, although the English table uses two different
        // words for them.
        m_tStrings[0][49] = "Meting";
                
        //
        // 1 ... Errors
        //
        m_tStrings[1][0] = "Fout tijdens toegang krijgen tot de server.";

        // Error texts in group 1 mostly either begin with Fout tijdens for a failed action or with
        // Fout... before a specific problem.
        m_tStrings[1][1] = "Fout tijdens het importeren van gegevens.";
        m_tStrings[1][2] = "Fout tijdens het ophalen van gegevens van de server.";

        m_tStrings[1][3] = "Fout... Onjuiste gegevens gelezen van de server. De bewerking kan niet worden voortgezet.";
        m_tStrings[1][4] = "Fout tijdens het laden van de apparaatkenmerken.";

        m_tStrings[1][5] = "Fout... Geef een geldige bestandsnaam op.";
        m_tStrings[1][6] = "Fout... Kan niet opslaan in dit bestand.  Geef een nieuwe bestandsnaam op.";
        m_tStrings[1][7] = "Fout... Curvegegevens ontbreken. Kan dit profiel niet bewerken.";
        m_tStrings[1][8] = "Fout...  D-Max-gegevens ontbreken.";
        m_tStrings[1][9] = "Fout...  Bestand niet gevonden.";
        m_tStrings[1][10] = "Fout tijdens openen van bestand. De bewerking kan niet worden voortgezet.";
        // This message ends with a colon, as does index 38, so the text reads as a lead-in to
        // whatever is shown right after it.
        m_tStrings[1][11] = "Fout... Het volgende bestand bestaat reeds op de server:";
        m_tStrings[1][12] = "Fout... Wijzig de bestandsnaam voordat u gaat downloaden.";
        m_tStrings[1][13] = "Fout... Dit profieltype wordt niet ondersteund.";
        m_tStrings[1][14] = "Fout...  De server kan het downloaden niet bevestigen.";
        m_tStrings[1][15] = "Fout tijdens lezen van de gegevens van het profielbestand.";
        m_tStrings[1][16] = "Fout tijdens het lezen van de profielgegevens. Controleer of dit een ColorSync-profiel is.";
        m_tStrings[1][17] = "Fout tijdens lezen van profielcodetabel.";
        m_tStrings[1][18] = "Fout tijdens lezen van profiel.";

        // 19-21 empty slots
        
        m_tStrings[1][22] = "Fout... Instellen van het standaardprofiel op deze server is niet toegestaan.";
        m_tStrings[1][23] = "Fout... Er moet zich een standaard RGB-bronprofiel op de server bevinden.";

        m_tStrings[1][24] = "Fout... Er moet zich een standaard uitvoerprofiel op de server bevinden.";

        m_tStrings[1][25] = "Fout tijdens het initialiseren van de kleuren-editor. Probeer de editor opnieuw te starten.";
        m_tStrings[1][26] = "Fout tijdens het laden van de kleuren-editor.";
        m_tStrings[1][27] = "Fout tijdens het activeren van de kleuren-editor.";
        m_tStrings[1][28] = "Fout tijdens het laden van de meetgegevens.";
        m_tStrings[1][29] = "Fout tijdens het afdrukken van de meetpagina.  Controleer uw afdrukapparaat.";

        m_tStrings[1][30] = "Fout tijdens het laden van de module Meetmethode.";
        m_tStrings[1][31] = "Fout... De meetgegevens zijn ongeldig. Controleer de afgedrukte meetpagina en probeer het opnieuw.";
        m_tStrings[1][32] = "Fout tijdens het ophalen van de afdrukopties.";
        m_tStrings[1][33] = "Fout tijdens het toepassen van de kalibratie.";
        m_tStrings[1][34] = "Fout tijdens het verwijderen van de kalibratie.";
        m_tStrings[1][35] = "Fout tijdens het deactiveren van een ColorWise Pro Tools-toepassing.";
        m_tStrings[1][36] = "Fout tijdens het activeren van een ColorWise Pro Tools-toepassing.";
        // The embedded \n splits this message into two lines wherever it is displayed with line
        // breaks honoured.
        m_tStrings[1][37] = "Fout... Het uitvoerapparaat is bezet of uitgeschakeld, of werkt met een incompatibele systeemversie.\nControleer de status en het netwerk en probeer het opnieuw.";
        m_tStrings[1][38] = "Fout... Er is reeds een verbinding met de volgende server:";
        m_tStrings[1][39] = "Fout tijdens het laden van de Netwerkkiezer.";
        m_tStrings[1][40] = "Fout in de Netwerkkiezer.";
        m_tStrings[1][41] = "Fout tijdens het initialiseren van de Netwerkkiezer.";
        m_tStrings[1][42] = "Fout tijdens het activeren van een ColorWise Pro Tools-component.";
        m_tStrings[1][43] = "Fout in ColorWise Pro Tools-component.";
        m_tStrings[1][44] = "Fout... er zijn geen punten in de spline-curve.";
        m_tStrings[1][45] = "Het bestand bevat geen geldige importgegevens.";
        m_tStrings[1][46] = "Fout... de richtwaarde kan pas worden geplot wanneer de kalibratieset aan een uitvoerprofiel is gekoppeld.";
        m_tStrings[1][47] = "Fout... de pagina kan pas worden afgedrukt wanneer de kalibratieset aan een uitvoerprofiel is gekoppeld.";
        // Indices 48 and 56 differ only by the word Bestand, and both are kept as separate slots.
        m_tStrings[1][48] = "Fout... Bestand \"CALIB.PS\" niet gevonden op de server.";
        m_tStrings[1][49] = "Fout... de geïmporteerde gegevens komen niet overeen met de geselecteerde modus.";
        // The trailing space after beschikbaar is part of the text, as in the English table, and
        // keeps anything appended directly after it separated.
        m_tStrings[1][50] = "Fout... de volgende service is niet beschikbaar ";
        m_tStrings[1][51] = "Mogelijk is de verbinding met de server verbroken of wordt de service gebruikt.";
        m_tStrings[1][52] = "Fout tijdens het schrijven naar het bestand.";
        m_tStrings[1][53] = "Fout tijdens het initialiseren van de kleuren-editor voor het bekijken van de metingen.";
        m_tStrings[1][54] = "Fout tijdens het laden van de kleuren-editor voor het bekijken van de metingen.";
        m_tStrings[1][55] = "Fout tijdens het uitvoeren van de kleuren-editor voor het bekijken van de metingen.";
        m_tStrings[1][56] = "Fout... \"CALIB.PS\" niet gevonden op de server.";
        m_tStrings[1][57] = "Fout tijdens het afdrukken van de vergelijkingspagina.";
        m_tStrings[1][58] = "Fout bij het verwijderen van de meetgegevens.";
        m_tStrings[1][59] = "Fout.. de opgegeven directory bestaat niet.";
        m_tStrings[1][60] = "Het profiel wordt gebruikt. Bewerking mislukt.";
        m_tStrings[1][61] = "Het bestand bevat geen geldige gegevens voor de geselecteerde meetmethode.";
        // The markers {0} to {3} sit in the same order as in the English text and must survive
        // translation unchanged, since they are left for whatever fills them in later.
        m_tStrings[1][62] = "Onoplosbare interface-beperking:\n{0}={1}\n{2}={3}";
        m_tStrings[1][63] = "Fout bij schrijven naar schijf.";

        //
        // 2 ... EFFileChooser Strings
        //
        m_tStrings[2][0] = "Directory selecteren";
        // Only three slots, 0 to 2, are filled in group 2.
        m_tStrings[2][1] = "Directory's:";
        m_tStrings[2][2] = "Stations:";
    }
}
