package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyKey;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.HarmonyValue;

public class HarmonyATTR
{

	public int getAttributeKeysEx(HarmonySessionHandle handle,
		int type,
		byte[] name,
		HarmonyKey[][] keys, 
		byte[][][] keyValues,
		int [] numKeys,
		HarmonyNBTicket nbticket)
	{
		int status = 0;
		int backwards = 0;
		int backwardsDisabled = 0;

		// Servers flagged as backwards are served through BridgeATTR instead of the RPC path.
		if (handle.server_handle != null && handle.server_handle.backwards) backwards = 1;


		if (backwardsDisabled == 0)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					status = new BridgeATTR().getAttributeKeysEx(
						handle,
						type,
						name,
						keys,
						keyValues,
						numKeys,
						nbticket);
				}
				else
				{
					// A synchronous call still runs on a worker thread with a private ticket; this
					// thread waits on the ticket and takes the result from it.
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					new trpc_nonblocking_ATTR_getAttributeKeysEx(
						this,
						handle,
						type,
						name,
						keys,
						keyValues,
						numKeys,
						ticket,
						backwards).start();
					ticket.block();
					ticket.cancel();
					double[] handle_double = new double[1];
					int[] command = new int[1];
					int[] result = new int[1];
					// The result slot holds the status the worker passed to finished.
					ticket.check_progress(handle_double, command, result);
					status = result[0];
				}
			}
			else
			{
				status = 0;
				// The ticket is bound to the server before the call is queued, and 0 is returned
				// at once; the real status arrives later through the ticket.
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_getAttributeKeysEx non_blocking_call = new trpc_nonblocking_ATTR_getAttributeKeysEx(
					this,
					handle,
					type,
					name,
					keys,
					keyValues,
					numKeys,
					nbticket,
					backwards);
				handle.server_handle.addFunction(non_blocking_call);
			}
		}
		return status;
	}

	public int trpc_blocking_ATTR_getAttributeValues(HarmonySessionHandle handle, int    device_index, byte[]    key, byte[][][]    values, int[][]    flags, int[]		num_values, HarmonyNBTicket    ticket)
	{
		int output_index = 0;
		int input_index = 0;
		int output_length = 0;
		int status = 0;
		byte byValue = 16;	//valid marker, used when the server sends no per-element markers
		boolean cancelFlag = false;

		int trpc_version;
		boolean zero_terminator;
		long fishCounter;
		int encrypt;

		// A missing server handle returns -12, the same code as a missing socket.
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
		{
			return -12;
		}

		// Reading the counter and the connection settings and making the call all happen under
		// this lock, so the counter and settings of one call never mix with those of another call
		// on the same server handle.
		synchronized (server_handle.fish_state_mutex)	//Synchronized block for fish_state_mutex
		{
			fishCounter = EFRPCUtility.getFishCounter(server_handle);

			trpc_version = handle.server_handle.trpc_version;
			encrypt = handle.server_handle.encrypt;
			zero_terminator = handle.server_handle.zero_terminator;

			//input computation
			int input_length = 0;
			// Fixed part: four bytes for device_index and four for secure_handle, sent after the
			// markers and key. Example: key "ab" gives 8 + 4 markers + 3 = 15 bytes.
			input_length += 4;
			input_length += 4;

			input_length += 1;                            //num_values
			input_length += 1;                            //flags
			input_length += 1;                            //values
			input_length += 1;							//key marker
			if (key != null)
			{
				// Key bytes up to the first zero plus one terminator byte.
				input_length += EFRPCUtility.bytestrlen(key) + 1;
			}

			//input marshalling
			byte[] input;

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			else
			{
				input = null;
			}

			//markers: 0 for a null argument, 16 for a valid one
			if (num_values == null)    //arg5 may be a null pointer
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (flags == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}
			if (values == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (key == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
				int len = EFRPCUtility.bytestrlen(key);
				System.arraycopy(key, 0, input, input_index, len);
				// From version 10 with encryption on, the terminator is written before the loop so
				// it is encrypted along with the key bytes; otherwise it goes out as a plain 0.
				// Both paths advance by len + 1, matching the length counted above.
				if (trpc_version >= 10 && encrypt == 1)
				{
					input[input_index + len] = 0;    //zero terminator
					for (int idx = input_index; idx < input_index + len + 1; idx++)
					{
						input[idx] = EFRPCUtility.encryptByte(input[idx], server_handle);
					}
					input_index += len + 1;
				}
				else
				{
					input_index += len;
					input[input_index++] = 0;
				}
			}

			EFRPCUtility.int32ToBuffer(input, input_index, device_index, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
			input_index += 4;

			// A mismatch is only logged; the request is still sent.
			if (input_index != input_length)
			{
				System.err.println("ATTR_getAttributeValues: ERROR: input_index " + input_index + " != input_length " + input_length);
			}

			//if (callStatus==-89) cancelFlag == true
			//if (callStatus==-88) socket == null
			byte [] output = null;
			int[] callStatus = {0};

			if (cancelFlag)
			{
				callStatus [0] = -89;
				output = null;
			}

			if (handle.server_handle.m_socket == null)
			{
				callStatus [0] = -88;
				output = null;
			}

			if (callStatus[0] == 0)
				output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeValues", input, callStatus, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);

			if (output != null) output_length = output.length;
			// An empty reply with a non-negative status is turned into -1030 so it is reported as
			// "no output received" rather than parsed.
			if (output == null && callStatus[0] >= 0) callStatus[0] = -1030;

			if (callStatus[0] >= 0)
			{
				//output parsing
				status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				if (num_values != null) //if input arg5 was null, the output of arg5 remains null also
				{
					if (output[output_index++] == 0)
					{
						// Only the local reference is cleared; the caller's array keeps its old
						// contents.
						num_values = null;
					}
					else
					{
						num_values[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					// The caller passed no count holder, but the reply may still carry one; its
					// four bytes are skipped to keep the reader aligned.
					if (output[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				if (flags != null)
				{
					if (output[output_index++] == 0)
					{
						flags[0] = null;
					}
					else
					{
						// The count must fit in the bytes left at four bytes per flag, so a count
						// larger than the reply can hold returns -3 before any array is allocated.
						if (num_values[0] > (output_length - output_index) / 4) return -3;
						// A zero or negative count leaves the caller with null instead of an empty
						// array.
						if (num_values[0] <= 0) flags[0] = null;
						else flags[0] = new int[num_values[0]];
						for (int i = 0; i < num_values[0]; i++)
						{
							flags[0][i] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							output_index += 4;
						}
					}
				}

				if (values != null)
				{

					if (output[output_index++] == 0)
					{
						values[0] = null;
					}
					else
					{
						// Each value takes at least one byte, so a count above the bytes left
						// returns -3 before the array is allocated.
						if (num_values[0] > output_length - output_index) return -3;
						if (num_values[0] <= 0) values[0] = null;
						else values[0] = new byte[num_values[0]][];
						for (int i = 0; i < num_values[0]; i++)
						{
							// From protocol version 2 on, each element carries its own marker
							// byte; older servers send none and byValue keeps its initial 16, so
							// every element is read as present.
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue == 0)
							{
								values[0][i] = null;
							}
							else
							{
								int[] string_length = new int[1];
								values[0][i] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
								output_index += string_length[0];
							}
						}

					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue != 0)
							{
								int[] string_length = new int[1];
								output_index += string_length[0];
							}
						}
					}
				}

				// Any unread or overrun bytes mean the reply did not match the expected layout,
				// and the call fails with -3 even if the remote status was good.
				if (output_index != output_length)
				{
					System.err.println("ATTR_getAttributeValues: ERROR: output_index " + output_index + " != output_length " + output_length);
					return -3;
				}
			}

			// Transport codes are mapped to the public error codes; unknown negative codes become
			// -100.
			if (callStatus[0] < 0)
			{
				if (callStatus[0] == -2) return -2;
				if (callStatus[0] == -4) return -99;
				if (callStatus[0] == -90) return -102;
				if (callStatus[0] == -1027) return -103;
				if (callStatus[0] == -1030) return -10;	//no output received
				if (callStatus[0] == -1035) return -60;
				if (callStatus[0] == -89) return -41;	//cancelled
				if (callStatus[0] == -88) return -12;	//trpc_call was not made because the socket was null
				if (callStatus[0] == -87) return -24;
				return -100;
			}
			return status;
		}
	}

	/**
	 * Runs one getAttributeValues call off the calling thread and reports its status to the ticket
	 * when done.
	 */
	public static class trpc_nonblocking_ATTR_getAttributeValues extends Thread
	{
		HarmonySessionHandle handle;
		int		device_index;
		byte[]		key;
		byte[][][]		values;
		int[][]		flags;
		int[]		num_values;
		HarmonyNBTicket    nbticket;
		int trpc_use_backwards;
		private final HarmonyATTR attr;

		public trpc_nonblocking_ATTR_getAttributeValues(
			HarmonyATTR attr,
			HarmonySessionHandle handle,
			int		device_index,
			byte[]		key,
			byte[][][]		values,
			int[][]		flags,
			int[]		num_values,
			HarmonyNBTicket	nbticket,
			int  trpc_use_backwards)
		{
			super("trpc_nonblocking_ATTR_getAttributeValues_thread");
			this.attr = attr;
			this.handle = handle;
			this.device_index = device_index;
			this.key = key;
			this.values = values;
			this.flags = flags;
			this.num_values = num_values;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * Drops references once the call has finished; the thread is not reusable afterwards.
		 */
		public void free()
		{
			handle = null;
			key = null;
			values = null;
			nbticket = null;
		}
		public void run()
		{
			int status;
			if (trpc_use_backwards == 0)
			{
				status = attr.trpc_blocking_ATTR_getAttributeValues(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			}
			else
				status = new BridgeATTR().getAttributeValues(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			// The status is handed to the ticket before free clears the reference to it.
			if (nbticket != null)
			{
				nbticket.finished(status);
			}
			free();
		}

	}

	public int getAttributeValues(HarmonySessionHandle handle,
		int type,
		byte[] key,
		byte[][][] values,
		int[][] flags,
		int []  num_values,
		HarmonyNBTicket nbticket)
	{
		int status = 0;
		int backwards = 0;
		int backwardsDisabled = 0;

		// Servers flagged as backwards go through BridgeATTR instead of the RPC path.
		if (handle.server_handle != null && handle.server_handle.backwards) backwards = 1;


		if (backwardsDisabled == 0)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					status = new BridgeATTR().getAttributeValues(
						handle,
						type,
						key,
						values,
						flags,
						num_values,
						nbticket);
				}
				else
				{
					// Synchronous calls run the worker on a private ticket and wait for it, so
					// both modes share one code path.
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					new trpc_nonblocking_ATTR_getAttributeValues(
						this,
						handle,
						type,
						key,
						values,
						flags,
						num_values,
						ticket,
						backwards).start();
					ticket.block();
					ticket.cancel();
					double[] handle_double = new double[1];
					int[] command = new int[1];
					int[] result = new int[1];
					// The third slot carries the status the worker reported through finished.
					ticket.check_progress(handle_double, command, result);
					status = result[0];
				}
			}
			else
			{
				status = 0;
				// Binds the ticket to the server and queues the call; the caller gets 0 now and
				// the real status through the ticket.
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_getAttributeValues non_blocking_call = new trpc_nonblocking_ATTR_getAttributeValues(
					this,
					handle,
					type,
					key,
					values,
					flags,
					num_values,
					nbticket,
					backwards);
				handle.server_handle.addFunction(non_blocking_call);
			}
		}
		return status;
	}

	public int trpc_blocking_ATTR_getAttributeValuesEx(HarmonySessionHandle handle, int    device_index, byte[]    key, HarmonyValue[][]    values, int[][]    flags, int[]		num_values, HarmonyNBTicket    ticket)
	{
		int output_index = 0;
		int input_index = 0;
		int output_length = 0;
		int status = 0;
		byte byValue = 16;	//valid marker, used when the server sends no per-element markers
		boolean cancelFlag = false;

		int trpc_version;
		boolean zero_terminator;
		long fishCounter;
		int encrypt;

		// A missing server handle returns -12, matching the missing-socket case.
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
		{
			return -12;
		}

		// Counter, settings and the call itself stay under one lock so concurrent calls on this
		// server handle keep them consistent.
		synchronized (server_handle.fish_state_mutex)	//Synchronized block for fish_state_mutex
		{
			fishCounter = EFRPCUtility.getFishCounter(server_handle);

			trpc_version = handle.server_handle.trpc_version;
			encrypt = handle.server_handle.encrypt;
			zero_terminator = handle.server_handle.zero_terminator;

			//input computation
			int input_length = 0;
			// Four bytes each for device_index and secure_handle. Example: key "ab" gives 8 + 4 +
			// 3 = 15 bytes.
			input_length += 4;
			input_length += 4;

			input_length += 1;                            //num_values
			input_length += 1;                            //flags
			input_length += 1;                            //values
			input_length += 1;							//key marker
			if (key != null)
			{
				input_length += EFRPCUtility.bytestrlen(key) + 1;
			}

			//input marshalling
			byte[] input;

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			else
			{
				input = null;
			}

			//markers: 0 for a null argument, 16 for a valid one
			if (num_values == null)    //arg5 may be a null pointer
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (flags == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}
			if (values == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (key == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
				int len = EFRPCUtility.bytestrlen(key);
				System.arraycopy(key, 0, input, input_index, len);
				// The terminator is placed first so the loop encrypts it with the key; both
				// branches advance by len + 1 as counted in input_length.
				if (trpc_version >= 10 && encrypt == 1)
				{
					input[input_index + len] = 0;    //zero terminator
					for (int idx = input_index; idx < input_index + len + 1; idx++)
					{
						input[idx] = EFRPCUtility.encryptByte(input[idx], server_handle);
					}
					input_index += len + 1;
				}
				else
				{
					input_index += len;
					input[input_index++] = 0;
				}
			}

			EFRPCUtility.int32ToBuffer(input, input_index, device_index, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
			input_index += 4;

			if (input_index != input_length)
			{
				System.err.println("ATTR_getAttributeValuesEx: ERROR: input_index " + input_index + " != input_length " + input_length);
			}

			//if (callStatus==-89) cancelFlag == true
			//if (callStatus==-88) socket == null
			byte [] output = null;
			int[] callStatus = {0};

			if (cancelFlag)
			{
				callStatus [0] = -89;
				output = null;
			}

			if (handle.server_handle.m_socket == null)
			{
				callStatus [0] = -88;
				output = null;
			}

			if (callStatus[0] == 0)
				output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeValuesEx", input, callStatus, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);

			if (output != null) output_length = output.length;
			// Treats a missing reply with a non-negative status as -1030, reported as -10.
			if (output == null && callStatus[0] >= 0) callStatus[0] = -1030;

			if (callStatus[0] >= 0)
			{
				//output parsing
				status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				if (num_values != null) //if input arg5 was null, the output of arg5 remains null also
				{
					if (output[output_index++] == 0)
					{
						// Clears only the local reference; the caller's array is left as it was.
						num_values = null;
					}
					else
					{
						num_values[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					// Skips a count the caller did not ask for so later fields are read at the
					// right offset.
					if (output[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				if (flags != null)
				{
					if (output[output_index++] == 0)
					{
						flags[0] = null;
					}
					else
					{
						if (num_values[0] > (output_length - output_index) / 4) return -3;
						if (num_values[0] <= 0) flags[0] = null;
						else flags[0] = new int[num_values[0]];
						for (int i = 0; i < num_values[0]; i++)
						{
							flags[0][i] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							output_index += 4;
						}
					}
				}

				if (values != null)
				{

					if (output[output_index++] == 0)
					{
						values[0] = null;
					}
					else
					{
						// Each value takes at least one marker byte, so a count above the bytes
						// left returns -3 before allocation.
						if (num_values[0] > output_length - output_index) return -3;
						if (num_values[0] <= 0) values[0] = null;
						else values[0] = new HarmonyValue[num_values[0]];
						for (int i = 0; i < num_values[0]; i++) values[0][i] = new HarmonyValue();
						for (int i = 0; i < num_values[0]; i++)
						{
							// From protocol version 2 on, each element has its own marker byte;
							// otherwise byValue stays 16 and every element is decoded.
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue == 0)
							{
								values[0][i] = null;
							}
							else
							{
								values[0][i] = new HarmonyValue();
								// The decoder returns the new read position, so output_index moves
								// past however many bytes the struct took.
								output_index = values[0][i].trpc_CLIENT_decode_struct_HarmonyValue_from_output(values[0][i], zero_terminator, trpc_version, output, output_index, 0, 6, server_handle, encrypt);
							}
						}

					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue != 0)
							{
								output_index = values[0][i].trpc_CLIENT_decode_struct_HarmonyValue_from_output(values[0][i], zero_terminator, trpc_version, output, output_index, 1, 6, server_handle, encrypt);
							}
						}
					}
				}

				// Leftover bytes mean the reply layout did not match; the call returns -3
				// regardless of the remote status.
				if (output_index != output_length)
				{
					System.err.println("ATTR_getAttributeValuesEx: ERROR: output_index " + output_index + " != output_length " + output_length);
					return -3;
				}
			}

			// Maps transport codes to public error codes; anything not listed becomes -100.
			if (callStatus[0] < 0)
			{
				if (callStatus[0] == -2) return -2;
				if (callStatus[0] == -4) return -99;
				if (callStatus[0] == -90) return -102;
				if (callStatus[0] == -1027) return -103;
				if (callStatus[0] == -1030) return -10;	//no output received
				if (callStatus[0] == -1035) return -60;
				if (callStatus[0] == -89) return -41;	//cancelled
				if (callStatus[0] == -88) return -12;	//trpc_call was not made because the socket was null
				if (callStatus[0] == -87) return -24;
				return -100;
			}
			return status;
		}
	}

	/**
	 * Runs one getAttributeValuesEx call off the calling thread and reports its status to the
	 * ticket when done.
	 */
	public static class trpc_nonblocking_ATTR_getAttributeValuesEx extends Thread
	{
		HarmonySessionHandle handle;
		int		device_index;
		byte[]		key;
		HarmonyValue[][]		values;
		int[][]		flags;
		int[]		num_values;
		HarmonyNBTicket    nbticket;
		int trpc_use_backwards;
		private final HarmonyATTR attr;

		public trpc_nonblocking_ATTR_getAttributeValuesEx(
			HarmonyATTR attr,
			HarmonySessionHandle handle,
			int		device_index,
			byte[]		key,
			HarmonyValue[][]		values,
			int[][]		flags,
			int[]		num_values,
			HarmonyNBTicket	nbticket,
			int  trpc_use_backwards)
		{
			super("trpc_nonblocking_ATTR_getAttributeValuesEx_thread");
			this.attr = attr;
			this.handle = handle;
			this.device_index = device_index;
			this.key = key;
			this.values = values;
			this.flags = flags;
			this.num_values = num_values;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * Drops references after the call; the object is not meant to run again.
		 */
		public void free()
		{
			handle = null;
			key = null;
			values = null;
			nbticket = null;
		}
		public void run()
		{
			int status;
			if (trpc_use_backwards == 0)
			{
				status = attr.trpc_blocking_ATTR_getAttributeValuesEx(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			}
			else
				status = new BridgeATTR().getAttributeValuesEx(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			// The ticket is told the status before free drops the reference.
			if (nbticket != null)
			{
				nbticket.finished(status);
			}
			free();
		}

	}

}
