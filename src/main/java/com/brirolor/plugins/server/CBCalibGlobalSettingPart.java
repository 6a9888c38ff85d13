package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

/**
 * The calibration settings of the server ("CBGB"): whether all calibrations may be restored at
 * once and whether the expert mode is allowed.
 */
public class CBCalibGlobalSettingPart extends EFDataPart
{
	private boolean m_bRestoreAll;
	private boolean m_bExpertMode;

	/**
	 * Both flags are fixed at construction. The part has no setters, so a change needs a new part.
	 */
	public CBCalibGlobalSettingPart(boolean bRestoreAll, boolean bExpertMode)
	{
		super("CBGB");
		m_bRestoreAll = bRestoreAll;
		m_bExpertMode = bExpertMode;
	}

	public boolean canRestoreAll()
	{
		return m_bRestoreAll;
	}

	public boolean isExpertModeAllowed()
	{
		return m_bExpertMode;
	}
}
