package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * A profile of the server's output group; it names the measurement data (calibration set) it
 * is used with.
 */
public class ICOutputFile extends ICServerFile
{
	public ICOutputFile(CBICCProfileSpec aSpec, CBICCSettingPart aSettings)
	{
		super(aSpec, aSettings);
	}

	public EFDataSpec getMeasMethod()
	{
		return getSettingsPart().getMeas();
	}

	public void setMeasMethod(EFDataSpec aMeas)
	{
		getSettingsPart().setMeas(aMeas);
	}

	public ICFile newInstance()
	{
		// The copy shares the spec, gets its own settings part with the measurement method, and
		// keeps the visible flag.
		return copyState(new ICOutputFile(getDataSpec(), copySettings()));
	}
}
