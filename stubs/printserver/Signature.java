/*
 * Stand-in for the print server (not the product's server): the generic codec of the stand-in.
 * A Signature is the wire layout of one trpc procedure, written as one line, and decodes its
 * request and encodes its reply by the rules of the client's Harmony* classes.
 */
package printserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.harmony_efi_color.s_color_swatch;

/**
 * The layout line lists the parameters in the order the client writes them (the reverse of the
 * Java parameter order, the session handle last), separated by blanks, each as
 * DIRECTION NAME ':' KIND:
 * <pre>
 *   &lt;  in: its value travels in the request
 *   &gt;  out: the request carries only its presence byte, the reply its value
 *   =  in and out: its value travels both ways
 * </pre>
 * Kinds (numbers big-endian):
 * <pre>
 *   i32 u32 u8 bool                   a plain number (bool is an int32 0/1, u32 comes as a Long)
 *   i32* u32* ...                     the same behind a presence byte (0 null, 0x10 present)
 *   str                               presence byte, the bytes, a zero (a String, UTF-8)
 *   estr                              a str whose bytes and zero are encrypted from version 12
 *                                     on whatever the handle says (AUTH's user names and passwords)
 *   KIND[N]                           presence byte, then N entries; N is a number or the name of
 *                                     an earlier parameter (a count); str entries carry their own
 *                                     presence byte. u8[N] gives a byte[], the others an array of
 *                                     the entry's class (String[], Integer[], s_color_swatch[], ...)
 *   dataset swatch convert attrs      s_color_dataset, s_color_swatch, s_color_convert,
 *                                     HarmonyAttributes behind a presence byte, coded by their own
 *                                     trpc_CLIENT_* methods (their encoder writes what their
 *                                     decoder reads); also as arrays: swatch[n]
 * </pre>
 * A count parameter that is an output and is left unset gets the length of the array that names it.
 * An output that the caller sent as null (presence byte 0) goes back as null.
 * New kinds are added with {@link #addKind}.
 */
public class Signature
{
	/** Codes one value of a kind, without the presence byte in front of it. */
	public interface Kind
	{
		Class<?> type();

		Object read(Reader in);

		void write(Writer out, Object value);

		/** Whether a parameter of this kind has a presence byte (strings, structs). */
		default boolean tagged()
		{
			return false;
		}

		/** Whether each array entry of this kind has a presence byte (strings). */
		default boolean entryTagged()
		{
			return false;
		}
	}

	static final Map<String, Kind> KINDS = new HashMap<String, Kind>();

	public static void addKind(String name, Kind kind)
	{
		KINDS.put(name, kind);
	}

	final String name;
	final List<Param> params = new ArrayList<Param>();

	static class Param
	{
		String name;
		boolean in, out;
		boolean pointer; // number behind a presence byte
		Kind kind;
		String count; // array: a parameter name or a number, else null
	}

	public Signature(String name, String layout)
	{
		this.name = name;
		for (String token : layout.trim().split("\\s+")) {
			if (token.length() == 0) {
				continue;
			}
			Param p = new Param();
			char dir = token.charAt(0);
			p.in = dir == '<' || dir == '=';
			p.out = dir == '>' || dir == '=';
			if (!p.in && !p.out) {
				throw new IllegalArgumentException(name + ": no direction in " + token);
			}
			int colon = token.indexOf(':');
			p.name = token.substring(1, colon);
			String kind = token.substring(colon + 1);
			if (kind.endsWith("]")) {
				int open = kind.indexOf('[');
				p.count = kind.substring(open + 1, kind.indexOf(']'));
				kind = kind.substring(0, open);
			} else if (kind.endsWith("*")) {
				p.pointer = true;
				kind = kind.substring(0, kind.length() - 1);
			}
			p.kind = KINDS.get(kind);
			if (p.kind == null) {
				throw new IllegalArgumentException(name + ": unknown kind " + kind);
			}
			params.add(p);
		}
	}

	/** Reads the request's arguments into a new call. */
	Call decode(byte[] args, TrpcChannel channel, long fishCounter)
	{
		Call call = new Call(this);
		Reader in = new Reader(args == null ? new byte[0] : args, channel);
		channel.seekFieldsIn(fishCounter);
		for (Param p : params) {
			if (!p.in) {
				call.asked.put(p.name, in.tag());
				continue;
			}
			if (p.pointer || p.count != null || p.kind.tagged()) {
				boolean present = in.tag();
				call.asked.put(p.name, present);
				if (!present) {
					continue;
				}
			}
			if (p.count == null) {
				call.values.put(p.name, p.kind.read(in));
			} else {
				int n = count(call, p.count);
				Object array = newArray(p.kind, n);
				for (int i = 0; i < n; i++) {
					if (!p.kind.entryTagged() || in.tag()) {
						java.lang.reflect.Array.set(array, i, p.kind.read(in));
					}
				}
				call.values.put(p.name, array);
			}
		}
		if (in.at != in.buffer.length) {
			throw new IllegalArgumentException(name + ": " + (in.buffer.length - in.at) + " bytes left in the request");
		}
		return call;
	}

