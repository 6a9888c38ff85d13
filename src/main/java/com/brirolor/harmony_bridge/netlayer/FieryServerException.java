package com.brirolor.harmony_bridge.netlayer;

/**
 * Error of the network layer. The code is one of the netlayer error numbers 1001 to 1021
 * (e.g. 1015 socket open error, 1016 read error, 1017 write error, 1018 server not found);
 * BridgeMapErrorCode maps it to a Harmony result.
 */
public class FieryServerException extends Exception
{
	private int m_errorCode;

	public FieryServerException(int errorCode)
	{
		// The message holds the code, e.g. "Fiery server error 1016".
		super("Fiery server error " + errorCode);
		m_errorCode = errorCode;
	}

	public int GetErrorCode()
	{
		return m_errorCode;
	}
}
