/*
 * The Ex overload runs a paced non-blocking connect scan, then probes each answering host in turn
 * over trpc, building one record for each server. The plain overload runs the Ex overload with no
 * callback and flattens its records into one entry for each device. As a result, the plain
 * overload's callback fires only after the whole scan and every probe are done. Addresses are
 * handled as numbers made by address and turned back into text by dotted. No state is kept between
 * calls.
 */
package com.brirolor.harmony10;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDiscoveredFiery;
import com.brirolor.harmony_core.HarmonyDiscoveredFieryEx;
import com.brirolor.harmony_core.HarmonyDiscoveryCallback;
import com.brirolor.harmony_core.HarmonyDiscoveryExCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Subnet discovery for HarmonyDISCOV: scans the IPv4 addresses from ip_lo to ip_hi (dotted
 * byte strings; ip_hi null scans ip_lo alone) for the trpc port, starting at most
 * packets_per_second connection attempts a second, and waits for answers until timeout_seconds
 * have passed. Each address that answers is then connected to with trpc and asked for its
 * device names. Results go to the callback and to the result arrays, whichever are given.
 * Returns 0, -7 for an address that cannot be read, -103 when the ticket is cancelled, -100 when
 * the scan itself fails.
 */
class discovery
{
	static final int TRPC_PORT = 8021;

	int trpc_discovery_discover(int timeout_seconds, int packets_per_second, byte[] ip_lo, byte[] ip_hi,
			HarmonyDiscoveryExCallback callback, int[] num_fierys, HarmonyDiscoveredFieryEx[][] fierys,
			HarmonyNBTicket ticket)
	{
		Vector found = new Vector();
		int error = scan(timeout_seconds, packets_per_second, ip_lo, ip_hi, found, ticket);
		Vector result = new Vector();
		// Any scan error, cancellation included, skips this loop, so the outputs report zero
		// servers while error is returned.
		for (int i = 0; error == 0 && i < found.size(); i++) {
			HarmonyDiscoveredFieryEx fiery = new HarmonyDiscoveredFieryEx();
			// The address is kept as the bytes of its dotted text, not as four raw bytes.
			fiery.ip_address = ((String) found.elementAt(i)).getBytes();
			fiery.server_name = server_name((String) found.elementAt(i));
			byte[][][] ugly = new byte[1][][];
			byte[][][] pretty = new byte[1][][];
			// A host whose trpc connection or device lists fail is dropped without a record or a
			// callback.
			if (device_names((String) found.elementAt(i), timeout_seconds, ugly, pretty) != 0) {
				continue;
			}
			fiery.device_ugly_names = ugly[0];
			fiery.device_pretty_names = pretty[0];
			fiery.num_devices = ugly[0] == null ? 0 : ugly[0].length;
			result.addElement(fiery);
			if (callback != null) {
				callback.notify(fiery);
			}
		}
		if (num_fierys != null) {
			num_fierys[0] = result.size();
		}
		if (fierys != null) {
			fierys[0] = new HarmonyDiscoveredFieryEx[result.size()];
			result.copyInto(fierys[0]);
		}
		return error;
	}

	int trpc_discovery_discover(int timeout_seconds, int packets_per_second, byte[] ip_lo, byte[] ip_hi,
			HarmonyDiscoveryCallback callback, int[] num_fierys, HarmonyDiscoveredFiery[][] fierys,
			HarmonyNBTicket ticket)
	{
		int[] count = new int[1];
		HarmonyDiscoveredFieryEx[][] servers = new HarmonyDiscoveredFieryEx[1][];
		int error = trpc_discovery_discover(timeout_seconds, packets_per_second, ip_lo, ip_hi,
				(HarmonyDiscoveryExCallback) null, count, servers, ticket);
		// one entry a device; a server without devices gives one entry with no device name
		Vector result = new Vector();
		for (int i = 0; i < count[0]; i++) {
			HarmonyDiscoveredFieryEx server = servers[0][i];
			// A server with three devices gives three entries that share its ip_address and
			// server_name arrays; only the ugly device names are carried over.
			for (int d = 0; d < Math.max(1, server.num_devices); d++) {
				HarmonyDiscoveredFiery fiery = new HarmonyDiscoveredFiery();
				fiery.ip_address = server.ip_address;
				fiery.server_name = server.server_name;
				fiery.device_name = server.num_devices == 0 ? null : server.device_ugly_names[d];
				result.addElement(fiery);
				if (callback != null) {
					callback.notify(fiery);
				}
			}
		}
		if (num_fierys != null) {
			num_fierys[0] = result.size();
		}
		if (fierys != null) {
			fierys[0] = new HarmonyDiscoveredFiery[result.size()];
			result.copyInto(fierys[0]);
		}
		return error;
	}

