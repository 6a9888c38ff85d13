/*
 * Implements CalsetFilter without any test: accept ignores both arguments and returns true.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Offers every calibration set.
 */
public class GeneralCalsetFilter implements CalsetFilter
{
	public boolean accept(EFDataSpec aHeading, EFDataSpec aItem)
	{
		return true;
	}
}
