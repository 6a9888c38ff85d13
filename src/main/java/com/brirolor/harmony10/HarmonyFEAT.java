package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFEAT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Client side of the FEAT remote calls. Each call has a blocking function that marshals the
 * request, a worker thread class, and a public entry point that picks a ticket-based or
 * bridge-based route.
 */
public class HarmonyFEAT
{
	
	/**
	 * Version pair that client_api_version reports; it describes this client, not the server.
	 */
	public static final int HARMONY_FEAT_MAJOR_VERSION = 2;
	public static final int HARMONY_FEAT_MINOR_VERSION = 0;
	
	
	//
	// getFeatureList
	//

	// the function that actually does the call on the server
	public int trpc_blocking_FEAT_getFeatureList(HarmonyServerHandle server_handle, byte[][][] features, byte[][][] values, int[] num_features, HarmonyNBTicket nbticket) 
	{
		int retval = 0;
		int input_index = 0;
		int output_length = 0;
		int parse_position = 0;
		byte[] input = null;
		byte[] output = null;
		// Defaults to nonzero so that before version 2 every array entry counts as present, since
		// no per-entry presence byte is read then.
		byte present = 16;
		boolean abort = false;

		if (server_handle == null)
			// retval is error for not being able to handle invalid server_handle
			return -12;

		// Holds the per-handle mutex for the whole exchange so that the fish counter read and the
		// call it is sent with stay paired between threads.
		synchronized(server_handle.fish_state_mutex) 
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			boolean zero_terminator = server_handle.zero_terminator;

			// one presence byte per parameter
			int input_length = 3;
			if (input_length > 0)
				input = new byte[input_length];

			if (num_features == null)
				input[input_index++] = 0;
			else
				input[input_index++] = 16;
			if (values == null)
				input[input_index++] = 0;
			else
				input[input_index++] = 16;
			if (features == null)
				input[input_index++] = 0;
			else
				input[input_index++] = 16;

			if (input_index != input_length)
				System.err.println("FEAT_getFeatureList: ERROR: input_index " + input_index + " != input_length " + input_length);

			int[] status = new int[1];
			status[0] = 0;
			if (abort) 
			{
				status[0] = -89;
				output = null;
			}
			if (server_handle.m_socket == null) 
			{
				// no connection
				status[0] = -88;
				output = null;
			}
			// Only called when neither abort nor a missing socket has set a negative status.
			if (status[0] == 0)
				output = server_handle.m_socket.trpc_call("FEAT_getFeatureList", input, status, trpc_version, 2, 0, server_handle.timeout, 0, fish_counter, nbticket);

			// A null reply with a non-negative status is treated as an error, -1030, which maps to
			// -10 below.
			if (output != null)
				output_length = output.length;
			else if (status[0] >= 0)
				status[0] = -1030;

			// map transport errors to call errors
			if (status[0] < 0) 
			{
				// The negative status is kept in output_length so that the later "output_length >=
				// 0" tests skip all parsing.
				output_length = status[0];
				if (output_length == -2)
					retval = -2;
				else if (output_length == -4)
					retval = -99;
				else if (output_length == -90)
					retval = -102;
				else if (output_length == -1027)
					retval = -103;
				else if (output_length == -1030)
					retval = -10;
				else if (output_length == -1035)
					retval = -60;
				else if (output_length == -89)
					retval = -41;
				else if (output_length == -88)
					retval = -12;
				else if (output_length == -87)
					retval = -24;
				else
					retval = -100;
			}

			if (output_length >= 0) 
			{
				// The reply starts with a 4-byte return code and then one presence byte per field.
				// An int field carries 4 more bytes only when its presence byte is nonzero.
				retval = EFRPCUtility.bufferToint32(output, parse_position, trpc_version, server_handle, encrypt);
				parse_position += 4;

				// body for num_features field
				if (num_features != null) 
				{
					// When the server marks the field absent, only the local reference is replaced
					// by a zero count, so the caller's num_features[0] keeps its old value.
					if (output[parse_position++] == 0)
						num_features = new int[1];
					else 
					{
						num_features[0] = EFRPCUtility.bufferToint32(output, parse_position, trpc_version, server_handle, encrypt);
						parse_position += 4;
					}
				}
				else 
				{
					num_features = new int[1];
					if (output[parse_position++] != 0) 
					{
						num_features[0] = EFRPCUtility.bufferToint32(output, parse_position, trpc_version, server_handle, encrypt);
						parse_position += 4;
					}
				}

				// every entry takes at least one byte of the remaining reply
				if (num_features != null && num_features[0] > output_length - parse_position)
				{
					System.err.println("FEAT_getFeatureList: ERROR: num_features " + num_features[0] + " exceeds output_length " + output_length);
					retval = -3;
					output_length = -1;
				}
			}

			if (output_length >= 0) 
			{
				// body for values field
				if (values != null) 
				{
					if (output[parse_position++] != 0) 
					{
						// A count of zero or less yields a null array, not an empty one. The loop
						// below then runs zero times.
						if (num_features[0] <= 0)
							values[0] = null;
						else
							values[0] = new byte[num_features[0]][];
						for (int j = 0; j < num_features[0]; j++) {}
						for (int j = 0; j < num_features[0]; j++) 
						{
							// From version 2 on, each entry has its own presence byte ahead of its
							// string, so a null entry takes exactly one byte.
							if (trpc_version >= 2)
								present = output[parse_position++];
							if (present == 0)
								values[0][j] = null;
							else 
							{
								int[] string_length = new int[1];
								// string_length returns how many reply bytes the string took,
								// including any terminator the zero_terminator setting adds. Here
								// the cursor moves by that amount.
								values[0][j] = EFRPCUtility.bufferToString(output, parse_position, zero_terminator, trpc_version, server_handle, string_length, encrypt);
								parse_position += string_length[0];
							}
						}
					}
					else
						values[0] = null;
				}
				else if (output[parse_position++] != 0) 
				{
					for (int j = 0; j < num_features[0]; j++) 
					{
						if (trpc_version >= 2)
							present = output[parse_position++];
						if (present != 0) 
						{
							int[] string_length = new int[1];
							EFRPCUtility.bufferToString(output, parse_position, zero_terminator, trpc_version, server_handle, string_length, encrypt);
							parse_position += string_length[0];
						}
					}
				}

				// body for features field
				if (features != null) 
				{
					if (output[parse_position++] != 0) 
					{
						if (num_features[0] <= 0)
							features[0] = null;
						else
							features[0] = new byte[num_features[0]][];
						for (int j = 0; j < num_features[0]; j++) {}
						for (int j = 0; j < num_features[0]; j++) 
						{
							if (trpc_version >= 2)
								present = output[parse_position++];
							if (present == 0)
								features[0][j] = null;
							else 
							{
								int[] string_length = new int[1];
								features[0][j] = EFRPCUtility.bufferToString(output, parse_position, zero_terminator, trpc_version, server_handle, string_length, encrypt);
								parse_position += string_length[0];
							}
						}
					}
					else
						features[0] = null;
				}
				else if (output[parse_position++] != 0) 
				{
					for (int j = 0; j < num_features[0]; j++) 
					{
						if (trpc_version >= 2)
							present = output[parse_position++];
						if (present != 0) 
						{
							int[] string_length = new int[1];
							EFRPCUtility.bufferToString(output, parse_position, zero_terminator, trpc_version, server_handle, string_length, encrypt);
							parse_position += string_length[0];
						}
					}
				}

				// Any leftover or overrun bytes mean the reply did not match this layout, so the
				// result is replaced by -3.
				if (parse_position != output_length) 
				{
					System.err.println("FEAT_getFeatureList: ERROR: output_index " + parse_position + " != output_length " + output_length);
					retval = -3;
				}
			}
		}
		return retval;
	}

	// thread to handle nonblocking getFeatureList calls
	// BUT also blocking calls
	public static class trpc_nonblocking_FEAT_getFeatureList extends Thread 
	{
		private final HarmonyFEAT outer;
		HarmonyServerHandle server_handle = null;
		byte [][][] features = null;
		byte [][][] values = null;
		int [] num_features = null;

		HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;

		public trpc_nonblocking_FEAT_getFeatureList(HarmonyFEAT top, HarmonyServerHandle server_handle, byte[][][] features, byte[][][] values, int[] num_features, HarmonyNBTicket nbticket, int trpc_use_backwards) 
		{
			super("trpc_nonblocking_FEAT_getFeatureList_thread");
			outer = top;
			// set all variables for call
			this.server_handle = server_handle;
			this.features = features;
			this.values = values;
			this.num_features = num_features;

			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		} 

		// free any temporary memory
		public void free() 
		{
			server_handle = null;
			features = null;
			values = null;
			nbticket = null;
		}

		public void run() 
		{
			int retval = 0;
			// do call on server
			if (trpc_use_backwards == 0)
				retval = outer.trpc_blocking_FEAT_getFeatureList(server_handle, features, values, num_features, nbticket);
			else 
			{
				BridgeFEAT bridge = new BridgeFEAT();
				retval = bridge.getFeatureList(server_handle, features, values, num_features, nbticket);
			}
			
			// do any callbacks etc...
			if (nbticket != null)
				nbticket.finished(retval);
			// clean up any memory
			free();
		}
	}

	// the public call for getFeatureList
	public int getFeatureList ( HarmonyServerHandle server_handle, byte[][][] features, byte[][][] values, int[] num_features, HarmonyNBTicket ticket ) 
	{
		int retval = 0;
		boolean base_abort = false;
		boolean use_backwards = false;
		if (server_handle != null && server_handle.backwards) 
		{
			// route through backwards-compatibility layer
			use_backwards = true;
		}

		if (base_abort) 
		{
			return retval;
		}

		if (ticket == null) 
		{
			// The bridge path runs on the calling thread with no worker thread and no ticket.
			if (use_backwards) 
			{
				BridgeFEAT bridge = new BridgeFEAT();
				retval = bridge.getFeatureList(server_handle, features, values, num_features, ticket);
			}
			else 
			{
				// always create a nonblocking ticket, even for "blocking" calls
				HarmonyNBTicket nbticket = new HarmonyNBTicket();
				// set up nonblocking thread to accomplish call on server
				trpc_nonblocking_FEAT_getFeatureList thread = new trpc_nonblocking_FEAT_getFeatureList(this, server_handle, features, values, num_features, nbticket, use_backwards?1:0);
				// start running server call on thread
				thread.start();
				// Waits until the worker calls finished on the ticket. The result is then read
				// back through check_progress.
				nbticket.block();
				nbticket.cancel();
				thread = null;
				// the call's result is reported as max_step
				double [] progress_fraction = new double[ 1 ]; // [0.0 ... 1.0]
				int [] current_step = new int [ 1 ];
				int [] max_step = new int[1];
				nbticket.check_progress(progress_fraction, current_step, max_step);
				nbticket = null;
				// The worker's return value comes back in the max_step slot.
				retval = max_step[0];
			}
		}
		else 
		{
			// for nonblocking, always zero
			retval = 0;
			// set up nonblocking versions of server call	
			ticket.server_handle = server_handle;
			trpc_nonblocking_FEAT_getFeatureList thread = new trpc_nonblocking_FEAT_getFeatureList(this, server_handle, features, values, num_features, ticket, use_backwards?1:0);
			// let the server handle run the thread
			server_handle.addFunction(thread);
			thread = null;
		}
		return retval;
	}

	
	//
	// query_api_version
	//

	// the function that actually does the call on the server
	public void trpc_blocking_FEAT_query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) 
	{
		int input_index = 0;
		int output_length = 0;
		int parse_position = 0;
		byte[] input = null;
		byte[] output = null;
		boolean abort = false;

		if (server_handle == null)
			return;

		synchronized(server_handle.fish_state_mutex) 
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;

			// one presence byte per parameter
			int input_length = 2;
			if (input_length > 0)
				input = new byte[input_length];

			if (minor_version == null)
				input[input_index++] = 0;
			else
				input[input_index++] = 16;
			if (major_version == null)
				input[input_index++] = 0;
			else
				input[input_index++] = 16;

			if (input_index != input_length)
				System.err.println("FEAT_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);

			int[] status = new int[1];
			status[0] = 0;
			if (abort) 
			{
				status[0] = -89;
				output = null;
			}
			if (server_handle.m_socket == null) 
			{
				// no connection
				status[0] = -88;
				output = null;
			}
			if (status[0] == 0)
				output = server_handle.m_socket.trpc_call("FEAT_query_api_version", input, status, trpc_version, 2, 0, server_handle.timeout, 0, fish_counter, nbticket);

			if (output != null)
				output_length = output.length;
			else if (status[0] >= 0)
				status[0] = -1030;

			// A transport failure makes output_length negative, which skips parsing without
			// setting any error result.
			if (status[0] < 0)
				output_length = status[0];

			if (output_length >= 0) 
			{
				// body for minor_version field
				if (minor_version != null) 
				{
					if (output[parse_position++] == 0)
						minor_version = null;
					else 
					{
						minor_version[0] = EFRPCUtility.bufferToint32(output, parse_position, trpc_version, server_handle, encrypt);
						parse_position += 4;
					}
				}
				else if (output[parse_position++] != 0)
					parse_position += 4;

				// body for major_version field
				if (major_version != null) 
				{
					if (output[parse_position++] == 0)
						major_version = null;
					else 
					{
						major_version[0] = EFRPCUtility.bufferToint32(output, parse_position, trpc_version, server_handle, encrypt);
						parse_position += 4;
					}
				}
				else if (output[parse_position++] != 0)
					parse_position += 4;

				// A mismatch is only logged; the values already parsed are kept.
				if (parse_position != output_length)
					System.err.println("FEAT_query_api_version: ERROR: output_index " + parse_position + " != output_length " + output_length);
			}
		}
	}

	// thread to handle nonblocking query_api_version calls
	public static class trpc_nonblocking_FEAT_query_api_version extends Thread 
	{
		private final HarmonyFEAT outer;
		HarmonyServerHandle server_handle = null;
		
		int [] major_version = null;
		int [] minor_version = null;

		HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;

		public trpc_nonblocking_FEAT_query_api_version(HarmonyFEAT top, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) 
		{
			super("trpc_nonblocking_FEAT_query_api_version_thread");
			outer = top;
			// set all variables for call
			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;

			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		} 

		// free any temporary memory
		public void free() 
		{
			server_handle = null;
			nbticket = null;
		}

		public void run() 
		{
			// do call on server
			if (trpc_use_backwards == 0)
				outer.trpc_blocking_FEAT_query_api_version(server_handle, major_version, minor_version, nbticket);
			else 
			{
				BridgeFEAT bridge = new BridgeFEAT();
				bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
			}
			
			// do any callbacks etc...
			if (nbticket != null)
				nbticket.finished();
			// clean up any memory
			free();
		}
	}

	// the public call for query_api_version
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		boolean base_abort = false;
		boolean use_backwards = false;
		if (server_handle != null && server_handle.backwards) {
			// route through backwards-compatibility layer
			use_backwards = true;
		}

		if (base_abort) 
		{
			return;
		}
		
		if (nbticket == null) {
			if (use_backwards) {
				BridgeFEAT bridge = new BridgeFEAT();
				bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
			}
			else {
				// always create a nonblocking ticket, even for "blocking" calls
				HarmonyNBTicket dummy_nbticket = new HarmonyNBTicket();
				// set up nonblocking thread to accomplish call on server
				trpc_nonblocking_FEAT_query_api_version thread = new trpc_nonblocking_FEAT_query_api_version(this, server_handle, major_version, minor_version, dummy_nbticket, use_backwards?1:0);
				// start running server call on thread
				thread.start();
				dummy_nbticket.block();
				dummy_nbticket.cancel();
				thread = null;
				// all progress values are unused
				double [] progress_fraction = new double[ 1 ]; // [0.0 ... 1.0]
				int [] current_step = new int [ 1 ];
				int [] max_step = new int[1];
				dummy_nbticket.check_progress(progress_fraction, current_step, max_step);
				dummy_nbticket = null;
			}
		}
		else {
			// set up nonblocking versions of server call	
			nbticket.server_handle = server_handle;
			trpc_nonblocking_FEAT_query_api_version thread = new trpc_nonblocking_FEAT_query_api_version(this, server_handle, major_version, minor_version, nbticket, use_backwards?1:0);
			// let the server handle run the thread
			server_handle.addFunction(thread);
			thread = null;
		}
	}

	
	//
	// client_api_version
	//

	// thread to handle nonblocking client_api_version calls
	public static class trpc_nonblocking_FEAT_client_api_version extends Thread 
	{
		private final HarmonyFEAT outer;
		
		int [] major_version = null;
		int [] minor_version = null;

		HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;

		public trpc_nonblocking_FEAT_client_api_version(HarmonyFEAT top, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) 
		{
			super("trpc_nonblocking_FEAT_client_api_version_thread");
			outer = top;
			// set all variables for call
			this.major_version = major_version;
			this.minor_version = minor_version;

			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		} 

		// free any temporary memory
		public void free() 
		{
			nbticket = null;
		}

		public void run() 
		{
			// do call
			if (trpc_use_backwards == 0)
				outer.trpc_blocking_FEAT_client_api_version(major_version, minor_version, nbticket);
			else 
			{
				BridgeFEAT bridge = new BridgeFEAT();
				bridge.client_api_version(major_version, minor_version, nbticket);
			}
			
			// do any callbacks etc...
			if (nbticket != null)
				nbticket.finished();
			// clean up any memory
			free();
		}
	}

	// the public call for client_api_version
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		boolean use_backwards = false;
		
		if (0 == 0) {
			if (nbticket == null) {
				if (!use_backwards) {
					// always create a nonblocking ticket, even for "blocking" calls
					HarmonyNBTicket dummy_nbticket = new HarmonyNBTicket();
					// set up nonblocking thread to accomplish call
					trpc_nonblocking_FEAT_client_api_version thread = new trpc_nonblocking_FEAT_client_api_version(this, major_version, minor_version, dummy_nbticket, use_backwards?1:0);
					// start running call on thread
					thread.start();
					dummy_nbticket.block();
					dummy_nbticket.cancel();
					thread = null;
					// all progress values are unused
					double [] progress_fraction = new double[ 1 ]; // [0.0 ... 1.0]
					int [] current_step = new int [ 1 ];
					int [] max_step = new int[1];
					dummy_nbticket.check_progress(progress_fraction, current_step, max_step);
					dummy_nbticket = null;
				}
			}
			else {
				// set up nonblocking versions of call	
				nbticket.server_handle = null;
				trpc_nonblocking_FEAT_client_api_version thread = new trpc_nonblocking_FEAT_client_api_version(this, major_version, minor_version, nbticket, use_backwards?1:0);
				// start running call on thread
				thread.start();
				thread = null;
			}
		}
	}

	
	// reports the client's API version
	void trpc_blocking_FEAT_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		major_version[0] = HARMONY_FEAT_MAJOR_VERSION;
		minor_version[0] = HARMONY_FEAT_MINOR_VERSION;
	}
}
