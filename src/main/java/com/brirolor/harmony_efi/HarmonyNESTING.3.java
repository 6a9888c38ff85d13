package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING 
{
	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_get_nest_arrangement extends Thread
	{
		HarmonyServerHandle server_handle;
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr;
		short[] numJobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_get_nest_arrangement(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr, short[] numJobs, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			// Each worker gets a fixed name so that it can be identified in thread dumps.
			super("trpc_nonblocking_NESTING_get_nest_arrangement_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.numJobs = numJobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		/**
		 * numJobs is not cleared here, unlike the other reference fields.
		 */
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		public void run()
		{
			int result = 0;
			// Mode 0 goes over the socket. Any other value goes through the bridge with the same
			// arguments.
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
			}
			// finished() is called only when a ticket exists, and always before free() clears the
			// reference to it.
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			// The references are dropped once the result has been reported, so a finished thread
			// object does not keep the handle, id or struct alive.
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int get_nest_arrangement(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr, short[] numJobs, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean skip_super = false;
		// A null handle is treated as non-backwards mode, so the thread or worker path receives
		// the null handle.
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					return_value = b.get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// The worker is given its own internal ticket, so the blocking RPC underneath
					// sees a non-null ticket even when the caller passed none.
					trpc_nonblocking_NESTING_get_nest_arrangement trpc_thread = 
						new trpc_nonblocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					// The ticket is cancelled only after block() returns, once the worker has
					// reported through finished().
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					// The worker's return code comes back in the third out-parameter. Progress and
					// status are read but not used.
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				// With a ticket the method returns 0 at once. The real result reaches the caller
				// only through nbticket.finished() in the worker's run().
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_get_nest_arrangement t = new trpc_nonblocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket, trpc_use_backwards);
				// The worker is handed to the server handle rather than started here. The handle
				// must be non-null on this path, since its field is set and its method is called
				// without a check.
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	
	public int trpc_blocking_NESTING_add_job_to_nest (HarmonyServerHandle server_handle,
		byte[] requested_next_jobid,
		HARMONY_NESTED_JOB_INFO portable_struct_HARMONY_NESTED_JOB_INFO,
		HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_length_i32 = 0;
		int output_index = 0;
		
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		int host_code = 0;
		boolean fail_fish_failure_check = false;
		
		HarmonyServerHandle logical_server_handle = server_handle;
		// A null handle returns -12 before the lock is taken, because the mutex lives on the
		// handle.
		if (logical_server_handle == null)
			return -12;
		
		// The whole encode, send and decode runs under the handle's fish_state_mutex, so the fish
		// counter, protocol version and encryption state read here stay consistent for this one
		// request, and requests on the same handle go one at a time.
		synchronized (logical_server_handle.fish_state_mutex)
		{
			long logical_fish_time = EFRPCUtility.getFishCounter(logical_server_handle);
			int trpc_version = logical_server_handle.trpc_version;
			int encryption_state = logical_server_handle.encrypt;
			
			// Tally: marker byte, the string with its terminator, then the struct
			input_length++;
			// A null job id adds only the marker byte counted above. A non-null id adds its length
			// plus one terminator, so "AB" costs 1 + 3 = 4 bytes on top of the struct size.
			if (requested_next_jobid != null)
				input_length += EFRPCUtility.bytestrlen(requested_next_jobid) + 1;
			// The struct is encoded first and the marker and string after it, but the tally is a
			// plain sum, so its order does not matter.
			input_length += portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version);
			if (input_length > 0)
				input_buffer = new byte[input_length];
			
			// encode trpc_CLIENT_encode_NESTED_JOB_INFO
			input_index = portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version, input_buffer, input_index, logical_server_handle, encryption_state);
			
			// encode *requested_next_jobid
			if (requested_next_jobid == null)
				input_buffer[input_index++] = 0;
			else
			{
				// Start encoding with marker
				input_buffer[input_index++] = 16;
				int length_of_requested_next_jobid = EFRPCUtility.bytestrlen(requested_next_jobid);
				System.arraycopy(requested_next_jobid, 0, input_buffer, input_index, length_of_requested_next_jobid);
				// With protocol version 10 or higher and encryption on, the terminator is written
				// before the loop so that it is encrypted along with the string. Otherwise a plain
				// zero follows the copied bytes. Both branches advance input_index by length + 1.
				if ((trpc_version >= 10) && (encryption_state == 1))
				{
					input_buffer[input_index + length_of_requested_next_jobid] = 0;
					for (int si = input_index; si < input_index + length_of_requested_next_jobid + 1; si++)
					{
						 input_buffer[si] = EFRPCUtility.encryptByte(input_buffer[si], logical_server_handle);
					}
					input_index += length_of_requested_next_jobid + 1;
				}
				else
				{
					input_index += length_of_requested_next_jobid;
					input_buffer[input_index++] = 0;
				}
			}
			
			// A mismatch between the tally and the bytes actually encoded is only logged. The
			// request is still sent.
			if (input_index != input_length)
			{
				System.err.println("NESTING_add_job_to_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			int error_status_dim1[] = new int[1];
			error_status_dim1[0] = 0;
			// This flag is always false here, so the -89 path runs only if the flag is changed.
			if (fail_fish_failure_check)
			{
				// Fail code is for failure mode test induction
				error_status_dim1[0] = -89;
				output_buffer = null;
			}
			
			// With no socket the call is never sent, and -88 later maps to -12, the same code
			// returned for a null handle.
			if (logical_server_handle.m_socket == null)
			{
				// Fail code is for socket 
				error_status_dim1[0] = -88;
				output_buffer = null;
			}
			
			// Send message
			if (error_status_dim1[0] == 0)
			{
				output_buffer = logical_server_handle.m_socket.trpc_call("NESTING_add_job_to_nest",
					input_buffer, error_status_dim1,
					trpc_version, 1, 7,
					logical_server_handle.timeout,
					0, logical_fish_time, nbticket);
			}
			
			if (output_buffer != null)
				output_length_i32 = output_buffer.length;
			else
			{
				// A null reply with a non-negative status is turned into -1030, so a missing reply
				// always ends in the error mapping below (-10) and never reaches the decode.
				if (error_status_dim1[0] >= 0)
				{
					// No return data, abort
					error_status_dim1[0] = -1030;
				}
			}
			
			// Map transport error codes to EFI codes
			if (error_status_dim1[0] < 0)
			{
				// The negative status is copied into output_length_i32 so that the decode block
				// below, which needs a length of zero or more, is skipped.
				output_length_i32 = error_status_dim1[0];
				if (output_length_i32 == -2)
				{
					host_code = -2;
				}
				else if (output_length_i32 == -4)
				{
					host_code = -99;
				}
				else if (output_length_i32 == -90)
				{
					host_code = -102;
				}
				else if (output_length_i32 == -1027)
				{
					host_code = -103;
				}
				else if (output_length_i32 == -1030)
				{
					host_code = -10;
				}
				else if (output_length_i32 == -1035)
				{
					host_code = -60;
				}
				else if (output_length_i32 == -89)
				{
					host_code = -41;
				}
				else if (output_length_i32 == -88)
				{
					host_code = -12;
				}
				else if (output_length_i32 == -87)
				{
					host_code = -24;
				}
				else
				{
					// Any transport code not listed above collapses to -100.
					host_code = -100;
				}
			}
			
			if (output_length_i32 >= 0)
			{
				// Decode the returned code
			  	host_code = EFRPCUtility.bufferToint32(
			  		output_buffer, output_index, trpc_version, logical_server_handle, encryption_state);
				output_index += 4;
		
				// The reply must be exactly the 4-byte return code. Any other length gives -3,
				// even though a code was already decoded.
				if (output_index != output_length_i32)
				{
					System.err.println("NESTING_add_job_to_nest: ERROR: output_index " + output_index + " != output_length " + output_length_i32);
					host_code = -3;
				}
			}
		}
		return host_code; 
	}
	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_add_job_to_nest extends Thread
	{
		HarmonyServerHandle server_handle;
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO harmonyNestJobPtr;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_add_job_to_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_add_job_to_nest_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		public void run()
		{
			int result = 0;
			// The worker passes its ticket down into the blocking RPC, which hands it to
			// trpc_call.
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			}
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int add_job_to_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean skip_super = false;
		// Same dispatch as get_nest_arrangement: the bridge is called directly only in backwards
		// mode without a ticket.
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					return_value = b.add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// The internal ticket lets the caller block until the worker has finished
					// while the worker uses the ticketed path.
					trpc_nonblocking_NESTING_add_job_to_nest trpc_thread = 
						new trpc_nonblocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					// The result is read back from the ticket because Thread.run() cannot return a
					// value.
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_add_job_to_nest t = new trpc_nonblocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket, trpc_use_backwards);
				// Control returns immediately with 0. The outcome arrives later through the
				// caller's ticket.
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	
	public int trpc_blocking_NESTING_delete_job_from_nest (HarmonyServerHandle server_handle,
		byte[] nestJobId,
		HARMONY_NESTED_JOB_INFO portable_struct_HARMONY_NESTED_JOB_INFO,
		HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_length_i32 = 0;
		int output_index = 0;
		
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		int host_code = 0;
		boolean fail_fish_failure_check = false;
		
		HarmonyServerHandle logical_server_handle = server_handle;
		if (logical_server_handle == null)
			return -12;
		
		// The same locking, tally and encode rules as in add_job_to_nest apply here, with
		// nestJobId in place of requested_next_jobid.
		synchronized (logical_server_handle.fish_state_mutex)
		{
			long logical_fish_time = EFRPCUtility.getFishCounter(logical_server_handle);
			int trpc_version = logical_server_handle.trpc_version;
			int encryption_state = logical_server_handle.encrypt;
			
			// Tally: marker byte, the string with its terminator, then the struct
			input_length++;
			if (nestJobId != null)
				input_length += EFRPCUtility.bytestrlen(nestJobId) + 1;
			input_length += portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version);
			if (input_length > 0)
				input_buffer = new byte[input_length];
			
			// encode trpc_CLIENT_encode_NESTED_JOB_INFO
			input_index = portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version, input_buffer, input_index, logical_server_handle, encryption_state);
			
			// encode *nestJobId
			if (nestJobId == null)
				input_buffer[input_index++] = 0;
			else
			{
				// Start encoding with marker
				input_buffer[input_index++] = 16;
				int length_of_nestJobId = EFRPCUtility.bytestrlen(nestJobId);
				System.arraycopy(nestJobId, 0, input_buffer, input_index, length_of_nestJobId);
				// As in add_job_to_nest, only version 10 or higher with encryption state 1
				// encrypts the string together with its terminator.
				if ((trpc_version >= 10) && (encryption_state == 1))
				{
					input_buffer[input_index + length_of_nestJobId] = 0;
					for (int si = input_index; si < input_index + length_of_nestJobId + 1; si++)
					{
						 input_buffer[si] = EFRPCUtility.encryptByte(input_buffer[si], logical_server_handle);
					}
					input_index += length_of_nestJobId + 1;
				}
				else
				{
					input_index += length_of_nestJobId;
					input_buffer[input_index++] = 0;
				}
			}
			
			if (input_index != input_length)
			{
				System.err.println("NESTING_delete_job_from_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			int error_status_dim1[] = new int[1];
			error_status_dim1[0] = 0;
			if (fail_fish_failure_check)
			{
				// Fail code is for failure mode test induction
				error_status_dim1[0] = -89;
				output_buffer = null;
			}
			
			if (logical_server_handle.m_socket == null)
			{
				// Fail code is for socket 
				error_status_dim1[0] = -88;
				output_buffer = null;
			}
			
			// Send message
			if (error_status_dim1[0] == 0)
			{
				output_buffer = logical_server_handle.m_socket.trpc_call("NESTING_delete_job_from_nest",
					input_buffer, error_status_dim1,
					trpc_version, 1, 7,
					logical_server_handle.timeout,
					0, logical_fish_time, nbticket);
			}
			
			if (output_buffer != null)
				output_length_i32 = output_buffer.length;
			else
			{
				if (error_status_dim1[0] >= 0)
				{
					// No return data, abort
					error_status_dim1[0] = -1030;
				}
			}
			
			// Map transport error codes to EFI codes
			if (error_status_dim1[0] < 0)
			{
				output_length_i32 = error_status_dim1[0];
				if (output_length_i32 == -2)
				{
					host_code = -2;
				}
				else if (output_length_i32 == -4)
				{
					host_code = -99;
				}
				else if (output_length_i32 == -90)
				{
					host_code = -102;
				}
				else if (output_length_i32 == -1027)
				{
					host_code = -103;
				}
				else if (output_length_i32 == -1030)
				{
					host_code = -10;
				}
				else if (output_length_i32 == -1035)
				{
					host_code = -60;
				}
				else if (output_length_i32 == -89)
				{
					host_code = -41;
				}
				else if (output_length_i32 == -88)
				{
					host_code = -12;
				}
				else if (output_length_i32 == -87)
				{
					host_code = -24;
				}
				else
				{
					host_code = -100;
				}
			}
			
			if (output_length_i32 >= 0)
			{
				// Decode the returned code
			  	host_code = EFRPCUtility.bufferToint32(
			  		output_buffer, output_index, trpc_version, logical_server_handle, encryption_state);
				output_index += 4;
		
				// The reply must be exactly 4 bytes; anything else yields -3.
				if (output_index != output_length_i32)
				{
					System.err.println("NESTING_delete_job_from_nest: ERROR: output_index " + output_index + " != output_length " + output_length_i32);
					host_code = -3;
				}
			}
		}
		return host_code; 
	}
	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_delete_job_from_nest extends Thread
	{
		HarmonyServerHandle server_handle;
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO harmonyNestJobPtr;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_delete_job_from_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_delete_job_from_nest_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		public void run()
		{
			int result = 0;
			// Mode 0 uses the socket path, and any other value uses the bridge.
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			}
			// The result is reported before free() nulls the ticket reference.
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int delete_job_from_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean skip_super = false;
		// Same dispatch rules as the other wrappers. A null handle selects the non-backwards
		// paths.
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					return_value = b.delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// As in the other wrappers, the worker reports into nbticket2, and block()
					// waits for it.
					trpc_nonblocking_NESTING_delete_job_from_nest trpc_thread = 
						new trpc_nonblocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_delete_job_from_nest t = new trpc_nonblocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket, trpc_use_backwards);
				// The handle's field is set and its method called without a null check on this
				// path.
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	
}
