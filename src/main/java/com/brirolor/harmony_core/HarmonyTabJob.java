/*
 * Serializes a record of two nullable byte strings, six ints counting num_tabs, and num_tabs
 * HarmonyTabSetting entries to and from a byte buffer through EFRPCUtility, handing each tab to
 * its own tally, encode and decode methods. The encoder writes num_tabs, the tabs, template_name,
 * text_justify, text_rotation, y_offset, x_offset, font_size and font_name in that order, which is
 * the reverse of the field order, and returns the next position. The decoder reads the same order,
 * and the tally counts the same bytes. Bit 4 of the decode flags decides whether the tabs array is
 * allocated while decoding or must already exist.
 */
package com.brirolor.harmony_core;

public class HarmonyTabJob {

	public byte[] font_name;
	public int font_size;
	public int x_offset;
	public int y_offset;
	public int text_rotation;
	public int text_justify;
	public byte[] template_name;
	/**
	 * Every loop reads or writes tabs only for indices below num_tabs, so a non-null tabs must
	 * hold at least num_tabs non-null entries.
	 */
	public HarmonyTabSetting[] tabs;
	public int num_tabs;

	public HarmonyTabJob() {
		font_name = null;
		font_size = 0;
		x_offset = 0;
		y_offset = 0;
		text_rotation = 0;
		text_justify = 0;
		template_name = null;
		tabs = null;
		num_tabs = 0;
	}

	/**
	 * Sums one marker byte for each string and for tabs, bytestrlen plus one for each present
	 * string, 4 bytes for each of the six ints, and each tab's own tally. Example: a 4-byte
	 * font_name with template_name and tabs null gives 1+5 + 5*4 + 1 + 1 + 4 = 32, the same count
	 * the encoder writes.
	 */
	public int trpc_CLIENT_tally_struct_HarmonyTabJob_size(HarmonyTabJob value, int version) {
		int total = 0;
		total++;
		if (value.font_name != null) {
			int len = EFRPCUtility.bytestrlen(value.font_name) + 1;
			len += (4 - 1 & ~(4 - 1));
			total += len;
		}
		int len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		total++;
		if (value.template_name != null) {
			len = EFRPCUtility.bytestrlen(value.template_name) + 1;
			len += (4 - 1 & ~(4 - 1));
			total += len;
		}
		total++;
		if (value.tabs != null) {
			len = 0;
			// len stays 0 on every pass, so each pass adds only that tab's tallied size.
			for (int k = 0; k < value.num_tabs; k++) {
				total += len + value.tabs[k].trpc_CLIENT_tally_struct_HarmonyTabSetting_size(value.tabs[k], version);
				len = 0;
			}
		}
		// num_tabs is counted even when tabs is null, since the encoder writes it in every case.
		len = 4;
		len += (4 - 1 & ~(4 - 1));
		total += len;
		return total;
	}

