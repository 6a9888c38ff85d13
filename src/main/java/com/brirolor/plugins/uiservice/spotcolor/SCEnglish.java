package com.brirolor.plugins.uiservice.spotcolor;

public class SCEnglish extends SCString
{

	public SCEnglish()
	{
		// String List should be ordered so that the array indexes agree
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/spotcolor/images/SpotON_UP.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/spotcolor/images/SpotON_Down.jpg";
		m_tStrings[1][0] = "Spot On";
		m_tStrings[2][0] = "SpotDictionary";
	}
}
