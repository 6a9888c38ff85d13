/*
 * Client-side calls to a remote service: each operation packs its arguments into a byte block,
 * sends it through server_handle.m_socket.trpc_call and unpacks a reply holding a 32-bit status
 * followed by the output parameters. Every operation has three cooperating parts. The
 * trpc_blocking_ method does the wire work while holding server_handle.fish_state_mutex. A nested
 * Thread subclass runs either that method or the matching BridgeQUOTE method, then reports the
 * status through HarmonyNBTicket.finished. The public method picks the path: a null ticket blocks
 * the caller until the result is in, while a ticket queues the thread on the handle through
 * addFunction and returns 0 at once.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Java interface to QUOTE services.
 */
public class HarmonyQUOTE
{

	/**
	 * Sends velGetTonerValuesForJob and fills tonerValues and pStartThumbnailNumber[0] from the
	 * reply. The request is built in reverse argument order: bwThumbnails, then
	 * pStartThumbnailNumber, deviceName, TotalPages and fileName. Each reference is preceded by a
	 * flag byte. The reply is read as status, then pStartThumbnailNumber, then four floats. The
	 * return value is the server status, a mapped transport error code, or -3 when the reply
	 * length does not match what was parsed.
	 */
	public int
	trpc_blocking_velGetTonerValuesForJob(
		HarmonyServerHandle server_handle, byte[] fileName, float[] tonerValues, int TotalPages, byte[] deviceName,
		int[] pStartThumbnailNumber, int bwThumbnails, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		// A null handle returns -12 before any locking, the same code a missing socket maps to
		// further down.
		if (server_handle == null)
		{
			return -12;
		}

		// Holding the mutex across the counter read, the encoding (encryptByte and int32ToBuffer
		// both take the handle) and the call keeps these steps from interleaving with another call
		// on the same handle.
		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			/* reference parameters carry a flag byte on the wire: 16 = non-null, 0 = null */
			input_length++;
			// A present string costs its bytestrlen bytes plus one terminator byte, on both the
			// plain and the encrypted path. For example, fileName "a.ps" with a null deviceName
			// and a non-null pStartThumbnailNumber gives 1+5 + 4 + 1 + 1+4 + 4 = 20 bytes.
			if (fileName != null)
				input_length += EFRPCUtility.bytestrlen(fileName) + 1;
			input_length += 4;
			input_length++;
			if (deviceName != null)
				input_length += EFRPCUtility.bytestrlen(deviceName) + 1;
			input_length++;
			if (pStartThumbnailNumber != null)
				input_length += 4;
			input_length += 4;

			// The count must match the writes below byte for byte, because input_blk is sized from
			// it and any overrun throws ArrayIndexOutOfBoundsException.
			if (input_length > 0)
				input_blk = new byte[input_length];

			/* parameters are written in reverse order */
			EFRPCUtility.int32ToBuffer(input_blk, input_index, bwThumbnails, trpc_version, server_handle, encrypt);
			// Every 32-bit value takes exactly four bytes, and int32ToBuffer receives the version
			// and encrypt setting so the handle decides the byte encoding.
			input_index += 4;

			// pStartThumbnailNumber is in-out: when present, element 0 is sent after the flag, and
			// the reply may overwrite it.
			if (pStartThumbnailNumber == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				EFRPCUtility.int32ToBuffer(input_blk, input_index, pStartThumbnailNumber[0], trpc_version, server_handle, encrypt);
				input_index += 4;
			}

			if (deviceName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(deviceName);
				System.arraycopy(deviceName, 0, input_blk, input_index, str_len);
				// The encrypted form applies only from protocol version 10 with encrypt == 1. The
				// terminator is written as 0 first so that it goes through encryptByte together
				// with the string bytes.
				if (trpc_version >= 10 && encrypt == 1)
				{
					// encrypted strings include their terminator
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					// Plain strings are copied as is and followed by a literal 0 byte, so both
					// branches advance by str_len + 1.
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// TotalPages sits between the two strings because the arguments go out in reverse
			// declaration order.
			EFRPCUtility.int32ToBuffer(input_blk, input_index, TotalPages, trpc_version, server_handle, encrypt);
			input_index += 4;

			if (fileName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(fileName);
				System.arraycopy(fileName, 0, input_blk, input_index, str_len);
				if (trpc_version >= 10 && encrypt == 1)
				{
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// A mismatch is only logged, and the block is still sent as built.
			if (input_index != input_length)
				System.err.println("velGetTonerValuesForJob: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			// rpc_error is a one-element out-parameter that trpc_call fills. Zero means no error
			// so far.
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			// A missing socket yields -88, which the switch below turns into status -12.
			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			// The call is skipped once any error code is set, so output_ret stays null in that
			// case.
			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velGetTonerValuesForJob",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			// A null reply with no negative code is forced to -1030 so that it reaches the error
			// mapping, where it becomes status -10.
			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			// Copying the negative code into output_length makes the later output_length >= 0 test
			// false, so no reply parsing happens on error.
			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				// map transport errors to API status codes
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The first four bytes of every successful reply hold the server's own status,
				// which becomes the return value unless the length check below fails.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// The reply carries a presence flag here whether or not the caller passed an
				// array. Any non-zero flag means four value bytes follow, and these are skipped
				// when there is nowhere to store them.
				if (pStartThumbnailNumber != null)
				{
					if (output_ret[output_index++] != 0)
					{
						pStartThumbnailNumber[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// tonerValues has no presence flag, so it must hold at least four elements. With
				// protocol version 7 or later, the values take 16 bytes: status 4 + flag 1 + value
				// 4 + 16 gives a 25-byte reply. Older versions use 4 × 64 bytes, giving 265 bytes.
				for (int i = 0; i < 4; i++)
				{
					if (trpc_version < 7)
					{
						// older versions use a 64-byte float field; decimal commas become dots
						for (int j = 0; j < 64; j++)
						{
							if (output_ret[output_index + j] == ',')
								output_ret[output_index + j] = '.';
						}
						// The comma replacement edits output_ret in place before the text field is
						// parsed.
						tonerValues[i] = EFRPCUtility.bufferTofloat32(output_ret, output_index);
						output_index += 64;
					}
					else
					{
						// From version 7 on, each value is a four-byte encoded float.
						tonerValues[i] = EFRPCUtility.trpc_decode_float32(output_ret, output_index);
						output_index += 4;
					}
				}

				// A reply longer or shorter than what was parsed overrides the server status with
				// -3.
				if (output_index != output_length)
				{
					System.err.println("velGetTonerValuesForJob: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for one velGetTonerValuesForJob call. The arguments captured here are handed
	 * to the call in run, and the output arrays are filled in place, so the caller sees results
	 * through the same array objects.
	 */
	public static class trpc_nonblocking_velGetTonerValuesForJob extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[] fileName;
		 float[] tonerValues;
		 int TotalPages;
		 byte[] deviceName;
		 int[] pStartThumbnailNumber;
		 int bwThumbnails;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * The fixed thread name gives each worker of this operation the same label.
		 */
		public trpc_nonblocking_velGetTonerValuesForJob(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[] fileName, float[] tonerValues, int TotalPages, byte[] deviceName,
			 int[] pStartThumbnailNumber, int bwThumbnails,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velGetTonerValuesForJob_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.fileName = fileName;
			this.tonerValues = tonerValues;
			this.TotalPages = TotalPages;
			this.deviceName = deviceName;
			this.pStartThumbnailNumber = pStartThumbnailNumber;
			this.bwThumbnails = bwThumbnails;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Called at the end of run to drop the handle, the string and the ticket references once
		 * the result has been reported.
		 */
		public void
		free()
		{
			server_handle = null;
			fileName = null;
			deviceName = null;
			nbticket = null;
		}

		/**
		 * Runs the call on this thread and reports its status to the ticket.
		 */
		public void
		run()
		{
			int status = 0;

			// A value of 0 uses this class's own wire path. Any other value uses a new BridgeQUOTE
			// instance with the same arguments.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velGetTonerValuesForJob(server_handle,fileName,tonerValues,TotalPages,
				                                                     deviceName,pStartThumbnailNumber,bwThumbnails,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetTonerValuesForJob(server_handle,fileName,tonerValues,TotalPages,
				                                                                    deviceName,pStartThumbnailNumber,bwThumbnails,nbticket);
			}
			// finished must come before free, because free nulls nbticket.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Public entry point. With a null ticket it returns the call's status. With a ticket it
	 * returns 0 and the real status is delivered later through ticket.finished.
	 */
	public int velGetTonerValuesForJob(HarmonyServerHandle server_handle, byte[] fileName, float[] tonerValues, int TotalPages, byte[] deviceName, int[] pStartThumbnailNumber, int bwThumbnails, HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		// The handle's backwards flag picks the BridgeQUOTE path. A null handle leaves it at 0,
		// and the blocking method then returns -12.
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket selects the synchronous path.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// The synchronous backwards path calls BridgeQUOTE directly on the caller's
					// thread, without a worker.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetTonerValuesForJob(server_handle,fileName,tonerValues,TotalPages,
					                                                                    deviceName,pStartThumbnailNumber,bwThumbnails,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velGetTonerValuesForJob(this,
					                                                    server_handle,
					                                                    fileName, tonerValues, TotalPages, deviceName,pStartThumbnailNumber,bwThumbnails,mticket,trpc_use_backwards)).start();

					// A private ticket lets the caller wait for the worker thread, which calls
					// finished(status) on it when done.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// The status is read back from cur_item as filled by check_progress on the
					// private ticket.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The caller's ticket is tied to the handle before the worker is queued. The
				// worker only runs the call and fills the outputs when the handle executes it.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velGetTonerValuesForJob(this,
				                                                                     server_handle,
				                                                                     fileName, tonerValues, TotalPages, deviceName, pStartThumbnailNumber,bwThumbnails,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}



	/**
	 * Sends velCreateThumbnails. The request is bwThumbnails, TotalPages, a flag for
	 * pStartThumbnailNumber and fileName, in that order. For example, fileName "a.ps" gives 1+5 +
	 * 1 + 4 + 4 = 15 bytes. The reply is status, a flag and, if the flag is set, the returned
	 * start number.
	 */
	public int
	trpc_blocking_velCreateThumbnails(
		HarmonyServerHandle server_handle, byte[] fileName, int[] pStartThumbnailNumber, int TotalPages,
		int bwThumbnails, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			input_length++;
			if (fileName != null)
				input_length += EFRPCUtility.bytestrlen(fileName) + 1;
			input_length++;
			input_length += 4;
			input_length += 4;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// bwThumbnails goes first and TotalPages second, the reverse of the argument list.
			EFRPCUtility.int32ToBuffer(input_blk, input_index, bwThumbnails, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input_blk, input_index, TotalPages, trpc_version, server_handle, encrypt);
			input_index += 4;

			// output-only parameter: only its null/non-null flag is sent
			if (pStartThumbnailNumber == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			// fileName is written last, with the same flag-plus-terminated-string layout used
			// throughout this class.
			if (fileName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(fileName);
				System.arraycopy(fileName, 0, input_blk, input_index, str_len);
				if (trpc_version >= 10 && encrypt == 1)
				{
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// A length mismatch is logged only, and the request is sent anyway.
			if (input_index != input_length)
				System.err.println("velCreateThumbnails: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			// The remote name passed to trpc_call selects the operation, and the block travels as
			// built above.
			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velCreateThumbnails",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			// Transport failures map to the same status codes as in every other operation here,
			// for example -88 (no socket) becomes -12.
			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// A successful reply starts with the four-byte status.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// The start number is only written when the server sets its flag, so a zero flag
				// leaves element 0 as the caller set it.
				if (pStartThumbnailNumber != null)
				{
					if (output_ret[output_index++] != 0)
					{
						pStartThumbnailNumber[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// A full reply is 5 or 9 bytes. Any other length makes the status -3.
				if (output_index != output_length)
				{
					System.err.println("velCreateThumbnails: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velCreateThumbnails. It carries the arguments to run and fills
	 * pStartThumbnailNumber through the shared array.
	 */
	public static class trpc_nonblocking_velCreateThumbnails extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[] fileName;
		 int[] pStartThumbnailNumber;
		 int TotalPages;
		 int bwThumbnails;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * The constructor only stores the arguments. Nothing is sent until the thread runs.
		 */
		public trpc_nonblocking_velCreateThumbnails(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[] fileName,  int[] pStartThumbnailNumber, int TotalPages,
			int bwThumbnails,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velCreateThumbnails_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.fileName = fileName;
			this.pStartThumbnailNumber = pStartThumbnailNumber;
			this.TotalPages = TotalPages;
			this.bwThumbnails = bwThumbnails;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Releases the handle, fileName and ticket references after the result is reported.
		 */
		public void
		free()
		{
			server_handle = null;
			fileName = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// Chooses between the blocking wire method and BridgeQUOTE, using the flag captured at
			// construction.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velCreateThumbnails(server_handle,fileName,pStartThumbnailNumber,TotalPages,
				                                                     bwThumbnails,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velCreateThumbnails(server_handle,fileName,pStartThumbnailNumber,TotalPages,
				                                                                    bwThumbnails,nbticket);
			}
			// Reports the status before free clears the ticket reference.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velCreateThumbnails. It blocks and returns the status when ticket is null.
	 * Otherwise it queues a worker and returns 0.
	 */
	public int velCreateThumbnails(HarmonyServerHandle server_handle, byte[] fileName, int[] pStartThumbnailNumber, int TotalPages, int bwThumbnails, HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// With no ticket, the caller waits for the result on this thread.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// When backwards is set, BridgeQUOTE runs directly on the calling thread.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velCreateThumbnails(server_handle,fileName,pStartThumbnailNumber,TotalPages,
					                                                                    bwThumbnails,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velCreateThumbnails(this,
					                                                    server_handle,
					                                                    fileName, pStartThumbnailNumber, TotalPages, bwThumbnails,mticket,trpc_use_backwards)).start();

					// Waits on the private ticket until the worker has called finished.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// cur_item carries the status back from the private ticket.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The asynchronous path ties the caller's ticket to the handle and hands the
				// worker to addFunction.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velCreateThumbnails(this,
				                                                                     server_handle,
				                                                                     fileName,pStartThumbnailNumber, TotalPages, bwThumbnails,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}




	/**
	 * Sends velSubmitJobToPrinterSet with two strings, parseFileName first and fileName second,
	 * and expects a reply of exactly the four-byte status. With "p" and "f" the request is (1+2) +
	 * (1+2) = 6 bytes.
	 */
	public int
	trpc_blocking_velSubmitJobToPrinterSet(
		HarmonyServerHandle server_handle, byte[] fileName,
		byte[] parseFileName, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			input_length++;
			if (fileName != null)
				input_length += EFRPCUtility.bytestrlen(fileName) + 1;
			input_length++;
			if (parseFileName != null)
				input_length += EFRPCUtility.bytestrlen(parseFileName) + 1;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// parseFileName is written first because the arguments go out in reverse order.
			if (parseFileName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(parseFileName);
				System.arraycopy(parseFileName, 0, input_blk, input_index, str_len);
				// The encrypted variant runs only for protocol version 10 and later with encrypt
				// == 1. Either branch consumes str_len + 1 bytes.
				if (trpc_version >= 10 && encrypt == 1)
				{
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// fileName follows with its own flag byte.
			if (fileName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(fileName);
				System.arraycopy(fileName, 0, input_blk, input_index, str_len);
				if (trpc_version >= 10 && encrypt == 1)
				{
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// The mismatch is logged only, and the block is sent as built.
			if (input_index != input_length)
				System.err.println("velSubmitJobToPrinterSet: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velSubmitJobToPrinterSet",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			// A null reply with no error code set becomes -1030, which is mapped to -10.
			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The reply's first four bytes give the return status.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// This operation returns nothing but the status, so any reply that is not exactly
				// 4 bytes gives -3.
				if (output_index != output_length)
				{
					System.err.println("velSubmitJobToPrinterSet: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velSubmitJobToPrinterSet. It holds both file name arrays until run sends
	 * them.
	 */
	public static class trpc_nonblocking_velSubmitJobToPrinterSet extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[] fileName;
		byte[] parseFileName;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Stores the owner whose blocking method run calls, plus the call's arguments.
		 */
		public trpc_nonblocking_velSubmitJobToPrinterSet(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[] fileName,
			byte[] parseFileName,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velSubmitJobToPrinterSet_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.fileName = fileName;
			this.parseFileName = parseFileName;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears the references to the handle, both names and the ticket after completion.
		 */
		public void
		free()
		{
			server_handle = null;
			fileName = null;
			parseFileName = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// Selects the wire path when trpc_use_backwards is 0 and BridgeQUOTE otherwise.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velSubmitJobToPrinterSet(server_handle,fileName,parseFileName,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velSubmitJobToPrinterSet(server_handle,fileName,parseFileName,nbticket);
			}
			// Delivers the status to whichever ticket started the worker, private or the caller's.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velSubmitJobToPrinterSet. It follows the same blocking and queued paths as
	 * the other operations.
	 */
	public int velSubmitJobToPrinterSet(HarmonyServerHandle server_handle, byte[] fileName, byte[] parseFileName, HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket means the caller wants the status returned directly.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// BridgeQUOTE handles the call synchronously when the handle is flagged
					// backwards.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velSubmitJobToPrinterSet(server_handle,fileName,parseFileName,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velSubmitJobToPrinterSet(this,
					                                                    server_handle,
					                                                    fileName, parseFileName,mticket,trpc_use_backwards)).start();

					// The caller is parked until the worker finishes the blocking call.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// The worker's status comes back through cur_item.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// Queued path: the returned 0 only means the worker was handed to addFunction.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velSubmitJobToPrinterSet(this,
				                                                                     server_handle,
				                                                                     fileName, parseFileName,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}


	/**
	 * Sends velGetReachablePrintersListAndPPMRate. The request is only four presence flags (4
	 * bytes), one per output. The reply is status, then num_printers, isColor, ppmRates and
	 * printerNames, each behind a flag. num_printers comes first because it sizes the three arrays
	 * that follow.
	 */
	public int
	trpc_blocking_velGetReachablePrintersListAndPPMRate(
		HarmonyServerHandle server_handle, byte[][][] printerNames, int[][] ppmRates, int[][] isColor, int[] num_printers,
		HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		// null_flag starts at 16 so that, below protocol version 2 where names carry no individual
		// flag, every name is decoded.
		byte null_flag = 16;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			// zero_terminator is read from the handle under the lock and passed to bufferToString
			// for each name.
			boolean zero_terminator = server_handle.zero_terminator;

			// all four parameters are output-only: only their null/non-null flags are sent
			input_length++;
			input_length++;
			input_length++;
			input_length++;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// The flags go out in reverse argument order: num_printers, isColor, ppmRates,
			// printerNames.
			if (num_printers == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (isColor == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (ppmRates == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (printerNames == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			// Exactly four bytes are expected here.
			if (input_index != input_length)
				System.err.println("velGetReachablePrintersListAndPPMRate: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velGetReachablePrintersListAndPPMRate",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The reply begins with the four-byte status.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// The count must be parsed before the arrays, because each array read below loops
				// num_printers[0] times.
				if (num_printers != null)
				{
					if (output_ret[output_index++] == 0)
					{
						num_printers = null;
					}
					else
					{
						num_printers[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				if (isColor != null)
				{
					if (output_ret[output_index++] != 0)
					{
						// This guard stops a count the remaining bytes cannot hold from driving
						// the allocation. With output_length 30, output_index 10 and 4-byte
						// elements, at most 5 entries pass.
						if (!countFitsOutput(num_printers[0], 4, output_index, output_length))
						{
							System.err.println("velGetReachablePrintersListAndPPMRate: ERROR: num_printers " + num_printers[0] + " exceeds output_length " + output_length);
							return -3;
						}
						// A count of zero or less stores null instead of an empty array, and the
						// loop below then does not run.
						if (num_printers[0] <= 0)
							isColor[0] = null;
						else
							isColor[0] = new int[num_printers[0]];
						// Each colour entry is a four-byte int read in order.
						for (int i = 0; i < num_printers[0]; i++)
						{
							isColor[0][i] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
					else
					{
						isColor[0] = null;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					for (int i = 0; i < num_printers[0]; i++)
						output_index += 4;
				}

				// ppmRates follows the same flag, count check, allocate and read pattern as
				// isColor.
				if (ppmRates != null)
				{
					if (output_ret[output_index++] != 0)
					{
						// The same bound applies: four bytes per rate in what remains of the
						// reply.
						if (!countFitsOutput(num_printers[0], 4, output_index, output_length))
						{
							System.err.println("velGetReachablePrintersListAndPPMRate: ERROR: num_printers " + num_printers[0] + " exceeds output_length " + output_length);
							return -3;
						}
						// A non-positive count again yields null rather than a zero-length array.
						if (num_printers[0] <= 0)
							ppmRates[0] = null;
						else
							ppmRates[0] = new int[num_printers[0]];
						for (int i = 0; i < num_printers[0]; i++)
						{
							ppmRates[0][i] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
					else
					{
						ppmRates[0] = null;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					for (int i = 0; i < num_printers[0]; i++)
						output_index += 4;
				}

				// Names come last. Each is decoded into its own byte array inside the array stored
				// at printerNames[0].
				if (printerNames != null)
				{
					if (output_ret[output_index++] != 0)
					{
						// An element size of 1 bounds the count by one byte per name, the smallest
						// a name can take on the wire.
						if (!countFitsOutput(num_printers[0], 1, output_index, output_length))
						{
							System.err.println("velGetReachablePrintersListAndPPMRate: ERROR: num_printers " + num_printers[0] + " exceeds output_length " + output_length);
							return -3;
						}
						if (num_printers[0] <= 0)
							printerNames[0] = null;
						else
							printerNames[0] = new byte[num_printers[0]][];
						for (int i = 0; i < num_printers[0]; i++)
						{
							// each string has its own flag from version 2 on
							if (trpc_version >= 2)
								null_flag = output_ret[output_index++];
							// With version 2 or later, a zero flag stores a null name and consumes
							// no string bytes.
							if (null_flag == 0)
							{
								printerNames[0][i] = null;
							}
							else
							{
								int[] str_len = new int[1];
								// bufferToString reports how many reply bytes it consumed through
								// str_len, and the index is advanced by that amount.
								printerNames[0][i] = EFRPCUtility.bufferToString(output_ret, output_index, zero_terminator, trpc_version, server_handle, str_len, encrypt);
								output_index += str_len[0];
							}
						}
					}
					else
					{
						printerNames[0] = null;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					for (int i = 0; i < num_printers[0]; i++)
					{
						// only the per-string flags are skipped here
						if (trpc_version >= 2)
							null_flag = output_ret[output_index++];
					}
				}

				// A reply that does not end exactly where parsing stopped makes the status -3.
				if (output_index != output_length)
				{
					System.err.println("velGetReachablePrintersListAndPPMRate: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velGetReachablePrintersListAndPPMRate. The caller reads the results from
	 * the holder arrays passed in.
	 */
	public static class trpc_nonblocking_velGetReachablePrintersListAndPPMRate extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[][][] printerNames;
		 int[][] ppmRates;
		 int[][] isColor;
		 int[] num_printers;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Captures the four output holders so that run can pass the same objects to the call.
		 */
		public trpc_nonblocking_velGetReachablePrintersListAndPPMRate(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[][][] printerNames,
			int[][] ppmRates,int[][] isColor, int[] num_printers,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velGetReachablePrintersListAndPPMRate_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.printerNames = printerNames;
			this.ppmRates = ppmRates;
			this.isColor = isColor;
			this.num_printers = num_printers;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Drops the handle, names holder and ticket after the result is delivered.
		 */
		public void
		free()
		{
			server_handle = null;
			printerNames = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// The flag captured at construction picks the wire path or BridgeQUOTE.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velGetReachablePrintersListAndPPMRate(server_handle,printerNames,ppmRates,isColor,num_printers,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetReachablePrintersListAndPPMRate(server_handle,printerNames,ppmRates,isColor,num_printers,nbticket);
			}
			// The status goes to the ticket first, and free then clears it.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velGetReachablePrintersListAndPPMRate. With a null ticket the outputs are
	 * filled before it returns. With a ticket they are filled later by the queued worker.
	 */
	public int velGetReachablePrintersListAndPPMRate(HarmonyServerHandle server_handle, byte[][][] printerNames, int[][] ppmRates, int[][] isColor, int[] num_printers, HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// The synchronous path is taken when no ticket is given.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// With backwards set, BridgeQUOTE fills the outputs on the calling thread.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetReachablePrintersListAndPPMRate(server_handle,printerNames,ppmRates,isColor,num_printers,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velGetReachablePrintersListAndPPMRate(this,
					                                                    server_handle,
					                                                    printerNames, ppmRates, isColor, num_printers,mticket,trpc_use_backwards)).start();

					// Blocks until the worker reports through the private ticket.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// The status arrives via cur_item from check_progress.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The handle becomes the ticket's server_handle, and the worker is handed over for
				// later execution.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velGetReachablePrintersListAndPPMRate(this,
				                                                                     server_handle,
				                                                                     printerNames, ppmRates, isColor, num_printers,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}

	/**
	 * Sends velGetDynamicPpdFileForAllPrinters. The request is a single presence flag for
	 * ppdFilePath. The reply is status, a flag and, if set, one string stored in ppdFilePath[0].
	 */
	public int
	trpc_blocking_velGetDynamicPpdFileForAllPrinters(
		HarmonyServerHandle server_handle, byte[][] ppdFilePath, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			// zero_terminator is passed through to bufferToString when the returned path is
			// decoded.
			boolean zero_terminator = server_handle.zero_terminator;

			input_length++;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// The only request byte says whether the caller wants the path back.
			if (ppdFilePath == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (input_index != input_length)
				System.err.println("velGetDynamicPpdFileForAllPrinters: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			// Error handling follows the same sequence as every other operation in this class.
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velGetDynamicPpdFileForAllPrinters",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The leading four bytes are the server status.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// A zero flag clears ppdFilePath[0]. Otherwise the decoded string replaces it.
				if (ppdFilePath != null)
				{
					if (output_ret[output_index++] == 0)
					{
						ppdFilePath[0] = null;
					}
					else
					{
						int[] str_len = new int[1];
						// str_len receives the number of reply bytes the string used, so the index
						// lands just past it.
						ppdFilePath[0] = EFRPCUtility.bufferToString(output_ret, output_index, zero_terminator, trpc_version, server_handle, str_len, encrypt);
						output_index += str_len[0];
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					// the string itself is not skipped
				}

				// With a path present, the reply must end exactly after the string, or the status
				// becomes -3.
				if (output_index != output_length)
				{
					System.err.println("velGetDynamicPpdFileForAllPrinters: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velGetDynamicPpdFileForAllPrinters. It writes the returned path into the
	 * caller's holder array.
	 */
	public static class trpc_nonblocking_velGetDynamicPpdFileForAllPrinters extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[][] ppdFilePath;

		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Captures the path holder, the ticket and the path choice for run.
		 */
		public trpc_nonblocking_velGetDynamicPpdFileForAllPrinters(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[][] ppdFilePath,
			  HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velGetDynamicPpdFileForAllPrinters_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.ppdFilePath = ppdFilePath;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears the handle, holder and ticket after completion.
		 */
		public void
		free()
		{
			server_handle = null;
			ppdFilePath = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// A value of 0 selects the wire path. Any other value calls BridgeQUOTE.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velGetDynamicPpdFileForAllPrinters(server_handle, ppdFilePath,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetDynamicPpdFileForAllPrinters(server_handle, ppdFilePath,nbticket);
			}
			// The ticket learns the status before free drops the reference.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velGetDynamicPpdFileForAllPrinters. It blocks or queues depending on the
	 * ticket, like the other operations.
	 */
	public int velGetDynamicPpdFileForAllPrinters(HarmonyServerHandle server_handle, byte[][] ppdFilePath,
	                                              HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// No ticket: wait here and return the call's status.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// BridgeQUOTE runs inline when the handle is flagged backwards.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetDynamicPpdFileForAllPrinters(server_handle, ppdFilePath,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velGetDynamicPpdFileForAllPrinters(this,
					                                                    server_handle,
					                                                    ppdFilePath,mticket,trpc_use_backwards)).start();

					// Waits until the worker has finished the blocking call.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// cur_item carries the worker's status back.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The caller's ticket is bound to the handle and the worker is queued.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velGetDynamicPpdFileForAllPrinters(this,
				                                                                     server_handle,
				                                                                     ppdFilePath,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}




	/**
	 * Sends velGetExactMatchPrintersList. The request holds flags for num_printers and
	 * printerNames, then num_keys and then the key strings. The reply is status, then
	 * num_printers, then the names. For version 2 or later with keys {"a=b", null} the request is
	 * 1 + 1 + 4 + 1 + (1+4) + 1 = 13 bytes.
	 */
	public int
	trpc_blocking_velGetExactMatchPrintersList(
		HarmonyServerHandle server_handle, byte[][] keyOptionPairs,int num_keys,
		byte[][][] printerNames,int[] num_printers, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		// Starting at 16 means every name is treated as present when the protocol version has no
		// per-name flags.
		byte null_flag = 16;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			boolean zero_terminator = server_handle.zero_terminator;

			input_length++;
			if (keyOptionPairs != null)
			{
				// keyOptionPairs must have at least num_keys entries. A num_keys of zero or less
				// counts no strings.
				for (int i = 0; i < num_keys; i++)
				{
					// From version 2 on, each key costs an extra flag byte.
					if (trpc_version >= 2)
						input_length++;
					if (keyOptionPairs[i] != null)
						input_length += EFRPCUtility.bytestrlen(keyOptionPairs[i]) + 1;
				}
			}
			input_length += 4;
			input_length++;
			input_length++;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// The outputs' flags are written first because the arguments go out in reverse order.
			if (num_printers == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (printerNames == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			// num_keys is sent even when keyOptionPairs is null.
			EFRPCUtility.int32ToBuffer(input_blk, input_index, num_keys, trpc_version, server_handle, encrypt);
			input_index += 4;

			// A single 16 marks the key array as present before its entries.
			if (keyOptionPairs != null)
			{
				input_blk[input_index++] = 16;
				for (int i = 0; i < num_keys; i++)
				{
					// A null key is written as a single 0 byte.
					if (keyOptionPairs[i] == null)
					{
						input_blk[input_index++] = 0;
					}
					else
					{
						// Present keys carry a 16 flag only from version 2 on. Older versions go
						// straight to the string bytes.
						if (trpc_version >= 2)
							input_blk[input_index++] = 16;
						int str_len = EFRPCUtility.bytestrlen(keyOptionPairs[i]);
						System.arraycopy(keyOptionPairs[i], 0, input_blk, input_index, str_len);
						// From version 10 with encrypt == 1, each key and its terminator go
						// through encryptByte, so the loop variable here is j to keep i as the key
						// index.
						if (trpc_version >= 10 && encrypt == 1)
						{
							input_blk[input_index + str_len] = 0;
							for (int j = input_index; j < input_index + str_len + 1; j++)
								input_blk[j] = EFRPCUtility.encryptByte(input_blk[j], server_handle);
							input_index += str_len + 1;
						}
						else
						{
							input_index += str_len;
							input_blk[input_index++] = 0;
						}
					}
				}
			}
			else
			{
				// A null key array is a single 0 byte, and no per-key data follows.
				input_blk[input_index++] = 0;
			}

			// The mismatch is only logged, and the request is still sent.
			if (input_index != input_length)
				System.err.println("velGetExactMatchPrintersList: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velGetExactMatchPrintersList",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The status is read from the first four reply bytes.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// num_printers is read first because it decides how many names follow.
				if (num_printers != null)
				{
					if (output_ret[output_index++] == 0)
					{
						num_printers = null;
					}
					else
					{
						num_printers[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				if (printerNames != null)
				{
					if (output_ret[output_index++] != 0)
					{
						// This check bounds the count by the bytes left after the names flag, so a
						// corrupt count cannot force a huge allocation.
						if (!countFitsOutput(num_printers[0], 1, output_index, output_length))
						{
							System.err.println("velGetExactMatchPrintersList: ERROR: num_printers " + num_printers[0] + " exceeds output_length " + output_length);
							return -3;
						}
						// A count of zero or less leaves printerNames[0] null.
						if (num_printers[0] <= 0)
							printerNames[0] = null;
						else
							printerNames[0] = new byte[num_printers[0]][];
						// Names are read in order. With version 2 or later each has a flag byte,
						// and a zero flag stores null.
						for (int i = 0; i < num_printers[0]; i++)
						{
							if (trpc_version >= 2)
								null_flag = output_ret[output_index++];
							if (null_flag == 0)
							{
								printerNames[0][i] = null;
							}
							else
							{
								int[] str_len = new int[1];
								// The index advances by the byte count bufferToString reports.
								printerNames[0][i] = EFRPCUtility.bufferToString(output_ret, output_index, zero_terminator, trpc_version, server_handle, str_len, encrypt);
								output_index += str_len[0];
							}
						}
					}
					else
					{
						printerNames[0] = null;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					for (int i = 0; i < num_printers[0]; i++)
					{
						// only the per-string flags are skipped here
						if (trpc_version >= 2)
							null_flag = output_ret[output_index++];
					}
				}

				// A leftover or missing byte count makes the status -3.
				if (output_index != output_length)
				{
					System.err.println("velGetExactMatchPrintersList: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velGetExactMatchPrintersList. It keeps the keys and the output holders
	 * until run sends the call.
	 */
	public static class trpc_nonblocking_velGetExactMatchPrintersList extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[][] keyOptionPairs;
		int num_keys;
		byte[][][] printerNames;
		int[] num_printers;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Stores the key array and its count together, since the wire method sends num_keys
		 * entries.
		 */
		public trpc_nonblocking_velGetExactMatchPrintersList(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[][] keyOptionPairs,int num_keys,
			byte[][][] printerNames,int[] num_printers,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velGetExactMatchPrintersList_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.keyOptionPairs = keyOptionPairs;
			this.num_keys = num_keys;
			this.printerNames = printerNames;
			this.num_printers = num_printers;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Releases the handle, keys, names holder and ticket once finished.
		 */
		public void
		free()
		{
			server_handle = null;
			keyOptionPairs = null;
			printerNames = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// Calls the wire method or BridgeQUOTE, depending on the flag captured at
			// construction.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velGetExactMatchPrintersList(server_handle,keyOptionPairs,num_keys,printerNames,num_printers,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetExactMatchPrintersList(server_handle,keyOptionPairs,num_keys,printerNames,num_printers,nbticket);
			}
			// The status is reported before the ticket reference is cleared.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velGetExactMatchPrintersList. It returns the status on the blocking path and
	 * 0 after queuing on the ticket path.
	 */
	public int velGetExactMatchPrintersList(HarmonyServerHandle server_handle, byte[][] keyOptionPairs, int num_keys, byte[][][] printerNames, int[] num_printers,HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket makes the call synchronous.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// BridgeQUOTE is called inline for handles flagged backwards.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetExactMatchPrintersList(server_handle,keyOptionPairs,num_keys,printerNames,num_printers,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velGetExactMatchPrintersList(this,
					                                                    server_handle,
					                                                    keyOptionPairs, num_keys, printerNames, num_printers,mticket,trpc_use_backwards)).start();

					// The caller is held until the worker calls finished on the private ticket.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// cur_item holds the returned status.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The ticket is linked to the handle and the worker passed to addFunction.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velGetExactMatchPrintersList(this,
				                                                                     server_handle,
				                                                                      keyOptionPairs,num_keys,printerNames, num_printers,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}

	/**
	 * Sends velGetTotalPagesForJob. The request is three output flags (colour, black-and-white,
	 * total) followed by jobName. For "job1" that is 1 + 1 + 1 + 1+5 = 9 bytes. The reply is
	 * status plus up to three flagged ints in the same colour, black-and-white, total order, at
	 * most 4 + 3×5 = 19 bytes.
	 */
	public int
	trpc_blocking_velGetTotalPagesForJob(
		HarmonyServerHandle server_handle,
		byte[] jobName, int[] pTotalPages, int[] pBwPageCount, int[] pColorPageCount, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			input_length++;
			if (jobName != null)
				input_length += EFRPCUtility.bytestrlen(jobName) + 1;
			input_length++;
			input_length++;
			input_length++;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// The flags follow the reverse argument order, which the reply also uses.
			if (pColorPageCount == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (pBwPageCount == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (pTotalPages == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			// jobName comes last, as a flag followed by a terminated string.
			if (jobName == null)
			{
				input_blk[input_index++] = 0;
			}
			else
			{
				input_blk[input_index++] = 16;
				int str_len = EFRPCUtility.bytestrlen(jobName);
				System.arraycopy(jobName, 0, input_blk, input_index, str_len);
				// The encrypted string path applies from version 10 with encrypt == 1. The
				// terminator byte is encrypted along with the name.
				if (trpc_version >= 10 && encrypt == 1)
				{
					input_blk[input_index + str_len] = 0;
					for (int i = input_index; i < input_index + str_len + 1; i++)
						input_blk[i] = EFRPCUtility.encryptByte(input_blk[i], server_handle);
					input_index += str_len + 1;
				}
				else
				{
					input_index += str_len;
					input_blk[input_index++] = 0;
				}
			}

			// A length mismatch is only logged, and the request is sent anyway.
			if (input_index != input_length)
				System.err.println("velGetTotalPagesForJob: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velGetTotalPagesForJob",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The server status occupies the first four reply bytes.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// Each count is read only when its flag is non-zero, so an unset flag leaves the
				// caller's value unchanged.
				if (pColorPageCount != null)
				{
					if (output_ret[output_index++] != 0)
					{
						pColorPageCount[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// The black-and-white count follows the colour count.
				if (pBwPageCount != null)
				{
					if (output_ret[output_index++] != 0)
					{
						pBwPageCount[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// The total count is read last.
				if (pTotalPages != null)
				{
					if (output_ret[output_index++] != 0)
					{
						pTotalPages[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// Any reply length other than what was parsed makes the status -3.
				if (output_index != output_length)
				{
					System.err.println("velGetTotalPagesForJob: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velGetTotalPagesForJob. The three counts reach the caller through the
	 * shared one-element arrays.
	 */
	public static class trpc_nonblocking_velGetTotalPagesForJob extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		byte[] jobName;
		int[] pTotalPages;
		int[] pBwPageCount;
		int[] pColorPageCount;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Stores the job name and the count holders for run.
		 */
		public trpc_nonblocking_velGetTotalPagesForJob(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, byte[] jobName, int[] pTotalPages, int[] pBwPageCount, int[] pColorPageCount,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velGetTotalPagesForJob_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.jobName = jobName;
			this.pTotalPages = pTotalPages;
			this.pBwPageCount = pBwPageCount;
			this.pColorPageCount = pColorPageCount;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears the handle, jobName and ticket after the status is reported.
		 */
		public void
		free()
		{
			server_handle = null;
			jobName = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// Zero takes the wire path. Anything else takes BridgeQUOTE.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velGetTotalPagesForJob(server_handle,jobName,pTotalPages,pBwPageCount, pColorPageCount, nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetTotalPagesForJob(server_handle,jobName,pTotalPages,pBwPageCount, pColorPageCount, nbticket);
			}
			// finished runs before free so that the ticket is still set.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velGetTotalPagesForJob. It returns the status when blocking, or 0 after
	 * queuing on the caller's ticket.
	 */
	public int velGetTotalPagesForJob(HarmonyServerHandle server_handle, byte[] jobName,
	                                  int[] pTotalPages, int[] pBwPageCount, int[] pColorPageCount,
	                                  HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// With no ticket, the call completes before this method returns.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// The backwards handle path runs BridgeQUOTE on the calling thread.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velGetTotalPagesForJob(server_handle,jobName,pTotalPages,
					                                                                    pBwPageCount, pColorPageCount, ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velGetTotalPagesForJob(this,
					                                                    server_handle,
					                                                    jobName,pTotalPages,pBwPageCount,pColorPageCount,mticket,trpc_use_backwards)).start();

					// Blocks until the worker reports through the private ticket.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// The status is taken from cur_item.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The caller's ticket is bound to the handle before the worker is queued.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velGetTotalPagesForJob(this,
				                                                                     server_handle,
				                                                                     jobName,pTotalPages,pBwPageCount,pColorPageCount,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}


	/**
	 * Sends velDeleteAllThumbnails with no arguments. The reply must be exactly the four-byte
	 * status.
	 */
	public int
	trpc_blocking_velDeleteAllThumbnails(
		HarmonyServerHandle server_handle, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			// no parameters: the input block stays empty
			if (input_length > 0)
				input_blk = new byte[input_length];

			// With nothing counted and nothing written, both indices are 0 and this check always
			// passes.
			if (input_index != input_length)
				System.err.println("velDeleteAllThumbnails: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			// input_blk is passed as it stands, since no argument bytes exist for this operation.
			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velDeleteAllThumbnails",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			// Negative codes map to status values and stop reply parsing.
			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// Only the status comes back.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// A reply that is not exactly 4 bytes gives -3.
				if (output_index != output_length)
				{
					System.err.println("velDeleteAllThumbnails: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velDeleteAllThumbnails. It carries only the handle, the ticket and the
	 * path choice.
	 */
	public static class trpc_nonblocking_velDeleteAllThumbnails extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_velDeleteAllThumbnails(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velDeleteAllThumbnails_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Releases the handle and ticket after completion.
		 */
		public void
		free()
		{
			server_handle = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// Runs the wire method or BridgeQUOTE, as chosen at construction.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velDeleteAllThumbnails(server_handle,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velDeleteAllThumbnails(server_handle,nbticket);
			}
			// The ticket is told the status before free clears it.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velDeleteAllThumbnails. It blocks and returns the status, or queues and
	 * returns 0.
	 */
	public int velDeleteAllThumbnails(HarmonyServerHandle server_handle,
	                                  HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket selects waiting on this thread.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// BridgeQUOTE is used inline for backwards handles.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velDeleteAllThumbnails(server_handle,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velDeleteAllThumbnails(this,
					                                                    server_handle,
					                                                    mticket,trpc_use_backwards)).start();

					// Waits for the worker to finish the blocking call.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// The worker's status is read back via cur_item.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// The handle is recorded on the ticket, and the worker is handed to addFunction.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velDeleteAllThumbnails(this,
				                                                                     server_handle,
				                                                                     ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}

	/**
	 * Sends velDeleteThumbnailRange as two four-byte ints, an 8-byte request, and expects only the
	 * four-byte status back.
	 */
	public int
	trpc_blocking_velDeleteThumbnailRange(
		HarmonyServerHandle server_handle,
		int StartPageNumber, int LastPageNumber, HarmonyNBTicket ticket)
	{
		int status = 0;
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		if (server_handle == null)
		{
			return -12;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			input_length += 4;
			input_length += 4;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// LastPageNumber is written before StartPageNumber, the reverse of the argument order.
			EFRPCUtility.int32ToBuffer(input_blk, input_index, LastPageNumber, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input_blk, input_index, StartPageNumber, trpc_version, server_handle, encrypt);
			input_index += 4;

			// Both ints always fill exactly 8 bytes, so this check only logs if the counting above
			// changes.
			if (input_index != input_length)
				System.err.println("velDeleteThumbnailRange: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			// The range goes out under the handle's current fish counter and timeout.
			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("velDeleteThumbnailRange",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];
				switch (output_length)
				{
				case -2:
					status = -2;
					break;
				case -4:
					status = -99;
					break;
				case -90:
					status = -102;
					break;
				case -1027:
					status = -103;
					break;
				case -1030:
					status = -10;
					break;
				case -1035:
					status = -60;
					break;
				case -89:
					status = -41;
					break;
				case -88:
					status = -12;
					break;
				case -87:
					status = -24;
					break;
				default:
					status = -100;
					break;
				}
			}

			// process results

			if (output_length >= 0)
			{
				// The reply's four bytes are the server status.
				status = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// Any extra or missing bytes turn the result into -3.
				if (output_index != output_length)
				{
					System.err.println("velDeleteThumbnailRange: ERROR: output_index " + output_index + " != output_length " + output_length);
					status = -3;
				}
			}
		}
		return status;
	}

	/**
	 * Worker thread for velDeleteThumbnailRange. It stores the two page numbers by value.
	 */
	public static class trpc_nonblocking_velDeleteThumbnailRange extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		int StartPageNumber;
		int LastPageNumber;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_velDeleteThumbnailRange(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle,
			int StartPageNumber, int LastPageNumber,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_velDeleteThumbnailRange_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.StartPageNumber = StartPageNumber;
			this.LastPageNumber = LastPageNumber;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears only the handle and ticket, since the page numbers are plain ints.
		 */
		public void
		free()
		{
			server_handle = null;
			nbticket = null;
		}

		public void
		run()
		{
			int status = 0;

			// The page numbers are passed on to either the wire method or BridgeQUOTE.
			if (trpc_use_backwards == 0)
			{

				status = owner.trpc_blocking_velDeleteThumbnailRange(server_handle,StartPageNumber,LastPageNumber,nbticket);
			}
			else
			{

				status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velDeleteThumbnailRange(server_handle,StartPageNumber,LastPageNumber,nbticket);
			}
			// The status is reported before free clears the ticket.
			if (nbticket != null)
				nbticket.finished(status);
			free();
		}
	}

	/**
	 * Entry point for velDeleteThumbnailRange, with the same blocking and queued paths as the
	 * other operations.
	 */
	public int velDeleteThumbnailRange(HarmonyServerHandle server_handle,
	                                   int StartPageNumber, int LastPageNumber,
	                                   HarmonyNBTicket ticket)
	{
		int status = 0;
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket means the status is returned directly.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					// BridgeQUOTE performs the call inline when backwards is set.
					status = (new com.brirolor.harmony_bridge.BridgeQUOTE()).velDeleteThumbnailRange(server_handle,StartPageNumber,LastPageNumber,ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_velDeleteThumbnailRange(this,
					                                                    server_handle,
					                                                    StartPageNumber,LastPageNumber,mticket,trpc_use_backwards)).start();

					// Waits until the worker calls finished on the private ticket.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
					// cur_item provides the worker's status.
					status = cur_item[0];
				}
			}
			else
			{
				// asynchronous function
				status = 0; // success
				// Queues the worker after binding the ticket to the handle.
				ticket.server_handle = server_handle;
				server_handle.addFunction(new trpc_nonblocking_velDeleteThumbnailRange(this,
				                                                                     server_handle,
				                                                                     StartPageNumber,LastPageNumber,ticket,trpc_use_backwards));
				status = 0;

			}
		}
		return status;
	}

	/**
	 * Asks the server for its interface version. The request is flags for minor_version and
	 * major_version. The reply is those two flagged ints with no leading status word, so both
	 * present give a 10-byte reply. Failures produce no return code: the arrays simply keep their
	 * prior contents.
	 */
	public void
	trpc_blocking_QUOTE_query_api_version(
		HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
	{
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_blk = null;
		byte[] output_ret = null;
		int fake_tag = 0;

		// A null handle returns immediately and leaves both arrays untouched.
		if (server_handle == null)
		{
			return;
		}

		synchronized(server_handle.fish_state_mutex)
		{
			long fish = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			// both parameters are output-only: only their null/non-null flags are sent
			input_length++;
			input_length++;

			if (input_length > 0)
				input_blk = new byte[input_length];

			// minor_version's flag comes first because the arguments go out in reverse order.
			if (minor_version == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			if (major_version == null)
				input_blk[input_index++] = 0;
			else
				input_blk[input_index++] = 16;

			// A length mismatch is only logged.
			if (input_index != input_length)
				System.err.println("QUOTE_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);

			// actual wire call

			int[] rpc_error = new int[1];
			rpc_error[0] = 0;
			if (fake_tag != 0)
			{
				rpc_error[0] = -89;
				output_ret = null;
			}

			if (server_handle.m_socket == null)
			{
				rpc_error[0] = -88;
				output_ret = null;
			}

			if (rpc_error[0] == 0)
				output_ret = server_handle.m_socket.trpc_call("QUOTE_query_api_version",input_blk,rpc_error,trpc_version,5,1,server_handle.timeout,0,fish,ticket);

			if (output_ret != null)
				output_length = output_ret.length;
			else if (rpc_error[0] >= 0)
				rpc_error[0] = -1030;

			// Error codes are not mapped here. A negative code only stops the reply from being
			// parsed.
			if (rpc_error[0] < 0)
			{
				output_length = rpc_error[0];

			}

			// process results

			if (output_length >= 0)
			{
				// Unlike the other operations, the reply starts directly with the minor_version
				// flag instead of a status int.
				if (minor_version != null)
				{
					if (output_ret[output_index++] != 0)
					{
						minor_version[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// major_version is read after minor_version.
				if (major_version != null)
				{
					if (output_ret[output_index++] != 0)
					{
						major_version[0] = EFRPCUtility.bufferToint32(output_ret, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else if (output_ret[output_index++] != 0)
				{
					output_index += 4;
				}

				// A length mismatch is logged but has no status to change.
				if (output_index != output_length)
					System.err.println("QUOTE_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
			}
		}

	}

	/**
	 * Worker thread for query_api_version. The version numbers reach the caller through the two
	 * arrays.
	 */
	public static class trpc_nonblocking_QUOTE_query_api_version extends Thread
	{
		HarmonyServerHandle server_handle;
		private HarmonyQUOTE owner;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Stores the output arrays and the path choice for run.
		 */
		public trpc_nonblocking_QUOTE_query_api_version(HarmonyQUOTE owner,
			HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_QUOTE_query_api_version_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears the handle and ticket after completion.
		 */
		public void
		free()
		{
			server_handle = null;
			nbticket = null;
		}

		public void
		run()
		{
			// Chooses the wire method or BridgeQUOTE's query_api_version.
			if (trpc_use_backwards == 0)
			{

				owner.trpc_blocking_QUOTE_query_api_version( server_handle, major_version, minor_version, nbticket);
			}
			else
			{

				(new com.brirolor.harmony_bridge.BridgeQUOTE()).query_api_version( server_handle, major_version, minor_version, nbticket);
			}
			// finished is called without a status, since this operation returns none.
			if (nbticket != null)
				nbticket.finished();
			free();
		}
	}

	/**
	 * Entry point for query_api_version. It fills major_version[0] and minor_version[0] either
	 * before returning (null ticket) or later through the queued worker.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version,
	                              int[] minor_version, HarmonyNBTicket ticket)
	{
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((server_handle != null) && (server_handle.backwards))
		{
			trpc_use_backwards = 1;
		}

		if (fake_tag == 0)
		{
			// A null ticket makes the caller wait for the version numbers.
			if (ticket == null)
			{
				// blocking synchronous function
				if (trpc_use_backwards != 0)
				{
					(new com.brirolor.harmony_bridge.BridgeQUOTE()).query_api_version( server_handle, major_version, minor_version, ticket);
				}
				else
				{
					// If nonblocking, We want this call to block so a thread will be created for
					// it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_QUOTE_query_api_version(this,
					                                                    server_handle,
					                                                    major_version, minor_version, mticket, trpc_use_backwards)).start();

					// Blocks until the worker has filled the arrays and called finished.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					// Nothing is read back from the ticket, since there is no status to return.
					mticket = null;
				}
			}
			else
			{
				// asynchronous function
				ticket.server_handle = server_handle;
				// The worker is queued on the handle and the caller is notified through its
				// ticket.
				server_handle.addFunction(new trpc_nonblocking_QUOTE_query_api_version(this,
				                                                                     server_handle,
				                                                                     major_version,
				                                                                     minor_version, ticket,trpc_use_backwards));

			}
			// Both paths end here without a value.
			return;
		}
	}


	/**
	 * Worker thread for client_api_version. It carries no handle because the version comes from
	 * this process, not the server.
	 */
	public static class trpc_nonblocking_QUOTE_client_api_version extends Thread
	{
		private HarmonyQUOTE owner;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Stores the output arrays, the ticket and the path choice.
		 */
		public trpc_nonblocking_QUOTE_client_api_version(HarmonyQUOTE owner,
			int[] major_version, int[] minor_version,
			HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_QUOTE_client_api_version_thread");
			this.owner = owner;

			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Only the ticket needs clearing, since there is no handle.
		 */
		public void
		free()
		{

			nbticket = null;
		}

		public void
		run()
		{
			// A value of 0 runs the local method. Otherwise BridgeQUOTE's client_api_version
			// supplies the numbers.
			if (trpc_use_backwards == 0)
			{

				owner.trpc_blocking_QUOTE_client_api_version( major_version, minor_version, nbticket);
			}
			else
			{

				(new com.brirolor.harmony_bridge.BridgeQUOTE()).client_api_version( major_version, minor_version, nbticket);
			}
			// Reports completion without a status.
			if (nbticket != null)
				nbticket.finished();
			free();
		}
	}

	/**
	 * Reports this client's interface version as the constants 5 and 1. Both arrays must be
	 * non-null, because no null check is made.
	 */
	void
	trpc_blocking_QUOTE_client_api_version(
		int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
	{
		major_version[0] = 5;
		minor_version[0] = 1;

	}
	/**
	 * Entry point for client_api_version. trpc_use_backwards is fixed at 0, so the worker always
	 * takes the local path.
	 */
	public void client_api_version(int[] major_version,
	                              int[] minor_version, HarmonyNBTicket ticket)
	{
		int trpc_use_backwards = 0;
		int fake_tag = 0;
		if ((fake_tag == 0))
		{
			// A null ticket makes the caller wait until the arrays are filled.
			if (ticket == null)
			{
				//blocking synchronous function
				if (trpc_use_backwards == 0)
				{
					//If nonblocking,We want this call to block so a thread will be created for
					//it and will call the blocking form of the function.
					HarmonyNBTicket mticket = new HarmonyNBTicket();
					(new trpc_nonblocking_QUOTE_client_api_version(this,
					                                                    major_version,minor_version,mticket,trpc_use_backwards)).start();

					// Waits for the worker to finish, then discards the private ticket.
					mticket.block();
					mticket.cancel();
					double[] progress = new double[1];
					int[] total_items = new int[1];
					int[] cur_item = new int[1];
					mticket.check_progress(progress,total_items,cur_item);
					mticket = null;
				}
			}
			else
			{
				//	asynchronous function
				ticket.server_handle = null;
				(new trpc_nonblocking_QUOTE_client_api_version(this,
				                                                    major_version,minor_version,ticket,trpc_use_backwards)).start();

			}
			// With a ticket, the worker is started directly rather than queued on a handle, since
			// there is none, and ticket.server_handle is set to null.
			return;
		}
	}

	/**
	 * Checks that count elements of element_size bytes fit in the reply bytes left after
	 * output_index. Integer division rounds down, so with 22 bytes left and size 4 the limit is 5.
	 * A zero or negative count always passes.
	 */
	private static boolean countFitsOutput(int count, int element_size, int output_index, int output_length)
	{
		return count <= (output_length - output_index) / element_size;
	}

	/*
	  end of trpc client stub
	*/
}
