package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
{
	public int trpc_blocking_EFIM_afu_o(HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		int return_value = 0;
		int i, j;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return -12;

		// The fish counter, version, encryption setting and the remote call itself all happen
		// under this mutex. This keeps concurrent calls on the same handle from interleaving their
		// counters.
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			// The request is one presence byte for the size, 4 more bytes if the size is present,
			// and one presence byte for pcurves, which carries no data. That makes 6 bytes with a
			// size array and 2 without.
			input_length++;
			input_length++;
			if (pcurves_dimension_1_size != null)
				input_length += 4;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			if (pcurves_dimension_1_size == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
				// Only element 0 of the size array is sent. The same element receives the count
				// returned by the server.
				EFRPCUtility.int32ToBuffer(input_buffer, input_index, pcurves_dimension_1_size[0], trpc_version, server_handle, encrypt);
				input_index += 4;
			}
			if (pcurves == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_afu_o: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_afu_o", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			// A null reply with no error set is treated as error -1030, which maps to -10 below.
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, convert error into Harmony exception
			if (os_errno[0] < 0)
			{
				output_length = os_errno[0];
				// Transport error codes are mapped to Harmony return codes. Any code not listed
				// here becomes -100. When an error occurs, output_length goes negative, so
				// unmarshaling is skipped.
				return_value = (output_length == (-2)) ? -2 :     output_length == (-4) ? -99 :
					output_length == (-90) ? -102 :     output_length == (-1027) ? -103 :
						output_length == (-1030) ? -10 :     output_length == (-1035) ? -60 :
							output_length == (-89) ? -41 :     output_length == (-88) ? -12 :
								output_length == (-87) ? -24 : /*other errors*/ -100;
			}

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				// Every reply begins with the 4-byte return value, before any output parameters.
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;
				if (pcurves_dimension_1_size != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						// A zero flag means the server sent no size. Only the local reference is
						// cleared, so the caller's array keeps its old value. The pcurves count
						// below then becomes -1.
						pcurves_dimension_1_size = null;
					}
					else
					{
						pcurves_dimension_1_size[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					// The caller passed no size array but the server sent one, so its 4 bytes are
					// skipped to keep later fields aligned.
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (output_buffer[output_index++] != 0)
				{
					int pcurves_count = (pcurves_dimension_1_size != null) ? pcurves_dimension_1_size[0] : -1;
					// From protocol version 7 on, each float is a 4-byte binary value. Older
					// servers send it as 64-byte text, so one element takes 64 bytes of the reply.
					int float_size = (trpc_version >= 7) ? 4 : 64;
					int pcurves_capacity = (pcurves != null) ? pcurves.length : 0;
					// The count must fit both the caller's array and the bytes left in the reply.
					// For example, with output_length 20, output_index 10 and float_size 4, at
					// most (20 - 10) / 4 = 2 floats can be read. If any check fails, nothing is
					// copied and the call returns -3. A count of -1 means the size came back
					// absent, so a present pcurves flag then always fails.
					if (pcurves_count < 0 || pcurves_count > pcurves_capacity || pcurves_count > (output_length - output_index) / float_size)
					{
						System.err.println(
							"" +
							"EFIM_afu_o: ERROR: invalid pcurves count "+pcurves_count+""
						);
						pcurves_count = 0;
						return_value = -3;
					}
					for (i = 0; i < pcurves_count; i++)
					{
						// Before TRPC protocol v.7 floats were sent as 64-byte strings;
						// for older servers, replace decimal commas with points before parsing.
						if (trpc_version < 7)
						{
							// This rewrites the reply buffer in place, so the same 64 bytes must
							// not be parsed again expecting the original text.
							for (j = 0; j < 64; j++)
							{
								if (output_buffer[output_index + j] == ',')
								{
									output_buffer[output_index + j] = '.';
								}
							}

							pcurves[i] = EFRPCUtility.bufferTofloat32(output_buffer, output_index);
						}
						else
						{
							pcurves[i] = EFRPCUtility.trpc_decode_float32(output_buffer, output_index);
						}
						if (trpc_version >= 7)
						{
							output_index += 4;
						}
						else
						{
							output_index += 64;
						}
					}
				}

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_afu_o: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
					return_value = -3;
				}
			}
		}
		return return_value;
	}

		/**
		 * This is the worker that performs one afu_o call and reports the result through its
		 * ticket. It is used both for queued calls and for the temporary-ticket blocking path.
		 */
		public static class trpc_nonblocking_EFIM_afu_o extends Thread
		{
			HarmonyServerHandle server_handle;
			float[] pcurves;
			int[] pcurves_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_afu_o(HarmonyEFIM owner, HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_afu_o"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.pcurves = pcurves;
				this.pcurves_dimension_1_size = pcurves_dimension_1_size;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				nbticket = null;
			}

			public void run()
			{
				int retval = 0;
				if (trpc_use_backwards == 0)
					retval = owner.trpc_blocking_EFIM_afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					retval = impl.afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				}

				// The result is passed to finished() so that a caller blocked on the ticket can
				// read it through check_progress.
				if (nbticket != null)
					nbticket.finished(retval);

				// References are dropped after finishing, so the handle and ticket are not kept
				// alive by a finished thread.
				free();
			}
		}

	/**
	 * With no ticket, this call blocks and returns the server's result. With a ticket, it queues
	 * the call on the handle and returns 0 at once, and the real result arrives through the
	 * ticket.
	 */
	public int afu_o(HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				// When the handle is in backwards mode and there is no ticket, BridgeEFIM is
				// called directly on the caller's thread.
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					return_value = impl.afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_afu_o(this, server_handle, pcurves, pcurves_dimension_1_size, bticket, backwards);
					trpc_thread.start();
					// This waits until the worker calls finished() on the temporary ticket. The
					// result is then read from trpc_progress[0].
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
					return_value = trpc_progress[0];
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				return_value = 0;
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_afu_o(this, server_handle, pcurves, pcurves_dimension_1_size, nbticket, backwards);
				// The thread is handed to the server handle rather than started here. The handle
				// decides when it runs.
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
		return return_value;
	}


	/**
	 * json_length is the number of entries to send. It is written as the leading 4-byte count even
	 * when json is null.
	 */
	public int trpc_blocking_EFIM_asu_i(HarmonyServerHandle server_handle, byte[][] json, int json_length, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		int return_value = 0;
		int i, j;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return -12;

		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			input_length++;
			if (json != null)
			{
				// Each element adds a marker byte from version 2 on, plus its bytes up to the
				// terminator and the terminator itself. With version 2 and the strings "ab" and
				// "c", the length is 1 + 4 + (1 + 3) + (1 + 2) = 12.
				for (i = 0; i < json_length; i++)
				{
					if (trpc_version >= 2)
						input_length++;
					if (json[i] != null)
						input_length += EFRPCUtility.bytestrlen(json[i]) + 1;
				}
			}
			// The 4-byte element count is counted here, but it is written first, at index 0.
			input_length += 4;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			EFRPCUtility.int32ToBuffer(input_buffer, input_index, json_length, trpc_version, server_handle, encrypt);
			input_index += 4;
			if (json == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
				for (i = 0; i < json_length; i++)
				{
					if (json[i] == null)
					{
						input_buffer[input_index++] = 0;
					}
					else
					{
						if (trpc_version >= 2)
						{
							input_buffer[input_index++] = trpc_command_version;
						}

						// Only the bytes before the first zero are copied. The terminator is
						// written or encrypted separately below.
						int json_strlen = EFRPCUtility.bytestrlen(json[i]);
						System.arraycopy(json[i], 0, input_buffer, input_index, json_strlen);

						// From version 10 with encryption on, the terminator is encrypted along
						// with the text. Otherwise a plain zero byte ends the string.
						if (trpc_version >= 10 && encrypt == 1)
						{
							// encrypt the string together with its terminator
							input_buffer[input_index + json_strlen] = 0;
							for (j = input_index; j < input_index + json_strlen + 1; j++)
							{
								input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
							}
							input_index += json_strlen + 1;
						}
						else
						{
							input_index += json_strlen;
							input_buffer[input_index++] = 0;
						}
					}
				}
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_asu_i: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_asu_i", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, convert error into Harmony exception
			if (os_errno[0] < 0)
			{
				output_length = os_errno[0];
				return_value = (output_length == (-2)) ? -2 :     output_length == (-4) ? -99 :
					output_length == (-90) ? -102 :     output_length == (-1027) ? -103 :
						output_length == (-1030) ? -10 :     output_length == (-1035) ? -60 :
							output_length == (-89) ? -41 :     output_length == (-88) ? -12 :
								output_length == (-87) ? -24 : /*other errors*/ -100;
			}

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_asu_i: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
					return_value = -3;
				}
			}
		}
		return return_value;
	}

		public static class trpc_nonblocking_EFIM_asu_i extends Thread
		{
			HarmonyServerHandle server_handle;
			/**
			 * These fields hold the same values as asu_i's json and json_length.
			 */
			byte[][] bleh;
			int bleh_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_asu_i(HarmonyEFIM owner, HarmonyServerHandle server_handle, byte[][] bleh, int bleh_dimension_1_size, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_asu_i"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.bleh = bleh;
				this.bleh_dimension_1_size = bleh_dimension_1_size;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				bleh = null;
				nbticket = null;
			}

			public void run()
			{
				int retval = 0;
				if (trpc_use_backwards == 0)
					retval = owner.trpc_blocking_EFIM_asu_i(server_handle, bleh, bleh_dimension_1_size, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					retval = impl.asu_i(server_handle, bleh, bleh_dimension_1_size, nbticket);
				}

				if (nbticket != null)
					nbticket.finished(retval);

				free();
			}
		}

	/**
	 * This follows the same blocking and queued paths as afu_o.
	 */
	public int asu_i(HarmonyServerHandle server_handle, byte[][] json, int json_length, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					return_value = impl.asu_i(server_handle, json, json_length, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_asu_i(this, server_handle, json, json_length, bticket, backwards);
					trpc_thread.start();
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
					return_value = trpc_progress[0];
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				return_value = 0;
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_asu_i(this, server_handle, json, json_length, nbticket, backwards);
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
		return return_value;
	}


	public void trpc_blocking_EFIM_query_api_version(HarmonyServerHandle server_handle, int[] efi_major_version, int[] efi_minor_version, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return;

		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			input_length++;
			input_length++;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			// The minor version's flag is sent before the major version's. The reply is read back
			// in the same order below.
			if (efi_minor_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}
			if (efi_major_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_query_api_version", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, skip unmarshaling
			if (os_errno[0] < 0)
				output_length = os_errno[0];

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				if (efi_minor_version != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						efi_minor_version = null;
					}
					else
					{
						efi_minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (efi_major_version != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						efi_major_version = null;
					}
					else
					{
						efi_major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
				}
			}
		}
	}

		public static class trpc_nonblocking_EFIM_query_api_version extends Thread
		{
			HarmonyServerHandle server_handle;
			int[] major_version;
			int[] minor_version;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_query_api_version(HarmonyEFIM owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_query_api_version"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.major_version = major_version;
				this.minor_version = minor_version;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				nbticket = null;
			}

			public void run()
			{
				if (trpc_use_backwards == 0)
					owner.trpc_blocking_EFIM_query_api_version(server_handle, major_version, minor_version, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.query_api_version(server_handle, major_version, minor_version, nbticket);
				}

				if (nbticket != null)
					nbticket.finished();

				free();
			}
		}

	/**
	 * This follows the same paths as afu_o, but no result value is returned.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.query_api_version(server_handle, major_version, minor_version, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_query_api_version(this, server_handle, major_version, minor_version, bticket, backwards);
					trpc_thread.start();
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_query_api_version(this, server_handle, major_version, minor_version, nbticket, backwards);
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
	}


		public static class trpc_nonblocking_EFIM_client_api_version extends Thread
		{
			int[] major_version;
			int[] minor_version;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_client_api_version(HarmonyEFIM owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_client_api_version"+"_thread");
				this.owner = owner;
				this.major_version = major_version;
				this.minor_version = minor_version;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				nbticket = null;
			}

			public void run()
			{
				if (trpc_use_backwards == 0)
					owner.trpc_blocking_EFIM_client_api_version(major_version, minor_version, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.client_api_version(major_version, minor_version, nbticket);
				}

				if (nbticket != null)
					nbticket.finished();

				free();
			}
		}

	/**
	 * No server handle is involved here. With a ticket, the worker thread is started directly
	 * instead of being queued.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		int backwards = 0; // false;

		if (nbticket == null)
		{
			// backwards is always 0 in this method, so the temporary-ticket path is always taken
			// when no ticket is given.
			if (backwards == 0)
			{
				// no NBTicket registered;
				// will make a temporary NBTicket and create a blocking version of the call
				HarmonyNBTicket bticket = new HarmonyNBTicket();
				Thread trpc_thread = new trpc_nonblocking_EFIM_client_api_version(this, major_version, minor_version, bticket, backwards);
				trpc_thread.start();
				bticket.block();
				bticket.cancel();
				trpc_thread = null;
				double[] timeout = new double[1];
				int[] client_timeout = new int[1];
				int[] trpc_progress = new int[1];
				bticket.check_progress(timeout, client_timeout, trpc_progress);
				bticket = null;
			}
		}
		else
		{
			// caller supplied an NBTicket;
			// run the call on its own thread
			nbticket.server_handle = null;
			Thread trpc_thread = new trpc_nonblocking_EFIM_client_api_version(this, major_version, minor_version, nbticket, backwards);
			trpc_thread.start();
			trpc_thread = null;
		}
	}


	void trpc_blocking_EFIM_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		// These are the same major and minor numbers, 1 and 11, that every trpc_call in this class
		// sends.
		major_version[0] = 1;
		minor_version[0] = 11;
	}
}
