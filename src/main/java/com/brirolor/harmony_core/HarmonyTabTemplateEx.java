package com.brirolor.harmony_core;

/**
 * Plain holder of one tab template. The encode and decode methods below write and read the fields
 * in a fixed order, so the wire layout depends on both staying in step, not on the order the
 * fields are declared in.
 */
public class HarmonyTabTemplateEx {
	public byte[] name                  = null;		// Name of tab template
	public byte[] font_name             = null;		// Font name	
	public int font_size               = 0;			// Font size	
	public int media_width             = 0;			// Media width	
	public int media_height            = 0;			// Media height	
	public int tab_offset              = 0;			// Tab offset to the first tab	
	public int tab_width               = 0;			// Tab width	
	public int num_tabs                = 0;			// Number of tabs	
	public int x_offset                = 0;			// X offset	
	public int y_offset                = 0;			// Y offset	
	public int text_rotation           = 0;			// Text rotation 	
	public int reading_order           = 0;			// Reading order	
	public int text_justify            = 0;			// Text justification 	
	public int tray_number             = 0;			// Tray to use when printing	
	public int[] tab_pos                = null;		// Position for each tab	
	public int num_tab_pos             = 0;

	// /////////////////////////////////////
	// struct size function for CLIENT
	// /////////////////////////////////////
	public int trpc_CLIENT_tally_struct_HarmonyTabTemplateEx_size(HarmonyTabTemplateEx data, int version) {
		// Fixed part: one unit for each of the three pointers plus 13 ints at 4 bytes, 3 + 52 =
		// 55.
		int need_size = 0;
		int i;
		int tab_array_size;
		int return_size = 0;

		need_size++; // name pointer
		if (data.name != null) {
			// The +1 covers the terminating zero byte, so a name of "abc" adds 4.
			return_size += EFRPCUtility.bytestrlen(data.name) + 1; // and the string length
		}
		need_size++; // font_name pointer
		if (data.font_name != null) {
			return_size += EFRPCUtility.bytestrlen(data.font_name) + 1; // and the string length
		}

		need_size += 4;		// font_size
		need_size += 4;		// media_width			
		need_size += 4;		// media_height			
		need_size += 4;		// tab_offset			
		need_size += 4;		// tab_width			
		need_size += 4;		// num_tabs				
		need_size += 4;		// x_offset				
		need_size += 4;		// y_offset				
		need_size += 4;		// text_rotation		
		need_size += 4;		// reading_order		
		need_size += 4;		// text_justify			
		need_size += 4;		// tray_number			

		need_size += 1; // tab_pos pointer
		if (data.tab_pos != null) {
			// The array adds 4 bytes per entry, counted from num_tab_pos rather than
			// tab_pos.length. For example, 3 positions add 12 bytes.
			tab_array_size = 1;
			i = data.num_tab_pos;
			tab_array_size *= i;
			return_size += 4 * tab_array_size;
		}
		need_size += 4;		// num_tab_pos			

		return_size += need_size;

		return return_size;
	}

