package com.brirolor.plugins.scan.dtp32;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import com.brirolor.plugins.scan.CBDensitometer;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Reads the strips of a measurement page with an X-Rite DTP32 on a serial port, one strip per
 * colour (cyan, magenta, yellow, black), on its own thread. The instrument sends one line per
 * patch holding its density, then a line with its two-character status ("00" no error, "23"
 * needs calibration). The dialog is called back with status, progress and the end of the scan.
 */
public class CBDTP32Densitometer extends CBDensitometer
{
	/** how long the user has to pull one strip through, in ms */
	private static final int STRIP_TIMEOUT = 60000;
	/**
	 * Pause between polls of the receive count, in ms; it is also the step added to the idle time
	 * counted against STRIP_TIMEOUT.
	 */
	private static final int POLL_TIME = 50;

	private CBDTP32Dialog         m_dialog;
	private ThreadGroup           m_theMainTG;
	private CBInstrPrintOptsPart  m_paramPart;
	private String[]              m_locString;

	private Thread                m_scanThread = null;
	private SerialPortLocal       m_port = null;
	/**
	 * Written by stop on the caller's thread and read by the scan thread, hence volatile.
	 */
	private volatile boolean      m_bStopped = false;
	private boolean               m_bSuccess = false;
	private EFDataContainer       m_scanData = null;

