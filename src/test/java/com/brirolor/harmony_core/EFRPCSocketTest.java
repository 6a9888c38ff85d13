/*
 * Plays the server end of the connection on its own thread, using TrpcChannel on a listener bound
 * to a free port, while the test thread drives EFSecureSocket or EFRPCSocket against it. The peer
 * thread hands its results back through volatile fields: the key it agreed on, the last request it
 * read as one line of text, and any throwable it hit. Each test joins the peer before reading
 * those fields. stop() joins it again and fails the test if the peer recorded an error, so a
 * peer-side failure is not lost.
 */
package com.brirolor.harmony_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printserver.TrpcChannel;

/**
 * Connects EFSecureSocket and EFRPCSocket to the print server stand-in's side of the handshake
 * and of the framing written at the top of EFRPCSocket (printserver.TrpcChannel).
 */
public class EFRPCSocketTest
{
	private ServerSocket listener;
	private Thread peerThread;
	/**
	 * Written by the peer thread and read by the test thread; volatile, together with the join
	 * before each read, makes the written value visible.
	 */
	private volatile int peerKey;
	private volatile String peerCall;
	private volatile Throwable peerFailure;

	@Before
	public void listen() throws IOException
	{
		// Port 0 lets the system pick a free port, which the client reads back with getLocalPort.
		listener = new ServerSocket(0);
	}

	@After
	public void stop() throws Exception
	{
		// Closing the listener unblocks an accept that is still waiting, so the join below can
		// finish.
		listener.close();
		if (peerThread != null) {
			peerThread.join(30000);
		}
		assertNull(peerFailure);
	}

	@Test
	public void handshakeAgreesOnKey() throws Exception
	{
		peerThread = new Thread() {
			public void run()
			{
				try {
					Socket s = listener.accept();
					peerKey = TrpcChannel.handshake(s.getInputStream(), s.getOutputStream());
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
		// Both directions are expected to start from the one key the peer returned from its
		// handshake.
		assertEquals(peerKey, socket.getSimpleRandInput());
		assertEquals(peerKey, socket.getSimpleRandOutput());
		socket.close();
	}

	@Test
	public void callGoesThroughAndTimesOut() throws Exception
	{
		// the peer echoes the first call with a '!' and reads the second without answering
		peerThread = new Thread() {
			public void run()
			{
				try {
					TrpcChannel channel = new TrpcChannel(listener.accept());
					for (int call = 0; call < 2; call++) {
						TrpcChannel.Request r = channel.read();
						// Joins the header fields and the arguments with spaces so that one string
						// comparison checks them all; the first call gives "12 1 2 0 0 28
						// AUTH_verifyPassword pw".
						peerCall = r.version + " " + r.major + " " + r.minor + " " + r.flags + " " + r.timeout + " "
								+ r.fishCounter + " " + r.name + " " + new String(r.args);
						if (call == 0) {
							// The echo is the arguments plus one '!' byte, so "pw" comes back as
							// "pw!".
							byte[] reply = new byte[r.args.length + 1];
							System.arraycopy(r.args, 0, reply, 0, r.args.length);
							reply[r.args.length] = '!';
							channel.reply(r.id, 0, reply);
						}
					}
					// hold the connection until the client closes it
					while (channel.read() != null) {
					}
					channel.close();
				} catch (Throwable t) {
					peerFailure = t;
				}
			}
		};
		peerThread.start();
		HarmonyServerHandle handle = new HarmonyServerHandle();
		handle.trpc_version = 14;
		EFRPCSocket socket = new EFRPCSocket("localhost", listener.getLocalPort(), true, 30000, handle);
		// The socket is expected to use version 12 although the handle asked for 14.
		assertEquals(12, socket.trpc_version);

		int[] status = { 0 };
		// The arguments after status fill the request's version, major, minor, flags, timeout and
		// fish counter in that order, as the peer's line shows.
		byte[] reply = socket.trpc_call("AUTH_verifyPassword", "pw".getBytes(), status, 12, 1, 2, 0, 0, 28L, null);
		assertEquals(0, status[0]);
		assertArrayEquals("pw!".getBytes(), reply);
		assertEquals("12 1 2 0 0 28 AUTH_verifyPassword pw", peerCall);

		// the peer reads this call but never answers
		reply = socket.trpc_call("DEV_getNumDevices", new byte[0], status, 12, 1, 18, 1, 0, 0L, null);
		// With no reply, the call is expected to give back null and put -90 in status.
		assertNull(reply);
		assertEquals(-90, status[0]);
		socket.close();
	}
}
