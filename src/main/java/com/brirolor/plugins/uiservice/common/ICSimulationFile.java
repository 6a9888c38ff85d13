/*
 * Simulation-group profile; newInstance wraps the same spec with copied settings, and copyState
 * carries over the visibility flag.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;

/**
 * A profile of the server's simulation group.
 */
public class ICSimulationFile extends ICServerFile
{
	public ICSimulationFile(CBICCProfileSpec aSpec, CBICCSettingPart aSettings)
	{
		super(aSpec, aSettings);
	}

	public ICFile newInstance()
	{
		return copyState(new ICSimulationFile(getDataSpec(), copySettings()));
	}
}
