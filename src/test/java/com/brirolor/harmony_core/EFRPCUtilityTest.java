/*
 * Encodes an int, a long and a struct with one handle's fish streams, then decodes them with a
 * second handle seeded the other way round and checks that each value comes back.
 */
package com.brirolor.harmony_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EFRPCUtilityTest
{
	/** What one side encrypts with its out stream the other side decrypts with its in stream. */
	@Test
	public void encryptedFieldsRoundTrip()
	{
		HarmonyServerHandle client = new HarmonyServerHandle();
		HarmonyServerHandle server = new HarmonyServerHandle();
		// The seed 0x5eed is the client's second argument and the server's first, which pairs the
		// client's out stream with the server's in stream.
		EFRPCUtility.initializeFishStates(client, 77, 0x5eed);
		EFRPCUtility.initializeFishStates(server, 0x5eed, 99);

		byte[] buf = new byte[64];
		// The int takes bytes 0 to 3 and the long bytes 4 to 11, so the struct starts at 12; they
		// are decoded below in the same order.
		EFRPCUtility.int32ToBuffer(buf, 0, -123456, 12, client, 1);
		EFRPCUtility.int64ToBuffer(buf, 4, 0x123456789AL, 12, client, 1);
		HarmonyDiscoveredFiery in = new HarmonyDiscoveredFiery();
		in.server_name = "srv".getBytes();
		in.ip_address = "10.0.0.1".getBytes();
		int end = in.trpc_CLIENT_encode_struct_HarmonyDiscoveredFiery_as_input(in, 12, buf, 12, client, 1);
		assertEquals(end, EFRPCUtility.getFishCounter(client) + 3); // the three presence tags go in clear
		// The struct's first byte is the clear tag of device_name, which was left null.
		assertEquals(0, buf[12]);

		assertEquals(-123456, EFRPCUtility.bufferToint32(buf, 0, 12, server, 1));
		assertEquals(0x123456789AL, EFRPCUtility.bufferToint64(buf, 4, 12, server, 1));
		HarmonyDiscoveredFiery out = new HarmonyDiscoveredFiery();
		assertEquals(end, out.trpc_CLIENT_decode_struct_HarmonyDiscoveredFiery_from_output(out, false, 12, buf, 12, 0, 0, server, 1));
		assertNull(out.device_name);
		assertArrayEquals("srv".getBytes(), out.server_name);
		assertArrayEquals("10.0.0.1".getBytes(), out.ip_address);
	}
}
