package com.brirolor.resources.CTP;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_pt extends java.util.ListResourceBundle
{
	/**
	 * Portuguese sets a 630-wide dialog and its own copy of the bracket icon, loaded from the same
	 * relative path as the base.
	 */
	static final Object[][] contents = new Object[][] {
				{"Dot Gain Adjustment", "Ajuste do aumento de ponto"},
				{"Press Profile", "Perfil da impressora"},
				{"AssumedDotGain.abbr", "Aumento de ponto adotado no perfil da impressora"},
				{"TargetDotGain.abbr", "Aumento de ponto de referência da platesetter"},
				{"MeasuredDotGain.abbr", "Aumento de ponto medido da platesetter"},
				{"Proofer & Viewer Adjustment", "Ajuste de sistema de prova e Viewer"},
				{"Plate Setter Adjustment", "Ajuste da platesetter"},
				{"Invalid data!", "Dados inválidos!"},
				{"CTPDotGainDlg.size", new Dimension(630, 230)},
			    {"Bracket.img", new ImageIcon("com/brirolor/plugins/uiservice/clredit/images/bracket.jpg")},
				};

	/**
	 * Returns the static table; "Choose device" is not listed here, so it shows the base English
	 * text.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
