package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.rnm.Rnm_Events;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;

/**
 * A connection to one queue of a Fiery server. The subclass (FieryTCPSocket) does the transport;
 * this holds what every connection shares: the handler of the asynchronous messages and the
 * read timeout in seconds.
 */
public abstract class FierySocket
{
	/** receives the asynchronous (rNm) messages and the command replies */
	protected Rnm_Events mRnm;

	/** read timeout in seconds, 0 waits for ever */
	protected int m_timeOut = kDefaultTimeout;

	/**
	 * Every socket starts with this 30-second read timeout until setTimeout changes it.
	 */
	public static final int kDefaultTimeout = 30;

	public void setTimeout(int nTimeoutSecs) throws FieryServerException
	{
		// Only stored; the value is not checked, so zero and negative values are kept as given.
		m_timeOut = nTimeoutSecs;
	}

	public int getTimeout()
	{
		return m_timeOut;
	}

	public abstract void Open(boolean async) throws FieryServerException;

	public abstract void Close() throws FieryServerException;

	public abstract void Read(FieryBuffer buffer) throws FieryServerException;

	/**
	 * FieryServer always passes true, so each of its writes goes out as one framed message.
	 */
	public abstract void Write(FieryBuffer buffer, boolean sendFragHeader) throws FieryServerException;

	public abstract void WriteWithResponse(FieryBuffer buffer, boolean sendFragHeader, SP_Rnm_Command rnmCmd)
			throws FieryServerException;

	public abstract void CheckAsyncNotification() throws FieryServerException;

	public abstract String GetServerName();

	public abstract String GetDeviceName();
}
