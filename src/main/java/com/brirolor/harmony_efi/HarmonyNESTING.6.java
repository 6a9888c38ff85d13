package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING{
	public int trpc_blocking_NESTING_start_nest(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				// The version and encryption flag are snapshotted once under the lock. Marshalling
				// and decoding then use the same values even if the handle changes later.
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: one flag byte
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 1;
				// Example: a 5-byte job id gives an input length of 1 flag byte + 5 bytes + 1
				// terminator = 7. A null id gives a length of 1, holding only the 0x00 flag.
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_start_nest
		 		 */
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					// Only bytestrlen bytes are copied, so anything in the array past the measured
					// length is not sent. The terminator is always added here, whatever the source
					// array holds.
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					// On trpc_version 10 or higher with encrypt == 1, the string and its
					// terminating zero are encrypted byte by byte. Encryption starts after the
					// flag byte, which is always sent in clear. Example: for "AB" the wire form is
					// 0x10, then the encrypted bytes of 'A', 'B' and 0x00, giving 4 bytes in all.
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				// A mismatch is only logged. The call still goes ahead with the buffer as built.
				if (input_index != input_length)
				{
					System.err.println("NESTING_start_nest: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				int out_int_status[] = {0};
		
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				// A missing socket is reported as status -88 rather than raising an exception, and
				// no call is made.
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_start_nest", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					// A null reply that still carries a non-negative status is forced to -1030, so
					// it maps to -10 below and never reaches the decode step with null data.
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					// The switch is the only place transport statuses become caller results. Any
					// code not listed becomes -100, and -88 (no socket) gives -12, the same result
					// as a null handle.
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				// output_length is either the reply length (0 or more) or the negative transport
				// status copied in above. That means the result is decoded only when a reply
				// buffer was actually received.
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					// A reply longer or shorter than the single 4-byte result overrides whatever
					// the server returned with -3.
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_start_nest: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			// A null handle returns -12 without locking or sending anything.
			return_value = -12;
		} 
		return return_value;
	}
	/**
	 * This worker thread runs one call, either the TRPC path or BridgeNESTING depending on
	 * trpc_use_backwards. It reports the result through the ticket's finished method and then
	 * drops its references.
	 */
	static public class trpc_nonblocking_NESTING_start_nest extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_start_nest(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_start_nest_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		/**
		 * The ticket is only notified when it is non-null. free() runs last so the handle and
		 * arguments are not held after completion.
		 */
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_start_nest(server_handle, nestJobId, 
					nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).start_nest(server_handle, nestJobId, 
					nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	/**
	 * This is the entry point. The backwards flag on the handle sends the call through
	 * BridgeNESTING. With no ticket, the call is synchronous. With a ticket, the work is queued on
	 * the handle and 0 is returned at once; the real result arrives later through the ticket.
	 */
	public int start_nest(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		// doit is always 0, so the first branch is never taken.
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					resultant_status = (new BridgeNESTING()).start_nest(server_handle, nestJobId, (com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					// Synchronous TRPC still runs on a worker thread. The caller blocks on a
					// private ticket and then reads the final status back out of it through
					// check_progress.
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_start_nest(this, server_handle, nestJobId, temp_nbticket, trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				// This branch needs a non-null server_handle, since addFunction is called on it.
				// The ticket records the handle before the worker is queued.
				nbticket.server_handle = server_handle;
				// The worker is handed to the handle to schedule, not started here.
				server_handle.addFunction( (new trpc_nonblocking_NESTING_start_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards)));
				nbticket = null;
			}
		return resultant_status;
	}
	public int trpc_blocking_NESTING_stop_nest(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: one flag byte
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 1;
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_stop_nest
		 		 */
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				if (input_index != input_length)
				{
					System.err.println("NESTING_stop_nest: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				int out_int_status[] = {0};
		
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_stop_nest", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_stop_nest: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			return_value = -12;
		} 
		return return_value;
	}
	static public class trpc_nonblocking_NESTING_stop_nest extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_stop_nest(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_stop_nest_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_stop_nest(server_handle, nestJobId, 
					nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).stop_nest(server_handle, nestJobId, 
					nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	public int stop_nest(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					resultant_status = (new BridgeNESTING()).stop_nest(server_handle, nestJobId, (com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_stop_nest(this, server_handle, nestJobId, temp_nbticket, trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction( (new trpc_nonblocking_NESTING_stop_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards)));
				nbticket = null;
			}
		return resultant_status;
	}
	public int trpc_blocking_NESTING_is_nest_running(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, short[] nesting_IsNestRunning, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: two flag bytes
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 2;
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_is_nest_running
		 		 */
				/* [out] short *nesting_IsNestRunning */
				if (nesting_IsNestRunning == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
				}
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				if (input_index != input_length)
				{
					System.err.println("NESTING_is_nest_running: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				int out_int_status[] = {0};
		
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_is_nest_running", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					/*
					 ** Copy the output parameters back to the destination.
					 */
					if (nesting_IsNestRunning != null){
						// Reply layout after the 4-byte result: one presence byte, then a 2-byte
						// value only when that byte is non-zero. When the presence byte is 0x00,
						// nothing is written to nesting_IsNestRunning[0], so the caller's prior
						// value stays.
						if(output_data[output_index++] == (byte)0x00){}else{
						nesting_IsNestRunning[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint16(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
						output_index += 2;
						}
						}else  if(output_data[output_index++] == (byte)0x00){
						}else{
						output_index += 2;
					}
					// Example of a full reply: 4 result bytes + 1 presence byte + 2 value bytes =
					// 7. Any other length turns the result into -3.
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_is_nest_running: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			return_value = -12;
		} 
		return return_value;
	}
	/**
	 * Same worker pattern as start_nest. The short array is also passed through, so the result
	 * lands in the caller's array when the thread finishes.
	 */
	static public class trpc_nonblocking_NESTING_is_nest_running extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		short[] nestIsRunning = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_is_nest_running(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId, 
		short[] nestIsRunning,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_is_nest_running_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nestIsRunning = nestIsRunning;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_is_nest_running(server_handle, nestJobId, 
	nestIsRunning,
	nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).is_nest_running(server_handle, nestJobId, 
	nestIsRunning,
	nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	/**
	 * With a ticket, the result is only valid in nestIsRunning[0] after the ticket reports
	 * finished.
	 */
	public int is_nest_running(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	short[] nestIsRunning,
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					resultant_status = (new BridgeNESTING()).is_nest_running(server_handle, nestJobId,
	nestIsRunning,
	(com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_is_nest_running(this, server_handle, nestJobId, 
	nestIsRunning,
	temp_nbticket, 
	trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction( (new trpc_nonblocking_NESTING_is_nest_running(this, server_handle, nestJobId,
	nestIsRunning,
	nbticket, 
	trpc_use_backwards)));
			nbticket = null;
			}
		return resultant_status;
	}
}
