package com.brirolor.harmony_core;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The Twofish keystream that both ends of a trpc connection run. The key comes from a 32-bit
 * seed through the simple XOR generator of EFSecureSocket (s = (s ^ (s << 1)) + (s >> 1), one
 * key byte s & 0xFF per step, 32 bytes: a 256-bit key). The stream is Twofish in counter mode:
 * block j of the stream is the encryption of the 16-byte big-endian number j, so keystream
 * byte n is byte n % 16 of block n / 16. FishState.crypt_buf holds 4096 bytes of it starting at
 * stream offset FishState.counter, and crypt_ptr is the next byte to use, so
 * counter + crypt_ptr is the offset of the next byte (EFRPCUtility.getFishCounter).
 */
public class Twofish_Algorithm
{
	static final int BLOCK_SIZE = 16;

	public void harmony_fish_init(FishState fs, int seed)
	{
		fs.seed[0] = seed;
		byte[] key = new byte[fs.bitkey.length];
		for (int i = 0; i < key.length; i++) {
			// Seed 1 gives s = (1 ^ 2) + 0 = 3, so byte 0x03, then (3 ^ 6) + 1 = 6, so byte 0x06.
			// Overflow wraps, and >> keeps the sign.
			fs.seed[0] = (fs.seed[0] ^ (fs.seed[0] << 1)) + (fs.seed[0] >> 1);
			key[i] = (byte) (fs.seed[0] & 0xFF);
		}
		harmony_fish_set_key(fs, key);
	}

	/** Keys the state with the given 16, 24 or 32 key bytes and puts it at stream offset 0. */
	void harmony_fish_set_key(FishState fs, byte[] key)
	{
		TwofishEngine engine = new TwofishEngine();
		engine.init(true, new KeyParameter(key));
		// k_len is in bits: 32 key bytes give 256.
		fs.k_len = key.length * 8;
		System.arraycopy(key, 0, fs.bitkey, 0, key.length);
		fs.key = engine;
		fs.counter = 0;
		fill_buffer(fs);
	}

	public byte harmony_fish_get_next_xor(FishState fs)
	{
		if (fs.crypt_ptr >= fs.crypt_buf.length) {
			// counter only moves by whole buffers from 0, so it stays a multiple of the buffer
			// length.
			fs.counter += fs.crypt_buf.length;
			fill_buffer(fs);
		}
		return fs.crypt_buf[fs.crypt_ptr++];
	}

	private void fill_buffer(FishState fs)
	{
		TwofishEngine engine = (TwofishEngine) fs.key;
		byte[] block = new byte[BLOCK_SIZE];
		// E.g. counter 4096 starts at block 256. Only the low 8 bytes of the block are ever
		// written, so its high 8 stay zero.
		long j = fs.counter / BLOCK_SIZE;
		for (int off = 0; off < fs.crypt_buf.length; off += BLOCK_SIZE, j++) {
			for (int b = 0; b < 8; b++) {
				block[BLOCK_SIZE - 1 - b] = (byte) (j >>> (8 * b));
			}
			engine.processBlock(block, 0, fs.crypt_buf, off);
		}
		fs.crypt_ptr = 0;
	}
}
