package Serialio;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;

/**
 * Stand-in for the serial port class of the Serialio library, handing on to jSerialComm. The
 * constructor opens the named port with the configuration's line settings and fails with an
 * IOException where the port does not exist or cannot be opened. The port list is the one of
 * jSerialComm, which on Linux also holds the links in /dev to pseudo-terminals.
 */
public class SerialPortLocal
{
	// bit rates by the library's codes, from code 2 on
	private static final int[] kBitRates = { 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600 };

	private SerialPort m_port;

	public SerialPortLocal(SerialConfig config) throws IOException
	{
		if (config.m_bitRate < 2 || config.m_bitRate - 2 >= kBitRates.length)
			throw new IOException("bit rate code " + config.m_bitRate + " not supported");
		try
		{
			m_port = SerialPort.getCommPort(config.m_portName);
		}
		catch (SerialPortInvalidPortException e)
		{
			throw new IOException("no serial port " + config.m_portName, e);
		}
		if (!m_port.openPort())
			throw new IOException("cannot open serial port " + config.m_portName + " (error "
				+ m_port.getLastErrorCode() + ")");
		m_port.setComPortParameters(kBitRates[config.m_bitRate - 2], config.m_dataBits + 5,
			config.m_stopBits == 0 ? SerialPort.ONE_STOP_BIT : SerialPort.TWO_STOP_BITS, config.m_parity);
		setTimeoutRx(0);
	}

	public static String[] getPortList() throws IOException
	{
		SerialPort[] ports;
		try
		{
			ports = SerialPort.getCommPorts();
		}
		catch (RuntimeException | LinkageError e)
		{
			throw new IOException("serial ports cannot be listed", e);
		}
		String[] names = new String[ports.length];
		for (int i = 0; i < ports.length; i++)
		{
			String path = ports[i].getSystemPortPath();
			names[i] = path.startsWith("/") ? path : ports[i].getSystemPortName();
		}
		return names;
	}

	/** A read waits up to timeout ms for the first byte; 0 returns at once. */
	public void setTimeoutRx(int timeout) throws IOException
	{
		int mode = timeout > 0 ? SerialPort.TIMEOUT_READ_SEMI_BLOCKING : SerialPort.TIMEOUT_NONBLOCKING;
		check(m_port.setComPortTimeouts(mode | SerialPort.TIMEOUT_WRITE_BLOCKING, timeout, 0), "set the timeout");
	}

	public void close() throws IOException
	{
		check(!m_port.isOpen() || m_port.closePort(), "close the port");
	}

	/** Drops what has arrived and not been read. */
	public void rxFlush() throws IOException
	{
		check(m_port.flushIOBuffers(), "flush the port");
	}

	public void putString(String s) throws IOException
	{
		byte[] bytes = s.getBytes("ISO-8859-1");
		check(m_port.writeBytes(bytes, bytes.length) == bytes.length, "write to the port");
	}

	/** Reads what has arrived into buf; the count read, 0 if nothing came in the timeout. */
	public int getData(byte[] buf) throws IOException
	{
		int count = m_port.readBytes(buf, buf.length);
		check(count >= 0, "read from the port");
		return count;
	}

	public int rxReadyCount() throws IOException
	{
		int count = m_port.bytesAvailable();
		check(count >= 0, "read from the port");
		return count;
	}

	public void sendBreak(int ms) throws IOException
	{
		check(m_port.setBreak(), "send a break");
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		check(m_port.clearBreak(), "send a break");
	}

	private void check(boolean ok, String what) throws IOException
	{
		if (!ok)
			throw new IOException("cannot " + what + " " + m_port.getSystemPortPath() + " (error "
				+ m_port.getLastErrorCode() + ")");
	}
}
