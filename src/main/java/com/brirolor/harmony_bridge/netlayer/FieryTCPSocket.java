package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.rnm.Rnm_Events;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_Command;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_MessageBlock;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Client side of a Fiery queue connection. Each incoming message is preceded by an 8-byte fragment
 * header: a big-endian length, then big-endian flags. Messages starting with "rNm0" go to
 * OnPostRnm_Events. Others go to the oldest pending command, or are queued for Read when no
 * command is pending.
 */
public class FieryTCPSocket extends FierySocket
{

	public FieryTCPSocket(Rnm_Events rnmEventHandler, FieryQueue queue) throws FieryServerException
	{
		mRnm = rnmEventHandler;
		mQueue = queue;
		mMsgList = new Vector();
		mCmdList = new Vector();

		mUnreadSockBytes = 0;
		mUnreadFragBytes = 0;
		mMsgFlags = 0;
		mSocket = null;
	}

	public FieryTCPSocket(Rnm_Events rnmEventHandler, String server, String eprinter, int destination)
			throws FieryServerException
	{
		mRnm = rnmEventHandler;
		mQueue = new FieryQueue(server, eprinter, destination);
		mMsgList = new Vector();
		mCmdList = new Vector();

		mUnreadSockBytes = 0;
		mUnreadFragBytes = 0;
		mMsgFlags = 0;
		mSocket = null;
	}

	public synchronized void Open(boolean async) throws FieryServerException
	{
		try
		{
			// The timeout is kept in seconds and converted to milliseconds. TCP_NODELAY lets the
			// small 8-byte headers go out at once instead of waiting on Nagle's algorithm.
			mSocket = new Socket(mQueue.GetServerName(), kFieryPort);
			mSocket.setSoTimeout(m_timeOut * 1000);
			mSocket.setTcpNoDelay(true);
		}
		catch (UnknownHostException e)
		{
			throw new FieryServerException(1018);
		}
		catch (IOException e)
		{
			throw new FieryServerException(1015);
		}

		// Prepare input and output streams for this socket
		try
		{
			mInStream = new BufferedInputStream(mSocket.getInputStream());
			mOutStream = new DataOutputStream(mSocket.getOutputStream());
		}
		catch (IOException e)
		{
			// Close the connected socket so a failed stream setup does not leave it open.
			Close();
			throw new FieryServerException(1015);
		}

		// Write the queue connection string.
		OpenQueue();
	}

	/**
	 * The connect string is written raw, with no fragment header, in the platform default charset.
	 */
	private void OpenQueue() throws FieryServerException
	{
		String queueString = mQueue.GetQueueConnectString();
		byte[] queueBytes = queueString.getBytes();

		FieryBuffer outBuf = new FieryBuffer(queueBytes, queueBytes.length, true);
		Write(outBuf, false);
	}

	public void setTimeout(int nTimeoutSecs) throws FieryServerException
	{
		super.setTimeout(nTimeoutSecs);
		try
		{
			mSocket.setSoTimeout(m_timeOut * 1000);
		}
        catch (IOException iox)
        {
            throw new FieryServerException(1014);
        }
	}

	public synchronized void Close() throws FieryServerException
	{
		try
		{
			mSocket.close();
			mSocket = null;
		}
		catch (IOException e)
		{
			throw new FieryServerException(1019);
		}
	}