	// /////////////////////////////////////
	// struct encode function for CLIENT w.r.t. Server
	// /////////////////////////////////////
	public int trpc_CLIENT_encode_struct_HarmonyTabTemplateEx_as_input(HarmonyTabTemplateEx data, int version, byte[] start,
			int current_offset, HarmonyServerHandle handle, int encrypt) {
		int slen, i;
		// The layout written here is num_tab_pos, then the tab_pos flag and entries, then the ints
		// from tray_number back to font_size, then font_name and name. The decoder reads in
		// exactly this order.
		int data_offset = current_offset;

		// Write the number of tab positions first
		EFRPCUtility.int32ToBuffer(start, data_offset, data.num_tab_pos, version, handle, encrypt);
		data_offset += 4;

		// Now process the tab_pos array 
		if ((data.tab_pos) != null) // If the pointer is null, we won't process anything
		{
			// Any nonzero flag means present, because the decoder tests only for != 0. Only
			// num_tab_pos entries are written, so it must not exceed tab_pos.length.
			start[data_offset++] = 16; // Set this so that we know there is data
			for (i = 0; i < data.num_tab_pos; i++) {
				EFRPCUtility.int32ToBuffer(start, data_offset, data.tab_pos[i], version, handle, encrypt);
				data_offset += 4;
			}
		}
		else {
			// When tab_pos is null, the count written above is still on the wire, but no entries
			// follow the zero flag.
			start[data_offset++] = 0; // Set this so that we know there is no data
		}

		EFRPCUtility.int32ToBuffer(start, data_offset, data.tray_number, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.text_justify, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.reading_order, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.text_rotation, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.y_offset, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.x_offset, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.num_tabs, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.tab_width, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.tab_offset, version, handle, encrypt);
		data_offset += 4;
		
		EFRPCUtility.int32ToBuffer(start, data_offset, data.media_height, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.media_width, version, handle, encrypt);
		data_offset += 4;
		EFRPCUtility.int32ToBuffer(start, data_offset, data.font_size, version, handle, encrypt);
		data_offset += 4;

		if (data.font_name == null) {
			start[data_offset++] = 0; // Set this so that we know there is no data
		}
		else {
			start[data_offset++] = 16; // Set this so that we know there is data
			slen = EFRPCUtility.bytestrlen(data.font_name);
			System.arraycopy(data.font_name, 0, start, data_offset, slen);
			// For version 10 and up with encrypt == 1, the terminator is written first so it is
			// encrypted together with the text. The plain branch writes its terminator
			// unencrypted. Both branches advance by slen + 1.
			if ((version >= 10) && (encrypt == 1)) {
				start[data_offset + slen] = (byte) 0;
				for (i = data_offset; i < data_offset + slen + 1; i++) {
					start[i] = EFRPCUtility.encryptByte(start[i], handle);
				}
				data_offset += slen + 1;
			}
			else {
				data_offset += slen;
				start[data_offset++] = 0; // string terminator
			}
		}
		if (data.name == null) {
			start[data_offset++] = 0; // Set this so that we know there is no data
		}
		else {
			// Same layout as font_name: a flag byte, the bytes up to the string length, then a
			// terminator.
			start[data_offset++] = 16; // Set this so that we know there is data
			slen = EFRPCUtility.bytestrlen(data.name);
			System.arraycopy(data.name, 0, start, data_offset, slen);
			if ((version >= 10) && (encrypt == 1)) {
				start[data_offset + slen] = (byte) 0;
				for (i = data_offset; i < data_offset + slen + 1; i++) {
					start[i] = EFRPCUtility.encryptByte(start[i], handle);
				}
				data_offset += slen + 1;
			}
			else {
				data_offset += slen;
				start[data_offset++] = 0; // string terminator
			}
		}

		// The return value is the offset just past the last byte written, so the caller can
		// continue from there.
		return data_offset;
	}


