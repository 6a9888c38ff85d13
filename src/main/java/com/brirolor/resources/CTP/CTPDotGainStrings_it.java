package com.brirolor.resources.CTP;

import java.awt.Dimension;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_it extends java.util.ListResourceBundle
{
	/**
	 * Italian uses the widest dialog here, 670 by 230, to fit its labels; missing keys fall back
	 * to the base.
	 */
	static final Object[][] contents = new Object[][] {
	{"Dot Gain Adjustment", "Regolazione Dot Gain"},
	{"Press Profile", "Profilo tipografico"},
	{"AssumedDotGain.abbr", "Dot Gain di riferimento del profilo tipografico"},
	{"TargetDotGain.abbr", "Dot Gain del profilo del platesetter"},
	{"MeasuredDotGain.abbr", "Dot Gain misurato del platesetter"},
	{"Proofer & Viewer Adjustment", "Regolazione stampante per prove colore e Viewer"},
	{"Plate Setter Adjustment", "Regolazione platesetter"},
	{"Invalid data!", "Dati non validi!"},
	{"CTPDotGainDlg.size", new Dimension(670, 230)},
	};

	/**
	 * Returns the static table; the height stays 230 as in every bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