	public CBDTP32Densitometer(CBDTP32Dialog dialog, ThreadGroup theMainTG, CBInstrPrintOptsPart paramPart)
	{
		m_dialog = dialog;
		m_theMainTG = theMainTG;
		m_paramPart = paramPart;
		m_locString = CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32);
	}

	/**
	 * Starts reading the strips through the port aData.
	 */
	public void onScan(final String aData)
	{
		m_scanThread = new Thread(m_theMainTG, "DTP32 scan") {
			public void run()
			{
				scan(aData);
			}
		};
		// A daemon, so a scan still waiting on the port does not keep the JVM alive.
		m_scanThread.setDaemon(true);
		m_scanThread.start();
	}

	/**
	 * Ends a running scan without calling the dialog back.
	 */
	public void stop()
	{
		// The flag is set first, so the scan thread sees it when closing the port or the interrupt
		// wakes it, and then skips every dialog callback.
		m_bStopped = true;
		closePort();
		if (m_scanThread != null)
			m_scanThread.interrupt();
	}

	public boolean isSuccess()
	{
		return m_bSuccess;
	}

	public EFDataContainer getScanData()
	{
		return m_scanData;
	}

	private void scan(String sPort)
	{
		m_dialog.updateProgress(STRIP_INDEX_1);
		m_dialog.updateStatus(MessageFormat.format(m_locString[14], new Object[] { sPort }));
		try {
			// If the port fails to open, the dialog still gets scanFinished unless the scan was
			// stopped.
			m_port = new SerialPortLocal(new SerialConfig(sPort));
		} catch (IOException e) {
			m_dialog.updateStatus(m_locString[13]);
			finish();
			return;
		}

		try {
			// At most four strips, because the colour names are strings 20 to 23 and string 24 is
			// the calibration message.
			int iNumStrips = Math.min(m_paramPart.getNumStrips(), 4);
			CBServerSpline[] tSplines = new CBServerSpline[iNumStrips];
			for (int iStrip = 0; iStrip < iNumStrips && !m_bStopped; iStrip++) {
				String sColor = m_locString[20 + iStrip];
				m_dialog.updateProgress(iStrip);
				m_dialog.updateStatus(MessageFormat.format(m_locString[17], new Object[] { sColor }));
				// Drops bytes received before this strip, so they cannot turn into patch lines.
				m_port.rxFlush();
				m_dialog.updateStatus(MessageFormat.format(m_locString[18],
										new Object[] { String.valueOf(iStrip + 1), sColor }));
				Vector tLines = readStrip();
				// A timeout or stop leaves the scan without success and without data.
				if (tLines == null)
					break;

				String sStatus = (String)tLines.lastElement();
				// Needs-calibration ends the scan before any spline is built.
				if (sStatus.equals(DTP32_STR_NEEDS_CALIBRATION)) {
					m_dialog.updateStatus(m_locString[24]);
					break;
				}
				m_dialog.updateStatus(MessageFormat.format(m_locString[19], new Object[] { sColor }));
				tSplines[iStrip] = makeSpline(tLines, iStrip + 1);
				// Any status other than no-error, or a patch count that does not match the page,
				// fails this strip and ends the scan.
				if (!sStatus.equals(DTP32_STR_NO_ERROR) || tSplines[iStrip] == null) {
					m_dialog.updateStatus(MessageFormat.format(m_locString[15], new Object[] { sColor }));
					break;
				}
				// Data is built only after the last strip is accepted; an earlier break leaves
				// m_scanData null and m_bSuccess false.
				if (iStrip == iNumStrips - 1) {
					m_scanData = makeScanData(tSplines);
					m_bSuccess = true;
				}
			}
		} catch (IOException e) {
		}

		closePort();
		if (m_bSuccess) {
			// 4 is past the last strip index, so every strip shows as read.
			m_dialog.updateProgress(4);
			m_dialog.updateStatus(m_locString[11]);
		} else if (!m_bStopped) {
			m_dialog.updateStatus(m_locString[12]);
		}
		finish();
	}

	private void finish()
	{
		if (!m_bStopped)
			m_dialog.scanFinished();
	}

	/**
	 * Both stop and the scan thread close the port, hence synchronized; clearing m_port makes the
	 * second call do nothing.
	 */
	private synchronized void closePort()
	{
		if (m_port != null) {
			try {
				m_port.close();
			} catch (IOException e) {
			}
			m_port = null;
		}
	}

	/**
	 * The lines the instrument sends for one strip, the status line last; null when the strip
	 * is not read in time or the scan is stopped.
	 */
	private Vector readStrip() throws IOException
	{
		Vector tLines = new Vector();
		StringBuffer tLine = new StringBuffer();
		byte[] tBuf = new byte[256];
		int iWaited = 0;

		while (!m_bStopped && iWaited < STRIP_TIMEOUT) {
			// Local copy, because closePort may clear m_port from another thread between the check
			// and the read.
			SerialPortLocal tPort = m_port;
			if (tPort == null)
				return null;
			if (tPort.rxReadyCount() == 0) {
				try {
					Thread.sleep(POLL_TIME);
				} catch (InterruptedException e) {
					return null;
				}
				// Only idle time counts toward STRIP_TIMEOUT, so a strip that keeps sending data
				// never times out.
				iWaited += POLL_TIME;
				continue;
			}
			// One read may hold several lines; any bytes after the status line are dropped when it
			// returns.
			int iLen = tPort.getData(tBuf);
			for (int ii = 0; ii < iLen; ii++) {
				char c = (char)tBuf[ii];
				// Either CR or LF ends a line; the empty line a CRLF pair leaves is skipped below.
				if (c != '\r' && c != '\n') {
					tLine.append(c);
					continue;
				}
				String sLine = tLine.toString().trim();
				tLine.setLength(0);
				if (sLine.length() == 0)
					continue;
				tLines.addElement(sLine);
				// the status is the only line of two characters without a decimal point
				if (sLine.length() == 2 && sLine.indexOf('.') == -1)
					return tLines;
			}
		}
		return null;
	}

	/**
	 * One point per patch, at tints spread evenly from 0 to 1; null when the number of
	 * densities is not the page's number of patches or one is not a number.
	 */
	private CBServerSpline makeSpline(Vector tLines, int iColorID)
	{
		// The last line is the status; all lines before it are densities.
		int iNumPatches = tLines.size() - 1;
		// At least two patches are required because the tint step divides by iNumPatches - 1.
		if (iNumPatches != m_paramPart.getNumPatches() || iNumPatches < 2)
			return null;

		CBServerSpline tSpline = new CBServerSpline(iColorID);
		for (int iPatch = 0; iPatch < iNumPatches; iPatch++) {
			try {
				double fValY = Double.valueOf((String)tLines.elementAt(iPatch)).doubleValue();
				// Example: with 5 patches the tints are 0, 0.25, 0.5, 0.75 and 1.
				tSpline.addPoint(new CBServerPoint((double)iPatch / (iNumPatches - 1), fValY));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return tSpline;
	}

	private EFDataContainer makeScanData(CBServerSpline[] tSplines)
	{
		EFDataContainer tMeasData = new EFDataContainer(new EFDataSpec("MEAS_DTP32", CBServerDefs.DATASET_MEAS));

		CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();
		tMIPart.setInstr("INSTR_XR_DTP32");
		tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_CMYK);
		tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_CMYK_T_1);
		// D50 white point, Y scaled to 100
		tMIPart.setWhitePoint(0, 96.42);
		tMIPart.setWhitePoint(1, 100.0);
		tMIPart.setWhitePoint(2, 82.49);
		tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
		tMIPart.setComment("");
		tMIPart.setDescription("X-Rite DTP32");
		tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
		tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);
		tMeasData.addDataPart(tMIPart);

		CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();
		CBServerSplineSet tSplineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);
		CBDMaxDataPart tDMaxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
		CBOrigDMaxDataPart tOrigDMaxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
		// Every entry is set, since this runs only after the last strip was accepted.
		for (int ii = 0; ii < tSplines.length; ii++) {
			tSplineSet.addSpline(tSplines[ii]);
			// The largest density of each strip goes into both DMax and original DMax, in strip
			// order.
			tDMaxPart.addValue(tSplines[ii].getMaxYVal());
			tOrigDMaxPart.addValue(tSplines[ii].getMaxYVal());
		}
		tSplineDataPart.addSplineSet(tSplineSet);
		tMeasData.addDataPart(tSplineDataPart);
		tMeasData.addDataPart(tDMaxPart);
		tMeasData.addDataPart(tOrigDMaxPart);
		return tMeasData;
	}
}
