package com.brirolor.plugins.uiservice.common;

import java.util.Date;

/**
 * A profile as the profile manager shows it, on the server or on a local disk.
 */
public interface ICFile
{
	public String getName();

	public String getDescription();

	public void setDescription(String aDescription);

	public String getCopyright();

	/**
	 * Server profiles return an empty string here, since the server does not send the device
	 * class.
	 */
	public String getDeviceClass();

	public Date getCreateDate();

	public Date getModifyDate();

	/**
	 * A copy that can be edited without changing this file.
	 */
	public ICFile newInstance();
}