	// /////////////////////////////////////
	// struct decode function for CLIENT w.r.t. Server
	// /////////////////////////////////////
	public int trpc_CLIENT_decode_struct_HarmonyTabTemplateEx_from_output(HarmonyTabTemplateEx data, boolean zero_terminator, int version,
			byte[] start, int current_offset, int skip_flag, int output_or_return, HarmonyServerHandle handle, int encrypt) {
		int data_offset = current_offset;
		int[] string_size;
		int i;

		// When bit 4 of output_or_return is clear, an existing tab_pos array that is large enough
		// is reused. When the bit is set, a fresh array is always allocated. In both cases, a
		// nonzero skip_flag skips the fields instead of reading them.
		if ((output_or_return & 4) == 0) {
			if (skip_flag == 0) {
				// First decode the number of tab positions
				data.num_tab_pos = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;

				if (start[data_offset++] != 0) {	// check to see if the tab_pos exists
					// This check throws before any allocation sized from the buffer, so a large
					// count cannot allocate past the data that is actually present.
					checkTabPosCount(data.num_tab_pos, start, data_offset);
					// A longer existing array is kept. Entries past num_tab_pos keep their old
					// values, so readers must use num_tab_pos and not tab_pos.length.
					if (data.num_tab_pos > 0 && (data.tab_pos == null || data.tab_pos.length < data.num_tab_pos)) {
						data.tab_pos = new int[data.num_tab_pos];
					}
					// Fill the existing tab_pos array
					for (i = 0; i < data.num_tab_pos; i++) {
						data.tab_pos[i] = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
						data_offset += 4;
					}
				}
				else {
					data.tab_pos = null;
				}

				data.tray_number = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.text_justify = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.reading_order = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.text_rotation = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.y_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.x_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.num_tabs = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.tab_width = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.tab_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.media_height = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.media_width = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;						
				data.font_size = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;

				// bufferToString reports how many bytes it consumed through string_size[0], and
				// the offset is advanced by that amount.
				string_size = new int[1];

				if (start[data_offset++] != 0) {	// check to see if the string is present
					data.font_name = EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
					data_offset += string_size[0];
				}
				else {
					data.font_name = null;
				}

				if (start[data_offset++] != 0) {	// check to see if this is present
					data.name = EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
					data_offset += string_size[0];
				}
				else {
					data.name = null;
				}
			}
			else {
				// Skip over the structure without decoding it
				int skip_tab_count = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
				data_offset += 4;		// num_tab_pos

				if (start[data_offset++] != 0) {	// check to see if the tab_pos exists
					// The loop count comes from the num_tab_pos in the buffer, not from the one
					// already held in data.
					for (i = 0; i < skip_tab_count; i++) {
						data_offset += 4;
					}
				}

				data_offset += 4;		// tray_number			
				data_offset += 4;		// text_justify			
				data_offset += 4;		// reading_order		
				data_offset += 4;		// text_rotation		
				data_offset += 4;		// y_offset				
				data_offset += 4;		// x_offset				
				data_offset += 4;		// num_tabs				
				data_offset += 4;		// tab_width			
				data_offset += 4;		// tab_offset			
				data_offset += 4;		// media_height			
				data_offset += 4;		// media_width			
				data_offset += 4;		// font_size			

				string_size = new int[1];

				if (start[data_offset++] != 0) {	// check to see if the string is present
					EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
					data_offset += string_size[0];
				}
				if (start[data_offset++] != 0) {	// check to see if this is present
					EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
					data_offset += string_size[0];
				}
			}
		}
		// If subcall -- then do all of the allocations
		else if (skip_flag == 0) {
			// First decode the number of tab positions
			data.num_tab_pos = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;

			if (start[data_offset++] != 0) {	// check to see if the tab_pos exists
				// Allocate space for tab_pos
				if (data.num_tab_pos <= 0) {
					data.tab_pos = null;
				}
				else {
					checkTabPosCount(data.num_tab_pos, start, data_offset);
					data.tab_pos = new int[data.num_tab_pos];
				}
				for (i = 0; i < data.num_tab_pos; i++) {
				}

				// Walk all of the arrays
				for (i = 0; i < data.num_tab_pos; i++) {
					data.tab_pos[i] = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
					data_offset += 4;
				}
			}
			else {
				data.tab_pos = null;
			}

			data.tray_number = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.text_justify = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.reading_order = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.text_rotation = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.y_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.x_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.num_tabs = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.tab_width = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.tab_offset = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.media_height = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.media_width = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;						
			data.font_size = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;

			string_size = new int[1];

			if (start[data_offset++] != 0) {	// check to see if the string is present
				data.font_name = EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
				data_offset += string_size[0];
			}
			else {
				data.font_name = null;
			}

			if (start[data_offset++] != 0) {	// check to see if this is present
				data.name = EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
				data_offset += string_size[0];
			}
			else {
				data.name = null;
			}
		}
		else {
			// Skip over the structure without decoding it
			int skip_tab_count = EFRPCUtility.bufferToint32(start, data_offset, version, handle, encrypt);
			data_offset += 4;		// num_tab_pos

			if (start[data_offset++] != 0) {	// check to see if the tab_pos exists
				for (i = 0; i < skip_tab_count; i++) {
					data_offset += 4;
				}
			}

			data_offset += 4;		// tray_number			
			data_offset += 4;		// text_justify			
			data_offset += 4;		// reading_order		
			data_offset += 4;		// text_rotation		
			data_offset += 4;		// y_offset				
			data_offset += 4;		// x_offset				
			data_offset += 4;		// num_tabs				
			data_offset += 4;		// tab_width			
			data_offset += 4;		// tab_offset			
			data_offset += 4;		// media_height			
			data_offset += 4;		// media_width			
			data_offset += 4;		// font_size			

			string_size = new int[1];

			if (start[data_offset++] != 0) {	// check to see if the string is present
				EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
				data_offset += string_size[0];
			}
			if (start[data_offset++] != 0) {	// check to see if this is present
				EFRPCUtility.bufferToString(start, data_offset, zero_terminator, version, handle, string_size, encrypt);
				data_offset += string_size[0];
			}
		}

		return data_offset;
	}

	/**
	 * Throws when count entries of 4 bytes cannot fit in the bytes left after data_offset.
	 * Dividing the remaining length instead of multiplying count avoids int overflow. For example,
	 * with 10 bytes left, 10 / 4 = 2, so a count of 3 throws while 2 passes. A count of zero or
	 * less always passes.
	 */
	private static void checkTabPosCount(int count, byte[] start, int data_offset) {
		if (count > 0 && count > (start.length - data_offset) / 4) {
			throw new IndexOutOfBoundsException("tab_pos count exceeds buffer: " + count);
		}
	}
}
