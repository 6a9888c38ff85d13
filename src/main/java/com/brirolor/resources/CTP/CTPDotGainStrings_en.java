package com.brirolor.resources.CTP;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_en extends java.util.ListResourceBundle
{
	/**
	 * Empty on purpose: every English lookup falls through to the base bundle.
	 */
	static final Object[][] contents = new Object[][] {
	};

	/**
	 * Returning an empty array is valid and yields no keys of its own.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
