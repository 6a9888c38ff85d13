package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{
	public int COLR_getBundleResult(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] id, int index, byte[][] results, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_getBundleResult(handle, source_class, return_class, id, index, results, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_getBundleResult nonblocking = new trpc_nonblocking_COLR_getBundleResult(this, handle, source_class, return_class, id, index, results, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_getBundleResult trpc_nonblocking = new trpc_nonblocking_COLR_getBundleResult(this, handle, source_class, return_class, id, index, results, ticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}

	public int trpc_blocking_COLR_getBundleSourceEntries(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[] id, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		// Initialize all variables.
		int total_nstring_length = 0;

		int input_buffer_index = 0;
		int output_index = 0;
		int output_buffer_length = 0;

		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int result = 0;
		// Presence flag of the current element; only sent by the server from version 2 on.
		byte element_flag = 16;

		int trpc_status = 0;

		HarmonyServerHandle state_handle = handle.server_handle;

		if (handle.server_handle == null)
		{
			return result;
		}

		synchronized (state_handle.fish_state_mutex)
		{
			long fishCounter = EFRPCUtility.getFishCounter(state_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_encrypt = handle.server_handle.encrypt;
			boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

			total_nstring_length = 0;

			int nstring_length = 0;

			// Compute the request length.
			nstring_length += 4;
			nstring_length++;
			if (source_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(source_class) + 1);
			}
			nstring_length++;
			if (return_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(return_class) + 1);
			}
			nstring_length++;
			if (id != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(id) + 1);
			}
			nstring_length++;
			nstring_length++;

			total_nstring_length += nstring_length;

			nstring_length = 0;

			// Allocate buffer and check status.
			if (total_nstring_length > 0)
			{
				input_buffer = new byte[total_nstring_length];
			}

			if (entries_dimension_1_size != null)
			{
				input_buffer[input_buffer_index++] = 16;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (entries != null)
			{
				input_buffer[input_buffer_index++] = 16;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (id != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for id.
				nstring_length = EFRPCUtility.bytestrlen(id);
				System.arraycopy(id, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (return_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for return_class.
				nstring_length = EFRPCUtility.bytestrlen(return_class);
				System.arraycopy(return_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (source_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for source_class.
				nstring_length = EFRPCUtility.bytestrlen(source_class);
				System.arraycopy(source_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, handle.secure_handle, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;

			if (input_buffer_index != total_nstring_length)
			{
				String error = "COLR_getBundleSourceEntries: " + "ERROR: input_index " + input_buffer_index + " != input_length " + total_nstring_length;
				
				System.err.println(error);
			}

			int[] trpc_buffer_size = new int[1];
			trpc_buffer_size[0] = 0;

			if (trpc_status != 0)
			{
				trpc_buffer_size[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				trpc_buffer_size[0] = -88;
				output_buffer = null;
			}
			if (trpc_buffer_size[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call("COLR_getBundleSourceEntries", input_buffer, trpc_buffer_size, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
			}

			if (output_buffer != null)
			{
				output_buffer_length = output_buffer.length;
			}
			else // No data in the buffer
			{
				if (trpc_buffer_size[0] >= 0)
				{
					trpc_buffer_size[0] = -1030;
				}
			}

			if (trpc_buffer_size[0] < 0)
			{
				output_buffer_length = trpc_buffer_size[0];
			}

			if (output_buffer_length < 0)
			{
				// does nothing
			}
			else
			{
				result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
				output_index += 4;
				// Check to see if we're getting entries_dimension_1_size back.
				if (entries_dimension_1_size != null)
				{
					// check if [0] is nulled
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					if (data_is_null)
					{
						entries_dimension_1_size = null;
					}
					else
					{
						entries_dimension_1_size[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else
				{
					// Skip a size the caller did not ask for.
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (entries != null)
				{
					// Check to see if we're getting entries back.
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					int entry_count = (entries_dimension_1_size != null) ? entries_dimension_1_size[0] : 0;
					if (!data_is_null && entry_count > output_buffer_length - output_index)
					{
						String error = "COLR_getBundleSourceEntries: " + "ERROR: entry count " + entry_count + " exceeds output_length " + output_buffer_length;
						System.err.println(error);
						entries[0] = null;
						result = -3;
					}
					else if (!data_is_null)
					{
						if (entry_count <= 0)
						{
							entries[0] = null;
						}
						else
						{
							entries[0] = new byte[entry_count][];
						}
						for (int i1 = 0; i1 < entry_count; i1++)
						{
							if (trpc_version >= 2)
							{
								element_flag = output_buffer[output_index++];
							}
							if (element_flag == 0)
							{
								entries[0][i1] = null;
							}
							else
							{
								int[] string_length = new int[1];
								entries[0][i1] = EFRPCUtility.bufferToString(output_buffer, output_index, trpc_zero_terminator, trpc_version, state_handle, string_length, trpc_encrypt);
								output_index += string_length[0];
							}
						}
					}
					else
					{
						entries[0] = null;
					}
				}
				else
				{
					// Check to see if we're getting entries back.
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					int entry_count = (entries_dimension_1_size != null) ? entries_dimension_1_size[0] : 0;
					if (!data_is_null && entry_count > output_buffer_length - output_index)
					{
						String error = "COLR_getBundleSourceEntries: " + "ERROR: entry count " + entry_count + " exceeds output_length " + output_buffer_length;
						System.err.println(error);
						result = -3;
					}
					else if (!data_is_null)
					{
						for (int i1 = 0; i1 < entry_count; i1++)
						{
							if (trpc_version >= 2)
							{
								element_flag = output_buffer[output_index++];
							}
							if (element_flag != 0)
							{
								int[] string_length = new int[1];
								output_index += string_length[0];
							}
						}
					}
				}
				if (output_index != output_buffer_length)
				{
					String error = "COLR_getBundleSourceEntries: " + "ERROR: output_index " + output_index + " != output_length " + output_buffer_length;
					System.err.println(error);
					result = -3;
				}
			}

		} // end synchronized
		return result;
	}

	public static class trpc_nonblocking_COLR_getBundleSourceEntries extends Thread
	{
		private final HarmonyCOLORAPI owner;

		HarmonySessionHandle handle;
		byte[] source_class;
		byte[] return_class;
		byte[] id;
		byte[][][] entries;
		int[] entries_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_COLR_getBundleSourceEntries(HarmonyCOLORAPI ___owner, HarmonySessionHandle input_handle, byte[] input_source_class, byte[] input_return_class, byte[] input_id, byte[][][] input_entries, int[] input_entries_dimension_1_size, HarmonyNBTicket input_nbticket, int input_trpc_use_backwards)
		{
			super("trpc_nonblocking_COLR_getBundleSourceEntries_thread");
			owner = ___owner;

			handle = input_handle;
			source_class = input_source_class;
			return_class = input_return_class;
			id = input_id;
			entries = input_entries;
			entries_dimension_1_size = input_entries_dimension_1_size;
			nbticket = input_nbticket;
			trpc_use_backwards = input_trpc_use_backwards;
		}

		public void free()
		{
			handle = null;
			source_class = null;
			return_class = null;
			id = null;
			entries = null;
			nbticket = null;
		}

		public void run()
		{
			
			int result = 0;
			if (trpc_use_backwards == 0)
			{
				result = owner.trpc_blocking_COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket);
			}
			else
			{
				result = new BridgeCOLORAPI().COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket);

			}

			if (nbticket != null)
			{
				nbticket.finished(result);
			}

			free();
		}
	}

	public int COLR_getBundleSourceEntries(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[] id, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_getBundleSourceEntries nonblocking = new trpc_nonblocking_COLR_getBundleSourceEntries(this, handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_getBundleSourceEntries trpc_nonblocking = new trpc_nonblocking_COLR_getBundleSourceEntries(this, handle, source_class, return_class, id, entries, entries_dimension_1_size, ticket, trpc_use_backwards);
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}

	public int trpc_blocking_COLR_deleteBundleSourceEntry(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] entries, int entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		// Initialize all variables.
		int total_nstring_length = 0;

		int input_buffer_index = 0;
		int output_index = 0;
		int output_buffer_length = 0;

		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int result = 0;

		int trpc_status = 0;

		HarmonyServerHandle state_handle = handle.server_handle;

		if (handle.server_handle == null)
		{
			return result;
		}

		synchronized (state_handle.fish_state_mutex)
		{
			long fishCounter = EFRPCUtility.getFishCounter(state_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_encrypt = handle.server_handle.encrypt;

			total_nstring_length = 0;

			int nstring_length = 0;

			// Compute the request length.
			nstring_length += 4;
			nstring_length++;
			if (source_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(source_class) + 1);
			}
			nstring_length++;
			if (return_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(return_class) + 1);
			}
			nstring_length++;
			if (entries != null)
			{
				int element_stlen = 0;
				for (int i1 = 0; i1 < entries_dimension_1_size; i1++)
				{
					if (trpc_version >= 2)
					{
						element_stlen++;
					}
					if (entries[i1] != null)
					{
						element_stlen += EFRPCUtility.bytestrlen(entries[i1]) + 1;
					}
					nstring_length += element_stlen;
					element_stlen = 0;
				}
			}
			nstring_length += 4;

			total_nstring_length += nstring_length;

			nstring_length = 0;

			// Allocate buffer and check status.
			if (total_nstring_length > 0)
			{
				input_buffer = new byte[total_nstring_length];
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, entries_dimension_1_size, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;
			if (entries != null)
			{
				input_buffer[input_buffer_index++] = 16;
				for (int i1 = 0; i1 < entries_dimension_1_size; i1++)
				{
					if (entries[i1] == null)
					{
						input_buffer[input_buffer_index++] = 0;
						continue;
					}
					if (trpc_version >= 2)
					{
						input_buffer[input_buffer_index++] = 16;
					}
					// Initialize nstring length for entries[i1].
					nstring_length = EFRPCUtility.bytestrlen(entries[i1]);
					System.arraycopy(entries[i1], 0, input_buffer, input_buffer_index, nstring_length);

					if (trpc_version >= 10 && trpc_encrypt == 1)
					{
						input_buffer[input_buffer_index + nstring_length] = 0;

						for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
						{
							input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
						}

						input_buffer_index += (nstring_length + 1);
					}
					else
					{
						input_buffer_index += nstring_length;
						input_buffer[input_buffer_index++] = 0;
					}
					nstring_length = 0;
				}
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (return_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for return_class.
				nstring_length = EFRPCUtility.bytestrlen(return_class);
				System.arraycopy(return_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (source_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for source_class.
				nstring_length = EFRPCUtility.bytestrlen(source_class);
				System.arraycopy(source_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, handle.secure_handle, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;

			if (input_buffer_index != total_nstring_length)
			{
				String error = "COLR_deleteBundleSourceEntry: " + "ERROR: input_index " + input_buffer_index + " != input_length " + total_nstring_length;
				
				System.err.println(error);
			}

			int[] trpc_buffer_size = new int[1];
			trpc_buffer_size[0] = 0;

			if (trpc_status != 0)
			{
				trpc_buffer_size[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				trpc_buffer_size[0] = -88;
				output_buffer = null;
			}
			if (trpc_buffer_size[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call("COLR_deleteBundleSourceEntry", input_buffer, trpc_buffer_size, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
			}

			if (output_buffer != null)
			{
				output_buffer_length = output_buffer.length;
			}
			else // No data in the buffer
			{
				if (trpc_buffer_size[0] >= 0)
				{
					trpc_buffer_size[0] = -1030;
				}
			}

			if (trpc_buffer_size[0] < 0)
			{
				output_buffer_length = trpc_buffer_size[0];
			}

			if (output_buffer_length < 0)
			{
				// does nothing
			}
			else
			{
				result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
				output_index += 4;
				if (output_index != output_buffer_length)
				{
					String error = "COLR_deleteBundleSourceEntry: " + "ERROR: output_index " + output_index + " != output_length " + output_buffer_length;
					System.err.println(error);
					result = -3;
				}
			}

		} // end synchronized
		return result;
	}

	public static class trpc_nonblocking_COLR_deleteBundleSourceEntry extends Thread
	{
		private final HarmonyCOLORAPI owner;

		HarmonySessionHandle handle;
		byte[] source_class;
		byte[] return_class;
		byte[][] entries;
		int entries_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_COLR_deleteBundleSourceEntry(HarmonyCOLORAPI ___owner, HarmonySessionHandle input_handle, byte[] input_source_class, byte[] input_return_class, byte[][] input_entries, int input_entries_dimension_1_size, HarmonyNBTicket input_nbticket, int input_trpc_use_backwards)
		{
			super("trpc_nonblocking_COLR_deleteBundleSourceEntry_thread");
			owner = ___owner;

			handle = input_handle;
			source_class = input_source_class;
			return_class = input_return_class;
			entries = input_entries;
			entries_dimension_1_size = input_entries_dimension_1_size;
			nbticket = input_nbticket;
			trpc_use_backwards = input_trpc_use_backwards;
		}

		public void free()
		{
			handle = null;
			source_class = null;
			return_class = null;
			entries = null;
			nbticket = null;
		}

		public void run()
		{
			
			int result = 0;
			if (trpc_use_backwards == 0)
			{
				result = owner.trpc_blocking_COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, nbticket);
			}
			else
			{
				result = new BridgeCOLORAPI().COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, nbticket);

			}

			if (nbticket != null)
			{
				nbticket.finished(result);
			}

			free();
		}
	}

	public int COLR_deleteBundleSourceEntry(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] entries, int entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_deleteBundleSourceEntry nonblocking = new trpc_nonblocking_COLR_deleteBundleSourceEntry(this, handle, source_class, return_class, entries, entries_dimension_1_size, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_deleteBundleSourceEntry trpc_nonblocking = new trpc_nonblocking_COLR_deleteBundleSourceEntry(this, handle, source_class, return_class, entries, entries_dimension_1_size, ticket, trpc_use_backwards);
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}
}
