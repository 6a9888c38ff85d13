package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

	// This is a blocking trpc API translated from SPOT_printSpotTable
	public int trpc_blocking_SPOT_printSpotTable(HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_block = null;
		byte[] output_block = null;
		int ret_value = 0;

		// iterators
		int i_6 = 0;

		boolean zero_terminator = true;

		// cancellation
		int trpc_APP_cancel_check = 0;

		HarmonyServerHandle sh = spot_handle.server_handle;
		// With no server handle the call returns 0 without contacting anything.
		if (spot_handle.server_handle == null)
			return ret_value;

		// Serialize access to the encryption state of the connection.
		synchronized (sh.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(sh);

			// Get the protocol version.
			int trpc_version = spot_handle.server_handle.trpc_version;

			// Get the encryption mode.
			int encrypt = spot_handle.server_handle.encrypt;

			zero_terminator = spot_handle.server_handle.zero_terminator;

			// Determine buffer length for serialized inbound data

			input_length += 4;
			input_length++;
			if (outprofile != null)
				input_length+=EFRPCUtility.bytestrlen(outprofile)+1;
			input_length += 4;
			input_length++;
			if (colorNames != null) {
				int bufferLength = 0;
				int i = 0;
				for (i = 0; i < colorNames_dimension_1_size; ++i) {
					// From version 2 on, each element gets its own one-byte tag in front of its
					// bytes. That adds one byte per element to the count.
					if (trpc_version >= 2) bufferLength++;
					if (colorNames[i] != null) bufferLength += EFRPCUtility.bytestrlen(colorNames[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;
			input_length += 4;
			input_length++;
			if (pageName != null)
				input_length+=EFRPCUtility.bytestrlen(pageName)+1;
			input_length++;
			if (options != null) {
				int bufferLength = 0;
				int i = 0;
				for (i = 0; i < options_dimension_1_size; ++i) {
					if (trpc_version >= 2) bufferLength++;
					if (options[i] != null) bufferLength += EFRPCUtility.bytestrlen(options[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;

			// Allocate the input buffer for serialization
			input_length += 0; // extra room padding
			input_block = null;
			if (input_length > 0)
				input_block = new byte[input_length];

			// Output array size.
			EFRPCUtility.int32ToBuffer(input_block, input_index, options_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;

			// Serialize inbound parameters

			if (options != null) {
				// A 0x10 byte marks a present array and a 0 byte marks a null one. The element
				// count was already written separately just above.
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < options_dimension_1_size; ++i_6) {
					if (options[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(options[i_6]);
						System.arraycopy(options[i_6], 0, input_block, input_index, bytestrlen);
						// On version 10 and later with encryption on, the string and its
						// terminator are encrypted in place, byte by byte. Each byte advances the
						// connection's cipher state, so this must stay inside the lock and in wire
						// order.
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						// A null element is sent as a single 0 byte in place of its tag and
						// string.
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			if (pageName == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(pageName);
				System.arraycopy(pageName, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			// Booleans take a full 4-byte slot, the same size as the int32 fields.
			EFRPCUtility.booleanToBuffer(input_block, input_index, withTints , trpc_version, sh, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input_block, input_index, colorNames_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;
			if (colorNames != null) {
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < colorNames_dimension_1_size; ++i_6) {
					if (colorNames[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(colorNames[i_6]);
						System.arraycopy(colorNames[i_6], 0, input_block, input_index, bytestrlen);
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			EFRPCUtility.booleanToBuffer(input_block, input_index, printAll , trpc_version, sh, encrypt);
			input_index += 4;
			if (outprofile == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(outprofile);
				System.arraycopy(outprofile, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			EFRPCUtility.int32ToBuffer(input_block, input_index, spot_handle.secure_handle , trpc_version, sh, encrypt);
			input_index += 4;

			// Did we over or under run? If so, show it, this is a critical error.
			if (input_index != input_length) {
				String message = "SPOT_printSpotTable: ERROR: input_index " + input_index + " != input_length " + input_length;
				System.err.println(message);
			}

			// Call the actual communication routine to talk to the server, or not
			int[] ret_status = new int[1];
			ret_status[0] = 0;
			// Any nonzero status here skips the network call. -89 means cancelled and -88 means no
			// socket.
			if (trpc_APP_cancel_check != 0) {
				ret_status[0] = -89;
				output_block = null;
			}
			if (spot_handle.server_handle.m_socket == null) {
				ret_status[0] = -88;
				output_block = null;
			}
			if (ret_status[0] == 0) {
				output_block = spot_handle.server_handle.m_socket.trpc_call("SPOT_printSpotTable", input_block, ret_status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
			}

			// Determine buffer length for serialized outbound data
			if (output_block != null) {
				output_length = output_block.length;
			}
			else if (ret_status[0] >= 0) {
				ret_status[0] = -1030;
			}

			// On failure the output length carries the status code.
			if (ret_status[0] < 0)
				output_length = ret_status[0];

			// Check for successful execution - was there a server error?
			if (output_length >= 0) {

				// Retrieve output parameters from serialized buffer

				ret_value = EFRPCUtility.bufferToint32(output_block, output_index, trpc_version, sh, encrypt);
				output_index += 4;
				// Did we over or under run? If so, show it, this is a critical error.
				if (output_index != output_length) {
					String message = "SPOT_printSpotTable: ERROR: output_index " + output_index + " != output_length " + output_length;
					System.err.println(message);
					ret_value = -3;
				}
			}
		}

		return(ret_value);
	}

	// Nonblocking thread wrapper for SPOT_printSpotTable
	public static class trpc_nonblocking_SPOT_printSpotTable extends Thread {
		HarmonySessionHandle spot_handle;
		byte[] outprofile;
		boolean printAll;
		byte[] [] colorNames;
		int colorNames_dimension_1_size;
		boolean withTints;
		byte[] pageName;
		byte[] [] options;
		int options_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyCOLORAPI owner;

		public trpc_nonblocking_SPOT_printSpotTable(HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_SPOT_printSpotTable_thread");
			this.owner = owner;
			this.spot_handle = spot_handle;
			this.outprofile = outprofile;
			this.printAll = printAll;
			this.colorNames = colorNames;
			this.colorNames_dimension_1_size = colorNames_dimension_1_size;
			this.withTints = withTints;
			this.pageName = pageName;
			this.options = options;
			this.options_dimension_1_size = options_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Drops the references once the call is done, so the thread object does not keep the
		 * caller's buffers alive.
		 */
		public void free()
		{
			spot_handle = null;
			outprofile = null;
			colorNames = null;
			pageName = null;
			options = null;
			nbticket = null;
		}

		public void run()
		{
			int trpc_blocking_SPOT_printSpotTable_return = 0;
			// Backwards mode sends the call through BridgeCOLORAPI in place of the direct tRPC
			// path.
			if (trpc_use_backwards == 0) {
				trpc_blocking_SPOT_printSpotTable_return = owner.trpc_blocking_SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			else {
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				trpc_blocking_SPOT_printSpotTable_return = bridge.SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			// The ticket is marked finished only after the call returns, so waiters see the final
			// result.
			if (nbticket != null) {
				nbticket.finished(trpc_blocking_SPOT_printSpotTable_return);
			}
			this.free();
		}
	}

	/**
	 * This is the public entry point. A null ticket makes the call synchronous. A non-null ticket
	 * queues the call on the server handle, and the method returns 0 straight away. The real
	 * result then arrives through the ticket.
	 */
	public int SPOT_printSpotTable(HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean quit_flag = false;

		// Determine whether backwards access is in use for this handle.
		if (spot_handle.server_handle != null) {
			// backwards is read only when a server handle exists. Without one, the direct path is
			// taken, and the blocking call then returns 0.
			if (spot_handle.server_handle.backwards == true) {
				trpc_use_backwards = 1;
			}
		}

		if (quit_flag == false) {
			if (nbticket == null) {
				// blocking
				if (trpc_use_backwards != 0) {
					BridgeCOLORAPI bridge = new BridgeCOLORAPI();
					return_value = bridge.SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
				}
				else {
					// The synchronous direct path still runs on a worker thread with a private
					// ticket, and blocks on it until the call ends. The result is read back as
					// errorval from check_progress.
					HarmonyNBTicket new_nbticket = new HarmonyNBTicket();
					trpc_nonblocking_SPOT_printSpotTable trpc_thread = new trpc_nonblocking_SPOT_printSpotTable(this, spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, new_nbticket, trpc_use_backwards);
					trpc_thread.start();
					new_nbticket.block();
					new_nbticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] errorval = new int[1];
					new_nbticket.check_progress(progress, status, errorval);
					return_value = errorval[0];
				}
			} else {
				// non-blocking
				// Queue the call on the server handle
				return_value = 0;
				// The ticket is tied to the server handle before queuing, so the handle can track
				// it. This path needs a non-null server handle.
				nbticket.server_handle = spot_handle.server_handle;
				trpc_nonblocking_SPOT_printSpotTable trpc_thread = new trpc_nonblocking_SPOT_printSpotTable(this, spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket, trpc_use_backwards);
				spot_handle.server_handle.addFunction(trpc_thread);
			}
		}

		return return_value;
	}


	// This is a blocking trpc API translated from SPOT_printSwatchVariations
	public int trpc_blocking_SPOT_printSwatchVariations(HarmonySessionHandle spot_handle, s_color_swatch swatch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_block = null;
		byte[] output_block = null;
		int ret_value = 0;

		// iterators
		int i_6 = 0;

		boolean zero_terminator = true;

		// cancellation
		int trpc_APP_cancel_check = 0;

		HarmonyServerHandle sh = spot_handle.server_handle;
		if (spot_handle.server_handle == null)
			return ret_value;

		// Serialize access to the encryption state of the connection.
		synchronized (sh.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(sh);

			// Get the protocol version.
			int trpc_version = spot_handle.server_handle.trpc_version;
	
			// Get the encryption mode.
			int encrypt = spot_handle.server_handle.encrypt;

			zero_terminator = spot_handle.server_handle.zero_terminator;

			// Determine buffer length for serialized inbound data

			input_length += 4;
			// The struct's size comes from its own tally method for this protocol version. It must
			// agree byte for byte with what the struct's encode method writes further down.
			input_length += swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, trpc_version);
			input_length++;
			if (outprofileid != null)
				input_length+=EFRPCUtility.bytestrlen(outprofileid)+1;
			// The 8 bytes counted here for gradation_level line up with the two 4-byte slots
			// written later, one for printStyle and one for gradation_level.
			input_length += 8;
			input_length++;
			if (pageName != null)
				input_length+=EFRPCUtility.bytestrlen(pageName)+1;
			input_length++;
			if (options != null) {
				int bufferLength = 0;
				int i = 0;
				bufferLength = 0;
				for (i = 0; i < options_dimension_1_size; ++i) {
					if (trpc_version >= 2) bufferLength++;
					if (options[i] != null) bufferLength += EFRPCUtility.bytestrlen(options[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;

			// Allocate the input buffer for serialization
			input_length += 0; // extra room padding
			input_block = null;
			if (input_length > 0)
				input_block = new byte[input_length];

			// Output array size.
			EFRPCUtility.int32ToBuffer(input_block, input_index, options_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;

			// Serialize inbound parameters

			if (options != null) {
				// Same array layout as in SPOT_printSpotTable: a presence byte, then a per-element
				// tag on version 2 and later, then a zero-terminated string.
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < options_dimension_1_size; ++i_6) {
					if (options[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(options[i_6]);
						System.arraycopy(options[i_6], 0, input_block, input_index, bytestrlen);
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			if (pageName == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(pageName);
				System.arraycopy(pageName, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			EFRPCUtility.int32ToBuffer(input_block, input_index, printStyle , trpc_version, sh, encrypt);
			input_index += 4;
			// gradation_level is a long but is written as an unsigned 32-bit value. Values above
			// 4294967295 do not fit in this slot.
			EFRPCUtility.uint32ToBuffer(input_block, input_index, gradation_level , trpc_version, sh, encrypt);
			input_index += 4;
			if (outprofileid == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(outprofileid);
				System.arraycopy(outprofileid, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			// The encoder returns the new write position, which replaces input_index. It must not
			// be advanced again here.
			input_index = swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch, trpc_version, input_block, input_index, sh, encrypt);
			EFRPCUtility.int32ToBuffer(input_block, input_index, spot_handle.secure_handle , trpc_version, sh, encrypt);
			input_index += 4;

			// Did we over or under run? If so, show it, this is a critical error.
			if (input_index != input_length) {
				String message = "SPOT_printSwatchVariations: ERROR: input_index " + input_index + " != input_length " + input_length;
				System.err.println(message);
			}

			// Call the actual communication routine to talk to the server, or not
			int[] ret_status = new int[1];
			ret_status[0] = 0;
			if (trpc_APP_cancel_check != 0) {
				ret_status[0] = -89;
				output_block = null;
			}
			if (spot_handle.server_handle.m_socket == null) {
				ret_status[0] = -88;
				output_block = null;
			}
			if (ret_status[0] == 0) {
				output_block = spot_handle.server_handle.m_socket.trpc_call("SPOT_printSwatchVariations", input_block, ret_status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
			}

			// Determine buffer length for serialized outbound data
			if (output_block != null) {
				output_length = output_block.length;
			}
			else if (ret_status[0] >= 0) {
				ret_status[0] = -1030;
			}

			// On failure the output length carries the status code.
			if (ret_status[0] < 0)
				output_length = ret_status[0];

			// Check for successful execution - was there a server error?
			if (output_length >= 0) {

				// Retrieve output parameters from serialized buffer

				ret_value = EFRPCUtility.bufferToint32(output_block, output_index, trpc_version, sh, encrypt);
				output_index += 4;
				// Did we over or under run? If so, show it, this is a critical error.
				if (output_index != output_length) {
					String message = "SPOT_printSwatchVariations: ERROR: output_index " + output_index + " != output_length " + output_length;
					System.err.println(message);
					ret_value = -3;
				}
			}
		}

		return(ret_value);
	}

	// Nonblocking thread wrapper for SPOT_printSwatchVariations
	public static class trpc_nonblocking_SPOT_printSwatchVariations extends Thread {
		HarmonySessionHandle spot_handle;
		s_color_swatch swatch;
		byte[] outprofileid;
		long gradation_level;
		int printStyle;
		byte[] pageName;
		byte[] [] options;
		int options_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyCOLORAPI owner;

		public trpc_nonblocking_SPOT_printSwatchVariations(HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, s_color_swatch swatch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_SPOT_printSwatchVariations_thread");
			this.owner = owner;
			this.spot_handle = spot_handle;
			this.swatch = swatch;
			this.outprofileid = outprofileid;
			this.gradation_level = gradation_level;
			this.printStyle = printStyle;
			this.pageName = pageName;
			this.options = options;
			this.options_dimension_1_size = options_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Releases references after completion. gradation_level and printStyle are primitives and
		 * need no clearing.
		 */
		public void free()
		{
			spot_handle = null;
			swatch = null;
			outprofileid = null;
			pageName = null;
			options = null;
			nbticket = null;
		}

		public void run()
		{
			int trpc_blocking_SPOT_printSwatchVariations_return = 0;
			if (trpc_use_backwards == 0) {
				trpc_blocking_SPOT_printSwatchVariations_return = owner.trpc_blocking_SPOT_printSwatchVariations(spot_handle, swatch, outprofileid, gradation_level, printStyle,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			else {
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				trpc_blocking_SPOT_printSwatchVariations_return = bridge.SPOT_printSwatchVariations(spot_handle, swatch, outprofileid, gradation_level, printStyle,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(trpc_blocking_SPOT_printSwatchVariations_return);
			}
			this.free();
		}
	}
}
