/*
 * Holds no rows, so English lookups resolve every key from the base bundle.
 */
package com.brirolor.resources.es1000;

import java.util.ListResourceBundle;

public class CBEye1Resources_en extends ListResourceBundle {
	static final Object[][] contents = {};
	
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
