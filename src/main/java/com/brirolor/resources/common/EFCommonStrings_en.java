/*
 * English bundle with no rows, so each lookup falls through to the base bundle's text.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_en extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	static final Object[][] contents = {
	// LOCALIZE THIS
		};
}
