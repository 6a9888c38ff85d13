package com.brirolor.harmony_core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One trpc connection to a server: every physical call of the harmony classes goes through
 * trpc_call. It runs on EFSecureSocket and speaks this framing (all integers big-endian):
 *
 * Connect: EFSecureSocket.handShake agrees a key K. Both ends then key their Twofish streams
 * with K (Twofish_Algorithm): the socket's proto stream (request headers), its in and out
 * streams (whole bodies, only for versions below 10) and, once the version is known, the
 * handle's field streams in EFRPCUtility (fields that a call encrypts, versions 10 and up).
 * The client sends its wanted version as a request header of one int32 (proto stream); the
 * server answers with one int32, the version both will use (as a reply body). A version of 0
 * or less means the server refuses the connection.
 *
 * Request: a header sent through write_proto, so XORed with the proto stream:
 *   int32 0x54525043 ("TRPC"), int32 call id (1, 2, ... per connection), int32 version,
 *   int32 major, int32 minor, int32 flags, int32 timeout in seconds (0 = none),
 *   int64 fish counter (offset of the client's field out stream at the call's first argument),
 *   int32 length of the function name, the name (ASCII, no terminator),
 *   int32 length of the arguments (-1 = none),
 * then the arguments as trpc_call got them (through write: XORed with the out stream below 10).
 *
 * Reply (through read: XORed with the in stream below version 10):
 *   int32 call id of the request it answers, int32 status (0 = done, negative = the error that
 *   trpc_call hands on in status[0]), int32 length of the result (-1 = none), the result bytes
 *   (the service's int32 result and its outputs, laid out by the calling class).
 * A reply whose call id is not the one awaited answers an earlier call that was cancelled or
 * timed out; it is read and dropped.
 *
 * Statuses made here: -4 connection lost, -90 timeout, -1027 cancelled through the ticket,
 * -1030 protocol error, -87 out of memory.
 */
public class EFRPCSocket
{
	static final int TRPC_MAGIC = 0x54525043;

	/** How long one wait for the start of a reply lasts before the ticket and deadline are looked at. */
	private static final int POLL_MS = 200;

	public int trpc_version;

	private EFSecureSocket m_secure;
	private HarmonyServerHandle m_owner;
	private int m_timeout;
	private int m_call_id;
	private boolean m_lost;

	public EFRPCSocket(String host, int port, boolean encrypt, int timeout, HarmonyServerHandle owner) throws IOException
	{
		m_owner = owner;
		m_timeout = timeout;
		m_secure = new EFSecureSocket(host, port, encrypt, timeout);
		// The order matters: the handshake gives the key, and the proto stream must be keyed
		// before write_proto sends the version.
		m_secure.open();
		try {
			m_secure.handShake();
			int key = m_secure.getSimpleRandInput();
			m_secure.initializeFishStates(key);
			m_secure.initializeProtoFishState();

			byte[] wanted = new byte[4];
			putInt(wanted, 0, owner.trpc_version);
			m_secure.write_proto(wanted);
			m_secure.flush();
			byte[] agreed = new byte[4];
			// A short read of the version fails the connect.
			if (m_secure.read(agreed) != 4) {
				throw new IOException("no version from server");
			}
			trpc_version = getInt(agreed, 0);
			if (trpc_version <= 0) {
				throw new IOException("server refused the connection");
			}
			m_secure.setVersion(trpc_version);
			// The handle's field streams are keyed only after the agreed version is set, both
			// directions from the same key.
			EFRPCUtility.initializeFishStates(owner, key, key);
		} catch (IOException e) {
			// On any failure after open the secure socket is closed, so a failed constructor
			// leaves no connection open.
			m_secure.close();
			throw e;
		}
	}

	public void setTimeout(int timeout)
	{
		m_timeout = timeout;
	}

	public void close() throws IOException
	{
		// Marked lost first, so every later trpc_call returns at once with -4.
		m_lost = true;
		EFRPCUtility.unitializeFishStates(m_owner);
		m_secure.close();
	}

	/**
	 * Sends one call and waits for its reply. Returns the result bytes (null if the server sent
	 * none or the call failed) and leaves the status in status[0].
	 */
	public synchronized byte[] trpc_call(String function, byte[] input, int[] status, int version,
			int major, int minor, int timeout_seconds, int flags, long fish_counter, HarmonyNBTicket ticket)
	{
		// -4 stays the status on every lost-connection path that does not set its own.
		status[0] = -4;
		if (m_lost) {
			return null;
		}
		// Ids go up by one for each call, even for calls that fail, so a late reply never matches
		// a newer call.
		int id = ++m_call_id;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream header = new DataOutputStream(bytes);
			// ISO-8859-1 is one byte per char, so name.length is the byte count that is sent.
			byte[] name = function.getBytes("ISO-8859-1");
			header.writeInt(TRPC_MAGIC);
			header.writeInt(id);
			header.writeInt(version);
			header.writeInt(major);
			header.writeInt(minor);
			header.writeInt(flags);
			header.writeInt(timeout_seconds);
			header.writeLong(fish_counter);
			header.writeInt(name.length);
			header.write(name);
			header.writeInt(input == null ? -1 : input.length);
			m_secure.write_proto(bytes.toByteArray());
			if (input != null) {
				// write gets a copy, so whatever it does to the bytes leaves the caller's array as
				// it was.
				m_secure.write(input.clone());
			}
			m_secure.flush();
		} catch (IOException e) {
			m_lost = true;
			return null;
		}

		// timeout_seconds above 0 wins (e.g. 5 becomes 5000 ms); otherwise the connection's
		// timeout is used, and 0 waits without a deadline.
		int wait = timeout_seconds > 0 ? timeout_seconds * 1000 : m_timeout;
		long deadline = System.currentTimeMillis() + wait;
		byte[] head = new byte[12];
		while (true) {
			// wait for the first byte of a reply, looking at the ticket and the deadline between waits
			while (true) {
				if (ticket != null && ticket.cancel_flag) {
					status[0] = -1027;
					return null;
				}
				long left = deadline - System.currentTimeMillis();
				if (wait > 0 && left <= 0) {
					status[0] = -90;
					return null;
				}
				// The last slice is cut to the time left, e.g. 130 ms. With no deadline every
				// slice is 200 ms.
				int slice = (wait > 0 && left < POLL_MS) ? (int) left : POLL_MS;
				long start = System.nanoTime();
				try {
					m_secure.setTimeout(slice);
				} catch (IOException e) {
					m_lost = true;
					return null;
				}
				if (m_secure.read(head, 0, 1) == 1) {
					break;
				}
				// a wait that timed out took the whole slice; one that ended sooner met the end of the stream
				if (System.nanoTime() - start < slice * 500000L) {
					m_lost = true;
					return null;
				}
			}
			try {
				// Once a reply has started, the rest is read with the connection's timeout rather
				// than the call's deadline.
				m_secure.setTimeout(m_timeout);
			} catch (IOException e) {
				m_lost = true;
				return null;
			}
			if (m_secure.read(head, 1, 11) != 11) {
				m_lost = true;
				return null;
			}
			int reply_id = getInt(head, 0);
			int reply_status = getInt(head, 4);
			int length = getInt(head, 8);
			// -1 means no result. Anything lower leaves the stream position unknown, so the
			// connection is dropped.
			if (length < -1) {
				m_lost = true;
				status[0] = -1030;
				return null;
			}
			byte[] output = null;
			if (length >= 0) {
				try {
					// The length comes from the server. If no array that large can be made, the
					// body cannot be skipped, so the connection is dropped with -87.
					output = new byte[length];
				} catch (OutOfMemoryError e) {
					m_lost = true;
					status[0] = -87;
					return null;
				}
				// A length of 0 reads nothing and returns an empty array, not null.
				if (length > 0 && m_secure.read(output, 0, length) != length) {
					m_lost = true;
					return null;
				}
			}
			// A reply with another id has been read in full. It is dropped, and the wait starts
			// again with the same deadline.
			if (reply_id == id) {
				status[0] = reply_status;
				return output;
			}
		}
	}

	static void putInt(byte[] b, int off, int v)
	{
		b[off] = (byte) (v >> 24);
		b[off + 1] = (byte) (v >> 16);
		b[off + 2] = (byte) (v >> 8);
		b[off + 3] = (byte) v;
	}

	static int getInt(byte[] b, int off)
	{
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}
}
