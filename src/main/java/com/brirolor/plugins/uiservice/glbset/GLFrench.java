/*
 * Supplies the French entries for the [group][item] string table inherited from GLString. It uses
 * the same slots as the other language classes, so code that reads an entry by index gets the
 * matching French text. Group 0 keeps the shared icon image paths, group 1 the plug-in
 * description, which stays in English, and group 2 the dialog labels and messages.
 */
package com.brirolor.plugins.uiservice.glbset;

/**
 * French strings
 * @hidden
 */


public class GLFrench extends GLString 
{


    
    /**
     * Default Constructor
     */

  	public GLFrench()
	{


   		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg"; // image 
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg"; // image down

		m_tStrings[1][0] = "Color Setup"; // Plug-in description

		m_tStrings[2][0] = "Color Setup"; // Window Title
		m_tStrings[2][1] = "Profil source RVB";
		m_tStrings[2][2] = "Profil de simulation CMJN";
		m_tStrings[2][3] = "Profil de sortie";
		m_tStrings[2][4] = "Rendu des couleurs";
		m_tStrings[2][5] = "S\u00e9paration RVB";
		// The English entry at this index starts with a space, while this one ends with a space
		// instead.
		m_tStrings[2][6] = "Texte et images en noir 100 % ";
		m_tStrings[2][7] = "Surimpression du noir";
		m_tStrings[2][8] = "Table d'indexation";
		m_tStrings[2][9] = "Profil Haute fid\u00e9lit\u00e9";
		m_tStrings[2][10] = "Utiliser profil";
		m_tStrings[2][11] = "Contr\u00f4le GCR";
		m_tStrings[2][12] = "Options d'impression Web";
		m_tStrings[2][13] = "RVB";
		m_tStrings[2][14] = "CMJN";
		m_tStrings[2][15] = "Ton direct";
		m_tStrings[2][16] = "Noir";
		m_tStrings[2][17] = "Index";
		m_tStrings[2][18] = "Haute fid\u00e9lit\u00e9";
		m_tStrings[2][19] = "Simulation";
		m_tStrings[2][20] = "Sortie";
		m_tStrings[2][21] = "Compl\u00e8te";
		m_tStrings[2][22] = "Rapide";
		m_tStrings[2][23] = "Utiliser profil sp\u00e9cifi\u00e9";
		m_tStrings[2][24] = "S\u00e9lection auto du profil";
		m_tStrings[2][25] = "Profil de sortie";
		m_tStrings[2][26] = "Profil de simulation";
		m_tStrings[2][27] = "D\u00e9finir table";
		m_tStrings[2][28] = "Configurer...";
		m_tStrings[2][29] = "Valeur par d\u00e9faut";
		m_tStrings[2][30] = "Autres formats";
		m_tStrings[2][31] = "EPS";
		m_tStrings[2][32] = "Ces options seront utilis\u00e9es par d\u00e9faut pour cette imprimante.";
		m_tStrings[2][33] = "M\u00e9thode de simulation CMJN";
		m_tStrings[2][34] = "AUCUN";
		m_tStrings[2][35] = "Correspondance tons directs";
		m_tStrings[2][36] = "Les param\u00e8tres actuels ont \u00e9t\u00e9 appliqu\u00e9s.";		
		m_tStrings[2][37] = "Simul. papier";
		m_tStrings[2][38] = "Profil de presse";
		m_tStrings[2][39] = "Profil d'\u00e9preuve";

		
	}

}
