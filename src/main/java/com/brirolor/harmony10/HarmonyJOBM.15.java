package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client stubs for JOBM remote calls. Each call has a blocking trpc form, a worker thread form,
 * and a public entry that picks direct trpc or the BridgeJOBM path.
 */
public class HarmonyJOBM {

	public int trpc_blocking_JOBM_getSourceFilename(
		HarmonySessionHandle handle,
		byte[] job_id,
		int subfile_index,
		byte[] remote_path,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		// With no server handle there is no socket, so -12 is returned, the same code the mapping
		// below gives for a missing socket.
		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		// The fish counter is read and the call made under the mutex, so calls on one server
		// handle go out one at a time in counter order.
		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// The size sum must match the write order below exactly: 4 bytes per int32, one marker
			// byte per string, and string bytes plus a zero when the string is present. Example:
			// job_id "AB" gives 4 + 1 + 3 + 4 + 1 = 13 bytes.
			input_length += 4; // EFT_SFSS subfile_index:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}

			input_length += 4; // secure_handle
			// The last byte is the output-wanted marker for remote_path, but it is written first
			// in the buffer, before subfile_index.
			input_length ++; //EFT_WANT_OUTPUT of remote_path

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			if (remote_path == null)
			{
				input[input_index++] = 0;
			} else
			{
				input[input_index++] = 16;
			}
			// subfile_index
			EFRPCUtility.int32ToBuffer(input, input_index, subfile_index, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				// Strings are sent plain with a trailing zero when the version is below 10 or
				// encrypt_flag is anything but 1; only that combination encrypts byte by byte
				// here.
				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					// In encrypted mode from trpc version 10, the terminating zero is written
					// before encryption so the zero byte is encrypted along with the string bytes;
					// the length advance is the same as in the plain branch.
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			// A size mismatch is only logged; the request is still sent.
			if (input_index != input_length)
			{
				System.err.println("JOBM_getSourceFilename: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_getSourceFilename",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			// A null output with no negative error is turned into -1030, so a missing reply is
			// always reported, as -10, instead of being parsed.
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				// Setting output_length to the negative error code skips the reply parsing below,
				// which runs only for output_length >= 0.
				output_length = funcError[0];
				// Maps transport error codes to the return codes of this API; any code not listed
				// becomes -100.
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// The empty statement after this if is intended: a zero marker byte means no
				// remote_path string follows, and the else branch reads the string only when the
				// marker is nonzero.
				if (output[output_index++] == 0);	//optional
				//no remote_path returned
				else
				{
					int[] str_consumed = { 0 };
					byte[] tempArray = EFRPCUtility.bufferToString(output, output_index, adjustForNullTermination, trpc_version, server_handle, str_consumed, encrypt_flag);
					// The decoded string is copied into the caller's remote_path, so that array
					// must be at least tempArray.length bytes long or the copy throws.
					System.arraycopy(tempArray, 0, remote_path, 0, tempArray.length);
					output_index += str_consumed[0];
				}

				// A reply longer or shorter than what was parsed overrides the server's return
				// code with -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_getSourceFilename: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

	/**
	 * Worker thread that runs one getSourceFilename call and reports the result through the
	 * ticket's finished().
	 */
	public class trpc_nonblocking_JOBM_getSourceFilename extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		int subfile_index;
		byte[] remote_path;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
				
		public trpc_nonblocking_JOBM_getSourceFilename(
		HarmonySessionHandle session_, 
		byte[] job_id_, 
		int subfile_index_, 
		byte[] remote_path_, 
		HarmonyNBTicket nbticket_,
		int trpc_use_backwards_)
		{
			super("trpc_nonblocking_JOBM_getSourceFilename_thread");
			session = session_;
			job_id = job_id_;
			subfile_index = subfile_index_;
			remote_path = remote_path_;
			nbticket = nbticket_;
			trpc_use_backwards = trpc_use_backwards_;
		}

		// releases the references held by this thread
		public void free()
		{
			session = null;
			job_id = null;
			remote_path = null;
			nbticket = null;
		}


		public void run()
		{

			int retval = 0;
			
			if (trpc_use_backwards ==0)
			{
				retval = trpc_blocking_JOBM_getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
			}
			else
			{
				BridgeJOBM bridge = new BridgeJOBM();
				retval = bridge.getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(retval);
			}

			// References are dropped after finished() so the ticket holder does not keep this
			// thread's arguments alive.
			free();
		}
	}



	/**
	 * With no ticket the call blocks and returns the status read from a temporary ticket; with a
	 * ticket it queues a worker on the server handle and returns 0 at once, and the result arrives
	 * through the ticket.
	 */
	public int getSourceFilename(
		HarmonySessionHandle session,
		byte[] job_id,
		int subfile_index,
		byte[] remote_path,
		HarmonyNBTicket nbticket)
	{
		// check whether the session goes through the backwards bridge
		int retval = 0;
		boolean trpc_use_backwards = false;
		boolean trpc_forwarded = false; // whether we've already forwarded through trpc elsewhere
		// A null server_handle is treated as not backwards here; session itself must be non-null.
		if (session.server_handle!=null && session.server_handle.backwards == true)
		{
			trpc_use_backwards = true;
		}

		if (trpc_forwarded == false)
		{

			if (nbticket == null)
			{
				// In the blocking case the bridge is called directly on the caller's thread with
				// no worker.
				if (trpc_use_backwards)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval = bridge.getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
					return retval;
				}

				HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
				trpc_nonblocking_JOBM_getSourceFilename nbthread = null;


				nbthread = new trpc_nonblocking_JOBM_getSourceFilename(
					session,
					job_id,
					subfile_index,
					remote_path,
					temp_ticket,
					(trpc_use_backwards ?1:0));
				nbthread.start();


				// wait for the worker thread to finish
				temp_ticket.block();
				temp_ticket.cancel();
				nbthread = null;

				double[] percent_complete =  { 0.0 };
				int[] server_state =  { 0 };
				int[] server_status =  { 0 };
				temp_ticket.check_progress(percent_complete, server_state, server_status);
				temp_ticket = null;		// release reference to free if nobody else

				return server_status[0];

			}
			else
			{
				retval = 0;
				// The ticket is tied to the server handle before queuing; this path dereferences
				// session.server_handle and fails if it is null.
				nbticket.server_handle = session.server_handle;

				trpc_nonblocking_JOBM_getSourceFilename nbthread = new trpc_nonblocking_JOBM_getSourceFilename(
					session,
					job_id,
					subfile_index,
					remote_path,
					nbticket,
					(trpc_use_backwards ?1:0));
				// The worker is handed to the server handle rather than started here, so when it
				// runs depends on addFunction.
				session.server_handle.addFunction(nbthread);
				nbthread = null;
			}

		}

		return retval;

	}	




	/**
	 * Same request layout as getSourceFilename, but the page numbers are written last first, then
	 * job_id and secure_handle; the reply is only a 4-byte return code.
	 */
	public int trpc_blocking_JOBM_deletePageRange(
		HarmonySessionHandle handle,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// Order must match the writes below: last_page_number, first_page_number, job_id,
			// secure_handle.
			input_length += 4; // EFT_SFSS last_page_number:
			input_length += 4; // EFT_SFSS first_page_number:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}
			input_length += 4; // secure_handle


			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			// last_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, last_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;

			// first_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, first_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println("JOBM_deletePageRange: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_deletePageRange",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				output_length = funcError[0];
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// Any reply other than exactly 4 bytes gives -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_deletePageRange: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

	public class trpc_nonblocking_JOBM_deletePageRange extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		int first_page_number;
		int last_page_number;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
				
		public trpc_nonblocking_JOBM_deletePageRange(
		HarmonySessionHandle session_, 
		byte[] job_id_, 
		int first_page_number_, 
		int last_page_number_, 
		HarmonyNBTicket nbticket_,
		int trpc_use_backwards_)
		{
			super("trpc_nonblocking_JOBM_deletePageRange_thread");
			session = session_;
			job_id = job_id_;
			first_page_number = first_page_number_;
			last_page_number = last_page_number_;
			nbticket = nbticket_;
			trpc_use_backwards = trpc_use_backwards_;
		}

		// releases the references held by this thread
		public void free()
		{
			session = null;
			job_id = null;
			nbticket = null;
		}


		public void run()
		{

			int retval = 0;
			
			if (trpc_use_backwards ==0)
			{
				retval = trpc_blocking_JOBM_deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
			}
			else
			{
				BridgeJOBM bridge = new BridgeJOBM();
				retval = bridge.deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(retval);
			}

			free();
		}
	}



	/**
	 * Same dispatch as getSourceFilename: blocking through a temporary ticket, or queued on the
	 * server handle when a ticket is given.
	 */
	public int deletePageRange(
		HarmonySessionHandle session,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		HarmonyNBTicket nbticket)
	{
		// check whether the session goes through the backwards bridge
		int retval = 0;
		boolean trpc_use_backwards = false;
		boolean trpc_forwarded = false; // whether we've already forwarded through trpc elsewhere
		if (session.server_handle!=null && session.server_handle.backwards == true)
		{
			trpc_use_backwards = true;
		}

		if (trpc_forwarded == false)
		{

			if (nbticket == null)
			{
				if (trpc_use_backwards)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval = bridge.deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
					return retval;
				}

				HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
				trpc_nonblocking_JOBM_deletePageRange nbthread = null;


				nbthread = new trpc_nonblocking_JOBM_deletePageRange(
					session,
					job_id,
					first_page_number,
					last_page_number,
					temp_ticket,
					(trpc_use_backwards ?1:0));
				nbthread.start();


				// wait for the worker thread to finish
				temp_ticket.block();
				temp_ticket.cancel();
				nbthread = null;

				double[] percent_complete =  { 0.0 };
				int[] server_state =  { 0 };
				int[] server_status =  { 0 };
				temp_ticket.check_progress(percent_complete, server_state, server_status);
				temp_ticket = null;		// release reference to free if nobody else

				return server_status[0];

			}
			else
			{
				retval = 0;
				nbticket.server_handle = session.server_handle;

				trpc_nonblocking_JOBM_deletePageRange nbthread = new trpc_nonblocking_JOBM_deletePageRange(
					session,
					job_id,
					first_page_number,
					last_page_number,
					nbticket,
					(trpc_use_backwards ?1:0));
				session.server_handle.addFunction(nbthread);
				nbthread = null;
			}

		}

		return retval;

	}	




	/**
	 * Request order is insert_index, source_path, last_page_number, first_page_number, job_id,
	 * secure_handle; both strings use a marker byte of 0 for null and 16 for present.
	 */
	public int trpc_blocking_JOBM_insertPageRange(
		HarmonySessionHandle handle,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		byte[] source_path,
		int insert_index,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// Example: source_path "X" and job_id "AB" give 4 + (1 + 2) + 4 + 4 + (1 + 3) + 4 = 23
			// bytes.
			input_length += 4; // EFT_SFSS insert_index:
			input_length++; // EFT_RSTR source_path:
			if (source_path != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(source_path)+1;
			}

			input_length += 4; // EFT_SFSS last_page_number:
			input_length += 4; // EFT_SFSS first_page_number:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}
			input_length += 4; // secure_handle


			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			// insert_index
			EFRPCUtility.int32ToBuffer(input, input_index, insert_index, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (source_path == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(source_path);
				System.arraycopy(source_path, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt source_path together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			// last_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, last_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;

			// first_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, first_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println("JOBM_insertPageRange: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_insertPageRange",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				output_length = funcError[0];
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// The reply must be exactly the 4-byte return code; anything else gives -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_insertPageRange: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

}
