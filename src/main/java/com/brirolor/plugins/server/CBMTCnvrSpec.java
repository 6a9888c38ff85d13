package com.brirolor.plugins.server;

/**
 * What a color value conversion of the server needs besides the values: the color class, the
 * measurement page, the instrument version, the input type, the calibration set dataname and
 * the conversion options ("key=value").
 */
public class CBMTCnvrSpec
{
	private String m_sColorClass;
	private String m_sMeasPage;
	private String m_sInstrVersion;
	private String m_sInputType;
	private String m_sCalSetDNM;
	private String[] m_sOptions;

	/**
	 * Every value is kept as given, and none is checked. sOptions is held by reference, so
	 * getOptions returns the caller's own array.
	 */
	public CBMTCnvrSpec(String sColorClass, String sMeasPage, String sInstrVersion, String sInputType,
						String sCalSetDNM, String[] sOptions)
	{
		m_sColorClass = sColorClass;
		m_sMeasPage = sMeasPage;
		m_sInstrVersion = sInstrVersion;
		m_sInputType = sInputType;
		m_sCalSetDNM = sCalSetDNM;
		m_sOptions = sOptions;
	}

	public String getColorClass()
	{
		return m_sColorClass;
	}

	public String getMeasPage()
	{
		return m_sMeasPage;
	}

	public String getInstrVersion()
	{
		return m_sInstrVersion;
	}

	public String getInputType()
	{
		return m_sInputType;
	}

	public String getCalSetDNM()
	{
		return m_sCalSetDNM;
	}

	public String[] getOptions()
	{
		return m_sOptions;
	}
}
