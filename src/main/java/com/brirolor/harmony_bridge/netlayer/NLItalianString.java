/*
 * Supplies the Italian network-layer texts by filling the inherited two-row string table in the
 * constructor. Row 0 holds error messages at columns 0 to 19, and row 1 holds progress templates.
 * NLResource.setLanguage creates an instance when the Italian language id is chosen.
 */
package com.brirolor.harmony_bridge.netlayer;

public class NLItalianString extends NLStringResource {

  public NLItalianString() 
  {
      // Row 0 keeps the same column order as the other language tables, so each column means the
      // same error in every language.
      m_StringArray[0][0]     = "Nessun errore.";
      m_StringArray[0][1]     = "Errore generale della rete";
      m_StringArray[0][2]     = "Password non accettata";
      m_StringArray[0][3]     = "Server già fuori servizio.";

      // Columns 4 and 5 hold identical text, matching the Japanese table.
      m_StringArray[0][4]     = "Il dispositivo è impegnato o spento. Controllarne lo stato e la rete, quindi riprovare.";
      m_StringArray[0][5]     = "Il dispositivo è impegnato o spento. Controllarne lo stato e la rete, quindi riprovare.";
      m_StringArray[0][6]     = "Versione errata del software di rete.";
      m_StringArray[0][7]     = "Transazioni annullate dall'utente.";
      m_StringArray[0][8]     = "Esiste già un collegamento aperto.";
      m_StringArray[0][9]     = "Errore di connessione alla rete.";

      m_StringArray[0][10]	= "Il server collegato non è un Fiery.";
      m_StringArray[0][11]    = "Numero eccessivo di ID di connessione.";
      m_StringArray[0][12]    = "Errore di allocazione di memoria.";
      m_StringArray[0][13]    = "Eccedenza di dati nella transazione.";
      m_StringArray[0][14]    = "Errore di parametro.";
      m_StringArray[0][15]    = "Errore di connessione alla rete. Uscire da WebSpooler, quindi riprovare.";
      m_StringArray[0][16]    = "Errore di lettura dalla rete.";
      m_StringArray[0][17]    = "Errore di scrittura sulla rete.";
      m_StringArray[0][18]    = "Impossibile trovare il server. Verificare i collegamenti della rete, quindi riprovare.";
      m_StringArray[0][19]    = "Errore di chiusura collegamento.";

      // The %s placeholders follow the same order as in the other tables: the byte count comes
      // first, then the peer.
      m_StringArray[1][0]     = "Invio di %s byte a %s...";
      m_StringArray[1][1]     = "Ricevuti %s byte da %s";
      m_StringArray[1][2]     = "Analisi... %s% completata.";
  }
  
}
