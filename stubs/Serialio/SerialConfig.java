package Serialio;

/**
 * Stand-in for the configuration class of the Serialio serial port library: it holds the port
 * name and the line settings as the library's codes (bit rate code, data bits code, stop bits
 * code, parity code). SerialPortLocal only reads the port name.
 */
public class SerialConfig
{
	String m_portName;
	int m_bitRate;
	int m_dataBits;
	int m_stopBits;
	int m_parity;

	public SerialConfig(String portName)
	{
		m_portName = portName;
	}

	public void setBitRate(int code) { m_bitRate = code; }

	public void setDataBits(int code) { m_dataBits = code; }

	public void setStopBits(int code) { m_stopBits = code; }

	public void setParity(int code) { m_parity = code; }
}
