package Serialio;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the serial port class of the Serialio library. The port list is the serial device
 * files of the machine (/dev/ttyS*, /dev/ttyUSB*, ...); where there are none the list is empty
 * and the callers fall back to default names. No serial driver is available, so opening any port
 * fails with an IOException, as the library reports a port it cannot open; the instruments'
 * code then shows its own "serial port initialization failed" message.
 */
public class SerialPortLocal
{
	private static final String[] kPrefixes = { "ttyS", "ttyUSB", "ttyACM", "cu." };

	public SerialPortLocal(SerialConfig config) throws IOException
	{
		throw new IOException("cannot open serial port " + config.m_portName + ": no serial driver");
	}

	public static String[] getPortList() throws IOException
	{
		Vector ports = new Vector();
		String[] names = new File("/dev").list();
		if (names != null)
		{
			java.util.Arrays.sort(names);
			for (int i = 0; i < names.length; i++)
				for (int j = 0; j < kPrefixes.length; j++)
					if (names[i].startsWith(kPrefixes[j]))
						ports.addElement("/dev/" + names[i]);
		}
		String[] result = new String[ports.size()];
		ports.copyInto(result);
		return result;
	}

	// No instance is ever made, so the port members below are never reached.

	public void setTimeoutRx(int timeout) throws IOException { throw notOpen(); }

	public void close() throws IOException { throw notOpen(); }

	public void rxFlush() throws IOException { throw notOpen(); }

	public void putString(String s) throws IOException { throw notOpen(); }

	public int getData(byte[] buf) throws IOException { throw notOpen(); }

	public int rxReadyCount() throws IOException { throw notOpen(); }

	public void sendBreak(int ms) throws IOException { throw notOpen(); }

	private IOException notOpen()
	{
		return new IOException("serial port not open");
	}
}
