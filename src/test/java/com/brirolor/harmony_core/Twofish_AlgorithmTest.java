/*
 * Checks Twofish_Algorithm's keystream against known Twofish blocks, and against the Bouncy Castle
 * Twofish engine encrypting a counter block. The helper next draws the bytes one at a time through
 * harmony_fish_get_next_xor, so the state's position moves on with every byte.
 */
package com.brirolor.harmony_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

public class Twofish_AlgorithmTest
{
	/**
	 * Turns each pair of hex digits into one byte, so "0A10" gives 10 and 16.
	 */
	private static byte[] hex(String s)
	{
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static byte[] next(Twofish_Algorithm fish, FishState fs, int n)
	{
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = fish.harmony_fish_get_next_xor(fs);
		}
		return b;
	}

	/** Block n of the stream is the cipher of the number n: block 0 gives the published Twofish answers. */
	@Test
	public void keystreamIsTwofishInCounterMode()
	{
		Twofish_Algorithm fish = new Twofish_Algorithm();
		FishState fs = new FishState();
		fish.harmony_fish_set_key(fs, new byte[16]);
		assertArrayEquals(hex("9F589F5CF6122C32B6BFEC2F2AE8C35A"), next(fish, fs, 16));

		fish.harmony_fish_set_key(fs, hex("0123456789ABCDEFFEDCBA987654321000112233445566778899AABBCCDDEEFF"));
		assertArrayEquals(hex("37527BE0052334B89F0CFCCAE87CFA20"), next(fish, fs, 16));

		// across the 4096-byte buffer the stream goes on with the next counter block
		FishState a = new FishState();
		fish.harmony_fish_init(a, 0x1234567);
		byte[] first = next(fish, a, 4096 + 32);
		// The state's counter and crypt_ptr must add up to all 4128 bytes drawn.
		assertEquals(4096 + 32, a.counter + a.crypt_ptr);

		TwofishEngine engine = new TwofishEngine();
		engine.init(true, new KeyParameter(a.bitkey));
		byte[] block = new byte[16];
		// Byte 4096 starts block 256 (4096 / 16), and 256 written big-endian in 16 bytes is 1 at
		// index 14 and 0 at index 15.
		block[14] = 1;
		byte[] expected = new byte[16];
		engine.processBlock(block, 0, expected, 0);
		byte[] got = new byte[16];
		System.arraycopy(first, 4096, got, 0, 16);
		assertArrayEquals(expected, got);
	}
}
