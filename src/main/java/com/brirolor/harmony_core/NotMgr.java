package com.brirolor.harmony_core;

import java.io.IOException;

/**
 * Notification manager of one server handle: it holds the server's event channel, from which the
 * handle's event_dispatcher reads NotMgrEvent records. It is opened by NOTE_initialize when the
 * handle connects and closed by NOTE_close when it disconnects.
 *
 * The event channel (all integers big-endian, every field in clear):
 *
 * Connect: a second connection to the handle's host and port, made as the handle's own
 * (EFRPCSocket: handshake, version, framing), on a handle of its own, so that its streams are
 * apart from the handle's calls.
 *
 * "NOTE_initialize" (major 0, minor 0, no arguments): from this call on, the server keeps for
 * this connection every event that it posts. Reply: int32 result, 0 when the connection is an
 * event channel now. Any other result or status leaves the handle without events.
 *
 * "NOTE_getEvent" (major 0, minor 0), arguments as every call lays them out, the output first:
 * the presence byte 0x10 (the event is wanted), then int32 wait, the seconds the server may hold
 * the call while it keeps no event. Reply: int32 result (0), then a presence byte: 0 when no
 * event came within the wait, 0x10 when the next kept event follows, the oldest first, as its
 * record:
 *   int32 msg_type, int32 event_id, int32 event_op, int32 param1, int32 param2,
 *   16 bytes extra_msg, int32 bufsize, bufsize bytes buf.
 * The event_dispatcher calls it again and again while the manager is open.
 *
 * msg_type names the kind of event, and buf holds the event as its class's
 * trpc_CLIENT_encode_struct_..._as_input lays it out (what decode_..._from_output reads):
 * NOTE_JOB HarmonyJobEvent, NOTE_ACCT HarmonyAccountingEvent, NOTE_DEV HarmonyDeviceEvent,
 * NOTE_SERVER HarmonyServerEvent, NOTE_COLR HarmonyColorEvent. For a colour event, event_id is the
 * event class (0x10001 to 0x10008), event_op its action (1 to 8), and the HarmonyColorEvent's
 * message the UTF-8 text "class\naction\nDEVICE=device\nkey=value\n..." that the colour tools
 * read, its handle the event's number.
 */
public class NotMgr
{
	public static final int NOTE_JOB = 0;
	public static final int NOTE_ACCT = 1;
	public static final int NOTE_DEV = 2;
	public static final int NOTE_SERVER = 4;
	public static final int NOTE_COLR = 5;

	/** The longest time one NOTE_getEvent call is held on the server, in seconds. */
	static final int NOTE_WAIT_SECONDS = 4;

	private volatile boolean m_open;
	String m_hostname;
	HarmonyServerHandle m_handle;
	/** The handle of the event channel's connection; null while there is none. */
	private HarmonyServerHandle m_channel;
	/** Cancels a NOTE_getEvent call that is waiting when the manager is closed. */
	private volatile HarmonyNBTicket m_ticket = new HarmonyNBTicket();

	public synchronized void NOTE_initialize(String hostname, HarmonyServerHandle handle)
	{
		m_hostname = hostname;
		m_handle = handle;
		// A new ticket, so the channel does not start with a ticket that an earlier NOTE_close
		// cancelled.
		m_ticket = new HarmonyNBTicket();
		// Open even if the channel fails below; with no channel, NOTE_get_event returns -1.
		m_open = true;
		HarmonyServerHandle channel = new HarmonyServerHandle();
		channel.hostname = hostname;
		channel.trpc_version = handle.trpc_version;
		channel.encrypt = 0;
		try {
			// 0x3E80 is 16000 ms. That is longer than the 4-second hold of NOTE_getEvent, whose
			// calls use this timeout, so a held call does not time out.
			channel.m_socket = new EFRPCSocket(hostname, handle.port, true, 0x3E80, channel);
			// From here the channel uses the version the server agreed.
			channel.trpc_version = channel.m_socket.trpc_version;
			int[] status = new int[1];
			byte[] out = channel.m_socket.trpc_call("NOTE_initialize", null, status, channel.trpc_version, 0, 0, 0, 0, 0, null);
			// Only a 4-byte result of exactly 0 makes the channel.
			if (status[0] == 0 && out != null && out.length == 4 && EFRPCSocket.getInt(out, 0) == 0) {
				m_channel = channel;
				return;
			}
			System.err.println("no event channel on " + hostname + " : status " + status[0]);
			// On refusal the connection is closed, and m_channel stays as it was.
			channel.m_socket.close();
		} catch (IOException e) {
			System.err.println("event channel to " + hostname + " failed : " + e.toString());
		}
	}

