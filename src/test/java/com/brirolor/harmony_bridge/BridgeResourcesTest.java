package com.brirolor.harmony_bridge;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class BridgeResourcesTest
{
	/** The Chinese bundles hold a label for the notes and print status columns, not a blank. */
	@Test
	public void chineseBundlesLabelNotesAndPrintStatus()
	{
		Locale[] locales = { Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE };
		for (int i = 0; i < locales.length; i++) {
			ResourceBundle b = ResourceBundle.getBundle("com.brirolor.harmony_bridge.BridgeResources", locales[i]);
			assertEquals("Notes1", b.getString("notes1"));
			assertEquals("Notes2", b.getString("notes2"));
			assertEquals("Print Status", b.getString("print status"));
		}
	}
}
