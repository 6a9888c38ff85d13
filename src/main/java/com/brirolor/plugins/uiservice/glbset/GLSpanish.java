package com.brirolor.plugins.uiservice.glbset;

public class GLSpanish extends GLString
{
    /**
     * Spanish table, chosen for the "es" language code whatever the country.
     */
    public GLSpanish()
    {
        m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // Image background
        m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // Image background

	// Name of PlugIn
        m_tStrings[1][0] = "Color Setup";            // Name

        m_tStrings[2][0] = "Color Setup";            // PlugIn_Title
        m_tStrings[2][1] = "Perfil de origen RGB";      //  "RGB Source Profile";
        m_tStrings[2][2] = "Perfil de simulaci\u00f3n CMYK";      //  "CMYK Simulation Profile";

        m_tStrings[2][3] = "Perfil de salida";      //  "Output Profile";

        m_tStrings[2][4] = "Estilo de reproducci\u00f3n";      // "Rendering Style";
        m_tStrings[2][5] = "Separaci\u00f3n RGB";      //  "RGB Separation";

	m_tStrings[2][6] = "Texto y gr\u00e1ficos en color negro puro";	//  "Pure Black Text and Graphics";

        m_tStrings[2][7] = "Sobreimpresi\u00f3n con negro";      //  "Black Overprint";   

        m_tStrings[2][8] = "Tabla de \u00edndice";      //  "Index Table";

        m_tStrings[2][9] = "Perfil Hi-Fi";      //  "Hi-Fi Profile";

        m_tStrings[2][10] = "Usar perfil";      //  "Use Profile";
        m_tStrings[2][11] = "Control de sustituci\u00f3n de gris";      //  "GCR Control";
        m_tStrings[2][12] = "Opciones de impresi\u00f3n de bobina";      //  "Web Printing Options";

        m_tStrings[2][13] = "RGB";      //  "RGB";
        m_tStrings[2][14] = "CMYK";      //  "CMYK";
        m_tStrings[2][15] = "Plano";      //  "Spot";
        m_tStrings[2][16] = "Negro";      //  "Black";
        m_tStrings[2][17] = "\u00cdndice";      //  "Index";
        m_tStrings[2][18] = "Hi-Fi";      //  "Hi-Fi";
        m_tStrings[2][19] = "Simulaci\u00f3n";      //  "Simulation";
        m_tStrings[2][20] = "Salida";      //  "Output";
        m_tStrings[2][21] = "Completo";      //  "Full";    
        m_tStrings[2][22] = "R\u00e1pido";      //  "Quick";  
        // Some translations are longer than the English labels, such as slots 23 and 24, so any
        // layout that shows them must have room for the longer text.
        m_tStrings[2][23] = "Usar perfil especificado";      //  "Specified";
        m_tStrings[2][24] = "Selecci\u00f3n autom\u00e1tica de perfil";      //  "Auto by Ink/Media/Screen";

        m_tStrings[2][25] = "Perfil de salida";      //  "Output Profile";
        m_tStrings[2][26] = "Perfil de simulaci\u00f3n";      //  "Simulation Profile";
        m_tStrings[2][27] = "Definir tabla";      //  "Define Table";
        m_tStrings[2][28] = "Configurar...";      //  "Setup...";
        m_tStrings[2][29] = "Por omisi\u00f3n de f\u00e1brica";      // "Factory Default";

        m_tStrings[2][30] = "Otros formatos";      // "Other Formats";
        m_tStrings[2][31] = "EPS";      // "EPS";
        m_tStrings[2][32] = "Estas opciones se usar\u00e1n como opciones por omisi\u00f3n para esta impresora.";      // "These options will be used as the default for this printer.";
        m_tStrings[2][33] = "M\u00e9todo de simulaci\u00f3n CMYK";      // "CMYK Simulation Method";
        // Slot 34 stays in upper case to match the English "NONE" label.
        m_tStrings[2][34] = "NINGUNO";      // "NONE";

        m_tStrings[2][35] = "Coincidencia de colores planos";      // "Spot Color Matching";

        m_tStrings[2][36] = "Se ha aplicado la configuraci\u00f3n actual.";      // "Current settings have been applied.";

        m_tStrings[2][37] = "Simulaci\u00f3n de papel";      // "Paper Simulation";
        m_tStrings[2][38] = "Perfil de imprenta";      // "Press Profile";
        m_tStrings[2][39] = "Perfil de prueba";      // "Proofer Profile";
    }
}
