package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Decides which calibration sets a set-group panel offers.
 */
public interface CalsetFilter
{
	/**
	 * aHeading and aItem are the setting group's heading and the item under it. True keeps the set
	 * on offer.
	 */
	public boolean accept(EFDataSpec aHeading, EFDataSpec aItem);
}
