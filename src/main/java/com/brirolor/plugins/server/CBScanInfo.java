package com.brirolor.plugins.server;

/**
 * State of a scan on the server: its handle, its status (CBServerDefs.EVENT_SCANSTATUS_*) and,
 * after an error, the error code and the key of the error message.
 */
public class CBScanInfo
{
	private int m_iScanHandle;
	private int m_iScanStatus;
	private int m_iErrCode;
	private String m_sErrMsgKey;

	/**
	 * Every value is stored as passed. The error code and message key only have meaning after an
	 * error.
	 */
	public CBScanInfo(int iScanHandle, int iScanStatus, int iErrCode, String sErrMsgKey)
	{
		m_iScanHandle = iScanHandle;
		m_iScanStatus = iScanStatus;
		m_iErrCode = iErrCode;
		m_sErrMsgKey = sErrMsgKey;
	}

	public int getScanHandle()
	{
		return m_iScanHandle;
	}

	public int getScanStatus()
	{
		return m_iScanStatus;
	}

	public int getErrCode()
	{
		return m_iErrCode;
	}

	public String getErrMsgKey()
	{
		return m_sErrMsgKey;
	}
}
