package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Date;

/**
 * The settings of an ICC profile on the server ("ICCS"): description, copyright, lock state (0
 * factory profile, 1 unlocked, 2 locked), the measurement data set of an output profile, dates and
 * whether it may be uploaded.
 */
public class CBICCSettingPart extends EFDataPart
{
	private String m_sDescription = "";
	private String m_sCopyright = "";
	/**
	 * Starts at 1 (unlocked). setLocked takes any int, with no check against 0 to 2.
	 */
	private int m_iLocked = 1;
	/**
	 * The measurement spec and both dates stay null until set. A new part is not uploadable.
	 */
	private EFDataSpec m_tMeas = null;
	private Date m_tCreateDate = null;
	private Date m_tModifyDate = null;
	private boolean m_bUploadable = false;

	public CBICCSettingPart()
	{
		super("ICCS");
	}

	public String getDescription() { return m_sDescription; }
	public void setDescription(String sDescription) { m_sDescription = sDescription; }

	public String getCopyright() { return m_sCopyright; }
	public void setCopyright(String sCopyright) { m_sCopyright = sCopyright; }

	public int getLocked() { return m_iLocked; }
	public void setLocked(int iLocked) { m_iLocked = iLocked; }

	public EFDataSpec getMeas() { return m_tMeas; }
	public void setMeas(EFDataSpec tMeas) { m_tMeas = tMeas; }

	public Date getCreateDate() { return m_tCreateDate; }
	public void setCreateDate(Date tDate) { m_tCreateDate = tDate; }

	public Date getModifyDate() { return m_tModifyDate; }
	public void setModifyDate(Date tDate) { m_tModifyDate = tDate; }

	public boolean getUploadable() { return m_bUploadable; }
	public void setUploadable(boolean bUploadable) { m_bUploadable = bUploadable; }
}