	/** The reply: the service's result, then each output with its presence byte. */
	byte[] encode(Call call, int result, TrpcChannel channel)
	{
		for (Param p : params) {
			if (p.out && p.count != null && call.values.get(p.name) != null) {
				Param count = find(p.count);
				if (count != null && count.out && !call.set.contains(count.name)) {
					call.values.put(count.name, java.lang.reflect.Array.getLength(call.values.get(p.name)));
				}
			}
		}
		Writer out = new Writer(channel);
		out.int32(result);
		for (Param p : params) {
			if (!p.out) {
				continue;
			}
			Object value = call.values.get(p.name);
			if (value == null || Boolean.FALSE.equals(call.asked.get(p.name))) {
				out.tag(false);
				continue;
			}
			if (p.pointer || p.count != null || p.kind.tagged()) {
				out.tag(true);
			}
			if (p.count == null) {
				p.kind.write(out, value);
			} else {
				int n = Math.min(count(call, p.count), java.lang.reflect.Array.getLength(value));
				for (int i = 0; i < n; i++) {
					Object entry = java.lang.reflect.Array.get(value, i);
					if (p.kind.entryTagged()) {
						out.tag(entry != null);
					}
					if (entry != null) {
						p.kind.write(out, entry);
					}
				}
			}
		}
		return out.bytes.toByteArray();
	}

