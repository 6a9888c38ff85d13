package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Parameters of the print command ("CMPrint"): the page type (1 measurement patch page, 2
 * comparison page, 3 user page), the spec of the page or data set, and the option lists (paper
 * options as data specs, data set options, client (PPD) options, profile options as data specs
 * and special options).
 */
public class CBPrintOptions
{
	private int m_iPageType;
	private EFDataSpec m_tDataSpec = null;
	/**
	 * All option lists stay null until set, so readers must allow for null.
	 */
	private Vector m_tPaperOptions = null;
	private Vector m_tDatasetOptions = null;
	private Vector m_tClientOptions = null;
	private Vector m_tProfileOptions = null;
	private Vector m_tSpecialOptions = null;
	private EFDataSpec m_tMeasPageType = null;

	public CBPrintOptions()
	{
		// Page type 0 is none of the listed types 1 to 3.
		this(0);
	}

	public CBPrintOptions(int iPageType)
	{
		m_iPageType = iPageType;
	}

	/**
	 * A copy sharing the spec and option lists of tOptions.
	 */
	public CBPrintOptions(CBPrintOptions tOptions)
	{
		// The measurement page type is not copied, so the copy starts without one. Each list is
		// shared, not cloned.
		m_iPageType = tOptions.m_iPageType;
		m_tDataSpec = tOptions.m_tDataSpec;
		m_tPaperOptions = tOptions.m_tPaperOptions;
		m_tDatasetOptions = tOptions.m_tDatasetOptions;
		m_tClientOptions = tOptions.m_tClientOptions;
		m_tProfileOptions = tOptions.m_tProfileOptions;
		m_tSpecialOptions = tOptions.m_tSpecialOptions;
	}

	public int getPageType() { return m_iPageType; }
	public void setPageType(int iPageType) { m_iPageType = iPageType; }

	public EFDataSpec getDataSpec() { return m_tDataSpec; }
	public void setDataSpec(EFDataSpec tSpec) { m_tDataSpec = tSpec; }

	/** The measurement page type (data class 106) chosen in the print options dialog. */
	public void setMeasPageType(EFDataSpec tPageType) { m_tMeasPageType = tPageType; }

	public Vector getPaperOptions() { return m_tPaperOptions; }
	public void setPaperOptions(Vector tOptions) { m_tPaperOptions = tOptions; }

	public Vector getDatasetOptions() { return m_tDatasetOptions; }
	public void setDatasetOptions(Vector tOptions) { m_tDatasetOptions = tOptions; }

	public Vector getClientOptions() { return m_tClientOptions; }

	public Vector getProfileOptions() { return m_tProfileOptions; }
	public void setProfileOptions(Vector tOptions) { m_tProfileOptions = tOptions; }

	public Vector getSpecialOptions() { return m_tSpecialOptions; }
	public void setSpecialOptions(Vector tOptions) { m_tSpecialOptions = tOptions; }
}
