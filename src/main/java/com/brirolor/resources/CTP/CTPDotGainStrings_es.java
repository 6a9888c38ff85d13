package com.brirolor.resources.CTP;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_es extends java.util.ListResourceBundle
{
	/**
	 * No dialog size or icon here, so Spanish uses the base 510 by 230 size and the base bracket
	 * image.
	 */
	static final Object[][] contents = new Object[][] {
	{"Dot Gain Adjustment", "Ajuste de ganancia de punto"},
	{"Press Profile", "Perfil de imprenta"},
	{"AssumedDotGain.abbr", "Ganancia de punto prevista en el perfil de imprenta"},
	{"TargetDotGain.abbr", "Ganancia de punto de destino del CTP"},
	{"MeasuredDotGain.abbr", "Ganancia de punto medida del CTP"},
	{"Proofer & Viewer Adjustment", "Ajuste de dispositivo de pruebas y Viewer"},
	{"Plate Setter Adjustment", "Ajuste de CTP"},
	{"Invalid data!", "¡Datos no válidos!"},
	};

	/**
	 * Returns the static table; missing keys resolve through the base bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
