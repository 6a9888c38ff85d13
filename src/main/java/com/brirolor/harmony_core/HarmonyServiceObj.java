/*
 * Serializes a record of two nullable byte strings (name, ip) and two ints (port, instance) to and
 * from a byte buffer through EFRPCUtility helpers. The tally method counts the bytes the encoder
 * will write. The encoder writes instance, port, ip, then name, which is the reverse of the field
 * order, and returns the position after them. The decoder reads that same order back, and can
 * either store the values or only step past them. Each string is preceded by a one-byte presence
 * marker.
 */
package com.brirolor.harmony_core;

public class HarmonyServiceObj {

	public byte[] name;
	public byte[] ip;
	public int port;
	public int instance;

	public HarmonyServiceObj() {
		name = null;
		ip = null;
		port = 0;
		instance = 0;
	}

	/**
	 * The result is one marker byte per string, plus bytestrlen and one terminator byte for each
	 * present string, plus 4 bytes per int. Example: a 3-byte name with ip null gives 1+4+1+4+4 =
	 * 14, the same count the encoder writes.
	 */
	public int trpc_CLIENT_tally_struct_HarmonyServiceObj_size(HarmonyServiceObj value, int version) {
		int total = 0;
		total++;
		if (value.name != null) {
			int len = EFRPCUtility.bytestrlen(value.name) + 1;
			// 3 & ~3 evaluates to 0, so this term adds nothing to len.
			len += (4 - 1 & ~(4 - 1));
			total += len;
		}
		total++;
		if (value.ip != null) {
			int len = EFRPCUtility.bytestrlen(value.ip) + 1;
			len += (4 - 1 & ~(4 - 1));
			total += len;
		}
		int len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		return total;
	}

	/**
	 * Writes into buffer starting at index and returns the next free position. buffer needs at
	 * least the tallied byte count free past index, or an index exception is thrown.
	 */
	public int trpc_CLIENT_encode_struct_HarmonyServiceObj_as_input(HarmonyServiceObj value, int version, byte[] buffer, int index , HarmonyServerHandle handle, int enable_encryption) {
		int pos = index;
		int len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.instance, version, handle, enable_encryption);
		pos += len;
		// (4 - index) & ~(4 - index) is always 0, so pos is not moved for alignment.
		pos += (4 - index & ~(4 - index));
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.port, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		if (value.ip == null)
		{
			buffer[pos] = 0;
			pos++;
		} else {
			// A present string is marked with byte 16, and the decoder treats any nonzero marker
			// as present.
			buffer[pos] = 16;
			pos++;
			len = EFRPCUtility.bytestrlen(value.ip );
			System.arraycopy(value.ip, 0, buffer, pos, len);
			// With encryption on for version 10 and up, the 0 terminator is written first so it is
			// encrypted along with the string's bytes. Either path uses len+1 bytes, which matches
			// the tally.
			if ( (version >= 10) && (enable_encryption == 1) ) {
				buffer[pos + len] = 0;
				for (int k = pos; k < (pos + len + 1); k++) {
					buffer[k] = EFRPCUtility.encryptByte(buffer[k], handle);
				}
				len += 1;
				pos += len;
			} else {
				pos += len;
				buffer[pos] = 0;
				pos++;
			}
			pos += (4 - index & ~(4 - index));
		}
		if (value.name == null)
		{
			buffer[pos] = 0;
			pos++;
		} else {
			buffer[pos] = 16;
			pos++;
			len = EFRPCUtility.bytestrlen(value.name );
			System.arraycopy(value.name, 0, buffer, pos, len);
			if ( (version >= 10) && (enable_encryption == 1) ) {
				buffer[pos + len] = 0;
				for (int k = pos; k < (pos + len + 1); k++) {
					buffer[k] = EFRPCUtility.encryptByte(buffer[k], handle);
				}
				len += 1;
				pos += len;
			} else {
				pos += len;
				buffer[pos] = 0;
				pos++;
			}
			pos += (4 - index & ~(4 - index));
		}
		return pos;
	}

	/**
	 * Reads the encoder's layout from index and returns the position after it. With is_nop 0 the
	 * fields are stored into value. Otherwise the same widths are stepped over without storing, so
	 * pos still ends at the next item. Whether bit 4 of flags is clear or set, the same four
	 * fields are read in the same order.
	 */
	public int trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(HarmonyServiceObj value, boolean zero_terminator, int version, byte[] buffer, int index,
			int is_nop, int flags , HarmonyServerHandle handle, int enable_encryption) {
		int pos = index;
		int len = 0;
		int[] temp = new int[1];
		if ( (flags & 4) == 0 ) {
			if (is_nop == 0) {
				len = 4;
				value.instance = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.port = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] == 0) { value.ip = null;
				} else {
					len = 0;
					// The byte count that bufferToString leaves in temp[0] is what moves pos past
					// the string.
					value.ip = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				if (buffer[pos++] == 0) { value.name = null;
				} else {
					len = 0;
					value.name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			} else {
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			}
		} else {
			if (is_nop == 0) {
				len = 4;
				value.instance = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.port = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] == 0) { value.ip = null;
				} else {
					len = 0;
					value.ip = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				if (buffer[pos++] == 0) { value.name = null;
				} else {
					len = 0;
					value.name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			} else {
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			}
		}
		return pos;
	}

}
