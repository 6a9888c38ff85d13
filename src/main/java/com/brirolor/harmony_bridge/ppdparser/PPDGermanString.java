/*
 * Loads German text into the static string table of the base class, so building one of these
 * replaces whatever language the getters returned before, for all callers at once.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDGermanString extends PPDStringResource
{

	public PPDGermanString() 
	{ 
		// The quote marks belong to the pieces themselves: with option Duplex and choice None the
		// assembled message starts Die Einstellung "Duplex" = "None", führt zu Konflikten.
		m_StringArray[STR_CONFLICT][ 0 ] = "Die Einstellung \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" = \"";
		m_StringArray[STR_CONFLICT][ 
		2 ] = "\", f\u00fchrt zu Konflikten mit anderen ausgew\u00e4hlten Optionen. Die Liste enth\u00e4lt diese Optionen.";
		m_StringArray[STR_CONFLICT][ 
		3 ] = "W\u00e4hlen Sie Beheben, um die Konflikte wie unten gezeigt zu l\u00f6sen. Mit Abbrechen kehren Sie zur vorherigen Auswahl zur\u00fcck.";

		m_StringArray[STR_IDC_MISC][ 0 ] = "OK";
		m_StringArray[STR_IDC_MISC][ 1 ] = "Abbrechen";
		m_StringArray[STR_IDC_MISC][ 2 ] = "Beheben";

		m_StringArray[STR_IDC_MISC][ 3 ] = "Allgemein";
		m_StringArray[STR_IDC_MISC][ 4 ] = "Konflikt";

		m_StringArray[STR_IDC_JOB][ 0 ] = "Auftrag";
		m_StringArray[STR_IDC_JOB][ 1 ] = "Kopien";
		m_StringArray[STR_IDC_JOB][ 2 ] = "Eintr\u00e4ge";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "Eigenes Papierformat:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "Ma\u00dfeinheit";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "Breite";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "H\u00f6he";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "Eigenes";
		m_StringArray[STR_IDC_PAGE][ 5 ] = "Zoll";
		m_StringArray[STR_IDC_PAGE][ 6 ] = "cm";
		m_StringArray[STR_IDC_PAGE][ 7 ] = "Punkt";
		m_StringArray[STR_IDC_PAGE][ 8 ] = "mm";
	}
}
