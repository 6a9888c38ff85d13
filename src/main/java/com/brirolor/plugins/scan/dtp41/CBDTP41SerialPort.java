package com.brirolor.plugins.scan.dtp41;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.io.IOException;

/**
 * The serial line to the DTP-41 (8 data bits, 1 stop bit, no parity) through the Serialio
 * library. The baud rate is changed by reopening the port.
 */
public class CBDTP41SerialPort
{
	// Baud rates and the library's codes for them
	private static final int[] BAUD_RATES = { 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600 };
	/**
	 * Parallel to BAUD_RATES: the code at each index belongs to the rate at the same index, so
	 * both arrays must keep the same length and order.
	 */
	private static final int[] BAUD_CODES = { 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	private String			m_sPortName;
	private int				m_iRxTimeout;
	/**
	 * Used until setBaudRate is called, and by every reopen.
	 */
	private int				m_iBaudRate = 9600;
	private SerialPortLocal	m_tPort = null;

	public CBDTP41SerialPort(String sPortName, int iRxTimeout)
	{
		m_sPortName = sPortName;
		m_iRxTimeout = iRxTimeout;
	}

	public boolean openPort()
	{
		try {
			open();
			return true;
		}
		catch (IOException e) {
			// A failed open leaves the port closed, so isOpen returns false.
			m_tPort = null;
			return false;
		}
	}

	public void closePort()
	{
		if (m_tPort != null) {
			try {
				// Errors on close are ignored; the port counts as closed in any case.
				m_tPort.close();
			}
			catch (IOException e) {
			}
			m_tPort = null;
		}
	}

	public boolean isOpen()
	{
		return m_tPort != null;
	}

	/** Reads what has arrived into tBuf; 0 if nothing has (or the port fails). */
	public int readResponse(byte[] tBuf)
	{
		// Local copy, so a closePort on another thread between the test and the calls below cannot
		// cause a NullPointerException.
		SerialPortLocal tPort = m_tPort;
		if (tPort == null)
			return 0;
		try {
			// Returns 0 at once when nothing has arrived, instead of calling getData.
			if (tPort.rxReadyCount() <= 0)
				return 0;
			return tPort.getData(tBuf);
		}
		catch (IOException e) {
			return 0;
		}
	}

	public void sendReqest(String sRequest)
	{
		SerialPortLocal tPort = m_tPort;
		if (tPort == null)
			return;
		try {
			// A failed send is not reported to the caller.
			tPort.putString(sRequest);
		}
		catch (IOException e) {
		}
	}

	public void rxFlush() throws IOException
	{
		if (m_tPort != null)
			m_tPort.rxFlush();
	}

	public void setBaudRate(int iBaudRate) throws IOException
	{
		// Stored even while the port is closed; the next open applies it.
		m_iBaudRate = iBaudRate;
		if (m_tPort != null) {
			closePort();
			// If the reopen throws, the exception reaches the caller after the old connection has
			// already been closed.
			open();
		}
	}

	private void open() throws IOException
	{
		// A rate not in the table falls back to index 5, the code paired with 9600.
		int iCode = BAUD_CODES[5];
		for (int ii = 0; ii < BAUD_RATES.length; ii++)
			if (BAUD_RATES[ii] == m_iBaudRate)
				iCode = BAUD_CODES[ii];
		SerialConfig tConfig = new SerialConfig(m_sPortName);
		tConfig.setBitRate(iCode);
		tConfig.setDataBits(3);
		tConfig.setStopBits(0);
		tConfig.setParity(0);
		m_tPort = new SerialPortLocal(tConfig);
		m_tPort.setTimeoutRx(m_iRxTimeout);
	}
}