	public void NOTE_close()
	{
		// Closed first, then cancelled. A waiting call ends with -1027, and any later call sees
		// the manager closed. Either way NOTE_get_event then closes the channel.
		m_open = false;
		m_ticket.cancel();
	}

	/**
	 * Waits for the next event of the channel (NOTE_getEvent). Returns 0 with the event in
	 * event[0], or with null there when none came within the wait; a negative value when the
	 * manager is closed or the channel is lost, after which the channel is closed.
	 */
	int NOTE_get_event(NotMgrEvent[] event)
	{
		event[0] = null;
		// Read once, so the checks and the close below work on one channel even if m_channel
		// changes meanwhile.
		HarmonyServerHandle channel = m_channel;
		int result = -1;
		if (m_open && channel != null) {
			byte[] in = new byte[5];
			// 0x10 asks for the event output; the int32 after it is the hold of 4 seconds.
			in[0] = 0x10;
			EFRPCSocket.putInt(in, 1, NOTE_WAIT_SECONDS);
			int[] status = new int[1];
			byte[] out = channel.m_socket.trpc_call("NOTE_getEvent", in, status, channel.trpc_version, 0, 0, 0, 0, 0, m_ticket);
			// A negative status is kept. Any other failed check counts as -1030.
			result = status[0] < 0 ? status[0] : -1030;
			if (status[0] == 0 && out != null && out.length >= 5 && EFRPCSocket.getInt(out, 0) == 0) {
				result = 0;
				// A presence byte of 0 means the wait ended with no event: result 0, event[0]
				// null.
				if (out[4] != 0) {
					event[0] = decodeEvent(out, 5);
					if (event[0] == null) {
						result = -1030;
					}
				}
			}
		}
		// Any negative result, a closed manager too, closes the channel and forgets it; later
		// calls return -1 at once.
		if (result < 0 && channel != null) {
			m_channel = null;
			try {
				channel.m_socket.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/** Reads one NotMgrEvent record; null when the bytes do not hold exactly one. */
	static NotMgrEvent decodeEvent(byte[] b, int off)
	{
		// 40 bytes come before buf: five int32s (20), extra_msg (16) and bufsize (4).
		if (b.length - off < 40) {
			return null;
		}
		NotMgrEvent e = new NotMgrEvent();
		e.msg_type = EFRPCSocket.getInt(b, off);
		e.event_id = EFRPCSocket.getInt(b, off + 4);
		e.event_op = EFRPCSocket.getInt(b, off + 8);
		e.param1 = EFRPCSocket.getInt(b, off + 12);
		e.param2 = EFRPCSocket.getInt(b, off + 16);
		System.arraycopy(b, off + 20, e.extra_msg, 0, 16);
		e.bufsize = EFRPCSocket.getInt(b, off + 36);
		// bufsize must fill the rest exactly: with 50 bytes after off, only a bufsize of 10 is
		// accepted.
		if (e.bufsize < 0 || e.bufsize != b.length - off - 40) {
			return null;
		}
		e.buf = new byte[e.bufsize];
		System.arraycopy(b, off + 40, e.buf, 0, e.bufsize);
		return e;
	}
}
