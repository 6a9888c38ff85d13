package com.brirolor.harmony_bridge.netlayer;

/**
 * A queue of an output device on a Fiery server: DirectQ (1), PrintQ (2), HoldQ (3) or AppQ (4).
 * The connect string that opens it is the device name, an underscore and the queue's name
 * ("direct", "print", "hold", "app"), ended by a newline.
 */
public class FieryQueue
{
	public static final int kDirectQ = 1;
	public static final int kPrintQ = 2;
	public static final int kHoldQ = 3;
	public static final int kAppQ = 4;

	/**
	 * Index 0 is empty so that a queue type indexes its name directly.
	 */
	private static final String[] kQueueNames = { "", "direct", "print", "hold", "app" };

	private String m_server;
	private String m_device;
	private int m_type;

	public FieryQueue(String server, String device, int type) throws FieryServerException
	{
		// Rejecting other types keeps the lookup in kQueueNames within range.
		if (type < kDirectQ || type > kAppQ)
			throw new FieryServerException(1014); // parameter error
		m_server = server;
		m_device = device;
		m_type = type;
	}

	public String GetServerName()
	{
		return m_server;
	}

	public String GetDeviceName()
	{
		return m_device;
	}

	public int GetQueueType()
	{
		return m_type;
	}

	public String GetQueueConnectString()
	{
		// E.g. device "dev1" with kHoldQ gives "dev1_hold\n".
		return m_device + "_" + kQueueNames[m_type] + "\n";
	}
}
