/*
 * Writes the Italian labels into the slots the base constructor allocated; from then on every
 * static getter of the string resource returns Italian until another language class is
 * constructed.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDItalianString extends PPDStringResource 
{
	public PPDItalianString()
	{ 
		m_StringArray[STR_CONFLICT][ 0 ] = "Si sta tentando di impostare \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" su  \"";
		m_StringArray[STR_CONFLICT][ 
		2 ] = "\", tale selezione \u00e8 incompatibile con le altre opzioni selezionate. Segue un elenco di tali opzioni.";
		// Piece 3 is not part of the assembled conflict message; it names the Risolvi and Annulla
		// labels kept in misc slots 2 and 1, so renaming a button means editing both places.
		m_StringArray[STR_CONFLICT][ 
		3 ] = "Per risolvere i conflitti come mostrato sotto, fare clic su Risolvi. Per tornare alla selezione precedente, fare clic su Annulla.";

		m_StringArray[STR_IDC_MISC][ 0 ] = "OK";
		m_StringArray[STR_IDC_MISC][ 1 ] = "Annulla";
		m_StringArray[STR_IDC_MISC][ 2 ] = "Risolvi";

		m_StringArray[STR_IDC_MISC][ 3 ] = "Generale";
		m_StringArray[STR_IDC_MISC][ 4 ] = "Conflitto";

		m_StringArray[STR_IDC_JOB][ 0 ] = "Lavoro";
		m_StringArray[STR_IDC_JOB][ 1 ] = "Copie";
		m_StringArray[STR_IDC_JOB][ 2 ] = "Intervallo";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "Personalizza formato carta:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "Unit\u00e0";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "Larghezza";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "Altezza";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "Personalizza";
		m_StringArray[STR_IDC_PAGE][ 5 ] = "Pollici";
		m_StringArray[STR_IDC_PAGE][ 6 ] = "cm";
		m_StringArray[STR_IDC_PAGE][ 7 ] = "punti";
		m_StringArray[STR_IDC_PAGE][ 8 ] = "mm";
	}
}
