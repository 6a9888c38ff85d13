/*
 * Placeholder file for an empty selection: every text getter returns "", both dates are null and
 * setDescription ignores its argument.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICFile;

import java.util.Date;

/**
 * An empty file, shown when nothing is selected.
 */
public class ICSimpleFile implements ICFile
{
	public String getName()
	{
		return "";
	}

	public String getDescription()
	{
		return "";
	}

	public void setDescription(String aDescription)
	{
	}

	public String getCopyright()
	{
		return "";
	}

	public String getDeviceClass()
	{
		return "";
	}

	public Date getCreateDate()
	{
		return null;
	}

	public Date getModifyDate()
	{
		return null;
	}

	/**
	 * Returns a new instance, since the object carries no state.
	 */
	public ICFile newInstance()
	{
		return new ICSimpleFile();
	}
}
