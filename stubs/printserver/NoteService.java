/*
 * Stand-in for the print server (not the product's server): the server's side of the event
 * channel written at the top of harmony_core/NotMgr.java. A connection that calls NOTE_initialize
 * becomes an event sink of the server: it keeps each event that a service posts
 * (PrintServer.postEvent), and NOTE_getEvent hands them out, the oldest first, holding the call
 * while none is kept, up to the wait that the client names.
 */
package printserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.brirolor.harmony_core.HarmonyColorEvent;
import com.brirolor.harmony_core.NotMgr;
import com.brirolor.harmony_core.NotMgrEvent;

/**
 * The events are the colour events that the tools wait for: postEvent(kind, data) with kind the
 * event class (0x10001 to 0x10008: 0x10006 ICC profile, 0x10007 property, 0x10008 scan) and data
 * the event's message as CBFlamNotifyAPI reads it, UTF-8 lines: the class, the action (1 to 8),
 * "DEVICE=device", then "key=value" items (CalibrationService.postColorEvent writes it).
 */
public class NoteService
{
	private final Map<TrpcChannel, Sink> sinks = new ConcurrentHashMap<TrpcChannel, Sink>();

	public NoteService(final PrintServer server)
	{
		Signature.addKind("note", new Signature.Kind() {
			public Class<?> type()
			{
				return NotMgrEvent.class;
			}

			public Object read(Signature.Reader in)
			{
				throw new UnsupportedOperationException("an event is only sent");
			}

			public void write(Signature.Writer out, Object value)
			{
				NotMgrEvent e = (NotMgrEvent) value;
				out.int32(e.msg_type);
				out.int32(e.event_id);
				out.int32(e.event_op);
				out.int32(e.param1);
				out.int32(e.param2);
				out.raw(e.extra_msg, 0, 16);
				out.int32(e.bufsize);
				out.raw(e.buf, 0, e.bufsize);
			}

			public boolean tagged()
			{
				return true;
			}
		});
		server.add("NOTE_initialize", "", call -> {
			Sink sink = new Sink(server, call.channel());
			sinks.put(call.channel(), sink);
			server.addEventSink(sink);
			return 0;
		});
		server.add("NOTE_getEvent", ">event:note <wait:i32", call -> {
			Sink sink = sinks.get(call.channel());
			if (sink == null) {
				return -1;
			}
			call.out("event", sink.next(call.i32("wait") * 1000L));
			return 0;
		});
	}

	/** The events kept for one event channel, until its connection ends. */
	private class Sink implements PrintServer.EventSink
	{
		private final PrintServer server;
		private final TrpcChannel channel;
		private final LinkedList<NotMgrEvent> kept = new LinkedList<NotMgrEvent>();
		private int number;

		Sink(PrintServer server, TrpcChannel channel)
		{
			this.server = server;
			this.channel = channel;
		}

		public synchronized void event(int kind, byte[] data)
		{
			if (channel.socket().isClosed()) {
				server.removeEventSink(this);
				sinks.remove(channel);
				return;
			}
			HarmonyColorEvent colr = new HarmonyColorEvent();
			colr.message = data;
			colr.message_length = data.length;
			colr.handle = ++number;
			NotMgrEvent e = new NotMgrEvent();
			e.msg_type = NotMgr.NOTE_COLR;
			e.event_id = kind;
			String[] lines = new String(data, StandardCharsets.UTF_8).split("\n", 3);
			e.event_op = lines.length > 1 ? Integer.decode(lines[1].trim()) : 0;
			e.buf = new byte[colr.trpc_CLIENT_tally_struct_HarmonyColorEvent_size(colr, TrpcChannel.VERSION)];
			e.bufsize = colr.trpc_CLIENT_encode_struct_HarmonyColorEvent_as_input(colr, TrpcChannel.VERSION, e.buf, 0, null, 0);
			kept.add(e);
			notifyAll();
		}

		/** The oldest kept event, waiting for one up to the given time; null when none came. */
		synchronized NotMgrEvent next(long waitMs) throws InterruptedException
		{
			long end = System.currentTimeMillis() + waitMs;
			while (kept.isEmpty() && System.currentTimeMillis() < end) {
				wait(Math.max(1, end - System.currentTimeMillis()));
			}
			return kept.poll();
		}
	}
}
