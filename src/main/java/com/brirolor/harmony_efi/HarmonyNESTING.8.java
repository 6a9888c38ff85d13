package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING {

	public int trpc_blocking_NESTING_get_nest_image_length_width(
																		HarmonyServerHandle server_handle, 
																		int[] imageLength,
																		int[] imageWidth,
																		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
																		HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr,
																		int harmonyNestJobPtr_dimension_1_size,
																		short numJobs,
																		short arrangementFlag,  
																		HarmonyNBTicket nbticket
																		)
	{
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		
		//output index for receiving output from server
		int output_index = 0;
		
		//returned array that will get data from server
		byte[] returned_byte_array = null;
		
		int result = 0;
		int trpc_call_not_supported = 0;
		
		HarmonyServerHandle sh = server_handle;
		if(sh == null) return -12;
		
		// Encoding, the call and decoding all hold the handle's mutex, so calls on one handle
		// never interleave. The counter is read inside the same lock.
		synchronized(sh.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(sh);
			
			trpc_version = server_handle.trpc_version;
			trpc_encrypt = server_handle.encrypt;
			trpc_zero_terminator = server_handle.zero_terminator;
			
			int input_byte = 0;
			int i = 0;
			
			//presence flags of the two output ints
			++input_byte;
			++input_byte;
			// The property struct is always tallied and encoded with no null check, so a null
			// harmonyNestPropertyPtr throws here instead of returning an error code.
			input_byte += harmonyNestPropertyPtr.trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size(harmonyNestPropertyPtr, trpc_version);
			
			//presence flag of the job array
			++input_byte;
			// When the array is null, only its presence byte is counted, and the fixed 8 bytes
			// below are still added. A null array with the size argument above zero is encoded as
			// absent rather than read.
			if(harmonyNestJobPtr != null)
			{
				int dim_size = 0;
				
				// Sizes each slot the same way the encode loop writes it: one flag byte per slot
				// on version 2 or later, plus the struct size of each non-null element. Example:
				// three jobs of 20 bytes each on version 2 give 3 + 60 = 63 bytes.
				for(i=0; i<harmonyNestJobPtr_dimension_1_size; ++i)
				{
					if(trpc_version >= 2)
						++dim_size;
					
					if(harmonyNestJobPtr[i] != null)
						dim_size += harmonyNestJobPtr[i].trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(harmonyNestJobPtr[i], trpc_version);
						
					input_byte += dim_size;
					dim_size = 0;
				}
			}
			
			input_byte += 4; //harmonyNestJobPtr_dimension_1_size
			input_byte += 2; //numJobs
			input_byte += 2; //arrangementFlag
			
			int input_length = input_byte;
			
			byte [] input_byte_array = null;
			if(input_length > 0)input_byte_array = new byte[input_length];
			int input_index = 0;
			
			//INT16 arrangementFlag
			EFRPCUtility.int16ToBuffer(input_byte_array, input_index, arrangementFlag, trpc_version, sh, trpc_encrypt);
			input_index += 2;
			
			//INT16 numJobs
			EFRPCUtility.int16ToBuffer(input_byte_array, input_index, numJobs, trpc_version, sh, trpc_encrypt);
			input_index += 2;
			
			//int32_t harmonyNestJobPtr_dimension_1_size
			EFRPCUtility.int32ToBuffer(input_byte_array, input_index, harmonyNestJobPtr_dimension_1_size, trpc_version, sh, trpc_encrypt);
			input_index += 4;
			
			//pointer
			if(harmonyNestJobPtr != null)
			{
				// Writes the fields in the reverse of the tally order: the three scalars first,
				// then the job array, the property struct and the two output flags last. A
				// non-null array is marked 16 and a null one 0, and the server reads that one byte
				// before any element.
				input_byte_array[input_index++] = 16;
				for(i=0; i<harmonyNestJobPtr_dimension_1_size; ++i)
				{
					// A null element gets a single 0 byte. A non-null one on protocol version 2 or
					// later gets a 16 byte before its struct, and older versions write no
					// per-element flag. The tally loop reserves that flag only on version 2 or
					// later, so a null element on an older version writes one byte more than was
					// counted.
					if(harmonyNestJobPtr[i] == null)
						input_byte_array[input_index++] = 0;
					else
					{
						if(trpc_version >= 2)
							input_byte_array[input_index++] = 16;
							
						input_index = harmonyNestJobPtr[i].trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(
																														  harmonyNestJobPtr[i],
																														  trpc_version,
																														  input_byte_array,
																														  input_index,
																														  sh,
																														  trpc_encrypt);
					}
				}
			}
			else
				input_byte_array[input_index++] = 0;
				
			input_index = harmonyNestPropertyPtr.trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input(
																												  harmonyNestPropertyPtr,
																												  trpc_version,
																												  input_byte_array,
																												  input_index,
																												  sh,
																												  trpc_encrypt);
			
			//the two output ints
			if(imageWidth == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			if(imageLength == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			// A mismatch between the tally and the bytes written is only logged, and the buffer is
			// still sent. Any change to the encode order must keep both passes in step.
			if(input_index != input_length)
				System.err.println("NESTING_get_nest_image_length_width: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			//now call this
			int [] return_code = {0};
			
			// The flag is fixed at 0 here, so this branch never runs in this method. The socket
			// check below is what actually stops the call.
			if(trpc_call_not_supported != 0)
			{
				return_code[0] = -89; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(server_handle.m_socket == null)
			{
				return_code[0] = -88; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(return_code[0] == 0)
				returned_byte_array = server_handle.m_socket.trpc_call(
																		"NESTING_get_nest_image_length_width",
																		input_byte_array,
																		return_code,
																		trpc_version, 
																		1, 
																		7,
																		server_handle.timeout,
																		0, 
																		fish_counter,
																		nbticket);
			
			int output_length = 0;
			// A null reply with no error code set is turned into -1030, so the caller never reads
			// a missing buffer as success.
			if(returned_byte_array != null)
				output_length = returned_byte_array.length;
			else if(return_code[0] >= 0) //then overwrite
				return_code[0] = -1030;
		
			// Maps transport codes onto this API's own error codes. Example: -88, no socket,
			// becomes -12, the same value returned for a null handle. Any code not listed becomes
			// -100.
			if(return_code[0] < 0)
			{
				output_length = return_code[0];
				
				if(output_length == -2)
					result = -2;
				else if(output_length == -4)
				{
					result = -99;
				}
				else if(output_length == -90)
				{
					result = -102;
				}
				else if(output_length == -1027)
				{
					result = -103;
				}
				else if(output_length == -1030)
				{
					result = -10;
				}
				else if(output_length == -1035)
				{
					result = -60;
				}
				else if(output_length == -89)
				{
					result = -41;
				}
				else if(output_length == -88)
				{
					result = -12;
				}
				else if(output_length == -87)
				{
					result = -24;
				}
				else 
					result = -100;
			}
			
			// The reply starts with the server's 4-byte int32 result, then a 1-byte flag for each
			// output followed by 4 bytes only when that flag is nonzero. A slot the caller passed
			// as null is still stepped over so the next field stays aligned. Example: both flags
			// set gives 4 + 5 + 5 = 14 bytes.
			if(output_length >= 0)
			{
				result = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
				output_index += 4;
				
				//each output int is preceded by a presence flag
				if(imageWidth != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						imageWidth[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				if(imageLength != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						imageLength[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				// Leftover or missing reply bytes override the server's result with -3, even when
				// the fields already copied look valid.
				if(output_index != output_length)
				{
					System.err.println("NESTING_get_nest_image_length_width: ERROR: output_index "+output_index+" != output_length "+output_length);
					result = -3;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Worker thread that runs one call either over the wire or through the bridge, then reports
	 * the result on the ticket and clears its references.
	 */
	public static class trpc_nonblocking_NESTING_get_nest_image_length_width extends Thread
	{
		private final HarmonyNESTING outer;
		HarmonyServerHandle server_handle;
		int[] imageLength;
		int[] imageWidth;
		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
		HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr;
		int harmonyNestJobPtr_dimension_1_size;
		short numJobs;
		short arrangementFlag;  
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_get_nest_image_length_width(
																		HarmonyNESTING outer, HarmonyServerHandle server_handle, 
																		int[] imageLength,
                                                                        int[] imageWidth,
                                                                        HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                                        HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr_dimension_1,
																		int harmonyNestJobPtr_dimension_1_size,
																		short numJobs,
																		short arrangementFlag,
																		HarmonyNBTicket nbticket,
																		int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_get_nest_image_length_width_thread");
			this.outer = outer;
			this.server_handle = server_handle;
			this.imageLength = imageLength;
			this.imageWidth = imageWidth;
			this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
			this.harmonyNestJobPtr = harmonyNestJobPtr_dimension_1;
			this.harmonyNestJobPtr_dimension_1_size = harmonyNestJobPtr_dimension_1_size;
			this.numJobs = numJobs;
			this.arrangementFlag = arrangementFlag;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			harmonyNestPropertyPtr = null;
			harmonyNestJobPtr = null;
			nbticket = null;
			return;
		}
		
		public void run() 
		{
			int result = 0;
			// A value of 0 sends the call over the wire with the blocking method. Any other value
			// goes through BridgeNESTING instead.
			if(trpc_use_backwards == 0)
			{
				result = outer.trpc_blocking_NESTING_get_nest_image_length_width(server_handle, imageLength, imageWidth, harmonyNestPropertyPtr, harmonyNestJobPtr, harmonyNestJobPtr_dimension_1_size, numJobs, arrangementFlag, nbticket);
			}
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				result = bridge_obj.get_nest_image_length_width(server_handle, imageLength, imageWidth, harmonyNestPropertyPtr, harmonyNestJobPtr, harmonyNestJobPtr_dimension_1_size, numJobs, arrangementFlag, nbticket);
				bridge_obj = null;
			}
			
			// finished(result) must run before free(), because free() clears nbticket.
			if(nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
	}
	
	public int get_nest_image_length_width(
												HarmonyServerHandle server_handle, 
												int[] imageLength,
												int[] imageWidth,
												HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
												HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr_dimension_1,
												int harmonyNestJobPtr_dimension_1_size,
												short numJobs,
												short arrangementFlag,
												HarmonyNBTicket nbticket
												)
	{
		
		trpc_nonblocking_NESTING_get_nest_image_length_width thread_object;
		
		int result = 0;
		
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		// A handle with backwards set goes to BridgeNESTING instead of the wire encoder. A null
		// handle takes the wire path, where the blocking method returns -12.
		if((server_handle != null) && server_handle.backwards)
			trpc_call_to_package = true;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				if(trpc_call_to_package)
				{
					BridgeNESTING bridge_obj = new BridgeNESTING();
					
					result = bridge_obj.get_nest_image_length_width(
																		server_handle, 
																		imageLength,
																		imageWidth,
																		harmonyNestPropertyPtr, 
																		harmonyNestJobPtr_dimension_1,
																		harmonyNestJobPtr_dimension_1_size,
																		numJobs,
																		arrangementFlag,
																		nbticket
																		);
					bridge_obj = null;
				}
				else //if(trpc_call_to_package)
				{
					// A synchronous call still runs on a worker thread, with a private ticket that
					// this thread blocks on until the worker finishes.
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					thread_object = new trpc_nonblocking_NESTING_get_nest_image_length_width(
																									this, 
																									server_handle, 
																									imageLength,
																									imageWidth,
																									harmonyNestPropertyPtr, 
																									harmonyNestJobPtr_dimension_1,
																									harmonyNestJobPtr_dimension_1_size,
																									numJobs,
																									arrangementFlag,
																									newticket,
																									(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					newticket = null;
					
					// The value returned is the cancelled flag read back from the private ticket,
					// not the result the worker passed to finished(). Only the ticket code decides
					// what that flag holds.
					result = cancelled[0];
				}
			}
			else //if(nbticket == null)
			{
				// With a caller ticket, the call is only queued on the handle and 0 is returned at
				// once. The real result arrives through the ticket, and the output arrays are
				// filled later on another thread.
				result = 0;
				
				nbticket.server_handle = server_handle;
				
				thread_object = new trpc_nonblocking_NESTING_get_nest_image_length_width(
																								this, 
																								server_handle, 
																								imageLength,
																								imageWidth,
																								harmonyNestPropertyPtr, 
																								harmonyNestJobPtr_dimension_1,
																								harmonyNestJobPtr_dimension_1_size,
																								numJobs,
																								arrangementFlag,
																								nbticket,
																								(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				
				// Queuing dereferences server_handle, so a null handle together with a ticket
				// throws here.
				server_handle.addFunction(thread_object);
				thread_object = null;
			}
		}
		return result;
	}
	
	public void trpc_blocking_NESTING_query_api_version(HarmonyServerHandle server_handle, 
														int[] major_version, 
														int[] minor_version, 
														HarmonyNBTicket nbticket)
	{
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		
		//output index for receiving output from server
		int output_index = 0;
		
		//returned array that will get data from server
		byte[] returned_byte_array = null;
		
		int trpc_call_not_supported = 0;
		
		HarmonyServerHandle sh = server_handle;
		// A null handle returns with the output arrays left untouched, since this method has no
		// status to report.
		if(server_handle == null) return;
		
		synchronized(sh.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(sh);
			
			trpc_version = server_handle.trpc_version;
			trpc_encrypt = server_handle.encrypt;
			trpc_zero_terminator = server_handle.zero_terminator;
			
			int input_byte = 0;
			
			//presence flags of the two output ints
			input_byte += 1;
			input_byte += 1;
			
			int input_length = input_byte;
			
			byte [] input_byte_array = null;
			if(input_length > 0)input_byte_array = new byte[input_length];
			int input_index = 0;
			
			// The flags go minor first and then major, and the decode below reads them in that
			// same order.
			if(minor_version == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;

			if(major_version == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			if(input_index != input_length)
				System.err.println("NESTING_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			//now call this
			int [] return_code = {0};
			
			if(trpc_call_not_supported != 0)
			{
				return_code[0] = -89; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(server_handle.m_socket == null)
			{
				return_code[0] = -88; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(return_code[0] == 0)
				returned_byte_array = server_handle.m_socket.trpc_call(
																		"NESTING_query_api_version",
																		input_byte_array,
																		return_code,
																		trpc_version, 
																		1, 
																		7,
																		server_handle.timeout,
																		0, 
																		fish_counter,
																		nbticket);
			
			int output_length = 0;
			if(returned_byte_array != null)
				output_length = returned_byte_array.length;
			else if(return_code[0] >= 0) //then overwrite
				return_code[0] = -1030;
		
			// Errors are not mapped or returned here. A failed call simply leaves both version
			// arrays unchanged.
			if(return_code[0] < 0)
			{
				output_length = return_code[0];
			}
			
			if(output_length >= 0)
			{
				//each output int is preceded by a presence flag
				if(minor_version != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						minor_version[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				if(major_version != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						major_version[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				// A size mismatch is only logged, and values already copied are kept.
				if(output_index != output_length)
					System.err.println("NESTING_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length);
			}
		}
	}
	
	public static class trpc_nonblocking_NESTING_query_api_version extends Thread
	{
		private final HarmonyNESTING outer;
		HarmonyServerHandle server_handle;
		int [] major_version;
		int [] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_query_api_version(HarmonyNESTING outer, HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_query_api_version_thread");
			
			this.outer = outer;
			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nbticket = null;
			return;
		}
		
		public void run() 
		{
			if(trpc_use_backwards == 0)
				outer.trpc_blocking_NESTING_query_api_version(server_handle, major_version, minor_version, nbticket);
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				bridge_obj.query_api_version(server_handle, major_version, minor_version, nbticket);
				bridge_obj = null;
			}
				
			// finished() is called before free() for the same reason as above: free() clears
			// nbticket.
			if(nbticket != null)
				nbticket.finished();
			
			free();
		}
	}
	
	public void query_api_version(	HarmonyServerHandle server_handle, 
									int [] major_version, 
									int [] minor_version, 
									HarmonyNBTicket nbticket)
	{
		
		trpc_nonblocking_NESTING_query_api_version thread_object;
		
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		if((server_handle != null) && server_handle.backwards)
			trpc_call_to_package = true;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				if(trpc_call_to_package)
				{
					BridgeNESTING bridge_obj = new BridgeNESTING();
					bridge_obj.query_api_version(	server_handle, 
													major_version, 
													minor_version, 
													nbticket);
					bridge_obj = null;
				}
				else //if(trpc_call_to_package)
				{
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					thread_object = new trpc_nonblocking_NESTING_query_api_version(
																					this, 
																					server_handle, 
																					major_version, 
																					minor_version, 
																					newticket,
																					(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					newticket = null;
				}
			}
			else //if(nbticket == null)
			{
				nbticket.server_handle = server_handle;
				
				thread_object = new trpc_nonblocking_NESTING_query_api_version(
																				this, 
																				server_handle, 
																				major_version, 
																				minor_version, 
																				nbticket,
																				(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				
				server_handle.addFunction(thread_object);
				thread_object = null;
			}
		}
	}
	
	public static class trpc_nonblocking_NESTING_client_api_version extends Thread
	{
		private final HarmonyNESTING outer;
		int [] major_version;
		int [] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_client_api_version(HarmonyNESTING outer, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_client_api_version_thread");
			
			this.outer = outer;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			nbticket = null;
			return;
		}
		
		public void run() 
		{
			if(trpc_use_backwards == 0)
				outer.trpc_blocking_NESTING_client_api_version(major_version, minor_version, nbticket);
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				bridge_obj.client_api_version(major_version, minor_version, nbticket);
				bridge_obj = null;
			}
				
			if(nbticket != null)
				nbticket.finished();
			
			free();
		}
	}
	
	/**
	 * The version is produced locally and never contacts a server. The package flag is always
	 * false here, so a call without a ticket always uses a worker thread with a private ticket.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		trpc_nonblocking_NESTING_client_api_version thread_object;
		
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				if(!trpc_call_to_package)
				{
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					thread_object = new trpc_nonblocking_NESTING_client_api_version(
																					this, 
																					major_version, 
																					minor_version, 
																					newticket,
																					(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					newticket = null;
				}
			}
			else //if(nbticket == null)
			{
				// There is no server handle, so the worker thread is started directly rather than
				// queued on a handle.
				nbticket.server_handle = null;
				
				thread_object = new trpc_nonblocking_NESTING_client_api_version(
																				this, 
																				major_version, 
																				minor_version, 
																				nbticket,
																				(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				thread_object.start();
				thread_object = null;
			}
		}
	}
	
	/**
	 * Fixed client version 1.7, the same 1 and 7 passed to each trpc_call. Both arrays must be
	 * non-null with at least one element, or this throws.
	 */
	void trpc_blocking_NESTING_client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		major_version[0] = 1;
		minor_version[0] = 7;
	}
}
