package com.brirolor.resources.CTP;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings extends java.util.ListResourceBundle
{
	/**
	 * Base bundle, used when no locale bundle has a key; it is the only one in this set with
	 * "Choose device" besides zh_CN.
	 */
	static final Object[][] contents = new Object[][] {
				{"Dot Gain Adjustment", "Dot Gain Adjustment"},
				{"Press Profile", "Press Profile"},
				{"AssumedDotGain.abbr", "Dot gain assumed in press profile"},
				{"TargetDotGain.abbr", "Platesetter's target dot gain"},
				{"MeasuredDotGain.abbr", "Platesetter's measured dot gain"},
				{"Proofer & Viewer Adjustment", "Proofer & Viewer Adjustment"},
				{"Plate Setter Adjustment", "Platesetter Adjustment"},
				{"Invalid data!", "Invalid data!"},
				{"Choose device", "Choose device"},
				{"CTPDotGainDlg.size", new Dimension(510, 230)},
			    {"Bracket.img", new ImageIcon("com/brirolor/plugins/uiservice/clredit/images/bracket.jpg")},
				};

	/**
	 * Every locale falls back here for keys it lacks, so removing a key here breaks lookups in the
	 * bundles that omit it.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