	/**
	 * Read never touches the socket. It only takes blocks that CheckAsyncNotification has put on
	 * mMsgList, first finishing any block a previous call left in m_splitMsgBlock.
	 */
	public void Read(FieryBuffer buffer) throws FieryServerException
	{
		int numBytesToCopy = 0;

		SP_Rnm_MessageBlock msgBlock = null;

		int spinCount = 0;
		do
		{
			if (m_splitMsgBlock != null)
			{
				msgBlock = m_splitMsgBlock;
			}
			else
			{
				msgBlock = GetNextMessageBlock();
			}

			if (msgBlock == null)
			{
				// No message yet; keep waiting.

				try
				{
					// The first 1000 empty polls do not sleep. After that each poll sleeps 50 ms,
					// and past 1400 it fails with 1004, after about 401 sleeps, or roughly 20 s.
					if (spinCount > 1000)
					{
						Thread.sleep(50);

						if (spinCount > 1400)
							throw new FieryServerException(1004);
					}
					spinCount++;
				}
				catch (InterruptedException e)
				{
					// An interrupt is only logged and the wait continues.
					System.out.println("FieryTCPSocket--->Read(), e = " + e);
				}
			}
			else
			{
				spinCount = 0;

				// A zero-length block ends the response. It is not kept, and its flag decides end
				// of message below.
				if (msgBlock.getMsgLength() == 0)
				{
					break;
				}

				// Copy the smaller of the free space and what is left in the block. For example,
				// 100 free and a 300-byte block with 250 used copies 50.
				numBytesToCopy = buffer.GetFreeLength();

				if (numBytesToCopy > (msgBlock.getMsgLength() - msgBlock.getBytesUsed()))
				{
					numBytesToCopy = msgBlock.getMsgLength() - msgBlock.getBytesUsed();
				}

				System.arraycopy(msgBlock.getData(), msgBlock.getStartOffset(), buffer.GetBuffer(),
						buffer.GetFreeOffset(), numBytesToCopy);

				msgBlock.incBytesUsed(numBytesToCopy);

				// Update the length of the FieryBuffer.
				buffer.UpdateLength(numBytesToCopy);

				// If the message block is used up drop it, otherwise keep it
				// to be used again.
				if (msgBlock.getMsgLength() == msgBlock.getBytesUsed())
				{
					m_splitMsgBlock = null;
				}
				else
				{
					// Held so the next call resumes this block before taking a new one from
					// mMsgList.
					m_splitMsgBlock = msgBlock;
				}

				// If we don't need to ask for any more information from the
				// socket break out of the loop, otherwise keep looping until
				// the buffer is filled.
				if (!buffer.WillWaitForRead())
				{
					break;
				}
			}
		}
		while (buffer.GetFreeLength() > 0);

		// The end-of-message state comes from the message block's flag once
		// the block has been fully consumed.
		int length = msgBlock.getMsgLength() - msgBlock.getBytesUsed();
		int flag = msgBlock.getFlag();
		if (length < 1)
		{
			buffer.SetEndOfMessage((flag & FLAG_ENDOFMESSAGE) != 0);
		}
		else
		{
			buffer.SetEndOfMessage(false);
		}

		buffer.GetString();
	}

	/**
	 * Blocks until 8 bytes are available. A length of 0 is accepted. A negative length is zeroed
	 * and then rejected with 1016.
	 */
	public synchronized void ReadFragHeader() throws FieryServerException
	{
		// Wait for 8 bytes (size of a fragment header.)
		WaitBytes(mFragHeaderSize);
		// Read the fragment header (8 bytes.)
		try
		{
			// read the unread fragment bytes in the header (4 bytes.)
			mUnreadFragBytes = ReadInt();

			// read the flags for the fragment header (4 bytes.)
			mMsgFlags = ReadInt();
		}
		catch (IOException e)
		{
			throw new FieryServerException(1016);
		}

		if (mUnreadFragBytes < 0)
		{
			mUnreadFragBytes = 0;
			throw new FieryServerException(1016);
		}
	}