	/** Puts the dotted address of each answering host into found. */
	private int scan(int timeout_seconds, int packets_per_second, byte[] ip_lo, byte[] ip_hi, Vector found,
			HarmonyNBTicket ticket)
	{
		long lo = address(ip_lo);
		long hi = ip_hi == null ? lo : address(ip_hi);
		if (lo < 0 || hi < 0) {
			return -7;
		}
		// With hi below lo the loop never runs, and 0 comes back with nothing found.
		long total = hi - lo + 1;
		// Start times are spaced by this gap: 50 packets a second gives 20,000,000 ns, and a zero
		// or negative rate counts as one a second.
		long gap_nanos = 1000000000L / Math.max(1, packets_per_second);
		// The deadline covers the whole scan, so addresses not yet started when it passes are
		// never tried; a timeout below one second counts as one.
		long deadline = System.currentTimeMillis() + Math.max(1, timeout_seconds) * 1000L;
		Selector selector = null;
		try {
			selector = Selector.open();
			long next = lo;
			long next_start = System.nanoTime();
			int pending = 0;
			while ((next <= hi || pending > 0) && System.currentTimeMillis() < deadline) {
				if (ticket != null && ticket.cancel_flag) {
					return -103;
				}
				// Each start time advances from the previous one, not from now, so when the loop
				// falls behind, several connections start in one pass to catch up.
				while (next <= hi && System.nanoTime() >= next_start) {
					// A failure to open the channel is outside the inner try and ends the scan
					// with -100.
					SocketChannel channel = SocketChannel.open();
					String host = dotted(next);
					try {
						channel.configureBlocking(false);
						// A non-blocking connect returns true only for an immediate connection;
						// otherwise the host text rides on the key as its attachment.
						if (channel.connect(new InetSocketAddress(host, TRPC_PORT))) {
							found.addElement(host);
							channel.close();
						} else {
							channel.register(selector, SelectionKey.OP_CONNECT, host);
							pending++;
						}
					} catch (java.io.IOException unreachable) {
						channel.close();
					}
					next++;
					next_start += gap_nanos;
				}
				// Waiting at most 10 ms keeps the pacing, the deadline and the cancel flag checked
				// often.
				selector.select(10);
				for (Iterator it = selector.selectedKeys().iterator(); it.hasNext();) {
					SelectionKey key = (SelectionKey) it.next();
					// The selector never clears its selected-key set itself, so each key must be
					// removed here or it would be handled again.
					it.remove();
					SocketChannel channel = (SocketChannel) key.channel();
					try {
						// finishConnect throws for a refused or failed connection, which drops
						// only that host.
						if (channel.finishConnect()) {
							found.addElement(key.attachment());
						}
					} catch (java.io.IOException refused) {
					}
					key.cancel();
					channel.close();
					pending--;
				}
				if (ticket != null) {
					// Progress is the share of addresses started: 64 of 256 gives 25.0.
					ticket.update_progress(100.0 * (next - lo) / total, found.size());
				}
			}
		} catch (java.io.IOException e) {
			System.err.println("discovery: " + e);
			return -100;
		} finally {
			if (selector != null) {
				// Channels still pending when the deadline passes, the ticket is cancelled or an
				// error occurs are closed here.
				for (Iterator it = selector.keys().iterator(); it.hasNext();) {
					try {
						((SelectionKey) it.next()).channel().close();
					} catch (java.io.IOException e) {
					}
				}
				try {
					selector.close();
				} catch (java.io.IOException e) {
				}
			}
		}
		return 0;
	}

	/** Connects to the server with trpc and reads its device names; 0 on success. */
	private int device_names(String host, int timeout_seconds, byte[][][] ugly, byte[][][] pretty)
	{
		HarmonyINIT init = new HarmonyINIT();
		HarmonyServerHandle handle = new HarmonyServerHandle();
		int error = init.connectToNonStandardServer(host.getBytes(), null, null, "trpc".getBytes(), TRPC_PORT, -1,
				timeout_seconds, handle, null);
		if (error != 0) {
			return error;
		}
		HarmonyDEV dev = new HarmonyDEV();
		int[] num = new int[1];
		error = dev.getDeviceNameList(handle, ugly, num, null);
		// Pretty names are requested only after the ugly list succeeded; num is overwritten by
		// that second call.
		if (error == 0) {
			error = dev.getPrettyDeviceNameList(handle, pretty, num, null);
		}
		// The handle is disconnected whenever the connection was made, whatever the list calls
		// returned.
		init.disconnectFromServer(handle, null);
		return error;
	}

	private byte[] server_name(String host)
	{
		try {
			// getHostName falls back to the address text when reverse lookup finds no name.
			return InetAddress.getByName(host).getHostName().getBytes();
		} catch (java.net.UnknownHostException e) {
			return host.getBytes();
		}
	}

	/** The dotted address as a number, or -1. */
	static long address(byte[] ip)
	{
		if (ip == null) {
			return -1;
		}
		// The text is trimmed and split on dots; split drops trailing empty parts, so a final dot
		// is accepted.
		String[] parts = new String(ip, 0, EFRPCUtility.bytestrlen(ip)).trim().split("\\.");
		if (parts.length != 4) {
			return -1;
		}
		long value = 0;
		for (int i = 0; i < 4; i++) {
			int part;
			try {
				part = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				return -1;
			}
			if (part < 0 || part > 255) {
				return -1;
			}
			value = (value << 8) | part;
		}
		return value;
	}

	static String dotted(long address)
	{
		// Inverse of address: 3232235796 gives 192.168.1.20.
		return ((address >> 24) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + (address & 0xFF);
	}
}
