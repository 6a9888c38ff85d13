/*
 * Loads the English entries into the inherited m_tStrings table. The other language classes assign
 * the same [group][item] slots, so an index picked here, such as [2][36] for the applied-settings
 * message, names the same message in every locale. Group 0 gives the two icon image paths, group 1
 * the plug-in description and group 2 the dialog text, whose item 0 GLFrame uses as the window
 * title.
 */
package com.brirolor.plugins.uiservice.glbset;

/**
 * English strings
 * @hidden
 */

public class GLEnglish extends GLString {

	/**
	 * Default Constructor
	 */
	
	public GLEnglish()
	{

		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg";

		m_tStrings[1][0] = "Color Setup"; // Plug-in description
		
		m_tStrings[2][0] = "Color Setup"; // Window Title
		// Items run without gaps from 0 to 39, so the group-2 row must have at least 40 slots or
		// this constructor throws ArrayIndexOutOfBoundsException.
		m_tStrings[2][1] = "RGB Source Profile"; 
		m_tStrings[2][2] = "CMYK Simulation Profile";
		m_tStrings[2][3] = "Output Profile";
		m_tStrings[2][4] = "Rendering Style";
		m_tStrings[2][5] = "RGB Separation";
		m_tStrings[2][6] = " Pure Black Text and Graphics"; // note - begins with space
		m_tStrings[2][7] = "Black Overprint";
		m_tStrings[2][8] = "Index Table";
		m_tStrings[2][9] = "Hi-Fi Profile";
		m_tStrings[2][10] = "Use Profile";
		m_tStrings[2][11] = "GCR Control";
		m_tStrings[2][12] = "Web Printing Options";
		m_tStrings[2][13] = "RGB";
		m_tStrings[2][14] = "CMYK";
		m_tStrings[2][15] = "Spot";
		m_tStrings[2][16] = "Black";
		m_tStrings[2][17] = "Index";
		m_tStrings[2][18] = "Hi-Fi";
		m_tStrings[2][19] = "Simulation";
		m_tStrings[2][20] = "Output";
		m_tStrings[2][21] = "Full";
		m_tStrings[2][22] = "Quick";
		m_tStrings[2][23] = "Specified";
		m_tStrings[2][24] = "Auto by Ink/Media/Screen";
		m_tStrings[2][25] = "Output Profile";
		m_tStrings[2][26] = "Simulation Profile";
		m_tStrings[2][27] = "Define Table";
		m_tStrings[2][28] = "Setup...";
		m_tStrings[2][29] = "Factory Default";
		m_tStrings[2][30] = "Other Formats";
		m_tStrings[2][31] = "EPS";
		m_tStrings[2][32] = "These options will be used as the default for this printer.";
		m_tStrings[2][33] = "CMYK Simulation Method";
		m_tStrings[2][34] = "NONE";
		m_tStrings[2][35] = "Spot Color Matching";
		m_tStrings[2][36] = "Current settings have been applied.";
		m_tStrings[2][37] = "Paper Simulation";
		m_tStrings[2][38] = "Press Profile";
		m_tStrings[2][39] = "Proofer Profile";

		
	}
    
}
