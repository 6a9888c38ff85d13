package com.brirolor.resources.CTP;

import java.awt.Dimension;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_fr extends java.util.ListResourceBundle
{
	/**
	 * French labels need more width, so the dialog is 660 wide; other missing keys come from the
	 * base bundle.
	 */
	static final Object[][] contents = new Object[][] {
	{"Dot Gain Adjustment", "Réglage de l'engraissement du point"},
	{"Press Profile", "Profil de presse"},
	{"AssumedDotGain.abbr", "Engraissement prévu dans le profil de presse"},
	{"TargetDotGain.abbr", "Engraissement cible de l'imageuse"},
	{"MeasuredDotGain.abbr", "Engraissement mesuré de l'imageuse"},
	{"Proofer & Viewer Adjustment", "Réglage du système d'épreuves et du Viewer"},
	{"Plate Setter Adjustment", "Réglage de l'imageuse"},
	{"Invalid data!", "Données incorrectes !"},
	{"CTPDotGainDlg.size", new Dimension(660, 230)},
	};

	/**
	 * Returns the static table; any key added to the base but not here shows the base English
	 * text.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
