package com.brirolor.resources.CTP;

import java.awt.Dimension;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_de extends java.util.ListResourceBundle
{
	/**
	 * German text is longer, so this bundle widens the dialog to 600; "Choose device" and the
	 * bracket icon fall back to the base bundle.
	 */
	static final Object[][] contents = new Object[][] {
		{"Dot Gain Adjustment", "Punktzuwachsanpassung"},
		{"Press Profile", "Druckmaschinenprofil"},
		{"AssumedDotGain.abbr", "In Druckmaschinenprofil angesetzter Punktzuwachs"},
		{"TargetDotGain.abbr", "Sollpunktzuwachs des CtP-Belichters"},
		{"MeasuredDotGain.abbr", "Gemessener Punktzuwachs des CtP-Belichters"},
		{"Proofer & Viewer Adjustment", "Proofer- & Viewer-Anpassung"},
		{"Plate Setter Adjustment", "CtP-Belichteranpassung"},
		{"Invalid data!", "Daten ungültig"},
		{"CTPDotGainDlg.size", new Dimension(600, 230)},
	};

	/**
	 * Returns the static table directly; entries are resolved by ListResourceBundle on first
	 * lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
