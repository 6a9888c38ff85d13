package com.brirolor.plugins.server;

/**
 * Parameters of the scan command ("CMScan"): the print options of the page to scan, with the
 * scan resolution and how long to wait for the scan (ms).
 */
public class CBScanOptions extends CBPrintOptions
{
	private String m_sScanDPI = null;
	private long m_iScanTimeout = 0;

	/**
	 * Shares the spec and option lists of tOptions. The resolution starts null and the timeout at
	 * 0.
	 */
	public CBScanOptions(CBPrintOptions tOptions)
	{
		super(tOptions);
	}

	public String getScanDPI() { return m_sScanDPI; }
	public void setScanDPI(String sDPI) { m_sScanDPI = sDPI; }

	public long getScanTimeout() { return m_iScanTimeout; }
	public void setScanTimeout(long iTimeout) { m_iScanTimeout = iTimeout; }
}
