package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;

import java.util.Date;

/**
 * A profile kept on the server: its spec and its settings part. The server sends the copyright
 * with the settings but not the device class of the profile's header, so that is empty.
 */
public abstract class ICServerFile implements ICFile
{
	private CBICCProfileSpec m_spec;
	private CBICCSettingPart m_settings;
	private boolean m_visible = true;

	public ICServerFile(CBICCProfileSpec aSpec, CBICCSettingPart aSettings)
	{
		m_spec = aSpec;
		// A null settings part becomes an empty one, so the getters below need no null checks.
		m_settings = (aSettings == null) ? new CBICCSettingPart() : aSettings;
	}

	public CBICCProfileSpec getDataSpec()
	{
		return m_spec;
	}

	public CBICCSettingPart getSettingsPart()
	{
		return m_settings;
	}

	public String getName()
	{
		return m_spec.getName();
	}

	public String getDescription()
	{
		return m_settings.getDescription();
	}

	public void setDescription(String aDescription)
	{
		m_settings.setDescription(aDescription);
	}

	public String getCopyright()
	{
		return m_settings.getCopyright();
	}

	public String getDeviceClass()
	{
		return "";
	}

	public Date getCreateDate()
	{
		return m_settings.getCreateDate();
	}

	public Date getModifyDate()
	{
		return m_settings.getModifyDate();
	}

	/**
	 * 0 factory profile, 1 unlocked, 2 locked.
	 */
	public int getLocked()
	{
		return m_settings.getLocked();
	}

	public boolean isVisible()
	{
		return m_visible;
	}

	public void setVisible(boolean aVisible)
	{
		m_visible = aVisible;
	}

	/**
	 * A copy of the settings part, so an edited instance leaves this file alone.
	 */
	protected CBICCSettingPart copySettings()
	{
		// The new part gets only these fields. The visible flag is not part of the settings, so
		// copyState carries it.
		CBICCSettingPart part = new CBICCSettingPart();
		part.setDescription(m_settings.getDescription());
		part.setCopyright(m_settings.getCopyright());
		part.setLocked(m_settings.getLocked());
		part.setMeas(m_settings.getMeas());
		part.setCreateDate(m_settings.getCreateDate());
		part.setModifyDate(m_settings.getModifyDate());
		part.setUploadable(m_settings.getUploadable());
		return part;
	}

	protected ICServerFile copyState(ICServerFile aCopy)
	{
		// Subclasses call this in newInstance so that copies keep the visible flag.
		aCopy.m_visible = m_visible;
		return aCopy;
	}
}
