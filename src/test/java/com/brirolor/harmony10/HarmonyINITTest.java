package com.brirolor.harmony10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brirolor.harmony_core.EFRPCSocketTest;
import com.brirolor.harmony_core.FishState;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.Twofish_Algorithm;

/**
 * Logs on to a peer that answers AUTH_verifyPassword as a server would: it accepts "admin" with
 * "secret" and denies anything else with -2.
 */
public class HarmonyINITTest
{
	private ServerSocket listener;
	private volatile Throwable peerFailure;

	@Before
	public void listen() throws IOException
	{
		listener = new ServerSocket(0);
		Thread acceptor = new Thread() {
			public void run()
			{
				try {
					while (true) {
						final Socket s = listener.accept();
						new Thread() {
							public void run()
							{
								serve(s);
							}
						}.start();
					}
				} catch (IOException closed) {
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	@After
	public void stop() throws IOException
	{
		listener.close();
		assertNull(peerFailure);
	}

	private void serve(Socket s)
	{
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int key = EFRPCSocketTest.serverHandshake(in, out, new int[] { 0x10281971 }, new int[] { 0x10281971 });
			final Twofish_Algorithm fish = new Twofish_Algorithm();
			final FishState proto = new FishState();
			FishState toClient = new FishState();
			FishState fields = new FishState();
			fish.harmony_fish_init(proto, key);
			fish.harmony_fish_init(toClient, key);
			fish.harmony_fish_init(fields, key);
			final InputStream raw = in;
			DataInputStream header = new DataInputStream(new InputStream() {
				public int read() throws IOException
				{
					int c = raw.read();
					return c < 0 ? c : (c ^ fish.harmony_fish_get_next_xor(proto)) & 0xFF;
				}
			});
			header.readInt();
			byte[] version = { 0, 0, 0, 12 };
			for (int i = 0; i < 4; i++) {
				version[i] ^= fish.harmony_fish_get_next_xor(toClient);
			}
			out.write(version);
			DataOutputStream reply = new DataOutputStream(out);
			while (true) {
				header.readInt();
				int id = header.readInt();
				header.readInt();
				header.readInt();
				header.readInt();
				header.readInt();
				header.readInt();
				long counter = header.readLong();
				byte[] name = new byte[header.readInt()];
				header.readFully(name);
				int n = header.readInt();
				byte[] args = new byte[Math.max(n, 0)];
				in.readFully(args);
				reply.writeInt(id);
				if (new String(name).equals("AUTH_verifyPassword")) {
					assertEquals(fields.counter + fields.crypt_ptr, counter);
					// password, then user name: a tag byte in clear, then the string and its terminator encrypted
					StringBuffer text = new StringBuffer();
					for (int i = 0; i < args.length; i++) {
						if (args[i] == 0x10) {
							char c;
							while ((c = (char) ((args[++i] ^ fish.harmony_fish_get_next_xor(fields)) & 0xFF)) != 0) {
								text.append(c);
							}
						}
						text.append('/');
					}
					reply.writeInt(0);
					reply.writeInt(4);
					reply.writeInt(text.toString().equals("secret/admin/") ? 0 : -2);
				} else {
					reply.writeInt(-4);
					reply.writeInt(-1);
				}
				reply.flush();
			}
		} catch (IOException closed) {
		} catch (Throwable t) {
			peerFailure = t;
		}
	}

	@Test
	public void logOnChecksPassword()
	{
		HarmonyINIT init = new HarmonyINIT();
		HarmonyServerHandle handle = new HarmonyServerHandle();
		assertEquals(0, init.connectToNonStandardServer("localhost".getBytes(), "admin".getBytes(), "secret".getBytes(),
				"trpc".getBytes(), listener.getLocalPort(), -1, 30, handle, null));
		assertNotNull(handle.m_socket);
		assertEquals(12, handle.trpc_version);

		HarmonyServerHandle denied = new HarmonyServerHandle();
		assertEquals(-2, init.connectToNonStandardServer("localhost".getBytes(), "admin".getBytes(), "guess".getBytes(),
				"trpc".getBytes(), listener.getLocalPort(), -1, 30, denied, null));
		assertNull(denied.m_socket);

		assertEquals(0, init.disconnectFromServer(handle, null));
		assertNull(handle.m_socket);
	}
}
