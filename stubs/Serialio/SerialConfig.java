package Serialio;

/**
 * Stand-in for the configuration class of the Serialio serial port library: it holds the port
 * name and the line settings as the library's codes, which SerialPortLocal turns into the line
 * settings of jSerialComm. Without any setting the line is 9600 baud, 8 data bits, 1 stop bit,
 * no parity.
 */
public class SerialConfig
{
	String m_portName;
	/** bit rate code: 2 = 300, 3 = 600, 4 = 1200 ... 7 = 9600 ... 10 = 57600 baud */
	int m_bitRate = 7;
	/** data bits code: data bits less 5 (3 = 8 bits) */
	int m_dataBits = 3;
	/** stop bits code: 0 = 1 stop bit, else 2 */
	int m_stopBits = 0;
	/** parity code: 0 none, 1 odd, 2 even, 3 mark, 4 space */
	int m_parity = 0;

	public SerialConfig(String portName)
	{
		m_portName = portName;
	}

	public void setBitRate(int code) { m_bitRate = code; }

	public void setDataBits(int code) { m_dataBits = code; }

	public void setStopBits(int code) { m_stopBits = code; }

	public void setParity(int code) { m_parity = code; }
}
