/*
 * RGB source profile; newInstance shares the spec but copies the settings and visibility, so
 * editing the copy leaves this file unchanged.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;

/**
 * A profile of the server's RGB source group.
 */
public class ICSourceFile extends ICServerFile
{
	public ICSourceFile(CBICCProfileSpec aSpec, CBICCSettingPart aSettings)
	{
		super(aSpec, aSettings);
	}

	public ICFile newInstance()
	{
		return copyState(new ICSourceFile(getDataSpec(), copySettings()));
	}
}
