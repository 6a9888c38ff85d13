/*
 * Fills the shared string table with French text when an instance is built. The base constructor
 * runs first and allocates the groups, then this one writes each slot by index, so a slot must
 * hold the same kind of text as the same index in the other language tables.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDFrenchString extends PPDStringResource 
{
	public PPDFrenchString()
	{ 
		// generateConflictMessage puts the option between pieces 0 and 1 and the choice between 1
		// and 2; option Duplex with choice None gives Le paramètre "Duplex" de l'option "None",
		// est incompatible...
		m_StringArray[STR_CONFLICT][ 0 ] = "Le param\u00e8tre \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" de l'option \"";
		m_StringArray[STR_CONFLICT][ 2 ] = "\", est incompatible avec d'autres options s\u00e9lectionn\u00e9es, pr\u00e9sent\u00e9es ci-dessous";
		m_StringArray[STR_CONFLICT][ 3 ] = "Pour r\u00e9soudre les conflits ci-dessous, cliquez sur R\u00e9soudre. Pour revenir \u00e0 la s\u00e9lection pr\u00e9c\u00e9dente, cliquez sur Annuler.";

		m_StringArray[STR_IDC_MISC][ 0 ] = "OK";
		m_StringArray[STR_IDC_MISC][ 1 ] = "Annuler";
		m_StringArray[STR_IDC_MISC][ 2 ] = "R\u00e9soudre";

		m_StringArray[STR_IDC_MISC][ 3 ] = "G\u00e9n\u00e9ral";
		m_StringArray[STR_IDC_MISC][ 4 ] = "Conflit";

		m_StringArray[STR_IDC_JOB][ 0 ] = "T\u00e2che";
		m_StringArray[STR_IDC_JOB][ 1 ] = "Copies";
		m_StringArray[STR_IDC_JOB][ 2 ] = "Plage";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "Format personnalis\u00e9:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "Unit\u00e9s";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "Largeur";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "Hauteur";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "Personnalis\u00e9";
		m_StringArray[STR_IDC_PAGE][ 5 ] = "pouces";
		m_StringArray[STR_IDC_PAGE][ 6 ] = "cm";
		m_StringArray[STR_IDC_PAGE][ 7 ] = "point";
		m_StringArray[STR_IDC_PAGE][ 8 ] = "mm";
	}
}