	private Param find(String name)
	{
		for (Param p : params) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	private int count(Call call, String count)
	{
		if (Character.isDigit(count.charAt(0))) {
			return Integer.parseInt(count);
		}
		Object n = call.values.get(count);
		return n == null ? 0 : Math.max(((Number) n).intValue(), 0);
	}

	private static Object newArray(Kind kind, int n)
	{
		return kind == U8 ? new byte[n] : java.lang.reflect.Array.newInstance(kind.type(), n);
	}

	/** The bytes of a request, read in order. */
	public static class Reader
	{
		final byte[] buffer;
		int at;
		final TrpcChannel channel;

		Reader(byte[] buffer, TrpcChannel channel)
		{
			this.buffer = buffer;
			this.channel = channel;
		}

		public boolean tag()
		{
			return buffer[at++] != 0;
		}

		public int int32()
		{
			int v = EFRPCUtility.bufferToint32(buffer, at, TrpcChannel.VERSION, null, 0);
			at += 4;
			return v;
		}

		public int uint16()
		{
			int v = ((buffer[at] & 0xFF) << 8) | (buffer[at + 1] & 0xFF);
			at += 2;
			return v;
		}

		/** A zero-terminated string, decrypted with the client's field stream if encrypted. */
		public String string(boolean encrypted)
		{
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			while (true) {
				byte b = buffer[at++];
				if (encrypted) {
					b = channel.decryptField(b);
				}
				if (b == 0) {
					break;
				}
				s.write(b);
			}
			return new String(s.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The bytes of a reply, written in order. */
	public static class Writer
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final TrpcChannel channel;

		Writer(TrpcChannel channel)
		{
			this.channel = channel;
		}

		public void tag(boolean present)
		{
			bytes.write(present ? 0x10 : 0);
		}

		public void int32(int v)
		{
			bytes.write(v >>> 24);
			bytes.write(v >>> 16);
			bytes.write(v >>> 8);
			bytes.write(v);
		}

		public void uint16(int v)
		{
			bytes.write(v >>> 8);
			bytes.write(v);
		}

		public void string(String s, boolean encrypted)
		{
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i <= b.length; i++) {
				byte c = i < b.length ? b[i] : 0;
				bytes.write(encrypted ? channel.encryptField(c) : c);
			}
		}

		public void raw(byte[] b, int from, int to)
		{
			bytes.write(b, from, to - from);
		}
	}

	/** A plain number of n bytes. */
	private static Kind number(final Class<?> type, final int size)
	{
		return new Kind() {
			public Class<?> type()
			{
				return type;
			}

			public Object read(Reader in)
			{
				long v = 0;
				for (int i = 0; i < size; i++) {
					v = (v << 8) | (in.buffer[in.at++] & 0xFF);
				}
				if (type == Integer.class) {
					return (int) v;
				}
				if (type == Byte.class) {
					return (byte) v;
				}
				if (type == Boolean.class) {
					return v != 0;
				}
				return v; // Long: u32
			}

			public void write(Writer out, Object value)
			{
				long v = type == Boolean.class ? (((Boolean) value) ? 1 : 0) : ((Number) value).longValue();
				for (int i = size - 1; i >= 0; i--) {
					out.bytes.write((int) (v >>> (8 * i)));
				}
			}
		};
	}

	static final Kind U8 = number(Byte.class, 1);

	private static Kind string(final boolean encrypted)
	{
		return new Kind() {
			public Class<?> type()
			{
				return String.class;
			}

			public Object read(Reader in)
			{
				return in.string(encrypted);
			}

			public void write(Writer out, Object value)
			{
				out.string((String) value, encrypted);
			}

			public boolean tagged()
			{
				return true;
			}

			public boolean entryTagged()
			{
				return true;
			}
		};
	}

	/** A struct coded by the client's own generated methods, behind a presence byte. */
	abstract static class Struct implements Kind
	{
		public boolean tagged()
		{
			return true;
		}

		public Object read(Reader in)
		{
			Object s = newStruct();
			in.at = decode(s, in.buffer, in.at);
			return s;
		}

		public void write(Writer out, Object value)
		{
			byte[] b = new byte[size(value)];
			int end = encode(value, b);
			out.raw(b, 0, end);
		}

		abstract Object newStruct();

		abstract int size(Object s);

		abstract int encode(Object s, byte[] b);

		abstract int decode(Object s, byte[] b, int at);
	}

	static {
		addKind("i32", number(Integer.class, 4));
		addKind("u32", number(Long.class, 4));
		addKind("u8", U8);
		addKind("bool", number(Boolean.class, 4));
		addKind("str", string(false));
		addKind("estr", string(true));
		final int v = TrpcChannel.VERSION;
		addKind("dataset", new Struct() {
			public Class<?> type() { return s_color_dataset.class; }
			Object newStruct() { return new s_color_dataset(); }
			int size(Object s) { return ((s_color_dataset) s).trpc_CLIENT_tally_struct_s_color_dataset_size((s_color_dataset) s, v); }
			int encode(Object s, byte[] b) { return ((s_color_dataset) s).trpc_CLIENT_encode_struct_s_color_dataset_as_input((s_color_dataset) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((s_color_dataset) s).trpc_CLIENT_decode_struct_s_color_dataset_from_output((s_color_dataset) s, false, v, b, at, 0, 6, null, 0); }
		});
		addKind("swatch", new Struct() {
			public Class<?> type() { return s_color_swatch.class; }
			Object newStruct() { return new s_color_swatch(); }
			int size(Object s) { return ((s_color_swatch) s).trpc_CLIENT_tally_struct_s_color_swatch_size((s_color_swatch) s, v); }
			int encode(Object s, byte[] b) { return ((s_color_swatch) s).trpc_CLIENT_encode_struct_s_color_swatch_as_input((s_color_swatch) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((s_color_swatch) s).trpc_CLIENT_decode_struct_s_color_swatch_from_output((s_color_swatch) s, false, v, b, at, 0, 6, null, 0); }
		});
		addKind("convert", new Struct() {
			public Class<?> type() { return s_color_convert.class; }
			Object newStruct() { return new s_color_convert(); }
			int size(Object s) { return ((s_color_convert) s).trpc_CLIENT_tally_struct_s_color_convert_size((s_color_convert) s, v); }
			int encode(Object s, byte[] b) { return ((s_color_convert) s).trpc_CLIENT_encode_struct_s_color_convert_as_input((s_color_convert) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((s_color_convert) s).trpc_CLIENT_decode_struct_s_color_convert_from_output((s_color_convert) s, false, v, b, at, 0, 6, null, 0); }
		});
		addKind("attrs", new Struct() {
			public Class<?> type() { return HarmonyAttributes.class; }
			Object newStruct() { return new HarmonyAttributes(); }
			int size(Object s) { return ((HarmonyAttributes) s).trpc_CLIENT_tally_struct_HarmonyAttributes_size((HarmonyAttributes) s, v); }
			int encode(Object s, byte[] b) { return ((HarmonyAttributes) s).trpc_CLIENT_encode_struct_HarmonyAttributes_as_input((HarmonyAttributes) s, v, b, 0, null, 0); }
			int decode(Object s, byte[] b, int at) { return ((HarmonyAttributes) s).trpc_CLIENT_decode_struct_HarmonyAttributes_from_output((HarmonyAttributes) s, false, v, b, at, 0, 6, null, 0); }
		});
	}
}
