/*
 * Fills the inherited two-row string table with English text: row 0 holds error messages keyed by
 * error index, starting with a no-error entry at 0, and row 1 holds progress messages. Other
 * language classes fill the same slots with translations, so an index names the same message in
 * every language.
 */
package com.brirolor.harmony_bridge.netlayer;

public class NLEnglishString extends NLStringResource
{

	public NLEnglishString()
	{
		// Error strings.
		m_StringArray[0][0] = "No error.";
		m_StringArray[0][1] = "General network error.";
		m_StringArray[0][2] = "Password declined.";
		m_StringArray[0][3] = "Server is not available.";
		// Slots 4 and 5 hold identical text, so either index shows the same busy-or-off message.
		m_StringArray[0][4] = "Output device is busy or turned off. Check status and network, then try again.";
		m_StringArray[0][5] = "Output device is busy or turned off. Check status and network, then try again.";
		m_StringArray[0][6] = "Wrong version of network layer software.";
		m_StringArray[0][7] = "User canceled transactions.";
		m_StringArray[0][8] = "You already have an opened connection.";
		m_StringArray[0][9] = "Socket of network connection is bad.";
		m_StringArray[0][10] = "The connected server is not a Fiery.";
		m_StringArray[0][11] = "Too many socket IDs.";
		m_StringArray[0][12] = "Memory allocation error";
		m_StringArray[0][13] = "Data overflow in transaction.";
		m_StringArray[0][14] = "Parameter error.";
		m_StringArray[0][15] = "Open network socket error. Check status and network, then try again.";
		m_StringArray[0][16] = "Error reading network.";
		m_StringArray[0][17] = "Error writing network.";
		m_StringArray[0][18] = "Can't find server. Check status and network, then try again.";
		m_StringArray[0][19] = "Error closing socket.";

		// Miscellaneous messages.
		m_StringArray[1][0] = "Sending %s bytes to %s...";
		// Each %s marks where a value goes; here the byte count comes first, then the peer.
		m_StringArray[1][1] = "Received %s bytes from %s";
		// The % right after the %s marker is printed as a literal percent sign.
		m_StringArray[1][2] = "Parsing... %s% done.";

	}
}
