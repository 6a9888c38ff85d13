package com.brirolor.resources.CTP;

import java.awt.Dimension;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_nl extends java.util.ListResourceBundle
{
	/**
	 * Dutch widens the dialog to 550; "Choose device" and the bracket icon come from the base
	 * bundle.
	 */
	static final Object[][] contents = new Object[][] {
		{"Dot Gain Adjustment", "Aanpassing puntverbreding"},
		{"Press Profile", "Persprofiel"},
		{"AssumedDotGain.abbr", "Aangenomen puntverbreding in persprofiel"},
		{"TargetDotGain.abbr", "Richtwaarde puntverbreding plaatbelichter"},
		{"MeasuredDotGain.abbr", "Gemeten puntverbreding plaatbelichter"},
		{"Proofer & Viewer Adjustment", "Aanpassing proofer en Viewer"},
		{"Plate Setter Adjustment", "Aanpassing plaatbelichter"},
		{"Invalid data!", "Ongeldige gegevens!"},
		{"CTPDotGainDlg.size", new Dimension(550, 230)},
	};

	/**
	 * Returns the static table; missing keys resolve through the base bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
