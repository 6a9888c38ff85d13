/*
 * Fills the inherited two-row table with German text. Row 0 carries the error messages at the same
 * indexes as English, and row 1 carries the send, receive and parse progress texts. Umlauts and ß
 * appear as literal characters, not escapes, so this file depends on the source encoding used at
 * build time.
 */
package com.brirolor.harmony_bridge.netlayer;

public class NLGermanString extends NLStringResource
{

	public NLGermanString()
	{
		// Error strings.
		m_StringArray[0][0] = "Kein Fehler.";
		m_StringArray[0][1] = "Allgemeiner Netzwerkfehler";
		m_StringArray[0][2] = "Das Kennwort wurde nicht akzeptiert.";
		m_StringArray[0][3] = "Server ist bereits deaktiviert.";
		// Slots 4 and 5 hold the same text, so the two indexes cannot be told apart on screen.
		m_StringArray[0][4] = "Das Ausgabegerät ist belegt oder abgeschaltet. Überprüfen Sie den Status und das Netzwerk und versuchen Sie es erneut.";
		m_StringArray[0][5] = "Das Ausgabegerät ist belegt oder abgeschaltet. Überprüfen Sie den Status und das Netzwerk und versuchen Sie es erneut.";
		m_StringArray[0][6] = "Version der Vermittlungsschicht ist ungültig.";
		m_StringArray[0][7] = "Transaktionen durch Anwender abgebrochen.";
		m_StringArray[0][8] = "Es ist schon eine Verbindung geöffnet.";
		m_StringArray[0][9] = "Socket der Netzwerkverbindung ist defekt.";
		m_StringArray[0][10] = "Der verbundene Server ist kein Fiery XJ Server.";
		m_StringArray[0][11] = "Zu viele Socket-IDs.";
		m_StringArray[0][12] = "Speicherzuordnungsfehler.";
		m_StringArray[0][13] = "Datenüberlauf bei Transaktion";
		m_StringArray[0][14] = "Parameterfehler.";
		// Like the French slot 15, this text asks the user to quit and restart rather than check
		// the network.
		m_StringArray[0][15] = "Fehler beim Öffnen des Socket. Beenden Sie WebSpooler, und starten Sie neu.";
		m_StringArray[0][16] = "Fehler beim Lesen im Netzwerk.";
		m_StringArray[0][17] = "Fehler beim Schreiben im Netzwerk.";
		m_StringArray[0][18] = "Server fehlt. Prüfen Sie die Netzwerkverbindungen, und wiederholen Sie den Versuch.";
		m_StringArray[0][19] = "Fehler beim Schließen des Socket.";

		// The colon layout keeps the two %s markers in the English order: byte count, then peer.
		m_StringArray[1][0] = "Senden: %s Byte an %s...";
		m_StringArray[1][1] = "Empfangen: %s Byte von %s";
		m_StringArray[1][2] = "Syntaxprüfung... %s% ok.";

	}

}
