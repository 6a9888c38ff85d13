package com.brirolor.plugins.network;

//*****************************************************************************************************
//* Interface EFSocketIntf.
//*
public interface EFSocketIntf
//*****************************************************************************************************
{
	/** Opens the connection */
	public void open() throws java.io.IOException, java.net.UnknownHostException;

	/** returns true if the connection has been opened */
	public boolean isOpen();

	/** Closes the connection */
	public void close() throws java.io.IOException;

	/** Turns encryption of the socket traffic on or off */
	public void setEncrypt(boolean bEncrypt);
	
	/** Sets the timeout on the socket */
	public void setTimeout(int iTimeout) throws java.net.SocketException;

	/** Gets the timeout on the socket */
	public int getTimeout() throws java.net.SocketException;

	/** reads data from the socket */
	public int read(byte[] aBuffer) throws java.io.IOException;
	
	/** reads data from the socket */
	public int read() throws java.io.IOException;

	/** sends data through the socket */
	public void write(byte[] aBuffer) throws java.io.IOException;
	
	/** flushes pending data to the socket */
	public void flush() throws java.io.IOException;

	/** Sends the initial client handshake to the server */
	public void handShake() throws java.io.IOException;
}
