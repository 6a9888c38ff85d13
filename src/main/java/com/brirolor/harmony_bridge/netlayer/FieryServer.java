package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;

/**
 * A session with one subsystem (FieryService) of a Fiery server over one queue connection.
 * Open connects the socket, unless one was handed in, and then names the subsystem in the first
 * message; a plain data stream ("NONE") names none. Every later write is one framed message.
 */
public class FieryServer
{
	protected FierySocket mSocket;
	protected FieryService mService;
	protected FieryQueue mQueue;
	private boolean m_isOpen = false;

	public FieryServer(FieryService service)
	{
		mService = service;
		mSocket = null;
	}

	public FieryServer(FieryService service, FierySocket socket)
	{
		mService = service;
		mSocket = socket;
	}

	public void Open(NLBridge bridge, FieryQueue queue) throws FieryServerException
	{
		mQueue = queue;
		// A socket handed to the constructor is kept and opened here; a new TCP socket is made
		// only when there is none.
		if (mSocket == null)
			mSocket = new FieryTCPSocket((bridge != null) ? bridge.getRnm_EventHandler() : null, queue);
		mSocket.Open(false);
		// Set before the service name is written, so Close still closes the socket if that first
		// write throws.
		m_isOpen = true;
		// A null or "NONE" service sends nothing first; any other sends its name and a newline as
		// the first message.
		if (!mService.IsNone())
			Write(new FieryBuffer(mService.GetServiceName() + "\n"));
	}

	public void Close() throws FieryServerException
	{
		// Close before Open, or a second Close, does nothing.
		if (mSocket != null && m_isOpen)
		{
			m_isOpen = false;
			mSocket.Close();
		}
	}

	public boolean IsOpen()
	{
		return m_isOpen;
	}

	public String GetServerName()
	{
		// Without a socket the name comes from the queue that Open was given.
		return (mSocket != null) ? mSocket.GetServerName() : mQueue.GetServerName();
	}

	public void Read(FieryBuffer buffer) throws FieryServerException
	{
		mSocket.Read(buffer);
	}

	public void Write(FieryBuffer buffer) throws FieryServerException
	{
		mSocket.Write(buffer, true);
	}

	public void WriteWithResponse(FieryBuffer buffer, SP_Rnm_Command cmd) throws FieryServerException
	{
		mSocket.WriteWithResponse(buffer, true, cmd);
	}

	public void setTimeout(int nTimeoutSecs) throws FieryServerException
	{
		mSocket.setTimeout(nTimeoutSecs);
	}

	public int getTimeout()
	{
		return mSocket.getTimeout();
	}
}
