package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

		/**
		 * A worker thread for one edit call. It holds the call arguments until run() finishes, and
		 * free() then clears the references.
		 */
		public class trpc_nonblocking_SPOT_editSwatches extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_editSwatches_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			/**
			 * This runs on its own thread and picks the local encoder or the bridge, using the
			 * mode captured when the call was made.
			 */
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_editSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_editSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
					
				}
				// The ticket is told the result before the references are dropped, so anyone
				// waiting in block() wakes with the final code.
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Returns the server's code for a blocking call (null ticket); with a ticket it queues the
		 * work and returns 0.
		 */
		public int SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			// The bridge path is chosen only when a server handle exists and is flagged backwards;
			// a null server handle falls through to the local path.
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				// In backwards mode a blocking call goes straight to the bridge on this thread,
				// with no worker thread.
				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_editSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_editSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							nbticket_local,
							trpc_backwards)).start();
				// The blocking form reuses the threaded path: it starts a worker with a private
				// ticket, then waits here until the worker calls finished.
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				// The single-element arrays act as out parameters; only the return code is used as
				// the result.
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_editSwatches thread	=
				new trpc_nonblocking_SPOT_editSwatches(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_nbticket,
												trpc_backwards);
			
			// The ticket is given the server handle before the thread is queued, and the method
			// returns 0 at once; the real result arrives through the ticket. The server handle
			// must not be null here.
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Encodes the swatch array and the session's secure handle, sends them as one request, and
		 * decodes a single 32-bit return code. With no server handle it returns 0 without sending
		 * anything.
		 */
		public int trpc_blocking_SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The counter is read and the whole packet is built and sent under this lock, so two
			// calls on the same server handle never interleave their counter values or their
			// encoded requests.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			// Fixed part: 4 bytes for the element count plus 1 byte for the array-present marker.
			// Both are always sent, even for a null array.
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 // From version 2 on, each non-null element carries one extra marker byte ahead of
				 // its struct body, and a null element always costs one byte. The tally here must
				 // match the encoding loop below byte for byte.
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				// With a null array the size is still 4 + 1 + 4 = 9, so the buffer always exists
				// and the encode steps below never write into a null array.
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// This marker byte is written only for version 2 and above, which matches the one
				// byte counted per element in the tally loop.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		// A mismatch only prints a message; the request is still sent with the buffer as built.
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_editSwatches: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			// Without a socket the status is set to -88 and nothing is sent.
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_editSwatches", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			// A null reply with a non-negative status becomes -1030, so the size check below
			// treats it as a failure.
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			// A negative transport status is copied into the size, so the decode block below is
			// skipped and return_code keeps its starting value.
			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			// A successful reply must hold exactly one 32-bit return code. For example, a 4-byte
			// reply yields index 4 and passes; any other length gives -3.
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			// An extra or short reply is reported as -3, replacing whatever value was decoded.
			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_editSwatches: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}

		
		


		
		
		
		
		//START NON-BLOCKING FUNCTION ==================================================
		
		public class trpc_nonblocking_SPOT_addNewSwatches extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_addNewSwatches_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_addNewSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
					
				}
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Same dispatch rules as the edit call: a null ticket blocks, anything else is queued.
		 */
		public int SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_addNewSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							nbticket_local,
							trpc_backwards)).start();
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_addNewSwatches thread	=
				new trpc_nonblocking_SPOT_addNewSwatches(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_nbticket,
												trpc_backwards);
			
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Same wire layout as the edit call, sent under its own request name.
		 */
		public int trpc_blocking_SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The counter read, the packet build and the send all stay under one lock, so
			// concurrent calls on one server handle are handled one at a time.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// The per-element marker is written only when the version is at least 2, matching
				// the tally above.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_addNewSwatches: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_addNewSwatches", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_addNewSwatches: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}

		
		


		
		
		
		
		
		//START NON-BLOCKING FUNCTION ==================================================
		
		public class trpc_nonblocking_SPOT_addNewSwatchesAt extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			long index;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, long _index, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_addNewSwatchesAt_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				index = _index;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_addNewSwatchesAt(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							index,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatchesAt(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							index,
							nbticket);
					
				}
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Same dispatch rules, with the index passed through to every path.
		 */
		public int SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, long _index, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatchesAt(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_index,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_addNewSwatchesAt(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_index,
							nbticket_local,
							trpc_backwards)).start();
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_addNewSwatchesAt thread	=
				new trpc_nonblocking_SPOT_addNewSwatchesAt(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_index,
												_nbticket,
												trpc_backwards);
			
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Like the add call, but a 4-byte unsigned index goes before the array.
		 */
		public int trpc_blocking_SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, long _index, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The same lock covers the counter read, the encoding and the send; moving the send
			// outside it would let another call take the counter in between.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					// The index is counted as four bytes and sent as an unsigned 32-bit value, so
					// only the low 32 bits of the long take part.
					pointer_tally += 4; //unsigned int index;
				pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		// The index goes out first, before the element count, although the tally lists it after
		// the pointer block. Only the total length has to agree, but the wire order is fixed here.
		com.brirolor.harmony_core.EFRPCUtility.uint32ToBuffer(input_buf, input_buf_index, _index, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// The per-element marker depends on the version exactly as it does in the size
				// tally; change both together.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_addNewSwatchesAt: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_addNewSwatchesAt", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_addNewSwatchesAt: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}

}
