package com.brirolor.harmony_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Connects EFSecureSocket and EFRPCSocket to a peer that plays the server's side of the
 * handshake and of the framing written at the top of EFRPCSocket.
 */
public class EFRPCSocketTest
{
	private ServerSocket listener;
	private Thread peerThread;
	private volatile int peerKey;
	private volatile String peerCall;
	private volatile Throwable peerFailure;

	@Before
	public void listen() throws IOException
	{
		listener = new ServerSocket(0);
	}

	@After
	public void stop() throws Exception
	{
		listener.close();
		if (peerThread != null) {
			peerThread.join(30000);
		}
		assertNull(peerFailure);
	}

	/** The server's side of EFSecureSocket.handShake: sends g, n, g^b mod n; returns the key. */
	public static int serverHandshake(InputStream in, OutputStream out, int[] inSeed, int[] outSeed) throws IOException
	{
		BigInteger g = BigInteger.valueOf(5);
		BigInteger n = BigInteger.valueOf(2147483647L);
		BigInteger b = BigInteger.valueOf(987654321L);
		String fields = g.toString(16) + "/" + n.toString(16) + "/" + g.modPow(b, n).toString(16) + "/";
		byte[] bytes = fields.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			out.write(bytes[i] ^ simple(outSeed));
		}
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
		BigInteger a = new BigInteger(new String(answer, 0, len), 16);
		return Integer.parseInt(a.modPow(b, n).toString(16), 16);
	}

	private static int simple(int[] seed)
	{
		seed[0] = (seed[0] ^ (seed[0] << 1)) + (seed[0] >> 1);
		return seed[0] & 0xFF;
	}

	private void startPeer(final boolean answerSecondCall)
	{
		peerThread = new Thread() {
			public void run()
			{
				try {
					Socket s = listener.accept();
					DataInputStream in = new DataInputStream(s.getInputStream());
					OutputStream out = s.getOutputStream();
					int key = serverHandshake(in, out, new int[] { 0x10281971 }, new int[] { 0x10281971 });
					peerKey = key;
					Twofish_Algorithm fish = new Twofish_Algorithm();
					FishState proto = new FishState();
					FishState toClient = new FishState();
					fish.harmony_fish_init(proto, key);
					fish.harmony_fish_init(toClient, key);

					DataInputStream header = decrypting(in, fish, proto);
					int wanted = header.readInt();
					byte[] version = { 0, 0, 0, (byte) Math.min(wanted, 12) };
					for (int i = 0; i < 4; i++) {
						version[i] ^= fish.harmony_fish_get_next_xor(toClient);
					}
					out.write(version);

					for (int call = 0; call < 2; call++) {
						assertEquals(EFRPCSocket.TRPC_MAGIC, header.readInt());
						int id = header.readInt();
						StringBuffer call_text = new StringBuffer();
						for (int i = 0; i < 5; i++) {
							call_text.append(header.readInt()).append(' ');
						}
						call_text.append(header.readLong()).append(' ');
						byte[] name = new byte[header.readInt()];
						header.readFully(name);
						byte[] args = new byte[header.readInt()];
						in.readFully(args);
						peerCall = call_text + new String(name) + " " + new String(args);
						if (call == 0 || answerSecondCall) {
							DataOutputStream reply = new DataOutputStream(out);
							reply.writeInt(id);
							reply.writeInt(0);
							reply.writeInt(args.length + 1);
							reply.write(args);
							reply.write('!');
							reply.flush();
						}
					}
					while (in.read() >= 0) {
						// hold the connection until the client closes it
					}
					s.close();
				} catch (Throwable t) {
					peerFailure = t;
				}
			}
		};
		peerThread.start();
	}

	/** Reads what the client wrote through write_proto. */
	private static DataInputStream decrypting(final InputStream in, final Twofish_Algorithm fish, final FishState fs)
	{
		return new DataInputStream(new InputStream() {
			public int read() throws IOException
			{
				int c = in.read();
				return c < 0 ? c : (c ^ fish.harmony_fish_get_next_xor(fs)) & 0xFF;
			}
		});
	}

	@Test
	public void handshakeAgreesOnKey() throws Exception
	{
		peerThread = new Thread() {
			public void run()
			{
				try {
					Socket s = listener.accept();
					peerKey = serverHandshake(s.getInputStream(), s.getOutputStream(), new int[] { 0x10281971 }, new int[] { 0x10281971 });
					s.close();
				} catch (Throwable t) {
					peerFailure = t;
				}
			}
		};
		peerThread.start();
		EFSecureSocket socket = new EFSecureSocket("localhost", listener.getLocalPort(), true, 30000);
		socket.open();
		socket.handShake();
		peerThread.join(30000);
		assertEquals(peerKey, socket.getSimpleRandInput());
		assertEquals(peerKey, socket.getSimpleRandOutput());
		socket.close();
	}

	@Test
	public void callGoesThroughAndTimesOut() throws Exception
	{
		startPeer(false);
		HarmonyServerHandle handle = new HarmonyServerHandle();
		handle.trpc_version = 14;
		EFRPCSocket socket = new EFRPCSocket("localhost", listener.getLocalPort(), true, 30000, handle);
		assertEquals(12, socket.trpc_version);

		int[] status = { 0 };
		byte[] reply = socket.trpc_call("AUTH_verifyPassword", "pw".getBytes(), status, 12, 1, 2, 0, 0, 28L, null);
		assertEquals(0, status[0]);
		assertArrayEquals("pw!".getBytes(), reply);
		assertEquals("12 1 2 0 0 28 AUTH_verifyPassword pw", peerCall);

		// the peer reads this call but never answers
		reply = socket.trpc_call("DEV_getNumDevices", new byte[0], status, 12, 1, 18, 1, 0, 0L, null);
		assertNull(reply);
		assertEquals(-90, status[0]);
		socket.close();
	}
}
