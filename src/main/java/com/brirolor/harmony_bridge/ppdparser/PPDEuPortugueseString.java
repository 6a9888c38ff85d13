/*
 * Fills the same static table in PPDStringResource as PPDEnglishString, with European Portuguese
 * text at identical row and column positions, so code that indexes by position gets matching text
 * in either language. Constructing this class replaces whatever language was stored before.
 */
package com.brirolor.harmony_bridge.ppdparser;

/**
 * This is PortugueseString specific string
 */
public class PPDEuPortugueseString extends PPDStringResource {

    public PPDEuPortugueseString()
    {
        int i,j;

        // conflict message lines
        i = 0;
        j = 0;
        // Accented letters are written as Unicode escapes, so they do not depend on the source
        // file's encoding. As in English, pieces 0 and 1 surround the keyword and option names.
        PPDStringResource.m_StringArray[i][j++] = "Est\u00e1 a tentar definir \"";
        PPDStringResource.m_StringArray[i][j++] = "\" para \"";
        PPDStringResource.m_StringArray[i][j++] = "\", o qual \u00e9 incompat\u00edvel com as outras op\u00e7\u00f5es seleccionadas. A seguir \u00e9 apresentada uma lista destas op\u00e7\u00f5es.";
        PPDStringResource.m_StringArray[i][j++] = "Para resolver o conflito como a seguir apresentado, fa\u00e7a clique em Resolver. Para regressar \u00e0 selec\u00e7\u00e3o anterior, fa\u00e7a clique em Cancelar.";

        // buttons
        i = 1;
        j = 0;
        PPDStringResource.m_StringArray[i][j++] = "OK";
        PPDStringResource.m_StringArray[i][j++] = "Cancelar";
        PPDStringResource.m_StringArray[i][j++] = "Resolver";
        PPDStringResource.m_StringArray[i][j++] = "Geral";
        PPDStringResource.m_StringArray[i][j++] = "Conflito";

        // job
        i = 2;
        j = 0;
        PPDStringResource.m_StringArray[i][j++] = "Trabalho";
        PPDStringResource.m_StringArray[i][j++] = "C\u00f3pias";
        PPDStringResource.m_StringArray[i][j++] = "Intervalo";

        // custom page size
        i = 3;
        j = 0;
        PPDStringResource.m_StringArray[i][j++] = "Tamanho de P\u00e1gina Personalizado:";
        PPDStringResource.m_StringArray[i][j++] = "Unidades";
        PPDStringResource.m_StringArray[i][j++] = "Largura";
        PPDStringResource.m_StringArray[i][j++] = "Altura";
        // The last five entries of row 3 keep the same text as the English table.
        PPDStringResource.m_StringArray[i][j++] = "Custom";
        PPDStringResource.m_StringArray[i][j++] = "inch";
        PPDStringResource.m_StringArray[i][j++] = "cm";
        PPDStringResource.m_StringArray[i][j++] = "point";
        PPDStringResource.m_StringArray[i][j++] = "mm";
    }
}
