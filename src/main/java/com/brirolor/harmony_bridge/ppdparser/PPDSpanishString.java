/*
 * Loads Spanish labels into the base class's shared table; each index holds the same kind of text
 * as in the other language classes, since the getters hand out whole arrays and the index is all
 * that tells slots apart.
 */
package com.brirolor.harmony_bridge.ppdparser;

public class PPDSpanishString extends PPDStringResource 
{
	public PPDSpanishString()
	{ 
		// With option Duplex and choice None, generateConflictMessage returns Está intentando
		// establecer "Duplex" en "None", lo cual no es compatible..., with the quotes coming from
		// these pieces.
		m_StringArray[STR_CONFLICT][ 0 ] = "Est\u00e1 intentando establecer \"";
		m_StringArray[STR_CONFLICT][ 1 ] = "\" en \"";
		m_StringArray[STR_CONFLICT][ 
		2 ] = "\", lo cual no es compatible con otras opciones seleccionadas. A continuaci\u00f3n aparece la lista de estas opciones.";
		m_StringArray[STR_CONFLICT][ 
		3 ] = "Para resolver los conflictos como se muestra a continuaci\u00f3n, haga clic en Resolver. Para regresar a la selecci\u00f3n anterior, haga clic en Cancelar.";

		m_StringArray[STR_IDC_MISC][ 0 ] = "OK";
		m_StringArray[STR_IDC_MISC][ 1 ] = "Cancelar";
		m_StringArray[STR_IDC_MISC][ 2 ] = "Resolver";

		m_StringArray[STR_IDC_MISC][ 3 ] = "General";
		m_StringArray[STR_IDC_MISC][ 4 ] = "Conflicto";

		m_StringArray[STR_IDC_JOB][ 0 ] = "Trabajo";
		m_StringArray[STR_IDC_JOB][ 1 ] = "Copias";
		m_StringArray[STR_IDC_JOB][ 2 ] = "Rango";

		m_StringArray[STR_IDC_PAGE][ 0 ] = "Tama\u00f1o de papel especial:";
		m_StringArray[STR_IDC_PAGE][ 1 ] = "Unidades";
		m_StringArray[STR_IDC_PAGE][ 2 ] = "Ancho";
		m_StringArray[STR_IDC_PAGE][ 3 ] = "Alto";
		m_StringArray[STR_IDC_PAGE][ 4 ] = "Especial";
		m_StringArray[STR_IDC_PAGE][ 5 ] = "Pulg";
		m_StringArray[STR_IDC_PAGE][ 6 ] = "cm";
		m_StringArray[STR_IDC_PAGE][ 7 ] = "Ptos";
		m_StringArray[STR_IDC_PAGE][ 8 ] = "mm";
	}
}