	protected int ReadInt() throws IOException
	{
		int ch1 = mInStream.read();
		int ch2 = mInStream.read();
		int ch3 = mInStream.read();
		int ch4 = mInStream.read();

		if ((ch1 | ch2 | ch3 | ch4) < 0) throw new EOFException();

		// Big-endian. Bytes 00 00 01 02 give 258. Any -1 from read makes the OR negative, which
		// raises EOFException.
		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	/**
	 * Synchronized, and it calls WriteFragHeader under the same lock, so another writer cannot
	 * slip bytes between a header and its payload.
	 */
	public synchronized void Write(FieryBuffer inBuf, boolean sendFragHeader) throws FieryServerException
	{
		// Write the first packet of the queue by adding a frag header. Once
		// we've done this just treat this as a regular stream of data.
		if (sendFragHeader == true)
		{
			WriteFragHeader(inBuf.GetCurrentLength(), inBuf.IsEndOfMessage());
		}

		try
		{
			mOutStream.write(inBuf.GetBuffer(), 0, inBuf.GetCurrentLength());
			mOutStream.flush();
		}
		catch (IOException e)
		{
			throw new FieryServerException(1017);
		}
	}

	/**
	 * The command is queued before sending so a response that arrives immediately already has a
	 * command to match. Responses are matched oldest first.
	 */
	public void WriteWithResponse(FieryBuffer fieryData, boolean sendFragHeader, SP_Rnm_Command rnmCmd)
			throws FieryServerException
	{
		// Add rnmCmd to the mCmdList vector.
		mCmdList.addElement(rnmCmd);

		// Send regular message.
		Write(fieryData, sendFragHeader);
	}

	public synchronized void WriteFragHeader(int length, boolean isEndOfMessage) throws FieryServerException
	{

		int endOfMessage = 0;

		if (isEndOfMessage)
			endOfMessage = FLAG_ENDOFMESSAGE;

		// Length 300 with end of message gives 00 00 01 2C 00 00 00 01.
		byte[] data = new byte[mFragHeaderSize];
		data[0] = (byte) ((length >> 24) & 0xff);
		data[1] = (byte) ((length >> 16) & 0xff);
		data[2] = (byte) ((length >> 8) & 0xff);
		data[3] = (byte) ((length) & 0xff);

		data[4] = (byte) ((endOfMessage >> 24) & 0xff);
		data[5] = (byte) ((endOfMessage >> 16) & 0xff);
		data[6] = (byte) ((endOfMessage >> 8) & 0xff);
		data[7] = (byte) ((endOfMessage) & 0xff);

		try
		{
			mOutStream.write(data, 0, mFragHeaderSize);
			mOutStream.flush();
		}
		catch (IOException e)
		{
			throw new FieryServerException(1017);
		}
	}

	// CheckAsyncNotification is used to periodically check the stream
	// for a new Async notification from the server.
	public synchronized void CheckAsyncNotification() throws FieryServerException
	{
		// m_currentMsg is still set only if an earlier QueueMessageBlock threw. That message is
		// then retried without reading a new header.
		if (m_currentMsg == null)
		{
			// Get a total of how many bytes are in the buffer
			int avail = 0;
			try
			{
				avail = mInStream.available();
			}
			catch (IOException ioe)
			{
				throw new FieryServerException(1020);
			}

			// If number of byte is less than the size of prefix then return
			if (avail < mPrefixSize) return;

			// Read the fragment header to know the amount of byte in this
			// message
			ReadFragHeader();
			m_currentMsg = new SP_Rnm_MessageBlock(mUnreadFragBytes);
			m_currentMsg.setFlag(mMsgFlags);
		}

		QueueMessageBlock();
	}

	protected void QueueMessageBlock() throws FieryServerException
	{
		boolean addToList = true;
		int msgLength = m_currentMsg.getMsgLength();

		// Peek without consuming so events can be told apart before the body is read. A message of
		// exactly 4 bytes is checked below instead, and only when no command is pending.
		if (msgLength > mPrefixSize)
		{
			if (PeekPrefixString(mPrefixSize).equals("rNm0"))
			{
				byte[] data = new byte[msgLength];
				ReadMessage(data, msgLength);

				if (mRnm != null) mRnm.OnPostRnm_Events(data);

				// Reset the current message to NULL and read the next fragment
				// header.
				ReadFragHeader();
				m_currentMsg = null;
				return;
			}
		}

		// A zero-length message has no body but is still queued or dispatched.
		if (msgLength > 0)
		{
			byte[] data = new byte[msgLength];
			ReadMessage(data, msgLength);
			m_currentMsg.setData(data);
		}

		// Has this request been dispatch yet?
		if (mCmdList.isEmpty())
		{

			int prefixLen = msgLength;
			if (prefixLen > mPrefixSize) prefixLen = mPrefixSize;

			byte[] prefixMsg = new byte[prefixLen];

			if (prefixLen > 0)
			{
				System.arraycopy(m_currentMsg.getData(), 0, prefixMsg, 0, prefixLen);
				String prefixStr = new String(prefixMsg, 0, prefixLen);

				if (prefixStr.equals("rNm0"))
				{
					addToList = false;
					if (mRnm != null)
						mRnm.OnPostRnm_Events(m_currentMsg.getData());

					// Read the next fragment header to return to the start of
					// the msg loop
					ReadFragHeader();
				}
			}

			if (addToList)
			{
				mMsgList.addElement(m_currentMsg);
			}
		}
		else
		{
			// Dispatch it now to the first pending command.
			SP_Rnm_Command theCommand = (SP_Rnm_Command) mCmdList.firstElement();
			// While a command is pending, every fragment goes to it and bypasses mMsgList. Only a
			// zero-length fragment removes the command.
			m_currentMsg.setRnmCommand(theCommand);

			// Since this message is zero length this EOL is the response to
			// theCommand. Remove this command from list and dispatch
			// notification.
			if (m_currentMsg.getMsgLength() == 0) mCmdList.removeElement(theCommand);

			if (mRnm != null)
				mRnm.OnPostCmd_Events(m_currentMsg);
		}

		m_currentMsg = null;
	}

	/**
	 * mark/reset leave the peeked bytes in the stream for ReadMessage. prefixSize must stay within
	 * what BufferedInputStream can mark.
	 */
	protected String PeekPrefixString(int prefixSize) throws FieryServerException
	{
		int readCount = 0;
		byte[] buf = new byte[prefixSize];

		// Wait on the data to be on the buffer before trying to read it
		WaitBytes(prefixSize);

		mInStream.mark(prefixSize);

		// Read the data
		try
		{
			readCount = mInStream.read(buf, 0, prefixSize);
		}
		catch (IOException e)
		{
			throw new FieryServerException(1016);
		}

		// Reset the inputstream for reading
		try
		{
			mInStream.reset();
		}
		catch (IOException e)
		{
			throw new FieryServerException(1020);
		}

		return new String(buf, 0, prefixSize);
	}

	protected synchronized SP_Rnm_MessageBlock GetNextMessageBlock()
	{
		SP_Rnm_MessageBlock msgBlock = null;

		if (mMsgList.isEmpty() != true)
		{
			// Remove this Message block from the list.
			msgBlock = (SP_Rnm_MessageBlock) mMsgList.firstElement();
			mMsgList.removeElement(msgBlock);
		}

		return msgBlock;
	}

	/**
	 * Loops until msgSize bytes are read, waiting before each pass, because one read may return
	 * fewer bytes.
	 */
	protected synchronized int ReadMessage(byte[] ptr, int msgSize) throws FieryServerException
	{
		int readCount = 0;
		int totalReadCount = 0;
		int offset = 0;

		do
		{
			// Wait on the data to be on the buffer before trying to read it
			WaitBytes(msgSize);

			// Read the data
			try
			{
				readCount = mInStream.read(ptr, offset, msgSize);
			}
			catch (IOException e)
			{
				throw new FieryServerException(1016);
			}

			msgSize -= readCount;
			offset += readCount;
			totalReadCount += readCount;
		} while (msgSize > 0);

		return totalReadCount;
	}

	// Spins until count bytes (or at least 1024) are available on the
	// input stream, giving up with a no-response error after too many spins.
	protected void WaitBytes(int count) throws FieryServerException
	{
		int availableBytes = 0;

		int spinCount = 0;
		while (true)
		{
			try
			{
				availableBytes = mInStream.available();

				if (spinCount > 1000)
				{
					Thread.sleep(50);

					if (spinCount > 1400)
						throw new FieryServerException(1004);
				}

				spinCount++;
			}
			catch (IOException ioe)
			{
				throw new FieryServerException(1020);
			}
			catch (InterruptedException e)
			{
				System.out.println("FieryTCPSocket--->WaitBytes(), e = " + e);
			}

			// Capping at 1024 lets a large message be read in pieces by ReadMessage instead of
			// waiting until it has fully arrived.
			if (availableBytes >= 1024) break;

			if (availableBytes >= count) break;
		}
	}

	public String GetServerName()
	{
		return mQueue.GetServerName();
	}

	public String GetDeviceName()
	{
		return mQueue.GetDeviceName();
	}

	/**
	 * 515 is the well-known LPD printer port.
	 */
	public static final int kFieryPort = 515;

	/**
	 * Length of the "rNm0" event prefix.
	 */
	static int mPrefixSize = 4;
	SP_Rnm_MessageBlock m_splitMsgBlock = null;
	SP_Rnm_MessageBlock m_currentMsg = null;

	Socket mSocket;
	BufferedInputStream mInStream;
	DataOutputStream mOutStream;

	/**
	 * mMsgList holds blocks waiting for Read. mCmdList holds commands awaiting responses, oldest
	 * first.
	 */
	Vector mMsgList;
	Vector mCmdList;

	int mUnreadSockBytes;
	/**
	 * Length and flags from the most recently read fragment header.
	 */
	int mUnreadFragBytes;
	int mMsgFlags;
	FieryQueue mQueue;

	final static int FLAG_ENDOFMESSAGE = 0x1;
	final static int mFragHeaderSize = 8;
}
