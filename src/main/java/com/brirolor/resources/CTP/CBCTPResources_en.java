package com.brirolor.resources.CTP;

import java.util.ListResourceBundle;

/*
* English Implementation - exists just as a place holder.
*/

public class CBCTPResources_en
	extends
		ListResourceBundle
{
	/**
	 * With no entries, an English locale resolves every key through the base bundle, including the
	 * 500 x 360 size.
	 */
	static final Object[][] contents = { }; // Empty: lookups fall back to the base bundle.
	
	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