	/**
	 * Writes from index and returns the next free position, so buffer needs the tallied byte count
	 * free past index. num_tabs goes first so the decoder knows how many tabs follow the marker.
	 */
	public int trpc_CLIENT_encode_struct_HarmonyTabJob_as_input(HarmonyTabJob value, int version, byte[] buffer, int index , HarmonyServerHandle handle, int enable_encryption) {
		int pos = index;
		int len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.num_tabs, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		// With tabs null only a 0 marker is written, whatever num_tabs holds. Otherwise byte 16 is
		// followed by each tab's encoding, and each call returns the position after that tab.
		if (value.tabs != null)
		{
			buffer[pos] = 16;
			pos++;
			for (int i = 0; i < value.num_tabs; i++) {
				pos = value.tabs[i].trpc_CLIENT_encode_struct_HarmonyTabSetting_as_input(value.tabs[i], version, buffer, pos, handle, enable_encryption);
			}
		} else {
			buffer[pos] = 0;
			pos++;
		}
		if (value.template_name == null)
		{
			buffer[pos] = 0;
			pos++;
		} else {
			buffer[pos] = 16;
			pos++;
			len = EFRPCUtility.bytestrlen(value.template_name );
			System.arraycopy(value.template_name, 0, buffer, pos, len);
			// With encryption on for version 10 and up, the 0 terminator is written before the
			// loop so it is encrypted with the string. Both paths use bytestrlen+1 bytes.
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
		// The decoder must read these five ints in this same order, text_justify first and
		// font_size last.
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.text_justify, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.text_rotation, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.y_offset, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.x_offset, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		len = 4;
		EFRPCUtility.int32ToBuffer(buffer, pos, value.font_size, version, handle, enable_encryption);
		pos += len;
		pos += (4 - index & ~(4 - index));
		if (value.font_name == null)
		{
			buffer[pos] = 0;
			pos++;
		} else {
			buffer[pos] = 16;
			pos++;
			len = EFRPCUtility.bytestrlen(value.font_name );
			System.arraycopy(value.font_name, 0, buffer, pos, len);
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
	 * Returns the position after this record. A nonzero is_nop steps over every field without
	 * storing, and passes is_nop 1 to each tab so nested tabs are skipped too. Bit 4 of flags
	 * chooses between decoding into tab objects already in value.tabs (bit clear) and allocating
	 * fresh ones (bit set). The bit is passed on to the tabs as flags 0 or 4.
	 */
	public int trpc_CLIENT_decode_struct_HarmonyTabJob_from_output(HarmonyTabJob value, boolean zero_terminator, int version, byte[] buffer, int index,
			int is_nop, int flags , HarmonyServerHandle handle, int enable_encryption) {
		int pos = index;
		int len = 0;
		int[] temp = new int[1];
		if ( (flags & 4) == 0 ) {
			if (is_nop == 0) {
				len = 4;
				value.num_tabs = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				// With bit 4 clear nothing is allocated. A nonzero marker with num_tabs above 0
				// needs value.tabs to already hold that many tab objects, or a
				// NullPointerException or index exception follows.
				if (buffer[pos++] != 0) {
					for (int k = 0; k < value.num_tabs; k++) {
						pos = value.tabs[k].trpc_CLIENT_decode_struct_HarmonyTabSetting_from_output(value.tabs[k], zero_terminator, version, buffer, pos, 0, 0 , handle, enable_encryption);
					}
				} else { value.tabs = null;
				}
				// Any nonzero marker means the string is present. The byte count bufferToString
				// leaves in temp[0] advances pos.
				if (buffer[pos++] == 0) { value.template_name = null;
				} else {
					len = 0;
					value.template_name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				len = 4;
				value.text_justify = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.text_rotation = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.y_offset = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.x_offset = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.font_size = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] == 0) { value.font_name = null;
				} else {
					len = 0;
					value.font_name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			} else {
				// The count is not read while skipping, so the tab loop below runs over
				// value.num_tabs as already held in value, and value.tabs must have that many
				// entries.
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] != 0) {
					for (int k = 0; k < value.num_tabs; k++) {
						pos = value.tabs[k].trpc_CLIENT_decode_struct_HarmonyTabSetting_from_output(value.tabs[k], zero_terminator, version, buffer, pos, 1, 0 , handle, enable_encryption);
					}
				}
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				// Skips the five 4-byte ints text_justify, text_rotation, y_offset, x_offset and
				// font_size.
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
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
			}
		} else {
			if (is_nop == 0) {
				len = 4;
				value.num_tabs = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] != 0) {
					// Example: num_tabs 3 allocates an array of 3 fresh HarmonyTabSetting objects
					// before decoding into them. A num_tabs of 0 or below leaves tabs null, and
					// both loops run zero times.
					if (value.num_tabs <= 0) { value.tabs = null;
					} else {
						value.tabs = new HarmonyTabSetting[value.num_tabs];
					}
					for (int temp2 = 0; temp2 < value.num_tabs; temp2++) {
						value.tabs[temp2] = new HarmonyTabSetting();
					}
					for (int k = 0; k < value.num_tabs; k++) {
						pos = value.tabs[k].trpc_CLIENT_decode_struct_HarmonyTabSetting_from_output(value.tabs[k], zero_terminator, version, buffer, pos, 0, 4 , handle, enable_encryption);
					}
				} else { value.tabs = null;
				}
				if (buffer[pos++] == 0) { value.template_name = null;
				} else {
					len = 0;
					value.template_name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				len = 4;
				value.text_justify = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.text_rotation = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.y_offset = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.x_offset = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				value.font_size = EFRPCUtility.bufferToint32(buffer, pos, version, handle, enable_encryption);
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] == 0) { value.font_name = null;
				} else {
					len = 0;
					value.font_name = EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
			} else {
				// As in the bit-4-clear skip path, the count comes from value.num_tabs and nothing
				// is allocated, so value.tabs must already hold that many entries.
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				if (buffer[pos++] != 0) {
					for (int k = 0; k < value.num_tabs; k++) {
						pos = value.tabs[k].trpc_CLIENT_decode_struct_HarmonyTabSetting_from_output(value.tabs[k], zero_terminator, version, buffer, pos, 1, 4 , handle, enable_encryption);
					}
				}
				if (buffer[pos++] != 0) {
					len = 0;
					EFRPCUtility.bufferToString(buffer, pos, zero_terminator, version, handle, temp, enable_encryption);
					len += temp[0];
					pos += len;
					pos += (4 - index & ~(4 - index));
				}
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
				len = 4;
				pos += len;
				pos += (4 - index & ~(4 - index));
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
			}
		}
		return pos;
	}

}
