/*
 * Stand-in for the print server (not the product's server): the server's side of one trpc
 * connection, the handshake of EFSecureSocket and the framing written at the top of EFRPCSocket.
 */
package printserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

import com.brirolor.harmony_core.FishState;
import com.brirolor.harmony_core.Twofish_Algorithm;

/**
 * After the handshake both ends key their Twofish streams with the agreed key: the client's proto
 * stream (request headers, decrypted here), its body streams (used here only for the version
 * answer, which the client reads at version 0) and its field streams (the fields a call encrypts:
 * fieldsIn follows the client's outbound field stream, fieldsOut its inbound one). The stand-in
 * speaks version 12 only, where bodies travel in clear and only the fields that a call always
 * encrypts (AUTH's names and passwords) are encrypted.
 */
public class TrpcChannel
{
	public static final int VERSION = 12;
	static final int MAGIC = 0x54525043;
	private static final int SIMPLE_SEED = 0x10281971;

	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private final DataInputStream header;
	private final int key;
	private final Twofish_Algorithm fish = new Twofish_Algorithm();
	private final FishState proto = new FishState();
	private final FishState fieldsOut = new FishState();
	private FishState fieldsIn = new FishState();

	/** One request as the client framed it. */
	public static class Request
	{
		public int id, version, major, minor, flags, timeout;
		public long fishCounter;
		public String name;
		public byte[] args; // null if the client sent none
	}

	/** Runs the handshake and the version exchange on an accepted socket. */
	public TrpcChannel(Socket socket) throws IOException
	{
		this.socket = socket;
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		key = handshake(in, out);
		fish.harmony_fish_init(proto, key);
		fish.harmony_fish_init(fieldsIn, key);
		fish.harmony_fish_init(fieldsOut, key);
		header = new DataInputStream(new InputStream() {
			public int read() throws IOException
			{
				int c = in.read();
				return c < 0 ? c : (c ^ fish.harmony_fish_get_next_xor(proto)) & 0xFF;
			}
		});
		int wanted = header.readInt();
		FishState body = new FishState();
		fish.harmony_fish_init(body, key);
		int agreed = wanted >= VERSION ? VERSION : 0;
		byte[] answer = { (byte) (agreed >> 24), (byte) (agreed >> 16), (byte) (agreed >> 8), (byte) agreed };
		for (int i = 0; i < 4; i++) {
			answer[i] ^= fish.harmony_fish_get_next_xor(body);
		}
		out.write(answer);
		out.flush();
		if (agreed == 0) {
			throw new IOException("client wants version " + wanted);
		}
	}

	/**
	 * The server's side of EFSecureSocket.handShake: sends g, n and g^b mod n as hex, each ended
	 * by '/', reads the client's g^p mod n (128 bytes, zero padded, and '/'); both directions are
	 * XORed with the simple stream. Returns the key, (g^p)^b mod n.
	 */
	public static int handshake(InputStream in, OutputStream out) throws IOException
	{
		BigInteger g = BigInteger.valueOf(7);
		BigInteger n = BigInteger.valueOf(Integer.MAX_VALUE); // prime; the client parses the key as an int
		BigInteger b = BigInteger.valueOf(2 + new SecureRandom().nextInt(Integer.MAX_VALUE - 3));
		int[] outSeed = { SIMPLE_SEED };
		int[] inSeed = { SIMPLE_SEED };
		byte[] fields = (g.toString(16) + "/" + n.toString(16) + "/" + g.modPow(b, n).toString(16) + "/").getBytes("US-ASCII");
		for (int i = 0; i < fields.length; i++) {
			fields[i] ^= simple(outSeed);
		}
		out.write(fields);
		out.flush();
		byte[] answer = new byte[129];
		new DataInputStream(in).readFully(answer);
		int len = 0;
		for (int i = 0; i < answer.length; i++) {
			answer[i] ^= simple(inSeed);
			if (answer[i] != 0 && answer[i] != '/') {
				len = i + 1;
			}
		}
		BigInteger a = new BigInteger(new String(answer, 0, len, "US-ASCII"), 16);
		return Integer.parseInt(a.modPow(b, n).toString(16), 16);
	}

	private static int simple(int[] seed)
	{
		seed[0] = (seed[0] ^ (seed[0] << 1)) + (seed[0] >> 1);
		return seed[0] & 0xFF;
	}

	public int key()
	{
		return key;
	}

	/** The next request, or null when the client has closed the connection. */
	public Request read() throws IOException
	{
		Request r = new Request();
		try {
			if (header.readInt() != MAGIC) {
				throw new IOException("not a trpc request");
			}
		} catch (EOFException closed) {
			return null;
		}
		r.id = header.readInt();
		r.version = header.readInt();
		r.major = header.readInt();
		r.minor = header.readInt();
		r.flags = header.readInt();
		r.timeout = header.readInt();
		r.fishCounter = header.readLong();
		byte[] name = new byte[header.readInt()];
		header.readFully(name);
		r.name = new String(name, "ISO-8859-1");
		int length = header.readInt();
		if (length >= 0) {
			r.args = new byte[length];
			in.readFully(r.args);
		}
		return r;
	}

	/** Answers a request: its id, the transport status (0 done) and the result bytes (null for none). */
	public synchronized void reply(int id, int status, byte[] result) throws IOException
	{
		DataOutputStream reply = new DataOutputStream(out);
		reply.writeInt(id);
		reply.writeInt(status);
		reply.writeInt(result == null ? -1 : result.length);
		if (result != null) {
			reply.write(result);
		}
		reply.flush();
	}

	public Socket socket()
	{
		return socket;
	}

	public void close()
	{
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	/** Moves the client's outbound field stream to the offset a request names (its fish counter). */
	void seekFieldsIn(long counter)
	{
		if (fieldsIn.counter + fieldsIn.crypt_ptr > counter) {
			fieldsIn = new FishState();
			fish.harmony_fish_init(fieldsIn, key);
		}
		while (fieldsIn.counter + fieldsIn.crypt_ptr < counter) {
			fish.harmony_fish_get_next_xor(fieldsIn);
		}
	}

	byte decryptField(byte b)
	{
		return (byte) (b ^ fish.harmony_fish_get_next_xor(fieldsIn));
	}

	byte encryptField(byte b)
	{
		return (byte) (b ^ fish.harmony_fish_get_next_xor(fieldsOut));
	}
}
